/*
 * Form fragment whose product-time field opens a date picker on tap instead of taking typed text.
 * The picker is built lazily with a Before2016ProductTimeListener, which writes the chosen date
 * back into this fragment's view. The fragment must therefore be attached to an activity when the
 * field is first tapped. Hiding the fragment empties every input field.
 */
package com.solmeza.serviceengineer.partsearch.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import app.util.Logger
import app.util.TimePickerFactory
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_before_2016.*

/**
 * 2016年以前
 */
class Before2016Fragment : BaseFragment() {

    companion object {

        fun create(): Before2016Fragment {
            val fragment = Before2016Fragment()
            return fragment
        }

    }

    // Built only on first access, and activity!! throws if the fragment is detached at that
    // moment. The same picker is reused for every later tap.
    val datePicker by lazy {
        TimePickerFactory.createTimePicker(
            activity!!,
            Before2016ProductTimeListener(this)
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_before_2016
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun initView(view: View, bundle: Bundle?) {

        // A click, not focus, opens the picker, so each tap on the field triggers it.
        et_before_product_time.setOnClickListener {
            onProductTimeClicked(it)
        }
    }


    private fun onProductTimeClicked(et: View) {
        datePicker.x()
    }

    override fun initData() {

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger.debug("onHiddenChanged $hidden")
        // Hiding clears all fields, the product time's tag set by the picker with its text.
        if(hidden){
            et_before_product_time.setText("")
            et_before_product_time.tag = ""
            et_before_vin.setText("")
            et_shock_absorption.setText("")
            et_rear_axle.setText("")
            et_carriage_color.setText("")
            et_cab_type_color.setText("")
            et_demand_name.setText("")

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
