package ute.example.elatkozotthaz;

// A megszerzett tárgyak és a fontosnak tűnő információk listája
public class KincsDialogFragment extends HelpDialogFragment {

    public static KincsDialogFragment newInstance(String sor) {
        return Ablak(new KincsDialogFragment(), "Megszerzett tárgyak", sor);
    }
}
