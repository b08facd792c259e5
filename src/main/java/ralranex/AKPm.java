/*
 * Shows one questionnaire form as a Swing internal frame built at run time from an XML form
 * definition, and turns its answers into an XML report, a PDF printout and a serialized temporary
 * file. The constructor unmarshals the definition at nazwaFormularza with JAXB, and generujSekcje
 * creates one panel per section. For each field id it stores a PoleInfoZapis holding the live
 * radio group, check boxes or text field in ralraNexFrame.daneUzytkownikow under this form's name.
 * Every later action reloads the definition, walks the same header and content sections, and reads
 * the answers back out of those holders by field id. The buttons gate one another: Sprawdź
 * validates and enables Zapisz XML, and a save that writes the XML enables Wyślij. Zapisz XML also
 * writes the PDF and temp file and snapshots the answers in odpXML, which Wyślij compares with the
 * form before opening the login dialog.
 */
package ralranex;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import formularz.Element;
import formularz.Formularz;
import formularz.PoleLiczba;
import formularz.PoleWybor;
import formularz.PoleWyborWartosc;
import formularz.Sekcja;

import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.sql.Date;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import sprawozdanie.Elementy;
import sprawozdanie.Pole;
import sprawozdanie.Sprawozdanie;

/**
 * nazwaFormularza is both the path of the definition file and the key of this form's answer map
 * inside ralraNexFrame.daneUzytkownikow. Every lookup below chains get(nazwaFormularza).get(id),
 * so that outer map must already hold an entry for the form, otherwise the second get throws
 * NullPointerException.
 */
public class AKPm extends JInternalFrame {
    /**
     * Path of the form definition XML, reread by each action; its file name also picks the PDF
     * layout in exportToPdf and the input masks in FormatPoleLiczba, both by substring match.
     */
    String nazwaFormularza;
    /**
     * Owning main frame; its daneUzytkownikow map holds the answer components, and its newMenuItem
     * and openMenuItem are enabled and disabled from here.
     */
    RalraNexFrame ralraNexFrame;
    /**
     * Created on the first Wyślij click that passes the comparison, then reused for every later
     * click on this frame.
     */
    private Login login;
    public  Map<String, Map<String, PoleInfoZapis>> daneUzytkownikow;
    /**
     * Answers keyed as odpowiedzi builds them, captured at the end of a successful Zapisz XML;
     * porownajZXML checks the live form against it, and it stays empty until the first such save.
     */
    Map<String, String> odpXML = new HashMap<String, String>();
    /**
     * Created lazily in buttonWyslijActionPerformed and handed to the Login dialog when that
     * dialog is built.
     */
    private sslService sslS;
    /**
     * Result of the last comparison run by Wyślij; reset to true at the start of each click before
     * the comparison overwrites it.
     */
    Boolean poprawny = true;
    /**
     * Source of the company data: CzytajDane is called for Regon and Email in the constructor and
     * for Nazwa in each PDF header.
     */
    DaneFirmy dane = new DaneFirmy();
            

    /**
     * initComponents has to run first because it creates editRegon, editEmail, the buttons and
     * Scroll that the following lines use. A null value for Regon or Email in the CzytajDane map
     * makes toString throw before any section is built.
     */
    public AKPm(RalraNexFrame pRalraNexFrame,String pNazwaFormularza) {
        ralraNexFrame = pRalraNexFrame;
        nazwaFormularza = pNazwaFormularza;
        daneUzytkownikow = new HashMap<String, Map<String, PoleInfoZapis>> ();
        initComponents();
        editRegon.setText(dane.CzytajDane().get("Regon").toString());
        editEmail.setText(dane.CzytajDane().get("Email").toString());
        setLocation(0,0);
        // Both start disabled: buttonSprawdzActionPerformed enables Zapisz XML after a check with
        // no hard errors, and saveToFile enables Wyślij after the XML has been written.
        buttonXML.setEnabled(false);
        buttonWyslij.setEnabled(false);
        
         try {
        // PanelGlowny takes the place of the tabbed pane that initComponents put into Scroll and
        // stacks one titled panel per section from top to bottom.
        JPanel PanelGlowny = new JPanel();
        PanelGlowny.setLayout(new BoxLayout(PanelGlowny, BoxLayout.Y_AXIS));
        Scroll.setViewportView(PanelGlowny);
        // These as-needed policies override the always-visible horizontal bar set in
        // initComponents.
        Scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        Scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            // The context is built from the package of Formularz; unmarshal returns the root
            // wrapped in a JAXBElement, so getValue yields the Formularz itself.
            JAXBContext jc = JAXBContext.newInstance(Formularz.class.getPackage().getName());
            Unmarshaller u = jc.createUnmarshaller();
            Formularz formularz1 = (Formularz)((JAXBElement)u.unmarshal(new FileInputStream(nazwaFormularza))).getValue();
            setTitle(formularz1.getSymbol());
            // Only top-level Sekcja elements are turned into panels, header sections before
            // content sections; other element kinds in the lists are skipped, and so are sections
            // for which generujSekcje returns null.
            List<Element> elementyNaglowka = formularz1.getNaglowek().getElementy().getSekcjaOrMultiSekcjaOrTekst();
            for (Element element : elementyNaglowka) {
                    if (element instanceof Sekcja) {
                       JPanel panel = generujSekcje((Sekcja) element);
                       if (panel!=null) PanelGlowny.add(panel);
                    }
            }
            List<Element> elementyTresci = formularz1.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst();
            for (Element element : elementyTresci) {
                    if (element instanceof Sekcja) {
                       JPanel panel = generujSekcje((Sekcja) element);
                       if (panel!=null) PanelGlowny.add(panel);
                    }
            }
        }
        catch (JAXBException ex) {
            // Only JAXB and missing-file errors are caught here; the frame then stays open with an
            // empty PanelGlowny, since it was installed before the unmarshal, and the error goes
            // to the logger named after RalraNexFrame.
            Logger.getLogger(RalraNexFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (FileNotFoundException ex) {
            Logger.getLogger(RalraNexFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

/**
 * Reloads the definition and dispatches on Nazwa: a name containing formularz_ak_b.xml gets
 * PDF_AK_B, one containing formularz_ak_pk.xml gets PDF_AK_P_k, and any other name gets
 * PDF_AK_U_H_P_m. dopis is passed on as the flag that appends the warning line. Any exception from
 * loading, font reading or writing ends in the error dialog here, so callers cannot tell whether
 * the PDF was written.
 */
private void exportToPdf(String Nazwa, Boolean dopis) {
try {
            JAXBContext jc = JAXBContext.newInstance(Formularz.class.getPackage().getName());
            Unmarshaller u = jc.createUnmarshaller();
            Formularz formularz1 = (Formularz)((JAXBElement)u.unmarshal(new FileInputStream(nazwaFormularza))).getValue();
            // Both callers pass nazwaFormularza, so the layout follows the definition file this
            // frame was opened with.
            if (Nazwa.contains("formularz_ak_b.xml")) {
                PDF_AK_B(formularz1,dopis);
                }
            else {
                if (Nazwa.contains("formularz_ak_pk.xml")) {
                PDF_AK_P_k(formularz1,dopis);}
                else{
                    PDF_AK_U_H_P_m(formularz1,dopis);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Nie udało się zapisać sprawozdania do pliku pdf.\nPrawdopodobnie otwarty jest poprzedni wydruk.", "UWAGA", JOptionPane.ERROR_MESSAGE);
        }
          }




/**
 * Writes ./dane/AKPm.pdf, replacing any earlier printout, with today's date, a table of company
 * name and form title, and the Regon and e-mail lines. The header section titled by id s comes
 * next, then a page break and the content section also titled by id s. Each part is a two-column
 * table whose rows are question number and question text with answers, filled by rysujSekcje. When
 * linia is true a large warning line closes the document; on success the method shows its own
 * information dialog.
 */
public void PDF_AK_U_H_P_m(Formularz formularz1, Boolean linia) throws BadElementException, DocumentException, HeadlessException, IOException, FileNotFoundException {//wykonywany przy zapisie do pliku
        Document document = new Document();
        PdfWriter.getInstance(document,new FileOutputStream("./dane/AKPm.pdf"));
                // Margins are left, right, top and bottom in points, set before open so they
                // already apply to the first page.
                document.setMargins(30f, 30f, 10f, 1f);
                document.open();
                // definicje czcionek
                Font font = FontFactory.getFont("Times-Bold","Cp1250",10f);
                // font (10 pt) is used for the form title and Regon line, font1 (7 pt) for all
                // other text, and font2 (16 pt) only for the closing warning, each with the Cp1250
                // code page, the same one the XML report is written in.
                Font font1 = FontFactory.getFont("Times-Bold", "Cp1250",7);
                Font font2 = FontFactory.getFont("Times-Bold","Cp1250",16f);
                //Data
                GregorianCalendar gk = new GregorianCalendar();
                // java.sql.Date.toString prints the current date as yyyy-mm-dd, with no time part.
                Date teraz = new Date(gk.getTimeInMillis());
                document.add(new Paragraph("              " +teraz.toString() ,font1));
                //Nazwa przedsiębiorstwa
                Table datatable1 = new Table(2);
                // setWidths takes relative widths, so 30 and 60 give the columns one third and two
                // thirds of a table that spans 90 percent of the page.
                int headerwidths[] = {30,60}; // percentage
                datatable1.setWidths(headerwidths);
                datatable1.setWidth(90);
                datatable1.setPadding(10);
                // The company data must also hold Nazwa, or toString on its null value throws and
                // exportToPdf shows its error dialog.
                datatable1.addCell(new Paragraph("Nazwa jednostki sprawozdawczej: \n"  + dane.CzytajDane().get("Nazwa").toString(),font1));
                datatable1.addCell(new Paragraph(formularz1.getSymbol()+" "+formularz1.getNazwa(),font));
                datatable1.endHeaders();
                document.add(datatable1);
                document.add( Chunk.NEWLINE );
                //Regon
                document.add(new Paragraph("           " +  labelRegon.getText() + " " + editRegon.getText().trim(),font));
                //email
                document.add(new Paragraph("                " +  labelEmail.getText() + " " + editEmail.getText().trim(),font1));
                //sekcja naglowek nazwa
                document.add( Chunk.NEWLINE );
                //paragraf naglowka
                document.add(new Paragraph("               " + pobierzSekcjaNaglowekNazwa(formularz1,"s"),font1));
                // Widths 5 and 85 give the number column about 6 percent and the text column about
                // 94 percent of the table.
                Table datatable2 = new Table(2);
                int headerwidths1[] = {5,85}; // percentage
                datatable2.setWidths(headerwidths1);
                datatable2.setWidth(90);
                datatable2.setPadding(5);
                datatable2.endHeaders();
                //naglowek
                List<Element> elementyNaglowka = formularz1.getNaglowek().getElementy().getSekcjaOrMultiSekcjaOrTekst();                
                // rysujSekcje adds two cells per drawn field, number then content, which fills the
                // two columns row by row.
                rysujSekcje(elementyNaglowka, datatable2, font1);
                document.add(datatable2);
                //nowa strona
                document.newPage();
                document.add( Chunk.NEWLINE );
                document.add( Chunk.NEWLINE );
                // If the content has no top-level section with id s, the lookup returns null and
                // the paragraph shows the word null after the padding.
                document.add(new Paragraph("               " + pobierzSekcjaTrescNazwa(formularz1,"s"),font1));
                //tabela 2
                Table datatable3 = new Table(2);
                int headerwidths2[] = {5,85}; // percentage
                datatable3.setWidths(headerwidths2);
                datatable3.setWidth(90);
                datatable3.setPadding(5);
                datatable3.endHeaders();
                //tresc
                List<Element> elementyTresci = formularz1.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst();                
                rysujSekcje(elementyTresci, datatable3, font1);
                document.add(datatable3);
                document.add( Chunk.NEWLINE );
                document.add( Chunk.NEWLINE );
                // Added only for stand-alone printouts; zapiszFormularz passes false because that
                // PDF is produced right after the matching XML.
                if (linia)document.add(new Paragraph("            Wydruk PDF jest niekompletny i niezgodny z plikiem XML !!",font2));
                // close completes the file; the information dialog after it is only reached when
                // every earlier step succeeded.
                document.close();
                JOptionPane.showMessageDialog(this, "Zapisano wydruk do katalogu Dane pod nazwą AKPm.pdf.", "Informacja", JOptionPane.INFORMATION_MESSAGE);
    }

/**
 * Same top block as PDF_AK_U_H_P_m, but without the header sections; the content goes to
 * rysujSekcje_AKB, which adds its own tables and page break straight into the document, so only
 * sections s1 and s2 are printed.
 */
public void PDF_AK_B(Formularz formularz1, Boolean linia) throws BadElementException, DocumentException, HeadlessException, IOException, FileNotFoundException {//wykonywany przy zapisie do pliku
        Document document = new Document();
        PdfWriter.getInstance(document,new FileOutputStream("./dane/AKPm.pdf"));
                document.setMargins(30f, 30f, 10f, 1f);
                document.open();
                // definicje czcionek
                Font font = FontFactory.getFont("Times-Bold","Cp1250",10f);
                Font font1 = FontFactory.getFont("Times-Bold", "Cp1250",7);
                Font font2 = FontFactory.getFont("Times-Bold","Cp1250",16f);
                //Data
                GregorianCalendar gk = new GregorianCalendar();
                Date teraz = new Date(gk.getTimeInMillis());
                document.add(new Paragraph("              " +teraz.toString() ,font1));
                //Nazwa przedsiębiorstwa
                Table datatable1 = new Table(2);
                int headerwidths[] = {30,60}; // percentage
                datatable1.setWidths(headerwidths);
                datatable1.setWidth(90);
                datatable1.setPadding(10);
                datatable1.addCell(new Paragraph("Nazwa jednostki sprawozdawczej: \n"  + dane.CzytajDane().get("Nazwa").toString(),font1));
                datatable1.addCell(new Paragraph(formularz1.getSymbol()+" "+formularz1.getNazwa(),font));
                datatable1.endHeaders();
                document.add(datatable1);
                document.add( Chunk.NEWLINE );
                //Regon
                document.add(new Paragraph("           " +  labelRegon.getText() + " " + editRegon.getText().trim(),font));
                //email
                document.add(new Paragraph("                " +  labelEmail.getText() + " " + editEmail.getText().trim(),font1));
                document.add( Chunk.NEWLINE );
                //tabela 2
                List<Element> elementyTresci = formularz1.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst();                
                // The document itself is passed, not a table, because rysujSekcje_AKB creates one
                // table per section and starts a new page between them.
                rysujSekcje_AKB(elementyTresci, document, font1);
                document.add( Chunk.NEWLINE );
                document.add( Chunk.NEWLINE );
                if (linia)document.add(new Paragraph("            Wydruk PDF jest niekompletny i niezgodny z plikiem XML !!",font2));
                document.close();
                JOptionPane.showMessageDialog(this, "Zapisano wydruk do katalogu Dane pod nazwą AKPm.pdf.", "Informacja", JOptionPane.INFORMATION_MESSAGE);
    }

/**
 * Same top block as PDF_AK_U_H_P_m, without the header part and without a page break: every
 * content section goes into one two-column table right below the Regon and e-mail lines.
 */
public void PDF_AK_P_k(Formularz formularz1, Boolean linia) throws BadElementException, DocumentException, HeadlessException, IOException, FileNotFoundException {//wykonywany przy zapisie do pliku
        Document document = new Document();
        PdfWriter.getInstance(document,new FileOutputStream("./dane/AKPm.pdf"));
                document.setMargins(30f, 30f, 10f, 1f);
                document.open();
                // definicje czcionek
                Font font = FontFactory.getFont("Times-Bold","Cp1250",10f);
                Font font1 = FontFactory.getFont("Times-Bold", "Cp1250",7);
                Font font2 = FontFactory.getFont("Times-Bold","Cp1250",16f);
                //Data
                GregorianCalendar gk = new GregorianCalendar();
                Date teraz = new Date(gk.getTimeInMillis());
                document.add(new Paragraph("              " +teraz.toString() ,font1));
                //Nazwa przedsiębiorstwa
                Table datatable1 = new Table(2);
                int headerwidths[] = {30,60}; // percentage
                datatable1.setWidths(headerwidths);
                datatable1.setWidth(90);
                datatable1.setPadding(10);
                datatable1.addCell(new Paragraph("Nazwa jednostki sprawozdawczej: \n"  + dane.CzytajDane().get("Nazwa").toString(),font1));
                datatable1.addCell(new Paragraph(formularz1.getSymbol()+" "+formularz1.getNazwa(),font));
                datatable1.endHeaders();
                document.add(datatable1);
                document.add( Chunk.NEWLINE );
                //Regon
                document.add(new Paragraph("           " +  labelRegon.getText() + " " + editRegon.getText().trim(),font));
                //email
                document.add(new Paragraph("                " +  labelEmail.getText() + " " + editEmail.getText().trim(),font1));
                document.add( Chunk.NEWLINE );
                //tabela 2
                Table datatable3 = new Table(2);
                int headerwidths2[] = {5,85}; // percentage
                datatable3.setWidths(headerwidths2);
                datatable3.setWidth(90);
                datatable3.setPadding(5);
                datatable3.endHeaders();
                //tresc
                List<Element> elementyTresci = formularz1.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst();                
                // Rows from all content sections end up in this single table, in section order.
                rysujSekcje(elementyTresci, datatable3, font1);
                document.add(datatable3);
                document.add( Chunk.NEWLINE );
                document.add( Chunk.NEWLINE );
                if (linia)document.add(new Paragraph("            Wydruk PDF jest niekompletny i niezgodny z plikiem XML !!",font2));
                document.close();
                JOptionPane.showMessageDialog(this, "Zapisano wydruk do katalogu Dane pod nazwą AKPm.pdf.", "Informacja", JOptionPane.INFORMATION_MESSAGE);
    }

/**
 * Appends two cells for each drawn field of every top-level section in elementy: the question
 * number, then a phrase with the question name and its answer. A field is drawn only when this
 * form's answer map holds a PoleInfoZapis for its id, so fields that generujSekcje never built
 * leave no row. Choice values carry a chosen or unchosen mark in the font from
 * ./fonts/wingding.ttf, and number fields show the current text of their input. Elements of other
 * kinds inside a section, nested sections included, add nothing.
 */
public void rysujSekcje(List<Element> elementy, Table datatable, Font font1) throws BadElementException, DocumentException, IOException {
         // The font file is read and embedded with Identity-H encoding on every call; if it is
         // missing, createFont throws IOException, which exportToPdf turns into its error dialog.
         Font wingdings1 = new Font(BaseFont.createFont("./fonts/wingding.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED),9);
         // The radio pair and the check-box pair hold the same two strings, so both kinds of
         // choice print the same marks.
         Chunk nieRadioB = new Chunk("o", wingdings1);
         Chunk takRadioB = new Chunk("x", wingdings1);
         Chunk nieCheckB = new Chunk("o", wingdings1);
         Chunk takCheckB = new Chunk("x", wingdings1);
         for    (Element element : elementy) {
                    if (element instanceof Sekcja) {
                Sekcja sekcja = (Sekcja) element;
                List<Element> elementySekcji = sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst();
                for    (Element poleElement : elementySekcji) {
                  // Assumes an answer map exists under nazwaFormularza; a field without a stored
                  // holder is skipped with no row at all.
                  PoleInfoZapis poleInfoZapis = ralraNexFrame.daneUzytkownikow.get(nazwaFormularza).get(poleElement.getId());
                   if (poleInfoZapis != null) {
                     if (poleElement instanceof PoleWybor) {
                          PoleWybor poleWybor = (PoleWybor)poleElement;
                          datatable.addCell(new Paragraph(poleWybor.getNumer(),font1));
                          Phrase s1 = new Phrase(poleWybor.getNazwa(),font1);
                          s1.add( Chunk.NEWLINE );
                          for (PoleWyborWartosc poleWyborWartosc : poleWybor.getWartosci().getPoleWyborWartosc()) {
                             // Single-choice values follow one another on the line under the
                             // question name. The value whose kod equals the action command of the
                             // selected radio gets the chosen mark, and with nothing selected
                             // every value gets the unchosen mark.
                             if (poleWybor.isPojedynczy()) {                                 
                                  if (poleInfoZapis.getFieldRadioGroup().getSelection()!=null&&poleInfoZapis.getFieldRadioGroup().getSelection().getActionCommand().equals(poleWyborWartosc.getKod())) {
                                    Phrase s = new Phrase("          " + poleWyborWartosc.getNazwa() + "     ",font1);
                                    s.add(takRadioB);
                                    s1.add(s);
                                   }
                                  else {
                                    Phrase s = new Phrase("          " + poleWyborWartosc.getNazwa() + "     ",font1);
                                    s.add(nieRadioB);
                                    s1.add(s);
                                   }
                             }
                             else {
                               // The box is found by action command, which generujSekcje set to
                               // the value's kod; each match starts a new line, and break stops at
                               // the first box with that kod. A value with no matching box prints
                               // nothing.
                               for (JCheckBox checkBox : poleInfoZapis.getCheckBoxList()) {
                                   if (poleWyborWartosc.getKod().equals(checkBox.getActionCommand())) {
                                     s1.add( Chunk.NEWLINE );                                      
                                     if (checkBox.isSelected()) {
                                          Phrase s = new Phrase("          " + poleWyborWartosc.getNazwa() + "     ",font1);
                                          s.add(takCheckB);
                                          s1.add(s);
                                        }
                                      else { 
                                          Phrase s = new Phrase("          " + poleWyborWartosc.getNazwa() + "     ",font1);
                                          s.add(nieCheckB);
                                          s1.add(s);
                                      }
                                      break;
                                   }
                               }
                            }
                         } 
                         datatable.addCell(s1);
                     }
                     else {
                        // Number fields print the name, a blank line, then the text that getText
                        // returns from the formatted field.
                        if (poleElement instanceof PoleLiczba) {
                        PoleLiczba poleLiczba = (PoleLiczba)poleElement;
                        datatable.addCell(new Paragraph(poleLiczba.getNumer(),font1));
                        Phrase s1 = new Phrase(poleLiczba.getNazwa(),font1);
                        s1.add( Chunk.NEWLINE );
                        s1.add( Chunk.NEWLINE );
                        s1.add(poleInfoZapis.getTextField().getText());
                        datatable.addCell(s1);
                      }
                  }
              }   
          }   
      }
    }     
}


/**
 * Layout for the form whose file name contains formularz_ak_b.xml. Only top-level sections with id
 * s1 and s2 are printed, each under its own name paragraph and in its own two-column table, and
 * any other section is skipped. After s1 the document moves to a new page and adds two blank
 * lines, so s2 starts on a fresh page when it comes after s1 in the list. Rows are built as in
 * rysujSekcje, with the differences in s2 noted below.
 */
public void rysujSekcje_AKB(List<Element> elementyTresci, Document document, Font font1) throws BadElementException, DocumentException, IOException {
         // Loaded and embedded on each call, as in rysujSekcje; a missing file throws IOException
         // up to exportToPdf.
         Font wingdings1 = new Font(BaseFont.createFont("./fonts/wingding.ttf", BaseFont.IDENTITY_H, BaseFont.EMBEDDED),9);
         Chunk nieRadioB = new Chunk("o", wingdings1);
         Chunk takRadioB = new Chunk("x", wingdings1);
         Chunk nieCheckB = new Chunk("o", wingdings1);
         Chunk takCheckB = new Chunk("x", wingdings1);
         for    (Element element : elementyTresci) {
                if (element instanceof Sekcja) {
                    Sekcja sekcja = (Sekcja) element;
                // The section id is compared with equals on getId, so a section whose id is null
                // throws NullPointerException here.
                if (sekcja.getId().equals("s1")) {
                    document.add(new Paragraph("               " + sekcja.getNazwa(),font1));
                    Table datatable2 = new Table(2);
                    int headerwidths1[] = {5,85}; // percentage
                    datatable2.setWidths(headerwidths1);
                    datatable2.setWidth(90);
                    datatable2.setPadding(5);
                    datatable2.endHeaders();
                    List<Element> elementySekcji = sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst();
                    for    (Element poleElement : elementySekcji) {
                        // Fields without a stored holder in this form's answer map get no row.
                        PoleInfoZapis poleInfoZapis = ralraNexFrame.daneUzytkownikow.get(nazwaFormularza).get(poleElement.getId());
                        if (poleInfoZapis != null) {
                            if (poleElement instanceof PoleWybor) {
                                PoleWybor poleWybor = (PoleWybor)poleElement;
                                datatable2.addCell(new Paragraph(poleWybor.getNumer(),font1));
                                Phrase s1 = new Phrase(poleWybor.getNazwa(),font1);
                                s1.add( Chunk.NEWLINE );
                                for (PoleWyborWartosc poleWyborWartosc : poleWybor.getWartosci().getPoleWyborWartosc()) {
                                    if (poleWybor.isPojedynczy()) {                                 
                                        if (poleInfoZapis.getFieldRadioGroup().getSelection()!=null&&poleInfoZapis.getFieldRadioGroup().getSelection().getActionCommand().equals(poleWyborWartosc.getKod())) {
                                            Phrase s = new Phrase("          " + poleWyborWartosc.getNazwa() + "     ",font1);
                                            s.add(takRadioB);
                                            s1.add(s);
                                        }
                                        else {
                                            Phrase s = new Phrase("          " + poleWyborWartosc.getNazwa() + "     ",font1);
                                            s.add(nieRadioB);
                                            s1.add(s);
                                        }
                                    }
                                    else {
                                        for (JCheckBox checkBox : poleInfoZapis.getCheckBoxList()) {
                                            if (poleWyborWartosc.getKod().equals(checkBox.getActionCommand())) {
                                                s1.add( Chunk.NEWLINE );                                      
                                                if (checkBox.isSelected()) {
                                                    Phrase s = new Phrase("          " + poleWyborWartosc.getNazwa() + "     ",font1);
                                                    s.add(takCheckB);
                                                    s1.add(s);
                                                }
                                                else { 
                                                    Phrase s = new Phrase("          " + poleWyborWartosc.getNazwa() + "     ",font1);
                                                    s.add(nieCheckB);
                                                    s1.add(s);
                                                }
                                                break;
                                             }
                                         }
                                    }
                                } 
                                datatable2.addCell(s1);
                            }
                            else {
                                if (poleElement instanceof PoleLiczba) {
                                    PoleLiczba poleLiczba = (PoleLiczba)poleElement;
                                    datatable2.addCell(new Paragraph(poleLiczba.getNumer(),font1));
                                    Phrase s1 = new Phrase(poleLiczba.getNazwa(),font1);
                                    s1.add( Chunk.NEWLINE );
                                    s1.add( Chunk.NEWLINE );
                                    s1.add(poleInfoZapis.getTextField().getText());
                                    datatable2.addCell(s1);
                                }
                            }
                        }   
                    }
                    // The finished s1 table goes in first; the page break and two blank lines then
                    // place whatever follows near the top of a new page.
                    document.add(datatable2);
                    //nowa strona
                    document.newPage();
                    document.add( Chunk.NEWLINE );
                    document.add( Chunk.NEWLINE );
                }
                else {  
                    // s2 is printed in a table of the same widths, 5 and 85, as s1.
                    if (sekcja.getId().equals("s2")) {
                        document.add(new Paragraph("               " + sekcja.getNazwa(),font1));
                        Table datatable3 = new Table(2);
                        int headerwidths1[] = {5,85}; // percentage
                        datatable3.setWidths(headerwidths1);
                        datatable3.setWidth(90);
                        datatable3.setPadding(5);
                        datatable3.endHeaders();
                        List<Element> elementySekcji = sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst();
                        for    (Element poleElement : elementySekcji) {
                            PoleInfoZapis poleInfoZapis = ralraNexFrame.daneUzytkownikow.get(nazwaFormularza).get(poleElement.getId());
                                if (poleInfoZapis != null) {
                                    if (poleElement instanceof PoleWybor) {
                                       PoleWybor poleWybor = (PoleWybor)poleElement;
                                       datatable3.addCell(new Paragraph(poleWybor.getNumer(),font1));
                                       Phrase s1 = new Phrase(poleWybor.getNazwa(),font1);
                                       s1.add( Chunk.NEWLINE );
                                       // Only in s2: a second newline after the question name, so
                                       // the values start one line lower than in s1.
                                       s1.add( Chunk.NEWLINE );
                                       for (PoleWyborWartosc poleWyborWartosc : poleWybor.getWartosci().getPoleWyborWartosc()) {
                                           if (poleWybor.isPojedynczy()) {                                 
                                               if (poleInfoZapis.getFieldRadioGroup().getSelection()!=null&&poleInfoZapis.getFieldRadioGroup().getSelection().getActionCommand().equals(poleWyborWartosc.getKod())) {
                                                   Phrase s = new Phrase("          " + poleWyborWartosc.getNazwa() + "     ",font1);
                                                   s.add(takRadioB);
                                                   s1.add(s);
                                               }
                                               else {
                                                   Phrase s = new Phrase("          " + poleWyborWartosc.getNazwa() + "     ",font1);
                                                   s.add(nieRadioB);
                                                   s1.add(s);
                                               }
                                            }
                                            else {
                                                // In s2 a matching check box does not start a new
                                                // line, so all values of a multiple-choice question
                                                // run on after the blank line.
                                                for (JCheckBox checkBox : poleInfoZapis.getCheckBoxList()) {
                                                    if (poleWyborWartosc.getKod().equals(checkBox.getActionCommand())) {
                                                        if (checkBox.isSelected()) {
                                                            Phrase s = new Phrase("          " + poleWyborWartosc.getNazwa() + "     ",font1);
                                                            s.add(takCheckB);
                                                            s1.add(s);
                                                        }
                                                        else { 
                                                            Phrase s = new Phrase("          " + poleWyborWartosc.getNazwa() + "     ",font1);
                                                            s.add(nieCheckB);
                                                            s1.add(s);
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                        } 
                                        datatable3.addCell(s1);
                                    }
                                    else {
                                        if (poleElement instanceof PoleLiczba) {
                                            PoleLiczba poleLiczba = (PoleLiczba)poleElement;
                                            datatable3.addCell(new Paragraph(poleLiczba.getNumer(),font1));
                                            Phrase s1 = new Phrase(poleLiczba.getNazwa(),font1);
                                            s1.add( Chunk.NEWLINE );
                                            s1.add( Chunk.NEWLINE );
                                            s1.add(poleInfoZapis.getTextField().getText());
                                            datatable3.addCell(s1);
                                        }
                                    }
                                  }   
                            }
                            // No page break after s2, so the blank lines and any warning that
                            // PDF_AK_B adds next follow on the same page.
                            document.add(datatable3);
                        }
                    }
                }   
            }
    }     


/**
 * Returns the name of the first top-level header section whose id equals idSekcji, or null when
 * there is none; nested sections are not searched, and a section with a null id throws
 * NullPointerException in equals.
 */
public String pobierzSekcjaNaglowekNazwa(Formularz formularz1, String idSekcji) {
            List<Element> elementySekcji = formularz1.getNaglowek().getElementy().getSekcjaOrMultiSekcjaOrTekst();
            for    (Element elementSekcja : elementySekcji) {
         if (elementSekcja instanceof Sekcja) {
           Sekcja sekcja = (Sekcja) elementSekcja;
           if (sekcja.getId().equals(idSekcji)) 
              return(sekcja.getNazwa()); 
             }
        }
    return null;
}


/**
 * Same lookup over the content sections: first top-level match by id, null when none.
 */
public String pobierzSekcjaTrescNazwa(Formularz formularz1, String idSekcji) {
        List<Element> elementySekcji = formularz1.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst();
            for    (Element elementSekcja : elementySekcji) {
            if (elementSekcja instanceof Sekcja) {
                Sekcja sekcja = (Sekcja) elementSekcja;
                if (sekcja.getId().equals(idSekcji)) 
                return(sekcja.getNazwa()); 
            }
        }
    return null;
}



/**
 * Builds the Swing panel for one section and, as a side effect, registers a new PoleInfoZapis for
 * every choice or number field under its id in this form's answer map, replacing the previous
 * entry. Before the replacement the old entry's selection, ticks or text are copied into the new
 * components, so building a form again keeps the answers already held in the map. Elements that
 * are neither PoleWybor nor PoleLiczba get no panel and no entry.
 */
private JPanel generujSekcje(Sekcja sekcja) {
   JPanel panelSekcji = new JPanel();
   panelSekcji.setBorder(BorderFactory.createTitledBorder(null, sekcja.getNazwa(), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14)));
   List<Element> elementySekcji = sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst();
   int liczbaPolWyboru = 0; 
   int liczbaPolLiczbowych = 0;    
   for    (Element poleElement : elementySekcji) {
        if (poleElement instanceof PoleWybor) {
           // New holder per field; it receives the components created below and goes into the map
           // only after all values are processed.
           PoleInfoZapis poleInfoZapis = new PoleInfoZapis(poleElement);
           liczbaPolWyboru++;           
           PoleWybor poleWybor = (PoleWybor)poleElement;
           JPanel panelPola=new JPanel();
           panelPola.setLayout(new BoxLayout(panelPola, BoxLayout.Y_AXIS));
           
           JPanel panelPytanie = new JPanel();
           panelPytanie.add(new JLabel(poleWybor.getNumer() +". " + poleWybor.getNazwa() ));
           panelPytanie.setLayout(new FlowLayout(FlowLayout.LEFT));
           
           JPanel panelRadio = new JPanel();
           panelRadio.setLayout(new FlowLayout(FlowLayout.LEFT));
           ButtonGroup fieldRadioGroup = new ButtonGroup();
           poleInfoZapis.setFieldRadioGroup(fieldRadioGroup);
           // Read before the put further down, so this is whatever the map held for the id before
           // this build, or null when it held nothing.
           PoleInfoZapis poleInfoZapisOld = ralraNexFrame.daneUzytkownikow.get(nazwaFormularza).get(poleElement.getId());
           JPanel lewypanel = new JPanel();
           JPanel prawypanel = new JPanel();
           lewypanel.setLayout(new BoxLayout(lewypanel, BoxLayout.Y_AXIS));
           prawypanel.setLayout(new BoxLayout(prawypanel, BoxLayout.Y_AXIS));
           int liczbaOdpowiedziWPytaniu =poleWybor.getWartosci().getPoleWyborWartosc().size();
           for (int i=0;i<liczbaOdpowiedziWPytaniu;i++) {
                  PoleWyborWartosc poleWyborWartosc = poleWybor.getWartosci().getPoleWyborWartosc().get(i);
                    // Single-choice fields get radio buttons in one ButtonGroup per field, so at
                    // most one can be selected; multiple-choice fields get check boxes.
                    if (poleWybor.isPojedynczy()) {
                      JRadioButton fieldRadio = new JRadioButton();
                      fieldRadioGroup.add(fieldRadio);
                      // The old selection is carried over by comparing its action command with
                      // this value's kod, the code that saving, validation and printing also read.
                      if (poleInfoZapisOld!=null&&poleInfoZapisOld.getFieldRadioGroup().getSelection()!=null&&poleInfoZapisOld.getFieldRadioGroup().getSelection().getActionCommand().equals(poleWyborWartosc.getKod())) 
                                 fieldRadio.setSelected(true);
                      fieldRadio.setText(poleWyborWartosc.getNazwa());
                      // The action command carries the value's kod; every later reader identifies
                      // the answer through it, not through the button text.
                      fieldRadio.setActionCommand(poleWyborWartosc.getKod());  
                      panelRadio.setAlignmentX(0.5F);
                      panelRadio.setAlignmentY(0.5F);
                      panelRadio.add(fieldRadio);
                    } else {
                    // The layout is switched to BoxLayout and back to a left FlowLayout on every
                    // check box, so panelRadio ends as a FlowLayout with the two column panels
                    // side by side.
                    panelRadio.setLayout(new BoxLayout(panelRadio, BoxLayout.Y_AXIS));
                    JCheckBox fieldCheck = new JCheckBox();
                    fieldCheck.setText(poleWyborWartosc.getNazwa());
                    fieldCheck.setActionCommand(poleWyborWartosc.getKod());
                    // Old ticks are matched by action command, not by position, so each box gets
                    // the state of the old box with the same kod.
                    if (poleInfoZapisOld!=null&&poleInfoZapisOld.getCheckBoxList()!=null) {
                      for (JCheckBox checkBoxOld : poleInfoZapisOld.getCheckBoxList()) {
                          if (checkBoxOld.getActionCommand().equals(fieldCheck.getActionCommand())) 
                          fieldCheck.setSelected(checkBoxOld.isSelected());
                      }
                   }
                   // pierwsza połowa odpowiedzi w lewej kolumnie, reszta w prawej
                   if  (i < liczbaOdpowiedziWPytaniu/2) {
                    // Integer division decides the split: with 5 values 5/2 is 2, so indices 0 and
                    // 1 go left and 2 to 4 go right; with a single value it goes right.
                    lewypanel.add(fieldCheck);
                   } else {
                    prawypanel.add(fieldCheck);
                   }
                    panelRadio.setLayout(new FlowLayout(FlowLayout.LEFT));
                    // getCheckBoxList must return a non-null list; dodajOdpowiedz later treats a
                    // non-empty list as the sign of a multiple-choice field.
                    poleInfoZapis.getCheckBoxList().add(fieldCheck);
                   }
           }
           // Only now is the old entry replaced, after its state has been copied.
           ralraNexFrame.daneUzytkownikow.get(nazwaFormularza).put(poleElement.getId(), poleInfoZapis);
           // Both column panels are added for either kind of field; for single choice they stay
           // empty.
           panelRadio.add(lewypanel);
           panelRadio.add(prawypanel);
           panelPola.add(panelPytanie);
           panelPola.add(panelRadio);
           panelSekcji.add(panelPola);

         
        } else {
            if (poleElement instanceof PoleLiczba) {
               PoleInfoZapis poleInfoZapis = new PoleInfoZapis(poleElement);
               liczbaPolLiczbowych++; 
               PoleLiczba poleLiczba = (PoleLiczba)poleElement;
               JPanel panelPola=new JPanel();
               panelPola.setLayout(new BoxLayout(panelPola, BoxLayout.Y_AXIS));
                
               JPanel panelPytanie = new JPanel();
               panelPytanie.add(new JLabel(poleLiczba.getNumer() +". " + poleLiczba.getNazwa()));
               panelPytanie.setLayout(new FlowLayout(FlowLayout.LEFT));
                
               JPanel panelTextField = new JPanel();
               panelTextField.setLayout(new FlowLayout(FlowLayout.LEFT));
               JFormattedTextField textField = new JFormattedTextField();
               // getDlugosc sets the visible width of the input in columns.
               textField.setColumns(poleLiczba.getDlugosc());
               textField.setHorizontalAlignment(SwingConstants.RIGHT);
               poleInfoZapis.setTextField(textField);
               PoleInfoZapis poleInfoZapisOld = ralraNexFrame.daneUzytkownikow.get(nazwaFormularza).get(poleElement.getId());
               // The mask depends on the form file name and the field id; see FormatPoleLiczba.
               String maska = FormatPoleLiczba(poleLiczba);
               try {
                      // In a MaskFormatter each # accepts one digit and other characters stand as
                      // literals; if the mask fails to parse, the stack trace is printed and the
                      // field stays without it.
                      textField.setFormatterFactory(new DefaultFormatterFactory(new MaskFormatter(maska)));
                    }  catch (ParseException ex) {
                         ex.printStackTrace();
                      }
               poleInfoZapis.setTextField(textField);
               panelTextField.add(textField);     
               // 0 is the starting text on a first build, when there is no old entry to copy from.
               textField.setText("0");
               // Restored after the formatter is installed, because installing it resets the text.
               if (poleInfoZapisOld!=null&&poleInfoZapisOld.getTextField().getText()!=null) 
                textField.setText(poleInfoZapisOld.getTextField().getText());
               // Same replace-after-copy order as for choice fields.
               ralraNexFrame.daneUzytkownikow.get(nazwaFormularza).put(poleElement.getId(), poleInfoZapis);
               panelPola.add(panelPytanie);
               panelPola.add( panelTextField );
               panelSekcji.add(panelPola);
            }
        }
    }
    // A section with no choice or number field returns null, and the constructor leaves it out of
    // the panel.
    if (liczbaPolWyboru==0&&liczbaPolLiczbowych==0) return null;
        // The vertical BoxLayout stacks the field panels; it is set only on sections that are
        // returned.
        panelSekcji.setLayout(new BoxLayout(panelSekcji, BoxLayout.Y_AXIS));
        return panelSekcji;
  }



/**
 * Chooses the input mask of a number field from the form file name and the field id, both by
 * substring. For the form named formularz_ak_u.xml an id containing p9 gets two digits and one
 * containing p10 gets three digits, a literal dot and one digit; the other two forms map p3/p4 and
 * p6/p7 in the same two ways. Any other field keeps the one-character mask of a single space.
 * Because matching uses contains, an id such as p13 in the formularz_ak_pk.xml form also matches
 * p3 and gets ###.#.
 */
public String FormatPoleLiczba(PoleLiczba pole) {
        String maska =" ";
        if  (nazwaFormularza.contains("formularz_ak_u.xml")) {
             if (pole.getId().contains("p9")) maska = "##";
             if (pole.getId().contains("p10")) maska= "###.#";
        }
        if  (nazwaFormularza.contains("formularz_ak_pk.xml"))  {
             if (pole.getId().contains("p3")) maska = "###.#";
             if (pole.getId().contains("p4")) maska = "##";
        }
         if  (nazwaFormularza.contains("formularz_ak_b.xml")) {
             if (pole.getId().contains("p6")) maska = "##";
             if (pole.getId().contains("p7")) maska= "###.#";
        }
        return maska;
}

/**
 * Collects current answers from the top-level sections in elementy into three maps: single-choice
 * field id to selected kod, leaving unanswered fields out; each ticked box's kod to its field id;
 * and number field id to text. The tick map is keyed by kod, so two fields sharing a kod keep only
 * the one visited later. The guard at the top tests the content list of form, whichever list is
 * passed in elementy, and only fields with a stored holder are read.
 */
public void WypelnijMapeOdpowiedziUzytkownika( Formularz form,List<Element> elementy, Map<String, String> mapaRobocza,Map<String, String> mapaRoboczaZaznaczen,Map<String, String> mapaRoboczaLiczb) {
       if (form.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst() != null)
            for (Element element : elementy) {
             if (element!=null&&element instanceof Sekcja) {
                  Sekcja sekcja = (Sekcja) element;
                  List<Element> elementySekcji = sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst();
             if (sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst() != null)
                        for (Element poleElement : elementySekcji) {
                            PoleInfoZapis poleInfoZapis = ralraNexFrame.daneUzytkownikow.get(nazwaFormularza).get(poleElement.getId());
                            if (poleInfoZapis != null) {
                                if (poleElement instanceof PoleWybor) {
                                    PoleWybor poleWybor = (PoleWybor) poleElement;
                                    if (poleWybor.isPojedynczy()) { 
                                        if(poleInfoZapis.getFieldRadioGroup().getSelection() != null)
                                             mapaRobocza.put(poleWybor.getId(), poleInfoZapis.getFieldRadioGroup().getSelection().getActionCommand());
                                        }
                                    else {
                                       if (!poleWybor.isPojedynczy())
                                            for (JCheckBox checkBox : poleInfoZapis.getCheckBoxList()) {
                                                 if (checkBox.isSelected()) {
                                                      mapaRoboczaZaznaczen.put(checkBox.getActionCommand(),poleWybor.getId());
                                                  }
                                            }    
                                    }
                                }
                              else    
                                 if (poleElement instanceof PoleLiczba) 
                                     mapaRoboczaLiczb.put(poleElement.getId(), poleInfoZapis.getTextField().getText());
                          }
                        }
                  }
            }
    }

/**
 * Checks the answers, writes the messages to txtBledy and returns false on any hard error. Hard
 * errors are a Regon field containing a run of spaces, an unanswered single-choice question other
 * than p8, and five combinations of answer codes across questions. An unanswered p8 only adds a
 * note and leaves the result true. uznaniowy decides whether the messages are written when there
 * are no hard errors: buttonSprawdzActionPerformed passes true and zapiszFormularz false.
 */
private Boolean validateForm_AKP(Formularz form, Boolean uznaniowy) {           
        Boolean valid = true;
        List<String> errors = new ArrayList<String>();
        List<String> uznaniowe = new ArrayList<String>();
        Map<String, String> mapaRobocza = new HashMap<String, String>();
        Map<String, String> mapaRoboczaZaznaczen = new HashMap<String, String>();
        Map<String, String> mapaRoboczaLiczb = new HashMap<String, String>();
                // Regon counts as missing when its text contains this run of spaces.
                if (editRegon.getText().contains("              ")) {
                    errors.add("Błąd: brak numeru Regon\n");
                    valid = false;
                 }
             List<Element> elementyNaglowka = form.getNaglowek().getElementy().getSekcjaOrMultiSekcjaOrTekst();
             // Header answers go in first and content answers second, into the same maps, so a
             // content field with the same id overwrites a header one.
             WypelnijMapeOdpowiedziUzytkownika(form,elementyNaglowka,mapaRobocza,mapaRoboczaZaznaczen,mapaRoboczaLiczb);
            //wypelnienie mapaRobocza odpowiedziami użytkownika
             List<Element> elementyTresci = form.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst();
             WypelnijMapeOdpowiedziUzytkownika(form,elementyTresci,mapaRobocza,mapaRoboczaZaznaczen,mapaRoboczaLiczb);
             // Required-answer pass over header, then content: each single-choice field with a
             // stored holder and no selection adds an error with its number; multiple-choice and
             // number fields are not required here.
             if (form.getNaglowek().getElementy().getSekcjaOrMultiSekcjaOrTekst() != null)
                 for (Element element : elementyNaglowka) {
                     if (element!=null&&element instanceof Sekcja) {
                         Sekcja sekcja = (Sekcja) element;
                         List<Element> elementySekcji = sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst();
                         if (sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst() != null)
                             for (Element poleElement : elementySekcji) {
                                 PoleInfoZapis poleInfoZapis = ralraNexFrame.daneUzytkownikow.get(nazwaFormularza).get(poleElement.getId());
                                 if (poleInfoZapis != null) {
                                     if (poleElement instanceof PoleWybor) {
                                        PoleWybor poleWybor = (PoleWybor) poleElement;
                                        // brak odpowiedzi na pytanie 8 jest tylko błędem uznaniowym
                                        if (poleWybor.isPojedynczy()&&(!poleWybor.getId().equals("p8"))) {
                                             if (poleInfoZapis.getFieldRadioGroup().getSelection() == null) { 
                                                 errors.add("Nie udzielono odpowiedzi na pytanie Nr: " + poleWybor.getNumer() + "\n");  
                                                 valid = false;
                                             }
                                        }
                                     }
                                 }
                             }
                     }
                 }
       if (form.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst() != null)
            for (Element element : elementyTresci) {
             if (element!=null&&element instanceof Sekcja) {
                 Sekcja sekcja = (Sekcja) element;
                  List<Element> elementySekcji = sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst();
                  if (sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst() != null)
                        for (Element poleElement : elementySekcji) {
                            PoleInfoZapis poleInfoZapis = ralraNexFrame.daneUzytkownikow.get(nazwaFormularza).get(poleElement.getId());
                            if (poleInfoZapis != null) {
                                if (poleElement instanceof PoleWybor) {
                                    PoleWybor poleWybor = (PoleWybor) poleElement;
                                    if (poleWybor.isPojedynczy()&&(!poleWybor.getId().equals("p8"))) {
                                        if (poleInfoZapis.getFieldRadioGroup().getSelection() == null) { 
                                            errors.add("Nie udzielono odpowiedzi na pytanie Nr: " + poleWybor.getNumer() + "\n");  
                                            valid = false;
                                          }
                                      }
                                }
                                
                            }
                         }
                 }
            }
    // Each rule needs every listed question answered with the given code; an unanswered question
    // reads as null and makes the rule false. Example: p1=1 with p2, p3, p7 and p9 all 3 is an
    // error, while p1=1, p2=3, p3=3, p7=3 and p9=2 passes.
    if( "1".equals(mapaRobocza.get("p1")) && "3".equals(mapaRobocza.get("p2")) && "3".equals(mapaRobocza.get("p3")) && "3".equals(mapaRobocza.get("p7")) && "3".equals(mapaRobocza.get("p9"))){
             errors.add("Błąd: Jeżeli  w  pytaniu 1 (ogólna  sytuacja  gospodarcza\n             przedsiębiorstwa) został  wybrany wariant 1 (dobra)\n             to we wszystkich pytaniach jednocześnie 2 i 3 (por-\n             tfel zamówień), 7 (poziom  produkcji sprzedanej), 9\n             (zdolności przedsiębiorstwa do regulowania zobowią-\n             zań finansowych) nie może wystąpić wariant 3 odpowiedzi\n");
             valid = false;
     }
    // Mirror of the rule above with codes 1 and 3 swapped: p1=3 with p2, p3, p7 and p9 all 1.
    if( "3".equals(mapaRobocza.get("p1")) && "1".equals(mapaRobocza.get("p2")) && "1".equals(mapaRobocza.get("p3")) && "1".equals(mapaRobocza.get("p7")) && "1".equals(mapaRobocza.get("p9"))){
             errors.add("Błąd:  Jeżeli  w pytaniu 1 (ogólna  sytuacja  gospodarcza \n              przedsiębiorstwa)  został  wybrany  wariant 3 (zła) \n              to we wszystkich pytaniach jednocześnie 2 i 3 (por-\n              tfel zamówień), 7 (poziom  produkcji sprzedanej), 9\n              (zdolności przedsiębiorstwa do regulowania zobowią-\n              zań finansowych) nie może wystąpić wariant 1 odpowiedzi\n");
             valid = false;
     }
    // Same all-must-match pattern on p11, p12, p14, p15 and p18: p11=1 with the other four all
    // answered 3.
    if( "1".equals(mapaRobocza.get("p11")) && "3".equals(mapaRobocza.get("p12")) && "3".equals(mapaRobocza.get("p14")) && "3".equals(mapaRobocza.get("p15")) && "3".equals(mapaRobocza.get("p18"))){
             errors.add("Błąd:  Jeżeli w  pytaniu 11 (przewidywana  ogólna  sytuacja \n              gospodarcza przedsiębiorstwa) został wybrany wariant 1 \n              (poprawi się) to  we wszystkich pytaniach jednocześnie \n              12 (przewidywany  portfel  zamówień) ,14 (przewidywana \n              produkcja), 15 (przewidywany  poziom produkcji sprzeda-\n              nej) 18 (przewidywana zdolność do bieżącego regulowania\n              zobowiązań finansowych) nie  może  wystąpić  wariant  3\n              odpowiedzi\n");
             valid = false;
     }
  // Mirror of the p11 rule: p11=3 with p12, p14, p15 and p18 all answered 1.
  if( "3".equals(mapaRobocza.get("p11")) && "1".equals(mapaRobocza.get("p12")) && "1".equals(mapaRobocza.get("p14")) && "1".equals(mapaRobocza.get("p15")) && "1".equals(mapaRobocza.get("p18"))){
             errors.add("Błąd:  Jeżeli w  pytaniu 11 (przewidywana  ogólna  sytuacja \n              gospodarcza przedsiębiorstwa) został wybrany wariant 3 \n              (pogorszy się) to  we wszystkich pytaniach jednocześnie \n              12 (przewidywany  portfel  zamówień) ,14 (przewidywana \n              produkcja), 15 (przewidywany  poziom produkcji sprzeda-\n              nej) 18 (przewidywana zdolność do bieżącego regulowania\n              zobowiązań finansowych) nie  może  wystąpić  wariant  1\n              odpowiedzi\n");
             valid = false;
     }
   // p8=1, p2=3 and p12=3 together forbid p15=1; with any of the first three different or
   // unanswered, p15 is free.
   if( "1".equals(mapaRobocza.get("p8")) && "3".equals(mapaRobocza.get("p2")) && "3".equals(mapaRobocza.get("p12")) && "1".equals(mapaRobocza.get("p15"))){
             errors.add("Błąd: Jeżeli w pytaniu 8 (stan zapasów wyrobów gotowych)\n             został  wybrany  wariant 1 (zbyt  duży)  a w  pytaniu  2\n             (portfel zamówień) został wybrany  wariant 3  (spada)  i\n             w pytaniu  12  (przewidywany  portfel  zamówień)  został\n             wybrany wariant 3 (spadnie)to w pytaniu 15 (przewidywany\n             poziom produkcji sprzedanej) nie może wystąpić wariant 1\n             (wzrośnie)\n");
             valid = false;
     }
  // Two-question rule: p11=3 together with p18=1 is an error, whatever the other answers are.
  if( "3".equals(mapaRobocza.get("p11")) && "1".equals(mapaRobocza.get("p18"))){
             errors.add("Błąd:  Jeżeli  w pytaniu 11 (przewidywana  ogólna  sytuacja  gospodarcza \n              przedsiębiorstwa)  został  wybrany  wariant 3 (pogorszy  się)  to \n              w pytaniu 18  (przewidywana  zdolność   do bieżącego  regulowania \n              zobowiązań finansowych) nie może wystąpić wariant 1  (poprawi się)\n");
             valid = false;
     }
  /* uznaniowe */
  if ((!"1".equals(mapaRobocza.get("p8")))&&(!"2".equals(mapaRobocza.get("p8")))&&(!"3".equals(mapaRobocza.get("p8")))) {
                     // Any p8 answer other than 1, 2 or 3, including no answer, adds this note;
                     // valid is not touched.
                     uznaniowe.add("Nie udzielono odpowiedzi na pytanie 8\n    błąd uznaniowy - można zapisać sprawozdanie \n");
        }
        // Cleared on every run, so an earlier report disappears even when nothing new is written.
        txtBledy.setText(""); 
                // Errors are listed before notes; with uznaniowy false and no errors, a p8 note is
                // collected but not shown.
                if ((!errors.isEmpty())||(uznaniowy)) {
                StringBuilder sb = new StringBuilder();
                for (String error : errors) {
                    sb.append(error);
                }
                for (String error : uznaniowe) {
                    sb.append(error);
                }
                txtBledy.append(sb.toString());
                 // The dialog appears only for hard errors, so a run with notes only returns true
                 // without it.
                 if  (!valid) JOptionPane.showMessageDialog(this, "Należy poprawić błędy i ponownie\n sprawdzić poprawność danych", "UWAGA", JOptionPane.ERROR_MESSAGE);
                
            }
        return valid;
    }

    /**
     * Builds the report from the current answers and writes it twice with one marshaller: to
     * ./dane/akpm.xml and to a copy under ./archiwum. The field list starts with the regon field,
     * then every answer from header and content through pobierzOdpowiedzi, and ends with email_o;
     * the two company fields are flagged automatyczne. On success Wyślij is enabled; any exception
     * shows an error dialog instead and leaves Wyślij as it was.
     */
    private void saveToFile() { //zapis do pliku xml
           //wczytanie struktury formularza
         try {
            JAXBContext jc = JAXBContext.newInstance(Formularz.class.getPackage().getName());
            Unmarshaller u = jc.createUnmarshaller();
            Formularz formularz1 = (Formularz)((JAXBElement)u.unmarshal(new FileInputStream(nazwaFormularza))).getValue();
            //zapis wypełnionego fomularza
            Sprawozdanie sprawozdanie1 = new Sprawozdanie();
            // Symbol and version come from the definition, so the report records which form and
            // version it answers.
            sprawozdanie1.setFormularzSymbol(formularz1.getSymbol());
            sprawozdanie1.setFormularzWersja(formularz1.getWersja());
            Elementy elementy = new Elementy();
            List<Object> polaList = elementy.getPoleOrSekcjaOrMultiSekcja();
            Pole poleRegon = new Pole();
            poleRegon.setAutomatyczne(true);
            poleRegon.setId("regon");
            poleRegon.setWartosc(editRegon.getText().trim());
            polaList.add(poleRegon);
            // The order of answers follows pobierzOdpowiedzi: header fields first, then content,
            // each in section order.
            pobierzOdpowiedzi(formularz1, polaList);
            Pole poleEmail = new Pole();
            poleEmail.setAutomatyczne(true);
            poleEmail.setId("email_o");
            poleEmail.setWartosc(editEmail.getText().trim());
            polaList.add(poleEmail);
            sprawozdanie1.setElementy(elementy);
             // The writer encodes in windows-1250 and the marshaller declares the same encoding,
             // so the declaration at the top of the file matches its bytes.
             BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream( "./dane/akpm.xml"), "windows-1250"));
                JAXBContext context = JAXBContext.newInstance(Sprawozdanie.class.getPackage().getName());
                Marshaller marshaller = context.createMarshaller();
                marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
                marshaller.setProperty(Marshaller.JAXB_SCHEMA_LOCATION, "http://ps.stat.gov.pl/ps/schema/sprawozdanie sprawozdanie.xsd");
                marshaller.setProperty(Marshaller.JAXB_ENCODING, "windows-1250");
                // The formatted-output setting above makes the marshaller indent the XML.
                marshaller.marshal(sprawozdanie1, out);//marsalowanie
                out.close();
                // Date.getMonth counts from zero, so a save in March writes akpm2.xml; the archive
                // keeps one file per month number, and a later save with the same month number
                // replaces it.
                java.util.Date data = new java.util.Date();              
                BufferedWriter outArch = new BufferedWriter(new OutputStreamWriter(new FileOutputStream( "./archiwum/akpm"+data.getMonth()+".xml"), "windows-1250"));
                marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
                marshaller.setProperty(Marshaller.JAXB_SCHEMA_LOCATION, "http://ps.stat.gov.pl/ps/schema/sprawozdanie sprawozdanie.xsd");
                marshaller.setProperty(Marshaller.JAXB_ENCODING, "windows-1250");
                marshaller.marshal(sprawozdanie1, outArch);//marsalowanie
                outArch.close();
                JOptionPane.showMessageDialog(this, "Zapisano sprawozdanie do katalogu Dane pod nazwą akpm.xml.", "Informacja", JOptionPane.INFORMATION_MESSAGE);
                // Reached only when both files were written without an exception.
                buttonWyslij.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Nie udało się zapisać sprawozdania.", "UWAGA", JOptionPane.ERROR_MESSAGE);
        }
    }


    /**
     * Snapshot of current answers used as odpXML, walking header then content sections. Single
     * choice maps id to selected kod and is absent when unanswered. Multiple choice gets one key
     * per check box, the field id followed by the box's position in the list, holding its kod when
     * ticked and an empty string otherwise; a field p5 with three boxes and the second ticked
     * gives p50 empty, p51 its kod and p52 empty. Number fields map id to text. The raw Map
     * returned holds only String keys and values.
     */
    private Map odpowiedzi(Formularz form) {
        Map<String, String> odpowiedzi = new HashMap<String, String>();
         List<Element> elementyNaglowka = form.getNaglowek().getElementy().getSekcjaOrMultiSekcjaOrTekst();
          if (form.getNaglowek().getElementy().getSekcjaOrMultiSekcjaOrTekst() != null)
                for (Element element : elementyNaglowka) {
                    if (element!=null&&element instanceof Sekcja) {
                         Sekcja sekcja = (Sekcja) element;
                         List<Element> elementySekcji = sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst();
                         if (sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst() != null)
                             for (Element poleElement : elementySekcji) {
                                 PoleInfoZapis poleInfoZapis = ralraNexFrame.daneUzytkownikow.get(nazwaFormularza).get(poleElement.getId());
                                 if (poleInfoZapis != null) {
                                     if (poleElement instanceof PoleWybor) {
                                         PoleWybor poleWybor = (PoleWybor) poleElement;
                                         if (poleWybor.isPojedynczy()) {
                                             if (poleInfoZapis.getFieldRadioGroup().getSelection() != null) 
                                              odpowiedzi.put(poleWybor.getId(), poleInfoZapis.getFieldRadioGroup().getSelection().getActionCommand());
                                         }
                                         else {
                                            if (!poleWybor.isPojedynczy()) {
                                                // The position counter restarts for each field and
                                                // follows the order of getCheckBoxList, the order
                                                // generujSekcje added the boxes in.
                                                int i = 0;
                                                for (JCheckBox checkBox : poleInfoZapis.getCheckBoxList()) {
                                                   if (checkBox.isSelected()) 
                                                      odpowiedzi.put(poleWybor.getId()+i, checkBox.getActionCommand());
                                                   else
                                                      odpowiedzi.put(poleWybor.getId()+i, "");
                                                   i++;
                                                }
                                            }
                                         }
                                     }
                                     else {
                                         if (poleElement instanceof PoleLiczba) 
                                            odpowiedzi.put(poleElement.getId(), poleInfoZapis.getTextField().getText());
                                     }
                                  }
                             }
                         }
                     }
         // Content sections are added after header sections into the same map, so an equal id in
         // the content replaces the header entry.
         List<Element> elementyTresci = form.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst();
         if (form.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst() != null)
                         for (Element element : elementyTresci) {
                                if (element!=null&&element instanceof Sekcja) {
                                   Sekcja sekcja = (Sekcja) element;
                                   List<Element> elementySekcji = sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst();
                                   if (sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst() != null)
                                           for (Element poleElement : elementySekcji) {
                                                PoleInfoZapis poleInfoZapis = ralraNexFrame.daneUzytkownikow.get(nazwaFormularza).get(poleElement.getId());
                                                if (poleInfoZapis != null) {
                                                    if (poleElement instanceof PoleWybor) {
                                                        PoleWybor poleWybor = (PoleWybor) poleElement;
                                                        if (poleWybor.isPojedynczy()) { 
                                                            if(poleInfoZapis.getFieldRadioGroup().getSelection() != null)
                                                              odpowiedzi.put(poleWybor.getId(), poleInfoZapis.getFieldRadioGroup().getSelection().getActionCommand());
                                                        }
                                                        else {
                                                            if (!poleWybor.isPojedynczy()) {
                                                                int i = 0;     
                                                                for (JCheckBox checkBox : poleInfoZapis.getCheckBoxList()) {
                                                                    if (checkBox.isSelected()) 
                                                                       odpowiedzi.put(poleWybor.getId()+i, checkBox.getActionCommand());
                                                                    else
                                                                       odpowiedzi.put(poleWybor.getId()+i, "");
                                                                    i++;
                                                                }
                                                            }
                                                        }
                                                    }
                                                     else 
                                                        if  (poleElement instanceof PoleLiczba) 
                                                            odpowiedzi.put(poleElement.getId(), poleInfoZapis.getTextField().getText());
                                                }
                                            }
                                       }
                                  }
                 return (odpowiedzi);
          }  

 /**
  * Rebuilds the answers under the same keys as odpowiedzi so they can be compared with the odpXML
  * snapshot taken at the last save. A question reported as changed sets the result to false and
  * adds two lines to the list shown in txtBledy.
  */
 private Boolean porownajZXML(Formularz form) {
        // This local hides the field of the same name; buttonWyslijActionPerformed copies the
        // returned value into the field.
        Boolean poprawny = true;
        List<String> zmiany = new ArrayList<String>();
        Map<String, String> odpowiedzi = new HashMap<String, String>();
         List<Element> elementyNaglowka = form.getNaglowek().getElementy().getSekcjaOrMultiSekcjaOrTekst();
          if (form.getNaglowek().getElementy().getSekcjaOrMultiSekcjaOrTekst() != null)
                for (Element element : elementyNaglowka) {
                    if (element!=null&&element instanceof Sekcja) {
                         Sekcja sekcja = (Sekcja) element;
                         List<Element> elementySekcji = sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst();
                         if (sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst() != null)
                             for (Element poleElement : elementySekcji) {
                                 PoleInfoZapis poleInfoZapis = ralraNexFrame.daneUzytkownikow.get(nazwaFormularza).get(poleElement.getId());
                                 if (poleInfoZapis != null) {
                                     if (poleElement instanceof PoleWybor) {
                                         PoleWybor poleWybor = (PoleWybor) poleElement;
                                         if (poleWybor.isPojedynczy()) {
                                             // An unanswered single-choice question is skipped
                                             // here and produces no difference line.
                                             if (poleInfoZapis.getFieldRadioGroup().getSelection() != null) {
                                                 odpowiedzi.put(poleWybor.getId(), poleInfoZapis.getFieldRadioGroup().getSelection().getActionCommand());
                                                 // The A line prints the stored value and the B line
                                                 // the current one to standard output for each
                                                 // answered single-choice question.
                                                 System.out.println("A "+poleWybor.getId()+" - "+odpXML.get(poleWybor.getId()));
                                                 System.out.println("B "+poleWybor.getId()+" - "+odpowiedzi.get(poleWybor.getId()));
                                                 if (odpXML.get(poleWybor.getId())!=odpowiedzi.get(poleWybor.getId())) {
                                                    poprawny = false;
                                                    System.out.println("poprawny "+poprawny);
                                                    zmiany.add("Pytanie nr "+poleWybor.getNumer()+". "+poleWybor.getNazwa()+" \n");
                                                    zmiany.add("                 wartość odpowiedzi w pliku XML równa się "+odpXML.get(poleWybor.getId())+" a na formularzu "+odpowiedzi.get(poleWybor.getId())+"\n");
                                                    System.out.println("zmiany "+zmiany);
                                                 }
                                             }
                                         }
                                         else {
                                            if (!poleWybor.isPojedynczy()) {
                                                int i = 0;
                                                // Keys are rebuilt with the same id-plus-position
                                                // scheme as odpowiedzi, so each box is matched with
                                                // the stored entry at the same list position.
                                                for (JCheckBox checkBox : poleInfoZapis.getCheckBoxList()) {
                                                   if (checkBox.isSelected()) 
                                                      odpowiedzi.put(poleWybor.getId()+i, checkBox.getActionCommand());
                                                   else
                                                      odpowiedzi.put(poleWybor.getId()+i, "");
                                                    if(odpXML.get(poleWybor.getId()+i)!=odpowiedzi.get(poleWybor.getId()+i)) {
                                                       poprawny=false;
                                                       System.out.println("poprawny "+poprawny);
                                                       zmiany.add("Pytanie nr "+poleWybor.getNumer()+". "+poleWybor.getNazwa()+" \n");
                                                       zmiany.add("                 wartość odpowiedzi w pliku XML równa się "+odpXML.get(poleWybor.getId()+i)+" a na formularzu "+odpowiedzi.get(poleWybor.getId()+i)+"\n");
                                                    }
                                                    i++;
                                                }
                                            }
                                         }
                                     }
                                     else {
                                         // A number field is reported when its text differs from
                                         // the stored text; with no stored entry, as before the
                                         // first save, equals(null) is false and the field is
                                         // reported.
                                         if (poleElement instanceof PoleLiczba) {
                                            odpowiedzi.put(poleElement.getId(), poleInfoZapis.getTextField().getText());
                                            if(!odpowiedzi.get(poleElement.getId()).equals(odpXML.get(poleElement.getId()))) {
                                                poprawny = false;
                                                System.out.println("poprawny "+poprawny);
                                                zmiany.add("Pytanie nr "+((PoleLiczba)poleElement).getNumer()+". "+((PoleLiczba)poleElement).getNazwa()+" \n");
                                                zmiany.add("                 wartość odpowiedzi w pliku XML równa się "+odpXML.get(poleElement.getId())+" a na formularzu "+odpowiedzi.get(poleElement.getId())+"\n");
                                            }
                                         }
                                     }
                                  }
                             }
                         }
                     }
         // Same pass over the content sections, adding to the same map and difference list.
         List<Element> elementyTresci = form.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst();
         if (form.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst() != null)
                         for (Element element : elementyTresci) {
                                if (element!=null&&element instanceof Sekcja) {
                                   Sekcja sekcja = (Sekcja) element;
                                   List<Element> elementySekcji = sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst();
                                   if (sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst() != null)
                                           for (Element poleElement : elementySekcji) {
                                                PoleInfoZapis poleInfoZapis = ralraNexFrame.daneUzytkownikow.get(nazwaFormularza).get(poleElement.getId());
                                                if (poleInfoZapis != null) {
                                                    if (poleElement instanceof PoleWybor) {
                                                        PoleWybor poleWybor = (PoleWybor) poleElement;
                                                        if (poleWybor.isPojedynczy()) { 
                                                            if(poleInfoZapis.getFieldRadioGroup().getSelection() != null) {
                                                              odpowiedzi.put(poleWybor.getId(), poleInfoZapis.getFieldRadioGroup().getSelection().getActionCommand());
                                                              System.out.println("A "+poleWybor.getId()+" - "+odpXML.get(poleWybor.getId()));
                                                              System.out.println("B "+poleWybor.getId()+" - "+odpowiedzi.get(poleWybor.getId()));
                                                              if (odpXML.get(poleWybor.getId())!=odpowiedzi.get(poleWybor.getId())) {
                                                                poprawny = false;
                                                                System.out.println("poprawny "+poprawny);
                                                                zmiany.add("Pytanie nr "+poleWybor.getNumer()+". "+poleWybor.getNazwa()+" \n");
                                                                zmiany.add("                 wartość odpowiedzi w pliku XML równa się "+odpXML.get(poleWybor.getId())+" a na formularzu "+odpowiedzi.get(poleWybor.getId())+"\n");
                                                                System.out.println("zmiany "+zmiany);
                                                              }
                                                                
                                                            }
                                                        }
                                                        else {
                                                            if (!poleWybor.isPojedynczy()) {
                                                                int i = 0;     
                                                                for (JCheckBox checkBox : poleInfoZapis.getCheckBoxList()) {
                                                                    if (checkBox.isSelected()) 
                                                                       odpowiedzi.put(poleWybor.getId()+i, checkBox.getActionCommand());
                                                                    else
                                                                       odpowiedzi.put(poleWybor.getId()+i, "");
                                                                    if(odpXML.get(poleWybor.getId()+i)!=odpowiedzi.get(poleWybor.getId()+i)) {
                                                                        poprawny=false;
                                                                        System.out.println("poprawny "+poprawny);
                                                                        zmiany.add("Pytanie nr "+poleWybor.getNumer()+". "+poleWybor.getNazwa()+" \n");
                                                                        zmiany.add("                 wartość odpowiedzi w pliku XML równa się "+odpXML.get(poleWybor.getId()+i)+" a na formularzu "+odpowiedzi.get(poleWybor.getId()+i)+"\n");
                                                                    }
                                                                    i++;
                                                                }
                                                            }
                                                        }
                                                    }
                                                     else 
                                                        if  (poleElement instanceof PoleLiczba) {
                                                            // Same rule as for header number fields: a missing
                                                            // stored entry also counts as a difference.
                                                            odpowiedzi.put(poleElement.getId(), poleInfoZapis.getTextField().getText());
                                                            if(!odpowiedzi.get(poleElement.getId()).equals(odpXML.get(poleElement.getId()))) {
                                                                poprawny = false;
                                                                System.out.println("poprawny "+poprawny);
                                                                zmiany.add("Pytanie nr "+((PoleLiczba)poleElement).getNumer()+". "+((PoleLiczba)poleElement).getNazwa()+" \n");
                                                                zmiany.add("                 wartość odpowiedzi w pliku XML równa się "+odpXML.get(poleElement.getId())+" a na formularzu "+odpowiedzi.get(poleElement.getId())+"\n");
                                                            }
                                                        }    
                                                }
                                            }
                                       }
                                  }
        // The area is cleared and its text colour set on every run, but the panel and area are
        // only made visible when there is at least one difference.
        txtBledy.setText("");
        txtBledy.setForeground(new java.awt.Color(255, 51, 51));
        if (!zmiany.isEmpty()) {
                panelBledow.setVisible(true);
                txtBledy.setVisible(true);
                for (String zmiana : zmiany) {
                    txtBledy.append(zmiana);
                }
        }
       return (poprawny);
       }   

    /**
     * Passes each top-level header element to dodajOdpowiedziZSekcji, which skips anything that is
     * not a Sekcja.
     */
    private void dodajOdpowiedziZNaglowka(Formularz form, List<Object> polaList) {
        List<Element> elementyNaglowka = form.getNaglowek().getElementy().getSekcjaOrMultiSekcjaOrTekst();
        for (Element element : elementyNaglowka)
            dodajOdpowiedziZSekcji(element, polaList);
    }

    /**
     * Header answers are added before content answers, which fixes their place in the report
     * between the regon and email_o fields.
     */
    private void pobierzOdpowiedzi(Formularz form, List<Object> polaList) {
        dodajOdpowiedziZNaglowka(form, polaList);
        dodajOdpowiedziZTresci(form, polaList);
    }

    /**
     * Visits only the direct children of the section; nested sections are handed to
     * dodajOdpowiedz, which adds nothing for them.
     */
    private void dodajOdpowiedziZSekcji(Element element, List<Object> polaList) {
        if (element instanceof Sekcja) {
            Sekcja sekcja = (Sekcja) element;
            List<Element> elementySekcji = sekcja.getElementy().getSekcjaOrMultiSekcjaOrTekst();
            for (Element poleElement : elementySekcji) {
                dodajOdpowiedz(poleElement, polaList);
            }
        }
    }

    /**
     * Content counterpart of dodajOdpowiedziZNaglowka, appending to the same list.
     */
    private void dodajOdpowiedziZTresci(Formularz form, List<Object> polaList) {
        List<Element> elementyTresci = form.getTresc().getElementy().getSekcjaOrMultiSekcjaOrTekst();
        for (Element element : elementyTresci) {
            dodajOdpowiedziZSekcji(element, polaList);
        }
    }

    /**
     * Turns one field into zero or more Pole entries. A choice field with a non-empty check-box
     * list is taken as multiple choice and yields one Pole per ticked box, all sharing the field
     * id, and none when nothing is ticked. Otherwise it is single choice and yields exactly one
     * Pole with the selected kod, or with an empty value when unanswered. A number field yields
     * one Pole with its text, and fields without a stored holder add nothing.
     */
    private void dodajOdpowiedz(Element poleElement, List<Object> polaList) {
        PoleInfoZapis poleInfoZapis = ralraNexFrame.daneUzytkownikow.get(nazwaFormularza).get(poleElement.getId());
        if (poleInfoZapis != null) {
            if (poleElement instanceof PoleWybor) {
                if (poleInfoZapis.getCheckBoxList().size() > 0) {
                    for (JCheckBox checkBox : poleInfoZapis.getCheckBoxList()) 
                        if (checkBox.isSelected()) 
                            polaList.add(getPole(poleElement.getId(), checkBox.getActionCommand()));
                }
                else {
                    if (poleInfoZapis.getFieldRadioGroup().getSelection() != null) 
                        polaList.add(getPole(poleElement.getId(), poleInfoZapis.getFieldRadioGroup().getSelection().getActionCommand()));
                    else
                        polaList.add(getPole(poleElement.getId(),""));
                }
            } else
                 if (poleElement instanceof PoleLiczba) {
                     if (poleInfoZapis.getTextField().getText() != null)
                         polaList.add(getPole(poleElement.getId(), poleInfoZapis.getTextField().getText()));
                 }
        }
    }

    /**
     * Unlike the regon and email_o fields built in saveToFile, answer fields leave automatyczne
     * unset.
     */
    private Pole getPole(String id, String wartosc) {
        Pole pole = new Pole();
        pole.setId(id);
        pole.setWartosc(wartosc);
        return pole;
    }


    /**
     * Writes the map passed in, covering every form it holds, to ./dane/temp.ser with Java
     * serialization, replacing the file; try-with-resources closes the stream even when writing
     * fails. Every object reachable from the map must be Serializable, otherwise writeObject
     * throws and the failure dialog is shown. Both callers pass ralraNexFrame.daneUzytkownikow.
     */
    private void serializacja(Map<String, Map<String, PoleInfoZapis>> daneUzytkownikow) {
      try {          
            try (ObjectOutput out = new ObjectOutputStream(new FileOutputStream("./dane/temp.ser"))) {
                out.writeObject(daneUzytkownikow);
            }
        // Shown only after the stream has been closed without an exception.
        JOptionPane.showMessageDialog(this, "Zapisano dane w pliku tymczasowym", "Informacja", JOptionPane.INFORMATION_MESSAGE);
      } catch(Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Nie udało się zapisać danych.", "UWAGA", JOptionPane.ERROR_MESSAGE);
      }
    }


    /**
     * Builds the fixed part of the frame: the Regon and e-mail row, six action buttons, the scroll
     * area and the error panel, laid out with GroupLayout from org.jdesktop.layout, then sized
     * with pack. The scroll area receives a tabbed pane here, which the constructor later replaces
     * with the generated form panel.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new JPanel();
        panelGora = new JPanel();
        editRegon = new JTextField();
        editEmail = new JTextField();
        labelRegon = new JLabel();
        labelEmail = new JLabel();
        panelDol = new JPanel();
        // buttonPDF is a local, not a field, so nothing else in the class enables or disables the
        // PDF button.
        JButton buttonPDF = new JButton();
        buttonXML = new JButton();
        buttonTemp = new JButton();
        buttonSprawdz = new JButton();
        buttonZamknij = new JButton();
        buttonWyslij = new JButton();
        Scroll = new JScrollPane();
        jTabbedPane1 = new JTabbedPane();
        panelBledow = new JPanel();
        jScrollPane1 = new JScrollPane();
        txtBledy = new JTextArea();

        setClosable(true);
        setResizable(true);
        setFocusTraversalPolicyProvider(true);
        setMinimumSize(new java.awt.Dimension(0, 0));
        setPreferredSize(new java.awt.Dimension(850, 630));
        // componentShown fires when the frame becomes visible, and formComponentShown then
        // disables both menu items of the main frame.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentShown(ComponentEvent evt) {
                formComponentShown(evt);
            }
        });
        // Only the closed event does anything; the other callbacks are empty.
        addInternalFrameListener(new InternalFrameListener() {
            public void internalFrameActivated(InternalFrameEvent evt) {}
            public void internalFrameClosed(InternalFrameEvent evt) {
                formInternalFrameClosed(evt);
            }
            public void internalFrameClosing(InternalFrameEvent evt) {}
            public void internalFrameDeactivated(InternalFrameEvent evt) {}
            public void internalFrameDeiconified(InternalFrameEvent evt) {}
            public void internalFrameIconified(InternalFrameEvent evt) {}
            public void internalFrameOpened(InternalFrameEvent evt) {}
        });

        jPanel1.setBackground(new java.awt.Color(153, 153, 255));
        jPanel1.setPreferredSize(new java.awt.Dimension(900, 600));

        editRegon.setBackground(new java.awt.Color(236, 233, 216));
        editRegon.setColumns(14);
        // Read-only; the constructor fills both fields from CzytajDane, and saveToFile and the PDF
        // methods read them back.
        editRegon.setEditable(false);
        editRegon.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
        editRegon.setToolTipText("Pole wypełniane jest automatycznie na podstawie wprowadzonych danych firmy");
        editRegon.setBorder(null);
        // The component name regon matches the id of the report field that carries this value.
        editRegon.setName("regon"); // NOI18N

        editEmail.setBackground(new java.awt.Color(236, 233, 216));
        editEmail.setColumns(50);
        editEmail.setEditable(false);
        editEmail.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 12));
        editEmail.setToolTipText("Pole wypełniane jest automatycznie na podstawie wprowadzonych danych firmy");
        editEmail.setBorder(null);

        labelRegon.setText("Regon");

        labelEmail.setText("e-mail");

        org.jdesktop.layout.GroupLayout panelGoraLayout = new org.jdesktop.layout.GroupLayout(panelGora);
        panelGora.setLayout(panelGoraLayout);
        panelGoraLayout.setHorizontalGroup(
            panelGoraLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelGoraLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelGoraLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(labelRegon)
                    .add(labelEmail))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelGoraLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(editRegon, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 150, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(editEmail, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 341, Short.MAX_VALUE))
                .addContainerGap())
        );
        panelGoraLayout.setVerticalGroup(
            panelGoraLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelGoraLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelGoraLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(labelRegon)
                    .add(editRegon, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(11, 11, 11)
                .add(panelGoraLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(labelEmail)
                    .add(editEmail, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(20, Short.MAX_VALUE))
        );

        buttonPDF.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 10));
        // Icons are loaded from /grafika on the class path; if an image is missing, getResource
        // returns null and the ImageIcon constructor throws during initComponents.
        buttonPDF.setIcon(new ImageIcon(getClass().getResource("/grafika/Drukuj.PNG")));
        buttonPDF.setText("<html><center>Zapisz do wydruku</center></html>");
        buttonPDF.setToolTipText("Wydruk do PDF");
        buttonPDF.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        buttonPDF.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonPDF.setMargin(new Insets(1, 1, 1, 1));
        buttonPDF.setMaximumSize(new java.awt.Dimension(87, 23));
        buttonPDF.setMinimumSize(new java.awt.Dimension(87, 23));
        buttonPDF.setPreferredSize(new java.awt.Dimension(87, 23));
        buttonPDF.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Print-only action: DrukujPDF writes the PDF with the warning line.
        buttonPDF.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                DrukujPDF(evt);
            }
        });

        buttonXML.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 10));
        buttonXML.setIcon(new ImageIcon(getClass().getResource("/grafika/ZapiszXML.PNG")));
        buttonXML.setText("Zapisz XML");
        buttonXML.setToolTipText("Zapis do pliku XML");
        buttonXML.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        buttonXML.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonXML.setMargin(new Insets(1, 1, 1, 1));
        buttonXML.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Validates, then writes the XML, PDF and temp file and takes the comparison snapshot.
        buttonXML.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                zapiszFormularz(evt);
            }
        });

        buttonTemp.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 10));
        buttonTemp.setIcon(new ImageIcon(getClass().getResource("/grafika/Zapisz.PNG")));
        buttonTemp.setText("Zapisz stan");
        buttonTemp.setToolTipText("Zapis do pliku tymczasowego");
        buttonTemp.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        buttonTemp.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonTemp.setMargin(new Insets(1, 1, 1, 1));
        buttonTemp.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Saves the answer map to the temporary file with no validation.
        buttonTemp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ZapiszTemp(evt);
            }
        });

        buttonSprawdz.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 10));
        buttonSprawdz.setIcon(new ImageIcon(getClass().getResource("/grafika/Sprawdz.PNG")));
        buttonSprawdz.setText("Sprawdź");
        buttonSprawdz.setToolTipText("Sprawdza poprawność wprowadzonych danych");
        buttonSprawdz.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        buttonSprawdz.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonSprawdz.setMargin(new Insets(1, 1, 1, 1));
        buttonSprawdz.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Runs validation with notes shown and may enable Zapisz XML.
        buttonSprawdz.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonSprawdzActionPerformed(evt);
            }
        });

        buttonZamknij.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 10));
        buttonZamknij.setIcon(new ImageIcon(getClass().getResource("/grafika/Zamknij.PNG")));
        buttonZamknij.setText("Zamknij");
        buttonZamknij.setToolTipText("Zamyka formularz");
        buttonZamknij.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        buttonZamknij.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonZamknij.setMargin(new Insets(1, 1, 1, 1));
        buttonZamknij.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Hides the frame and updates the main menu.
        buttonZamknij.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonZamknijActionPerformed(evt);
            }
        });

        buttonWyslij.setFont(new java.awt.Font("Arial", java.awt.Font.PLAIN, 10));
        buttonWyslij.setIcon(new ImageIcon(getClass().getResource("/grafika/Wyslij.PNG")));
        buttonWyslij.setText("Wyślij");
        buttonWyslij.setToolTipText("Wysyła plik XML na PS");
        buttonWyslij.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        buttonWyslij.setHorizontalTextPosition(SwingConstants.CENTER);
        buttonWyslij.setMargin(new Insets(1, 1, 1, 1));
        buttonWyslij.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Compares with the last saved answers and opens the login dialog.
        buttonWyslij.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                buttonWyslijActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout panelDolLayout = new org.jdesktop.layout.GroupLayout(panelDol);
        panelDol.setLayout(panelDolLayout);
        // Buttons from left to right: PDF, temporary save, check, XML, send and close, each 60
        // wide here and 50 high in the vertical group.
        panelDolLayout.setHorizontalGroup(
            panelDolLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelDolLayout.createSequentialGroup()
                .addContainerGap()
                .add(buttonPDF, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 60, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(buttonTemp, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 60, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(buttonSprawdz, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 60, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(buttonXML, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 60, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(buttonWyslij, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 60, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(buttonZamknij, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 60, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panelDolLayout.setVerticalGroup(
            panelDolLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panelDolLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelDolLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(buttonTemp, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(buttonPDF, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(buttonSprawdz, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(buttonXML, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(buttonWyslij, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(buttonZamknij, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        Scroll.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // The constructor changes this to an as-needed bar once it installs the form panel.
        Scroll.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

        jTabbedPane1.setBorder(new LineBorder(new java.awt.Color(0, 0, 0), 1, true));
        Scroll.setViewportView(jTabbedPane1);

        txtBledy.setBackground(new java.awt.Color(236, 233, 216));
        txtBledy.setColumns(20);
        txtBledy.setForeground(new java.awt.Color(255, 52, 52));
        txtBledy.setRows(5);
        // The error text area scrolls inside panelBledow, which sits below the form in jPanel1.
        jScrollPane1.setViewportView(txtBledy);

        org.jdesktop.layout.GroupLayout panelBledowLayout = new org.jdesktop.layout.GroupLayout(panelBledow);
        panelBledow.setLayout(panelBledowLayout);
        panelBledowLayout.setHorizontalGroup(
            panelBledowLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 820, Short.MAX_VALUE)
        );
        panelBledowLayout.setVerticalGroup(
            panelBledowLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
        );

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(org.jdesktop.layout.GroupLayout.LEADING, Scroll, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 820, Short.MAX_VALUE)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(panelGora, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(panelDol, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(org.jdesktop.layout.GroupLayout.LEADING, panelBledow, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(panelGora, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(panelDol, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(Scroll, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 389, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panelBledow, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 840, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 595, Short.MAX_VALUE)
        );

        // pack sizes the frame from its layout and the preferred size of 850 by 630 set above.
        pack();
    }

   /**
    * Stand-alone print: passes true so the printout carries the line saying it may not match the
    * XML.
    */
   private void DrukujPDF(ActionEvent evt) {
        exportToPdf(nazwaFormularza,true);
    }

    /**
     * Validates without showing notes and, on success, writes the XML report, the PDF without
     * warning and the temp file, then stores the answer snapshot in odpXML for the later Wyślij
     * comparison. saveToFile, exportToPdf and serializacja each catch their own exceptions, so the
     * later steps and the snapshot still run after one of them shows a failure. A failed check
     * leaves odpXML unchanged.
     */
    private void zapiszFormularz(ActionEvent evt) {
         try {
            JAXBContext jc = JAXBContext.newInstance(Formularz.class.getPackage().getName());
            Unmarshaller u = jc.createUnmarshaller();
            Formularz formularz1 = (Formularz)((JAXBElement)u.unmarshal(new FileInputStream(nazwaFormularza))).getValue();
            Boolean uznaniowy = false;
            if  (validateForm_AKP(formularz1,uznaniowy)) {
                saveToFile();
                exportToPdf(nazwaFormularza,false);
                serializacja(ralraNexFrame.daneUzytkownikow);
                // Snapshot taken last, from the same definition object used for validation.
                odpXML = odpowiedzi(formularz1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Saves the current state of every form in the map, whether or not it passes validation.
     */
    private void ZapiszTemp(ActionEvent evt) {
       serializacja(ralraNexFrame.daneUzytkownikow);
     }
   
    /**
     * Runs the check with notes shown and, when there are no hard errors, enables Zapisz XML and
     * confirms it; nothing in the class disables that button again.
     */
    private void buttonSprawdzActionPerformed(ActionEvent evt) {
        try {
            JAXBContext jc = JAXBContext.newInstance(Formularz.class.getPackage().getName());
            Unmarshaller u = jc.createUnmarshaller();
            Formularz formularz1 = (Formularz)((JAXBElement)u.unmarshal(new FileInputStream(nazwaFormularza))).getValue();
            Boolean uznaniowy = true;
            if  (validateForm_AKP(formularz1,uznaniowy)) {
                buttonXML.setEnabled(true);
                JOptionPane.showMessageDialog(this, "Plik poprawny. Można dokonać Zapisu do XML.", "Informacja", JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
         }
    }


    /**
     * Sends only when the form still matches the odpXML snapshot. The sslService and Login dialogs
     * are created once per frame and reused, and Login receives the sslService instance. poprawny
     * is reset to true first, so if reading the definition throws, the comparison is skipped and
     * the login dialog still opens.
     */
    private void buttonWyslijActionPerformed(ActionEvent evt) {
         new AuthenticationInfo();
         poprawny = true;
         try {
            JAXBContext jc = JAXBContext.newInstance(Formularz.class.getPackage().getName());
            Unmarshaller u = jc.createUnmarshaller();
            Formularz formularz1 = (Formularz)((JAXBElement)u.unmarshal(new FileInputStream(nazwaFormularza))).getValue();            
                 poprawny = porownajZXML(formularz1);
        } catch (Exception e) {
            e.printStackTrace();
        }
         System.out.println("Wyślij - poprawny "+poprawny);
         // A false result shows the warning to save the XML again instead of opening the login
         // dialog.
         if (poprawny) {
                    if (sslS == null) { //wysyłka
                            sslS = new sslService(ralraNexFrame, true);
                            sslS.pack();
                            sslS.setLocationRelativeTo(this);
                    }
                    if (login == null) {
                            login = new Login(ralraNexFrame, true, sslS);
                            login.pack();
                            login.setLocationRelativeTo(this);
                    }
                    login.setVisible(true);
                 } else
                        JOptionPane.showMessageDialog(this, "Dokonano zmian w formularzu po wyprowadzeniu danych do pliku do XML.\n Przed wysyłką należy stworzyć poprawny plik XML (opcja 'Zapisz XML')", "Ostrzeżenie", JOptionPane.WARNING_MESSAGE);
                 
    }

    
    /**
     * Hides the frame instead of closing it, so formInternalFrameClosed does not run and its menu
     * update is repeated here. Open is enabled when ./dane/temp.ser exists or an answer map is
     * registered for this form, and disabled only when neither holds. The frame is moved to
     * 100,10, where it appears when shown again.
     */
    private void buttonZamknijActionPerformed(ActionEvent evt) {
        setVisible(false);
        ralraNexFrame.newMenuItem.setEnabled(true);
        File f = new File("./dane/temp.ser");
       if (!f.exists()&&ralraNexFrame.daneUzytkownikow.get(nazwaFormularza)==null) 
             ralraNexFrame.openMenuItem.setEnabled(false);
        else   
             ralraNexFrame.openMenuItem.setEnabled(true);
    setLocation(100,10);
    }
   

    /**
     * Disables both menu items while the frame is visible; they are re-enabled by the close button
     * or the closed event.
     */
    private void formComponentShown(ComponentEvent evt) {
       ralraNexFrame.newMenuItem.setEnabled(false);
       ralraNexFrame.openMenuItem.setEnabled(false);
    }

    /**
     * Runs when the frame is closed through its own close control; applies the same rule for the
     * Open item as buttonZamknijActionPerformed.
     */
    private void formInternalFrameClosed(InternalFrameEvent evt) {
       ralraNexFrame.newMenuItem.setEnabled(true);
       File f = new File("./dane/temp.ser");
       if (!f.exists()&&ralraNexFrame.daneUzytkownikow.get(nazwaFormularza)==null) 
             ralraNexFrame.openMenuItem.setEnabled(false);
        else   
             ralraNexFrame.openMenuItem.setEnabled(true);
    }


    /**
     * Holds PanelGlowny after construction, in place of jTabbedPane1.
     */
    private JScrollPane Scroll;
    private JButton buttonSprawdz;
    private JButton buttonTemp;
    private JButton buttonWyslij;
    private JButton buttonXML;
    private JButton buttonZamknij;
    /**
     * editEmail and editRegon are static, so they are shared by every AKPm instance and refer to
     * the fields of the most recently built frame, which the PDF methods, saveToFile and
     * validateForm_AKP read.
     */
    public static JTextField editEmail;
    public static JTextField editRegon;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JTabbedPane jTabbedPane1;
    private JLabel labelEmail;
    private JLabel labelRegon;
    private JPanel panelBledow;
    private JPanel panelDol;
    private JPanel panelGora;
    /**
     * Written by validateForm_AKP and porownajZXML, each of which clears it before writing.
     */
    private JTextArea txtBledy;
    // End of variables declaration//GEN-END:variables
}
