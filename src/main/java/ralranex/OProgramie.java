/*
 * Builds a dialog that shows the program's symbol, name, version and issuer as stacked labels. The
 * version label is built from the WERSJA constant. The Zamknij button hides the dialog, so the
 * same instance can be shown again.
 */
package ralranex;

import org.jdesktop.layout.GroupLayout;

/**
 * Okno z nazwą programu i jego wersją.
 */
public class OProgramie extends javax.swing.JDialog {

    /**
     * Public, so the version text shown here can also be read by other code through the constant.
     */
    public static final String WERSJA = "1.0";

    public OProgramie(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        labelSymbol = new javax.swing.JLabel();
        labelNazwa = new javax.swing.JLabel();
        labelWersja = new javax.swing.JLabel();
        labelGus = new javax.swing.JLabel();
        Zamknij = new javax.swing.JButton();

        setTitle("O programie");

        // The symbol is the only label with its own large bold font and colour.
        labelSymbol.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 24));
        labelSymbol.setForeground(new java.awt.Color(0, 102, 102));
        labelSymbol.setText("AK-P/m");
        labelNazwa.setText("Ankieta koniunktury gospodarczej - przemysł");
        labelWersja.setText("Wersja " + WERSJA);
        labelGus.setText("Główny Urząd Statystyczny 2009");

        Zamknij.setText("Zamknij");
        Zamknij.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Hides the dialog rather than disposing of it.
                setVisible(false);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // All labels are left-aligned in one column, and the close button is right-aligned under
        // them.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(labelSymbol)
                    .add(labelNazwa)
                    .add(labelWersja)
                    .add(labelGus)
                    .add(GroupLayout.TRAILING, Zamknij))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(labelSymbol)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(labelNazwa)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(labelWersja)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(labelGus)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(Zamknij)
                .addContainerGap())
        );

        pack();
    }

    private javax.swing.JButton Zamknij;
    private javax.swing.JLabel labelGus;
    private javax.swing.JLabel labelNazwa;
    private javax.swing.JLabel labelSymbol;
    private javax.swing.JLabel labelWersja;
}
