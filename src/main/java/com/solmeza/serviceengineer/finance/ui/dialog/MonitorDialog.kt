/*
 * Gives BaseDialog a full-screen flag and the dialog_monitor layout; initView is empty, so no
 * views are looked up or wired.
 */
package com.solmeza.serviceengineer.finance.ui.dialog

import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseDialog

/**
 * Built only through this class or subclasses.
 */
class MonitorDialog protected constructor(context: android.content.Context) : BaseDialog(context) {
    override fun isFullScreen(): Boolean=true
    override fun getLayoutId(): Int=R.layout.dialog_monitor

    override fun initView() {

    }
}
