/*
 * Builds the main Swing window: a desktop pane with a logo and title labels, plus a menu bar whose
 * items open internal frames or dialogs, or exit the JVM. Opening a form first disposes an AKPm
 * frame already on the desktop. It then makes sure daneUzytkownikow has an entry under
 * nazwaFormularza: an empty map for "Nowy", or the map read from ./dane/temp.ser for "Otwórz...".
 * Only then is a fresh AKPm built with this frame. A container listener keeps openForms and
 * openForm in step with internal frames added to or removed from the desktop, and the
 * window-opened handler checks the ./dane files before the user acts.
 */
package ralranex;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.Authenticator;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

import org.jdesktop.layout.GroupLayout;

/**
 * Top-level application window; main creates one on the event dispatch thread, and the constructor
 * builds the whole component tree before the authenticator is installed.
 */
public class RalraNexFrame extends JFrame {
    
    /**
     * Fixed key into daneUzytkownikow and the name handed to every AKPm this frame creates, so the
     * new and open actions always work on the same entry.
     */
    public static final String nazwaFormularza = "formularz_ak_pm.xml";
    // VARIABLES
    private JInternalFrame openForm = null;
    /**
     * Internal frames currently on the desktop, in the order they were added; maintained only by
     * the container listener, not by the code that adds frames.
     */
    private List<JInternalFrame> openForms = new ArrayList<JInternalFrame>();
    /**
     * Built on first use in settingsMenuItemActionPerformed and reused on every later call, so the
     * same instance keeps its state between openings.
     */
    private SettingsDialog settingsDialog;
    private OProgramie oProgramie;
    private Kontakt kontakt;
    private DaneFirmy danefirmy;
    /**
     * Per-form field data keyed by form name, then by a string key inside each form. The open
     * action may replace the whole map with the one read from disk, so any holder of the old
     * reference no longer sees the current data.
     */
    public Map<String, Map<String,PoleInfoZapis>> daneUzytkownikow = new HashMap<String, Map<String,PoleInfoZapis>>();
    private JMenuItem daneFirmyMenuItem;
    private JMenuItem kontaktMenuItem;
    private JMenuItem closeMenuItem;
    private JDesktopPane desktopPane;
    private JMenu fileMenu;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JMenuBar jMenuBar1;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JSeparator jSeparator3;
    private JToggleButton jToggleButton2;
    /**
     * Static, so other classes can reach these items without a reference to the frame. Each new
     * RalraNexFrame overwrites them.
     */
    public static JMenuItem newMenuItem;
    /**
     * Enabled or disabled in formWindowOpened depending on whether ./dane/temp.ser exists, since
     * opening without that file has nothing to load.
     */
    public static JMenuItem openMenuItem;
    private JMenuItem oProgramieMenuItem;
    private JMenu pomocMenu;
    private JMenuItem pomocMenuItem;
    private JMenu settingsMenu;
    private JMenuItem settingsMenuItem; 
    
    
    /** Creates new form RalraNexFrame */
    public RalraNexFrame() {
        initComponents();
        
        // Sets the position before the window is shown; formWindowOpened sets the same point again
        // after the window opens.
        setLocation(100, 10);
        
        // Sets the default authenticator for the whole JVM. Only a challenge from the reporting
        // server set in Ustawienia serwera is answered with these fixed credentials; other hosts get
        // none.
        Authenticator.setDefault (new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                // Returns null for any other host or port, so Java's networking gets no
                // credentials and the request goes on without authentication.
                if (!SettingsDialog.czySerwerSprawozdawczy(getRequestingHost(), getRequestingPort()))
                    return null;
                return new PasswordAuthentication ("USERNAME", "PASSWORD".toCharArray());
            }
        });
    }
    
    /**
     * Zamyka aktualnie aktywny formularz
     */
    private void CloseActiveForm() {
        
        // The isClosed check matters because openForm is not cleared when its frame leaves the
        // desktop, so it can still point at a frame that has been closed.
        if (openForm != null && !openForm.isClosed()) {
            desktopPane.getDesktopManager().closeFrame(openForm);
        }
    }
    
    /**
     * Replaces daneUzytkownikow with the map stored in ./dane/temp.ser. It returns true only when
     * a non-null object was read. A missing file, an unreadable stream or an unknown class prints
     * the stack trace and returns false, and in those cases the map already in memory is left
     * unchanged.
     */
    private boolean deserializujDane() {
        try {
            File file = new File("./dane/temp.ser");
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                // Unchecked cast: a file holding some other map type is not rejected here, only
                // when its entries are later used as PoleInfoZapis values.
                daneUzytkownikow = (Map<String,Map<String,PoleInfoZapis>>) in.readObject();
            }
            if (daneUzytkownikow == null) {
                return false;
            }
            else {
                return true;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
    
    private void exitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        System.exit(0);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        
        desktopPane = new JDesktopPane();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel1 = new JLabel();
        jToggleButton2 = new JToggleButton();
        jMenuBar1 = new JMenuBar();
        fileMenu = new JMenu();
        newMenuItem = new JMenuItem();
        openMenuItem = new JMenuItem();
        jSeparator2 = new JSeparator();
        jSeparator3 = new JSeparator();
        closeMenuItem = new JMenuItem();
        jSeparator1 = new JSeparator();
        settingsMenu = new JMenu();
        daneFirmyMenuItem = new JMenuItem();
        settingsMenuItem = new JMenuItem();
        pomocMenu = new JMenu();
        oProgramieMenuItem = new JMenuItem();
        pomocMenuItem = new JMenuItem();
        kontaktMenuItem = new JMenuItem();
        
        // Closing the window ends the whole JVM, the same as the "Koniec pracy z programem" item.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle("G\u0141\u00d3WNY URZ\u0104D STATYSTYCZNY, AL. NIEPODLEG\u0141O\u015aCI 208 00-925 WARSZAWA");
        setForeground(Color.white);
        // The window-opened event fires after the frame first becomes visible, so the file checks
        // and their message dialog appear over the shown window.
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent evt) {
                formWindowOpened(evt);
            }
        });
        
        desktopPane.setBackground(new Color(236, 233, 216));
        
        // Routes every child added to or removed from the desktop to the two handlers below. This
        // includes the labels and logo button added a few lines later, which the handlers ignore
        // because they are not internal frames.
        desktopPane.addContainerListener(new ContainerAdapter() {
            public void componentAdded(ContainerEvent evt) {
                desktopPaneComponentAdded(evt);
            }
            public void componentRemoved(ContainerEvent evt) {
                desktopPaneComponentRemoved(evt);
            }
        });
        
        jLabel2.setFont(new Font("Tahoma", Font.BOLD, 48));
        jLabel2.setForeground(new Color(0, 102, 102));
        jLabel2.setText("AK-P/m");
        jLabel2.setBounds(330, 280, 340, 60);
        // The labels and logo are placed with absolute bounds; the default JDesktopPane layout
        // does no positioning of its own, so the bounds alone fix their place and size.
        desktopPane.add(jLabel2, JLayeredPane.DEFAULT_LAYER);
        
        jLabel3.setFont(new Font("Tahoma", Font.BOLD, 18));
        jLabel3.setForeground(new Color(0, 102, 102));
        jLabel3.setText("Ankieta koniunktury gospodarczej - przemys\u0142");
        jLabel3.setBounds(220, 350, 560, 30);
        desktopPane.add(jLabel3, JLayeredPane.DEFAULT_LAYER);
        
        jLabel1.setFont(new Font("Tahoma", Font.BOLD, 14));
        jLabel1.setForeground(new Color(0, 102, 102));
        jLabel1.setText("G\u0142\u00f3wny Urz\u0105d Statystyczny 2009");
        jLabel1.setBounds(310, 400, 310, 30);
        desktopPane.add(jLabel1, JLayeredPane.DEFAULT_LAYER);
        
        // The image is loaded from the class path root; getResource returns null if the image is
        // not packaged with the classes.
        jToggleButton2.setIcon(new ImageIcon(getClass().getResource("/grafika/logo_gus.jpg"))); // NOI18N
        jToggleButton2.setBounds(5, 0, 850, 110);
        desktopPane.add(jToggleButton2, JLayeredPane.DEFAULT_LAYER);
        
        
        jMenuBar1.setPreferredSize(new Dimension(77, 39));
        
        fileMenu.setText("Formularz");
        
        // Ctrl+N, Ctrl+O and Ctrl+F4 trigger the new, open and exit actions from anywhere in the
        // window.
        newMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
        newMenuItem.setText("Nowy");
        newMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                newMenuItemActionPerformed(evt);
            }
        });
        
        fileMenu.add(newMenuItem);
        
        openMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
        openMenuItem.setText("Otw\u00f3rz...");        
        openMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openMenuItemActionPerformed(evt);
            }
        });
        
        fileMenu.add(openMenuItem);
        fileMenu.add(jSeparator2);
        fileMenu.add(jSeparator3);
        
        closeMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.CTRL_MASK));
        closeMenuItem.setText("Koniec pracy z programem");
        closeMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeMenuItemActionPerformed(evt);
            }
        });
        
        fileMenu.add(closeMenuItem);
        fileMenu.add(jSeparator1);
        
        jMenuBar1.add(fileMenu);
        
        settingsMenu.setText("Ustawienia");
        
        daneFirmyMenuItem.setText("Dane firmy");
        daneFirmyMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                daneFirmyMenuItemActionPerformed(evt);
            }
        });
        settingsMenu.add(daneFirmyMenuItem);
        
        settingsMenuItem.setText("Ustawienia serwera");
        settingsMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                settingsMenuItemActionPerformed(evt);
            }
        });
        settingsMenu.add(settingsMenuItem);
        
        jMenuBar1.add(settingsMenu);
        
        pomocMenu.setText("Pomoc");
        oProgramieMenuItem.setText("O programie");
        oProgramieMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                oProgramieMenuItemActionPerformed(evt);
            }
        });
        pomocMenu.add(oProgramieMenuItem);
        
         pomocMenuItem.setText("Pomoc");
        pomocMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pomocMenuItemActionPerformed(evt);
            }
        });
        pomocMenu.add(pomocMenuItem);
        
        kontaktMenuItem.setText("Kontakt");
        kontaktMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                kontaktMenuItemActionPerformed(evt);
            }
        });
        pomocMenu.add(kontaktMenuItem);
        
        jMenuBar1.add(pomocMenu);
        
        setJMenuBar(jMenuBar1);
        
        // The desktop stretches horizontally from a preferred width of 852, while its height is
        // fixed at 638 with a gap of at least 22 below it.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(desktopPane, GroupLayout.DEFAULT_SIZE, 852, Short.MAX_VALUE)
                .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                .add(desktopPane, GroupLayout.PREFERRED_SIZE, 638, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(22, Short.MAX_VALUE))
                );
        
        // pack sizes the frame from the layout's preferred sizes, so the window starts just large
        // enough for the 852 by 638 desktop plus gaps and the menu bar.
        pack();
    }
    
    /**
     * Every internal frame added becomes the tracked openForm, so openForm is the most recently
     * added frame, not necessarily the one the user focused last.
     */
    private void desktopPaneComponentAdded(ContainerEvent evt) {
        Component child = evt.getChild();
        if (child instanceof JInternalFrame) {
            JInternalFrame internalFrame = (JInternalFrame)child;
            openForms.add(internalFrame);
            openForm = internalFrame;
        }
    }
    
    /**
     * Removes the frame from openForms but leaves openForm pointing at it, which is why
     * CloseActiveForm also checks isClosed.
     */
    private void desktopPaneComponentRemoved(ContainerEvent evt) {
        Component child = evt.getChild();
        
        if (child instanceof JInternalFrame) {
            JInternalFrame internalFrame = (JInternalFrame)child;
            if (openForms.contains(internalFrame)) {
                openForms.remove(internalFrame);
            }
            
        }
    }
    
    private void settingsMenuItemActionPerformed(ActionEvent evt) {
        if (settingsDialog == null) {
            settingsDialog = new SettingsDialog(this, true);
            settingsDialog.pack();
            settingsDialog.setLocationRelativeTo(this);
        }
        settingsDialog.setVisible(true);
    }
    
    private void jMenuItem1ActionPerformed(ActionEvent evt) {
        String url = "http://localhost/hws/Service.asmx";
        String soapAction="http://tempuri.org/HelloWorld";
        
        String soapEnvelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><HelloWorld xmlns=\"http://tempuri.org/\" /></soap:Body></soap:Envelope>";
        
        StatWebService ws = new StatWebService();
        try {
            String response = ws.invoke(url, soapAction, soapEnvelope);
            JOptionPane.showMessageDialog(this, response);
        } catch (MalformedURLException ex) {
            JOptionPane.showMessageDialog(this, ex.toString());
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(this, ex.toString());
        }
    }
    
    /**
     * Keeps at most one DaneFirmy frame from this menu: it scans the desktop's children, re-shows
     * and activates the first DaneFirmy found, and only builds a new one when none is present.
     */
    private void daneFirmyMenuItemActionPerformed(ActionEvent evt) {
        Component components[] = desktopPane.getComponents();
        boolean existFrame = false;
        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof DaneFirmy) {
                components[i].setVisible(true);
                desktopPane.getDesktopManager().activateFrame((DaneFirmy) components[i]);
                existFrame=true;
                break;
            }
        } if (!existFrame) {
            DaneFirmy daneFirmy = new DaneFirmy();
            daneFirmy.setVisible(true);
            desktopPane.add(daneFirmy);
            desktopPane.getDesktopManager().activateFrame(daneFirmy);
        }
    }
    
    private void closeMenuItemActionPerformed(ActionEvent evt) {
        System.exit(0);
        
    }
    
    /**
     * Disposes only the first AKPm found among the desktop's children, then loads saved data only
     * when no map exists yet for nazwaFormularza. If an entry is already in memory, the file is
     * not read again and the form reopens with the in-memory data.
     */
    private void openMenuItemActionPerformed(ActionEvent evt) {
        
        // zamknij otwarte okno typu AKPm i uruchom nowe
        
        
        Component components[] = desktopPane.getComponents();
        
        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof AKPm) {
                ((AKPm)components[i]).dispose();
                break;
            }
        }
        if (daneUzytkownikow.get(nazwaFormularza) == null) {
            // When loading fails, an empty map is stored under the key so the AKPm built below
            // starts with no saved values.
            if (!deserializujDane()) {
                daneUzytkownikow.put(nazwaFormularza, new HashMap<String,PoleInfoZapis>());
            }
        }
        
        AKPm formFrame = new AKPm(this, nazwaFormularza);
        // The frame is shown before it is added; adding it fires desktopPaneComponentAdded, which
        // records it as openForm.
        formFrame.show();
        desktopPane.add(formFrame);
        desktopPane.getDesktopManager().activateFrame(formFrame);
        
        
    }
    
    /**
     * Unlike the open action, this always overwrites the entry for nazwaFormularza with an empty
     * map, dropping any unsaved in-memory values for that form before the new AKPm reads them.
     */
    private void newMenuItemActionPerformed(ActionEvent evt) {
        
        
        Component[] components = desktopPane.getComponents();
        
        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof AKPm) {
                ((AKPm)components[i]).dispose();
                break;
            }
        }
        
        daneUzytkownikow.put(nazwaFormularza, new HashMap<String,PoleInfoZapis>());
        AKPm formFrame = new AKPm(this, nazwaFormularza);
        formFrame.show();
        desktopPane.add(formFrame);
        desktopPane.getDesktopManager().activateFrame(formFrame);
        
        
    }
    
    /**
     * Same single-instance rule as the DaneFirmy action: an existing Pomoc frame on the desktop is
     * re-shown and activated instead of creating a second one.
     */
    private void pomocMenuItemActionPerformed(ActionEvent evt) {
        Component components[] = desktopPane.getComponents();
        boolean existFrame = false;
        for (int i = 0; i < components.length; i++) {
            if (components[i] instanceof Pomoc) {
                components[i].setVisible(true);
                desktopPane.getDesktopManager().activateFrame((Pomoc) components[i]);
                existFrame=true;
                break;
            }
        } if (!existFrame) {
            Pomoc pomoc = new Pomoc();
            pomoc.setVisible(true);
            desktopPane.add(pomoc);
            desktopPane.getDesktopManager().activateFrame(pomoc);
        }
    }
    
    /**
     * Built once on first use and reused, like settingsDialog and kontakt, so later clicks only
     * make the existing window visible again.
     */
    private void oProgramieMenuItemActionPerformed(ActionEvent evt) {
        if (oProgramie == null) {
            oProgramie = new OProgramie(this,true);
            oProgramie.pack();
            oProgramie.setLocationRelativeTo(this);
        }
        oProgramie.setVisible(true);
    }
    
    /**
     * Runs once, after the first showing. It warns when ./dane/DaneFirmy.ser is absent, though it
     * checks only that the file exists, not its content. It also sets openMenuItem's enabled state
     * from the presence of ./dane/temp.ser; both paths are relative to the process's working
     * directory.
     */
    private void formWindowOpened(WindowEvent evt) {
        File dane = new File("./dane/DaneFirmy.ser");
        if(!dane.exists()){
            JOptionPane.showMessageDialog(this, "Brak pliku z danymi firmy lub plik zostal uszkodzony. \n Nale\u017cy uzupe\u0142ni\u0107 dane firmy.");
        }
        File f = new File("./dane/temp.ser");
        if(f.exists()){
            openMenuItem.setEnabled(true);
        }else{
          openMenuItem.setEnabled(false);
        }
        setLocation(100,10);
    }
    
    private void kontaktMenuItemActionPerformed(ActionEvent evt) {
        if (kontakt == null) {
            kontakt = new Kontakt(this,true);
            kontakt.pack();
            kontakt.setLocationRelativeTo(this);
        }
        kontakt.setVisible(true);
    }
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds and shows the frame on the event dispatch thread, so all Swing components are
        // created on the thread that later handles their events.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new RalraNexFrame().setVisible(true);
            }
        });
    }
    
}
