// Stand-in for XXPermissions' IPermissionInterceptor (com.hjq.permissions), which no registry serves.
package permission;

import android.app.Activity;

import java.util.List;

/**
 * Hooks around a permission request: the app's rationale dialogs override them to explain the
 * request first. The defaults request straight away and pass the result to the callback.
 */
public interface PermissionInterceptor {

    /** Starts the system request for the permissions not yet granted. */
    default void launchPermissionRequest(Activity activity, List<String> allPermissions, PermissionCallback callback) {
        PermissionRequestLauncher.launch(activity, allPermissions, this, callback);
    }

    default void grantedPermissionRequest(Activity activity, List<String> allPermissions, List<String> grantedPermissions,
                                          boolean allGranted, PermissionCallback callback) {
        PermissionCallbacks.grantedPermissionRequest(this, activity, allPermissions, grantedPermissions, allGranted, callback);
    }

    default void deniedPermissionRequest(Activity activity, List<String> allPermissions, List<String> deniedPermissions,
                                         boolean doNotAskAgain, PermissionCallback callback) {
        PermissionCallbacks.deniedPermissionRequest(this, activity, allPermissions, deniedPermissions, doNotAskAgain, callback);
    }

    /** Called once the request is over; skipRequest is true when nothing had to be asked. */
    default void finishPermissionRequest(Activity activity, List<String> allPermissions, boolean skipRequest,
                                         PermissionCallback callback) {
    }
}
