package com.solmeza.serviceengineer.mainwz.ui.dialog

import android.content.Context
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseDialog

/**
 * The constructor is protected, so this class is only built from within or by subclasses.
 */
class ChannelOptionSelectDialog protected constructor(context: Context): BaseDialog(context) {
    override fun isCancelable(): Boolean = true
    override fun getLayoutId(): Int = R.layout.item_authority_list

    override fun initView() {
    }


}
