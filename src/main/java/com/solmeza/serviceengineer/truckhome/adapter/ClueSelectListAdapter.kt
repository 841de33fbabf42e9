/*
 * Binds sales-lead rows that each carry a checkbox, fills labelled text fields from a
 * TruckHomeListBean, and reports check changes to a callback. The callback must be installed
 * through bindSelectItem before any box is tapped, because selectItem is lateinit. Each bean's
 * isSelect flag keeps the checked state, so a recycled row redraws correctly. LoadMoreModule
 * supplies paging.
 */
package com.solmeza.serviceengineer.truckhome.adapter

import android.widget.CheckBox
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.chad.library.adapter.base.module.LoadMoreModule
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeListBean

class ClueSelectListAdapter :
    MyBaseAdapter<TruckHomeListBean, BaseViewHolder>(R.layout.layout_clue_select_item), LoadMoreModule {


    /**
     * Receives the lead id, or an empty string when the id is null, together with the box's new
     * checked state.
     */
    lateinit var selectItem: (String,Boolean) -> Unit

    override fun convert(holder: BaseViewHolder, item: TruckHomeListBean) {

        val check_box = holder.getView<CheckBox>(R.id.checkbox)
        holder.getView<TextView>(R.id.project_select_text).text = item.customerName ?: ""
        holder.getView<TextView>(R.id.clue_code).text = "编号：${item.clueNumber ?: ""}"
        holder.getView<TextView>(R.id.phone).text = item.phone ?: ""
        holder.getView<TextView>(R.id.intended_brand).text = "意向品牌：${item.intention ?: ""}"
        holder.getView<TextView>(R.id.purchase_plan).text = "计划购车：${item.planBuyTime ?: ""}"
        holder.getView<TextView>(R.id.resource_category).text = "来源大类：${item.sourceCategoriesName ?: ""}"
        holder.getView<TextView>(R.id.source_subcategory).text = "来源小类：${item.sourceSubcategoryName ?: ""}"
        holder.getView<TextView>(R.id.creation_time).text = "创建时间：${item.createTime ?: ""}"
        holder.getView<TextView>(R.id.match_user).text = "咨询内容：${item.consultInfo ?: ""}"
        holder.getView<TextView>(R.id.distributor).text = "经销商：${item.accountName ?: ""}"
        holder.getView<TextView>(R.id.follow_up_count).text = "负责人：${item.empName ?: ""}"
        holder.getView<TextView>(R.id.level).text = "等级：${item.level ?: ""}"
        holder.getView<TextView>(R.id.recommend_times).text = "推荐次数：${item.recommendTimes ?: ""}次"

        // A CheckBox toggles itself before its click listener runs, so isChecked is already the
        // new state here. Copying it into isSelect makes the bean the source of truth for later
        // rebinds.
        check_box.setOnClickListener {
            selectItem.invoke(item.id ?: "",check_box.isChecked)
            if (check_box.isChecked ==true){
                item.isSelect =true
            }else{
                item.isSelect =false
            }
        }

        // A null isSelect counts as unchecked. Setting isChecked in code does not fire the click
        // listener, so binding a row never reports a selection.
        if (item.isSelect ==true){
            check_box.isChecked =true
        }else{
            check_box.isChecked =false
        }



    }


    fun bindSelectItem( data: (String,Boolean)-> Unit){
        this.selectItem = data
    }



}
