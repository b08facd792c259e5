package ralranex;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Odpowiada na żądanie logowania serwera sprawozdawczego loginem i hasłem wpisanymi w oknie Login.
 */
public class AuthenticationInfo extends Authenticator {

    private static String login = "";
    private static char[] haslo;

    /**
     * Staje się domyślnym Authenticatorem programu, w miejsce stałych danych z RalraNexFrame.
     */
    public AuthenticationInfo() {
        Authenticator.setDefault(this);
    }

    static void ustawDane(String pLogin, char[] pHaslo) {
        login = pLogin;
        haslo = pHaslo;
    }

    /**
     * Wpisane dane służą jednej próbie: drugie żądanie w tej samej wysyłce znaczy, że serwer je
     * odrzucił, więc wysyłka kończy się odmową (401) zamiast ponawiać te same dane. Dane dostaje
     * tylko serwer sprawozdawczy z Ustawień serwera.
     */
    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        if (haslo == null || !SettingsDialog.czySerwerSprawozdawczy(getRequestingHost(), getRequestingPort())) {
            return null;
        }
        PasswordAuthentication dane = new PasswordAuthentication(login, haslo);
        haslo = null;
        return dane;
    }
}
