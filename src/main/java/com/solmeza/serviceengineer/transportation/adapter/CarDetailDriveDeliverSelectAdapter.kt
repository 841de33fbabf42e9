/*
 * Binds one material row per MaterialDetailBean: two status badges driven by terminalTrigger and
 * appTrigger, a checkbox that mirrors and updates item.isSelect, and vehicle and driver labels
 * whose wording depends on carrierMode. The host sets the mode through setModeAndType and assigns
 * selectItem before the list is shown. Changing the mode later only affects rows bound afterwards,
 * so visible rows need a refresh.
 */
package com.solmeza.serviceengineer.transportation.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.transportation.bean.MaterialDetailBean

class CarDetailDriveDeliverSelectAdapter : MyBaseAdapter<MaterialDetailBean, BaseViewHolder>(R.layout.adapter_car_detail_driver_select) {
    /**
     * Picks carrier labelling (vehicle number badge, plain driver wording) when true, and
     * roof-position badges with delivery-driver wording when false; it is read on every bind.
     */
    private var  carrierMode: Boolean = false
    private var  type: String = ""
    /**
     * Receives (item, new checked state, 0) on each checkbox change. It must be assigned before a
     * user taps a checkbox, because reading an unset lateinit property throws.
     */
    lateinit var  selectItem: (MaterialDetailBean, Boolean, Int) -> Unit
    fun setModeAndType(carrierMode: Boolean, type: String){
        this.carrierMode = carrierMode
        this.type = type
    }
    override fun convert(holder: BaseViewHolder, item: MaterialDetailBean) {
        var selectBtn = holder.getView<View>(R.id.selected)
        // Only the exact string "YES" counts as triggered; null, lower case or any other value
        // takes the untriggered text and orange background.
        item.terminalTrigger.let {
            if (it== "YES"){
                holder.getView<TextView>(R.id.tv_isTriggered).text = "终端已触发"
                holder.getView<TextView>(R.id.tv_isTriggered).setBackgroundResource(R.drawable.selector_bg_green)
            }else {
                holder.getView<TextView>(R.id.tv_isTriggered).text = "终端未触发"
                holder.getView<TextView>(R.id.tv_isTriggered).setBackgroundResource(R.drawable.selector_bg_orange)
            }
        }

        item.appTrigger.let {
            if (it== "YES"){
                holder.getView<TextView>(R.id.tv_noTriggered).text = "APP已触发"
                holder.getView<TextView>(R.id.tv_noTriggered).setBackgroundResource(R.drawable.selector_bg_green_230)
            }else {
                holder.getView<TextView>(R.id.tv_noTriggered).text = "APP未触发"
                holder.getView<TextView>(R.id.tv_noTriggered).setBackgroundResource(R.drawable.selector_bg_gray)
            }
        }
        // isChecked is restored with no listener attached, so rebinding a recycled row does not
        // fire this listener for the new item.
        (selectBtn as CheckBox).setOnCheckedChangeListener(null)
        (selectBtn as CheckBox).isChecked = item.isSelect
        // The callback runs before isSelect is written, so inside it item.isSelect still holds the
        // previous state while the second argument holds the new one.
        holder.getView<CheckBox>(R.id.selected).setOnCheckedChangeListener { buttonView, isChecked ->
            selectItem.invoke(item, (selectBtn as CheckBox).isChecked,0)
            item.isSelect = (selectBtn as CheckBox).isChecked
        }
        holder.getView<TextView>(R.id.tv_code).text = "物料编码：${item.materCode}"
        if (carrierMode){
            // A null vehicle number shows as an empty badge rather than the text null.
            holder.getView<TextView>(R.id.tv_roofSign).text = "${item.carrierVehicleNo?:""}"
            holder.getView<TextView>(R.id.tv_roofSign).setBackgroundResource(R.drawable.shape_orange_10)

        }else{
            if (item.roofSign == "BOTTOM") {
                holder.getView<TextView>(R.id.tv_roofSign).text = "底车"
                holder.getView<TextView>(R.id.tv_roofSign).setBackgroundResource(R.drawable.shape_orange_10)
            } else if (item.roofSign == "TOP") {
                holder.getView<TextView>(R.id.tv_roofSign).text = "顶车"
                holder.getView<TextView>(R.id.tv_roofSign).setBackgroundResource(R.drawable.shape_blue_10)
            }

        }
        holder.getView<TextView>(R.id.vin).text = "VIN：${item.vin?:""}"
        holder.getView<TextView>(R.id.uniqueCode).text = "唯一码：${item.uniqueCode?:""}"
        holder.getView<TextView>(R.id.powerTrainIdent).text = "发动机："
        if (carrierMode){
            holder.getView<TextView>(R.id.tv_driver).text = "司机：${item.driverName?:""}"
            holder.getView<TextView>(R.id.tv_phone).text = "司机电话：${item.driverPhone?:""}"

        }else{
            holder.getView<TextView>(R.id.tv_driver).text = "驾送司机：${item.driverName?:""}"
            holder.getView<TextView>(R.id.tv_phone).text = "驾送司机电话：${item.driverPhone?:""}"

        }
    }
}
