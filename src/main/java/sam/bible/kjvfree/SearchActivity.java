/*
 * Each tap of the search button runs the typed text through the shared database adapter, which
 * leaves the matching rows in CommonAPI.searchQueryResult. The list then gets a new
 * FavoritesAdapter over those rows, so every search replaces the previous results.
 */
package sam.bible.kjvfree;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Lists the verses holding the text typed in its search field.
 */
public class SearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        final EditText txtSearch = (EditText) findViewById(R.id.txtSearch);
        final ListView verseList = (ListView) findViewById(R.id.verseList);
        findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The results arrive as a side effect in searchQueryResult, so the adapter has to
                // be built after this call.
                CommonAPI.dbAdapter.getQueryResult(txtSearch.getText().toString());
                verseList.setAdapter(new FavoritesAdapter(SearchActivity.this, CommonAPI.searchQueryResult));
            }
        });
        CommonAPI.applyTheme((LinearLayout) findViewById(R.id.layout), this);
    }
}
