package com.solmeza.serviceengineer.mainwz.ui.dialog

import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseDialog

/**
 * The protected constructor passes no context, so this class is only built from within or by
 * subclasses.
 */
class ChannelOptionSelectDialog protected constructor(): BaseDialog(null) {
    override val isCancelable: Boolean
        get() = true
    override val layoutId: Int
        get() = R.layout.item_authority_list

    override fun initView() {
    }


}
