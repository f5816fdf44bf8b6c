package permission;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts an intent for a result from the activity it holds.
 */
public final class ActivityLauncher {

    public static final class ActivityHolder {
        public final Activity activity;

        public ActivityHolder(Activity activity) {
            this.activity = activity;
        }
    }

    public static void launchForResult(ActivityHolder holder, Intent intent, int requestCode) {
        holder.activity.startActivityForResult(intent, requestCode);
    }
}
