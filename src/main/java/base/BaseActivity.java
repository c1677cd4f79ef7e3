package base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * The app's activities: shows fragments over the activity's own content, on a back stack.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Shows the named fragment with the given arguments over the current screen; Back returns to
     * the screen before.
     */
    public void addFragment(String className, Bundle args) {
        pushFragment(android.R.id.content, Fragment.instantiate(this, className, args));
    }
}
