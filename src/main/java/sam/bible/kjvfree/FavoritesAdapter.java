package sam.bible.kjvfree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists favorite verses using rows from DatabaseHelper.getVerses(String): [1] book, [2] chapter,
 * [3] verse number, [4] text.
 */
public class FavoritesAdapter extends BaseAdapter {
    /**
     * Static, so building a new adapter replaces the data seen by every existing instance. The
     * list is held, not copied.
     */
    private static ArrayList<Object[]> queryResult;
    private LayoutInflater mInflater;
    private Context context;

    public FavoritesAdapter(Context c, ArrayList<Object[]> result) {
        queryResult = result;
        mInflater = LayoutInflater.from(c);
        context = c;
    }

    /**
     * How many items are in the data set represented by this Adapter.
     *
     * @return Count of items.
     */
    @Override
    public int getCount() {
        return queryResult.size();
    }

    /**
     * Get the data item associated with the specified position in the data set.
     *
     * @param position Position of the item whose data we want within the adapter's
     *                 data set.
     * @return The data at the specified position.
     */
    @Override
    public Object[] getItem(int position) {
        return queryResult.get(position);
    }

    /**
     * Get the row id associated with the specified position in the list.
     *
     * @param position The position of the item within the adapter's data set whose row id we want.
     * @return The id of the item at the specified position.
     */
    @Override
    public long getItemId(int position) {
        // The id is just the position, so it is not stable when the list changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    /**
     * Get a View that displays the data at the specified position in the data set. You can either
     * create a View manually or inflate it from an XML layout file. When the View is inflated, the
     * parent View (GridView, ListView...) will apply layout parameters defined in the layout drawable
     * resource file.
     *
     * @param i           The position of the item within the adapter's data set of the item whose view
     *                    we want.
     * @param v           The old view to reuse, if possible. Note: You should check that this view
     *                    is non-null and of an appropriate type before using. If it is not possible to convert
     *                    this view to display the correct data, this method can create a new view.
     * @param parent      The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @Override
    public View getView(int i, View v, ViewGroup parent) {
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.layout_favorites, parent, false);
        }
        TextView txtVerseURI = (TextView) v.findViewById(R.id.txtVerseURI);
        TextView txtVerse = (TextView) v.findViewById(R.id.txtVerse);

        Object[] item = getItem(i);
        // E.g. "Genesis 1:1".
        String verseURI = item[1]+" "+item[2]+":"+item[3];
        txtVerseURI.setText(verseURI);
        String verse = item[4].toString();
        txtVerse.setText(verse);
        return v;
    }

}
