/*
 * Helpers for the servlet exchange: getInput builds the form-encoded request body, and Dekodolas
 * turns the servlet's Base64 reply back into text.
 */
package ute.example.elatkozotthaz;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

// A servlettel folytatott kommunikáció segédfüggvényei
public class SegedFuggvenyek {

    // A servletnek küldött kérés: URL-kódolt űrlapmezők
    public static String getInput(String partnerID, String adatbazisNeve, String felhasznalo, String jelszo,
                                  String tipus, String sql) {
        try {
            // Each value is URL-encoded as UTF-8, so a space becomes + and any & or = inside the
            // SQL can't split the fields.
            return "partnerID=" + URLEncoder.encode(partnerID, "UTF-8") +
                    "&adatbazisNeve=" + URLEncoder.encode(adatbazisNeve, "UTF-8") +
                    "&felhasznalo=" + URLEncoder.encode(felhasznalo, "UTF-8") +
                    "&jelszo=" + URLEncoder.encode(jelszo, "UTF-8") +
                    "&tipus=" + URLEncoder.encode(tipus, "UTF-8") +
                    "&sql=" + URLEncoder.encode(sql, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this exception is not expected; it is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    // A servlet válasza Base64 kódolású UTF-8 szöveg
    public static String Dekodolas(String valasz) {
        // trim removes whitespace around the payload first. Text that is not valid Base64, such as
        // an ERROR string, makes decode throw IllegalArgumentException.
        return new String(Base64.getDecoder().decode(valasz.trim()), StandardCharsets.UTF_8);
    }
}
