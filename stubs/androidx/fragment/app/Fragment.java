// Stand-in for androidx.fragment.app.Fragment (androidx is not served by the registries here), written
// from its callers under their own names. Its FragmentActivity calls the lifecycle methods in order.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A screen part with its own view and lifecycle, shown by a FragmentActivity.
 */
public class Fragment {
    FragmentActivity host;
    Bundle arguments;
    View view;

    /**
     * Creates the named fragment class with the given arguments.
     */
    public static Fragment instantiate(Context context, String className, Bundle args) {
        try {
            Fragment fragment = (Fragment) Class.forName(className, true, context.getClassLoader())
                    .getConstructor().newInstance();
            fragment.arguments = args;
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to instantiate fragment " + className, e);
        }
    }

    /** onCreate */
    public void c(Bundle savedInstanceState) {
    }

    /** onCreateView */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onViewCreated */
    public void a(View view, Bundle savedInstanceState) {
    }

    /** onStart */
    public void Y() {
    }

    /** onResume */
    public void X() {
    }

    /** onDestroy */
    public void S() {
    }

    /** The hosting activity. */
    public final FragmentActivity f() {
        return host;
    }

    /** The arguments given when the fragment was created. */
    public final Bundle m() {
        return arguments;
    }

    /** The context, that is the hosting activity. */
    public Context o() {
        return host;
    }

    /** startActivity */
    public void a(Intent intent) {
        host.startActivity(intent);
    }

    /** getString */
    public final String a(int resId) {
        return host.getString(resId);
    }
}
