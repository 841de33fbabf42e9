/*
 * Binds each ReplayAttachments entry to item_upload_annex by showing its name. The delete icon is
 * registered as a child-click view, so its taps reach the adapter's child-click listener rather
 * than the row's click listener.
 */
package com.solmeza.serviceengineer.techsupport.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.repairinstruction.bean.ReplayAttachments

class UploadAnnexAdapter : MyBaseAdapter<ReplayAttachments, BaseViewHolder>(R.layout.item_upload_annex) {

    init {
        addChildClickViewIds(R.id.iv_delete)
    }

    override fun convert(holder: BaseViewHolder, item: ReplayAttachments) {
        val name = item.name
        holder.setText(R.id.tv_name, name)
    }
}
