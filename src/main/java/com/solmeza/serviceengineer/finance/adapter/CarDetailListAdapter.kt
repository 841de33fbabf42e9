/*
 * Binds each FinanceCarListBean into a car row showing owner and VIN, online and lock badges,
 * business type, plate, model, position, last data time and platform label. It then wires the lock
 * and detail buttons. Both buttons report through the selectItem callback, which updateSelectItem
 * must set before any tap. The lock, business type and platform fields are written only for the
 * listed codes; other codes leave those views' text unchanged.
 */
package com.solmeza.serviceengineer.finance.adapter

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.finance.bean.FinanceCarListBean

class CarDetailListAdapter : MyBaseAdapter<FinanceCarListBean,BaseViewHolder>(R.layout.item_car_detail){

    override fun convert(holder: BaseViewHolder, item: FinanceCarListBean) {
        holder.getView<TextView>(R.id.car_user).text = "${item.carOwner ?: ""}  ${item.vin ?: ""}" //车主 & Vin码

       // Only onlineState equal to 1 shows the online badge; null or any other value shows
       // offline.
       if (item.onlineState!=null && item.onlineState==1){ // 1在线
           holder.getView<TextView>(R.id.tv_online).setBackgroundResource(R.drawable.online_bg)
           holder.getView<TextView>(R.id.tv_online).text = "在线"
       }else {
           holder.getView<TextView>(R.id.tv_online).setBackgroundResource(R.drawable.not_online_bg)
           holder.getView<TextView>(R.id.tv_online).text = "离线"
       }

        // lockSts is compared as a string, and only "1" or "0" set the lock badge.
        if(item.lockSts=="1"){ // 1已锁车 0未锁车
            holder.getView<TextView>(R.id.tv_lock).setBackgroundResource(R.drawable.lock_bg)
            holder.getView<TextView>(R.id.tv_lock).text = "已锁车"
        }else if (item.lockSts=="0"){
            holder.getView<TextView>(R.id.tv_lock).setBackgroundResource(R.drawable.not_lock_bg)
            holder.getView<TextView>(R.id.tv_lock).text = "未锁车"
        }
        if(item.businessType=="types01"){
            holder.getView<TextView>(R.id.business_type).text = "业务类型：个人零售" // 业务类型
        }else if(item.businessType=="types04"){
            holder.getView<TextView>(R.id.business_type).text = "业务类型：经销商库存融" // 业务类型
        }

        holder.getView<TextView>(R.id.plate_num).text = "车牌号：" + (item.cardId ?: "") // 车牌号
        holder.getView<TextView>(R.id.tv_model).text = "生产车型："+ (item.innerVehicleModel ?: "") // 生产车型
        holder.getView<TextView>(R.id.position).text = "位置："+ (item.position ?: "") // 位置
        holder.getView<TextView>(R.id.lastTime).text = "最新数据时间："+ (item.lastTime ?: "") // 最新数据时间
        // The agreement string selects the platform label: "GB32960" new energy, "GB17691" fuel
        // vehicle, "GB4NR" agricultural equipment.
        if(item.agreement=="GB32960"){
            holder.getView<TextView>(R.id.source).text = "平台：新能源" // 平台
        }
        if(item.agreement=="GB17691") {
            holder.getView<TextView>(R.id.source).text = "平台：燃油车" // 平台
        }
        if(item.agreement=="GB4NR") {
            holder.getView<TextView>(R.id.source).text = "平台：农装" // 平台
        }
        holder.getView<TextView>(R.id.btn_lock).setOnClickListener {
           // The second argument tells the callback which button was tapped: 1 for lock, 2 for
           // detail.
           selectItem.invoke(item,1)
        }
        holder.getView<TextView>(R.id.btn_detail).setOnClickListener {
            selectItem.invoke(item,2)
        }
    }
    /**
     * Assigned by updateSelectItem; a button tap before that throws because the lateinit property
     * is uninitialized.
     */
    lateinit var selectItem: (FinanceCarListBean, Int) -> Unit

    fun updateSelectItem(data: (FinanceCarListBean, Int) -> Unit) {
        selectItem = data
    }
}
