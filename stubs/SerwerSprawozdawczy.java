/*
 * STAND-IN, not part of the program: a small replacement for the statistics office's reporting
 * server, which cannot be had here. It listens on 127.0.0.1 only, asks for HTTP Basic
 * credentials (wrong ones get 401), keeps each report it receives in FOLDER and answers with a
 * receipt computed from that report: its form symbol, its Regon and its size.
 *
 * Start: java stubs/SerwerSprawozdawczy.java PORT LOGIN PASSWORD FOLDER
 * then point Ustawienia -> Ustawienia serwera at http://127.0.0.1:PORT/
 */
import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SerwerSprawozdawczy {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        String login = args[1];
        String haslo = args[2];
        Path folder = Files.createDirectories(Paths.get(args[3]));
        HttpServer serwer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        serwer.createContext("/", wymiana -> przyjmij(wymiana, folder))
              .setAuthenticator(new BasicAuthenticator("Serwer sprawozdawczy") {
                  @Override
                  public boolean checkCredentials(String uzytkownik, String podaneHaslo) {
                      return login.equals(uzytkownik) && haslo.equals(podaneHaslo);
                  }
              });
        serwer.start();
        System.out.println("Serwer sprawozdawczy: http://127.0.0.1:" + port + "/ , sprawozdania w " + folder.toAbsolutePath());
    }

    /** The report travels Base64-encoded in the SOAP envelope's dane element. */
    private static void przyjmij(HttpExchange wymiana, Path folder) throws IOException {
        String koperta = new String(wymiana.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher dane = Pattern.compile("<dane>([^<]*)</dane>").matcher(koperta);
        int status;
        String wynik;
        if (!"POST".equals(wymiana.getRequestMethod()) || !dane.find()) {
            status = 400;
            wynik = "Brak sprawozdania w żądaniu";
        } else {
            byte[] sprawozdanie = Base64.getMimeDecoder().decode(dane.group(1));
            String tekst = new String(sprawozdanie, StandardCharsets.ISO_8859_1);
            Path plik = Files.createTempFile(folder, "sprawozdanie-", ".xml");
            Files.write(plik, sprawozdanie);
            status = 200;
            wynik = "Przyjęto sprawozdanie " + znajdz(tekst, "formularzSymbol=\"([^\"]*)\"")
                    + ", Regon " + znajdz(tekst, "id=\"regon\"[^>]*>([^<]*)<")
                    + ", " + sprawozdanie.length + " bajtów, zapisane jako " + plik.getFileName();
            System.out.println(wynik);
        }
        byte[] odpowiedz = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<WyslijSprawozdanieResponse xmlns=\"http://ps.stat.gov.pl/ps/\"><WyslijSprawozdanieResult>" + wynik
                + "</WyslijSprawozdanieResult></WyslijSprawozdanieResponse></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        wymiana.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        wymiana.sendResponseHeaders(status, odpowiedz.length);
        try (OutputStream out = wymiana.getResponseBody()) {
            out.write(odpowiedz);
        }
    }

    private static String znajdz(String tekst, String wzor) {
        Matcher m = Pattern.compile(wzor).matcher(tekst);
        return m.find() ? m.group(1) : "(brak)";
    }
}
