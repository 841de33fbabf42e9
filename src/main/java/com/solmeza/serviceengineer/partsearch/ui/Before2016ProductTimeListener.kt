/*
 * Receives the date chosen in the product-time picker and stores it on Before2016Fragment's field.
 * The text gets the readable date and the tag gets the full date-time.
 */
package com.solmeza.serviceengineer.partsearch.ui

import android.view.View
import app.base.DateUtils
import com.bigkoo.pickerview.listener.OnTimeSelectListener as g
import java.util.Date
import kotlinx.android.synthetic.main.fragment_before_2016.*

class Before2016ProductTimeListener(private val fragment:Before2016Fragment) :g{

    override fun onTimeSelect(date: Date?, v: View?) {
        // A null date is ignored, and the field keeps its old text and tag.
        date?.let {
            val dateText = DateUtils.formatDate(date, "yyyy-MM-dd")
            val tag = DateUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss")
            fragment.et_before_product_time.setText(dateText)
            fragment.et_before_product_time.tag = tag
        }
    }
}
