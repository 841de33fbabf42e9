/*
 * Binds customer account records into rows and keeps one row picked, shown by a select icon.
 * Selection is kept in each item's selectState and in selectedPosition. Clicks and the code passed
 * to setSelectBund both move the selection by flipping the old and new items. The callback from
 * setOnItemSelectListener fires only when a different row is clicked.
 */
package com.solmeza.serviceengineer.ble.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.ble.bean.CrmAccountDataBean
import app.util.Logger

class CustomSearchListAdapter : MyBaseAdapter<CrmAccountDataBean, BaseViewHolder>(R.layout.item_brand_custom_list) {

    // 最新选中的位置
    private var selectedPosition = -1

    // 选中标志
    private var selectedCode = ""

    /**
     * Defaults to a no-op, so a click before a listener is set only changes the selection.
     */
    private var onItemSelectListener: ((item: CrmAccountDataBean) -> Unit) = { _ -> }

    private var defaultPosition = -1

    override fun convert(helper: BaseViewHolder, item: CrmAccountDataBean) {
        helper.setText(R.id.tv_custom_name, "客户名称：${item.name ?: ""}")
            .setText(R.id.tv_custom_nature, "客户性质：${item.nature_DESC ?: ""}")
            .setText(R.id.tv_custom_phone, item.telephone1 ?: "")
            .setText(R.id.tv_custom_card, item.new_cardid ?: "")
            .setText(R.id.tv_custom_card_address, item.area ?: "")
            .setText(R.id.tv_custom_card_address_detail, item.new_address ?: "")
            .setText(R.id.tv_custom_bind_date, item.createdon ?: "")
            .setText(R.id.item_tv_custom_code, item.new_code ?: "")

        val btn = helper.getView<LinearLayout>(R.id.ll_custom)
        helper.itemView.isSelected = helper.layoutPosition == selectedPosition
        btn.setOnClickListener { _ ->
            notifyDataSetChanged()
            Logger.debug("lastPosition00 :${selectedPosition}")

            // Flips the old selection first; clicking the already selected row flips it here and
            // again below, so it stays selected and no callback fires.
            if (selectedPosition != -1) {
                data[selectedPosition].selectState = !data[selectedPosition].selectState
            }

            if (selectedPosition != getItemPosition(item)) {
                (onItemSelectListener.invoke(item))
            }
            item.selectState = !item.selectState
            selectedPosition = getItemPosition(item)
        }

        val rb = helper.getView<ImageView>(R.id.iv_custom_select)
        // Until some row is selected, the icon is left as the layout or an earlier bind set it.
        if (selectedPosition != -1) {
            if (item.selectState) {
                rb.setBackgroundDrawable(context.resources.getDrawable(R.mipmap.ic_epb_select))
            } else {
                rb.setBackgroundDrawable(context.resources.getDrawable(R.mipmap.ic_epb_deselect))
            }
        }

        // 与待选编码相同的条目设为选中项
        if (item.new_code == selectedCode) {
            if (selectedPosition != -1) {
                data[selectedPosition].selectState = !data[selectedPosition].selectState
            }
            rb.setBackgroundDrawable(context.resources.getDrawable(R.mipmap.ic_epb_select))

            selectedPosition = getItemPosition(item)
            item.selectState = !item.selectState
            selectedCode = ""
        }
    }

    /**
     * Resets selectedPosition so the old row is not flipped; no refresh is sent, so the new code
     * takes effect when rows are next bound.
     */
    fun setSelectBund(selectBund: String) {
        selectedCode = selectBund
        selectedPosition = -1
    }

    fun setOnItemSelectListener(item: (item: CrmAccountDataBean) -> Unit) {
        onItemSelectListener = item
    }
}
