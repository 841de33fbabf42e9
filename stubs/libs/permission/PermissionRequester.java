// Stand-in for XXPermissions (com.hjq.permissions.XXPermissions), which no registry serves.
package permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission requests: with(context).permission(p)….interceptor(i).request(callback).
 * Whether a permission is held is what Android's checkSelfPermission says (under Robolectric,
 * what ShadowApplication.grantPermissions set).
 */
public final class PermissionRequester {

    /** Permissions granted on a settings screen rather than by the runtime dialog. */
    private static final List<String> SPECIAL_PERMISSIONS = Arrays.asList(
            Manifest.permission.MANAGE_EXTERNAL_STORAGE,
            Manifest.permission.REQUEST_INSTALL_PACKAGES,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.ACCESS_NOTIFICATION_POLICY,
            Manifest.permission.PACKAGE_USAGE_STATS,
            Manifest.permission.SCHEDULE_EXACT_ALARM,
            Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE,
            Manifest.permission.BIND_VPN_SERVICE);

    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private PermissionInterceptor interceptor;

    private PermissionRequester(Context context) {
        this.context = context;
    }

    public static PermissionRequester with(Context context) {
        return new PermissionRequester(context);
    }

    public static PermissionRequester with(Fragment fragment) {
        return new PermissionRequester(fragment.requireActivity());
    }

    public static PermissionRequester from(Context context) {
        return with(context);
    }

    /** Adds a permission to ask for; a repeated one is asked once. */
    public PermissionRequester permission(String permission) {
        if (!permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    public PermissionRequester addPermission(String permission) {
        return permission(permission);
    }

    public PermissionRequester permissions(List<String> permissions) {
        for (String permission : permissions) {
            permission(permission);
        }
        return this;
    }

    public PermissionRequester interceptor(PermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    public PermissionRequester setInterceptor(PermissionInterceptor interceptor) {
        return interceptor(interceptor);
    }

    public PermissionRequester rationale(PermissionInterceptor interceptor) {
        return interceptor(interceptor);
    }

    /**
     * Reports at once when every permission is already held; otherwise hands the request to the
     * interceptor, whose default asks Android for the missing ones.
     */
    public void request(PermissionCallback callback) {
        // This makes no check that the permissions are declared in the manifest, which
        // XXPermissions makes in debug builds.
        Activity activity = findActivity(context);
        PermissionInterceptor interceptor = this.interceptor != null ? this.interceptor : new PermissionInterceptor() {
        };
        List<String> all = new ArrayList<>(permissions);
        if (getDeniedPermissions(activity, all).isEmpty()) {
            interceptor.grantedPermissionRequest(activity, all, all, true, callback);
            interceptor.finishPermissionRequest(activity, all, true, callback);
            return;
        }
        interceptor.launchPermissionRequest(activity, all, callback);
    }

    public void callback(PermissionCallback callback) {
        request(callback);
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!isGrantedPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGrantedPermission(Context context, String permission) {
        // Every permission, the special ones included, is judged by checkSelfPermission.
        // XXPermissions checks those through their own system calls (for example
        // Environment.isExternalStorageManager for MANAGE_EXTERNAL_STORAGE), so their results can
        // differ here.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static List<String> getDeniedPermissions(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGrantedPermission(context, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public static boolean isSpecialPermission(String permission) {
        return SPECIAL_PERMISSIONS.contains(permission);
    }

    private static Activity findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        throw new IllegalArgumentException("A permission request needs an Activity context: " + context);
    }
}
