/*
 * Binds SearchListBean address results. The marker icon is chosen from isStart, the row position
 * and whether the name matches the my_location or my_position string. Row taps go through the
 * optional ItemClickListener set by setItemClickListener, so taps do nothing while no listener is
 * set.
 */
package com.solmeza.serviceengineer.finance.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.finance.bean.SearchListBean

class SearchAdapter : MyBaseAdapter<SearchListBean,BaseViewHolder>(R.layout.item_search_address){

    override fun convert(holder: BaseViewHolder, json: SearchListBean) {
        holder.getView<TextView>(R.id.tv_address).text = json.addressName
        // For start entries, a my_location name in the first row gets ic_start_point; the same
        // name elsewhere gets ic_start_point_xiao2, and any other name gets ic_start_point_xiao.
        if (json.isStart){
            if (getItemPosition(json) == 0 && json.addressName == context?.resources?.getString(R.string.my_location) ){
                holder.getView<ImageView>(R.id.iv_address).setImageDrawable(context?.resources?.getDrawable(R.mipmap.ic_start_point))
            }else{
                if(json.addressName == context?.resources?.getString(R.string.my_location) ){
                    holder.getView<ImageView>(R.id.iv_address).setImageDrawable(context?.resources?.getDrawable(R.mipmap.ic_start_point_xiao2))
                }else{
                    holder.getView<ImageView>(R.id.iv_address).setImageDrawable(context?.resources?.getDrawable(R.mipmap.ic_start_point_xiao))
                }
            }
        }else{
            // Non-start entries compare against my_position instead of my_location.
            if(json.addressName == context?.resources?.getString(R.string.my_position) ){
                holder.getView<ImageView>(R.id.iv_address).setImageDrawable(context?.resources?.getDrawable(R.mipmap.ic_start_point_xiao2))
            }else{
                holder.getView<ImageView>(R.id.iv_address).setImageDrawable(context?.resources?.getDrawable(R.mipmap.ic_start_point_xiao))
            }
        }

        holder.getView<LinearLayout>(R.id.ll_address).setOnClickListener {
            // 我的位置不可点击
            if (json.addressName != context?.resources?.getString(R.string.my_position)){
                itemClickListener?.onItemClick(it,json)
            }

        }
    }

    // 定义一个接口，用于回调
    interface ItemClickListener {
        /**
         * Receives the tapped row view and its bean.
         */
        fun onItemClick(view: View?, json: SearchListBean)
    }
    private var itemClickListener: ItemClickListener? = null

    fun setItemClickListener(listener: ItemClickListener?) {
        itemClickListener = listener
    }

}
