/*
 * Shared helpers for the Robolectric tests: starting MainActivity, tapping views, choosing drawer
 * menu items, reading texts and files, and finding or confirming dialogs. The helpers that act on
 * the UI end with Var. That way, tasks posted to the main looper, such as fragment transactions
 * and dialogs, have run before a test checks anything.
 */
package ute.example.elatkozotthaz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

// A tesztek közös segédfüggvényei: indítás, érintés, menüpontok, párbeszédablakok
@RunWith(RobolectricTestRunner.class)
public abstract class JatekTeszt {

    static void Var() {
        // Runs the tasks queued on the main looper, which Robolectric holds until asked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity Inditas() {
        MainActivity foAblak = Robolectric.buildActivity(MainActivity.class).setup().get();
        Var();
        return foAblak;
    }

    // Új játék a megadott hőssel (ahogy az ErossegDialogFragment OK gombja hívja)
    static MainActivity UjJatek(int ugyesseg, int eletero, int szerencse, int felelem) {
        // Deleting the save file in the external cache directory makes the next start begin a new
        // game.
        new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "mentes.sav").delete();
        MainActivity foAblak = Inditas();
        // Sets the hero directly with level 2, without going through the hero dialog's OK button.
        foAblak.setEletero(ugyesseg, eletero, szerencse, felelem, 2);
        Var();
        return foAblak;
    }

    static void Erintes(MainActivity foAblak, int id) {
        foAblak.findViewById(id).performClick();
        Var();
    }

    static String Szoveg(MainActivity foAblak, int id) {
        return ((TextView) foAblak.findViewById(id)).getText().toString();
    }

    static boolean Lathato(MainActivity foAblak, int id) {
        return foAblak.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void Menu(MainActivity foAblak, int id) {
        NavigationView nav = foAblak.findViewById(R.id.nav_view);
        // Calls the activity's handler directly instead of clicking in the drawer, so the drawer
        // needn't be open.
        foAblak.onNavigationItemSelected(nav.getMenu().findItem(id));
        Var();
    }

    static File Fajl(MainActivity foAblak, String nev) {
        return new File(foAblak.programUtvonala, nev);
    }

    static List<String> Sorok(MainActivity foAblak, String nev) throws Exception {
        return Files.readAllLines(Fajl(foAblak, nev).toPath());
    }

    // A legutóbb megnyílt, még látható párbeszédablak, amelyben a szöveg szerepel
    static Dialog Ablak(String szoveg) {
        // Searches from the newest shown dialog backwards and returns the first one still showing
        // whose texts contain szoveg, or null if there is none.
        List<Dialog> ablakok = ShadowDialog.getShownDialogs();
        for (int i = ablakok.size() - 1; i >= 0; i--)
            if (ablakok.get(i).isShowing() && Szovegek(ablakok.get(i).getWindow().getDecorView()).contains(szoveg))
                return ablakok.get(i);
        return null;
    }

    static String Szovegek(View nezet) {
        StringBuilder sb = new StringBuilder();
        // Buttons are TextViews too, so their labels are included; texts are collected depth
        // first, one per line.
        if (nezet instanceof TextView && ((TextView) nezet).length() > 0) sb.append(((TextView) nezet).getText()).append("\n");
        if (nezet instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) nezet).getChildCount(); i++) sb.append(Szovegek(((ViewGroup) nezet).getChildAt(i)));
        return sb.toString();
    }

    /**
     * Only androidx AlertDialogs can be passed, as the cast shows; Var then lets the click's
     * dismissal and callbacks run.
     */
    static void Ok(Dialog ablak) {
        ((AlertDialog) ablak).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Var();
    }
}
