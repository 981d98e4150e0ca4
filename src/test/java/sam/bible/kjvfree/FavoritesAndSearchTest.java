/*
 * Checks the favorites and search screens, each opened from the launcher's options menu. Rows are
 * read by building them straight from each list's adapter.
 */
package sam.bible.kjvfree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class FavoritesAndSearchTest extends AppTest {

    /**
     * Calling getView with no view to reuse builds the row directly, so its text is read without
     * waiting for the list to lay itself out.
     */
    private static String row(ListView list, int position, int textViewId) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(textViewId)).getText().toString();
    }

    @Test
    public void favoritesListShowsTheVersesAdded() {
        MainActivity main = startApp();
        // With nothing stored under FAVORITES, the id list is empty and so is the favorites list.
        assertEquals(0, ((ListView) fromMenu(main, R.id.menuFavorites, FavoritesActivity.class).findViewById(R.id.list)).getCount());

        ChapterActivity chapter = openRuth();
        chooseVerseOption(chapter, 0, "Add to favorites");
        chooseVerseOption(chapter, 3, "Add to favorites");
        // A new launcher is started so that the favorites screen opened next reads the updated
        // preference.
        main = startApp();
        ListView favorites = (ListView) fromMenu(main, R.id.menuFavorites, FavoritesActivity.class).findViewById(R.id.list);
        assertEquals(2, favorites.getCount());
        // The rows follow the stored order: positions 0 and 3 were added, which gives Ruth 1:1 and
        // Ruth 1:4.
        assertEquals("Ruth 1:1", row(favorites, 0, R.id.txtVerseURI));
        assertEquals("Ruth 1:4", row(favorites, 1, R.id.txtVerseURI));
        assertEquals("And they took them wives of the women of Moab; the name of the one was Orpah, "
                + "and the name of the other Ruth: and they dwelled there about ten years.", row(favorites, 1, R.id.txtVerse));
    }

    @Test
    public void searchListsTheMatchingVersesOnly() {
        MainActivity main = startApp();
        SearchActivity search = fromMenu(main, R.id.menuSearch, SearchActivity.class);
        ListView results = (ListView) search.findViewById(R.id.verseList);

        ((EditText) search.findViewById(R.id.txtSearch)).setText("Boaz");
        search.findViewById(R.id.btnSearch).performClick();
        // "Boaz" matches 18 verses, all of them in Ruth, and the first is Ruth 2:1.
        assertEquals(18, results.getCount());
        for (int i = 0; i < results.getCount(); i++)
            assertEquals("Ruth", row(results, i, R.id.txtVerseURI).split(" ")[0]);
        assertEquals("Ruth 2:1", row(results, 0, R.id.txtVerseURI));

        ((EditText) search.findViewById(R.id.txtSearch)).setText("zzz");
        // A search with no match installs an adapter over an empty result, clearing the earlier
        // rows.
        search.findViewById(R.id.btnSearch).performClick();
        assertEquals(0, results.getCount());
    }
}
