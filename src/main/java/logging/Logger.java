package logging;

import android.util.Log;

/**
 * Writes the app's errors to the Android log.
 */
public class Logger {
    private static final String TAG = "PhotoStyles";

    public void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
