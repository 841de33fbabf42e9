/*
 * Asks the user to accept the terms of use and reports the choice through Listener. The body text
 * carries a tappable privacy-policy link. Confirm calls onConfirm, and the cancel and close
 * buttons both call onCancel, each after dismissing. Touching outside does not close the dialog.
 */
package com.solmeza.serviceengineer.home.ui.dialog

import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseDialog

/**
 * 使用条款验证弹窗
 */
class TermsVerifyDialog(activity: Activity) : BaseDialog(activity) {

    interface Listener {
        fun onConfirm()
        fun onCancel()
    }

    var listener: Listener? = null

    override fun getLayoutId(): Int = R.layout.dialog_terms_verify

    override fun initViews() {
        findViewById<TextView>(R.id.btn_confirm).setOnClickListener(this::onConfirmClick)
        findViewById<TextView>(R.id.btn_cancel).setOnClickListener(this::onCancelClick)
        findViewById<TextView>(R.id.dialog_reassign_close).setOnClickListener(this::onCloseClick)
        // LinkMovementMethod makes the TextView pass taps to ClickableSpans, such as the one
        // buildClickableContent adds.
        findViewById<TextView>(R.id.content).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.content).text = buildClickableContent(getActivity())
    }

    /**
     * Finds the title string inside the content string and attaches a PrivacyPolicySpan over the
     * six characters starting there. For example, with the title at index 10, the span covers
     * indexes 10 to 15.
     */
    fun buildClickableContent(activity: Activity): SpannableString {
        val content = activity.getString(R.string.terms_verify_content)
        val spannable = SpannableString(content)
        val title = activity.getString(R.string.terms_verify_content_title)
        val start = content.indexOf(title)

        // 如果找不到内容语句，直接返回原字符串
        if (start < 0) {
            return spannable
        }

        spannable.setSpan(
            PrivacyPolicySpan(activity),
            start,
            start + 6,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    private fun onConfirmClick(view: View) {
        dismiss()
        listener?.onConfirm()
    }

    private fun onCancelClick(view: View) {
        dismiss()
        listener?.onCancel()
    }

    private fun onCloseClick(view: View) {
        dismiss()
        listener?.onCancel()
    }

    override fun isCancelOnTouchOutside(): Boolean = false
}
