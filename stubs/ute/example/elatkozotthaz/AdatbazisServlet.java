/*
 * HELYETTESÍTŐ (stand-in): az adatbázis servlet helyett, amely itt nem érhető el.
 * Kis HTTP szerver a 127.0.0.1-en (com.sun.net.httpserver) egy memóriabeli H2 adatbázis fölött,
 * amelyben induláskor létrejön a GYOZTESEK tábla. Az URL-kódolt kérésből (SegedFuggvenyek.getInput)
 * valóban lefuttatja az SQL-t: a "DML" típust módosításként, a többit lekérdezésként
 * (soronként egy rekord, a mezők ;-vel elválasztva). A válasz Base64 kódolású UTF-8 szöveg,
 * ahogy a SegedFuggvenyek.Dekodolas olvassa; SQL hiba esetén "ERROR: ..." a kódolt szöveg.
 * Csak a tesztek és a README indítása használja (a tesztekkel fordul).
 */
package ute.example.elatkozotthaz;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class AdatbazisServlet {

    final HttpServer szerver;
    final Connection kapcsolat;

    public AdatbazisServlet() throws IOException, SQLException {
        kapcsolat = new org.h2.Driver().connect("jdbc:h2:mem:", new Properties());
        try (Statement st = kapcsolat.createStatement()) {
            st.execute("create table GYOZTESEK (NEV varchar(200), PROBALKOZASOKSZAMA int, JATEK varchar(200), SZINT int)");
        }
        szerver = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        szerver.createContext("/", this::Kezeles);
        szerver.start();
    }

    public String getURL() {
        return "http://127.0.0.1:" + szerver.getAddress().getPort() + "/ServletDatabase/";
    }

    public void Leallitas() throws SQLException {
        szerver.stop(0);
        kapcsolat.close();
    }

    void Kezeles(HttpExchange csere) throws IOException {
        Map<String, String> mezok = new HashMap<>();
        for (String mezo : new String(csere.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int i = mezo.indexOf('=');
            if (i > 0) mezok.put(mezo.substring(0, i), URLDecoder.decode(mezo.substring(i + 1), StandardCharsets.UTF_8));
        }
        String valasz;
        synchronized (kapcsolat) {
            try (Statement st = kapcsolat.createStatement()) {
                if ("DML".equals(mezok.get("tipus"))) {
                    valasz = "OK " + st.executeUpdate(mezok.get("sql"));
                } else {
                    StringBuilder sorok = new StringBuilder();
                    ResultSet rs = st.executeQuery(mezok.get("sql"));
                    int oszlopok = rs.getMetaData().getColumnCount();
                    while (rs.next()) {
                        for (int o = 1; o <= oszlopok; o++) sorok.append(o > 1 ? ";" : "").append(rs.getString(o));
                        sorok.append("\n");
                    }
                    valasz = sorok.toString();
                }
            } catch (SQLException e) {
                valasz = "ERROR: " + e.getMessage();
            }
        }
        byte[] kodolt = Base64.getEncoder().encode(valasz.getBytes(StandardCharsets.UTF_8));
        csere.sendResponseHeaders(200, kodolt.length);
        try (OutputStream os = csere.getResponseBody()) {
            os.write(kodolt);
        }
    }
}
