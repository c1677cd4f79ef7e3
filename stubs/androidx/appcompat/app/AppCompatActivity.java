// Stand-in for androidx.appcompat.app.AppCompatActivity (androidx is not served by the registries here),
// written from its callers under their own names; the bar is the platform action bar of the theme.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

/**
 * A FragmentActivity with access to its action bar.
 */
public class AppCompatActivity extends FragmentActivity {

    /**
     * The activity's action bar (getSupportActionBar).
     */
    public ActionBar s() {
        return new ActionBar(getActionBar());
    }
}
