/*
 * Form fragment that turns the VIN field's loss of focus into a lookup by the host activity. When
 * focus leaves the field and it holds text, the text goes to AddPartSearchActivity.loadVinInfo;
 * the fragment does no other work.
 */
package com.solmeza.serviceengineer.partsearch.ui

import android.os.Bundle
import android.view.View
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_car_part_search.*

class CarPartSearchFragment:BaseFragment(){

    companion object {

        fun create(): CarPartSearchFragment {

            val fragment = CarPartSearchFragment()
            return fragment
        }
    }

    override fun getLayoutId(): Int {
       return R.layout.fragment_car_part_search
    }

    override fun isFeatureEnabled(): Boolean {
        return true
    }

    override fun initView(view: View, bundle: Bundle?) {
        et_car_part_vin.setOnFocusChangeListener { v, hasFocus ->
            onVinFocusChanged(v,hasFocus)
        }
    }

    override fun initData() {
    }

    // Reads the field itself rather than v, and requireActivity throws if the fragment is
    // detached.
    private fun onVinFocusChanged(v: View, hasFocus: Boolean) {
        val s = et_car_part_vin.text.toString()
        // Empty text or gaining focus does nothing, and any host other than AddPartSearchActivity
        // is ignored.
        if(s.isNotEmpty() && !hasFocus){
            val act = requireActivity()
            if(act is AddPartSearchActivity){
                act.loadVinInfo(s)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
