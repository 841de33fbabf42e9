package com.solmeza.serviceengineer.workorder.adapter

import android.app.Activity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.workorder.bean.FaultInfoBean

/**
 * A ticket's fault items on WorkOrderDetailActivity2: type, fault part, fault code, supplier and
 * repair type; the part, code, supplier and repair-times fields are child clicks the screen
 * answers, and the photo line hands the row to the fault-image listener; it counts the groups
 * holding a photo (not only the empty add slot).
 */
class FaultAdapter(val activity: Activity) : MyBaseAdapter<FaultInfoBean, BaseViewHolder>(R.layout.item_wo_fault_info) {
    private var faultImageListener: ((FaultInfoBean) -> Unit)? = null

    init {
        addChildClickViewIds(R.id.fl_fault_principal, R.id.fl_fault_code, R.id.fl_supplier, R.id.ll_repair_times)
    }

    fun setOnFaultImageListener(listener: (FaultInfoBean) -> Unit) {
        faultImageListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: FaultInfoBean) {
        holder.setText(R.id.tv_wo_fault_type, item.maintainTypeName)
        holder.setText(R.id.tv_fault_principal, item.faultPrincipalName?.let { "${item.faultPrincipalCode} $it" } ?: "")
        holder.setText(R.id.tv_fault_code, item.faultModeCode?.let { "$it ${item.faultModeDescription ?: ""}" } ?: "")
        holder.setText(R.id.tv_wo_supplier, item.supplierName ?: "")
        holder.setText(R.id.tv_wo_repair_type, item.repairTypeName ?: "")
        val photos = item.maintainAttachmentGroup.orEmpty()
        holder.setText(R.id.tv_wo_fault_images, "照片 ${photos.count { group -> group.attachmentUrl.orEmpty().any { it.attachmentUrl.isNotEmpty() } }}/${photos.size}")
        holder.getView<android.view.View>(R.id.tv_wo_fault_images).setOnClickListener { faultImageListener?.invoke(item) }
    }
}
