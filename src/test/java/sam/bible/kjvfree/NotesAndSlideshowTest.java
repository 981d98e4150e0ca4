/*
 * Opens Ruth first so that its chapter 1 rows are loaded, then starts the notes and slideshow
 * screens directly. The "Index" and "VerseNo" extras pick a verse by position, so Index 2 is Ruth
 * 1:3. The checks cover validation, storage and reloading of notes, reuse of note rows, and
 * slideshow swipes.
 */
package sam.bible.kjvfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Both screens lie behind the trial gate; the host starts them with the extras they read.
 */
public class NotesAndSlideshowTest extends AppTest {

    private static AddNotesActivity openNote(int index) {
        // The position of the verse in the loaded chapter; 2 means Ruth 1:3.
        Intent intent = new Intent().putExtra("Index", index);
        return Robolectric.buildActivity(AddNotesActivity.class, intent).setup().get();
    }

    private static void save(AddNotesActivity notes, String title, String body) {
        ((EditText) notes.findViewById(R.id.txtTitle)).setText(title);
        ((EditText) notes.findViewById(R.id.txtNotes)).setText(body);
        notes.findViewById(R.id.btnAdd).performClick();
    }

    @Test
    public void noteIsStoredAndShownAgain() {
        openRuth();
        AddNotesActivity notes = openNote(2);
        // A verse without a note opens with the title "New Note" and a body that starts with the
        // bracketed reference and the verse.
        assertEquals("New Note", ((EditText) notes.findViewById(R.id.txtTitle)).getText().toString());
        assertTrue(((EditText) notes.findViewById(R.id.txtNotes)).getText().toString()
                .startsWith("[Ruth 1:3] And Elimelech Naomi's husband died"));

        // A blank title is rejected with a toast, so column 5 of the verse row stays "" after
        // reloading.
        save(notes, " ", "body");
        assertEquals("Note title / body should not be empty!!", ShadowToast.getTextOfLatestToast());
        // Reopening Ruth reloads verseQueryResult from the database, so column 5 shows what was
        // actually stored.
        openRuth();
        assertEquals("", CommonAPI.verseQueryResult[2][5]);

        save(openNote(2), "Widow", "Naomi is left alone");
        openRuth();
        // The note is stored joined by addNotes as "title#####body", and reopening it splits it
        // back into its two fields.
        assertEquals("Widow#####Naomi is left alone", CommonAPI.verseQueryResult[2][5]);
        notes = openNote(2);
        assertEquals("Widow", ((EditText) notes.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("Naomi is left alone", ((EditText) notes.findViewById(R.id.txtNotes)).getText().toString());
    }

    @Test
    public void aRecycledNoteRowShowsItsOwnNote() {
        ChapterActivity chapter = openRuth();
        save(openNote(0), "Widow", "Naomi is left alone");
        // Loads the note rows for VerseIds 1 and 3 into notesQueryResult; only verse 1 has a note.
        CommonAPI.dbAdapter.getNotes("1,3");
        NotesAdapter adapter = new NotesAdapter(chapter, CommonAPI.notesQueryResult);
        // Row 0's view is passed in for reuse by row 1, which has no note, so row 1's fields must
        // come out empty rather than keep row 0's text.
        View row = adapter.getView(1, adapter.getView(0, null, null), null);
        assertEquals("", ((TextView) row.findViewById(R.id.txtVerseURI)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.txtVerse)).getText().toString());
    }

    private static void swipe(SlideshowActivity slideshow, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        // A swipe is a down event at fromX followed 100 ms later by an up event at toX, both at y
        // 300.
        slideshow.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        slideshow.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    @Test
    public void slideshowMovesBetweenVersesOnSwipes() {
        openRuth();
        Intent intent = new Intent().putExtra("VerseNo", 0);
        SlideshowActivity slideshow = Robolectric.buildActivity(SlideshowActivity.class, intent).setup().get();
        TextView text = (TextView) slideshow.findViewById(R.id.slideshowTextView);
        assertTrue(text.getText().toString().startsWith("[ Ruth 1:1 ]\nNow it came to pass"));
        // The slide text is drawn in white.
        assertEquals(Color.WHITE, text.getCurrentTextColor());

        // A rightward swipe on the first verse leaves it at Ruth 1:1, and the leftward swipe after
        // it moves on to Ruth 1:2.
        swipe(slideshow, 100, 300);
        assertTrue(text.getText().toString().startsWith("[ Ruth 1:1 ]"));
        swipe(slideshow, 400, 200);
        assertTrue(text.getText().toString().startsWith("[ Ruth 1:2 ]\nAnd the name of the man"));
    }
}
