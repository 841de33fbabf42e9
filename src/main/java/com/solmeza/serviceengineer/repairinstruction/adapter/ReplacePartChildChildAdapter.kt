/*
 * Innermost level of the replacement-parts lists, filled by ReplaceChildAdapeter from each
 * partsList; every row shows a part's partsStructName as the material name and partsStruct as the
 * material code.
 */
package com.solmeza.serviceengineer.repairinstruction.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.repairinstruction.bean.PartsList

class ReplacePartChildChildAdapter : BaseQuickAdapter<PartsList, BaseViewHolder>(R.layout.replaceitem_child_child) {
    override fun convert(holder: BaseViewHolder, item: PartsList) {
        holder.setText(R.id.tv_material_name,item.partsStructName)
            .setText(R.id.tv_material_code,item.partsStruct)
    }
}
