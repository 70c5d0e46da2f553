/*
 * Runs a fight against one or two opponents in a dialog that can't be cancelled. The starting
 * values come in through the arguments and are copied into fields in onCreateDialog. Each Támadás
 * press runs Tamadas, and the Szerencse próba button runs SzerencseProba; that button is enabled
 * only after a round in which someone was wounded. Both actions end in Allapot, which sends the
 * current numbers to MainActivity and then either ends the fight with the win or loss callback and
 * dismisses, or refreshes the text through Kiiras. The sebzes field links the two actions by
 * recording who was last wounded, so the luck test knows which value to adjust.
 */
package ute.example.elatkozotthaz;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Random;

// Harc egy vagy két ellenféllel, körönként a "Támadás" gombbal
public class HarcDialogFragment extends DialogFragment {

    String elsoEllenfeledNeve, masodikEllenfeledNeve;
    int elsoEllenfeledUgyessege, elsoEllenfeledEletereje, masodikEllenfeledUgyessege, masodikEllenfeledEletereje;
    int eletero, ugyesseg, szerencse;
    int sebzes = 0;     // Az utolsó kör sebzése: 0 nincs, 1 az első, 2 a második ellenfelet, 3 téged sebeztek
    String esemeny = "";

    TextView allapot;
    Button tamadasGomb, szerencseGomb;
    /**
     * Package-visible and not final, so the tests can swap in a Random with fixed results.
     */
    Random rand = new Random();

    public static HarcDialogFragment newInstance(String elsoEllenfeledNeve, int elsoEllenfeledUgyessege, int elsoEllenfeledEletereje,
                                                 int eletero, int ugyesseg, int szerencse,
                                                 String masodikEllenfeledNeve, int masodikEllenfeledUgyessege, int masodikEllenfeledEletereje) {
        Bundle args = new Bundle();
        args.putString("elsoEllenfeledNeve", elsoEllenfeledNeve);
        args.putInt("elsoEllenfeledUgyessege", elsoEllenfeledUgyessege);
        args.putInt("elsoEllenfeledEletereje", elsoEllenfeledEletereje);
        args.putInt("eletero", eletero);
        args.putInt("ugyesseg", ugyesseg);
        args.putInt("szerencse", szerencse);
        args.putString("masodikEllenfeledNeve", masodikEllenfeledNeve);
        args.putInt("masodikEllenfeledUgyessege", masodikEllenfeledUgyessege);
        args.putInt("masodikEllenfeledEletereje", masodikEllenfeledEletereje);
        HarcDialogFragment ablak = new HarcDialogFragment();
        ablak.setArguments(args);
        return ablak;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A harc közben nem lehet bezárni
        setCancelable(false);
        // The fields are overwritten from the arguments, which the fight never updates, so each
        // run of this method starts from the values given to newInstance.
        Bundle args = requireArguments();
        elsoEllenfeledNeve = args.getString("elsoEllenfeledNeve");
        elsoEllenfeledUgyessege = args.getInt("elsoEllenfeledUgyessege");
        elsoEllenfeledEletereje = args.getInt("elsoEllenfeledEletereje");
        eletero = args.getInt("eletero");
        ugyesseg = args.getInt("ugyesseg");
        szerencse = args.getInt("szerencse");
        masodikEllenfeledNeve = args.getString("masodikEllenfeledNeve");
        masodikEllenfeledUgyessege = args.getInt("masodikEllenfeledUgyessege");
        masodikEllenfeledEletereje = args.getInt("masodikEllenfeledEletereje");

        LinearLayout nezet = new LinearLayout(requireContext());
        nezet.setOrientation(LinearLayout.VERTICAL);
        nezet.setPadding(40, 20, 40, 0);
        allapot = new TextView(requireContext());
        tamadasGomb = new Button(requireContext());
        tamadasGomb.setText("Támadás");
        tamadasGomb.setOnClickListener(v -> Tamadas());
        szerencseGomb = new Button(requireContext());
        szerencseGomb.setText("Szerencse próba");
        szerencseGomb.setOnClickListener(v -> SzerencseProba());
        nezet.addView(allapot);
        nezet.addView(tamadasGomb);
        nezet.addView(szerencseGomb);
        // Fills the text before the first round; since sebzes starts at 0, the luck button starts
        // disabled.
        Kiiras();
        return new AlertDialog.Builder(requireContext()).setTitle("HARC").setView(nezet).create();
    }

    /**
     * One six-sided roll, 1..6.
     */
    int Kocka() {
        return rand.nextInt(6) + 1;
    }

    // Egy kör: mindkét fél támadóereje két kocka + ügyesség, a nagyobb 2 életerőt sebez
    void Tamadas() {
        // The first opponent is fought until its life drops to 0 or below, then the second. When
        // there is no second opponent, Allapot has already ended the fight before this could be
        // reached again.
        boolean elso = elsoEllenfeledEletereje > 0;
        String nev = elso ? elsoEllenfeledNeve : masodikEllenfeledNeve;
        int k1 = Kocka(), k2 = Kocka(), e1 = Kocka(), e2 = Kocka();
        int tamadoero = k1 + k2 + ugyesseg;
        int ellenfelTamadoereje = e1 + e2 + (elso ? elsoEllenfeledUgyessege : masodikEllenfeledUgyessege);
        esemeny = "Dobásod: " + k1 + "+" + k2 + ", támadóerőd: " + tamadoero + "\n" +
                nev + " dobása: " + e1 + "+" + e2 + ", támadóereje: " + ellenfelTamadoereje + "\n";
        // Example: rolls 3 and 4 with skill 10 give 17, against the opponent's 2, 5 and skill 7,
        // which give 14. The target loses 2 life, and sebzes becomes 1 or 2 depending on which
        // opponent was hit.
        if (tamadoero > ellenfelTamadoereje) {
            if (elso) elsoEllenfeledEletereje -= 2; else masodikEllenfeledEletereje -= 2;
            sebzes = elso ? 1 : 2;
            esemeny += "Megsebezted: " + nev + "!";
        } else if (tamadoero < ellenfelTamadoereje) {
            eletero -= 2;
            sebzes = 3;
            esemeny += nev + " megsebzett!";
        } else {
            // A tie sets sebzes to 0, so Kiiras disables the luck button.
            sebzes = 0;
            esemeny += "Döntetlen, senki sem sebesült meg.";
        }
        Log.d("elatkozotthaz", esemeny);
        Allapot();
    }

    // Tedd próbára a szerencsédet: két kocka kisebb a szerencsénél
    void SzerencseProba() {
        // Success needs a dice total strictly below the current luck. Luck drops by 1 either way;
        // for example, luck 10 and a roll of 7 succeed and leave luck 9.
        int des = Kocka() + Kocka();
        boolean volt = des < szerencse;
        szerencse--;
        // With luck, a wound on the hero is cut to 1 (+1 back); without luck it grows to 3 (-1
        // more). A wound on an opponent becomes 4 with luck (-2 more) or 1 without (+1 back). The
        // last branch serves sebzes 2, the second opponent.
        if (sebzes == 3) eletero += volt ? 1 : -1;
        else if (sebzes == 1) elsoEllenfeledEletereje += volt ? -2 : 1;
        else masodikEllenfeledEletereje += volt ? -2 : 1;
        // Resetting sebzes allows only one test per wound, since Kiiras then disables the button.
        sebzes = 0;
        esemeny = "Szerencse próba: " + des + (volt ? ", szerencséd volt!" : ", nem volt szerencséd!");
        Log.d("elatkozotthaz", esemeny);
        Allapot();
    }

    // A főképernyő követi a harcot, a harc végén a főképernyő folytatja
    void Allapot() {
        // MainActivity is updated after every action, so its display follows the fight round by
        // round.
        MainActivity foAblak = (MainActivity) requireActivity();
        foAblak.set_Harc(elsoEllenfeledEletereje, eletero, szerencse, masodikEllenfeledEletereje);
        // The hero's defeat is checked first, so life at 0 or below means a loss whatever the
        // opponents' life.
        if (eletero <= 0) {
            foAblak.CsataUtanVeszitettel(eletero, szerencse);
            dismiss();
        } else if (elsoEllenfeledEletereje <= 0 && (masodikEllenfeledNeve.equals("") || masodikEllenfeledEletereje <= 0)) {
            foAblak.CsataUtanGyoztel(eletero, szerencse);
            dismiss();
        } else {
            Kiiras();
        }
    }

    void Kiiras() {
        String szoveg = "Te: Ügyesség " + ugyesseg + ", Életerő " + eletero + ", Szerencse " + szerencse + "\n" +
                elsoEllenfeledNeve + ": Ügyesség " + elsoEllenfeledUgyessege + ", Életerő " + elsoEllenfeledEletereje + "\n";
        if (!masodikEllenfeledNeve.equals(""))
            szoveg += masodikEllenfeledNeve + ": Ügyesség " + masodikEllenfeledUgyessege + ", Életerő " + masodikEllenfeledEletereje + "\n";
        allapot.setText(szoveg + "\n" + esemeny);
        // The luck button is usable only right after a round that wounded someone.
        szerencseGomb.setEnabled(sebzes != 0);
    }
}
