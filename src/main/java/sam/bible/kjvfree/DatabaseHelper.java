package sam.bible.kjvfree;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.Html;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Serves a prebuilt SQLite file copied from assets. Each query opens the static db, fills a
 * result, and closes it again.
 */
public class DatabaseHelper extends SQLiteOpenHelper{

    // The folder of the app's databases, taken from the context in the constructor.
    private static String DB_PATH;

    // database name
    private static final String DATABASE_NAME = "KjvBible.sqlite";
    // database version
    private static final int DATABASE_VERSION = 1;
    // table name
    static final String TABLE_NAME = "KjvBible";
    // sqlite database we use ahead
    static SQLiteDatabase db;
    // application's context obtained from calling activity
    public Context context;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        DB_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
    }

    public void createDatabase() throws IOException {

        boolean isDBExists = checkDatabase();

        if(!isDBExists) {
            // This creates the databases directory and an empty file at the target path.
            // copyDatabase then writes over that file.
            this.getWritableDatabase();
            copyDatabase();
        }
    }

    /**
     * Check if the database already exists to avoid re-copying the file each
     * time you open the application
     * @return true if it exists, false if it doesn't
     */
    public boolean checkDatabase() {
        File dbFile = new File(DB_PATH + DATABASE_NAME);
        // Only existence is checked, so once the file is present it is never copied again.
        return dbFile.exists();
    }

    /**
     * Copy database. Get the application asset manager.
     * @throws IOException if database not present in assets.
     */
    private void copyDatabase() throws IOException {
        //Open your local db as the input
        InputStream myInput = context.getAssets().open(DATABASE_NAME);

        //Path to the just created empty db
        String outFileName = DB_PATH + DATABASE_NAME;

        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes from the input file to the output
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop.
        while ((length = myInput.read(buffer))>0){
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    /**
     * Open and make ready the database for further operations.
     * @throws SQLException if the database cannot be opened.
     */
    public void openDatabase() throws SQLException {
        // The file is opened directly rather than through getWritableDatabase, so onCreate and
        // onUpgrade never run for it.
        db = SQLiteDatabase.openDatabase(DB_PATH + DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public synchronized void close() {
        // Called after every query. It closes the shared static connection and the helper's own
        // one.
        if(db != null)
            db.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No need to write since the database is pre-populated
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No need to write since the database is pre-populated
    }

    /**
     * Loads the verses of a chapter into CommonAPI.verseQueryResult.
     * @param bookName
     * @param chapterNo
     * @return numbered verse texts of the chapter
     */
    public ArrayList<String> getVerses(String bookName, int chapterNo) {
        openDatabase();

        ArrayList<String> verses = new ArrayList<String>();

        // bookName is bound as a parameter. chapterNo is an int, so inlining it adds only digits.
        String query = "select VerseId, BookName, ChapterNo, VerseNo, Verse, Notes from "+TABLE_NAME+" where BookName=? and ChapterNo="+chapterNo+" order by VerseNo";

        Cursor rs = db.rawQuery(query, new String[]{bookName});
        rs.moveToFirst();

        int count = rs.getCount();
        // Row slots: [0] VerseId, [1] BookName, [2] ChapterNo, [3] VerseNo, [4] verse as Spanned,
        // [5] raw Notes (null or "" when none). With no rows the array is empty and the loop is
        // skipped.
        CommonAPI.verseQueryResult = new Object[count][6];

        int i=0;
        while (!rs.isAfterLast()){
            CommonAPI.verseQueryResult[i][0] = rs.getInt(rs.getColumnIndex("VerseId"));
            CommonAPI.verseQueryResult[i][1] = rs.getString(rs.getColumnIndex("BookName"));
            CommonAPI.verseQueryResult[i][2] = rs.getInt(rs.getColumnIndex("ChapterNo"));
            CommonAPI.verseQueryResult[i][3] = rs.getInt(rs.getColumnIndex("VerseNo"));
            CommonAPI.verseQueryResult[i][4] = Html.fromHtml(rs.getString(rs.getColumnIndex("Verse")));
            CommonAPI.verseQueryResult[i][5] = rs.getString(rs.getColumnIndex("Notes"));
            // Display numbers come from the row position, not VerseNo. The third row becomes "3.
            // ...".
            verses.add((i+1)+". "  + Html.fromHtml(rs.getString(rs.getColumnIndex("Verse"))));
            i++;
            rs.moveToNext();
        }
        rs.close();

        this.close();
        return verses;
    }

    public void getVerses(String verseIds) {
        openDatabase();

        // verseIds is spliced in as a comma list, e.g. "12,40,77". With no order by clause, rows
        // come back in table order.
        String query = "select VerseId, BookName, ChapterNo, VerseNo, Verse, Notes from "+TABLE_NAME+" where VerseId in ("+verseIds+")";
        Cursor rs = db.rawQuery(query, null);
        rs.moveToFirst();

        CommonAPI.favQueryResult = new ArrayList<Object[]>();

        while (!rs.isAfterLast()){
            // Favorite rows have five slots and carry no notes.
            Object[] verse = new Object[5];
            verse[0] = rs.getInt(rs.getColumnIndex("VerseId"));
            verse[1] = rs.getString(rs.getColumnIndex("BookName"));
            verse[2] = rs.getInt(rs.getColumnIndex("ChapterNo"));
            verse[3] = rs.getInt(rs.getColumnIndex("VerseNo"));
            verse[4] = Html.fromHtml(rs.getString(rs.getColumnIndex("Verse")));
            CommonAPI.favQueryResult.add(verse);
            rs.moveToNext();
        }
        rs.close();

        this.close();
    }

    public void addNotes(String verseId, String notes) {
        openDatabase();

        String query = "update "+TABLE_NAME+" set Notes=? where VerseId=?";
        // Binds notes and verseId in that order, matching the two placeholders.
        db.execSQL(query, new Object[]{notes, verseId});

        this.close();
    }

    public void getQueryResult(String searchQuery) {
        openDatabase();

        String query = "select VerseId, BookName, ChapterNo, VerseNo, Verse from "+TABLE_NAME+" where Verse LIKE ?";

        // Wrapping the text in % makes it a substring match. SQLite LIKE ignores case for ASCII
        // letters.
        Cursor rs = db.rawQuery(query, new String[]{"%" + searchQuery + "%"});
        rs.moveToFirst();

        CommonAPI.searchQueryResult = new ArrayList<Object[]>();

        while (!rs.isAfterLast()){
            // Slot [0] is left null, because search rows carry no VerseId.
            Object[] verse = new Object[5];
            verse[1] = rs.getString(rs.getColumnIndex("BookName"));
            verse[2] = rs.getInt(rs.getColumnIndex("ChapterNo"));
            verse[3] = rs.getInt(rs.getColumnIndex("VerseNo"));
            verse[4] = Html.fromHtml(rs.getString(rs.getColumnIndex("Verse")));
            CommonAPI.searchQueryResult.add(verse);
            rs.moveToNext();
        }
        rs.close();

        this.close();
    }

    public void getNotes(String verseIds) {
        openDatabase();

        String query = "select VerseId, BookName, ChapterNo, VerseNo, Verse, Notes from "+TABLE_NAME+" where VerseId in ("+verseIds+")";
        Cursor rs = db.rawQuery(query, null);
        rs.moveToFirst();

        CommonAPI.notesQueryResult = new ArrayList<Object[]>();

        while (!rs.isAfterLast()){
            Object[] verse = new Object[6];
            verse[0] = rs.getInt(rs.getColumnIndex("VerseId"));
            verse[1] = rs.getString(rs.getColumnIndex("BookName"));
            verse[2] = rs.getInt(rs.getColumnIndex("ChapterNo"));
            verse[3] = rs.getInt(rs.getColumnIndex("VerseNo"));
            verse[4] = Html.fromHtml(rs.getString(rs.getColumnIndex("Verse")));
            // Unlike getVerses(String, int), notes are passed through Html.fromHtml here.
            verse[5] = Html.fromHtml(rs.getString(rs.getColumnIndex("Notes")));
            CommonAPI.notesQueryResult.add(verse);
            rs.moveToNext();
        }
        rs.close();

        this.close();
    }

}
