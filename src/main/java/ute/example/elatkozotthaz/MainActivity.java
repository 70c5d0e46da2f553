/*
 * Runs a text adventure as one Android activity. Each location's text, choices, stat changes,
 * items, fights and luck tests come from an asset file a<N>.dat, which Start() reads line by line
 * as a tag-driven state machine. The five choice rows keep their target locations in
 * valasztas_helyszin_1..5, and the shared click listener sets aktualis_helyszin and calls Start()
 * again, so play is a loop of Start() and taps. Start() writes the whole game state to mentes.sav
 * before parsing, and onCreate either resumes from that file or shows the starting-stats dialog
 * when the file is absent. Meghaltal() ends a run by deleting the save and raising the attempt
 * count in history.dat, and Extra() applies the location rules that the data files do not express.
 */
package ute.example.elatkozotthaz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.Random;

/**
 * The activity is itself the drawer's item listener and the TextToSpeech init callback, so both
 * navigationView and the TextToSpeech constructor receive this instance. All game state lives in
 * the fields below and survives the instance only through what Mentes() writes to disk.
 */
@SuppressWarnings("deprecation")
@SuppressLint("Recycle")
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, TextToSpeech.OnInitListener {

    /**
     * Shown in the drawer header's version label during onCreate.
     */
    String programVerzio = "Verzió: 1.8";

    FragmentManager fm;

    /**
     * partnerID, adatbazisNeve and servletURL are passed unchanged to the Tabella dialog and into
     * the request built when a victory is stored at location 400.
     */
    public String partnerID = "0";
    public String adatbazisNeve  = ":C:/DIR_DATABASE/KALANDJATEKKOCKAZAT/JATEK.FDB";
    public String servletURL	=  "http://servlet-host.example/ServletDatabase.java/";
    /**
     * Base directory for mentes.sav and history.dat, filled from the external cache directory in
     * onCreate. It stays empty if that lookup throws, and then both files resolve against the
     * filesystem root, for example "/mentes.sav".
     */
    public String programUtvonala = "";

    public int ki = 0;

    /**
     * Current location number. Start() turns it into the asset names a<N>.dat for content and
     * b<N>.jpg for the picture, and Mentes() writes it as the first save line. It is 0 on a fresh
     * instance, so a new game starts from a0.dat.
     */
    public int aktualis_helyszin =  0 ;
    /**
     * Target location of each of the five choice rows, textView3 to textView7. A value of -1 means
     * tapping the row does nothing. Row one also takes two sentinels: 9999 opens the fight dialog
     * and 99999 rolls a luck test. Start() sets all five to -1 before loading each location.
     */
    public int valasztas_helyszin_1 =  -1 ;
    public int valasztas_helyszin_2 =  -1 ;
    public int valasztas_helyszin_3 =  -1 ;
    public int valasztas_helyszin_4 =  -1 ;
    public int valasztas_helyszin_5 =  -1 ;
    public int eletero =  0 ;		// Életerő: az aktuális érték
    /**
     * The kezdeti* fields keep the values passed to setEletero. kezdetiFelelem is the fear limit
     * that ends the run once felelem reaches it, and kezdetiUgyesseg is the value the skill test
     * at location 79 compares against.
     */
    public int kezdetiEletero = 0;
    public int ugyesseg =  0 ;	// Ügyesség: az aktuális érték
    public int kezdetiUgyesseg =  0 ;
    public int szerencse =  0 ;	// Szerencse: az aktuális érték
    public int kezdetiSzerencse =  0 ;
    public int felelem =  0 ;	// Félelem: az aktuális érték
    public int kezdetiFelelem =  0 ;
    /**
     * Targets for the lucky and unlucky outcome of a luck test, read from SZERENCSEDVOLT and
     * NEMVOLTSZERENCSED lines. Start() resets both to -1, so a test never reuses the previous
     * location's targets.
     */
    int szerencsedVolt =  -1 ;
    int nemVoltszerencsed =  -1 ;

    /**
     * Up to two opponents parsed from a HARC block. An empty first name means no fight is pending,
     * and the TÁMADÁS tap checks exactly that before it opens the fight dialog. Both opponents are
     * cleared at each <HARC> tag and after a won fight.
     */
    String elsoEllenfeledNeve =  "" ;
    String masodikEllenfeledNeve =  "" ;
    int elsoEllenfeledUgyessege =  0 ;
    int masodikEllenfeledUgyessege =  0 ;
    int elsoEllenfeledEletereje =  0 ;
    int masodikEllenfeledEletereje =  0 ;
    /**
     * Location reached after a won fight. It is parsed from the line inside a TOVABB block, and
     * CsataUtanGyoztel copies it into row one.
     */
    int Tovabb =  0 ;
    /**
     * Number of finished runs. It is read from history.dat, incremented and rewritten by
     * Meghaltal(), and sent with the player's name when a victory is stored.
     */
    int eddigiProbalkozasok =  0 ;

    /**
     * Level passed in with the starting stats. It is saved to mentes.sav and sent with the victory
     * record.
     */
    public int szint = 0;

// A játékos által megkapott valamilyen kincs esetén ezek a változók 1-re változnak...
    public int ontottvasKulcs = 0;
    public int talizman = 0;
    public int tor = 0;
    public int palinkasuveg = 0;
    public int konyak = 0;
    public int rubinberakasosAranyKarikagyuru = 0;
    public int aranykulcs = 0;
    public int konyv = 0;
    public int krisKes = 0;
    public int kotel = 0;
    public int fadarab = 0;
    public int papirvagoKes = 0;
    public int husvagoKes = 0;
    public int fokhagyma = 0;
    public int gyongyhaznyeluTor = 0;
    public int feketefolyadekkalTeliUvegcse = 0;
    public int mordanaINabaddon = 0;
    public int abaddonNev = 0;
    public int apollyonNev = 0;
    public int azazelNev = 0;
    public int asmodeusNev = 0;
    public int belialeNev = 0;
    public int eblisNev = 0;
    public int diabolusNev = 0;
    public int drumerNev = 0;
    public int krisNev = 0;
    public int kelnorNev = 0;
    public int mordanaNev = 0;
    public int mammonNev = 0;
    public int shekouNev = 0;
    public int shaitanNev = 0;
    /**
     * The fields from pupos through jobbrol are progress markers. Only Extra() sets them,
     * according to the location reached, never a KINCS line, and later locations branch on them.
     */
    public int pupos = 0;
    public int dolgozoszoba = 0;
    public int eloszoba = 0;
    public int Pravemi = 0;
    public int rejtekajto = 0;
    public int jobbrol = 0;
    /**
     * Score, stored as a value rather than a 0/1 flag. Extra() adds 3 or 5 for each remembered
     * name at the name-check locations, and location 280 routes on it: 12 or more, 8 to 11, or
     * below 8.
     */
    public int pont = 0;

    /**
     * Read-aloud switch toggled from the drawer. texttoSpeak() speaks only while it is true.
     */
    boolean szovegFelolvasasa = true;

    /**
     * params5 gives a visible choice row full width with a 5-pixel left and top margin. params0
     * shrinks a hidden row to its content size with no margin. Start(), Extra() and Meghaltal()
     * move rows between the two.
     */
    LinearLayout.LayoutParams params5 ;
    LinearLayout.LayoutParams params0 ;
    /**
     * The activity itself, kept for Toasts raised inside the anonymous click listener, where
     * "this" is the listener.
     */
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature must be requested before setContentView, so it and the fullscreen
        // flag come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        // Locking to portrait means a device rotation does not recreate the activity and rerun
        // this setup in the middle of a location.
        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // permitAll lifts every thread-policy check, including the default ban on network access
        // from the main thread. The servlet call at location 400 is made from a dialog click
        // handler on that thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // The toggle links the toolbar's drawer icon to the drawer. syncState makes the icon match
        // the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        // The engine starts asynchronously. onInit is called back on this activity once it is
        // ready, and sets the language there.
        textToSpeech = new TextToSpeech(this, this);

        // Sets the music stream, which speech uses by default, to its maximum volume. Flag 0 means
        // no volume UI is shown.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

        // Header view 0 is the drawer's header layout, which holds the version label.
        View hView =  navigationView.getHeaderView(0);
        TextView verzioSzoveg = hView.findViewById(R.id.textViewVerzio);
        verzioSzoveg.setText(programVerzio);

        params5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params5.setMargins(5, 5, 0, 0);

        params0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params0.setMargins(0, 0, 0, 0);

        // Előkészítés
        ((TextView) findViewById(R.id.textView1)).setText("");
        ((TextView) findViewById(R.id.textView3)).setText("");
        ((TextView) findViewById(R.id.textView4)).setText("");
        ((TextView) findViewById(R.id.textView5)).setText("");
        ((TextView) findViewById(R.id.textView6)).setText("");
        ((TextView) findViewById(R.id.textView7)).setText("");

        ((TextView) findViewById(R.id.textView1)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20); // Szöveg nagysága

        ((TextView) findViewById(R.id.textView3)).setOnClickListener(listener);
        ((TextView) findViewById(R.id.textView4)).setOnClickListener(listener);
        ((TextView) findViewById(R.id.textView5)).setOnClickListener(listener);
        ((TextView) findViewById(R.id.textView6)).setOnClickListener(listener);
        ((TextView) findViewById(R.id.textView7)).setOnClickListener(listener);

        // Kept so menus, the click listener and Start() can all show dialog fragments.
        fm = getSupportFragmentManager();

        mContext = this;

        // getExternalCacheDir can return null when shared storage is unavailable. The resulting
        // exception is swallowed here, and programUtvonala stays empty.
        try {
            programUtvonala = getExternalCacheDir().getAbsolutePath();
        } catch (Exception e) {

        }

        Log.d("elatkozotthaz", "programUtvonala: " + programUtvonala);
        // history.dat is read on its own first, so the attempt count is known even without a save.
        // When a save exists, Betoltes() reads history.dat again.
        String historyDatPath = programUtvonala + "/history.dat";
        File file = new File(historyDatPath);
        if (file.exists()) // Ha van history fájl
        {
            Log.d("elatkozotthaz", "Van history.dat fájl");
            Betoltes2();
        }

        String mentesPath = programUtvonala + "/mentes.sav";
        file = new File(mentesPath);
        // A save file means a run is in progress. Its fields are restored, and Start() replays the
        // saved location, rebuilding the text and choices from the data file.
        if (file.exists()) // Ha van mentés fájl
        {
            Log.d("elatkozotthaz", "Van mentés fájl");
            // Betöltjük a játékot
            Betoltes();
            Start();
        }
        else // Ha nincs mentés fájl
        {
            Log.d("elatkozotthaz", "NINCS mentés fájl");

            // New game path: no location is loaded here. The first Start() on this path happens
            // inside setEletero(), once the starting values are passed in.
            this.getWindow().setBackgroundDrawableResource(R.drawable.nyito);

            // Az Erősség Dialog ablak megjelenítése
            FragmentManager fragmentManager = getSupportFragmentManager();
            ErossegDialogFragment eros = ErossegDialogFragment.newInstance();
            eros.show(fragmentManager, "erossegablak");
        }

    }
    /**
     * Created in onCreate and shut down in onDestroy. stop() is also called before each finish()
     * so speech does not outlive the screen.
     */
    private TextToSpeech textToSpeech;

    @Override
    protected void onDestroy() {
        // Releases the speech engine's resources. The instance must not be used after this.
        textToSpeech.shutdown(); // A felolvasó szolgáltatás elengedése
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {

        // status is SUCCESS only when the engine is bound. setLanguage returns LANG_MISSING_DATA
        // or LANG_NOT_SUPPORTED when the device locale cannot be spoken; that is only logged, and
        // later speak calls are still made.
        if (status == TextToSpeech.SUCCESS) {

            int result = textToSpeech.setLanguage(Locale.getDefault());

            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("error", "This Language is not supported");
            }

        } else {
            Log.e("error", "Failed to Initialize");
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only with the drawer closed does it reach the default
        // handling, which finishes the activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    /**
     * The settings action shows the help text from the segitseg.dat asset, exactly as the drawer's
     * help item does.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A beállítások menüpont a súgót jeleníti meg

        if (item.getItemId() == R.id.action_settings) {
            // Lines are joined with a newline after each one. If opening or reading fails, the
            // dialog still appears with whatever text was read, which may be empty.
            String szoveg = "";
            InputStream is = null;
            AssetManager asset = getAssets();
            try
            {
                is = asset.open("segitseg.dat");
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader reader = new BufferedReader(isr);
                String sor;
                while((sor = reader.readLine()) != null)
                {
                    szoveg += sor;
                    szoveg += "\n";
                    Log.d("elatkozotthaz", sor);
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("elatkozotthaz", "HIBA 2: " + e.getMessage());
            } finally
            {
                // The asset stream is closed in finally whether or not reading succeeded. A
                // failure to close is only logged.
                try
                {
                    if (is != null) is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("elatkozotthaz", "HIBA 3: " + e.getMessage());
                }
            }
            HelpDialogFragment help = HelpDialogFragment.newInstance(szoveg);
            help.show(fm, "helpmegjelenitoablak");
        }

        // The help item is still passed on to the default handler, and its return value is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("NonConstantResourceId")
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Restart is treated as a death. Meghaltal() deletes the save and counts an attempt, then
        // the activity finishes, so the next launch finds no save and asks for new starting stats.
        if (id == R.id.ujJatek) {

            // setCancelable(false) means the dialog closes only through one of its two buttons,
            // not by back or an outside tap.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Megerősítés")
                    .setMessage("Biztosan újra akarod kezdeni a játékot?")
                    .setCancelable(false)
                    .setIcon(R.drawable.ic_launcher)
                    .setPositiveButton("Igen", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            Meghaltal();

                            textToSpeech.stop(); // Nem fusson a háttérben a textToSpeech...
                            finish();

                        }
                    })
                    .setNegativeButton("Nem", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }

        else if (id == R.id.megszerzettTargyak) {
            // Builds the inventory text from the item flags. Each label here must match the string
            // Kincs() compares against, because the same text arrives from KINCS lines in the data
            // files.
            String sor;
            if (ontottvasKulcs == 1)sor = "\n Talált Tárgyak: \n \n" + "Öntöttvas kulcs" + " \n";
            else sor = "\n Talált Tárgyak: \n \n";

            if (talizman == 1) sor = sor + "Talizmán" + " \n";
            if (tor == 1) sor = sor + "Tőr" + " \n";
            if (palinkasuveg == 1) sor = sor + "Pálinkásüveg" + " \n";
            if (konyak == 1) sor = sor + "Konyak" + " \n";
            if (rubinberakasosAranyKarikagyuru == 1) sor = sor + "rubinberakásos arany karikagyűrű" + " \n";
            if (aranykulcs == 1) sor = sor + "Aranykulcs" + " \n";
            if (konyv == 1) sor = sor + "Könyv" + " \n";
            if (krisKes == 1) sor = sor + "Kris kése" + " \n";
            if (kotel == 1) sor = sor + "Kötél" + " \n";
            // The wooden piece's label carries its usage note, and that whole sentence is also the
            // exact string Kincs() matches.
            if (fadarab == 1) sor = sor +
                    "Fadarab" +
                    " Ha majd harc közben használod, FEGYVERNEK fog számítani, és 3 ÜGYESSÉG ponttal növeli pontjaid számát" + " \n";
            if (papirvagoKes == 1) sor = sor + "Papírvágó kés" + " \n";
            if (husvagoKes == 1) sor = sor + "Húsvágó kés" + " \n";
            if (fokhagyma == 1) sor = sor + "Fokhagyma" + " \n";
            if (gyongyhaznyeluTor == 1) sor = sor + "Gyöngyháznyelű tőr" + " \n";
            if (feketefolyadekkalTeliUvegcse == 1) sor = sor + "Fekete folyadékkal teli üvegcse" + " \n";

            // Second section: remembered names and clues. Its heading appears even when none of
            // these flags is set.
            sor = sor + "\n \n \n Fontosnak Tűnő Információk: \n \n";

            if (mordanaINabaddon == 1) sor = sor +
                    "Az ablakot borító párán olvasott név: Mordana in Abaddon" + " \n";
            if (abaddonNev == 1) sor = sor +
                    "Megjegyzed a Abaddon -nevet" + " \n";
            if (apollyonNev == 1) sor = sor +
                    "Megjegyzed a Apollyon -nevet" + " \n";
            if (azazelNev == 1) sor = sor +
                    "Megjegyzed a Azazel -nevet" + " \n";
            if (asmodeusNev == 1) sor = sor +
                    "Megjegyzed a Asmodeus -nevet" + " \n";
            if (belialeNev == 1) sor = sor +
                    "Megjegyzed a Belialé -nevet" + " \n";
            if (eblisNev == 1) sor = sor +
                    "Megjegyzed a Eblis -nevet" + " \n";
            if (diabolusNev == 1) sor = sor +
                    "Megjegyzed a Diabolus -nevet" + " \n";
            if (drumerNev == 1) sor = sor +
                    "Megjegyzed a Drumer -nevet" + " \n";
            if (krisNev == 1) sor = sor +
                    "Megjegyzed a Kris -nevet" + " \n";
            if (kelnorNev == 1) sor = sor +
                    "Megjegyzed a Kelnor -nevet" + " \n";
            if (mordanaNev == 1) sor = sor +
                    "Megjegyzed a Mordana -nevet" + " \n";
            if (mammonNev == 1) sor = sor +
                    "Megjegyzed a Mammon -nevet" + " \n";
            if (shekouNev == 1) sor = sor +
                    "Megjegyzed a Shekou -nevet" + " \n";
            if (shaitanNev == 1) sor = sor +
                    "Megjegyzed a Shaitan -nevet" + " \n";

            // Shown through the shared fragment manager with a fixed tag.
            KincsDialogFragment kincseim = KincsDialogFragment.newInstance(sor);
            kincseim.show(fm, "kincsDialogFragment");

        }

        else if (id == R.id.kepMegjelenites) {
            // Opening b<N>.jpg only checks that the picture asset exists. KepDialogFragment
            // receives the location number, not the stream. A missing picture shows a toast and
            // restores the default background.
            AssetManager assMan = getAssets();

            InputStream is = null;
            // For aktualis_helyszin 14 the name is b14.jpg.
            String nativeFile = "b"+ aktualis_helyszin + ".jpg";
            try {
                is = assMan.open(nativeFile);
                Log.d("elatkozotthaz", "VAN kép");
                KepDialogFragment kepesablak = KepDialogFragment.newInstance(aktualis_helyszin);
                kepesablak.show(fm, "kepmegjelenitoablak");
            } catch (IOException e) {
                Log.d("elatkozotthaz", "NINCS kép");
                Toast.makeText(mContext, "SAJNOS ehhez a helyszínhez nem készült kép...", Toast.LENGTH_SHORT).show();
                this.getWindow().setBackgroundDrawableResource(R.drawable.hatter);
            } finally {
                try {
                    if (is != null) is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("elatkozotthaz", "HIBA 1: " + e.getMessage());
                }
            }

        }

        else if (id == R.id.help) {
            // Same help loading as the settings action: lines joined with newlines, and the dialog
            // appears even if reading failed.
            String szoveg = "";
            InputStream is = null;
            AssetManager asset = getAssets();
            try
            {
                is = asset.open("segitseg.dat");
                InputStreamReader isr = new InputStreamReader(is);
                BufferedReader reader = new BufferedReader(isr);
                String sor;
                while((sor = reader.readLine()) != null)
                {
                    szoveg += sor;
                    szoveg += "\n";
                    Log.d("elatkozotthaz", sor);
                }
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("elatkozotthaz", "HIBA 2: " + e.getMessage());
            } finally
            {
                try
                {
                    if (is != null) is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("elatkozotthaz", "HIBA 3: " + e.getMessage());
                }
            }
            HelpDialogFragment help = HelpDialogFragment.newInstance(szoveg);
            help.show(fm, "helpmegjelenitoablak");
        }

        else if (id == R.id.tabella) {
            // The score-table dialog gets the same partner, database and servlet values that the
            // victory upload at location 400 uses.
            Tabella tabella = Tabella.newInstance(partnerID, adatbazisNeve, servletURL);

            tabella.show(fm, "tabellaablak");
        }

        else if (id == R.id.nav_programok) {
            // Opens the external programs page in whichever app handles ACTION_VIEW for that link.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://programs-host.example/"));
            startActivity(browserIntent);

        }

        else if (id == R.id.felolvasa) {
            // The item's title is the only record of the toggle's state. The exact text "Szöveg
            // felolvasása" means reading is on, so this branch turns it off and stops speech in
            // progress. Any other title switches reading back on.
            if(item.getTitle().equals("Szöveg felolvasása"))
            {
                item.setTitle("Szöveg felolvasása NEM");
                szovegFelolvasasa = false;
                textToSpeech.stop();
            }
            else
            {
                item.setTitle("Szöveg felolvasása");
                szovegFelolvasasa = true;
            }
        }

        // Every branch ends by closing the drawer. Returning true marks the item as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * QUEUE_FLUSH already drops queued speech. The explicit stop() additionally cuts off the
     * utterance being spoken before the new text starts.
     */
    private void texttoSpeak(String uzenet)
    {
        if(szovegFelolvasasa)
        {
            textToSpeech.stop(); // Először leállítjuk az előző felolvasást..
            textToSpeech.speak(uzenet, TextToSpeech.QUEUE_FLUSH, null, null);
        }
    }

    // Erősség Dialog
    public void setEletero(int ugyesseg, int eletero, int szerencse, int felelem, int szint) {
        // Először beállítjuk a kezdeti értékeket...
        this.ugyesseg = ugyesseg;
        // Each passed value becomes both the current and the starting value, except fear, which is
        // handled separately below.
        this.kezdetiUgyesseg = ugyesseg;
        this.eletero = eletero;
        this.kezdetiEletero = eletero;
        this.szerencse = szerencse;
        this.kezdetiSzerencse = szerencse;
        // Fear always starts at 0, and the passed fear becomes kezdetiFelelem, the limit Start()
        // checks. With fear 7 passed, the run ends when felelem reaches 7.
        this.felelem = 0;
        this.kezdetiFelelem = felelem;
        this.szint = szint;

        eleteroUgyessegSzerencseadatokKiirasa();

        // Start() saves again on entry, so this save only preserves the starting stats if Start()
        // is not reached.
        Mentes();

        // On a fresh instance aktualis_helyszin is still 0, so the first location loaded is
        // a0.dat.
        Start();
    }

    void Mentes() {

        Log.d("elatkozotthaz", " *** *** MENTÉS!!! *** *** ");

        // Overwrites the file each time with 48 lines, one integer per line, in a fixed order:
        // location; starting then current skill, life and luck; starting then current fear; level;
        // 37 flags; and the score. Betoltes() reads the lines back in the same order, so any new
        // field must take the same position in both methods.
        String mentesPath = programUtvonala + "/mentes.sav";
        try {
            File file = new File(mentesPath);
            FileOutputStream os = new FileOutputStream(file);
            PrintWriter writer = new PrintWriter(os);

            writer.println(Integer.toString(aktualis_helyszin));
            writer.println(Integer.toString(kezdetiUgyesseg));
            writer.println(Integer.toString(ugyesseg));
            writer.println(Integer.toString(kezdetiEletero));
            writer.println(Integer.toString(eletero));
            writer.println(Integer.toString(kezdetiSzerencse));
            writer.println(Integer.toString(szerencse));
            writer.println(Integer.toString(kezdetiFelelem));
            writer.println(Integer.toString(felelem));
            writer.println(Integer.toString(szint));
            // Flags are normalized on write: any nonzero value is stored as 1.
            if(ontottvasKulcs == 0)writer.println("0"); else writer.println("1");
            if(talizman == 0)writer.println("0"); else writer.println("1");
            if(tor == 0)writer.println("0"); else writer.println("1");
            if(palinkasuveg == 0)writer.println("0"); else writer.println("1");
            if(konyak == 0)writer.println("0"); else writer.println("1");
            if(rubinberakasosAranyKarikagyuru == 0)writer.println("0"); else writer.println("1");
            if(aranykulcs == 0)writer.println("0"); else writer.println("1");
            if(konyv == 0)writer.println("0"); else writer.println("1");
            if(krisKes == 0)writer.println("0"); else writer.println("1");
            if(kotel == 0)writer.println("0"); else writer.println("1");
            if(fadarab == 0)writer.println("0"); else writer.println("1");
            if(papirvagoKes == 0)writer.println("0"); else writer.println("1");
            if(husvagoKes == 0)writer.println("0"); else writer.println("1");
            if(fokhagyma == 0)writer.println("0"); else writer.println("1");
            if(gyongyhaznyeluTor == 0)writer.println("0"); else writer.println("1");
            if(feketefolyadekkalTeliUvegcse == 0)writer.println("0"); else writer.println("1");
            if(mordanaINabaddon == 0)writer.println("0"); else writer.println("1");
            if(abaddonNev == 0)writer.println("0"); else writer.println("1");
            if(apollyonNev == 0)writer.println("0"); else writer.println("1");
            if(azazelNev == 0)writer.println("0"); else writer.println("1");
            if(asmodeusNev == 0)writer.println("0"); else writer.println("1");
            if(belialeNev == 0)writer.println("0"); else writer.println("1");
            if(eblisNev == 0)writer.println("0"); else writer.println("1");
            if(diabolusNev == 0)writer.println("0"); else writer.println("1");
            if(drumerNev == 0)writer.println("0"); else writer.println("1");
            if(krisNev == 0)writer.println("0"); else writer.println("1");
            if(kelnorNev == 0)writer.println("0"); else writer.println("1");
            if(mordanaNev == 0)writer.println("0"); else writer.println("1");
            if(mammonNev == 0)writer.println("0"); else writer.println("1");
            if(shekouNev == 0)writer.println("0"); else writer.println("1");
            if(shaitanNev == 0)writer.println("0"); else writer.println("1");
            if(pupos == 0)writer.println("0"); else writer.println("1");
            if(dolgozoszoba == 0)writer.println("0"); else writer.println("1");
            if(eloszoba == 0)writer.println("0"); else writer.println("1");
            if(Pravemi == 0)writer.println("0"); else writer.println("1");
            if(rejtekajto == 0)writer.println("0"); else writer.println("1");
            if(jobbrol == 0)writer.println("0"); else writer.println("1");
            // A pontszám nem jelző, hanem érték
            writer.println(Integer.toString(pont));

            // Flush, then close. Any exception is only logged, so a failed save leaves the old
            // file, or a truncated one, without telling the player.
            writer.flush();
            writer.close();
            os.close();
        } catch (Exception e) {
            Log.e("elatkozotthaz", programUtvonala + "/mentes.sav mentési probléma: " + e.getMessage());
        }
    }

    void Betoltes()
    {
        Log.d("elatkozotthaz", " *** *** BETÖLTÉS!!! *** *** ");
        // Reads the 48 lines in the order Mentes() wrote them. A missing file, a short file
        // (readLine returns null) or a non-integer line makes parseInt throw and stops reading
        // there. Fields already read keep their loaded values, the rest keep what they held, and
        // the error is only logged.
        String mentesPath = programUtvonala + "/mentes.sav";
        try (InputStream is = new FileInputStream(new File(mentesPath)))
        {
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader reader = new BufferedReader(isr);

            aktualis_helyszin = Integer.parseInt(reader.readLine());
            kezdetiUgyesseg = Integer.parseInt(reader.readLine());
            ugyesseg = Integer.parseInt(reader.readLine());
            kezdetiEletero = Integer.parseInt(reader.readLine());
            eletero = Integer.parseInt(reader.readLine());
            kezdetiSzerencse = Integer.parseInt(reader.readLine());
            szerencse = Integer.parseInt(reader.readLine());
            kezdetiFelelem = Integer.parseInt(reader.readLine());
            felelem = Integer.parseInt(reader.readLine());
            szint = Integer.parseInt(reader.readLine());
            ontottvasKulcs = Integer.parseInt(reader.readLine());
            talizman = Integer.parseInt(reader.readLine());
            tor = Integer.parseInt(reader.readLine());
            palinkasuveg = Integer.parseInt(reader.readLine());
            konyak = Integer.parseInt(reader.readLine());
            rubinberakasosAranyKarikagyuru = Integer.parseInt(reader.readLine());
            aranykulcs = Integer.parseInt(reader.readLine());
            konyv = Integer.parseInt(reader.readLine());
            krisKes = Integer.parseInt(reader.readLine());
            kotel = Integer.parseInt(reader.readLine());
            fadarab = Integer.parseInt(reader.readLine());
            papirvagoKes = Integer.parseInt(reader.readLine());
            husvagoKes = Integer.parseInt(reader.readLine());
            fokhagyma = Integer.parseInt(reader.readLine());
            gyongyhaznyeluTor = Integer.parseInt(reader.readLine());
            feketefolyadekkalTeliUvegcse = Integer.parseInt(reader.readLine());
            mordanaINabaddon = Integer.parseInt(reader.readLine());
            abaddonNev = Integer.parseInt(reader.readLine());
            apollyonNev = Integer.parseInt(reader.readLine());
            azazelNev = Integer.parseInt(reader.readLine());
            asmodeusNev = Integer.parseInt(reader.readLine());
            belialeNev = Integer.parseInt(reader.readLine());
            eblisNev = Integer.parseInt(reader.readLine());
            diabolusNev = Integer.parseInt(reader.readLine());
            drumerNev = Integer.parseInt(reader.readLine());
            krisNev = Integer.parseInt(reader.readLine());
            kelnorNev = Integer.parseInt(reader.readLine());
            mordanaNev = Integer.parseInt(reader.readLine());
            mammonNev = Integer.parseInt(reader.readLine());
            shekouNev = Integer.parseInt(reader.readLine());
            shaitanNev = Integer.parseInt(reader.readLine());
            pupos = Integer.parseInt(reader.readLine());
            dolgozoszoba = Integer.parseInt(reader.readLine());
            eloszoba = Integer.parseInt(reader.readLine());
            Pravemi = Integer.parseInt(reader.readLine());
            rejtekajto = Integer.parseInt(reader.readLine());
            jobbrol = Integer.parseInt(reader.readLine());
            pont = Integer.parseInt(reader.readLine());

            is.close();

        } catch (Exception e) {
            Log.e("elatkozotthaz", programUtvonala + "/mentes.sav OLVASÁSI probléma: " + e.getMessage());
        }

        // Also reloads the attempt count. This repeats Betoltes2() when onCreate has already
        // called it.
        String historyDatPath = programUtvonala + "/history.dat";
        try (InputStream is = new FileInputStream(new File(historyDatPath)))
        {
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader reader = new BufferedReader(isr);

            eddigiProbalkozasok = Integer.parseInt(reader.readLine());

            is.close();

        } catch (Exception e) {
            Log.e("elatkozotthaz", programUtvonala + "/history.dat OLVASÁSI probléma: " + e.getMessage());
        }

        Log.e("elatkozotthaz", "eddigiProbalkozasok: " + eddigiProbalkozasok);
    }

    /**
     * Reads only the first line of history.dat as the attempt count. A missing file or a
     * non-number leaves eddigiProbalkozasok unchanged and is only logged.
     */
    void Betoltes2()
    {
        Log.d("elatkozotthaz", " *** *** BETÖLTÉS 2!!! *** *** ");
        String historyDatPath = programUtvonala + "/history.dat";
        try (InputStream is = new FileInputStream(new File(historyDatPath)))
        {
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader reader = new BufferedReader(isr);

            eddigiProbalkozasok = Integer.parseInt(reader.readLine());

            is.close();

        } catch (Exception e) {
            Log.e("elatkozotthaz", programUtvonala + "/history.dat OLVASÁSI probléma: " + e.getMessage());
        }

        Log.e("elatkozotthaz", "eddigiProbalkozasok: " + eddigiProbalkozasok);
    }

    void Hatterkep_Beallitasa() {
        AssetManager assMan = getAssets();

        InputStream is = null;
        // The jpg asset decides whether a picture exists. If b<N>.jpg opens, the picture dialog is
        // shown and, for the locations listed below, the window background is set to the matching
        // drawable. A location that has the asset but no case keeps the previous background.
        // Without the asset, the default background is used.
        String nativeFile = "b"+ aktualis_helyszin + ".jpg";
        try {
            is = assMan.open(nativeFile);
            Log.d("elatkozotthaz", "VAN kép");
            KepDialogFragment kepesablak = KepDialogFragment.newInstance(aktualis_helyszin);
            kepesablak.show(fm, "kepmegjelenitoablak");
            // A picture for another location needs both the asset and a case here for the window
            // background to change with it.
            switch (aktualis_helyszin) {
                case 1:
                    this.getWindow().setBackgroundDrawableResource(R.drawable.b1);
                    break;
                case 14:
                    this.getWindow().setBackgroundDrawableResource(R.drawable.b14);
                    break;
                case 27:
                    this.getWindow().setBackgroundDrawableResource(R.drawable.b27);
                    break;
                case 41:
                    this.getWindow().setBackgroundDrawableResource(R.drawable.b41);
                    break;
                case 56:
                    this.getWindow().setBackgroundDrawableResource(R.drawable.b56);
                    break;
                case 71:
                    this.getWindow().setBackgroundDrawableResource(R.drawable.b71);
                    break;
                case 85:
                    this.getWindow().setBackgroundDrawableResource(R.drawable.b85);
                    break;
                case 98:
                    this.getWindow().setBackgroundDrawableResource(R.drawable.b98);
                    break;
                case 112:
                    this.getWindow().setBackgroundDrawableResource(R.drawable.b112);
                    break;
                case 126:
                    this.getWindow().setBackgroundDrawableResource(R.drawable.b126);
                    break;
                case 139:
                    this.getWindow().setBackgroundDrawableResource(R.drawable.b139);
                    break;
                case 154:
                    this.getWindow().setBackgroundDrawableResource(R.drawable.b154);
                    break;
                case 168:
                    this.getWindow().setBackgroundDrawableResource(R.drawable.b168);
                    break;
                case 181:
                    this.getWindow().setBackgroundDrawableResource(R.drawable.b181);
                    break;
                case 195:
                    this.getWindow().setBackgroundDrawableResource(R.drawable.b195);
                    break;
                case 209:
                    this.getWindow().setBackgroundDrawableResource(R.drawable.b209);
                    break;
                case 222:
                    this.getWindow().setBackgroundDrawableResource(R.drawable.b222);
                    break;
                case 236:
                    this.getWindow().setBackgroundDrawableResource(R.drawable.b236);
                    break;
                case 250:
                    this.getWindow().setBackgroundDrawableResource(R.drawable.b250);
                    break;
                case 264:
                    this.getWindow().setBackgroundDrawableResource(R.drawable.b264);
                    break;
                case 277:
                    this.getWindow().setBackgroundDrawableResource(R.drawable.b277);
                    break;
                case 291:
                    this.getWindow().setBackgroundDrawableResource(R.drawable.b291);
                    break;
                case 305:
                    this.getWindow().setBackgroundDrawableResource(R.drawable.b305);
                    break;
                case 318:
                    this.getWindow().setBackgroundDrawableResource(R.drawable.b318);
                    break;
                case 332:
                    this.getWindow().setBackgroundDrawableResource(R.drawable.b332);
                    break;
                case 335:
                    this.getWindow().setBackgroundDrawableResource(R.drawable.b335);
                    break;
                case 345:
                    this.getWindow().setBackgroundDrawableResource(R.drawable.b345);
                    break;
                case 358:
                    this.getWindow().setBackgroundDrawableResource(R.drawable.b358);
                    break;
                case 373:
                    this.getWindow().setBackgroundDrawableResource(R.drawable.b373);
                    break;
                case 387:
                    this.getWindow().setBackgroundDrawableResource(R.drawable.b387);
                    break;
                case 400:
                    this.getWindow().setBackgroundDrawableResource(R.drawable.b400);
                    break;
            }
        }catch (IOException e) {
            Log.d("elatkozotthaz", "NINCS kép");
            this.getWindow().setBackgroundDrawableResource(R.drawable.hatter);
        } finally {
            try {
                if (is != null) is.close();
            } catch (IOException e) {
                Log.e("elatkozotthaz", "HIBA 4: " + e.getMessage());
            }
        }
    }

    /**
     * Compares the whole line with each known label, and only an exact match sets its flag, so any
     * other text, even with a trailing space, changes nothing. The checks are independent, and
     * setting a flag that is already 1 has no further effect.
     */
    void Kincs(String inputEntryName ) {
        // Az adott kincset megtalálta, beállítjuk a jelzőt
        if (inputEntryName.equals("Öntöttvas kulcs")) {
            ontottvasKulcs = 1;
        }
        if (inputEntryName.equals("Talizmán")) {
            talizman = 1;
        }
        if (inputEntryName.equals("Tőr")) {
            tor = 1;
        }
        if (inputEntryName.equals("Pálinkásüveg")) {
            palinkasuveg = 1;
        }
        if (inputEntryName.equals("Konyak")) {
            konyak = 1;
        }
        if (inputEntryName.equals("rubinberakásos arany karikagyűrű")) {
            rubinberakasosAranyKarikagyuru = 1;
        }
        if (inputEntryName.equals("Aranykulcs")) {
            aranykulcs = 1;
        }
        if (inputEntryName.equals("Könyv")) {
            konyv = 1;
        }
        if (inputEntryName.equals("Kris kése")) {
            krisKes = 1;
        }
        if (inputEntryName.equals("Kötél")) {
            kotel = 1;
        }
        if (inputEntryName.equals("Fadarab Ha majd harc közben használod, FEGYVERNEK fog számítani, és 3 ÜGYESSÉG ponttal növeli pontjaid számát")) {
            fadarab = 1;
        }
        if (inputEntryName.equals("Papírvágó kés")) {
            papirvagoKes = 1;
        }
        if (inputEntryName.equals("Húsvágó kés")) {
            husvagoKes = 1;
        }
        if (inputEntryName.equals("Fokhagyma")) {
            fokhagyma = 1;
        }
        if (inputEntryName.equals("Gyöngyháznyelű tőr")) {
            gyongyhaznyeluTor = 1;
        }
        if (inputEntryName.equals("Fekete folyadékkal teli üvegcse")) {
            feketefolyadekkalTeliUvegcse = 1;
        }
        if (inputEntryName.equals("Az ablakot borító párán olvasott név: Mordana in Abaddon")) {
            mordanaINabaddon = 1;
        }
        if (inputEntryName.equals("Megjegyzed a Abaddon -nevet")) {
            abaddonNev = 1;
        }
        if (inputEntryName.equals("Megjegyzed a Apollyon -nevet")) {
            apollyonNev = 1;
        }
        if (inputEntryName.equals("Megjegyzed a Azazel -nevet")) {
            azazelNev = 1;
        }
        if (inputEntryName.equals("Megjegyzed a Asmodeus -nevet")) {
            asmodeusNev = 1;
        }
        if (inputEntryName.equals("Megjegyzed a Belialé -nevet")) {
            belialeNev = 1;
        }
        if (inputEntryName.equals("Megjegyzed a Eblis -nevet")) {
            eblisNev = 1;
        }
        if (inputEntryName.equals("Megjegyzed a Diabolus -nevet")) {
            diabolusNev = 1;
        }
        if (inputEntryName.equals("Megjegyzed a Drumer -nevet")) {
            drumerNev = 1;
        }
        if (inputEntryName.equals("Megjegyzed a Kris -nevet")) {
            krisNev = 1;
        }
        if (inputEntryName.equals("Megjegyzed a Kelnor -nevet")) {
            kelnorNev = 1;
        }
        if (inputEntryName.equals("Megjegyzed a Mordana -nevet")) {
            mordanaNev = 1;
        }
        if (inputEntryName.equals("Megjegyzed a Mammon -nevet")) {
            mammonNev = 1;
        }
        if (inputEntryName.equals("Megjegyzed a Shekou -nevet")) {
            shekouNev = 1;
        }
        if (inputEntryName.equals("Megjegyzed a Shaitan -nevet")) {
            shaitanNev = 1;
        }
    }

    /**
     * Shared by the five choice rows. Field initializers run before onCreate, so the listener
     * already exists when onCreate attaches it to the views.
     */
    View.OnClickListener listener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            // A plain row moves only when its target is not -1. The row's text is echoed in a
            // Toast, aktualis_helyszin takes the target, and Start() loads the new location.
            switch(v.getId()) {
                case R.id.textView3:	// az 1. választást jelöli
                    // Luck test: two six-sided dice are rolled, and the total must be strictly
                    // below current luck. With luck 9, a roll of 8 picks the lucky target and a
                    // roll of 9 the unlucky one.
                    if (valasztas_helyszin_1==99999) {  // Tedd próbára a szerencsédet...
                        Random rand = new Random();

                        int des1 = rand.nextInt(6) + 1;
                        int des2 = rand.nextInt(6) + 1;
                        int des = des1+des2;
                        if (des < szerencse) {
                            Log.d("halallabirintus", "szerencsedVolt");
                            // The outcome only replaces row one's target; nothing moves yet, and
                            // the player taps the same row again to go there. If the file had no
                            // matching line, the target is -1 and the second tap does nothing.
                            valasztas_helyszin_1 = szerencsedVolt;
                        }
                        else{
                            Log.d("halallabirintus", "nemVoltszerencsed");
                            valasztas_helyszin_1 = nemVoltszerencsed;
                        }
                        // Luck drops by one whatever the outcome. The stats line shows the new
                        // value only when it is next redrawn, and the value is saved when Start()
                        // next runs.
                        szerencse--;
                    }
                    else {
                        // Attack row: the fight dialog receives both opponents and the player's
                        // life, skill and luck. With no first opponent parsed, the tap is ignored.
                        if (valasztas_helyszin_1==9999) {  // TÁMADÁS
                            if(!elsoEllenfeledNeve.equals(""))
                            {
                                HarcDialogFragment harcoloablak = HarcDialogFragment.newInstance(
                                        elsoEllenfeledNeve, elsoEllenfeledUgyessege, elsoEllenfeledEletereje,
                                        eletero, ugyesseg, szerencse,
                                        masodikEllenfeledNeve, masodikEllenfeledUgyessege, masodikEllenfeledEletereje);

                                harcoloablak.show(fm, "harcoloablak");
                            }
                        }
                        else {
                            if (valasztas_helyszin_1 != -1) {
                                Toast.makeText(mContext, ((TextView) findViewById(R.id.textView3)).getText().toString(), Toast.LENGTH_SHORT).show();
                                aktualis_helyszin = valasztas_helyszin_1;
                                Start();
                            }
                        }
                    }
                    break;
                case R.id.textView4:	// a 2. választást jelöli
                    // Rows two to five have no sentinels: any target other than -1 moves straight
                    // away.
                    if (valasztas_helyszin_2!=-1) {
                        Toast.makeText(mContext, ((TextView) findViewById(R.id.textView4)).getText().toString(), Toast.LENGTH_SHORT).show();
                        aktualis_helyszin = valasztas_helyszin_2;
                        Start();
                    }
                    break;
                case R.id.textView5:	// a 3. választást jelöli
                    if (valasztas_helyszin_3!=-1) {
                        Toast.makeText(mContext, ((TextView) findViewById(R.id.textView5)).getText().toString(), Toast.LENGTH_SHORT).show();
                        aktualis_helyszin = valasztas_helyszin_3;
                        Start();
                    }
                    break;
                case R.id.textView6:	// a 4. választást jelöli
                    if (valasztas_helyszin_4!=-1) {
                        Toast.makeText(mContext, ((TextView) findViewById(R.id.textView6)).getText().toString(), Toast.LENGTH_SHORT).show();
                        aktualis_helyszin = valasztas_helyszin_4;
                        Start();
                    }
                    break;
                case R.id.textView7:	// az 5. választást jelöli
                    if (valasztas_helyszin_5!=-1) {
                        Toast.makeText(mContext, ((TextView) findViewById(R.id.textView7)).getText().toString(), Toast.LENGTH_SHORT).show();
                        aktualis_helyszin = valasztas_helyszin_5;
                        Start();
                    }
                    break;
            }
        }
    };

    /**
     * Must be called after aktualis_helyszin is set. It resets the rows, saves, sets the picture,
     * applies a<N>.dat, checks for death and finally runs Extra() when the file asks for it.
     */
    void Start()
    {
        // Előkészítjük a szerencsedVolt - nemVoltszerencsed változókat...
        szerencsedVolt = -1;
        nemVoltszerencsed = -1;

        // All five targets go back to -1, so a row this location leaves empty cannot send the
        // player to the previous location's target.
        valasztas_helyszin_1 = -1;
        valasztas_helyszin_2 = -1;
        valasztas_helyszin_3 = -1;
        valasztas_helyszin_4 = -1;
        valasztas_helyszin_5 = -1;

        // Saving happens before the data file is applied, so mentes.sav holds the stats and flags
        // as they were on arrival. A resume then replays the same file once over those values;
        // saving after parsing would apply this location's stat changes twice.
        Mentes();

        ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.INVISIBLE);
        ((TextView) findViewById(R.id.textView4)).setVisibility(TextView.INVISIBLE);
        ((TextView) findViewById(R.id.textView5)).setVisibility(TextView.INVISIBLE);
        ((TextView) findViewById(R.id.textView6)).setVisibility(TextView.INVISIBLE);
        ((TextView) findViewById(R.id.textView7)).setVisibility(TextView.INVISIBLE);

        ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1);
        ((TextView) findViewById(R.id.textView4)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1);
        ((TextView) findViewById(R.id.textView5)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1);
        ((TextView) findViewById(R.id.textView6)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1);
        ((TextView) findViewById(R.id.textView7)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1);

        ((TextView) findViewById(R.id.textView3)).setText("");
        ((TextView) findViewById(R.id.textView4)).setText("");
        ((TextView) findViewById(R.id.textView5)).setText("");
        ((TextView) findViewById(R.id.textView6)).setText("");
        ((TextView) findViewById(R.id.textView7)).setText("");

        ((TextView) findViewById(R.id.textView3)).setLayoutParams(params0);
        ((TextView) findViewById(R.id.textView4)).setLayoutParams(params0);
        ((TextView) findViewById(R.id.textView5)).setLayoutParams(params0);
        ((TextView) findViewById(R.id.textView6)).setLayoutParams(params0);
        ((TextView) findViewById(R.id.textView7)).setLayoutParams(params0);

        // Első a háttérkép beállítása...
        Hatterkep_Beallitasa();	// Háttérkép beállítása, ha van ilyen azonosítójú kép

        Log.d("elatkozotthaz", "Aktuális helyszín: " + aktualis_helyszin);

        // For location 27 the text asset is a27.dat.
        String nativeFile = "a"+ aktualis_helyszin + ".dat";

        AssetManager assMan = getAssets();
        InputStream is = null;

        String receiveString;
        // State flags of the line-driven parser. Each block has an opening tag <X> and a closing
        // tag <\X> on lines of their own. For every block the closing tag is tested before the
        // in-block handling and the opening tag after it, so tag lines are never treated as
        // content.
        int status = 0;					// Szöveg állapot
        int valasztasAllapot = 0;		// Választás állapot
        int valasztas = 0;				// Választás száma
        int keplet = 0; 				// Képletek állapot
        int kincs = 0; 					// Kincsek állapot
        int extra = 0;  				// A helyszínhez extra vizsgálat tartozik
        int harc = 0; 					// Harc állapot
        int tovabb_ = 0; 				// Harc utáni továbblépés helyszínének állapota
        int dobokkockaval = 0; 			// Tedd próbára a szerencséd állapot

        try {
            is = assMan.open(nativeFile);

            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader reader = new BufferedReader(isr);

            // Text from every SZOVEG block of the file accumulates here, and each closing tag
            // displays and speaks the text so far.
            String text = "";

            while((receiveString = reader.readLine()) != null)
            {
                Log.d("elatkozotthaz", "receiveString: " + receiveString);
                // ezzel kezdődik és végződik a szöveg állapot
                if(receiveString.equals("<\\SZOVEG>"))
                {
                    ((TextView) findViewById(R.id.textView1)).setText(text);
                    // Speech starts as soon as the text block closes, before any choices or
                    // formulas further down the file are parsed.
                    texttoSpeak(text);
                    status = 0;
                }

                // Ebben az állapotban benne vagyunk, ezért hozzá kell adni a sor tartalmát...
                if(status == 1)
                {
                    text += receiveString + "\n";
                }

                // SZOVEG állapot ellenőrzése
                if(receiveString.equals("<SZOVEG>"))
                {
                    status = 1;
                }

                // VALASZTAS állapot vége
                if(receiveString.equals("<\\VALASZTAS>"))
                {
                    status = 0;
                    // Ending the choice block stops row filling; any later line is no longer
                    // treated as a choice.
                    valasztasAllapot = 0;
                }

                // Választás állapotban a sor szövege a következő választás mezőbe kerül, a @ utáni szám a helyszín
                if(valasztasAllapot == 1)
                {
                    // Choice lines have the form label@target, and the n-th line fills row n. For
                    // "Open the door@27" the row shows "Open the door" and its target is 27, the
                    // trimmed text after the first "@". Row one also accepts a line with no "@"
                    // (or with "@" first) and shows it with no target. In rows two to five a
                    // missing "@" throws and ends parsing with the error dialog. Lines after the
                    // fifth fill nothing.
                    valasztas++;
                    Log.d("elatkozotthaz", "Választás :" + receiveString);
                    if (valasztas == 1) {
                        if (receiveString.indexOf("@") > 0) {
                            ((TextView) findViewById(R.id.textView3)).setText(receiveString.substring(0, receiveString.indexOf("@")));
                            Log.d("elatkozotthaz", "Választás 1: @" + receiveString.substring(receiveString.indexOf("@") + 1) + "@");
                            valasztas_helyszin_1 = Integer.parseInt(receiveString.substring(receiveString.indexOf("@") + 1).trim());
                        } else {
                            ((TextView) findViewById(R.id.textView3)).setText(receiveString);
                        }
                        ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
                        ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                        ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
                    }
                    if (valasztas == 2) {
                        ((TextView) findViewById(R.id.textView4)).setText(receiveString.substring(0, receiveString.indexOf("@")));
                        Log.d("elatkozotthaz", "Választás 2: @" + receiveString.substring(receiveString.indexOf("@") + 1) + "@");
                        valasztas_helyszin_2 = Integer.parseInt(receiveString.substring(receiveString.indexOf("@") + 1).trim());
                        ((TextView) findViewById(R.id.textView4)).setVisibility(TextView.VISIBLE);
                        ((TextView) findViewById(R.id.textView4)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                        ((TextView) findViewById(R.id.textView4)).setLayoutParams(params5);
                    }
                    if (valasztas == 3) {
                        ((TextView) findViewById(R.id.textView5)).setText(receiveString.substring(0, receiveString.indexOf("@")));
                        Log.d("elatkozotthaz", "Választás 3: @" + receiveString.substring(receiveString.indexOf("@") + 1) + "@");
                        valasztas_helyszin_3 = Integer.parseInt(receiveString.substring(receiveString.indexOf("@") + 1).trim());
                        ((TextView) findViewById(R.id.textView5)).setVisibility(TextView.VISIBLE);
                        ((TextView) findViewById(R.id.textView5)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                        ((TextView) findViewById(R.id.textView5)).setLayoutParams(params5);
                    }
                    if (valasztas == 4) {
                        ((TextView) findViewById(R.id.textView6)).setText(receiveString.substring(0, receiveString.indexOf("@")));
                        Log.d("elatkozotthaz", "Választás 4: @" + receiveString.substring(receiveString.indexOf("@") + 1) + "@");
                        valasztas_helyszin_4 = Integer.parseInt(receiveString.substring(receiveString.indexOf("@") + 1).trim());
                        ((TextView) findViewById(R.id.textView6)).setVisibility(TextView.VISIBLE);
                        ((TextView) findViewById(R.id.textView6)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                        ((TextView) findViewById(R.id.textView6)).setLayoutParams(params5);
                    }
                    if (valasztas == 5) {
                        ((TextView) findViewById(R.id.textView7)).setText(receiveString.substring(0, receiveString.indexOf("@")));
                        Log.d("elatkozotthaz", "Választás 5: @" + receiveString.substring(receiveString.indexOf("@") + 1) + "@");
                        valasztas_helyszin_5 = Integer.parseInt(receiveString.substring(receiveString.indexOf("@") + 1).trim());
                        ((TextView) findViewById(R.id.textView7)).setVisibility(TextView.VISIBLE);
                        ((TextView) findViewById(R.id.textView7)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                        ((TextView) findViewById(R.id.textView7)).setLayoutParams(params5);
                    }
                }

                // VALASZTAS állapot beállítása
                if(receiveString.equals("<VALASZTAS>"))
                {
                    // Opening a choice block clears the targets and labels. Rows stay hidden until
                    // a line fills them.
                    valasztas_helyszin_1 = -1;
                    valasztas_helyszin_2 = -1;
                    valasztas_helyszin_3 = -1;
                    valasztas_helyszin_4 = -1;
                    valasztas_helyszin_5 = -1;

                    ((TextView) findViewById(R.id.textView3)).setText("");
                    ((TextView) findViewById(R.id.textView4)).setText("");
                    ((TextView) findViewById(R.id.textView5)).setText("");
                    ((TextView) findViewById(R.id.textView6)).setText("");
                    ((TextView) findViewById(R.id.textView7)).setText("");
                    status = 0;
                    valasztasAllapot = 1;
                }

                // KEPLET állapot ellenőrzése
                if(receiveString.equals("<\\KEPLET>"))
                {
                    // The stats line is refreshed when the formula block closes, after all its
                    // changes have been applied.
                    keplet = 0;
                    eleteroUgyessegSzerencseadatokKiirasa();
                }
                if(keplet == 1)
                {
                    // A formula line is a stat label, a space, a sign and one digit. The last
                    // character is the amount, and everything before it must equal one of the
                    // labels exactly. "SZERENCSE -2" lowers luck by 2. Amounts above 9 cannot be
                    // written, unmatched lines are ignored, and an empty line throws and ends
                    // parsing.
                    if(receiveString.substring(0,receiveString.length()-1).equals("ÉLETERŐ +"))
                    {
                        eletero = eletero +  Integer.parseInt(receiveString.substring(receiveString.length()-1));
                        Log.d("elatkozotthaz", "Életero: " + Integer.toString( eletero));
                    }
                    if(receiveString.substring(0,receiveString.length()-1).equals("ÉLETERŐ -"))
                    {
                        eletero = eletero - Integer.parseInt(receiveString.substring(receiveString.length()-1));
                        Log.d("elatkozotthaz", "Életero: " + Integer.toString( eletero));
                    }

                    if(receiveString.substring(0,receiveString.length()-1).equals("ÜGYESSÉG +"))
                    {
                        ugyesseg = ugyesseg + Integer.parseInt(receiveString.substring(receiveString.length()-1));
                        Log.d("elatkozotthaz", "Ügyesség: " + Integer.toString( ugyesseg));
                    }
                    if(receiveString.substring(0,receiveString.length()-1).equals("ÜGYESSÉG -"))
                    {
                        ugyesseg = ugyesseg - Integer.parseInt(receiveString.substring(receiveString.length()-1));
                        Log.d("elatkozotthaz", "Ügyesség: " + Integer.toString( ugyesseg));
                    }

                    if(receiveString.substring(0,receiveString.length()-1).equals("SZERENCSE +"))
                    {
                        szerencse = szerencse +  Integer.parseInt(receiveString.substring(receiveString.length()-1));
                        Log.d("elatkozotthaz", "Szerencse: " + Integer.toString( szerencse));
                    }
                    if(receiveString.substring(0,receiveString.length()-1).equals("SZERENCSE -"))
                    {
                        szerencse = szerencse -  Integer.parseInt(receiveString.substring(receiveString.length()-1));
                        Log.d("elatkozotthaz", "Szerencse: " + Integer.toString( szerencse));
                    }
                    if(receiveString.substring(0,receiveString.length()-1).equals("FÉLELEM +"))
                    {
                        felelem = felelem +  Integer.parseInt(receiveString.substring(receiveString.length()-1));
                        // Only a fear gain triggers vibration. VibrationEffect needs API level 26.
                        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        // Rezgés 500 ezredmásodpercig
                        v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                        Log.d("elatkozotthaz", "Félelem: " + Integer.toString( felelem));
                    }
                    if(receiveString.substring(0,receiveString.length()-1).equals("FÉLELEM -"))
                    {
                        felelem = felelem -  Integer.parseInt(receiveString.substring(receiveString.length()-1));
                        Log.d("elatkozotthaz", "Félelem: " + Integer.toString( felelem));
                    }

                }

                // KEPLET állapot beállítása
                if(receiveString.equals("<KEPLET>"))
                {
                    keplet = 1;
                }

                // Either EXTRA tag only marks the location for Extra(), which runs after the whole
                // file has been parsed.
                if(receiveString.equals("<\\EXTRA>"))
                {
                    extra = 1;
                }

                if(receiveString.equals("<EXTRA>"))
                {
                    extra = 1;
                }

                // Either HALAL tag sets life to 0, so the death check after parsing ends the run.
                if(receiveString.equals("<\\HALAL>"))
                {
                    eletero = 0;
                }

                if(receiveString.equals("<HALAL>"))
                {
                    eletero = 0;
                }

                // KINCS állapot ellenőrzése
                if(receiveString.equals("<\\KINCS>"))
                {
                    kincs = 0;
                }

                // Every line inside a KINCS block goes to Kincs() as an item or clue label.
                if(kincs == 1)
                {
                    Kincs(receiveString);
                }

                // KINCS állapot beállítása
                if(receiveString.equals("<KINCS>"))
                {
                    kincs = 1;
                }

                if(receiveString.equals("<\\HARC>"))
                {
                    harc = 0;
                }
                // Opponent lines look like "Ghoul@ÜGYESSÉG 7@ @ÉLETERŐ 6@". The name is the text
                // before the first "@", skill is between the first space and the next "@", and
                // life follows the 11-character marker "@ @ÉLETERŐ " up to the next "@". The
                // example gives Ghoul, skill 7, life 6. A line missing these parts throws and ends
                // parsing.
                if(harc == 1)
                {

                    // The first line after <HARC> fills the first opponent. Every later line
                    // overwrites the second.
                    if(elsoEllenfeledNeve.equals(""))
                    {
                        elsoEllenfeledNeve = receiveString.substring(0, receiveString.indexOf("@"));
                        String temp = receiveString.substring(receiveString.indexOf("@")+1);
                        Log.d("elatkozotthaz", elsoEllenfeledNeve);
                        Log.d("elatkozotthaz", temp);
                        elsoEllenfeledUgyessege = Integer.parseInt(temp.substring(temp.indexOf(" ")+1, temp.indexOf("@")));
                        Log.d("elatkozotthaz", "elsoEllenfeledUgyessege: " + Integer.toString(elsoEllenfeledUgyessege));
                        temp = temp.substring(temp.indexOf("@ @ÉLETERŐ ")+11);
                        Log.d("elatkozotthaz", temp);
                        elsoEllenfeledEletereje = Integer.parseInt(temp.substring(0, temp.indexOf("@")));
                        Log.d("elatkozotthaz", "elsoEllenfeledEletereje: " + Integer.toString(elsoEllenfeledEletereje));
                    }
                    else
                    {
                        masodikEllenfeledNeve = receiveString.substring(0, receiveString.indexOf("@"));
                        String temp = receiveString.substring(receiveString.indexOf("@")+1);
                        Log.d("elatkozotthaz", masodikEllenfeledNeve);
                        Log.d("elatkozotthaz", temp);
                        masodikEllenfeledUgyessege = Integer.parseInt(temp.substring(temp.indexOf(" ")+1, temp.indexOf("@")));
                        Log.d("elatkozotthaz", "masodikEllenfeledUgyessege: " + Integer.toString(masodikEllenfeledUgyessege));
                        temp = temp.substring(temp.indexOf("@ @ÉLETERŐ ")+11);
                        Log.d("elatkozotthaz", temp);
                        masodikEllenfeledEletereje = Integer.parseInt(temp.substring(0, temp.indexOf("@")));
                        Log.d("elatkozotthaz", "masodikEllenfeledEletereje: " + Integer.toString(masodikEllenfeledEletereje));
                    }

                }

                // HARC állapot beállítása
                if(receiveString.equals("<HARC>"))
                {
                    // Opening a fight block clears both opponents, so the first enemy line always
                    // lands in the first slot.
                    elsoEllenfeledNeve = "";
                    masodikEllenfeledNeve = "";
                    elsoEllenfeledUgyessege = 0;
                    masodikEllenfeledUgyessege = 0;
                    elsoEllenfeledEletereje = 0;
                    masodikEllenfeledEletereje = 0;

                    harc = 1;
                }

                // Closing the TOVABB block turns row one into the TÁMADÁS button with the 9999
                // sentinel, so a tap opens the fight dialog instead of moving.
                if(receiveString.equals("<\\TOVABB>"))
                {
                    ((TextView) findViewById(R.id.textView3)).setText("TÁMADÁS");
                    valasztas_helyszin_1 = 9999;
                    ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
                    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
                    tovabb_ = 0;
                }

                if(tovabb_ == 1)
                {
                    // The line inside the block must be a bare integer, the location reached after
                    // winning. Tovabb is not cleared between locations.
                    Tovabb = Integer.parseInt(receiveString);
                }

                if(receiveString.equals("<TOVABB>"))
                {
                    tovabb_ = 1;
                }

                if(receiveString.equals("<\\TEDD_PROBARA_A_SZERENCSED>"))
                {
                    // Closing the luck block puts the 99999 sentinel on row one, so the next tap
                    // rolls the dice instead of moving.
                    valasztas_helyszin_1 = 99999;
                    dobokkockaval = 0;
                }
                if(dobokkockaval == 1)
                {
                    // Every line inside the luck block must contain "@". Otherwise this log call's
                    // substring throws, and parsing ends with the error dialog.
                    Log.d("elatkozotthaz", receiveString.substring(receiveString.indexOf("@")));
                    // Each line is matched by keyword, and its target is the trimmed text after
                    // the first "@": "SZERENCSEDVOLT@120" gives a lucky target of 120.
                    if(receiveString.indexOf("SZERENCSEDVOLT")>-1)szerencsedVolt = Integer.parseInt(receiveString.substring(receiveString.indexOf("@")+1).trim());
                    if(receiveString.indexOf("NEMVOLTSZERENCSED")>-1)nemVoltszerencsed = Integer.parseInt(receiveString.substring(receiveString.indexOf("@")+1).trim());
                }
                if(receiveString.equals("<TEDD_PROBARA_A_SZERENCSED>"))
                {
                    dobokkockaval = 1;
                }
            }

            // Closing the reader also closes the asset stream, so the close in finally repeats it.
            reader.close();

            eleteroUgyessegSzerencseadatokKiirasa();


            // The run ends when life is 0 or below, or when fear has reached its limit: with limit
            // 7, fear 7 ends it. The fear case appends its own line before the closing message.
            // Meghaltal() then hides the choices and deletes the save that Start() wrote on entry.
            if((eletero <= 0) || (felelem >= kezdetiFelelem)) // Elfogyott az életerő, vagy elérte a félelem a határt
            {
                String atmenet = ((TextView) findViewById(R.id.textView1)).getText().toString();
                if(felelem >= kezdetiFelelem)
                {
                    atmenet = atmenet + " \n \n HALÁLRA RÉMÜLTÉL!!!... \n \n";
                }
                ((TextView) findViewById(R.id.textView1)).setText(atmenet + " \n \n Kalandod itt véget ért... \n");
                Meghaltal();
            }

            // Extra() runs last, so its rules replace the choices the data file set for the same
            // rows.
            if(extra == 1)
            {
                Extra();
            }

        } catch (Exception e) {
            // Any failure while reading or parsing stops at the offending line. Changes made by
            // earlier lines stay applied, and a modal dialog reports the location number and the
            // exception message.
            e.printStackTrace();
            Log.e("elatkozotthaz", "HIBA 5: " + e.getMessage());


            AlertDialog.Builder dlg = new AlertDialog.Builder(this);
            dlg.setTitle("DAT file feldolgozási hiba, ÉRTESÍTSE A PROGRAMOZÓT!");
            dlg.setMessage("DAT file feldolgozási hiba, ÉRTESÍTSE A PROGRAMOZÓT! \n" +
                    " Aktiális helyszín: " + aktualis_helyszin + " \n" +
                    " Exception: " + e.getMessage());
            dlg.setCancelable(false);
            dlg.setIcon(R.drawable.ic_launcher);
            dlg.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                        }
                    });
            dlg.create().show();


        } finally {
            try
            {
                // A failure while closing the stream is reported with the same dialog.
                if (is != null) is.close();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("elatkozotthaz", "HIBA 6: " + e.getMessage());

                AlertDialog.Builder dlg = new AlertDialog.Builder(this);
                dlg.setTitle("DAT file feldolgozási hiba, ÉRTESÍTSE A PROGRAMOZÓT!");
                dlg.setMessage("DAT file feldolgozási hiba, ÉRTESÍTSE A PROGRAMOZÓT! \n" +
                        " Aktiális helyszín: " + aktualis_helyszin + " \n" +
                        " Exception: " + e.getMessage());
                dlg.setCancelable(false);
                dlg.setIcon(R.drawable.ic_launcher);
                dlg.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        });
                dlg.create().show();

            }
        }
    }

    /**
     * Redraws the stats line. Fear appears as limit/current, so "7/2" means 2 of a possible 7.
     */
    public void eleteroUgyessegSzerencseadatokKiirasa()
    {
        ((TextView) findViewById(R.id.textView10)).setText("Életerő: " + Integer.toString(eletero) +
                "  Ügyesség: " + Integer.toString(ugyesseg) +
                "  Szerencse: " + Integer.toString(szerencse) +
                "  Félelem: " + Integer.toString(kezdetiFelelem) + "/" + Integer.toString(felelem));
    }

    /**
     * Ends the run. It hides and shrinks textView2 to textView7, picks one of four death
     * backgrounds, deletes the save and raises the attempt count in history.dat. The activity
     * stays open and shows the last text.
     */
    public void Meghaltal() {
        ((TextView) findViewById(R.id.textView2)).setVisibility(TextView.INVISIBLE);
        ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.INVISIBLE);
        ((TextView) findViewById(R.id.textView4)).setVisibility(TextView.INVISIBLE);
        ((TextView) findViewById(R.id.textView5)).setVisibility(TextView.INVISIBLE);
        ((TextView) findViewById(R.id.textView6)).setVisibility(TextView.INVISIBLE);
        ((TextView) findViewById(R.id.textView7)).setVisibility(TextView.INVISIBLE);

        ((TextView) findViewById(R.id.textView2)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1);
        ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1);
        ((TextView) findViewById(R.id.textView4)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1);
        ((TextView) findViewById(R.id.textView5)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1);
        ((TextView) findViewById(R.id.textView6)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1);
        ((TextView) findViewById(R.id.textView7)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 1);

        ((TextView) findViewById(R.id.textView2)).setText("");
        ((TextView) findViewById(R.id.textView3)).setText("");
        ((TextView) findViewById(R.id.textView4)).setText("");
        ((TextView) findViewById(R.id.textView5)).setText("");
        ((TextView) findViewById(R.id.textView6)).setText("");
        ((TextView) findViewById(R.id.textView7)).setText("");

        ((TextView) findViewById(R.id.textView2)).setLayoutParams(params0);
        ((TextView) findViewById(R.id.textView3)).setLayoutParams(params0);
        ((TextView) findViewById(R.id.textView4)).setLayoutParams(params0);
        ((TextView) findViewById(R.id.textView5)).setLayoutParams(params0);
        ((TextView) findViewById(R.id.textView6)).setLayoutParams(params0);
        ((TextView) findViewById(R.id.textView7)).setLayoutParams(params0);

        // Véletlenszerű halál háttérkép
        Random rand = new Random();
        // nextInt(4) returns 0 to 3, so halal1 is 1 to 4, and every case of the switch can be
        // reached.
        int halal1 = rand.nextInt(4) + 1;
        Log.d("elatkozotthaz", "Halal Kép ID:" + Integer.toString(halal1));

        switch (halal1) {
            case 1:
                this.getWindow().setBackgroundDrawableResource(R.drawable.halal1);
                break;
            case 2:
                this.getWindow().setBackgroundDrawableResource(R.drawable.halal2);
                break;
            case 3:
                this.getWindow().setBackgroundDrawableResource(R.drawable.halal3);
                break;
            case 4:
                this.getWindow().setBackgroundDrawableResource(R.drawable.halal4);
                break;
        }

        // Mentés fájl törlése
        try {
            File file = new File(programUtvonala + "/mentes.sav");
            // delete() returns false when there is no save, for example when a restart is
            // confirmed after a run has already ended. The attempt count below still rises in that
            // case.
            if (file.delete())
            {
                Log.d("elatkozotthaz", "mentes.sav -törölve");
            }
            else
            {
                Log.d("elatkozotthaz", "NINCS mentes.sav -törölve");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("elatkozotthaz", "mentes.sav -fájlt nem sikerült törölni: " + e.getMessage());
        }

        // A próbálkozások száma 1-gyel nő
        String historyDatPath = programUtvonala + "/history.dat";
        // The pre-increment writes the new count, so the field and history.dat agree. The file is
        // rewritten from scratch with that single line.
        try {
            File file = new File(historyDatPath);
            FileOutputStream os = new FileOutputStream(file);
            PrintWriter writer = new PrintWriter(os);

            writer.println(Integer.toString(++eddigiProbalkozasok));

            writer.flush();
            writer.close();
            os.close();
        } catch (Exception e) {
            Log.e("elatkozotthaz", programUtvonala + "/history.dat mentési probléma: " + e.getMessage());
        }
    } //End of Meghaltal

    /**
     * Called with the player's life and luck after a won fight. It updates the stats line and
     * turns row one into a continue button whose target is Tovabb, the location read from the
     * TOVABB block. The opponents are then cleared, as a fresh <HARC> tag would do.
     */
    public void CsataUtanGyoztel(int eletero_, int szerencse_) {
        eletero = eletero_;
        szerencse = szerencse_;
        eleteroUgyessegSzerencseadatokKiirasa();
        ((TextView) findViewById(R.id.textView3)).setText("Győztél... TOVÁBB...");
        valasztas_helyszin_1 = Tovabb;
        ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
        ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);

        elsoEllenfeledNeve = "";
        masodikEllenfeledNeve = "";
        elsoEllenfeledUgyessege = 0;
        masodikEllenfeledUgyessege = 0;
        elsoEllenfeledEletereje = 0;
        masodikEllenfeledEletereje = 0;
    }

    // Harc után vesztettél

    public void CsataUtanVeszitettel(int eletero_, int szerencse_) {
        // Lost fight: stores the final values for the stats line, replaces the text with the
        // defeat message and ends the run through Meghaltal().
        eletero = eletero_;
        szerencse = szerencse_;
        ((TextView) findViewById(R.id.textView1)).setText("Sajnos legyőztek a csatában... \n Kalandod itt véget ért... \n");
        eleteroUgyessegSzerencseadatokKiirasa();
        Meghaltal();
    }

    /**
     * Updates the life values while a fight is in progress and redraws the stats line. Reopening
     * the fight dialog with TÁMADÁS passes these stored values again.
     */
    public void set_Harc(int elsoEllenfeledEletereje_, int eletero_, int szerencse_, int masodikEllenfeledEletereje_) {
        elsoEllenfeledEletereje = elsoEllenfeledEletereje_;
        eletero = eletero_;
        szerencse = szerencse_;
        masodikEllenfeledEletereje = masodikEllenfeledEletereje_;
        eleteroUgyessegSzerencseadatokKiirasa();
    }

    /**
     * Location rules beyond the data-file tags. Start() runs this only when the file contains an
     * EXTRA tag. Each check tests aktualis_helyszin independently, so one location can match
     * several rules: 284 sets both pupos and Pravemi.
     */
    void Extra(){
        // Extra értékek beállítása
        Log.d("elatkozotthaz", "*** EXTRA *** aktualis_helyszin = " + aktualis_helyszin);
        // Reaching any of these locations sets the pupos flag, which locations 72 and 210 branch
        // on.
        if (aktualis_helyszin==138
                || aktualis_helyszin==347
                || aktualis_helyszin==191
                || aktualis_helyszin==198
                || aktualis_helyszin==220
                || aktualis_helyszin==230
                || aktualis_helyszin==258
                || aktualis_helyszin==284
                || aktualis_helyszin==308
                || aktualis_helyszin==325
                || aktualis_helyszin==367
                || aktualis_helyszin==399) pupos=1;

        if (aktualis_helyszin==195) dolgozoszoba=1;
        // Reaching 110 sets the same flag a KINCS line can set, which the rule for 283, 321 and
        // 388 tests.
        if (aktualis_helyszin==110) mordanaINabaddon=1;
        if (aktualis_helyszin==42
                || aktualis_helyszin==58
                || aktualis_helyszin==97
                || aktualis_helyszin==131
                || aktualis_helyszin==132
                || aktualis_helyszin==211
                || aktualis_helyszin==255)eloszoba=1;
        if (aktualis_helyszin==284
                || aktualis_helyszin==93) Pravemi=1;

        // Either key flag sends row one to 212, and neither sends it to 47. In both cases the row
        // is relabelled TOVÁBB... and made visible.
        if (aktualis_helyszin==15){
            if ((aranykulcs==1) || (ontottvasKulcs == 1)){
                valasztas_helyszin_1= 212;
            }
            else{
                valasztas_helyszin_1= 47;
            }
            ((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
            ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
            ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);

        }

        if (aktualis_helyszin==181){
            if (krisKes==1) {
                valasztas_helyszin_1= 109;
            }
            else {
                valasztas_helyszin_1= 52;
            }
            ((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
            ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
            ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
        }

        // Adds a second row only when the konyak flag is set. Row two's earlier target is
        // replaced.
        if ((aktualis_helyszin==198)&&(konyak==1)){
            valasztas_helyszin_2= 93;
            ((TextView) findViewById(R.id.textView4)).setText("Van nálad konyak, megkínálhatod...");
            ((TextView) findViewById(R.id.textView4)).setVisibility(TextView.VISIBLE);
            ((TextView) findViewById(R.id.textView4)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            ((TextView) findViewById(R.id.textView4)).setLayoutParams(params5);
        }

        // Row numbering depends on the items held: with konyak the weapon option is row three,
        // without it row two. Any of the six blade or wood flags counts as a weapon.
        if (aktualis_helyszin==18){
            pupos =1;
            valasztas_helyszin_1= 347;
            ((TextView) findViewById(R.id.textView3)).setText("Tovább próbálod szóra bírni...");
            ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
            ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
            if (konyak==1){
                valasztas_helyszin_2= 93;
                ((TextView) findViewById(R.id.textView4)).setText("Van nálad konyak, megkínálhatod...");
                ((TextView) findViewById(R.id.textView4)).setVisibility(TextView.VISIBLE);
                ((TextView) findViewById(R.id.textView4)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                ((TextView) findViewById(R.id.textView4)).setLayoutParams(params5);
                if ((tor==1)
                        ||(krisKes==1)
                        ||(fadarab==1)
                        ||(papirvagoKes==1)
                        ||(husvagoKes==1)
                        ||(gyongyhaznyeluTor==1)){
                    valasztas_helyszin_3= 191;
                    ((TextView) findViewById(R.id.textView5)).setText("Van nálad fegyver, előveheted és ráijeszthetsz a Púposra....");
                    ((TextView) findViewById(R.id.textView5)).setVisibility(TextView.VISIBLE);
                    ((TextView) findViewById(R.id.textView5)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    ((TextView) findViewById(R.id.textView5)).setLayoutParams(params5);
                }

            }
            else
            {
                if ((tor==1)
                        ||(krisKes==1)
                        ||(fadarab==1)
                        ||(papirvagoKes==1)
                        ||(husvagoKes==1)
                        ||(gyongyhaznyeluTor==1)){
                    valasztas_helyszin_2= 191;
                    ((TextView) findViewById(R.id.textView4)).setText("Van nálad fegyver, előveheted és ráijeszthetsz a Púposra....");
                    ((TextView) findViewById(R.id.textView4)).setVisibility(TextView.VISIBLE);
                    ((TextView) findViewById(R.id.textView4)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    ((TextView) findViewById(R.id.textView4)).setLayoutParams(params5);
                }
            }
        }

        // The talizmán flag adds a row-two option leading to 66.
        if ((aktualis_helyszin==187)&&(talizman==1)){
            valasztas_helyszin_2= 66;
            ((TextView) findViewById(R.id.textView4)).setText("Eszedbe jut a talizmán, amit találtál... Mit gondolsz? Megmutatod nekik?");
            ((TextView) findViewById(R.id.textView4)).setVisibility(TextView.VISIBLE);
            ((TextView) findViewById(R.id.textView4)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            ((TextView) findViewById(R.id.textView4)).setLayoutParams(params5);
        }

        // With pupos set, one continue row leads to 230. Otherwise two rows lead to 393 and 166.
        if (aktualis_helyszin==210){
            if (pupos==1) {
                valasztas_helyszin_1= 230;
                ((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
                ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
                ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
            }
            else{
                valasztas_helyszin_1= 393;
                ((TextView) findViewById(R.id.textView3)).setText("Utána mész...");
                ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
                ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
                valasztas_helyszin_2= 166;
                ((TextView) findViewById(R.id.textView4)).setText("Vagy megvárod, míg eltűnik, és akkor átkutatod a pincét...");
                ((TextView) findViewById(R.id.textView4)).setVisibility(TextView.VISIBLE);
                ((TextView) findViewById(R.id.textView4)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                ((TextView) findViewById(R.id.textView4)).setLayoutParams(params5);
            }
        }
        if (aktualis_helyszin==46){

            // Two flags give four outcomes: garlic with the ring gives 460000, garlic alone 361,
            // the ring alone 135, neither 32. Any value here is used as-is to build the next
            // a<N>.dat name.
            if (fokhagyma==1){
                if (rubinberakasosAranyKarikagyuru==1) {
                    valasztas_helyszin_1= 460000;
                    ((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
                    ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
                    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
                }
                else {
                    valasztas_helyszin_1= 361;
                    ((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
                    ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
                    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
                }
            }
            else {
                if ((rubinberakasosAranyKarikagyuru == 1)) {
                    valasztas_helyszin_1= 135;
                    ((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
                    ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
                    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
                }
                else {
                    valasztas_helyszin_1= 32;
                    ((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
                    ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
                    ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
                }
            }
        }
        if (aktualis_helyszin==218){

            // Both flags can be set, and eloszoba is tested second, so it wins. With dolgozoszoba
            // 1 and eloszoba 0 the target is 251; with eloszoba 1 it is 195 whatever dolgozoszoba
            // holds.
            if (dolgozoszoba==1)valasztas_helyszin_1= 251;
            if (eloszoba==1)valasztas_helyszin_1= 195;
            if ((dolgozoszoba==0) && (eloszoba==0))valasztas_helyszin_1= 195;
            ((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
            ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
            ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);

        }
        if (aktualis_helyszin==54){

            // Same precedence as at location 218: the target is 247 only when just dolgozoszoba is
            // set, otherwise 353.
            if (dolgozoszoba==1)valasztas_helyszin_1= 247;
            if (eloszoba==1)valasztas_helyszin_1= 353;
            if ((dolgozoszoba==0) && (eloszoba==0))valasztas_helyszin_1= 353;
            ((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
            ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
            ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
        }

        // The Pravemi flag, set at 284 or 93, adds a fourth row here.
        if ((aktualis_helyszin==237)&&(Pravemi==1)){
            valasztas_helyszin_4= 174;
            ((TextView) findViewById(R.id.textView6)).setText("Pravemi");
            ((TextView) findViewById(R.id.textView6)).setVisibility(TextView.VISIBLE);
            ((TextView) findViewById(R.id.textView6)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            ((TextView) findViewById(R.id.textView6)).setLayoutParams(params5);
        }
        if (aktualis_helyszin==266){

            // Any one of three blade flags gives 2660, otherwise 26600.
            if       ((husvagoKes==1)
                    || (krisKes==1)
                    || (tor==1)) valasztas_helyszin_1= 2660;
            else valasztas_helyszin_1= 26600;

            ((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
            ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
            ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
        }

        // Three locations share one rule on the window-name flag: 88 when it is set, 159
        // otherwise.
        if ((aktualis_helyszin==283) || (aktualis_helyszin==321 || aktualis_helyszin==388)){
            if (mordanaINabaddon==1)valasztas_helyszin_1= 88;
            else valasztas_helyszin_1= 159;
            ((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
            ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
            ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
        }

        if (aktualis_helyszin==294){

            // The gold key flag gives 10, otherwise 2940.
            if (aranykulcs==1)valasztas_helyszin_1= 10;
            else valasztas_helyszin_1= 2940;
            ((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
            ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
            ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
        }

        // rejtekajto, set here, adds extra search rows at locations 320 and 61.
        if (aktualis_helyszin==295){
            rejtekajto=1 ;
        }
        if (aktualis_helyszin==30){
            // Kris's knife flag gives 30000, otherwise 3000000.
            if (krisKes==1) valasztas_helyszin_1= 30000;
            else valasztas_helyszin_1= 3000000;
            ((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
            ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
            ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
        }
        if ((aktualis_helyszin==320)&&(rejtekajto==1)){
            valasztas_helyszin_3= 310;
            ((TextView) findViewById(R.id.textView5)).setText("Rejtett ajtók után kezdessz el kutatni...");
            ((TextView) findViewById(R.id.textView5)).setVisibility(TextView.VISIBLE);
            ((TextView) findViewById(R.id.textView5)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            ((TextView) findViewById(R.id.textView5)).setLayoutParams(params5);
        }

        if (aktualis_helyszin==323){
            // The cast-iron key flag gives 296, otherwise 3230.
            if (ontottvasKulcs==1) valasztas_helyszin_1= 296;
            else valasztas_helyszin_1= 3230;
            ((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
            ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
            ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
        }
        // jobbrol, set at 33 or 257, decides the branch at location 385.
        if (aktualis_helyszin==33 || aktualis_helyszin==257 ){
            jobbrol =1;

        }
        if (aktualis_helyszin==336){
            if (krisKes==1) valasztas_helyszin_1= 3360;
            else valasztas_helyszin_1= 33600;
            ((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
            ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
            ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
        }
        if (aktualis_helyszin==385){
            // 26 when jobbrol is set, otherwise 229.
            if (jobbrol==1) valasztas_helyszin_1= 26 ;
            else valasztas_helyszin_1= 229;
            ((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
            ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
            ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
        }

        // The rejtekajto flag adds a fourth row here, leading to 51.
        if ((aktualis_helyszin==61)&&(rejtekajto==1)){
            valasztas_helyszin_4= 51;
            ((TextView) findViewById(R.id.textView6)).setText("Rejtett ajtók után kezdessz el kutatni...");
            ((TextView) findViewById(R.id.textView6)).setVisibility(TextView.VISIBLE);
            ((TextView) findViewById(R.id.textView6)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            ((TextView) findViewById(R.id.textView6)).setLayoutParams(params5);
        }

        if (aktualis_helyszin==72){
            // 138 when pupos is set, otherwise 164.
            if (pupos==1) valasztas_helyszin_1= 138;
            else valasztas_helyszin_1= 164;
            ((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
            ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
            ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
        }

        if (aktualis_helyszin==90){
            // The ring flag gives 135, otherwise 326.
            if ((rubinberakasosAranyKarikagyuru==1)) valasztas_helyszin_1= 135;
            else valasztas_helyszin_1= 326;
            ((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
            ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
            ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
        }

        // Score bands: 12 or more gives 265, 8 to 11 gives 157, below 8 gives 176. The three
        // ranges cover every integer, so row one always gets a target.
        if (aktualis_helyszin==280){
            if (pont>=12) valasztas_helyszin_1= 265;
            if (pont<=11 && pont>=8) valasztas_helyszin_1= 157;
            if (pont<8) valasztas_helyszin_1= 176;
            ((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
            ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
            ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
        }

        // Skill tests draw one uniform number from 1 to 12, not a dice sum, and pass when the draw
        // is at most current skill. With skill 9 the chance of passing is 9 in 12.
        if (aktualis_helyszin==231) {
            Random rand = new Random();
            int hp3 = rand.nextInt(12) + 1;
            Log.d("elatkozotthaz", Integer.toString(hp3));
            if (hp3 <= ugyesseg) {
                valasztas_helyszin_1 = 348;
            }
            else {
                valasztas_helyszin_1= 171;
            }
            ((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
            ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
            ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
        }
        if (aktualis_helyszin==79) {
            Random rand = new Random();
            int hp3 = rand.nextInt(12) + 1;
            Log.d("elatkozotthaz", Integer.toString(hp3));
            // This location compares with starting skill instead of current skill.
            if (hp3<=kezdetiUgyesseg) {
                valasztas_helyszin_1= 128;
            }
            else{
                valasztas_helyszin_1= 106;
            }
            ((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
            ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
            ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
        }

        if (aktualis_helyszin==384) {
            Random rand = new Random();
            int hp3 = rand.nextInt(12) + 1;
            Log.d("elatkozotthaz", Integer.toString(hp3));
            if (hp3<=ugyesseg) {
                valasztas_helyszin_1= 39;
            }
            else{
                valasztas_helyszin_1= 331;
            }
            ((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
            ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
            ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
        }

        if (aktualis_helyszin==34) {
            Random rand = new Random();
            int hp3 = rand.nextInt(12) + 1;
            Log.d("elatkozotthaz", Integer.toString(hp3));
            if (hp3<=ugyesseg) {
                valasztas_helyszin_1= 177;
            }
            else{
                valasztas_helyszin_1= 22;
            }
            ((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
            ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
            ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
        }

        // Name check: each remembered name adds its points, 3 for the first and 5 for the second,
        // and either one lets the player continue. With both set the score rises by 8. The points
        // are added every time Start() loads this location.
        if (aktualis_helyszin==38){
            if ((diabolusNev==1)||(drumerNev==1)) {
                if (diabolusNev==1) pont=pont+3;
                if (drumerNev==1) pont=pont+5;
                valasztas_helyszin_1= 352;
            }
            else valasztas_helyszin_1= 380000;
            ((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
            ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
            ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
        }
        if (aktualis_helyszin==57){
            if ((krisNev==1)||(kelnorNev==1))
            {
                if (krisNev==1) pont=pont+3;
                if (kelnorNev==1) pont=pont+5;
                valasztas_helyszin_1= 333;
            }
            else valasztas_helyszin_1= 570000;
            ((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
            ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
            ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
        }
        if (aktualis_helyszin==76){
            if ((shaitanNev==1)||(shekouNev==1))
            {
                if (shaitanNev==1) pont=pont+3;
                if (shekouNev==1) pont=pont+5;
                valasztas_helyszin_1= 315;
            }
            else valasztas_helyszin_1= 760000;
            ((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
            ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
            ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
        }
        if (aktualis_helyszin==333){
            if ((mammonNev==1)||(mordanaNev==1)) {
                if (mammonNev==1) pont=pont+3;
                if (mordanaNev==1) pont=pont+5;
                valasztas_helyszin_1= 76;
            }
            else valasztas_helyszin_1= 3330;
            ((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
            ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
            ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
        }

        // Four names qualify here. Only abaddonNev gives 5 and the others give 3 each, so all four
        // together give 14.
        if (aktualis_helyszin==352){
            if ((azazelNev==1)||(asmodeusNev==1)||(apollyonNev==1)||(abaddonNev==1))
            {
                if (azazelNev==1) pont=pont+3;
                if (asmodeusNev==1) pont=pont+3;
                if (apollyonNev==1) pont=pont+3;
                if (abaddonNev==1) pont=pont+5;
                valasztas_helyszin_1= 57;
            }
            else valasztas_helyszin_1= 3520;
            ((TextView) findViewById(R.id.textView3)).setText("TOVÁBB...");
            ((TextView) findViewById(R.id.textView3)).setVisibility(TextView.VISIBLE);
            ((TextView) findViewById(R.id.textView3)).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            ((TextView) findViewById(R.id.textView3)).setLayoutParams(params5);
        }
        // A kaland végén a győzelem mentése a szerverre
        if (aktualis_helyszin==400)
        {
            // A victory opens three dialogs in a chain: a notice, a name prompt, then a result
            // message. Each one is shown from the previous one's OK handler.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("INTERNET elérés");
            builder.setMessage("Kérem kapcsolja be az internetet, mert elmentésre kerül fényes gyözelme!");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String uzenet = "Kérem adja meg a játékos nevét... \n" + " Elmentésre kerül, a győzelmed!";

                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle(uzenet);
                    // Set up the input
                    final EditText input = new EditText(MainActivity.this);
                    builder.setView(input);
                    // Set up the buttons
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Log.d("elatkozotthaz", input.getText().toString());
                            // A nem engedélyezett karakterek helyére _ kerül
                            String userName = "";
                            // Each character of the typed name is kept only if it appears in the
                            // allowed set, which holds letters (including Hungarian accented ones)
                            // in both cases, digits, some punctuation and the space. Any other
                            // character becomes "_", so "Ann#1" becomes "Ann_1". An empty entry
                            // gives an empty name.
                            for(int i = 0; i < input.getText().toString().length(); i++){
                                if("öüóqwertzuiopőúasdfghjkléáűíyxcvbnmÖÜÓQWERTZUIOPŐÚASDFGHJKLÉÁŰÍYXCVBNM1234567890+!%/=(),.:-_<>{} ".indexOf(input.getText().toString().substring(i,i+1))>-1) {
                                    userName += input.getText().toString().substring(i, i+1);
                                }
                                else
                                {
                                    userName += "_";
                                }
                            }

                            // eddigiProbalkozasok here counts the runs that ended before this win,
                            // since only Meghaltal() raises it.
                            String infoSQL = "  insert into GYOZTESEK(NEV, PROBALKOZASOKSZAMA, JATEK, SZINT)  values('" +
                                    userName + "', " +
                                    String.valueOf(eddigiProbalkozasok) + ", '" +
                                    "Elátkozott Ház" + "', " +
                                    String.valueOf(szint) + " )";
                            // From here on, input names the request string; the EditText with the
                            // same name can no longer be reached, which is why the name was read
                            // above. SegedFuggvenyek.getInput packs the statement with the partner
                            // and database values.
                            String input = SegedFuggvenyek.getInput(partnerID,
                                    adatbazisNeve, "<DB_USER>", "<DB_PASSWORD>", "DML", infoSQL);

                            // A reply containing ERROR is shown as a connection problem, and the
                            // activity finishes after OK. Otherwise the reply is decoded and
                            // checked for ERROR again, and that decoded error is shown as it is
                            // before finishing.
                            String result = HTTPServletKomunikacio.kommunikacioServlettel(servletURL, input);
                            if (result.indexOf("ERROR")>-1) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                builder.setTitle("Hibaüzenet");
                                builder.setMessage("LEHET HOGY NINCS INTERNET ELÉRÉS? \n \n " + result);
                                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        textToSpeech.stop(); // Nem fusson a háttérben a textToSpeech...
                                        finish();
                                    }
                                });
                                builder.show();
                            } else {

                                String decodedString = SegedFuggvenyek.Dekodolas(result);
                                if(decodedString.indexOf("ERROR")>-1){
                                    Log.d("elatkozotthaz", infoSQL);
                                    Log.d("elatkozotthaz", result);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                    builder.setTitle("Hibaüzenet");
                                    builder.setMessage(decodedString);
                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            textToSpeech.stop(); // Nem fusson a háttérben a textToSpeech...
                                            finish();
                                        }
                                    });
                                    builder.show();
                                } else {
                                    // Only on success does the activity stay open; this dialog's
                                    // OK just dismisses it.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                    builder.setTitle("Információ");
                                    builder.setMessage("Elmentésre került a győzelmed!");
                                    builder.setPositiveButton("OK", null);
                                    builder.show();
                                }

                            }
                        }
                    });

                    builder.show();
                }
            });
            builder.show();
        }

    }

} //End of Activity Class
