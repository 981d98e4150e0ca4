package sam.bible.kjvfree;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * State shared by the screens: the open database, the rows of the last queries and the settings,
 * with the helpers for favorites, notes, the trial message and the theme.
 */
public class CommonAPI {
    public static DataAdapter dbAdapter;
    /**
     * Book name to chapter count, in Bible order, for the books that KjvBible.sqlite holds.
     */
    public static LinkedHashMap<String, Integer> booksVsChaptersMap = new LinkedHashMap<String, Integer>();
    static {
        booksVsChaptersMap.put("Ruth", 4);
        booksVsChaptersMap.put("Jonah", 4);
    }
    public static Object[][] verseQueryResult;
    public static ArrayList<Object[]> favQueryResult;
    public static ArrayList<Object[]> searchQueryResult;
    public static ArrayList<Object[]> notesQueryResult;
    /**
     * The application context, set at start; settings and favorites are read through it.
     */
    public static Context context;
    // Favorite VerseIds, kept in the default SharedPreferences as a comma list, e.g. "12,40,77".
    public static final String FAVORITES = "favorites";
    public static String font = "Bangle";
    public static int fontSize = 18;
    public static String theme = "default";

    public static void addToFavorites(String verseId) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String favorites = prefs.getString(FAVORITES, "");
        prefs.edit().putString(FAVORITES, favorites.equals("") ? verseId : favorites + "," + verseId).apply();
    }

    /**
     * Stores the note as "title#####body", the form that AddNotesActivity and NotesAdapter split.
     */
    public static void addNotes(String verseId, String title, String body) {
        dbAdapter.addNotes(verseId, title + "#####" + body);
    }

    /**
     * Tells that the feature, e.g. "Slide Show feature", comes with the full version only.
     */
    public static void throwTrialMessage(String feature, Context ctx) {
        new AlertDialog.Builder(ctx)
                .setTitle("Full version")
                .setMessage(feature + " is available in the full version only.")
                .setPositiveButton("OK", null)
                .show();
    }

    public static void refreshSettings() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        font = prefs.getString("prefFont", "Bangle");
        fontSize = prefs.getInt("prefFontSize", 18);
        theme = prefs.getString("prefAppTheme", "default");
    }

    /**
     * A theme other than "default" gives the layout its light background colour; the TextViews
     * inside the layout take the chosen font (assets/fonts/<font>.ttf) and size.
     */
    public static void applyTheme(ViewGroup layout, Context ctx) {
        if (theme.equals("Sepia"))
            layout.setBackgroundColor(0xFFF4E9D0);
        else if (theme.equals("Mint"))
            layout.setBackgroundColor(0xFFDDF2E6);
        applyFont(layout, Typeface.createFromAsset(ctx.getAssets(), "fonts/" + font + ".ttf"));
    }

    private static void applyFont(ViewGroup group, Typeface typeface) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
                ((TextView) child).setTextSize(fontSize);
            } else if (child instanceof ViewGroup) {
                applyFont((ViewGroup) child, typeface);
            }
        }
    }
}
