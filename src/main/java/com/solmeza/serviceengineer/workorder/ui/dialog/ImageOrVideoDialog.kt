/*
 * Bottom-sheet dialog offering photo or video capture. The caller registers the two lambdas before
 * showing it. Each option button closes the dialog first and then runs its lambda, while cancel
 * only closes it.
 */
package com.solmeza.serviceengineer.workorder.ui.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseDialog

/** Evidence capture choice at the bottom of the screen: a (watermarked) photo or a video. */
class ImageOrVideoDialog(activity: Activity) : BaseDialog(activity) {
    /**
     * Both listeners stay null until their setter runs, so tapping an option with no listener set
     * just closes the sheet.
     */
    private var photoClickListener: (() -> Unit)? = null
    private var videoClickListener: (() -> Unit)? = null

    override fun getLayoutId(): Int = R.layout.dialog_wo_image_or_video

    fun setOnPhotoClickListener(listener: () -> Unit) {
        photoClickListener = listener
    }

    fun setOnVideoClickListener(listener: () -> Unit) {
        videoClickListener = listener
    }

    /**
     * Pins the window to the bottom edge of the screen, at full width and only as tall as its
     * content.
     */
    override fun initView() {
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun initListeners() {
        findViewById<View>(R.id.tv_wo_photo).setOnClickListener {
            // The sheet is closed before the callback runs, so whatever the callback opens is not
            // covered by it.
            dismiss()
            photoClickListener?.invoke()
        }
        findViewById<View>(R.id.tv_wo_video).setOnClickListener {
            dismiss()
            videoClickListener?.invoke()
        }
        findViewById<View>(R.id.tv_wo_cancel).setOnClickListener { dismiss() }
    }
}
