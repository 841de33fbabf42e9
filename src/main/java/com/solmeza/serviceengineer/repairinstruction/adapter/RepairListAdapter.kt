/*
 * Fills each repair-guide row from a list entry: title, slash-formatted publish time, guide item
 * name, product labels, content with an optional highlighted phrase, and a level icon. Each of
 * these views is written on every bind, with empty or default values for missing data. As a
 * result, a recycled row does not keep values from its previous item.
 */
package com.solmeza.serviceengineer.repairinstruction.adapter

import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.base.DateUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.repairinstruction.bean.RepairInstrucListBean
import com.solmeza.serviceengineer.widget.LabelsView
import com.solmeza.serviceengineer.widget.MyTextView

class RepairListAdapter :
    MyBaseAdapter<RepairInstrucListBean.Data, BaseViewHolder>(R.layout.repair_list_item_v2) {


    override fun convert(holder: BaseViewHolder, item: RepairInstrucListBean.Data) {
        val tvContent = holder.getView<MyTextView>(R.id.tv_content)
        holder.setText(R.id.title, item.title)
            .setText(R.id.tv_time, DateUtils.toSlashDate(item.publishTime))
        // With no knowledgeGuideitem the text is blanked, so a recycled row drops its previous value.
        holder.setText(R.id.tv_vin, item.knowledgeGuideitem?.guideItemName)
        val labelsView = holder.getView<LabelsView>(R.id.labelsView)
        // 标签渲染结束后无需处理
        labelsView!!.setOnShowEndListener { }
        // A null or empty product list still calls setLabels, with an empty list, so the labels
        // are replaced on every bind.
        if(item.knowledgeProductList==null||item.knowledgeProductList.isEmpty()){
            labelsView!!.setLabels(
                ArrayList(),
                ProductNameLabelFormatter())
        }else{
            labelsView!!.setLabels(
                item.knowledgeProductList,
                ProductNameLabelProvider())
        }
        // With no greenText the plain content is shown; otherwise greenText is highlighted within
        // content in the C_download colour.
        if (TextUtils.isEmpty(item.greenText)) {
            tvContent.text = item.content
        } else {
            val greenChange: CharSequence = item.greenText
            tvContent.setHighlightText(
                item.content,
                greenChange,
                ContextCompat.getColor(context, R.color.C_download)
            )
        }
        // Levels "0" to "3" each pick their own icon. Any other string, such as "5", or a null
        // level falls back to magic_point, the same icon as "0".
        if (item.viewLevel != null) {
            when (item.viewLevel) {
                "0" -> holder.setImageResource(R.id.iv_new, R.mipmap.magic_point)
                "1" -> holder.setImageResource(R.id.iv_new, R.mipmap.flash_point)
                "2" -> holder.setImageResource(R.id.iv_new, R.mipmap.ribbon)
                "3" -> holder.setImageResource(R.id.iv_new, R.mipmap.fine_point)
                else -> holder.setImageResource(R.id.iv_new, R.mipmap.magic_point)
            }
        } else {
            holder.setImageResource(R.id.iv_new, R.mipmap.magic_point)
        }
    }
}
