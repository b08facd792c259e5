/*
 * Edits the address of the reporting server in a dialog. adresSerwera reads the address file on
 * every call and falls back to ADRES_DOMYSLNY, so a saved change takes effect on the next send
 * without restarting. czySerwerSprawozdawczy compares a login request's host and port with that
 * address, and the authenticator uses it to decide whether to hand over credentials. Zapisz writes
 * the trimmed text to the file, and Anuluj restores the field from the file.
 */
package ralranex;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.JOptionPane;

import org.jdesktop.layout.GroupLayout;

/**
 * Adres URL serwera sprawozdawczego, na który Wyślij przesyła akpm.xml. Adres jest wpisany na
 * stałe; zmieniony przez użytkownika zostaje zapisany w dane/Serwer.txt.
 */
public class SettingsDialog extends javax.swing.JDialog {

    public static final String ADRES_DOMYSLNY = "https://ps.stat.gov.pl/ps/Service.asmx";
    private static final String PLIK = "./dane/Serwer.txt";

    public SettingsDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // The field opens on the address currently in effect, whether saved or built in.
        editAdres.setText(adresSerwera());
    }

    /**
     * Adres zapisany przez użytkownika, a gdy go nie ma, adres wpisany na stałe.
     */
    public static String adresSerwera() {
        try {
            // The file is read whole and trimmed, so a trailing newline or surrounding spaces do
            // not end up in the URL. Any read error, including a missing file, returns the
            // built-in address.
            return new String(Files.readAllBytes(Paths.get(PLIK)), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return ADRES_DOMYSLNY;
        }
    }

    /**
     * Czy host i port żądania logowania to serwer sprawozdawczy z ustawień; tylko jemu program
     * podaje login i hasło.
     */
    static boolean czySerwerSprawozdawczy(String host, int port) {
        try {
            URL adres = new URL(adresSerwera());
            // When the URL has no explicit port, getPort gives -1 and the scheme's default port is
            // used instead. For an https address without a port, only a request on port 443
            // matches, while an address ending in :8443 matches only 8443. The host is compared
            // case-insensitively, and an address that does not parse matches nothing.
            return adres.getHost().equalsIgnoreCase(host) && (adres.getPort() == -1 ? adres.getDefaultPort() : adres.getPort()) == port;
        } catch (MalformedURLException e) {
            return false;
        }
    }

    private void initComponents() {
        labelAdres = new javax.swing.JLabel();
        editAdres = new javax.swing.JTextField();
        Zapisz = new javax.swing.JButton();
        Anuluj = new javax.swing.JButton();

        setTitle("Ustawienia serwera");

        labelAdres.setText("Adres URL serwera sprawozdawczego");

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

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(labelAdres)
                    .add(editAdres, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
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
                .add(labelAdres)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(editAdres, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(Zapisz)
                    .add(Anuluj))
                .addContainerGap())
        );

        pack();
    }

    private void ZapiszActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // Files.write creates the file or truncates an existing one. A missing data directory
            // raises an IOException, which shows the message and leaves the dialog open.
            Files.write(Paths.get(PLIK), editAdres.getText().trim().getBytes(StandardCharsets.UTF_8));
            // Hidden only after a successful write, so the user does not lose the typed address
            // when saving fails.
            setVisible(false);
        } catch (IOException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Nie udało się zapisać adresu serwera.", "UWAGA", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Zamyka okno bez zapisu; przy następnym otwarciu widać zapisany adres.
     */
    private void AnulujActionPerformed(java.awt.event.ActionEvent evt) {
        editAdres.setText(adresSerwera());
        setVisible(false);
    }

    private javax.swing.JButton Anuluj;
    private javax.swing.JButton Zapisz;
    private javax.swing.JTextField editAdres;
    private javax.swing.JLabel labelAdres;
}
