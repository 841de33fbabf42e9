/*
 * Binds String items to item_sales_orders_inproduce rows, and every row shows the same fixed VIN
 * label in v_vin_numer whatever the item holds.
 */
package com.solmeza.serviceengineer.saleorders.adapter

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter

class SaleOrderInProduceAdapter : MyBaseAdapter<String, BaseViewHolder> (R.layout.item_sales_orders_inproduce){
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.getView<TextView>(R.id.v_vin_numer).text="VIN码:"

    }
}
