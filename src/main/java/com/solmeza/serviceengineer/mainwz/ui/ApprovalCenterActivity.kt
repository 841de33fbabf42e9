/*
 * Shows the approval-center layout and uses CommentPresenter as its presenter; with Any as the
 * view type, the activity takes on no view contract.
 */
package com.solmeza.serviceengineer.mainwz.ui

import android.view.View
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.home.Presenter.CommentPresenter

class ApprovalCenterActivity : BaseMvpActivity<Any, CommentPresenter>() {

    private val viewCache = mutableMapOf<Int, View>()

    override fun createPresenter(): CommentPresenter {
        return CommentPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_approval_center
    }

}
