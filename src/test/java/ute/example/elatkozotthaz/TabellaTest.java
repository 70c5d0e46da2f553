/*
 * Tests saving a win and listing winners by pointing a game's servletURL at an AdatbazisServlet, a
 * loopback HTTP server over an in-memory H2 GYOZTESEK table. Each test starts a game with UjJatek
 * and plays to victory through Gyozelem. It then reads the winners dialog's text through Tabella.
 * The three cases are a working server, a server stopped before use, and a server whose SQL fails.
 */
package ute.example.elatkozotthaz;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;

public class TabellaTest extends JatekTeszt {

    // A 400. helyszín elérése a szerencse próbával (szerencse 13: mindig sikerül), a név megadása
    static void Gyozelem(MainActivity foAblak, String nev) {
        for (int i = 0; i < 5; i++) Erintes(foAblak, R.id.textView3);
        Ok(Ablak("Kérem kapcsolja be az internetet"));
        Dialog nevAblak = Ablak("Kérem adja meg a játékos nevét");
        // Mezo returns null if the dialog holds no EditText, and then setText throws a
        // NullPointerException.
        Mezo(nevAblak.getWindow().getDecorView()).setText(nev);
        Ok(nevAblak);
    }

    /**
     * Searches the view tree depth-first and returns the first EditText in child order, or null
     * when no view in the subtree is one.
     */
    static EditText Mezo(View nezet) {
        if (nezet instanceof EditText) return (EditText) nezet;
        if (nezet instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) nezet).getChildCount(); i++) {
                EditText mezo = Mezo(((ViewGroup) nezet).getChildAt(i));
                if (mezo != null) return mezo;
            }
        return null;
    }

    static String Tabella(MainActivity foAblak) {
        Menu(foAblak, R.id.tabella);
        // findFragmentByTag gives null if no fragment has that tag, so the chained getDialog call
        // would fail.
        DialogFragment tabella = (DialogFragment) foAblak.fm.findFragmentByTag("tabellaablak");
        return Szovegek(tabella.getDialog().getWindow().getDecorView());
    }

    @Test
    public void gyozelemMenteseEsAGyoztesekListaja() throws Exception {
        AdatbazisServlet servlet = new AdatbazisServlet();
        try {
            MainActivity foAblak = UjJatek(10, 20, 13, 10);
            foAblak.servletURL = servlet.getURL();
            assertTrue(Tabella(foAblak).contains("Még nincs győztes."));
            // The servlet joins row fields with ';', and the expected listing shows this ';' as
            // '_'.
            Gyozelem(foAblak, "Bátor Győző;1");
            assertTrue(Ablak("Elmentésre került a győzelmed!") != null);
            assertTrue(Tabella(foAblak).contains("Bátor Győző_1 - próbálkozások: 0, szint: 2"));
        } finally {
            // Stopping the server also closes the JDBC connection, which discards the unnamed
            // in-memory H2 database.
            servlet.Leallitas();
        }
    }

    @Test
    public void servletNelkul() throws Exception {
        // The server is started only to get a real URL with a free port, then stopped, so the save
        // request reaches a closed port.
        AdatbazisServlet servlet = new AdatbazisServlet();
        String url = servlet.getURL();
        servlet.Leallitas();
        MainActivity foAblak = UjJatek(10, 20, 13, 10);
        foAblak.servletURL = url;
        Gyozelem(foAblak, "Valaki");
        assertTrue(Ablak("LEHET HOGY NINCS INTERNET ELÉRÉS?") != null);
        assertTrue(Tabella(foAblak).contains("LEHET HOGY NINCS INTERNET ELÉRÉS?"));
    }

    @Test
    public void servletOldaliHiba() throws Exception {
        AdatbazisServlet servlet = new AdatbazisServlet();
        try {
            // Dropping the table through the direct JDBC connection makes every later insert and
            // select fail, so the servlet answers "ERROR: ...".
            servlet.kapcsolat.createStatement().execute("drop table GYOZTESEK");
            MainActivity foAblak = UjJatek(10, 20, 13, 10);
            foAblak.servletURL = servlet.getURL();
            Gyozelem(foAblak, "Valaki");
            assertTrue(Szovegek(Ablak("Hibaüzenet").getWindow().getDecorView()).contains("ERROR"));
            assertTrue(Tabella(foAblak).contains("ERROR"));
        } finally {
            servlet.Leallitas();
        }
    }
}
