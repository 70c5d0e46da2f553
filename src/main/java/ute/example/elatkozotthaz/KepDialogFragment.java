/*
 * Shows the picture of a location, loaded from the app's assets, in a dialog with an OK button.
 * The location number passed to newInstance is kept in the arguments and turned into the asset
 * file name when the dialog is built.
 */
package ute.example.elatkozotthaz;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.io.IOException;
import java.io.InputStream;

// Az aktuális helyszín képének (assets/b<helyszín>.jpg) megjelenítése
public class KepDialogFragment extends DialogFragment {

    public static KepDialogFragment newInstance(int helyszin) {
        KepDialogFragment ablak = new KepDialogFragment();
        Bundle args = new Bundle();
        args.putInt("helyszin", helyszin);
        ablak.setArguments(args);
        return ablak;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ImageView kep = new ImageView(requireContext());
        // Lets the view resize to keep the bitmap's aspect ratio.
        kep.setAdjustViewBounds(true);
        // For example, location 14 gives b14.jpg in the assets root.
        String nativeFile = "b" + requireArguments().getInt("helyszin") + ".jpg";
        try (InputStream is = requireContext().getAssets().open(nativeFile)) {
            kep.setImageBitmap(BitmapFactory.decodeStream(is));
        } catch (IOException e) {
            Log.e("elatkozotthaz", "Kép betöltési hiba: " + e.getMessage());
        }
        return new AlertDialog.Builder(requireContext())
                .setView(kep)
                .setPositiveButton("OK", null)
                .create();
    }
}
