/*
 * Fragment that inflates the approval-center list layout with an ApprovalCenterPresenter, loads no
 * data in initData, and empties its view cache when its view is destroyed.
 */
package com.solmeza.serviceengineer.mainwz.ui

import android.view.View
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpFragment
import com.solmeza.serviceengineer.mainwz.present.ApprovalCenterPresenter

class ApprovalCenterListFragment : BaseMvpFragment<Any, ApprovalCenterPresenter>() {

    private val viewCache = mutableMapOf<Int, View>()

    override fun initData() {

    }

    override fun createPresenter(): ApprovalCenterPresenter {
        return ApprovalCenterPresenter()
    }



    /**
     * Clearing after super keeps no view references once the fragment's view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_approval_center_list
    }
}
