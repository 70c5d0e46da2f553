/*
 * Starts the app under Robolectric together with AdatbazisServlet. It then prints the texts of the
 * latest shown dialog and of every visible, non-empty main text view. The result is a text
 * snapshot of the start screen rather than a set of assertions.
 */
package ute.example.elatkozotthaz;

import android.app.Dialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

// A program indítása Robolectric alatt (README): a servlet helyettesítője a stubs/ mappából,
// a MainActivity létrehozása, majd a képernyő tartalmának kiírása
public class Inditas extends JatekTeszt {

    @Test
    public void inditas() throws Exception {
        AdatbazisServlet servlet = new AdatbazisServlet();
        MainActivity foAblak = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Set after setup, so only servlet requests made from this point on use the local
        // servlet's URL.
        foAblak.servletURL = servlet.getURL();
        Var();
        Dialog ablak = ShadowDialog.getLatestDialog();
        if (ablak != null && ablak.isShowing())
            System.out.println("== Párbeszédablak ==\n" + Szovegek(ablak.getWindow().getDecorView()));
        System.out.println("== Képernyő ==");
        for (int id : new int[]{R.id.textView10, R.id.textView1, R.id.textView3, R.id.textView4,
                R.id.textView5, R.id.textView6, R.id.textView7})
            if (Lathato(foAblak, id) && !Szoveg(foAblak, id).isEmpty()) System.out.println(Szoveg(foAblak, id));
        // Stops the local servlet once the snapshot is printed.
        servlet.Leallitas();
    }
}
