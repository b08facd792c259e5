/*
 * Lets the user edit and save the company name, Regon and e-mail in a Swing internal frame. The
 * constructor builds the widgets and then loads the saved values through CzytajDane, which starts
 * from the current field texts and overlays whatever the serialized map in the data file contains.
 * Zapisz serializes the same three keys back and closes the frame only when writing succeeds.
 * Anuluj closes it without touching the file.
 */
package ralranex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.text.MaskFormatter;

import org.jdesktop.layout.GroupLayout;

/**
 * Dane firmy (nazwa, Regon, e-mail), zapisywane w dane/DaneFirmy.ser i przenoszone na nowy
 * formularz oraz na wydruk PDF. Konstruktor tylko buduje okno z zapisanymi danymi; nie pokazuje
 * go.
 */
public class DaneFirmy extends javax.swing.JInternalFrame {

    private static final String PLIK = "./dane/DaneFirmy.ser";

    /**
     * The components have to exist before CzytajDane, because CzytajDane reads their texts as
     * defaults. The keys used here must match the ones set by pola.
     */
    public DaneFirmy() {
        initComponents();
        Map<String, String> dane = CzytajDane();
        editNazwa.setText(dane.get("Nazwa"));
        editRegon.setText(dane.get("Regon"));
        editEmail.setText(dane.get("Email"));
    }

    /**
     * Dane z pliku pod kluczami Nazwa, Regon i Email. Bez pliku są to puste pola okna; puste pole
     * Regon to 14 spacji, które validateForm_AKP uznaje za brak numeru.
     */
    @SuppressWarnings("unchecked")
    public Map<String, String> CzytajDane() {
        // The current field texts form the base map. A file that lacks a key therefore leaves that
        // key at the field's text instead of null, and so does a file that cannot be read.
        Map<String, String> dane = pola();
        File plik = new File(PLIK);
        if (plik.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(plik))) {
                // putAll overwrites only the keys the file contains. A read or class error is
                // printed, and the field values are returned instead.
                dane.putAll((Map<String, String>) in.readObject());
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return dane;
    }

    /**
     * Collects the three field texts under the keys Nazwa, Regon and Email. Both the read path and
     * the save path use this map, which keeps their key names in one place.
     */
    private Map<String, String> pola() {
        Map<String, String> dane = new HashMap<String, String>();
        dane.put("Nazwa", editNazwa.getText());
        dane.put("Regon", editRegon.getText());
        dane.put("Email", editEmail.getText());
        return dane;
    }

    private void initComponents() {
        labelNazwa = new javax.swing.JLabel();
        labelRegon = new javax.swing.JLabel();
        labelEmail = new javax.swing.JLabel();
        editNazwa = new javax.swing.JTextField();
        editRegon = new javax.swing.JFormattedTextField();
        editEmail = new javax.swing.JTextField();
        Zapisz = new javax.swing.JButton();
        Anuluj = new javax.swing.JButton();

        setClosable(true);
        setTitle("Dane firmy");

        labelNazwa.setText("Nazwa");
        labelRegon.setText("Regon");
        labelEmail.setText("E-mail");

        // Regon ma 14 cyfr; 9-cyfrowy uzupełnia się pięcioma zerami (zob. Pomoc).
        try {
            // With a mask of fourteen # characters, only digits can be typed, in fourteen
            // positions. The ParseException catch is only there because the MaskFormatter
            // constructor declares it.
            editRegon.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new MaskFormatter("##############")));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        Zapisz.setText("Zapisz");
        Zapisz.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ZapiszActionPerformed(evt);
            }
        });

        Anuluj.setText("Anuluj");
        Anuluj.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AnulujActionPerformed(evt);
            }
        });

        // Labels form one column and fields another. The name and e-mail fields grow from a width
        // of 350, while Regon keeps a fixed preferred width of 150. The buttons sit right-aligned
        // under the fields.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(labelNazwa)
                    .add(labelRegon)
                    .add(labelEmail))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(editNazwa, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
                    .add(editRegon, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                    .add(editEmail, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(Zapisz)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(Anuluj)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(labelNazwa)
                    .add(editNazwa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(labelRegon)
                    .add(editRegon, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(labelEmail)
                    .add(editEmail, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(Zapisz)
                    .add(Anuluj))
                .addContainerGap())
        );

        pack();
    }

    private void ZapiszActionPerformed(java.awt.event.ActionEvent evt) {
        // The file is created or overwritten with a new HashMap of the current field texts. If the
        // data directory is missing or the write fails, an IOException shows the error dialog and
        // the frame stays open with the user's input.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(PLIK))) {
            out.writeObject(pola());
            dispose();
        } catch (IOException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Nie udało się zapisać danych firmy.", "UWAGA", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Closes the frame without saving. The file keeps whatever it held before.
     */
    private void AnulujActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    private javax.swing.JButton Anuluj;
    private javax.swing.JButton Zapisz;
    private javax.swing.JTextField editEmail;
    private javax.swing.JTextField editNazwa;
    private javax.swing.JFormattedTextField editRegon;
    private javax.swing.JLabel labelEmail;
    private javax.swing.JLabel labelNazwa;
    private javax.swing.JLabel labelRegon;
}
