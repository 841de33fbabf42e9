/*
 * Declares an adapter that ties String items to the item_sales_orders row layout through
 * MyBaseAdapter, with the binding left to convert.
 */
package com.solmeza.serviceengineer.saleorders.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter

class SaleOrderListAdapter : MyBaseAdapter<String, BaseViewHolder>(R.layout.item_sales_orders) {


    override fun convert(holder: BaseViewHolder, item: String) {

    }
}
