// Stand-in for androidx.appcompat.app.ActionBar (androidx is not served by the registries here), written
// from its callers under their own names; it acts on the activity's platform action bar, if it has one.
package androidx.appcompat.app;

/**
 * The activity's action bar; does nothing when the activity has none.
 */
public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** hide */
    public void m() {
        if (bar != null) bar.hide();
    }

    /** setDisplayHomeAsUpEnabled */
    public void d(boolean showHomeAsUp) {
        if (bar != null) bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
