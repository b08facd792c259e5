/*
 * Builds a small dialog that shows fixed contact text in a read-only text area. The Zamknij button
 * hides the dialog rather than disposing of it, so the caller can show the same instance again.
 */
package ralranex;

import org.jdesktop.layout.GroupLayout;

/**
 * Okno z danymi kontaktowymi Głównego Urzędu Statystycznego.
 */
public class Kontakt extends javax.swing.JDialog {

    public Kontakt(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        txtKontakt = new javax.swing.JTextArea();
        Zamknij = new javax.swing.JButton();

        setTitle("Kontakt");

        txtKontakt.setEditable(false);
        // A non-opaque, non-editable text area looks like a multi-line label against the dialog
        // background.
        txtKontakt.setOpaque(false);
        txtKontakt.setText("Główny Urząd Statystyczny\nal. Niepodległości 208\n00-925 Warszawa");

        Zamknij.setText("Zamknij");
        Zamknij.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Only hides the dialog. Its components survive for the next time it is shown.
                setVisible(false);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The text area takes a default width of 260 and can grow, and the close button is
        // right-aligned under it.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(txtKontakt, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, Zamknij))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(txtKontakt)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(Zamknij)
                .addContainerGap())
        );

        pack();
    }

    private javax.swing.JButton Zamknij;
    private javax.swing.JTextArea txtKontakt;
}
