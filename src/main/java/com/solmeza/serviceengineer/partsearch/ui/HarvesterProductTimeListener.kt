/*
 * Writes a date chosen in the harvester picker into HarvesterFragment's product-time field, as
 * yyyy-MM-dd text and a yyyy-MM-dd HH:mm:ss tag.
 */
package com.solmeza.serviceengineer.partsearch.ui

import android.view.View
import app.base.DateUtils
import com.bigkoo.pickerview.listener.OnTimeSelectListener as g
import java.util.Date
import kotlinx.android.synthetic.main.fragment_harvester.*

class HarvesterProductTimeListener(private val fragment: HarvesterFragment) :g{

    override fun onTimeSelect(date: Date?, v: View?) {
        // A null date writes nothing, and the field keeps its previous value.
        date?.let {
            val dateText = DateUtils.formatDate(date, "yyyy-MM-dd")
            val tag = DateUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss")
            fragment.et_product_time_har.setText(dateText)
            fragment.et_product_time_har.tag = tag
        }
    }
}
