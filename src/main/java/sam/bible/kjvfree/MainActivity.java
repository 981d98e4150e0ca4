/*
 * The launcher, which fills CommonAPI's shared state before anything else runs: it sets the
 * application context, opens the database adapter and loads the settings. The search and favorites
 * screens query through that adapter, and every screen themes itself from those settings. Then it
 * lists the book names and starts the chapter screen for the one tapped.
 */
package sam.bible.kjvfree;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * The launcher. It opens the database, loads the settings and lists the books; a tapped book opens
 * in ChapterActivity. The options menu opens the favorites, the search and the settings.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        // Set before refreshSettings, which reads the default SharedPreferences through this
        // context.
        CommonAPI.context = getApplicationContext();
        // Every screen queries the adapter stored here, so it has to exist before any of them is
        // opened.
        CommonAPI.dbAdapter = new DataAdapter(this).createDatabase();
        CommonAPI.refreshSettings();

        // The keys come out in the map's insertion order, e.g. ["Ruth", "Jonah"], so list position
        // 0 is Ruth; the final array is what the click listener indexes.
        final String[] books = CommonAPI.booksVsChaptersMap.keySet().toArray(new String[0]);
        ListView bookList = (ListView) findViewById(R.id.list);
        bookList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, books));
        bookList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, ChapterActivity.class);
                intent.putExtra("BookName", books[position]);
                startActivity(intent);
            }
        });
        // Themed after setContentView, because applyTheme walks the inflated views.
        CommonAPI.applyTheme((LinearLayout) findViewById(R.id.layout), this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known item starts its screen and the method returns true; any other item goes to
        // the superclass.
        if (item.getItemId() == R.id.menuFavorites)
            startActivity(new Intent(this, FavoritesActivity.class));
        else if (item.getItemId() == R.id.menuSearch)
            startActivity(new Intent(this, SearchActivity.class));
        else if (item.getItemId() == R.id.menuSettings)
            startActivity(new Intent(this, UserPreferenceActivity.class));
        else
            return super.onOptionsItemSelected(item);
        return true;
    }
}
