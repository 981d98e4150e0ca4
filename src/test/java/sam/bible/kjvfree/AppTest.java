package sam.bible.kjvfree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a user does: the launcher first, then each screen from the one before.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static MainActivity startApp() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The screen that {@code from} started last, asserted to be of the given class and started. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Picks the launcher's options menu item and returns the screen it started. */
    static <T extends Activity> T fromMenu(MainActivity main, int itemId, Class<T> type) {
        shadowOf(main).clickMenuItem(itemId);
        return next(main, type);
    }

    static ChapterActivity openRuth() {
        MainActivity main = startApp();
        shadowOf((ListView) main.findViewById(R.id.list)).performItemClick(0);
        return next(main, ChapterActivity.class);
    }

    /** Long-presses the verse at the position and picks the context menu item with the title. */
    static void chooseVerseOption(ChapterActivity chapter, int position, String title) {
        ListView verseList = (ListView) chapter.findViewById(R.id.verseList);
        verseList.showContextMenuForChild(verseList.getChildAt(position));
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++)
            if (items.getItem(i).toString().equals(title))
                shadowOf(menu).clickOnItem(i);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    static String latestDialogMessage() {
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }
}
