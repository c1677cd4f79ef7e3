// Stand-in for androidx.appcompat.app.AppCompatActivity (androidx is not served by the registries here),
// written from its callers; the bar is the platform action bar of the theme.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

/**
 * A FragmentActivity with access to its action bar.
 */
public class AppCompatActivity extends FragmentActivity {

    /**
     * The activity's action bar.
     */
    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }
}
