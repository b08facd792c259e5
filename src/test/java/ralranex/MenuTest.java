/*
 * Checks the main frame and the windows its menus open. It covers the start message without
 * company data, saving or cancelling in Dane firmy, a server address kept only on Zapisz, and the
 * about, contact and help windows. Each test starts from emptied folders and a new frame, so the
 * first message box has to be closed before menus are used. The two ways of ending the program run
 * in a child JVM that is started through this class's main.
 */
package ralranex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ralranex.Uzytkownik.*;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The main window and what its menus open.
 */
public class MenuTest {

    private RalraNexFrame ramka;

    @Before
    public void start() throws Exception {
        wyczysc();
        ramka = Uzytkownik.start();
    }

    @After
    public void koniec() throws Exception {
        zamknijWszystko();
    }

    @Test
    public void startBezDanychFirmyIStanu() throws Exception {
        // The title and this message appear when dane/ holds no company data.
        assertTrue(komunikat().contains("Brak pliku z danymi firmy"));
        assertTrue(ramka.getTitle().contains("AL. NIEPODLEGŁOŚCI 208 00-925 WARSZAWA"));
        StringBuilder napisy = new StringBuilder();
        for (JLabel l : wszystkie(ramka, JLabel.class)) {
            napisy.append(l.getText()).append('|');
        }
        // Labels are joined with | in component order, so this checks their order as well as their
        // text.
        assertTrue(napisy.toString().contains("AK-P/m|Ankieta koniunktury gospodarczej - przemysł|Główny Urząd Statystyczny 2009|"));
        assertTrue(RalraNexFrame.newMenuItem.isEnabled());
        // Nothing is saved yet, so Otwórz starts disabled.
        assertFalse(RalraNexFrame.openMenuItem.isEnabled());
    }

    @Test
    public void daneFirmyZapisaneIAnulowane() throws Exception {
        komunikat();
        klik(ramka, "Dane firmy");
        klik(ramka, "Dane firmy");
        // Choosing Dane firmy twice still leaves a single window.
        assertEquals(1, wszystkie(ramka, DaneFirmy.class).size());
        // Empty, the Regon field reads as the 14 blanks that the form's check looks for.
        assertEquals("              ", new DaneFirmy().CzytajDane().get("Regon"));
        klik(wszystkie(ramka, DaneFirmy.class).get(0), "Anuluj");
        assertTrue(wszystkie(ramka, DaneFirmy.class).isEmpty());

        daneFirmy(ramka, "Zakład Próbny", "98765432100000", "zp@example.pl");
        File plik = new File("dane/DaneFirmy.ser");
        // The saved bytes are kept to show that Anuluj later writes nothing.
        byte[] zapisane = Files.readAllBytes(plik.toPath());
        klik(ramka, "Dane firmy");
        DaneFirmy okno = wszystkie(ramka, DaneFirmy.class).get(0);
        assertEquals("Zakład Próbny", wszystkie(okno, javax.swing.JTextField.class).get(0).getText());
        // Field 0 is the company name; Anuluj must drop this change.
        wpisz(okno, 0, "Inna nazwa");
        klik(okno, "Anuluj");
        assertTrue(java.util.Arrays.equals(zapisane, Files.readAllBytes(plik.toPath())));

        // Read back through a new DaneFirmy, the saved values are untouched by the cancelled edit.
        Map<String, String> dane = new DaneFirmy().CzytajDane();
        assertEquals("Zakład Próbny", dane.get("Nazwa"));
        assertEquals("98765432100000", dane.get("Regon"));
        assertEquals("zp@example.pl", dane.get("Email"));
    }

    @Test
    public void adresSerweraZmienionyZostaje() throws Exception {
        komunikat();
        klik(ramka, "Ustawienia serwera");
        SettingsDialog ustawienia = okno(SettingsDialog.class);
        assertEquals(SettingsDialog.ADRES_DOMYSLNY, wszystkie(ustawienia, javax.swing.JTextField.class).get(0).getText());
        wpisz(ustawienia, 0, "http://127.0.0.1:1/inny");
        klik(ustawienia, "Anuluj");
        // Anuluj leaves the address at its default.
        assertEquals(SettingsDialog.ADRES_DOMYSLNY, SettingsDialog.adresSerwera());

        klik(ramka, "Ustawienia serwera");
        // Typing into the dialog found earlier works only because the menu shows that same dialog
        // again.
        wpisz(ustawienia, 0, "http://127.0.0.1:8089/ps");
        klik(ustawienia, "Zapisz");
        assertFalse(ustawienia.isVisible());
        assertEquals("http://127.0.0.1:8089/ps", SettingsDialog.adresSerwera());
        // A newly built dialog shows the saved address, so the setting outlives the window.
        assertEquals("http://127.0.0.1:8089/ps",
                wszystkie(new SettingsDialog(null, false), javax.swing.JTextField.class).get(0).getText());
    }

    @Test
    public void oProgramieKontaktIPomoc() throws Exception {
        komunikat();
        klik(ramka, "O programie");
        OProgramie oProgramie = okno(OProgramie.class);
        StringBuilder napisy = new StringBuilder();
        for (JLabel l : wszystkie(oProgramie, JLabel.class)) {
            napisy.append(l.getText()).append('|');
        }
        // The whole label sequence must match exactly, with the version taken from
        // OProgramie.WERSJA.
        assertEquals("AK-P/m|Ankieta koniunktury gospodarczej - przemysł|Wersja " + OProgramie.WERSJA + "|Główny Urząd Statystyczny 2009|",
                napisy.toString());
        klik(oProgramie, "Zamknij");
        assertFalse(oProgramie.isVisible());

        klik(ramka, "Kontakt");
        Kontakt kontakt = okno(Kontakt.class);
        assertTrue(wszystkie(kontakt, JTextArea.class).get(0).getText().contains("al. Niepodległości 208\n00-925 Warszawa"));
        klik(kontakt, "Zamknij");
        assertFalse(kontakt.isVisible());

        klik(ramka, "Pomoc");
        Pomoc pomoc = wszystkie(ramka, Pomoc.class).get(0);
        assertTrue(pomoc.isVisible());
        // Help holds two tabs.
        assertEquals(2, wszystkie(pomoc, javax.swing.JTabbedPane.class).get(0).getTabCount());
        klik(pomoc, "Zakończ");
        assertFalse(pomoc.isVisible());
    }

    /** Koniec pracy z programem and closing the window end the process, so each runs in one of its own. */
    @Test
    public void koniecPracyKonczyProgram() throws Exception {
        // The menu run uses Koniec pracy z programem and the okno run sends WINDOW_CLOSING; each
        // child must exit with code 0 within 60 seconds.
        for (String sposob : new String[] {"menu", "okno"}) {
            // The child JVM runs this class's main on the same class path, passing the mode as its
            // only argument.
            Process program = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                    System.getProperty("java.class.path"), MenuTest.class.getName(), sposob).inheritIO().start();
            assertTrue(sposob, program.waitFor(60, TimeUnit.SECONDS));
            assertEquals(sposob, 0, program.exitValue());
        }
    }

    /** Starts the program as its main does, then ends it from the menu or the window's close button. */
    public static void main(String[] args) throws Exception {
        RalraNexFrame.main(args);
        // Waits until main has shown the frame before clicking.
        RalraNexFrame ramka = okno(RalraNexFrame.class);
        // args[0] is required; running without it throws.
        if (args[0].equals("menu")) {
            klik(ramka, "Koniec pracy z programem");
        } else {
            naEdt(() -> {
                // The close event is dispatched on the event thread, as the close button would
                // send it.
                ramka.dispatchEvent(new WindowEvent(ramka, WindowEvent.WINDOW_CLOSING));
                return null;
            });
        }
        // If the program does not end by itself, the child exits with 3 after 30 seconds, which
        // fails the exit-value check.
        Thread.sleep(30000);
        System.exit(3);
    }
}
