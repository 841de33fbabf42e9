/*
 * Maps a product entry to its label text and gives an empty string when the entry or its name is
 * null. Its getLabel body is the same as ProductNameLabelFormatter's.
 */
package com.solmeza.serviceengineer.repairinstruction.adapter

import android.widget.TextView
import com.solmeza.serviceengineer.repairinstruction.bean.RepairInstrucListBean
import com.solmeza.serviceengineer.widget.LabelsView

/**
 * 为LabelsView的子项提供标签文字，取产品名称
 */
class ProductNameLabelProvider internal constructor() :
    LabelsView.LabelItemProvider<RepairInstrucListBean.KnowledgeProduct?> {
    override fun getLabel(labelView: TextView, position: Int, data: RepairInstrucListBean.KnowledgeProduct?): CharSequence {
        return if (data?.name == null) "" else data.name!!
    }
}
