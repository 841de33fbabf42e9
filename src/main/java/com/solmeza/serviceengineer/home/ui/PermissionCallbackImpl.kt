/*
 * PermissionCallback that ignores both outcomes: onGranted and onDenied are empty.
 */
package com.solmeza.serviceengineer.home.ui

import permission.PermissionCallback

class PermissionCallbackImpl : PermissionCallback {
    override fun onGranted(permissions: List<String>, isAll: Boolean) {}
    override fun onDenied(permissions: List<String>, isNever: Boolean) {}
}
