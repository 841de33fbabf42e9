/*
 * Binds each TruckHomeListBean into one row of item_truck_home_yx_layout for a list that can load
 * more pages. Every null field is shown as an empty string after its fixed label. Tapping the
 * phone text passes the number to PhoneUtils.callPhone. Tapping the row reports the clue number
 * through the callback stored by setOnSelectItemListener, which must be called before any row is
 * tapped.
 */
package com.solmeza.serviceengineer.truckhome.adapter

import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.chad.library.adapter.base.module.LoadMoreModule
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeListBean
import app.base.ApkInstaller as PhoneUtils

class TruckListAdapter : MyBaseAdapter<TruckHomeListBean, BaseViewHolder>(R.layout.item_truck_home_yx_layout), LoadMoreModule {
    /**
     * This is lateinit and is assigned only in setOnSelectItemListener, so a row tap before that
     * call throws instead of being ignored.
     */
    lateinit var selectItem : (String) -> Unit

    override fun convert(holder: BaseViewHolder, item: TruckHomeListBean) {
        holder.getView<TextView>(R.id.yx_user_name).text = item.customerName ?: ""
        holder.getView<TextView>(R.id.yx_id).text = "编号：" + (item.clueNumber ?: "")
        holder.getView<TextView>(R.id.yx_phone).text = item.phone ?: ""
        holder.getView<TextView>(R.id.yx_intend_brand).text = "意向品牌：" + (item.intention ?: "")
        holder.getView<TextView>(R.id.yx_prospective_time).text = "计划购车：" + (item.planBuyTime ?: "")
        holder.getView<TextView>(R.id.yx_source).text = "来源大类：" + (item.sourceCategoriesName ?: "")
        holder.getView<TextView>(R.id.yx_sub_source).text = "来源小类：" + (item.sourceSubcategoryName ?: "")
        holder.getView<TextView>(R.id.yx_create_time).text = "创建时间：" + (item.createTime ?: "")
        holder.getView<TextView>(R.id.yx_consult_content).text = "咨询内容：" + (item.consultInfo ?: "")
        holder.getView<TextView>(R.id.yx_agent).text = "经销商：" + (item.accountName ?: "")
        holder.getView<TextView>(R.id.yx_principal).text = "负责人：" + (item.empName ?: "")
        holder.getView<TextView>(R.id.yx_level).text = "等级：" + (item.level ?: "")
        // The count suffix is always appended, so a null recommendTimes still shows the label and
        // the suffix with nothing between them.
        holder.getView<TextView>(R.id.yx_recommend_count).text = "推荐次数：" + (item.recommendTimes ?: "") + "次"
        // Listeners are set again on every bind, so a recycled view always acts on the item bound
        // to it now. A null phone makes the tap do nothing.
        holder.getView<TextView>(R.id.yx_phone).setOnClickListener {
            item.phone?.let {
                PhoneUtils.callPhone(it, context)
            }
        }
        holder.getView<LinearLayout>(R.id.yx_root_view).setOnClickListener {
            // Rows without a clue number ignore the tap and never reach the callback.
            item.clueNumber?.let { it1 -> selectItem.invoke(it1) }
        }
    }

    fun setOnSelectItemListener(data: (String) -> Unit) {
        selectItem = data
    }
}
