package com.solmeza.serviceengineer.finance.ui.dialog

import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseDialog

/**
 * Built only through this class or subclasses; the base dialog receives null.
 */
class MonitorDialog protected constructor() : BaseDialog(null) {
    override val isFullScreen: Boolean=true
    override val layoutId: Int=R.layout.dialog_monitor

    override fun initView() {

    }
}
