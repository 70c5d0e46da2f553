/*
 * Sends a form-encoded body to the given URL as a POST request and returns the response body as
 * one string. It never throws: any failure is logged and turned into a string starting with
 * "ERROR: ", which callers detect by searching for ERROR.
 */
package ute.example.elatkozotthaz;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

// A kérés elküldése az adatbázis servletnek (POST), és a válasz visszaadása
public class HTTPServletKomunikacio {

    public static String kommunikacioServlettel(String url, String input) {
        try {
            HttpURLConnection kapcsolat = (HttpURLConnection) new URL(url).openConnection();
            kapcsolat.setRequestMethod("POST");
            kapcsolat.setDoOutput(true);
            // Connecting and reading each wait at most 10 seconds, so the calling thread can be
            // blocked for about that long per phase before the error string comes back.
            kapcsolat.setConnectTimeout(10000);
            kapcsolat.setReadTimeout(10000);
            kapcsolat.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream os = kapcsolat.getOutputStream()) {
                os.write(input.getBytes(StandardCharsets.UTF_8));
            }
            StringBuilder valasz = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(kapcsolat.getInputStream(), StandardCharsets.UTF_8))) {
                String sor;
                while ((sor = reader.readLine()) != null) valasz.append(sor);
            }
            return valasz.toString();
        } catch (Exception e) {
            Log.e("elatkozotthaz", "Servlet kommunikációs hiba: " + e);
            return "ERROR: " + e;
        }
    }
}
