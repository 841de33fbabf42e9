/*
 * Lists recommendation records, one row per RecommendModel, showing its source category, source
 * subcategory and creation time as plain text, with no click handling.
 */
package com.solmeza.serviceengineer.truckhome.adapter

import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.truckhome.bean.RecommendModel

class RecommendTimeAdapter :
    MyBaseAdapter<RecommendModel, BaseViewHolder>(R.layout.item_recommend_time) {

    override fun convert(holder: BaseViewHolder, item: RecommendModel) {
        holder.getView<TextView>(R.id.tv_source_level_two).text = item.sourceSubcategoryName
        holder.getView<TextView>(R.id.tv_source_level_first).text = item.sourceCategoriesName
        holder.getView<TextView>(R.id.tv_recommend_time).text = item.createTime
    }
}
