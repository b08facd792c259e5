/*
 * Sends a saved report through Wyślij to a local reporting server started as a separate Java
 * process. It checks what the server receives and how login, rejection, cancelling and edited
 * forms are handled. Setup empties the working folders and the server's upload folder, and starts
 * the server on a free port with one accepted login. It waits for the server's first output line,
 * then saves company data and points Ustawienia serwera at that port.
 */
package ralranex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ralranex.Uzytkownik.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.Authenticator;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;

import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Wyślij sends dane/akpm.xml to the stand-in server of stubs/, at the address set in
 * Ustawienia serwera, with the login typed into Login.
 */
public class WysylkaTest {

    private RalraNexFrame ramka;
    private Process serwer;
    /**
     * The server stores each received report in this folder.
     */
    private final File folder = new File("serwer");

    @Before
    public void start() throws Exception {
        wyczysc();
        folder.mkdirs();
        for (File f : folder.listFiles()) {
            f.delete();
        }
        int port;
        // Binding port 0 picks a free port; the socket is closed before the server takes it over.
        try (ServerSocket wolny = new ServerSocket(0)) {
            port = wolny.getLocalPort();
        }
        serwer = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                System.getProperty("katalog.projektu") + "/stubs/SerwerSprawozdawczy.java",
                String.valueOf(port), "jan", "tajne", folder.getPath()).redirectErrorStream(true).start();
        // Blocks on the server's first output line so the program does not connect before the
        // server is listening.
        new BufferedReader(new InputStreamReader(serwer.getInputStream())).readLine();

        ramka = Uzytkownik.start();
        komunikat();
        daneFirmy(ramka, "Huta Testowa S.A.", "12345678900000", "biuro@huta.example");
        klik(ramka, "Ustawienia serwera");
        SettingsDialog ustawienia = okno(SettingsDialog.class);
        // The address is saved through the dialog, as a user would set it.
        wpisz(ustawienia, 0, "http://127.0.0.1:" + port + "/ps/Service.asmx");
        klik(ustawienia, "Zapisz");
    }

    @After
    public void koniec() throws Exception {
        zamknijWszystko();
        // Windows are closed first, then the server process is stopped.
        serwer.destroy();
    }

    /** Wyślij, then the login dialog answered with OK or Anuluj; returns what the send window shows. */
    private String wyslij(AKPm formularz, String login, String haslo, String przycisk) throws Exception {
        klik(formularz, "Wyślij");
        Login logowanie = okno(Login.class);
        wpisz(logowanie, 0, login);
        wpisz(logowanie, 1, haslo);
        klik(logowanie, przycisk);
        if (przycisk.equals("Anuluj")) {
            assertFalse(logowanie.isVisible());
            return null;
        }
        // After OK, the send window shows the server's reply in its first text area; closing it
        // returns control to the form.
        sslService wysylka = okno(sslService.class);
        String odpowiedz = wszystkie(wysylka, JTextArea.class).get(0).getText();
        klik(wysylka, "Zamknij");
        return odpowiedz;
    }

    @Test
    public void wyslijZapisanySprawozdanie() throws Exception {
        // The main window's login goes to the reporting server alone.
        assertNull(Authenticator.requestPasswordAuthentication("inny.example", null, 80, "http", "", "Basic",
                new URL("http://inny.example/"), Authenticator.RequestorType.SERVER));
        klik(ramka, "Nowy");
        AKPm formularz = formularz(ramka);
        odpowiedzWszystkie(ramka);
        klik(formularz, "Sprawdź");
        komunikat();
        klik(formularz, "Zapisz XML");
        // Zapisz XML shows three messages, which are closed unread.
        komunikat();
        komunikat();
        komunikat();

        String odpowiedz = wyslij(formularz, "jan", "tajne", "OK");
        // The reply names the form, the Regon and the size of dane/akpm.xml in bytes.
        assertTrue(odpowiedz, odpowiedz.contains("Przyjęto sprawozdanie AK-P/m, Regon 12345678900000, "
                + new File("dane/akpm.xml").length() + " bajtów"));
        assertEquals(1, folder.listFiles().length);
        // The stored file is a byte-for-byte copy of the saved XML.
        assertArrayEquals(Files.readAllBytes(new File("dane/akpm.xml").toPath()), Files.readAllBytes(folder.listFiles()[0].toPath()));

        odpowiedz = wyslij(formularz, "jan", "zle", "OK");
        // A wrong password gets HTTP 401, reported in the send window.
        assertTrue(odpowiedz, odpowiedz.startsWith("Nie udało się wysłać") && odpowiedz.contains("401"));
        wyslij(formularz, "jan", "tajne", "Anuluj");
        // Neither the rejected login nor the cancelled one adds a file, so exactly one remains.
        assertEquals(1, folder.listFiles().length);

        // Changed into an error, Zapisz XML refuses, so the file on disk is the old one: not sent.
        odpowiedz(ramka, "p11=3", "p18=1");
        klik(formularz, "Zapisz XML");
        assertTrue(komunikat().contains("Należy poprawić błędy"));
        klik(formularz, "Wyślij");
        assertTrue(komunikat().contains("Dokonano zmian w formularzu"));
        assertEquals(1, folder.listFiles().length);

        // Changed after Zapisz XML: listed, with the warning, and not sent.
        odpowiedz(ramka, "p1=1");
        klik(formularz, "Wyślij");
        assertTrue(komunikat().contains("Dokonano zmian w formularzu"));
        assertTrue(bledy(formularz).contains("Pytanie nr 1. Ogólna sytuacja gospodarcza przedsiębiorstwa"));
        // The list gives the saved code against the code now on the form, here 2 in the file
        // against 1 for question 1.
        assertTrue(bledy(formularz).contains("wartość odpowiedzi w pliku XML równa się 2 a na formularzu 1"));
        assertEquals(1, folder.listFiles().length);
    }
}
