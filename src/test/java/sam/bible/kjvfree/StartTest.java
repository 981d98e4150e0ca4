/*
 * Checks that the launcher lists the two books in map order, and that tapping Ruth opens chapter
 * 1. The chapter list holds 22 verses, each row starting with its verse number.
 */
package sam.bible.kjvfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void launcherListsTheBooksAndOpensAChapter() {
        ListView books = (ListView) startApp().findViewById(R.id.list);
        assertEquals(2, books.getCount());
        assertEquals("Ruth", books.getItemAtPosition(0));
        assertEquals("Jonah", books.getItemAtPosition(1));

        // Row 0 of the book list is Ruth, so the chapter screen opens on "Ruth 1".
        ChapterActivity chapter = openRuth();
        ListView verses = (ListView) chapter.findViewById(R.id.verseList);
        assertEquals("Ruth 1", chapter.getTitle().toString());
        assertEquals(22, verses.getCount());
        assertTrue(verses.getItemAtPosition(0).toString().startsWith("1. Now it came to pass"));
        assertTrue(verses.getItemAtPosition(21).toString().startsWith("22. So Naomi returned"));
    }
}
