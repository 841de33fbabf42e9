/*
 * Shows RouteListBean routes with time, bridge fee and mileage, and highlights the chosen one.
 * selectedPosition records the last tapped or preset index, while each item's selectItem flag
 * decides whether its row gets the selected background. selectPosition sets both for an initial
 * choice. A tap toggles the tapped item, clears the previously recorded item, reports through
 * selectItem and redraws the whole list.
 */
package com.solmeza.serviceengineer.finance.adapter

import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.finance.bean.RouteListBean

//路线规划
class RoutePlanAdapter : MyBaseAdapter<RouteListBean,BaseViewHolder>(R.layout.item_route_plan){


    /**
     * -1 means nothing is chosen, so every row gets the plain background.
     */
    private var selectedPosition = -1

    override fun convert(holder: BaseViewHolder, item: RouteListBean) {
        val ll = holder.getView<LinearLayout>(R.id.car_plan_ll)

        val bgLl = holder.getView<LinearLayout>(R.id.bg_ll)
        holder.getView<TextView>(R.id.time).text = item.time
        // Fee and miles are shown with one decimal, so 12.34 becomes "12.3".
        holder.getView<TextView>(R.id.bridge_fee).text = "桥路费：${context.getString(R.string.use_money)}${String.format("%.1f",item.fee)}"
        holder.getView<TextView>(R.id.tv_miles).text = "里程：${String.format("%.1f",item.miles)}${context?.resources?.getString(R.string.km)}"


        ll.setOnClickListener {

            // Toggling means a second tap on the selected route clears its flag while
            // selectedPosition still points to it.
            item.selectItem = !item.selectItem

            selectItem.invoke(item)

            //更新选择的item
            if (selectedPosition != -1 && getItemPosition(item) != selectedPosition) {
                // Only the previously recorded item is cleared, so taps leave at most that one
                // other flag reset.
                data[selectedPosition].selectItem = false
            }
            selectedPosition = getItemPosition(item)

            // 刷新整个 RecyclerView
            notifyDataSetChanged()
        }
        
        when(selectedPosition) {

            -1 -> {
                //未选中
                bgLl.setBackgroundColor(Color.parseColor("#FFF6F9FD")) //初始化为白色
            }
            else -> {
                if (item.selectItem) {
                    bgLl.setBackgroundResource(R.drawable.car_plan_select_bg_10)
                } else {
                    bgLl.setBackgroundColor(Color.parseColor("#FFF6F9FD"))
                }
            }
        }


    }

    /**
     * position must be a valid index into data; this sets state only and does not refresh the list
     * itself.
     */
    fun selectPosition(position : Int){
        selectedPosition = position
        data[position].selectItem = true
    }

    lateinit var selectItem: (RouteListBean) -> Unit

    fun updateSelectItem(data: (RouteListBean) -> Unit) {
        selectItem = data
    }
}
