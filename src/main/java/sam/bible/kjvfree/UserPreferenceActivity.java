/*
 * Shows the settings screen by placing a preference fragment over the activity's content. The
 * fragment reads the font, font size and theme from the default shared preferences, falling back
 * to "Bangle", 18 and "default", and shows them as summaries. After any stored change it rewrites
 * all three summaries and calls CommonAPI.refreshSettings. It listens for changes from creation
 * until it is destroyed.
 */
package sam.bible.kjvfree;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

/**
 * Settings Screen code
 * Settings are stored in key value pairs.
 */
public class UserPreferenceActivity extends AppCompatPreferenceActivity  {
	
	Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Replace puts this fragment in the window's content view in place of any fragment already
        // there.
        getFragmentManager().beginTransaction().replace(android.R.id.content,
                new SettingsFragment()).commit();
    }

    public static class SettingsFragment extends PreferenceFragment implements
            SharedPreferences.OnSharedPreferenceChangeListener {
        private ListPreference _fontPref;
        private SliderPreference _fontSlider;
        private ListPreference _themePreference;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.settings);

            // These keys must match the ones declared in R.xml.settings; if one is missing,
            // findPreference returns null and the registration below throws.
            _fontPref = (ListPreference) findPreference("prefFont");
            _fontSlider = (SliderPreference) findPreference("prefFontSize");
            _themePreference = (ListPreference) findPreference("prefAppTheme");

            _fontPref.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
            _fontSlider.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
            _themePreference.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

            _fontPref.setSummary(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("prefFont", "Bangle"));
            // The slider stores an int, so with nothing stored the summary reads "Font size: 18".
            int fontSize = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("prefFontSize", 18);
            _fontSlider.setSummary("Font size: " + fontSize);
            _themePreference.setSummary(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("prefAppTheme", "default"));
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                String key) {

            // The key argument is ignored, so any change rewrites all three summaries before
            // settings are reloaded.
            _fontPref.setSummary(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("prefFont", "Bangle"));
            int fontSize = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("prefFontSize", 18);
            _fontSlider.setSummary("Font size: " + fontSize);
            _themePreference.setSummary(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("prefAppTheme", "default"));
            
            CommonAPI.refreshSettings();
        }

        @Override
        public void onDestroy() {
            // Unregisters through the font preference's store so the destroyed fragment stops
            // getting change callbacks.
            _fontPref.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            super.onDestroy();
        }
    }
}
