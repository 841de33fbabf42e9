/*
 * Binds items to item_sales_orders_state rows, hiding the divider above the first row and below
 * the last. Each item must be a Number, which convert passes on as the lookup value.
 */
package com.solmeza.serviceengineer.saleorders.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter

class SaleOrderListStateAdapter: MyBaseAdapter<Any, BaseViewHolder>(R.layout.item_sales_orders_state) {


    /**
     * 隐藏最上和最下的分隔符
     */
    protected fun hideBoundaryDividers(holder: BaseViewHolder, position: Int) {
        // The value is searched for as an item in data. In a list of 3, index 0 hides
        // v_pre_divider and index 2 hides v_next_divider.
        val itemPosition = getItemPosition(position)
        itemPosition?.let {
            if (it == 0) {
                holder.getView<TextView>(R.id.v_pre_divider).visibility = View.GONE
            }
            if (data.size - 1 == it) {
                holder.getView<TextView>(R.id.v_next_divider).visibility = View.GONE
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: Any) {
        // A non-Number item fails this cast with a ClassCastException.
        hideBoundaryDividers(holder, (item as Number).toInt())
    }

}
