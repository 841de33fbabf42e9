/*
 * Binds String items to item_sales_orders_willproduce rows through MyBaseAdapter. Each convert
 * call looks up the row's state container, car type and order state views from the holder.
 */
package com.solmeza.serviceengineer.saleorders.adapter

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter

class SaleOrderWillProduceAdapter() :
    MyBaseAdapter<String, BaseViewHolder>(R.layout.item_sales_orders_willproduce) {
    /**
     * Built on first access, one instance per outer adapter.
     */
    private val stateAdapter : SaleOrderWillProfuceStateAdapter by lazy{ SaleOrderWillProfuceStateAdapter()  }
    override fun convert(holder: BaseViewHolder, item: String) {
        val llStateParent = holder.getView<View>(R.id.ll_state_parent)
        val v_car_type = holder.getView<View>(R.id.v_car_type)
        val v_order_state = holder.getView<View>(R.id.v_order_state)
        val rv_state = holder.getView<View>(R.id.ll_state_parent)

    }
}
