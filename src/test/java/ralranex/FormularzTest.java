/*
 * Drives the AK-P/m questionnaire through its own windows, using Uzytkownik to click buttons and
 * close message boxes. It checks the form's check rules, the XML, PDF and state files it writes,
 * and how it reopens. Each test starts from emptied dane/ and archiwum/ folders, a new main frame
 * and company data saved through Dane firmy. Answers sit in ramka.daneUzytkownikow under the
 * form's name, keyed by question id, with one radio group per question whose action commands are
 * the answer codes.
 */
package ralranex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ralranex.Uzytkownik.*;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ButtonModel;
import javax.swing.JDesktopPane;
import javax.swing.JFormattedTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The questionnaire from the menu to its files, and the check rules.
 */
public class FormularzTest {

    /**
     * Main frame of the current test; a test that plays a restart replaces it.
     */
    private RalraNexFrame ramka;

    @Before
    public void start() throws Exception {
        wyczysc();
        ramka = Uzytkownik.start();
        // With no company data file after wyczysc, the start shows a message box that must be
        // closed before any menu can be used.
        komunikat();
        // These Regon and e-mail values are what the form fills in and the XML marks as automatic.
        daneFirmy(ramka, "Huta Testowa S.A.", "12345678900000", "biuro@huta.example");
    }

    @After
    public void koniec() throws Exception {
        // Disposing every window lets the next test build its frame from nothing.
        zamknijWszystko();
    }

    /**
     * The selected button's action command is the answer code; null means the question has no
     * answer.
     */
    private String wybrana(String pole) {
        ButtonModel m = ramka.daneUzytkownikow.get(RalraNexFrame.nazwaFormularza).get(pole).getFieldRadioGroup().getSelection();
        return m == null ? null : m.getActionCommand();
    }

    /**
     * Reads one page of the printed form, numbered from 1 as PdfReader counts them, and closes the
     * reader even when extraction throws.
     */
    private static String pdf(int strona) throws Exception {
        PdfReader czytnik = new PdfReader("dane/AKPm.pdf");
        try {
            return new PdfTextExtractor(czytnik).getTextFromPage(strona);
        } finally {
            czytnik.close();
        }
    }

    @Test
    public void nowyFormularzMaPytaniaIDaneFirmy() throws Exception {
        klik(ramka, "Nowy");
        AKPm formularz = formularz(ramka);
        assertEquals("AK-P/m", formularz.getTitle());
        Map<String, PoleInfoZapis> pola = ramka.daneUzytkownikow.get(RalraNexFrame.nazwaFormularza);
        // One entry per question, p1 to p18.
        assertEquals(18, pola.size());
        for (int i = 1; i <= 18; i++) {
            int odpowiedzi = Collections.list(pola.get("p" + i).getFieldRadioGroup().getElements()).size();
            // Questions 4, 5 and 13 offer four answers and the rest offer three; for example, i =
            // 13 expects 4.
            assertEquals("pytanie " + i, i == 4 || i == 5 || i == 13 ? 4 : 3, odpowiedzi);
        }
        // Both fields come from the company data saved in start().
        assertEquals("12345678900000", AKPm.editRegon.getText());
        assertEquals("biuro@huta.example", AKPm.editEmail.getText());
        // While a form is open, Nowy and Otwórz are disabled.
        assertFalse(RalraNexFrame.newMenuItem.isEnabled());
        assertFalse(RalraNexFrame.openMenuItem.isEnabled());
    }

    @Test
    public void sprawdzWskazujeBledyAPotemPozwalaZapisac() throws Exception {
        klik(ramka, "Nowy");
        AKPm formularz = formularz(ramka);
        // With only question 1 answered, the check reports each of questions 2 to 18 as missing
        // and fails.
        odpowiedz(ramka, "p1=2");
        klik(formularz, "Sprawdź");
        assertTrue(komunikat().contains("Należy poprawić błędy"));
        assertTrue(bledy(formularz).contains("Nie udzielono odpowiedzi na pytanie Nr: 2\n"));
        assertTrue(bledy(formularz).contains("Nie udzielono odpowiedzi na pytanie Nr: 18\n"));
        // A failed check leaves Zapisz XML disabled.
        assertFalse(przycisk(formularz, "Zapisz XML").isEnabled());

        // Question 8 unanswered is only a discretionary note: the form passes.
        for (int i = 1; i <= 18; i++) {
            if (i != 8) {
                odpowiedz(ramka, "p" + i + "=2");
            }
        }
        klik(formularz, "Sprawdź");
        assertTrue(komunikat().contains("Plik poprawny"));
        // An error is worded with Nr:, while a discretionary note names the question without it
        // and adds błąd uznaniowy.
        assertTrue(bledy(formularz).contains("Nie udzielono odpowiedzi na pytanie 8\n    błąd uznaniowy"));
        assertFalse(bledy(formularz).contains("Nr: 8"));
        assertTrue(przycisk(formularz, "Zapisz XML").isEnabled());
    }

    @Test
    public void regulyKontroliLogicznej() throws Exception {
        klik(ramka, "Nowy");
        AKPm formularz = formularz(ramka);
        // Each row gives the expected error text, then the answers that trigger it. For example,
        // row one sets p1=1 with p2, p3, p7 and p9 at 3, and the check must report wariant 1
        // (dobra). The texts are matched as they stand, spacing included.
        String[][] reguly = {
            {"wariant 1 (dobra)", "p1=1", "p2=3", "p3=3", "p7=3", "p9=3"},
            {"wariant 3 (zła)", "p1=3", "p2=1", "p3=1", "p7=1", "p9=1"},
            {"(poprawi się) to  we wszystkich", "p11=1", "p12=3", "p14=3", "p15=3", "p18=3"},
            {"(pogorszy się) to  we wszystkich", "p11=3", "p12=1", "p14=1", "p15=1", "p18=1"},
            {"stan zapasów wyrobów gotowych", "p8=1", "p2=3", "p12=3", "p15=1"},
            {"(pogorszy  się)  to", "p11=3", "p18=1"},
        };
        for (String[] regula : reguly) {
            // Every row starts from all answers at 2, so only the row's own answers differ.
            odpowiedzWszystkie(ramka);
            // Column 0 is the expected text, so the answers start at index 1.
            odpowiedz(ramka, java.util.Arrays.copyOfRange(regula, 1, regula.length));
            klik(formularz, "Sprawdź");
            assertTrue(komunikat().contains("Należy poprawić błędy"));
            assertTrue(regula[0], bledy(formularz).contains(regula[0]));
        }
        // A rule needs all of its answers at once.
        odpowiedzWszystkie(ramka);
        // This is the first rule without p9=3: p9 stays at 2, so no rule fires.
        odpowiedz(ramka, "p1=1", "p2=3", "p3=3", "p7=3");
        klik(formularz, "Sprawdź");
        assertTrue(komunikat().contains("Plik poprawny"));
    }

    @Test
    public void zapiszXmlTylkoPoprawnyFormularz() throws Exception {
        klik(ramka, "Nowy");
        AKPm formularz = formularz(ramka);
        odpowiedzWszystkie(ramka);
        klik(formularz, "Sprawdź");
        komunikat();
        // Changed into an error after the check: Zapisz XML checks again and writes nothing.
        odpowiedz(ramka, "p11=3", "p18=1");
        klik(formularz, "Zapisz XML");
        assertTrue(komunikat().contains("Należy poprawić błędy"));
        assertFalse(new File("dane/akpm.xml").exists());

        // p18=2 breaks the rule, and p13=4 shows that a four-answer code reaches the XML.
        odpowiedz(ramka, "p18=2", "p13=4");
        klik(formularz, "Zapisz XML");
        // Saving shows three messages in turn, naming the XML, the PDF and the temporary state
        // file.
        assertTrue(komunikat().contains("akpm.xml"));
        assertTrue(komunikat().contains("AKPm.pdf"));
        assertTrue(komunikat().contains("pliku tymczasowym"));
        String xml = new String(Files.readAllBytes(new File("dane/akpm.xml").toPath()), StandardCharsets.UTF_8);
        assertTrue(xml.contains("formularzSymbol=\"AK-P/m\""));
        // Regon and e-mail carry automatyczne=true, while answers are written without that
        // attribute.
        assertTrue(xml.contains("id=\"regon\" automatyczne=\"true\">12345678900000<"));
        assertTrue(xml.contains("id=\"email_o\" automatyczne=\"true\">biuro@huta.example<"));
        for (int i = 1; i <= 18; i++) {
            // The expected code is 3 for p11, 4 for p13 and 2 for every other question.
            String kod = i == 11 ? "3" : i == 13 ? "4" : "2";
            assertTrue("p" + i, xml.contains("id=\"p" + i + "\">" + kod + "<"));
        }
        // Date.getMonth counts from zero, so a save in the first month of a year is archived as
        // akpm0.xml.
        File archiwum = new File("archiwum/akpm" + new java.util.Date().getMonth() + ".xml");
        assertEquals(xml, new String(Files.readAllBytes(archiwum.toPath()), StandardCharsets.UTF_8));
        // A complete form prints page 2 without the niekompletny mark.
        assertFalse(pdf(2).contains("niekompletny"));
        assertTrue(new File("dane/temp.ser").exists());
        assertTrue(przycisk(formularz, "Wyślij").isEnabled());
    }

    @Test
    public void drukDoPdfZDanymiFirmyIOdpowiedziami() throws Exception {
        klik(ramka, "Nowy");
        // With only p1 and p18 answered, the print marks chosen answers with x, the others with o,
        // and flags the form as incomplete.
        odpowiedz(ramka, "p1=1", "p18=3");
        klik(formularz(ramka), "Zapisz do wydruku");
        assertTrue(komunikat().contains("AKPm.pdf"));
        String strona1 = pdf(1);
        String strona2 = pdf(2);
        assertTrue(strona1.contains("Huta Testowa S.A."));
        assertTrue(strona1.contains("12345678900000"));
        assertTrue(strona1.contains("biuro@huta.example"));
        assertTrue(strona1.contains("Ogólna sytuacja gospodarcza przedsiębiorstwa"));
        // Whitespace runs are collapsed to one space so the match does not depend on how
        // extraction breaks lines.
        assertTrue(strona1.replaceAll("\\s+", " ").contains("dobra x przeciętna o zła o"));
        assertTrue(strona2.replaceAll("\\s+", " ").contains("poprawi się o nie zmieni się o pogorszy się x"));
        assertTrue(strona2.contains("niekompletny"));
    }

    @Test
    public void zapiszStanIOtworzPoRestarcie() throws Exception {
        klik(ramka, "Nowy");
        odpowiedz(ramka, "p1=3", "p13=4");
        klik(formularz(ramka), "Zapisz stan");
        assertTrue(komunikat().contains("pliku tymczasowym"));
        // Closing all windows and then building a new frame plays the program's restart.
        zamknijWszystko();

        ramka = Uzytkownik.start();
        // With state saved, Otwórz is enabled at start even though no answers are held in memory.
        assertTrue(naEdt(() -> RalraNexFrame.openMenuItem.isEnabled()));
        assertTrue(ramka.daneUzytkownikow.isEmpty());
        klik(ramka, "Otwórz...");
        formularz(ramka);
        assertEquals("3", wybrana("p1"));
        assertEquals("4", wybrana("p13"));
        // p2 was not answered before saving, so it comes back with no selection.
        assertNull(wybrana("p2"));
    }

    @Test
    public void zamknijIOtworzZPamieci() throws Exception {
        klik(ramka, "Nowy");
        odpowiedz(ramka, "p7=1");
        // Zamknij hides the form instead of removing it, and re-enables both menu items.
        klik(formularz(ramka), "Zamknij");
        assertTrue(wszystkie(ramka, AKPm.class).stream().noneMatch(AKPm::isVisible));
        assertTrue(RalraNexFrame.newMenuItem.isEnabled());
        assertTrue(RalraNexFrame.openMenuItem.isEnabled());

        // Nothing was written to disk, so Otwórz brings p7 back from the answers kept in memory.
        klik(ramka, "Otwórz...");
        assertEquals("1", wybrana("p7"));
        // Unlike Zamknij, the window's own close action removes the form from the desktop.
        naEdt(() -> {
            formularz(ramka).doDefaultCloseAction();
            return null;
        });
        assertTrue(wszystkie(ramka, AKPm.class).isEmpty());
        assertTrue(RalraNexFrame.newMenuItem.isEnabled());
        assertTrue(RalraNexFrame.openMenuItem.isEnabled());
    }

    /** A definition as the ak_pk form has: content only, question 8 there and a section of numbers. */
    @Test
    public void formularzZPolamiLiczbowymi() throws Exception {
        // Written to the working folder under the name AKPm is built with, this definition has one
        // choice question and one two-digit number field.
        String nazwa = "formularz_ak_pk.xml";
        Files.write(Paths.get(nazwa), ("<formularz symbol=\"AK-P/k\" wersja=\"1\"><naglowek/><tresc><elementy>"
                + "<sekcja id=\"s1\" nazwa=\"Ocena\"><elementy><poleWybor id=\"p8\" numer=\"8\" nazwa=\"Zapasy\" pojedynczy=\"true\">"
                + "<wartosci><wartosc kod=\"1\" nazwa=\"zbyt duży\"/></wartosci></poleWybor></elementy></sekcja>"
                + "<sekcja id=\"s2\" nazwa=\"Liczby\"><elementy><poleLiczba id=\"p4\" numer=\"4\" nazwa=\"Zapas w dniach\" dlugosc=\"2\"/>"
                + "</elementy></sekcja></elementy></tresc></formularz>").getBytes(StandardCharsets.UTF_8));
        // An empty answer map is registered under the definition's name before the form is built.
        ramka.daneUzytkownikow.put(nazwa, new HashMap<String, PoleInfoZapis>());
        // Built, shown and added to the desktop on the event thread.
        AKPm formularz = naEdt(() -> {
            AKPm f = new AKPm(ramka, nazwa);
            f.show();
            wszystkie(ramka, JDesktopPane.class).get(0).add(f);
            return f;
        });
        JFormattedTextField liczba = wszystkie(formularz, JFormattedTextField.class).get(0);
        // The leading zero must reach the XML unchanged.
        wpisz(liczba, 0, "07");
        klik(formularz, "Sprawdź");
        assertTrue(komunikat().contains("Plik poprawny"));
        klik(formularz, "Zapisz XML");
        assertTrue(komunikat().contains("akpm.xml"));
        // The remaining two messages after Zapisz XML are closed unread.
        komunikat();
        komunikat();
        assertTrue(new String(Files.readAllBytes(Paths.get("dane/akpm.xml")), StandardCharsets.UTF_8).contains("id=\"p4\">07<"));

        // Unchanged, Wyślij asks for the login; changed, it warns and lists the number.
        klik(formularz, "Wyślij");
        // Unchanged since saving, Wyślij goes straight to Login, and Anuluj there sends nothing.
        klik(okno(Login.class), "Anuluj");
        wpisz(liczba, 0, "08");
        klik(formularz, "Wyślij");
        assertTrue(komunikat().contains("Dokonano zmian w formularzu"));
        assertTrue(bledy(formularz).contains("Pytanie nr 4. Zapas w dniach"));

        // Built again, as Otwórz does, the field keeps what was typed.
        assertEquals("08", naEdt(() -> wszystkie(new AKPm(ramka, nazwa), JFormattedTextField.class).get(0).getText()));
    }

    @Test
    public void bezDanychFirmyBrakRegonu() throws Exception {
        // Removing the company data saved in start() leaves the Regon blank, which the check
        // reports even with every question answered.
        new File("dane/DaneFirmy.ser").delete();
        klik(ramka, "Nowy");
        AKPm formularz = formularz(ramka);
        odpowiedzWszystkie(ramka);
        klik(formularz, "Sprawdź");
        assertTrue(komunikat().contains("Należy poprawić błędy"));
        assertTrue(bledy(formularz).contains("Błąd: brak numeru Regon"));
    }
}
