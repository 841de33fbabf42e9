// Stand-in for XXPermissions' PermissionFragment (com.hjq.permissions), which no registry serves.
package permission;

import android.app.Activity;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A headless fragment that asks Android for permissions and reports the outcome through the
 * interceptor. What counts as granted is re-read with checkSelfPermission once Android answers.
 */
public final class PermissionRequestLauncher extends Fragment {

    private static final String TAG = "permission.PermissionRequestLauncher";

    private List<String> permissions;
    private PermissionInterceptor interceptor;
    private PermissionCallback callback;
    private boolean requested;

    private final ActivityResultLauncher<String[]> launcher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

    public static void launch(Activity activity, List<String> permissions, PermissionInterceptor interceptor,
                              PermissionCallback callback) {
        PermissionRequestLauncher fragment = new PermissionRequestLauncher();
        fragment.permissions = new ArrayList<>(permissions);
        fragment.interceptor = interceptor;
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager()
                .beginTransaction()
                .add(fragment, TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (requested) {
            return;
        }
        requested = true;
        // A fragment restored by the system no longer has its request.
        if (permissions == null) {
            detach();
            return;
        }
        // Every permission, including the special ones in PermissionRequester's list, goes to the
        // runtime dialog, which cannot grant those; XXPermissions opens their settings screens
        // instead.
        launcher.launch(permissions.toArray(new String[0]));
    }

    private void onResult(Map<String, Boolean> result) {
        Activity activity = requireActivity();
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (PermissionRequester.isGrantedPermission(activity, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            interceptor.grantedPermissionRequest(activity, permissions, granted, true, callback);
        } else {
            // Denied for good when Android no longer offers to explain it.
            boolean doNotAskAgain = false;
            for (String permission : denied) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    doNotAskAgain = true;
                    break;
                }
            }
            interceptor.deniedPermissionRequest(activity, permissions, denied, doNotAskAgain, callback);
            if (!granted.isEmpty()) {
                interceptor.grantedPermissionRequest(activity, permissions, granted, false, callback);
            }
        }
        interceptor.finishPermissionRequest(activity, permissions, false, callback);
        detach();
    }

    private void detach() {
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
