/*
 * Shows a title and a text in a simple dialog with an OK button. The static Ablak helper stores
 * both in the arguments and returns the fragment type it was given, so subclasses can reuse it
 * together with this onCreateDialog.
 */
package ute.example.elatkozotthaz;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

// A súgó (segitseg.dat) megjelenítése, görgethető szövegként
public class HelpDialogFragment extends DialogFragment {

    public static HelpDialogFragment newInstance(String szoveg) {
        return Ablak(new HelpDialogFragment(), "Súgó", szoveg);
    }

    // A cím és a szöveg a Bundle-be kerül
    static <T extends DialogFragment> T Ablak(T ablak, String cim, String szoveg) {
        Bundle args = new Bundle();
        args.putString("cim", cim);
        args.putString("szoveg", szoveg);
        ablak.setArguments(args);
        return ablak;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null listener on OK still closes the dialog, because AlertDialog buttons dismiss by
        // default.
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString("cim"))
                .setMessage(requireArguments().getString("szoveg"))
                .setPositiveButton("OK", null)
                .create();
    }
}
