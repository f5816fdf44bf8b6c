/*
 * Collects de-duplicated permission names, asks for all of them at once through the activity's
 * result registry, and sorts the answer into granted and denied for the callback. Call
 * addPermissions before request, because request reads the list at launch and again when the
 * answer arrives.
 */
package permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Asks the user for runtime permissions on behalf of an activity and reports the answer.
 */
public final class PermissionRequester {
    /**
     * Numbers the registry keys: the first request registers "permission#0", the next
     * "permission#1".
     */
    private static int requestCount;

    public final ComponentActivity activity;
    public final List<String> permissions = new ArrayList<>();

    public PermissionRequester(ComponentActivity activity) {
        this.activity = activity;
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Skips names already present, so adding A, B, then A again leaves [A, B].
     */
    public void addPermissions(String... permissions) {
        for (String permission : permissions) {
            if (!PermissionChecker.contains(this.permissions, permission)) {
                this.permissions.add(permission);
            }
        }
    }

    /**
     * Shows the system request for the permissions not yet granted. The callback gets onResult
     * when some are granted and onDenied when some are refused.
     */
    public void request(final PermissionResultCallback callback) {
        // A one-slot array lets the callback below reach the launcher that register returns, which
        // a plain local could not do.
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("permission#" + requestCount++,
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        // Unregistering first frees the key, so each launcher serves exactly one
                        // answer.
                        launcher[0].unregister();
                        List<String> granted = new ArrayList<>();
                        List<String> denied = new ArrayList<>();
                        boolean permanentlyDenied = false;
                        // Walks the requested list, not the result map, so a name missing from the
                        // map counts as denied.
                        for (String permission : permissions) {
                            if (Boolean.TRUE.equals(result.get(permission))) {
                                granted.add(permission);
                            } else {
                                denied.add(permission);
                                // Asked after the refusal, a false rationale answer means the
                                // system will not show the request again, and one such permission
                                // marks the whole denial permanent.
                                permanentlyDenied |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                            }
                        }
                        // Both callbacks can fire for one answer: with A granted and B refused,
                        // onResult(false) comes first, then onDenied([B], ...). If nothing is
                        // granted, only onDenied is called.
                        if (!granted.isEmpty()) {
                            callback.onResult(denied.isEmpty());
                        }
                        if (!denied.isEmpty()) {
                            callback.onDenied(denied, permanentlyDenied);
                        }
                    }
                });
        launcher[0].launch(permissions.toArray(new String[0]));
    }
}
