/*
 * Switches a WaterMarkNewActivity camera between its front and back lenses when clicked, then
 * fetches the activity's camera provider and binds the camera again. The last click time is kept
 * per view through AppUtils.
 */
package com.solmeza.serviceengineer.home.ui

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import app.nav.AppUtils

class ThrottledClickListener(
    private val target: View,
    private val minInterval: Long,
    private val activity: WaterMarkNewActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // A Checkable target always passes. Otherwise, with minInterval 500 and a last click at
        // 1000, a click at 1400 gives 400, which is not above 500, so it is ignored.
        if (now - AppUtils.getLastClickTime(target) > minInterval || target is Checkable) {
            AppUtils.setLastClickTime(target, now)
            // 点击的视图须为 ImageView
            target as ImageView
            activity.lensFacing = if (activity.lensFacing == CameraSelector.LENS_FACING_FRONT)
                CameraSelector.LENS_FACING_BACK else
                CameraSelector.LENS_FACING_FRONT

            // 切换镜头后重新绑定相机
            val cameraProvider: ProcessCameraProvider = activity.cameraProviderFuture.get()
            activity.bindCamera(cameraProvider)
        }
    }
}
