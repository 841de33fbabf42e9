/*
 * Shows a two-button dialog: confirm runs a caller-supplied callback and then dismisses, while the
 * other button only dismisses. The text view held in takePhotoTv can be retitled, and touching
 * outside does not cancel the dialog.
 */
package com.solmeza.serviceengineer.home.ui.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseDialog

class CommonDialog(activity: Activity) : BaseDialog(activity) {
    /**
     * This lateinit field has no default, so setOnEntureClickListener must be called before the
     * confirm button is tapped, or reading it throws.
     */
    lateinit var entureListener: (View) -> Unit
    lateinit var takePhotoTv: TextView
    override fun getLayoutId(): Int = R.layout.dialog_common

    override fun initViews() {
        findViewById<TextView>(R.id.enture_tv).setOnClickListener(this::onEntureClick)
        findViewById<TextView>(R.id.finish_tv).setOnClickListener(this::onFinishClick)
        takePhotoTv = findViewById(R.id.tv_take_photo)
    }

    private fun onEntureClick(view: View) {
        entureListener.invoke(view)
        dismiss()
    }

    private fun onFinishClick(view: View) {
        dismiss()
    }

    fun setOnEntureClickListener(item: (View) -> Unit) {
        entureListener = item
    }

    fun setTitle(title: String) {
        // takePhotoTv is assigned only in initViews, so this must run after it.
        takePhotoTv.text = title
    }

    override fun isCancelOnTouchOutside(): Boolean {
        return false
    }

}
