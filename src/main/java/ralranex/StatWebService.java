package ralranex;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Klient usługi SOAP serwera sprawozdawczego.
 */
public class StatWebService {

    /**
     * Wysyła kopertę SOAP metodą POST z nagłówkiem SOAPAction i zwraca treść odpowiedzi. Odmowa
     * serwera (np. 401 przy złym haśle) kończy się wyjątkiem IOException.
     */
    public String invoke(String url, String soapAction, String envelope) throws MalformedURLException, IOException {
        HttpURLConnection polaczenie = (HttpURLConnection) new URL(url).openConnection();
        // The JDK keeps accepted credentials per authenticator; naming the current one (a new
        // AuthenticationInfo for each Wyślij) keeps an earlier send's login from being reused.
        polaczenie.setAuthenticator(Authenticator.getDefault());
        polaczenie.setRequestMethod("POST");
        polaczenie.setDoOutput(true);
        polaczenie.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        polaczenie.setRequestProperty("SOAPAction", soapAction);
        try (OutputStream out = polaczenie.getOutputStream()) {
            out.write(envelope.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = polaczenie.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
