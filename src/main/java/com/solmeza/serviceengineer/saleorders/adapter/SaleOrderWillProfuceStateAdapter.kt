/*
 * Binds String items to item_sales_orders_willproduce_state rows, hiding the top divider on the
 * first row and the bottom one on the last.
 */
package com.solmeza.serviceengineer.saleorders.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter

class SaleOrderWillProfuceStateAdapter : MyBaseAdapter<String, BaseViewHolder>(R.layout.item_sales_orders_willproduce_state) {


    /**
     * 隐藏最上和最下的分隔符
     */
    override fun convert(holder: BaseViewHolder, item: String) {
        // The row index comes from searching data for this item. Index 0 hides the top divider and
        // the last index hides the bottom one, so a single-row list hides both.
        val itemPosition = getItemPosition(item)
        itemPosition?.let {
            if (it == 0) {
                holder.getView<TextView>(R.id.v_pre_divider).visibility = View.GONE
            }
            if (data.size - 1 == it) {
                holder.getView<TextView>(R.id.v_next_divider).visibility = View.GONE
            }
        }
    }
}
