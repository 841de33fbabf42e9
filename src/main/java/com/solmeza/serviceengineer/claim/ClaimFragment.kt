/*
 * Hosts the claim screen as an MVP fragment: it supplies the claim_fragment layout, gives the base
 * class a new ClaimPresenter as its presenter, and loads no data of its own.
 */
package com.solmeza.serviceengineer.claim

import app.claim.PreApplyAuthView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpFragment
import com.solmeza.serviceengineer.claim.presenter.ClaimPresenter

class ClaimFragment : BaseMvpFragment<Any,PreApplyAuthView>() {
    companion object {
        fun create(): ClaimFragment {
            return ClaimFragment()
        }
    }

    override fun createPresenter(): PreApplyAuthView {
        return ClaimPresenter()
    }

    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.claim_fragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
