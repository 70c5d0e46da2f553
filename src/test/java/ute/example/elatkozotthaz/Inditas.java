package ute.example.elatkozotthaz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

// A program indítása Robolectric alatt (README): a servlet helyettesítője a stubs/ mappából,
// a MainActivity létrehozása, majd a képernyő tartalmának kiírása
@RunWith(RobolectricTestRunner.class)
public class Inditas {

    @Test
    public void inditas() throws Exception {
        AdatbazisServlet servlet = new AdatbazisServlet();
        MainActivity foAblak = Robolectric.buildActivity(MainActivity.class).setup().get();
        foAblak.servletURL = servlet.getURL();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ablak = ShadowDialog.getLatestDialog();
        if (ablak != null && ablak.isShowing()) {
            System.out.println("== Párbeszédablak ==");
            Kiiras(ablak.getWindow().getDecorView());
        }
        System.out.println("== Képernyő ==");
        for (int id : new int[]{R.id.textView10, R.id.textView1, R.id.textView3, R.id.textView4,
                R.id.textView5, R.id.textView6, R.id.textView7}) {
            TextView tv = foAblak.findViewById(id);
            if (tv.getVisibility() == View.VISIBLE && tv.getText().length() > 0) System.out.println(tv.getText());
        }
        servlet.Leallitas();
    }

    static void Kiiras(View nezet) {
        if (nezet.getVisibility() != View.VISIBLE) return;
        if (nezet instanceof TextView && ((TextView) nezet).getText().length() > 0)
            System.out.println(((TextView) nezet).getText());
        if (nezet instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) nezet).getChildCount(); i++) Kiiras(((ViewGroup) nezet).getChildAt(i));
    }
}
