// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions), which no registry serves.
package permission;

import java.util.List;

/**
 * The result of a permission request. Implementers override onGranted/onDenied.
 */
public interface PermissionCallback {

    /**
     * @param permissions the permissions that are granted
     * @param all         whether every requested permission is granted
     */
    default void onGranted(List<String> permissions, boolean all) {
    }

    /**
     * @param permissions the permissions that are denied
     * @param never       whether one of them is denied for good ("don't ask again")
     */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
