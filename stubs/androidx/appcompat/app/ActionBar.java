// Stand-in for androidx.appcompat.app.ActionBar (androidx is not served by the registries here), written
// from its callers; it acts on the activity's platform action bar, if it has one.
package androidx.appcompat.app;

/**
 * The activity's action bar; does nothing when the activity has none.
 */
public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void hide() {
        if (bar != null) bar.hide();
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        if (bar != null) bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
