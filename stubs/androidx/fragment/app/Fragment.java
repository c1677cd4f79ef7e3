// Stand-in for androidx.fragment.app.Fragment (androidx is not served by the registries here), written
// from its callers. Its FragmentActivity calls the lifecycle methods in order.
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

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    /** The hosting activity. */
    public final FragmentActivity getActivity() {
        return host;
    }

    /** The arguments given when the fragment was created. */
    public final Bundle getArguments() {
        return arguments;
    }

    /** The context, that is the hosting activity. */
    public Context getContext() {
        return host;
    }

    public void startActivity(Intent intent) {
        host.startActivity(intent);
    }

    public final String getString(int resId) {
        return host.getString(resId);
    }
}
