/*
 * Checks that the settings screen shows the stored values as summaries and accepts a new theme and
 * font size through its dialogs. It also checks that screens built afterwards pick up the new
 * theme, font and size through applyTheme. The last test makes sure a favorite can still be added
 * after the settings screen is destroyed.
 */
package sam.bible.kjvfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends AppTest {

    /**
     * Reads the summary that the settings screen shows for the preference with that key.
     */
    private static String summary(PreferenceFragment settings, String key) {
        return settings.findPreference(key).getSummary().toString();
    }

    @Test
    public void settingsShowTheStoredValuesAndTakeNewOnes() {
        MainActivity main = startApp();
        UserPreferenceActivity activity = fromMenu(main, R.id.menuSettings, UserPreferenceActivity.class);
        // The settings fragment is placed in android.R.id.content, which is where this lookup
        // finds it.
        PreferenceFragment settings = (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        // With nothing stored, the summaries show the defaults that refreshSettings also uses:
        // Bangle, 18 and default.
        assertEquals("Bangle", summary(settings, "prefFont"));
        assertEquals("Font size: 18", summary(settings, "prefFontSize"));
        assertEquals("default", summary(settings, "prefAppTheme"));

        ListView list = settings.getListView();
        // Item 2 is the theme list and item 1 is the font size slider.
        shadowOf(list).performItemClick(2);
        AlertDialog themes = (AlertDialog) ShadowDialog.getLatestDialog();
        // The second theme entry is Sepia, as the summary checked below shows.
        shadowOf(themes).clickOnItem(1);
        // ListPreference posts this dismiss to the dialog's window, which the host does not attach.
        themes.dismiss();
        idle();
        shadowOf(list).performItemClick(1);
        AlertDialog slider = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) ((ViewGroup) slider.findViewById(android.R.id.custom)).getChildAt(0)).setProgress(24);
        // Confirming makes SliderPreference persist the SeekBar's position, 24, as an int.
        slider.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("Sepia", summary(settings, "prefAppTheme"));
        assertEquals("Font size: 24", summary(settings, "prefFontSize"));

        // A screen built after the change shows the Sepia colour and size 24, so the new values
        // reached CommonAPI's fields.
        SearchActivity search = fromMenu(main, R.id.menuSearch, SearchActivity.class);
        assertEquals(0xFFF4E9D0, ((ColorDrawable) search.findViewById(R.id.layout).getBackground()).getColor());
        assertEquals(24f, ((EditText) search.findViewById(R.id.txtSearch)).getTextSize(), 0f);
    }

    @Test
    public void applyThemeLeavesTheDefaultBackgroundAndSetsTheChosenFont() {
        MainActivity main = startApp();
        SearchActivity search = fromMenu(main, R.id.menuSearch, SearchActivity.class);
        EditText text = (EditText) search.findViewById(R.id.txtSearch);
        // The "default" theme leaves the layout with no background at all.
        assertNull(search.findViewById(R.id.layout).getBackground());
        assertEquals(18f, text.getTextSize(), 0f);
        assertEquals("fonts/Bangle.ttf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());

        // The commit writes at once, so refreshSettings reads the new values straight after.
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putString("prefFont", "DejaVuSerif").putString("prefAppTheme", "Mint").commit();
        // Screens read CommonAPI's static fields rather than the preferences, so the fields have
        // to be reloaded before the next screen is built.
        CommonAPI.refreshSettings();
        search = fromMenu(main, R.id.menuSearch, SearchActivity.class);
        text = (EditText) search.findViewById(R.id.txtSearch);
        assertEquals(0xFFDDF2E6, ((ColorDrawable) search.findViewById(R.id.layout).getBackground()).getColor());
        assertEquals("fonts/DejaVuSerif.ttf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void aFavoriteCanBeAddedAfterTheSettingsAreClosed() {
        MainActivity main = startApp();
        shadowOf(main).clickMenuItem(R.id.menuSettings);
        // The settings screen is built and destroyed, which runs the delegate's onDestroy before
        // the chapter screen is used.
        Robolectric.buildActivity(UserPreferenceActivity.class, shadowOf(main).getNextStartedActivity()).setup().destroy();
        ChapterActivity chapter = openRuth();
        chooseVerseOption(chapter, 0, "Add to favorites");
        // The first favorite is stored on its own, without a comma.
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(chapter).getString(CommonAPI.FAVORITES, null));
    }
}
