package util;

import android.util.Log;

/**
 * The app's debug log; {@link #enabled} turns it on or off.
 */
public final class AppLog {
    public static boolean enabled = true;

    public static void log(String msg) {
        debug("App", msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }
}
