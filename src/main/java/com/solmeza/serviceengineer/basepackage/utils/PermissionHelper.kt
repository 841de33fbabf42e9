package com.solmeza.serviceengineer.basepackage.utils

import android.Manifest
import android.app.Activity
import app.util.StorageRationaleDialog
import permission.PermissionCallback
import permission.PermissionRequester

/** Permission requests for a screen, each explained by its rationale dialog first. */
class PermissionHelper private constructor(private val activity: Activity) {

    /** Asks for writing to storage (the photo album); the callback hears granted or denied. */
    fun requestStorage(callback: PermissionCallback) {
        PermissionRequester.with(activity)
            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .rationale(StorageRationaleDialog())
            .request(callback)
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity): PermissionHelper = PermissionHelper(activity)
    }
}
