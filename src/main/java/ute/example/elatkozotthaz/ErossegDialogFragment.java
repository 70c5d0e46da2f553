/*
 * Rolls a new hero's four attributes when the fragment is built and keeps them in its arguments.
 * It then shows them with a three-option level choice in a dialog that can't be cancelled. Create
 * it through newInstance, since onCreateDialog reads the rolled values back with requireArguments.
 * The OK button hands the values and the chosen level to MainActivity.setEletero.
 */
package ute.example.elatkozotthaz;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.Random;

// Új játék: a hős tulajdonságainak kidobása és a szint kiválasztása
public class ErossegDialogFragment extends DialogFragment {

    /**
     * Kept as a field so the OK listener reads the selected level at the moment the button is
     * pressed, not when the dialog is built.
     */
    RadioGroup szintek;

    /**
     * Each attribute is a die roll plus a base. Skill, luck and fear are one die plus 6, so 7..12
     * (a roll of 4 gives 10). Life is two dice plus 12, so 14..24. Because the values sit in the
     * arguments, a rebuilt dialog shows the same values instead of rolling again.
     */
    public static ErossegDialogFragment newInstance() {
        Random rand = new Random();
        Bundle args = new Bundle();
        args.putInt("ugyesseg", rand.nextInt(6) + 1 + 6);
        args.putInt("eletero", rand.nextInt(6) + 1 + rand.nextInt(6) + 1 + 12);
        args.putInt("szerencse", rand.nextInt(6) + 1 + 6);
        args.putInt("felelem", rand.nextInt(6) + 1 + 6);
        ErossegDialogFragment ablak = new ErossegDialogFragment();
        ablak.setArguments(args);
        return ablak;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Hős nélkül nincs játék, ezért nem lehet bezárni
        setCancelable(false);
        Bundle args = requireArguments();
        LinearLayout nezet = new LinearLayout(requireContext());
        nezet.setOrientation(LinearLayout.VERTICAL);
        nezet.setPadding(40, 20, 40, 0);
        TextView ertekek = new TextView(requireContext());
        ertekek.setText("Ügyesség: " + args.getInt("ugyesseg") +
                "\nÉleterő: " + args.getInt("eletero") +
                "\nSzerencse: " + args.getInt("szerencse") +
                "\nFélelem határa: " + args.getInt("felelem") +
                "\n\nVálassz szintet:");
        nezet.addView(ertekek);
        szintek = new RadioGroup(requireContext());
        // Button ids are set to 1..3, so getCheckedRadioButtonId in the OK listener yields the
        // level number directly.
        for (int szint = 1; szint <= 3; szint++) {
            RadioButton gomb = new RadioButton(requireContext());
            gomb.setId(szint);
            gomb.setText(szint + ". szint");
            szintek.addView(gomb);
        }
        // Level 1 is preselected, so pressing OK without touching the group passes level 1.
        szintek.check(1);
        nezet.addView(szintek);
        // The listener casts the host activity to MainActivity, so hosting this dialog elsewhere
        // throws ClassCastException on OK. The argument order is skill, life, luck, fear, level.
        return new AlertDialog.Builder(requireContext())
                .setTitle("A hősöd")
                .setView(nezet)
                .setPositiveButton("OK", (dialog, which) -> ((MainActivity) requireActivity()).setEletero(
                        args.getInt("ugyesseg"), args.getInt("eletero"), args.getInt("szerencse"),
                        args.getInt("felelem"), szintek.getCheckedRadioButtonId()))
                .create();
    }
}
