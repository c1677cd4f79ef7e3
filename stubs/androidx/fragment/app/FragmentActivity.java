// Stand-in for androidx.fragment.app.FragmentActivity (androidx is not served by the registries here),
// written from its callers: it hosts fragments on a back stack and hands its lifecycle on to them.
package androidx.fragment.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * An activity that shows fragments on a back stack. Back removes the top fragment and shows the
 * one before it; with no fragment left it does the activity's own Back.
 */
public class FragmentActivity extends Activity {
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private boolean started, resumed;

    /**
     * Creates the fragment and its view, puts the view in the given container in place of the
     * top fragment's and the fragment on the back stack.
     */
    public void pushFragment(int containerViewId, Fragment fragment) {
        ViewGroup container = findViewById(containerViewId);
        fragment.host = this;
        fragment.onCreate(null);
        fragment.view = fragment.onCreateView(getLayoutInflater(), container, null);
        if (!fragments.isEmpty()) {
            fragments.get(fragments.size() - 1).view.setVisibility(View.GONE);
        }
        fragments.add(fragment);
        container.addView(fragment.view);
        fragment.onViewCreated(fragment.view, null);
        if (started) fragment.onStart();
        if (resumed) fragment.onResume();
    }

    @Override
    public void onBackPressed() {
        if (fragments.isEmpty()) {
            super.onBackPressed();
            return;
        }
        Fragment fragment = fragments.remove(fragments.size() - 1);
        ((ViewGroup) fragment.view.getParent()).removeView(fragment.view);
        fragment.onDestroy();
        if (!fragments.isEmpty()) {
            fragments.get(fragments.size() - 1).view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
        for (Fragment fragment : fragments) fragment.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        for (Fragment fragment : fragments) fragment.onResume();
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onStop() {
        started = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        for (int i = fragments.size() - 1; i >= 0; i--) fragments.get(i).onDestroy();
        fragments.clear();
        super.onDestroy();
    }
}
