/*
 * Presents an avatar source picker with take-photo, choose-from-album and cancel buttons, and
 * touching outside cancels it. The first two buttons dismiss the dialog and then forward the click
 * to their optional listener, while cancel only dismisses.
 */
package com.solmeza.serviceengineer.home.ui.dialog

import android.app.Activity
import android.view.View
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseDialog

class SelectAvatarDialog(activity: Activity) : BaseDialog(activity)  {
    override fun getLayoutId(): Int = R.layout.dialog_select_avatar
    /**
     * Both listeners are optional; when one is left null, its button just closes the dialog.
     */
    var onTakePhotoClickListener: View.OnClickListener? = null
    var onAlbumClickListener: View.OnClickListener? = null
    override fun initViews() {
        findViewById<QMUIAlphaTextView>(R.id.tv_take_photo).setOnClickListener(this::onTakePhotoClick)
        findViewById<QMUIAlphaTextView>(R.id.tv_selecte_album).setOnClickListener(this::onAlbumClick)
        findViewById<QMUIAlphaImageButton>(R.id.ib_cancle).setOnClickListener(this::onCancelClick)
    }

    private fun onTakePhotoClick(view: View) {
        // Dismisses before calling back, so the listener runs after dismiss has been requested.
        dismiss()
        onTakePhotoClickListener?.onClick(view)
    }

    private fun onAlbumClick(view: View) {
        dismiss()
        onAlbumClickListener?.onClick(view)
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    override fun isCancelOnTouchOutside(): Boolean {
        return true
    }


}
