// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions), which no registry serves; a and b are its obfuscated names (g3.i_2, c.g.a.j).
package permission;

import java.util.List;

/**
 * The result of a permission request. Implementers override onGranted/onDenied, or their
 * obfuscated names b/a, which the defaults below forward to.
 */
public interface PermissionCallback {

    /**
     * @param permissions the permissions that are granted
     * @param all         whether every requested permission is granted
     */
    default void onGranted(List<String> permissions, boolean all) {
        b(permissions, all);
    }

    /**
     * @param permissions the permissions that are denied
     * @param never       whether one of them is denied for good ("don't ask again")
     */
    default void onDenied(List<String> permissions, boolean never) {
        a(permissions, never);
    }

    /** onGranted under its obfuscated name. */
    default void b(List<String> permissions, boolean all) {
    }

    /** onDenied under its obfuscated name. */
    default void a(List<String> permissions, boolean never) {
    }
}
