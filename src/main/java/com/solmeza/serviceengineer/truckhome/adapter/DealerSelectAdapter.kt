/*
 * Shows a single-choice list of dealer names, marks the chosen row with a check icon, and hands
 * the newly chosen DealerBean to the callback set with bindSelectItem. The choice is held jointly
 * by selectedPosition and each bean's selectItem flag. No icon appears until the first tap.
 */
package com.solmeza.serviceengineer.truckhome.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.truckhome.bean.DealerBean

class DealerSelectAdapter :
    MyBaseAdapter<DealerBean, BaseViewHolder>(R.layout.layout_dealer_select_item) {

    var selectedPosition: Int = -1
    private var selectedText: String = ""
    lateinit var selectItem: (DealerBean) -> Unit

    override fun convert(holder: BaseViewHolder, item: DealerBean) {

        val checkView = holder.getView<ImageView>(R.id.project_select_check)
        val root = holder.getView<LinearLayout>(R.id.root_view)
        val projectName = holder.getView<TextView>(R.id.project_select_text)
        projectName?.text = item.dealerName

        // Example: with row 2 selected, tapping row 5 clears row 2's flag, invokes the callback
        // with row 5, sets row 5's flag and moves selectedPosition to 5. Tapping row 5 again flips
        // its flag off and back on, so it stays selected and no callback fires.
        root.setOnClickListener {
            notifyDataSetChanged()
            if (selectedPosition != -1) data[selectedPosition].selectItem =
                !(data[selectedPosition].selectItem)
            if (selectedPosition != getItemPosition(item)) selectItem.invoke(item)
            item.selectItem = !(item.selectItem)
            selectedPosition = getItemPosition(item)
        }

        if (selectedPosition == -1){
            checkView.visibility = View.INVISIBLE
        }else{
            if (item.selectItem) checkView.visibility = View.VISIBLE else checkView.visibility =
                View.INVISIBLE
        }

    }

    fun bindSelectItem(item: (DealerBean) -> Unit) {
        this.selectItem = item
    }
}
