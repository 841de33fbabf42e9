/*
 * Form fragment for one part-search variant, with a date field filled from a time picker and a
 * code field that asks the host AddPartSearchActivity to load vehicle info. The picker writes a
 * day-only string as the visible text and a full timestamp into the view's tag, so readers of the
 * form can take either one. Hiding the fragment clears every field it owns, including the tag, so
 * the next time it is shown it starts blank.
 */
package com.solmeza.serviceengineer.partsearch.ui

import android.os.Bundle
import android.view.View
import app.base.DateUtils
import app.util.TimePickerFactory
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_tuo_guo_three.*
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import java.util.Date

class TuoGuoThreeFragment : BaseFragment() {

    /**
     * Built on the first tap and reused after that; activity!! throws if the fragment is detached
     * when that first tap happens.
     */
    val presenter by lazy {
        TimePickerFactory.createTimePicker(activity!!, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {
                if (date == null) {
                    return
                }
                et_product_time.setText(DateUtils.formatDate(date, "yyyy-MM-dd"))
                et_product_time.setTag(DateUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss"))
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tuo_guo_three
    }

    companion object {
        fun newInstance() = TuoGuoThreeFragment()

    }

    override fun initData() {

    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        et_product_time.setOnClickListener {
            presenter.show()
        }
        // Look up the entered code once the field loses focus
        et_exfactory_code.setOnFocusChangeListener { _, hasFocus ->
            val string = et_exfactory_code.text.toString()
            // Empty text and gaining focus are both ignored, and a host other than
            // AddPartSearchActivity makes this a no-op.
            if (string.isNotEmpty()) {
                if (!hasFocus) {
                    val requireActivity = requireActivity()
                    if (requireActivity is AddPartSearchActivity) {
                        requireActivity.loadVinInfo(string)
                    }
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            if (hidden) {

                et_exfactory_code.setText("")
                et_product_time.setText("")
                et_product_time.tag = ""
                et_model.setText("")
                et_demand_name.setText("")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun isLazyLoad() = true
}
