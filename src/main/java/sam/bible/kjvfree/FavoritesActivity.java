package sam.bible.kjvfree;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Lists the verses kept by "Add to favorites".
 */
public class FavoritesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // With no favorites the id list is empty and so is the list.
        String verseIds = PreferenceManager.getDefaultSharedPreferences(this).getString(CommonAPI.FAVORITES, "");
        CommonAPI.dbAdapter.getVerses(verseIds);
        ListView verseList = (ListView) findViewById(R.id.list);
        verseList.setAdapter(new FavoritesAdapter(this, CommonAPI.favQueryResult));
        CommonAPI.applyTheme((LinearLayout) findViewById(R.id.layout), this);
    }
}
