/*
 * A clickable text span that, when tapped, opens the privacy policy page in the app's web view
 * screen for the held activity.
 */
package com.solmeza.serviceengineer.home.ui.dialog

import android.app.Activity
import android.text.style.ClickableSpan
import android.view.View
import com.solmeza.serviceengineer.repairinstruction.ui.MainWebViewActivity

class PrivacyPolicySpan(private val activity: Activity) : ClickableSpan() {
    override fun onClick(widget: View) {
        MainWebViewActivity.start(activity, "https://app.vendor.example/#/agreement/yf/privacy")
    }
}
