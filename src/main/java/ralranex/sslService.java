/*
 * Sends the report file to the reporting server and shows the result in a dialog. The constructor
 * only builds the widgets. wyslij reads the current address from SettingsDialog and the file from
 * disk, wraps the file in a SOAP envelope, and posts it through StatWebService. During that call
 * the default authenticator may supply credentials. wyslij then puts either the reply or the error
 * into the text area and shows the dialog.
 */
package ralranex;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import org.jdesktop.layout.GroupLayout;

/**
 * Okno wysyłki: wysyła dane/akpm.xml na adres z Ustawień serwera i pokazuje odpowiedź serwera albo
 * błąd, gdy serwer odmówił lub był nieosiągalny.
 */
public class sslService extends javax.swing.JDialog {

    private static final String SOAP_ACTION = "http://ps.stat.gov.pl/ps/WyslijSprawozdanie";

    public sslService(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /**
     * Plik jedzie w kopercie SOAP zakodowany w Base64, więc serwer dostaje go bajt w bajt.
     */
    public void wyslij() {
        // The address is read once, so the address shown in the message is the same one the
        // request went to.
        String adres = SettingsDialog.adresSerwera();
        try {
            byte[] plik = Files.readAllBytes(Paths.get("./dane/akpm.xml"));
            // Base64 output uses only letters, digits, +, / and =, none of which need escaping in
            // XML. That is why the encoded file can be concatenated straight into the envelope.
            String koperta = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                    + "<WyslijSprawozdanie xmlns=\"http://ps.stat.gov.pl/ps/\"><dane>" + Base64.getEncoder().encodeToString(plik)
                    + "</dane></WyslijSprawozdanie></soap:Body></soap:Envelope>";
            txtOdpowiedz.setText("Odpowiedź serwera " + adres + ":\n" + new StatWebService().invoke(adres, SOAP_ACTION, koperta));
        } catch (IOException e) {
            e.printStackTrace();
            // A missing file, a malformed address and a server refusal all arrive here as
            // IOException. Their class name and message are shown after the address.
            txtOdpowiedz.setText("Nie udało się wysłać sprawozdania na serwer " + adres + ":\n" + e);
        }
        // The dialog appears only after the text is set. If it was created modal, this call blocks
        // until Zamknij hides it.
        setVisible(true);
    }

    private void initComponents() {
        jScrollPane1 = new javax.swing.JScrollPane();
        txtOdpowiedz = new javax.swing.JTextArea();
        Zamknij = new javax.swing.JButton();

        setTitle("Wysyłka sprawozdania");

        txtOdpowiedz.setEditable(false);
        txtOdpowiedz.setLineWrap(true);
        txtOdpowiedz.setRows(8);
        txtOdpowiedz.setColumns(50);
        jScrollPane1.setViewportView(txtOdpowiedz);

        Zamknij.setText("Zamknij");
        Zamknij.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                setVisible(false);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 450, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, Zamknij))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(Zamknij)
                .addContainerGap())
        );

        pack();
    }

    private javax.swing.JButton Zamknij;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea txtOdpowiedz;
}
