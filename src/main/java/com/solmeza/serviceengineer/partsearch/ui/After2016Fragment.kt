/*
 * Form fragment that only inflates its layout and sets up no listeners or data. Whenever it is
 * hidden, it empties its five text fields.
 */
package com.solmeza.serviceengineer.partsearch.ui

import android.os.Bundle
import android.view.View
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_after_2016.*

/**
 * 2016年以后
 */
class After2016Fragment :BaseFragment(){

    companion object {

        /**
         * Factory that returns a new instance with no arguments bundle.
         */
        fun create(): After2016Fragment {

            val fragment = After2016Fragment()
            return fragment
        }
    }

    override fun getLayoutId(): Int {
       return R.layout.fragment_after_2016
    }

    override fun initView(view: View, bundle: Bundle?) {
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only the hide transition clears input, so the form is empty when shown again. Showing it
        // changes nothing.
        if(hidden){
            et_after_vin.setText("")
            et_radiator_manufacturer.setText("")
            et_shock.setText("")
            et_rear_axle_lab.setText("")
            et_demand_name.setText("")
        }
    }

    override fun initData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
