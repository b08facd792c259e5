package ralranex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Drives the program through its own windows, as a user would: clicks buttons and menu items on
 * the event thread, answers the questions and reads and closes the messages that come up.
 */
final class Uzytkownik {

    private Uzytkownik() {
    }

    /** Empties dane/ and archiwum/ of the working folder (target/praca). */
    static void wyczysc() {
        for (String katalog : new String[] {"dane", "archiwum"}) {
            File k = new File(katalog);
            k.mkdirs();
            for (File f : k.listFiles()) {
                f.delete();
            }
        }
    }

    static <T> T naEdt(Callable<T> zadanie) throws Exception {
        AtomicReference<T> wynik = new AtomicReference<T>();
        AtomicReference<Exception> blad = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                wynik.set(zadanie.call());
            } catch (Exception e) {
                blad.set(e);
            }
        });
        if (blad.get() != null) {
            throw blad.get();
        }
        return wynik.get();
    }

    /** The main window as main() shows it. */
    static RalraNexFrame start() throws Exception {
        return naEdt(() -> {
            RalraNexFrame ramka = new RalraNexFrame();
            ramka.setVisible(true);
            return ramka;
        });
    }

    /** Closes every window, so that the next test starts from nothing. */
    static void zamknijWszystko() throws Exception {
        naEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }

    /** Clicks as a user would: a modal window that the click opens stays open. */
    static void klik(AbstractButton przycisk) throws Exception {
        SwingUtilities.invokeLater(przycisk::doClick);
        czekaj();
    }

    /** Lets the event thread handle what the last step posted. */
    static void czekaj() throws Exception {
        naEdt(() -> null);
        naEdt(() -> null);
    }

    static void klik(Component gdzie, String tekst) throws Exception {
        klik(przycisk(gdzie, tekst));
    }

    /** The button or menu item (not a menu) whose text holds the given one. */
    static AbstractButton przycisk(Component gdzie, String tekst) {
        for (AbstractButton b : wszystkie(gdzie, AbstractButton.class)) {
            if (!(b instanceof JMenu) && b.getText() != null && b.getText().contains(tekst)) {
                return b;
            }
        }
        throw new AssertionError("brak przycisku " + tekst);
    }

    static <T> List<T> wszystkie(Component gdzie, Class<T> typ) {
        List<T> znalezione = new ArrayList<T>();
        if (typ.isInstance(gdzie)) {
            znalezione.add(typ.cast(gdzie));
        }
        if (gdzie instanceof JMenu) {
            for (Component c : ((JMenu) gdzie).getMenuComponents()) {
                znalezione.addAll(wszystkie(c, typ));
            }
        }
        if (gdzie instanceof Container) {
            for (Component c : ((Container) gdzie).getComponents()) {
                znalezione.addAll(wszystkie(c, typ));
            }
        }
        return znalezione;
    }

    /** Types into the n-th text field of a window. */
    static void wpisz(Component gdzie, int n, String tekst) throws Exception {
        naEdt(() -> {
            wszystkie(gdzie, JTextComponent.class).get(n).setText(tekst);
            return null;
        });
    }

    /** Waits for a shown window of the given class (holding a message box, when asked). */
    static <T extends Window> T okno(Class<T> typ, boolean zKomunikatem) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window w : naEdt(Window::getWindows)) {
                if (typ.isInstance(w) && w.isShowing() && (!zKomunikatem || !wszystkie(w, JOptionPane.class).isEmpty())) {
                    return typ.cast(w);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nie pokazano okna " + typ.getSimpleName());
    }

    static <T extends Window> T okno(Class<T> typ) throws Exception {
        return okno(typ, false);
    }

    /** Waits for a message box, closes it with OK and returns its text. */
    static String komunikat() throws Exception {
        JOptionPane pane = wszystkie(okno(JDialog.class, true), JOptionPane.class).get(0);
        String tekst = String.valueOf(pane.getMessage());
        naEdt(() -> {
            pane.setValue(JOptionPane.OK_OPTION);
            return null;
        });
        czekaj();
        return tekst;
    }

    /** Company data saved through the Dane firmy window, as the menu opens it. */
    static void daneFirmy(RalraNexFrame ramka, String nazwa, String regon, String email) throws Exception {
        klik(ramka, "Dane firmy");
        DaneFirmy okno = wszystkie(ramka, DaneFirmy.class).get(0);
        wpisz(okno, 0, nazwa);
        wpisz(okno, 1, regon);
        wpisz(okno, 2, email);
        klik(okno, "Zapisz");
    }

    /** The shown questionnaire. */
    static AKPm formularz(RalraNexFrame ramka) {
        for (AKPm f : wszystkie(ramka, AKPm.class)) {
            if (f.isVisible()) {
                return f;
            }
        }
        throw new AssertionError("brak formularza");
    }

    /** Picks answers given as "p1=1", "p2=3", ... by clicking their radio buttons. */
    static void odpowiedz(RalraNexFrame ramka, String... odpowiedzi) throws Exception {
        for (String para : odpowiedzi) {
            String[] p = para.split("=");
            for (AbstractButton b : Collections.list(ramka.daneUzytkownikow.get(RalraNexFrame.nazwaFormularza)
                    .get(p[0]).getFieldRadioGroup().getElements())) {
                if (b.getActionCommand().equals(p[1])) {
                    klik(b);
                }
            }
        }
    }

    /** Every question answered with 2, which no rule forbids. */
    static void odpowiedzWszystkie(RalraNexFrame ramka) throws Exception {
        for (int i = 1; i <= 18; i++) {
            odpowiedz(ramka, "p" + i + "=2");
        }
    }

    /** The list of errors under the form. */
    static String bledy(AKPm formularz) {
        return wszystkie(formularz, javax.swing.JTextArea.class).get(0).getText();
    }
}
