/*
 * Defines a closable internal frame showing read-only help text in two tabs: usage instructions
 * for the survey form and the rules the form's logical check applies. The constructor first calls
 * initComponents to build the text panes, tab pane and button, and only then fills the panes'
 * documents, since those panes do not exist before that call. The text is appended piece by piece
 * in one try block, so its on-screen order is the order of the insertString calls. A single button
 * only hides the frame, keeping its built content for reuse.
 */
package ralranex;

import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.jdesktop.layout.GroupLayout;

/**
 * Help window whose content is fixed at construction; nothing updates the text afterwards.
 */
public class Pomoc extends javax.swing.JInternalFrame {

    /**
     * Creates new form Pomoc
     */
    public Pomoc() {
        // Must run first: it creates jTextPane1 and jTextPane2, which the rest of the constructor
        // dereferences.
        initComponents();
        try {
            // Read-only so the user cannot alter the help text; programmatic insertString calls on
            // the document still work.
            jTextPane1.setEditable(false);
            StyledDocument doc = (StyledDocument) jTextPane1.getDocument();
            // Each addStyle call returns its own Style object, and the inserts below pass those
            // objects directly as attributes. style1 becomes bold 11-point Verdana for headings,
            // and style2 plain Verdana at the pane's default size for body text.
            Style style1 = doc.addStyle("StyleName", null);
            Style style2 = doc.addStyle("StyleName", null);
            
            StyleConstants.setBold(style1, true);
            StyleConstants.setFontFamily(style1,"Verdana");
            StyleConstants.setFontFamily(style2,"Verdana");
            StyleConstants.setFontSize(style1, 11);
            
            // Every insert uses doc.getLength() as its offset, so each piece is appended at the
            // current end and the text reads in call order.
            doc.insertString(doc.getLength(), "Instrukcja wypełniania formularza Ankiety koniunktury gospodarczej AKPm \n" +
                    "Opis opcji Menu\n \n" +
                    "Menu Ustawienia:\n \n", style2);
            doc.insertString(doc.getLength(),"DANE FIRMY \n" ,style1);
            doc.insertString(doc.getLength(),"Wypełnienie tego okna powoduje automatyczne przekazanie danych firmy na Nowy formularz oraz formularz do wydruku Pdf.\n" +
                                "Po naciśnieciu na przycisk ZAPISZ, Dane Firmy raz wprowadzone pozostają zapisane na stałe. \n" +
                                "Dzięki tej opcji, sprawozdawca uniknie wypełniania za każdym razem pola Regon czy E-mail w nowym formularzu. \n" +
                                "Informacje te, można w każdej chwili modyfikować. Przycisk ANULUJ zamyka okno z Danymi Firmy, bez zapisania wprowadzonych w nim zmian.\n" ,style2);
            // A bold lead-in followed by a plain continuation on the same line shows how mixed
            // styling within one sentence is built from two consecutive inserts.
            doc.insertString(doc.getLength(),"NALEŻY PAMIĘTAĆ",style1);
            doc.insertString(doc.getLength(),", iż Numer REGON zawiera 14 znaków. Gdy użytkownik posiada Regon 9 znakowy, należy uzupełnić pole pięcioma zerami.\n\n" ,style2);
            doc.insertString(doc.getLength(),"USTAWIENIA SERWERA \n",style1);
            doc.insertString(doc.getLength(),"Należy podać adres URL serwera sprawozdawczego, na który zostanie przesłany plik wynikowy. Dla ułatwienia adres URL został wpisany na stałe. Może on zostać zauktualizowany przez użytkownika, jedynie na wniosek Urzędu Statystycznego w przypadku zmiany lokalizacji serwera.\n\nMenu Formularz:\n\n", style2);
            doc.insertString(doc.getLength(),"NOWY \n", style1);
            doc.insertString(doc.getLength(),"Otwiera nowe okno formularza gotowe do wypełnienia. Opcja jest nieaktywna w momencie wypełniania formularza.\n\n", style2);
            doc.insertString(doc.getLength(),"OTWÓRZ \n", style1);
            doc.insertString(doc.getLength(),"Otwiera ostatnio wypełniany przez użytkownika formularz. Opcja jest nieaktywna w momencie wypełniania formularza.\n\n", style2);
            doc.insertString(doc.getLength(),"KONIEC PRACY Z PROGRAMEM \n", style1);
            doc.insertString(doc.getLength(),"Zamyka aplikację.\n\n", style2);
            doc.insertString(doc.getLength(),"Opis przycisków dostępnych pod aktywnym formularzem ankiety:\n\n", style2);
            doc.insertString(doc.getLength(),"ZAPISZ DO WYDRUKU \n", style1);
            doc.insertString(doc.getLength(),"Zapisuje formularz w formacie .pdf w katalogu Dane pod nazwą AKPm.pdf. Plik otwiera się przy użyciu programu Adobe Reader i jest gotowy do wydruku.\n\n", style2);
            doc.insertString(doc.getLength(),"ZAPISZ STAN \n", style1);
            doc.insertString(doc.getLength(),"Zapis formularza do pliku tymczasowego w dowolnie wybranym momencie.\n\n", style2);
            doc.insertString(doc.getLength(),"SPRAWDŹ \n", style1);
            doc.insertString(doc.getLength(),"Sprawdza poprawność wypełnionego formularza i wyświetla ewentualne komunikaty o błędach.\n\n", style2);
            doc.insertString(doc.getLength(),"ZAPISZ DO XML \n", style1);
            doc.insertString(doc.getLength(),"Umożliwia zapis do pliku XML. Plik XML nie zostanie zapisany, gdy formularz będzie zawierał błędy. Jednocześnie Zapisz do XML powoduje zapisanie danych do pliku .pdf. W tym momencie oba pliki są zgodne \n" +
                                "i gotowe do wysyłki bądź wydruku. Przycisk ten zapisuje również aktualnie wprowadzone dane do pliku tymczasowego, z którego będą pobierane dane, gdy użytkownik wybierze opcję OTWÓRZ z menu formularza. \n\n", style2);
            doc.insertString(doc.getLength(),"WYŚLIJ \n", style1);
            doc.insertString(doc.getLength(),"Wysyła plik .XML na Portal Sprawozdawczy. Przycisk jest nieaktywny, gdy formularz zawiera błędy. Uaktywnienie następuje w momencie gdy sprawozdanie będzie wypełnione poprawnie.\n" +
                                "Naciśnięcie powoduje pojawienie się okienka do zalogowania. Należy podać login i hasło aby połączyć się z serwerem i wysłać plik z wynikami (akpm.xml). \n\n", style2);
            doc.insertString(doc.getLength(),"ZAMKNIJ \n",style1);
            doc.insertString(doc.getLength(), "Zamyka aktywny formularz. \n\n", style2); 
            
            // The second tab reuses style1 and style2 even though they were added to the first
            // pane's document, because insertString applies the attributes of the set it is given.
            jTextPane2.setEditable(false);
            StyledDocument doc1 = (StyledDocument) jTextPane2.getDocument();
            
            // Heading and a numbered list of the form's validation rules, inserted as a single
            // body string after the bold title.
            doc1.insertString(doc1.getLength(), "OPIS BŁĘDÓW FORMULARZA AKP/m \n\n", style1);
            doc1.insertString(doc1.getLength(),"  1. W pytaniach 1-3, 6-12 oraz 14-18 mogą wystąpić symbole 1, 2, 3. W pytaniach 4, 5, 13 mogą wystąpić\n"+
                    "      symbole 1, 2, 3, 4.\n"+
                    "  2. Jeżeli pytanie 1=1 to nie może być jednocześnie pytanie 2=3, pytanie 3=3, pytanie 7=3 i pytanie 9=3.\n"+
                    "  3. Jeżeli pytanie 1=3 to nie może być jednocześnie pytanie 2=1, pytanie 3=1, pytanie 7=1 i pytanie 9=1.\n"+
                    "  4. Jeżeli pytanie 11=3 to nie może być jednocześnie pytanie 12=1, pytanie 14=1, pytanie 15=1 i 18=1.\n"+
                    "  5. Jeżeli pytanie 11=1 to nie może być jednocześnie pytanie 12=3,  pytanie 14=3, pytanie 15=3 i 18=3.\n"+
                    "  6. Jeżeli pytanie 8=1 a pytanie 2=3 i pytanie 12=3 to nie może być  pytanie 15=1.\n"+
                    "  7. Jeżeli pytanie 11=3 to nie może być pytanie 18=1.\n"+
                    "  8. Należy udzielić odpowiedzi na pytania: 1, 2, 3, 4, 5, 6, 7, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18",style2);
        } catch (BadLocationException ex) {
           
        }
    }

    
    /**
     * Builds the widgets and the layout only; all text is added by the constructor after this
     * returns.
     */
    private void initComponents() {

        Zakoncz = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextPane1 = new javax.swing.JTextPane();
        jScrollPane4 = new javax.swing.JScrollPane();
        jTextPane2 = new javax.swing.JTextPane();

        // With closable set, the title-bar close control offers a second way out besides the
        // Zakoncz button.
        setClosable(true);
        setTitle("Pomoc");


        Zakoncz.setText("Zakończ");
        Zakoncz.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ZakonczActionPerformed(evt);
            }
        });

        // Keeps both tabs on one row with scroll arrows instead of wrapping into several rows when
        // the frame is narrow.
        jTabbedPane1.setTabLayoutPolicy(javax.swing.JTabbedPane.SCROLL_TAB_LAYOUT);

        jScrollPane1.setViewportView(jTextPane1);

        jTabbedPane1.addTab("Instrukcja obsługi", jScrollPane1);

        jScrollPane4.setViewportView(jTextPane2);

        jTabbedPane1.addTab("Kontrola logiczna", jScrollPane4);

        // Uses the SwingX-era org.jdesktop GroupLayout rather than the javax.swing one, hence the
        // add/LEADING API below.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally the tab pane prefers 729 pixels but may grow up to Short.MAX_VALUE, so
        // widening the frame widens the text; the button sits at the trailing edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 729, Short.MAX_VALUE)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, Zakoncz))
                .addContainerGap())
        );
        // Vertically the tab pane is pinned at 448 pixels (min, preferred and max all
        // PREFERRED_SIZE), so extra height goes into the gap above the button, which prefers 18
        // pixels and may stretch without limit.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 448, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 18, Short.MAX_VALUE)
                .add(Zakoncz)
                .addContainerGap())
        );

        getAccessibleContext().setAccessibleParent(Zakoncz);

        // Sizes the frame to its preferred layout, about 729 plus container gaps wide and 448 plus
        // 18 plus the button height and gap tall.
        pack();
        
    }                        

    /**
     * Hides rather than disposes, so the frame and its filled documents remain and
     * setVisible(true) shows the same content again.
     */
    private void ZakonczActionPerformed(java.awt.event.ActionEvent evt) {                                        
        setVisible(false);
    }                                       


    /**
     * Button that hides the frame through ZakonczActionPerformed.
     */
    private javax.swing.JButton Zakoncz;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JTabbedPane jTabbedPane1;
    /**
     * Holds the usage instructions shown in the first tab.
     */
    private javax.swing.JTextPane jTextPane1;
    /**
     * Holds the validation rules shown in the second tab.
     */
    private javax.swing.JTextPane jTextPane2;
}
