/*
 * Asks for the reporting server's login and password before a send. OK passes both to
 * AuthenticationInfo's static fields, clears the password field, hides the dialog and calls wyslij
 * on the sslService given to the constructor. The default authenticator then reads those fields
 * during the connection. Anuluj hides the dialog and sends nothing.
 */
package ralranex;

import org.jdesktop.layout.GroupLayout;

/**
 * Logowanie przed wysyłką: OK przekazuje login i hasło do AuthenticationInfo i wysyła akpm.xml
 * przez okno wysyłki; Anuluj niczego nie wysyła.
 */
public class Login extends javax.swing.JDialog {

    private final sslService sslS;

    public Login(java.awt.Frame parent, boolean modal, sslService sslS) {
        super(parent, modal);
        this.sslS = sslS;
        initComponents();
    }

    private void initComponents() {
        labelOpis = new javax.swing.JLabel();
        labelLogin = new javax.swing.JLabel();
        labelHaslo = new javax.swing.JLabel();
        editLogin = new javax.swing.JTextField();
        editHaslo = new javax.swing.JPasswordField();
        OK = new javax.swing.JButton();
        Anuluj = new javax.swing.JButton();

        setTitle("Logowanie");

        labelOpis.setText("Podaj login i hasło do serwera sprawozdawczego");
        labelLogin.setText("Login");
        labelHaslo.setText("Hasło");

        OK.setText("OK");
        OK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OKActionPerformed(evt);
            }
        });
        // Pressing Enter in either field triggers OK.
        getRootPane().setDefaultButton(OK);

        Anuluj.setText("Anuluj");
        Anuluj.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Cancelling does not call ustawDane, so nothing is sent and no new credentials
                // are handed to AuthenticationInfo.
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
                    .add(labelOpis)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(labelLogin)
                            .add(labelHaslo))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(editLogin, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                            .add(editHaslo, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)))
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(OK)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(Anuluj)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(labelOpis)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(labelLogin)
                    .add(editLogin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(labelHaslo)
                    .add(editHaslo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(OK)
                    .add(Anuluj))
                .addContainerGap())
        );

        pack();
    }

    private void OKActionPerformed(java.awt.event.ActionEvent evt) {
        // The credentials must be stored before wyslij, because AuthenticationInfo hands them out
        // only when the server asks during that call. It also clears the password after one use,
        // so every OK allows exactly one attempt.
        AuthenticationInfo.ustawDane(editLogin.getText(), editHaslo.getPassword());
        // Empties the field, so reopening the same dialog asks for the password again.
        editHaslo.setText("");
        setVisible(false);
        // The login dialog is already hidden when the send runs, and sslService then shows its own
        // window with the server's reply or the error.
        sslS.wyslij();
    }

    private javax.swing.JButton Anuluj;
    private javax.swing.JButton OK;
    private javax.swing.JPasswordField editHaslo;
    private javax.swing.JTextField editLogin;
    private javax.swing.JLabel labelHaslo;
    private javax.swing.JLabel labelLogin;
    private javax.swing.JLabel labelOpis;
}
