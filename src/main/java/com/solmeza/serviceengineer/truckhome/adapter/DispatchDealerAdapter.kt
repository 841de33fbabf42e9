/*
 * Applies the same single-choice pattern to assignable people, showing FullName and reporting the
 * newly chosen TruckHomeAssignPersonBean to the callback from bindSelectItem. That callback must
 * be set before the first tap, since selectItem is lateinit.
 */
package com.solmeza.serviceengineer.truckhome.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeAssignPersonBean

class DispatchDealerAdapter :
    MyBaseAdapter<TruckHomeAssignPersonBean, BaseViewHolder>(R.layout.layout_dealer_select_item) {

    var selectedPosition: Int = -1
    private var selectedText: String = ""
    lateinit var selectItem: (TruckHomeAssignPersonBean) -> Unit

    override fun convert(holder: BaseViewHolder, item: TruckHomeAssignPersonBean) {

        val checkView = holder.getView<ImageView>(R.id.project_select_check)
        val root = holder.getView<LinearLayout>(R.id.root_view)
        val projectName = holder.getView<TextView>(R.id.project_select_text)
        projectName?.text = item.FullName

        // The previously selected row is flipped off and the tapped row flipped on. Re-tapping the
        // selected row flips it twice, so it stays checked and selectItem is not called.
        root.setOnClickListener {
            notifyDataSetChanged()
            if (selectedPosition != -1) data[selectedPosition].selectItem =
                !(data[selectedPosition].selectItem)
            if (selectedPosition != getItemPosition(item)) selectItem.invoke(item)
            item.selectItem = !(item.selectItem)
            selectedPosition = getItemPosition(item)
        }

        // Until some row has been tapped, every icon stays hidden whatever the beans' flags say.
        // After that, each bean's flag alone decides.
        if (selectedPosition == -1){
            checkView.visibility = View.INVISIBLE
        }else{
            if (item.selectItem) checkView.visibility = View.VISIBLE else checkView.visibility =
                View.INVISIBLE
        }

    }

    fun bindSelectItem(item: (TruckHomeAssignPersonBean) -> Unit) {
        this.selectItem = item
    }


}
