/*
 * Binds selectable VIN and engine-code rows, showing a check image when an item's isSelect is
 * true, and reports taps to a listener that the owner must set before any tap.
 */
package com.solmeza.serviceengineer.quality.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.workorder.bean.VinOrEngineCodeListPara

class QualituCliamMultipleAdapter: MyBaseAdapter<VinOrEngineCodeListPara.VinOrEngineCode, BaseViewHolder>(R.layout.item_qualitu_cliam_multiple) {
    override fun convert(holder: BaseViewHolder, item: VinOrEngineCodeListPara.VinOrEngineCode) {
        val selectState = holder.getView<ImageView>(R.id.mCheckBox1)
        holder.getView<LinearLayout>(R.id.mLlCheckBox1).setOnClickListener {
            notifyDataSetChanged()
            // Toggles from what the row currently shows: a visible check becomes false, and
            // anything else becomes true.
            item.isSelect = selectState.visibility != View.VISIBLE
            // delete is true when the row was checked before this tap, and this call always passes
            // 0 as the position.
            selectItem.invoke(item, selectState.visibility == View.VISIBLE,0)
        }
        holder.setText(R.id.itemName, item.vin)
            .setText(R.id.itemEcuName,item.engineCode)
        if (item.isSelect == true){
            selectState.visibility = View.VISIBLE
        }else{
            // A null isSelect counts as unselected; INVISIBLE keeps the check image's layout
            // space.
            selectState.visibility = View.INVISIBLE
        }
    }

    lateinit var selectItem:(select:VinOrEngineCodeListPara.VinOrEngineCode, delete:Boolean,position:Int) -> Unit

    fun setSelectItemListener(data:(select:VinOrEngineCodeListPara.VinOrEngineCode, delete:Boolean,position:Int) -> Unit) {
        this.selectItem = data
    }



}
