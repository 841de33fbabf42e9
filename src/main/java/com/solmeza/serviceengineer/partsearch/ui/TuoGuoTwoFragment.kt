/*
 * Form fragment for another part-search variant, with many vehicle fields, a production date
 * chosen from a time picker and a number field that starts a lookup. The picker callback stores a
 * day-only date as the text and a full timestamp in the tag. When the number field loses focus
 * with text in it, the host AddPartSearchActivity is asked to load vehicle info, and hiding the
 * fragment wipes every input and the date tag.
 */
package com.solmeza.serviceengineer.partsearch.ui

import android.os.Bundle
import android.view.View
import app.base.DateUtils
import app.util.TimePickerFactory
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_tuo_guo_two.*
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import java.util.Date

class TuoGuoTwoFragment : BaseFragment() {

    val presenter by lazy {
        TimePickerFactory.createTimePicker(activity!!, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {
                // A null date from the picker leaves both the field and its tag unchanged.
                if (date == null) {
                    return
                }
                et_product_time.setText(DateUtils.formatDate(date, "yyyy-MM-dd"))
                et_product_time.setTag(DateUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss"))
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tuo_guo_two
    }


    override fun initView(view: View, savedInstanceState: Bundle?) {
        et_product_time.setOnClickListener {
            presenter.show()
        }
        // Look up the entered number once the field loses focus
        et_show_up_number.setOnFocusChangeListener { _, hasFocus ->
            val string = et_show_up_number.text.toString()
            if (string.isNotEmpty()) {
                // Runs only when focus is lost and text is present; requireActivity throws if the
                // fragment is no longer attached.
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
            et_show_up_number.setText("")
            et_total_car_type.setText("")
            et_product_time.setText("")
            // The tag is reset along with the text so that a stale timestamp is not read after the
            // visible date is cleared.
            et_product_time.tag = ""
            et_transmission_case.setText("")
            et_structure_number.setText("")
            et_machine_zhao.setText("")
            et_frame.setText("")
            et_rotate_type.setText("")
            et_wheel_base.setText("")
            et_tyre_type.setText("")
            et_clutch.setText("")
            et_demand_part.setText("")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance() = TuoGuoTwoFragment()
    }

    override fun initData() {
    }

    override fun isLazyLoad() = true
}
