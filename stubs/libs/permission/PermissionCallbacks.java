// Stand-in for the default bodies of XXPermissions' IPermissionInterceptor (com.hjq.permissions), which no registry serves.
package permission;

import android.app.Activity;

import java.util.List;

/**
 * The default result handling of {@link PermissionInterceptor}, callable from implementers that
 * override it and still want it.
 */
public final class PermissionCallbacks {

    private PermissionCallbacks() {
    }

    public static void grantedPermissionRequest(PermissionInterceptor interceptor, Activity activity, List<String> allPermissions,
                                                List<String> grantedPermissions, boolean allGranted, PermissionCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onGranted(grantedPermissions, allGranted);
    }

    public static void deniedPermissionRequest(PermissionInterceptor interceptor, Activity activity, List<String> allPermissions,
                                               List<String> deniedPermissions, boolean doNotAskAgain, PermissionCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onDenied(deniedPermissions, doNotAskAgain);
    }
}
