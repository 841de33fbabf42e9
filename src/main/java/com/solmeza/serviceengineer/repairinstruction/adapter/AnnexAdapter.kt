package com.solmeza.serviceengineer.repairinstruction.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.repairinstruction.bean.ReplayAttachments

/**
 * Lists attachments by name; the icon iv_delete is registered for child clicks, on which every host
 * downloads the tapped attachment.
 */
class AnnexAdapter : BaseQuickAdapter<ReplayAttachments,BaseViewHolder>(R.layout.annex_item){
    init {
        addChildClickViewIds(R.id.iv_delete)
    }
    override fun convert(holder: BaseViewHolder, item: ReplayAttachments) {
        // Shows name and suffix joined by a dot, e.g. "manual" and "pdf" give "manual.pdf".
        holder.setText(R.id.tv_annex_name,"${item.name}.${item.attachmentSuffix}")
    }
}
