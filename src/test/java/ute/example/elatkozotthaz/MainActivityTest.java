/*
 * Tests MainActivity's game flow under Robolectric. It covers rolling a hero, moving between
 * locations, the effects of each location, death and saving, the drawer and options menus,
 * text-to-speech and the back button. Most tests start from UjJatek with chosen hero values and
 * move by tapping textView3, textView4 or textView5. They then check texts, fields and the
 * mentes.sav and history.dat files. From the start, textView3 leads to location 1 and textView4 to
 * location 14, which serve as short paths to those locations' effects.
 */
package ute.example.elatkozotthaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends JatekTeszt {

    @Test
    public void ujJatekAHosKidobasaEsAKezdoHelyszin() throws Exception {
        // A fresh start with no save shows the non-cancellable hero dialog over the opening
        // background.
        MainActivity foAblak = Inditas();
        assertEquals(R.drawable.nyito, shadowOf(foAblak.getWindow().getDecorView().getBackground()).getCreatedFromResId());
        DialogFragment eros = (DialogFragment) foAblak.fm.findFragmentByTag("erossegablak");
        assertFalse(eros.isCancelable());
        Bundle dobas = eros.requireArguments();
        int ugyesseg = dobas.getInt("ugyesseg"), eletero = dobas.getInt("eletero");
        int szerencse = dobas.getInt("szerencse"), felelem = dobas.getInt("felelem");
        // These ranges match the rolls in ErossegDialogFragment.newInstance: one die plus 6, or
        // two dice plus 12 for life.
        assertTrue(ugyesseg >= 7 && ugyesseg <= 12);
        assertTrue(eletero >= 14 && eletero <= 24);
        assertTrue(szerencse >= 7 && szerencse <= 12);
        assertTrue(felelem >= 7 && felelem <= 12);
        Ok(eros.getDialog());

        // Fear is shown as limit/current, and current fear starts at 0.
        assertEquals("Életerő: " + eletero + "  Ügyesség: " + ugyesseg + "  Szerencse: " + szerencse +
                "  Félelem: " + felelem + "/0", Szoveg(foAblak, R.id.textView10));
        assertTrue(Szoveg(foAblak, R.id.textView1).startsWith("Késő este érsz"));
        assertEquals("Benyitsz a nyikorgó főbejáraton", Szoveg(foAblak, R.id.textView3));
        assertTrue(Lathato(foAblak, R.id.textView5));
        assertFalse(Lathato(foAblak, R.id.textView6));
        // The save's first line is the current location, 0 at the start; level 1 comes from the
        // preselected radio button.
        assertEquals("0", Sorok(foAblak, "mentes.sav").get(0));
        assertEquals(1, foAblak.szint);
    }

    @Test
    public void valasztasUtanAzUjHelyszinJelenikMeg() throws Exception {
        MainActivity foAblak = UjJatek(10, 20, 10, 10);
        // textView3 at location 0 leads to location 1, and its label is shown as a toast.
        Erintes(foAblak, R.id.textView3);
        assertEquals("Benyitsz a nyikorgó főbejáraton", ShadowToast.getTextOfLatestToast());
        assertTrue(Szoveg(foAblak, R.id.textView1).startsWith("Poros előcsarnokba lépsz."));
        assertEquals("Kimész a hátsó ajtón a kertbe", Szoveg(foAblak, R.id.textView3));
        assertEquals("Lemész a pincelépcsőn", Szoveg(foAblak, R.id.textView4));
        assertFalse(Lathato(foAblak, R.id.textView5));
        // Location 1 offers 15 and 47, and the save now starts with 1.
        assertEquals(15, foAblak.valasztas_helyszin_1);
        assertEquals(47, foAblak.valasztas_helyszin_2);
        assertEquals("1", Sorok(foAblak, "mentes.sav").get(0));
    }

    @Test
    public void kepletEsKincsHatasa() {
        MainActivity foAblak = UjJatek(10, 20, 10, 10);
        Erintes(foAblak, R.id.textView3); // 1: FÉLELEM +1, Öntöttvas kulcs
        assertEquals(1, foAblak.felelem);
        assertEquals(1, foAblak.ontottvasKulcs);
        // Location 1 also triggers a 500 ms vibration, and the status line ends with limit 10 and
        // current fear 1.
        assertEquals(500, shadowOf((Vibrator) foAblak.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(Szoveg(foAblak, R.id.textView10).endsWith("Félelem: 10/1"));

        foAblak = UjJatek(10, 20, 10, 10);
        Erintes(foAblak, R.id.textView4); // 14: ÉLETERŐ -1, Aranykulcs, harc
        // 20 - 1 = 19. The fight setup puts TÁMADÁS on textView3 and stores the second opponent
        // and location 15, where play continues after a win.
        assertEquals(19, foAblak.eletero);
        assertEquals(1, foAblak.aranykulcs);
        assertTrue(Szoveg(foAblak, R.id.textView10).startsWith("Életerő: 19  Ügyesség: 10"));
        assertEquals("TÁMADÁS", Szoveg(foAblak, R.id.textView3));
        assertEquals("Sovány kutya", foAblak.masodikEllenfeledNeve);
        assertEquals(4, foAblak.masodikEllenfeledEletereje);
        assertEquals(15, foAblak.Tovabb);
    }

    @Test
    public void halalAHALALHelyszinen() throws Exception {
        MainActivity foAblak = UjJatek(10, 20, 10, 10);
        Erintes(foAblak, R.id.textView3);
        Erintes(foAblak, R.id.textView4); // 47: HALAL
        // Death at location 47 hides the choices, deletes the save and writes 1 as the first line
        // of history.dat. The background becomes one of four death images.
        assertTrue(Szoveg(foAblak, R.id.textView1).endsWith("Kalandod itt véget ért... \n"));
        assertFalse(Lathato(foAblak, R.id.textView3));
        assertFalse(Lathato(foAblak, R.id.textView2));
        assertFalse(Fajl(foAblak, "mentes.sav").exists());
        assertEquals("1", Sorok(foAblak, "history.dat").get(0));
        int hatter = shadowOf(foAblak.getWindow().getDecorView().getBackground()).getCreatedFromResId();
        assertTrue(hatter == R.drawable.halal1 || hatter == R.drawable.halal2 || hatter == R.drawable.halal3 || hatter == R.drawable.halal4);

        // A következő indítás új hőst kér, a próbálkozások száma megmarad
        MainActivity uj = Inditas();
        // With no save, the new start shows the hero dialog again while the attempt count stays at
        // 1.
        assertNotNull(uj.fm.findFragmentByTag("erossegablak"));
        assertEquals(1, uj.eddigiProbalkozasok);
    }

    @Test
    public void halalAFelelemHataranEsElfogyottEleterovel() {
        MainActivity foAblak = UjJatek(10, 20, 10, 1);
        Erintes(foAblak, R.id.textView3); // FÉLELEM +1 eléri a határt
        // The +1 fear at location 1 reaches limit 1, which kills the hero with the fright message
        // and deletes the save.
        assertTrue(Szoveg(foAblak, R.id.textView1).contains("HALÁLRA RÉMÜLTÉL!!!"));
        assertFalse(Fajl(foAblak, "mentes.sav").exists());

        foAblak = UjJatek(10, 1, 10, 10);
        Erintes(foAblak, R.id.textView4); // ÉLETERŐ -1 -> 0
        assertTrue(Szoveg(foAblak, R.id.textView1).endsWith("Kalandod itt véget ért... \n"));
        // Life reaching 0 gives the normal ending without the fright message.
        assertFalse(Szoveg(foAblak, R.id.textView1).contains("HALÁLRA RÉMÜLTÉL"));
        assertFalse(Lathato(foAblak, R.id.textView3));
    }

    @Test
    public void mentettJatekFolytatasa() {
        MainActivity foAblak = UjJatek(9, 18, 8, 10);
        Erintes(foAblak, R.id.textView3);
        String statusz = Szoveg(foAblak, R.id.textView10);

        // The second start finds the save and resumes at location 1 with the same status, text,
        // key and level 2, and shows no hero dialog.
        MainActivity folytatas = Inditas();
        assertNull(folytatas.fm.findFragmentByTag("erossegablak"));
        assertEquals(1, folytatas.aktualis_helyszin);
        assertEquals(statusz, Szoveg(folytatas, R.id.textView10));
        assertEquals(Szoveg(foAblak, R.id.textView1), Szoveg(folytatas, R.id.textView1));
        assertEquals(1, folytatas.ontottvasKulcs);
        assertEquals(2, folytatas.szint);
    }

    @Test
    public void ujJatekMenupontIgenEsNem() throws Exception {
        MainActivity foAblak = UjJatek(10, 20, 10, 10);
        Erintes(foAblak, R.id.textView3);
        // Opens the confirmation dialog; the negative button keeps the game running and leaves the
        // save untouched.
        Menu(foAblak, R.id.ujJatek);
        ((AlertDialog) Ablak("Biztosan újra akarod kezdeni a játékot?")).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Var();
        assertFalse(foAblak.isFinishing());
        assertEquals("1", Sorok(foAblak, "mentes.sav").get(0));
        assertTrue(Lathato(foAblak, R.id.textView3));

        Menu(foAblak, R.id.ujJatek);
        // Confirming finishes the activity, deletes the save and records the attempt in
        // history.dat, so the next start asks for a new hero.
        Ok(Ablak("Biztosan újra akarod kezdeni a játékot?"));
        assertTrue(foAblak.isFinishing());
        assertFalse(Fajl(foAblak, "mentes.sav").exists());
        assertEquals("1", Sorok(foAblak, "history.dat").get(0));
        assertNotNull(Inditas().fm.findFragmentByTag("erossegablak"));
    }

    @Test
    public void megszerzettTargyakListaja() {
        MainActivity foAblak = UjJatek(10, 20, 10, 10);
        Erintes(foAblak, R.id.textView3);
        Menu(foAblak, R.id.megszerzettTargyak);
        // Only the cast iron key from location 1 is listed; the golden key belongs to location 14,
        // which wasn't visited.
        DialogFragment kincsek = (DialogFragment) foAblak.fm.findFragmentByTag("kincsDialogFragment");
        String szoveg = Szovegek(kincsek.getDialog().getWindow().getDecorView());
        assertTrue(szoveg.contains("Talált Tárgyak: \n \nÖntöttvas kulcs"));
        assertFalse(szoveg.contains("Aranykulcs"));
        Ok(kincsek.getDialog());
        assertFalse(kincsek.isAdded());
    }

    @Test
    public void helyszinKepe() {
        MainActivity foAblak = UjJatek(10, 20, 10, 10);
        assertNull(foAblak.fm.findFragmentByTag("kepmegjelenitoablak"));
        // Location 0 has no picture, so the menu item shows a toast instead of a dialog.
        Menu(foAblak, R.id.kepMegjelenites);
        assertEquals("SAJNOS ehhez a helyszínhez nem készült kép...", ShadowToast.getTextOfLatestToast());

        Erintes(foAblak, R.id.textView3); // az 1. helyszínhez van kép
        // Arriving at location 1 opens the picture dialog without any menu action and sets the
        // background to that location's image.
        DialogFragment kep = (DialogFragment) foAblak.fm.findFragmentByTag("kepmegjelenitoablak");
        assertTrue(kep.getDialog().isShowing());
        assertEquals(R.drawable.b1, shadowOf(foAblak.getWindow().getDecorView().getBackground()).getCreatedFromResId());
    }

    @Test
    public void sugoAMenubolEsAzOpciokMenubol() {
        MainActivity foAblak = UjJatek(10, 20, 10, 10);
        // Both the help item of the drawer menu and the settings item of the options menu open the
        // dialog tagged helpmegjelenitoablak with help text.
        Menu(foAblak, R.id.help);
        DialogFragment sugo = (DialogFragment) foAblak.fm.findFragmentByTag("helpmegjelenitoablak");
        assertTrue(Szovegek(sugo.getDialog().getWindow().getDecorView()).contains("SÚGÓ\n\nA játék elején"));
        Ok(sugo.getDialog());

        shadowOf(foAblak).clickMenuItem(R.id.action_settings);
        Var();
        sugo = (DialogFragment) foAblak.fm.findFragmentByTag("helpmegjelenitoablak");
        assertTrue(Szovegek(sugo.getDialog().getWindow().getDecorView()).contains("Tedd próbára a szerencsédet"));
    }

    @Test
    public void tovabbiProgramok() {
        MainActivity foAblak = UjJatek(10, 20, 10, 10);
        Menu(foAblak, R.id.nav_programok);
        // The menu item opens a web page through an ACTION_VIEW intent; the test checks its action
        // and address.
        Intent intent = shadowOf(foAblak).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://programs-host.example/", intent.getDataString());
    }

    @Test
    public void szovegFelolvasasaKiEsBe() {
        MainActivity foAblak = UjJatek(10, 20, 10, 10);
        // Text-to-speech reads the location text aloud as the game starts.
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertTrue(tts.getLastSpokenText().startsWith("Késő este érsz"));

        MenuItem felolvasas = ((NavigationView) foAblak.findViewById(R.id.nav_view)).getMenu().findItem(R.id.felolvasa);
        // Turning reading off changes the menu title and stops speech. The move to location 1 is
        // then not spoken, so the last spoken text stays the opening one.
        Menu(foAblak, R.id.felolvasa);
        assertEquals("Szöveg felolvasása NEM", felolvasas.getTitle().toString());
        assertTrue(tts.isStopped());
        Erintes(foAblak, R.id.textView3);
        assertTrue(tts.getLastSpokenText().startsWith("Késő este érsz"));

        // Turning reading back on restores the title, and the move from location 1 to 15 is read
        // aloud again.
        Menu(foAblak, R.id.felolvasa);
        assertEquals("Szöveg felolvasása", felolvasas.getTitle().toString());
        Erintes(foAblak, R.id.textView3);
        assertTrue(tts.getLastSpokenText().startsWith("A ház mögötti kertben"));
    }

    @Test
    public void visszaGombBezarjaAMenut() {
        MainActivity foAblak = UjJatek(10, 20, 10, 10);
        DrawerLayout drawer = foAblak.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        Var();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer open, back closes the drawer instead of finishing the activity.
        foAblak.onBackPressed();
        // Robolectric nem rajzol: a bezárás animációját a képkocka helyett a computeScroll viszi végig
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        Var();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(foAblak.isFinishing());
    }

    @Test
    public void szerencseProbaA212Helyszinen() {
        MainActivity foAblak = UjJatek(10, 20, 13, 10); // 2 kocka mindig kisebb 13-nál
        Erintes(foAblak, R.id.textView3); // 1: kulcs
        Erintes(foAblak, R.id.textView3); // 15: EXTRA, kulccsal -> 212
        assertEquals(212, foAblak.valasztas_helyszin_1);
        Erintes(foAblak, R.id.textView3); // 212
        // Location 212 replaces the choice with a luck test. Tapping it rolls the dice, lowers
        // luck from 13 to 12 and, on success, sets the next location to 400.
        assertEquals("Tedd próbára a szerencsédet!", Szoveg(foAblak, R.id.textView3));
        Erintes(foAblak, R.id.textView3); // a dobás
        assertEquals(12, foAblak.szerencse);
        assertEquals(400, foAblak.valasztas_helyszin_1);
        Erintes(foAblak, R.id.textView3);
        assertEquals(400, foAblak.aktualis_helyszin);

        foAblak = UjJatek(10, 20, 2, 10); // 2 kocka soha nem kisebb 2-nél
        Erintes(foAblak, R.id.textView3);
        Erintes(foAblak, R.id.textView3);
        Erintes(foAblak, R.id.textView3);
        Erintes(foAblak, R.id.textView3);
        // The failed test still costs 1 luck (2 to 1) and sends the hero to location 47, a death,
        // so the save is deleted.
        assertEquals(1, foAblak.szerencse);
        Erintes(foAblak, R.id.textView3);
        assertEquals(47, foAblak.aktualis_helyszin);
        assertFalse(Fajl(foAblak, "mentes.sav").exists());
    }

    @Test
    public void extraA15HelyszinenKulcsNelkul() {
        MainActivity foAblak = UjJatek(10, 20, 10, 10);
        Erintes(foAblak, R.id.textView5); // 15 kulcs nélkül
        // Without the key from location 1, location 15 offers only TOVÁBB to 47, not 212.
        assertEquals("TOVÁBB...", Szoveg(foAblak, R.id.textView3));
        assertEquals(47, foAblak.valasztas_helyszin_1);
    }

    @Test
    public void extraA218EsAz54HelyszinenADolgozoszobaUtan() {
        int[][] esetek = {{218, 251}, {54, 247}};
        for (int[] eset : esetek) {
            MainActivity foAblak = UjJatek(10, 20, 10, 10);
            foAblak.dolgozoszoba = 1; // a dolgozószobában már járt, az előszobában még nem
            foAblak.aktualis_helyszin = eset[0];
            // Saving and starting again makes the restored location compute its choice anew: with
            // these room flags, 218 leads to 251 and 54 to 247.
            foAblak.Mentes();
            MainActivity folytatas = Inditas();
            assertEquals("TOVÁBB...", Szoveg(folytatas, R.id.textView3));
            assertEquals(eset[1], folytatas.valasztas_helyszin_1);
        }
    }
}
