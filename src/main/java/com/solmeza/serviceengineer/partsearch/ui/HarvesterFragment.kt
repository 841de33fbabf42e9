/*
 * Form fragment that joins two patterns. Tapping the product-time field opens a lazily built date
 * picker, and its HarvesterProductTimeListener writes the chosen date back here. Losing focus on
 * the ex-factory code field sends its text to AddPartSearchActivity.loadVinInfo. Hiding the
 * fragment clears all four fields and the product-time tag.
 */
package com.solmeza.serviceengineer.partsearch.ui

import android.os.Bundle
import android.view.View
import app.util.TimePickerFactory
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_harvester.*

/**
 * 收割机
 */
class HarvesterFragment : BaseFragment() {

    companion object {

        fun create(): HarvesterFragment {

            val fragment = HarvesterFragment()
            return fragment
        }

    }

    // Created only on first tap, and it needs an attached activity then, since activity!! throws
    // otherwise.
    val datePicker by lazy {
        TimePickerFactory.createTimePicker(
            activity!!,
            HarvesterProductTimeListener(this)
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_harvester
    }


    override fun isFeatureEnabled(): Boolean {
        return true
    }

    override fun initView(view: View, bundle: Bundle?) {
        et_product_time_har.setOnClickListener {
            onProductTimeClicked(it)
        }

        et_exfactory_code_har.setOnFocusChangeListener { v, hasFocus ->
            onExfactoryCodeFocusChanged(v, hasFocus)
        }
    }


    private fun onProductTimeClicked(et: View) {
        datePicker.x()
    }

    override fun initData() {

    }

    private fun onExfactoryCodeFocusChanged(v: View, hasFocus: Boolean) {
        val s = et_exfactory_code_har.text.toString()
        // The ex-factory code goes through the same loadVinInfo call as a VIN. Empty text, gaining
        // focus or another host activity leads to no call.
        if (s.isNotEmpty() && !hasFocus) {
            val act = requireActivity()
            if (act is AddPartSearchActivity) {
                act.loadVinInfo(s)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(hidden){
            et_exfactory_code_har.setText("")
            et_product_time_har.setText("")
            et_product_time_har.tag = ""
            et_model_har.setText("")
            et_demand_name_har.setText("")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
