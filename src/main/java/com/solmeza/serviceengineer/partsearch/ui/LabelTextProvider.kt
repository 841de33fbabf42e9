/*
 * Supplies each branch-company label's text to a LabelsView: the item's itemText, or an empty
 * string when the item or its text is null.
 */
package com.solmeza.serviceengineer.partsearch.ui

import android.widget.TextView
import com.solmeza.serviceengineer.home.bean.BranchCompany
import com.solmeza.serviceengineer.widget.LabelsView

internal class LabelTextProvider : LabelsView.LabelItemProvider<BranchCompany.Data> {
    override fun getLabel(tv: TextView, pos: Int, data: BranchCompany.Data?): CharSequence {
        return data?.itemText ?: ""
    }
}
