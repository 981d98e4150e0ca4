/*
 * Shows one book chapter by chapter, taking the book from the "BookName" extra and its chapter
 * count from CommonAPI.booksVsChaptersMap. Each chapter change calls
 * CommonAPI.dbAdapter.getVerses, which also refills the shared CommonAPI.verseQueryResult. The
 * verse context menu indexes that array by list position, so the list and the array must come from
 * the same load. Alongside the list there is a floating action menu with a dimming overlay, a
 * chapter spinner in the action bar, text-to-speech for single verses and an ad banner. Several
 * options only show a trial message.
 */
package sam.bible.kjvfree;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The activity is its own TextToSpeech init listener, so onInit runs once the engine is ready.
 */
public class ChapterActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {
    private Context ctx;
    private String[] chapterNumbers;
    /**
     * Static, and read by the spinner listener so that chapter changes stay within the book that
     * was opened.
     */
    private static String currentBook = "";
    private ListView verseList;
    private ArrayAdapter adapter;
    private TextToSpeech tts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter);

        ctx = this;
        final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        // The overlay starts invisible and is shown at alpha 240 only while the menu is expanded.
        frameLayout.getBackground().setAlpha(0);
        final FloatingActionsMenu fabMenu = (FloatingActionsMenu)findViewById(R.id.fab_menu);
        fabMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                // Shows overlay
                frameLayout.getBackground().setAlpha(240); //value is in range 0-255
                // While the menu is open the overlay consumes every touch by returning true and
                // collapses the menu, so views beneath it get no taps.
                frameLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Closes menu in case overlay has been touched
                        fabMenu.collapse();
                        return true;
                    }
                });
            }

            @Override
            public void onMenuCollapsed() {
                // Hides overlay
                frameLayout.getBackground().setAlpha(0); //value is in range 0-255
                // Removing the listener lets touches reach the views beneath the overlay again.
                frameLayout.setOnTouchListener(null);
            }
        });

        FloatingActionButton fabSlideshow = (FloatingActionButton)findViewById(R.id.fab_slideshow);
        fabSlideshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabMenu.collapse();
                CommonAPI.throwTrialMessage("Slide Show feature", ctx);
            }
        });

        // Listen to read chapter option
        FloatingActionButton fabReadChapter = (FloatingActionButton)findViewById(R.id.fab_read_chapter);
        fabReadChapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabMenu.collapse();
                CommonAPI.throwTrialMessage("Read chapter feature", ctx);
            }
        });

        // Listen to copy chapter option
        FloatingActionButton fabCopyChapter = (FloatingActionButton)findViewById(R.id.fab_copy_chapter);
        fabCopyChapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabMenu.collapse();
                CommonAPI.throwTrialMessage("This feature", ctx);
            }
        });

        String bookName = getIntent().getExtras().getString("BookName");
        // Chapter labels run from 1 to n; for example, 3 chapters give {"1","2","3"}. They must be
        // filled before onCreateOptionsMenu builds the spinner from them.
        int totalChapters = CommonAPI.booksVsChaptersMap.get(bookName);
        this.chapterNumbers = new String[totalChapters];
        for(int i=1; i<=totalChapters; i++)
            this.chapterNumbers[i-1] = ""+i;
        int chapterNo = 1;
        currentBook = bookName;

        // The chapter view always opens at chapter 1.
        changeChapter(bookName, chapterNo);

        // The engine starts asynchronously and reports back through onInit, so the language is set
        // there, not here.
        tts = new TextToSpeech(this, this);
        final FrameLayout layout = (FrameLayout)findViewById(R.id.layout);
        CommonAPI.applyTheme(layout, this);
        loadAd();
    }

    public void loadAd(){
        // Initializes the mobile ads SDK with the app id, then requests a banner for the adView.
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * For example, "Genesis" and 3 give the title "Genesis 3".
     */
    private void setActivityTitle(String bookName, int chapterNo) {
        String bookTitle = bookName + " " +chapterNo;
        SpannableString s = new SpannableString(bookTitle);
        this.setTitle(s);
    }

    /**
     * Each call replaces the list adapter with a new one holding lines such as "1. In the
     * beginning..." and registers the list for the verse context menu.
     */
    private void changeChapter(String bookName, int chapterNo) {
        setActivityTitle(bookName, chapterNo);
        // Besides returning the display strings, this call rebuilds CommonAPI.verseQueryResult for
        // the chapter, and the context menu actions rely on it.
        ArrayList<String> verses = CommonAPI.dbAdapter.getVerses(bookName, chapterNo);
        this.verseList = (ListView) findViewById(R.id.verseList);
        this.adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, verses);
        this.verseList.setAdapter(this.adapter);
        registerForContextMenu(this.verseList);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_chapter_menu, menu);
        MenuItem item = menu.findItem(R.id.chapterSpinner);
        Spinner spinner = (Spinner) MenuItemCompat.getActionView(item);
        // Adapter holding the chapter numbers of the current book
        ArrayAdapter chapterAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, this.chapterNumbers);
        spinner.setAdapter(chapterAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The label of the selected row is the chapter number, because the spinner adapter
                // holds chapterNumbers.
                String chapterNumber = ((TextView) view).getText().toString();
                int chapterNo = Integer.parseInt(chapterNumber);
                changeChapter(currentBook, chapterNo);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("Verse Options");
        // Every item shares group 0, the list view's id and order 0, so onContextItemSelected
        // tells them apart only by title.
        menu.add(0, v.getId(), 0, "Add Note");
        menu.add(0, v.getId(), 0, "Add to favorites");
        menu.add(0, v.getId(), 0, "Copy this verse");
        menu.add(0, v.getId(), 0, "Read this verse");
        menu.add(0, v.getId(), 0, "Share this verse");
        menu.add(0, v.getId(), 0, "Slide Show");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // The list position equals the row index in CommonAPI.verseQueryResult, because both are
        // built in the same loop of DatabaseHelper.getVerses.
        int selectedIndex = info.position;
        if (item.getTitle() == "Add to favorites"){
            String verseId = CommonAPI.verseQueryResult[selectedIndex][0].toString();
            CommonAPI.addToFavorites(verseId);
            Toast.makeText(getApplicationContext(), "Added to favorites", Toast.LENGTH_SHORT).show();
        }
        else if (item.getTitle() == "Add Note"){
            CommonAPI.throwTrialMessage("Notes feature", ctx);
        }
        else if (item.getTitle() == "Read this verse"){
            readVerse(selectedIndex);
        }
        else if (item.getTitle() == "Slide Show"){
            CommonAPI.throwTrialMessage("Slide Show feature", ctx);
        }
        else if(item.getTitle() == "Copy this verse") {
            Object[] verse = CommonAPI.verseQueryResult[selectedIndex];
            // Columns 1 to 3 give a reference such as "[Genesis 1:1]". The copied text is the
            // reference, the verse text and a web address, each on its own line.
            String verseURI = "["+verse[1]+" "+verse[2]+":"+verse[3]+"]";
            String text = verseURI + "\n"+ verse[4] + "\nhttp://bibleapps.example/android-apps/";
            ClipboardManager myClipboard;
            myClipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
            ClipData myClip = ClipData.newPlainText("text", text);
            myClipboard.setPrimaryClip(myClip);
            Toast.makeText(getApplicationContext(), "Verse copied to clipboard", Toast.LENGTH_SHORT).show();
        }
        else if(item.getTitle() == "Share this verse") {
            Object[] verse = CommonAPI.verseQueryResult[selectedIndex];
            String verseURI = "["+verse[1]+" "+verse[2]+":"+verse[3]+"]";
            String subject = verseURI + " - KJV Bible";
            // The shared body puts the verse text before the reference, and the subject is the
            // reference plus " - KJV Bible".
            String text = verse[4] + "\n" + verseURI + "\nhttp://bibleapps.example/android-apps/";
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, subject);
            i.putExtra(Intent.EXTRA_TEXT, text);
            // The chooser lets the user pick the target app for each share.
            startActivity(Intent.createChooser(i, "Share via"));
        }
        // Returns true for every item, which marks the selection as handled.
        return true;
    }

    @Override
    public void onDestroy() {
        // Don't forget to shutdown tts!
        if (tts != null) {
            // Stopping and shutting down releases the speech engine held since onCreate.
            tts.stop();
            tts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        // The language is set only after a successful init, and otherwise left unset.
        if (status == TextToSpeech.SUCCESS) {
            tts.setLanguage(Locale.ENGLISH);
        }
    }

    private void readVerse(int index){
        String verse = CommonAPI.verseQueryResult[index][4].toString();
        // Any speech in progress is stopped, and QUEUE_FLUSH also drops queued speech; "Verse" is
        // the utterance id.
        if(tts.isSpeaking())
            tts.stop();
        tts.speak(verse, TextToSpeech.QUEUE_FLUSH, null, "Verse");
    }

    private void readChapter(String verses){
        if(tts.isSpeaking())
            tts.stop();
        // Same pattern as readVerse, with the utterance id "Chapter".
        tts.speak(verses, TextToSpeech.QUEUE_FLUSH, null, "Chapter");
    }

}
