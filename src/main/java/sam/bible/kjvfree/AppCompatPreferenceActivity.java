/*
 * Lets a framework PreferenceActivity use AppCompat by passing its lifecycle to an
 * AppCompatDelegate. The delegate is created and set up before the superclass onCreate runs, and
 * it is released after the superclass onDestroy.
 */
package sam.bible.kjvfree;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.app.AppCompatDelegate;

/**
 * A PreferenceActivity that gets the AppCompat action bar through an AppCompatDelegate.
 */
public abstract class AppCompatPreferenceActivity extends PreferenceActivity {
    private AppCompatDelegate delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view factory has to be installed before super.onCreate inflates any view, or
        // AppCompat widgets would not be substituted.
        delegate = AppCompatDelegate.create(this, null);
        delegate.installViewFactory();
        delegate.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        delegate.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delegate.onDestroy();
    }
}
