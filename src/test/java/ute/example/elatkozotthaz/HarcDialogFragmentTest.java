/*
 * Tests the fight dialog through MainActivity at location 14, using hero values extreme enough
 * that the dice can't change the outcome. Each test starts a game with UjJatek, opens the fight
 * with Harc and presses Támadás through Tamadas. Tamadas then drains the main looper so that
 * MainActivity's updates are visible.
 */
package ute.example.elatkozotthaz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Random;

public class HarcDialogFragmentTest extends JatekTeszt {

    // A 14. helyszín harca: Vén inas (Ü 7, É 6) és Sovány kutya (Ü 5, É 4)
    static HarcDialogFragment Harc(MainActivity foAblak) {
        // From the start, textView4 leads to location 14, which costs 1 life. textView3 then shows
        // TÁMADÁS and opens the dialog tagged harcoloablak.
        Erintes(foAblak, R.id.textView4);
        Erintes(foAblak, R.id.textView3); // TÁMADÁS
        HarcDialogFragment harc = (HarcDialogFragment) foAblak.fm.findFragmentByTag("harcoloablak");
        assertFalse(harc.isCancelable());
        return harc;
    }

    static void Tamadas(HarcDialogFragment harc) {
        harc.tamadasGomb.performClick();
        Var();
    }

    @Test
    public void gyozelemUtanTovabbATOVABBHelyszinre() {
        // Life 20 minus 1 at location 14 leaves the hero 19 for the rest of this test.
        MainActivity foAblak = UjJatek(30, 20, 10, 10); // 32..42 mindig több, mint 7+12
        HarcDialogFragment harc = Harc(foAblak);
        Tamadas(harc);
        // The first round takes the first opponent from 6 to 4. The next four rounds take it to 2
        // and 0, then the second opponent from 4 to 2 and 0, which ends the fight.
        assertEquals(4, foAblak.elsoEllenfeledEletereje);
        for (int kor = 0; kor < 4; kor++) Tamadas(harc);
        assertFalse(harc.isAdded());
        assertEquals("Győztél... TOVÁBB...", Szoveg(foAblak, R.id.textView3));
        assertTrue(Szoveg(foAblak, R.id.textView10).startsWith("Életerő: 19"));
        Erintes(foAblak, R.id.textView3);
        // After the win, TOVÁBB leads to location 15, where the golden key picked up at 14 opens
        // choice 212.
        assertEquals(15, foAblak.aktualis_helyszin);
        assertEquals(212, foAblak.valasztas_helyszin_1); // az aranykulccsal
    }

    @Test
    public void vereseg() {
        MainActivity foAblak = UjJatek(-30, 5, 10, 10); // a 14. helyszínen 4 életerő marad
        HarcDialogFragment harc = Harc(foAblak);
        Tamadas(harc);
        // Skill -30 loses every round: 4 life becomes 2, and the second round brings it to 0,
        // which ends the fight as a loss and deletes the save.
        assertTrue(Szoveg(foAblak, R.id.textView10).startsWith("Életerő: 2"));
        assertTrue(harc.isAdded());
        Tamadas(harc);
        assertFalse(harc.isAdded());
        assertTrue(Szoveg(foAblak, R.id.textView1).startsWith("Sajnos legyőztek a csatában"));
        assertFalse(Lathato(foAblak, R.id.textView3));
        assertFalse(Fajl(foAblak, "mentes.sav").exists());
    }

    @Test
    public void szerencseProbaASebzesUtan() {
        // Szerencse 13: mindig szerencsés, a hős sebzése 4 lesz
        HarcDialogFragment harc = Harc(UjJatek(30, 20, 13, 10));
        assertFalse(harc.szerencseGomb.isEnabled());
        Tamadas(harc);
        harc.szerencseGomb.performClick();
        // 6 - 2 for the round, then 2 more for luck, gives 2. Luck drops from 13 to 12, and the
        // reset of sebzes disables the button again.
        assertEquals(2, harc.elsoEllenfeledEletereje);
        assertEquals(12, harc.szerencse);
        assertFalse(harc.szerencseGomb.isEnabled());

        // Szerencse 2: soha nem szerencsés, a hős sebzése 1 lesz
        harc = Harc(UjJatek(30, 20, 2, 10));
        Tamadas(harc);
        harc.szerencseGomb.performClick();
        // 6 - 2 + 1 = 5, because two dice total at least 2 and so can never be below luck 2.
        assertEquals(5, harc.elsoEllenfeledEletereje);
        assertEquals(1, harc.szerencse);

        // A hőst ért sebzés szerencsével 1, anélkül 3
        MainActivity foAblak = UjJatek(-30, 20, 13, 10);
        harc = Harc(foAblak);
        Tamadas(harc);
        harc.szerencseGomb.performClick();
        // 19 after location 14, minus 2 for the lost round, plus 1 back for luck, gives 18.
        assertEquals(18, harc.eletero);
        assertTrue(Szoveg(foAblak, R.id.textView10).startsWith("Életerő: 18  Ügyesség: -30  Szerencse: 12"));
        harc = Harc(UjJatek(-30, 20, 2, 10));
        Tamadas(harc);
        harc.szerencseGomb.performClick();
        // 19 - 2 - 1 = 16 when the test fails.
        assertEquals(16, harc.eletero);
    }

    @Test
    public void masodikEllenfelEsDontetlen() {
        MainActivity foAblak = UjJatek(30, 20, 10, 10);
        HarcDialogFragment harc = Harc(foAblak);
        // Three rounds take the first opponent from 6 to 0; the dialog stays open because the
        // second opponent is alive.
        for (int kor = 0; kor < 3; kor++) Tamadas(harc);
        assertEquals(0, harc.elsoEllenfeledEletereje);
        assertTrue(harc.isAdded());
        Tamadas(harc);
        assertEquals(0, harc.elsoEllenfeledEletereje);
        // The fourth round targets the second opponent, 4 to 2, and MainActivity receives the same
        // value.
        assertEquals(2, harc.masodikEllenfeledEletereje);
        assertEquals(2, foAblak.masodikEllenfeledEletereje);

        // Egyenlő támadóerő: senki sem sebesül, nincs szerencse próba
        harc = Harc(UjJatek(7, 20, 10, 10));
        // Set after the dialog is built, so only the rolls from here on are fixed. Every die shows
        // 3, giving 3+3+7 = 13 on both sides against the skill-7 first opponent.
        harc.rand = new Random() {
            @Override
            public int nextInt(int bound) {
                return 2;
            }
        };
        Tamadas(harc);
        assertEquals(6, harc.elsoEllenfeledEletereje);
        assertEquals(19, harc.eletero);
        assertFalse(harc.szerencseGomb.isEnabled());
    }
}
