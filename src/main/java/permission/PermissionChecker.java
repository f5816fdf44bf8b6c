package permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.List;

/**
 * Helpers for permission lists and the app's settings screen.
 */
public final class PermissionChecker {

    public static boolean contains(List<String> permissions, String permission) {
        return permissions.contains(permission);
    }

    /**
     * The app's details screen in the system settings, where the denied permissions can be
     * granted by hand.
     */
    public static Intent buildSettingsIntent(Context context, List<String> deniedPermissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }
}
