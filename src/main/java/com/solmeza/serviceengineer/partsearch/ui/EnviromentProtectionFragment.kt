/*
 * Fragment that only supplies its layout and answers true to BaseFragment's isFeatureEnabled. It
 * adds no listeners, data loading or state handling of its own.
 */
package com.solmeza.serviceengineer.partsearch.ui

import android.os.Bundle
import android.view.View
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseFragment

class EnviromentProtectionFragment : BaseFragment() {

    companion object {

        fun create(): EnviromentProtectionFragment {
            val fragment = EnviromentProtectionFragment()
            return fragment
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_enviroment_protection
    }

    /**
     * Returns true unconditionally, independent of any state.
     */
    override fun isFeatureEnabled(): Boolean {
        return true
    }

    override fun initView(view: View, bundle: Bundle?) {
    }

    override fun initData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
