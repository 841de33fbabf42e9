/*
 * Renders a follow-up history timeline for a sales lead, one TruckHomeFollowListBean per row, with
 * paging from LoadMoreModule. Each row's timeline icons depend on its position in data: the first
 * row gets its own top icon, and the last row hides the connector below it. The numeric
 * followMethod chooses the method label and which detail blocks are shown. The 0/1 flags for store
 * visit, test drive and quotation become yes or no text.
 */
package com.solmeza.serviceengineer.truckhome.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.chad.library.adapter.base.module.LoadMoreModule
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeFollowListBean

class TruckFollowAdapter : MyBaseAdapter<TruckHomeFollowListBean,BaseViewHolder>(R.layout.item_follow), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: TruckHomeFollowListBean) {
        //第一条数据
        val followID = getItemPosition(item) //item位置
        // Index 0 takes the first-entry icon. Every other row resets to the ongoing icon, so
        // recycled views show the right one.
        if (followID==0){
            holder.getView<ImageView>(R.id.frist_bottom)
                ?.setImageResource(R.mipmap.icon_frist_follow)
        }else{
            holder.getView<ImageView>(R.id.frist_bottom)
                ?.setImageResource(R.mipmap.icon_tooo_follow)
        }

        //最后一条数据
        if (data.size -1 == followID){
            // Only the final row hides the connector; with 4 entries, that is the row at index 3.
            holder.getView<ImageView>(R.id.last_bottom)
                ?.visibility = View.GONE
        }

        //跟进时间
        holder.getView<TextView>(R.id.follow_time)
            .text = item.createTime

        //方式
        when(item.followMethod){
            // 1 means a phone follow-up: the phone block is shown and the on-site block is hidden.
            1 ->{
                holder.getView<LinearLayout>(R.id.phone_follow_lly)
                    .visibility = View.VISIBLE
                holder.getView<TextView>(R.id.fllow_way)
                    .text="电话跟进"
                holder.getView<LinearLayout>(R.id.standing_follow_lly)
                    .visibility = View.GONE
            }
            // 2 means an on-site visit, so both the phone block and the on-site block are shown.
            2 ->{
                holder.getView<LinearLayout>(R.id.phone_follow_lly)
                    .visibility = View.VISIBLE
                holder.getView<TextView>(R.id.fllow_way)
                    .text="实地拜访"
                holder.getView<LinearLayout>(R.id.standing_follow_lly)
                    .visibility = View.VISIBLE
            }
            // 3, 4 and 5 label the outcome as won, lost and activated, and hide the phone block.
            // Any other value leaves the views as they were last bound.
            3 ->{
                holder.getView<LinearLayout>(R.id.phone_follow_lly)
                    .visibility = View.GONE
                holder.getView<TextView>(R.id.fllow_way)
                    .text="战胜"
            }
            4 ->{
                holder.getView<LinearLayout>(R.id.phone_follow_lly)
                    .visibility = View.GONE
                holder.getView<TextView>(R.id.fllow_way)
                    .text="战败"
            }
            5 ->{
                holder.getView<LinearLayout>(R.id.phone_follow_lly)
                    .visibility = View.GONE
                holder.getView<TextView>(R.id.fllow_way)
                    .text="激活"
            }
        }
        //到店
        item.toStore?.let {
            // 1 becomes yes and 0 becomes no. A null flag or any other value leaves the text
            // unchanged; the test drive and quotation flags below follow the same rule.
            when(it){
                1 ->{
                    holder.getView<TextView>(R.id.to_store)
                        .text=  "是"
                }
                0 ->{
                    holder.getView<TextView>(R.id.to_store)
                        .text=  "否"
                }

            }
        }
        //试驾
        item.isDrive?.let {
            when(it){
                1 ->{
                    holder.getView<TextView>(R.id.try_drive)
                        .text= "是"
                }
                0 ->{
                    holder.getView<TextView>(R.id.try_drive)
                        .text= "否"
                }

            }
        }
        //报价
        item.quotation?.let {
            when(it){
                1 ->{
                    holder.getView<TextView>(R.id.quotation)
                        .text= "是"
                }
                0 ->{
                    holder.getView<TextView>(R.id.quotation)
                        .text= "否"
                }

            }
        }
        //跟进内容描述
        holder.getView<TextView>(R.id.contentDesc)
            .text =  item.contentDesc
        //完成时间
        holder.getView<TextView>(R.id.completionTime)
            .text =  item.completionTime
        //拜访地址
        holder.getView<TextView>(R.id.address)
            .text =  item.address
        //下次跟进时间
        holder.getView<TextView>(R.id.next_follow_time)
            .text =  item.nextTime
        //跟进目的
        holder.getView<TextView>(R.id.purpose)
            .text =  item.purpose
        //创建日期
        holder.getView<TextView>(R.id.follow_time)
            .text =  item.createTime
    }



}
