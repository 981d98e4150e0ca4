package sam.bible.kjvfree;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * A font size setting: its dialog holds a SeekBar whose position is the size, stored as an int
 * under the preference's key when the dialog is confirmed.
 */
public class SliderPreference extends DialogPreference {
    private SeekBar seekBar;

    public SliderPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateDialogView() {
        seekBar = new SeekBar(getContext());
        seekBar.setMax(48);
        seekBar.setProgress(getPersistedInt(18));
        return seekBar;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        if (positiveResult)
            persistInt(seekBar.getProgress());
    }
}
