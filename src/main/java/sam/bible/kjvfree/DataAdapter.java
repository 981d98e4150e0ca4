package sam.bible.kjvfree;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Thin wrapper over DatabaseHelper. Apart from getVerses(String, int), the query methods return
 * nothing and leave their rows in CommonAPI static fields.
 */
public class DataAdapter {
    protected static final String TAG = "DataAdapter";

    private final Context ctx;

    private SQLiteDatabase myDB;
    private DatabaseHelper dbHelper;

    // Constructor
    public DataAdapter(Context context) {
        this.ctx = context;
        this.dbHelper = new DatabaseHelper(this.ctx);
    }

    /**
     * This method creates database
     * @return this adapter
     * @throws SQLException if the database could not be opened
     */
    public DataAdapter createDatabase() throws SQLException {
        //By calling this method an empty database will be created into
        //the default system path  of your application so we will copy
        //manually our database over this generated one.

        try {
            dbHelper.createDatabase();
        } catch (IOException mIOException) {
            // A failed copy is rethrown as an unchecked Error, so callers never get an adapter
            // over a missing database.
            throw new Error(mIOException.toString());
        }

        return this;
    }

    /**
     * This method close database connection.
     */
    public void close() {
        dbHelper.close();
    }

    /**
     * Wrapper method that invokes dbHelper's getVerses() method to return verses contained in a particular book&chapter
     * @param bookName
     * @param chapterNo
     * @return ArrayList containing verses
     */
    public ArrayList<String> getVerses(String bookName, int chapterNo) {

        return dbHelper.getVerses(bookName, chapterNo);
    }

    // Loads the given verses into CommonAPI.favQueryResult
    public void getVerses(String verseIds) {
        dbHelper.getVerses(verseIds);
    }

    /**
     * The Notes value is replaced as a whole.
     */
    public void addNotes(String verseId, String notes) {
        dbHelper.addNotes(verseId, notes);
    }

    // Writes the notes field as empty
    public void removeNotes(String verseId) {
        // An empty Notes value is what AddNotesActivity treats as having no note.
        dbHelper.addNotes(verseId, "");
    }

    // Loads the verses matching the search text into CommonAPI.searchQueryResult
    public void getQueryResult(String searchQuery) {
        dbHelper.getQueryResult(searchQuery);
    }

    // Loads the given verses with their notes into CommonAPI.notesQueryResult
    public void getNotes(String verseIds) {
        dbHelper.getNotes(verseIds);
    }
}
