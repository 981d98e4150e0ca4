/*
 * Opens an editor for the note on one verse and saves it through CommonAPI.addNotes. The note is
 * prefilled from a row of CommonAPI.verseQueryResult when an "Index" extra is present, otherwise
 * from a row of CommonAPI.notesQueryResult chosen by "NoteIndex". A stored note has the form
 * title#####body and is split on that separator. Saving needs a non-empty trimmed title and body,
 * and then the activity closes.
 */
package sam.bible.kjvfree;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class AddNotesActivity extends AppCompatActivity {
    private EditText txtTitle;
    private EditText txtNotes;
    private Button btnAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_notes);
        setActivityTitle();
        // Final so that the click listener below can capture it.
        final String verseId;
        String noteTitle = "New Note";
        String noteBody = "";
        // getInt returns -1 when "Index" is absent, and that value selects the notes-list branch.
        int index = getIntent().getExtras().getInt("Index", -1);
        if(index != -1) {
            // Row columns as filled by DatabaseHelper.getVerses: 0 verse id, 1 book, 2 chapter, 3
            // verse number, 4 verse text, 5 notes.
            verseId = CommonAPI.verseQueryResult[index][0].toString();
            String bookName = CommonAPI.verseQueryResult[index][1].toString();
            String chapterNo = CommonAPI.verseQueryResult[index][2].toString();
            String verseNo = CommonAPI.verseQueryResult[index][3].toString();
            String verse = CommonAPI.verseQueryResult[index][4].toString();
            Object notesObj = CommonAPI.verseQueryResult[index][5];
            // With no saved note, the body is seeded with a reference header, e.g. "[John 3:16]
            // For God so loved..." followed by a newline.
            if (notesObj != null && !notesObj.toString().equals("")) {
                // For example, "Grace#####Some text" gives the title "Grace" and the body "Some
                // text".
                String[] temp = notesObj.toString().split("#####");
                noteTitle = temp[0];
                noteBody = temp[1];
            } else {
                noteBody = "[" + bookName + " " + chapterNo + ":" + verseNo + "] " + verse + "\n";
            }
        } else {
            // Position in CommonAPI.notesQueryResult, whose rows use the same column order with
            // the note in column 5.
            int noteIndex = getIntent().getExtras().getInt("NoteIndex");
            Object[] note = CommonAPI.notesQueryResult.get(noteIndex);
            verseId = note[0].toString();
            String[] temp = note[5].toString().split("#####");
            noteTitle = temp[0];
            noteBody = temp[1];
        }
        txtTitle = (EditText) findViewById(R.id.txtTitle);
        txtNotes = (EditText) findViewById(R.id.txtNotes);
        txtTitle.setText(noteTitle);
        txtNotes.setText(noteBody);

        btnAdd = (Button) findViewById(R.id.btnAdd);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so a title or body made only of whitespace counts as empty.
                String noteTitle = txtTitle.getText().toString().trim();
                String noteBody = txtNotes.getText().toString().trim();
                if(noteTitle.equals("") || noteBody.equals("")) {
                    Toast.makeText(getApplicationContext(), "Note title / body should not be empty!!", Toast.LENGTH_SHORT).show();
                } else {
                    CommonAPI.addNotes(verseId, noteTitle, noteBody);
                    // The toast uses the application context, so it still shows after this
                    // activity has finished.
                    finish();
                    Toast.makeText(getApplicationContext(), "Note added successfully.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        RelativeLayout rLayout = (RelativeLayout)this.findViewById(R.id.layout);
        CommonAPI.applyTheme(rLayout, this);
    }

    private void setActivityTitle() {
        String title = "Add Notes";
        SpannableString s = new SpannableString(title);
        this.setTitle(s);
    }
}
