/*
 * Fetches the winners list from the database servlet while the dialog is built and shows it as
 * formatted text. The query goes through SegedFuggvenyek.getInput and HTTPServletKomunikacio, so
 * the dialog appears only after the reply arrives or the request times out. A transport error is
 * shown with a hint about internet access, and an error in the decoded reply is shown as it is.
 * Otherwise each well-formed row becomes one line.
 */
package ute.example.elatkozotthaz;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

// A győztesek listája, a servlet adatbázisából
public class Tabella extends DialogFragment {

    public static Tabella newInstance(String partnerID, String adatbazisNeve, String servletURL) {
        Bundle args = new Bundle();
        args.putString("partnerID", partnerID);
        args.putString("adatbazisNeve", adatbazisNeve);
        args.putString("servletURL", servletURL);
        Tabella ablak = new Tabella();
        ablak.setArguments(args);
        return ablak;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // Sorted by number of attempts, then by name, so players with fewer attempts come first.
        String infoSQL = "select NEV, PROBALKOZASOKSZAMA, SZINT from GYOZTESEK order by PROBALKOZASOKSZAMA, NEV";
        String input = SegedFuggvenyek.getInput(args.getString("partnerID"),
                args.getString("adatbazisNeve"), "<DB_USER>", "<DB_PASSWORD>", "SELECT", infoSQL);
        String result = HTTPServletKomunikacio.kommunikacioServlettel(args.getString("servletURL"), input);
        String szoveg;
        // The transport reports failure with an ERROR prefix instead of throwing, so the raw reply
        // is checked before it is decoded.
        if (result.indexOf("ERROR") > -1) {
            szoveg = "LEHET HOGY NINCS INTERNET ELÉRÉS? \n \n " + result;
        } else {
            szoveg = SegedFuggvenyek.Dekodolas(result);
            if (szoveg.indexOf("ERROR") == -1) {
                // Soronként egy győztes: név;próbálkozások száma;szint
                StringBuilder lista = new StringBuilder();
                // The reply is Base64-encoded, so newlines inside the decoded list survive even
                // though the transport joins lines.
                for (String sor : szoveg.split("\n")) {
                    String[] mezok = sor.split(";");
                    // Rows without exactly three fields are skipped; for example, "Hős;3;2"
                    // becomes "Hős - próbálkozások: 3, szint: 2".
                    if (mezok.length == 3)
                        lista.append(mezok[0]).append(" - próbálkozások: ").append(mezok[1])
                                .append(", szint: ").append(mezok[2]).append("\n");
                }
                // If no row matched, a "no winner yet" message is shown instead of an empty
                // dialog.
                szoveg = lista.length() > 0 ? lista.toString() : "Még nincs győztes.";
            }
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle("Győztesek listája")
                .setMessage(szoveg)
                .setPositiveButton("OK", null)
                .create();
    }
}
