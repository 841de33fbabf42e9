/*
 * Lists a notice's attachments, one row per file, and registers the download button so its clicks
 * reach the adapter's child-click listener.
 */
package com.solmeza.serviceengineer.announcement.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.announcement.bean.DocAttachment

class CrmNoticeDetailAdapter  : BaseQuickAdapter<DocAttachment, BaseViewHolder>(R.layout.item_crm_file){

    init {
        addChildClickViewIds(R.id.download)
    }
    override fun convert(holder: BaseViewHolder, item: DocAttachment) {
        // A null name or suffix prints as null, e.g. "report.null".
        holder.setText(R.id.file_name, item.name+"."+item.attachmentSuffix)
    }

}
