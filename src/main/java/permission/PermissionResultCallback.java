package permission;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * The answer to a {@link PermissionRequester#request} call.
 */
public interface PermissionResultCallback {

    /**
     * Called when at least one permission is granted; allGranted tells whether all of them are.
     */
    void onResult(boolean allGranted);

    /**
     * Called when at least one permission is refused; permanentlyDenied is true when the system
     * will not ask again for one of them.
     */
    default void onDenied(@NonNull List<String> deniedPermission, boolean permanentlyDenied) {
    }
}
