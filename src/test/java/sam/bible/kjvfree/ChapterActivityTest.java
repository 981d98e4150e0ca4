/*
 * Drives the chapter screen opened on Ruth 1 through its long-press verse menu, its floating
 * action menu and its chapter spinner. It checks the stored favorites, the clipboard text, the
 * share intent, the spoken text, the trial gate and the chapter switch.
 */
package sam.bible.kjvfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

public class ChapterActivityTest extends AppTest {
    @Test
    public void addToFavoritesKeepsTheVerseIds() {
        ChapterActivity chapter = openRuth();
        // List position 0 is verse 1, whose VerseId ends up as the first entry of the list.
        chooseVerseOption(chapter, 0, "Add to favorites");
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        chooseVerseOption(chapter, 2, "Add to favorites");
        // Positions 0 and 2 give VerseIds 1 and 3; the second add finds a non-empty list and
        // appends after a comma.
        assertEquals("1,3", PreferenceManager.getDefaultSharedPreferences(chapter).getString(CommonAPI.FAVORITES, null));
    }

    @Test
    public void copyPutsTheVerseWithItsReferenceOnTheClipboard() {
        ChapterActivity chapter = openRuth();
        chooseVerseOption(chapter, 3, "Copy this verse");
        ClipboardManager clipboard = (ClipboardManager) chapter.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text has three lines, with the reference first and the verse text second;
        // position 3 is Ruth 1:4.
        String[] lines = clipboard.getPrimaryClip().getItemAt(0).getText().toString().split("\n");
        assertEquals("[Ruth 1:4]", lines[0]);
        assertTrue(lines[1].startsWith("And they took them wives of the women of Moab"));
        assertEquals(3, lines.length);
    }

    @Test
    public void shareOpensAChooserWithSubjectAndText() {
        ChapterActivity chapter = openRuth();
        // Position 1 is Ruth 1:2, which the subject gives in brackets followed by " - KJV Bible".
        chooseVerseOption(chapter, 1, "Share this verse");
        Intent chooser = shadowOf(chapter).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("[Ruth 1:2] - KJV Bible", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("And the name of the man was Elimelech"));
    }

    @Test
    public void readThisVerseSpeaksIt() {
        ChapterActivity chapter = openRuth();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The host never starts a speech engine, so the test reports a successful init to the
        // screen's listener before asking it to speak.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        chooseVerseOption(chapter, 2, "Read this verse");
        assertEquals("And Elimelech Naomi's husband died; and she was left, and her two sons.",
                shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void floatingMenuShowsItsOverlayAndGatesTheSlideshow() {
        ChapterActivity chapter = openRuth();
        FrameLayout overlay = (FrameLayout) chapter.findViewById(R.id.frame_layout);
        FloatingActionsMenu menu = (FloatingActionsMenu) chapter.findViewById(R.id.fab_menu);
        // The overlay's background alpha goes from 0 while the menu is collapsed to 240 while it
        // is expanded.
        assertEquals(0, overlay.getBackground().getAlpha());

        menu.expand();
        assertEquals(240, overlay.getBackground().getAlpha());
        long now = SystemClock.uptimeMillis();
        // A touch on the overlay collapses the menu and makes the overlay transparent again.
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(menu.isExpanded());
        assertEquals(0, overlay.getBackground().getAlpha());

        menu.expand();
        // The slideshow button collapses the menu and shows the trial dialog instead of starting a
        // slideshow.
        chapter.findViewById(R.id.fab_slideshow).performClick();
        idle();
        assertFalse(menu.isExpanded());
        assertEquals("Slide Show feature is available in the full version only.", latestDialogMessage());
    }

    @Test
    public void spinnerChangesTheChapter() {
        ChapterActivity chapter = openRuth();
        Spinner spinner = (Spinner) chapter.findViewById(R.id.chapterSpinner);
        assertEquals(4, spinner.getCount());
        // Index 2 is chapter 3; the spinner holds 4 entries, matching Ruth's chapter count, and
        // idle lets the selection callback run.
        spinner.setSelection(2, false);
        idle();
        assertEquals("Ruth 3", chapter.getTitle().toString());
        ListView verses = (ListView) chapter.findViewById(R.id.verseList);
        // Ruth 3 has 18 verses, and each row starts with its verse number.
        assertEquals(18, verses.getCount());
        assertTrue(verses.getItemAtPosition(0).toString().startsWith("1. Then Naomi her mother in law"));
    }
}
