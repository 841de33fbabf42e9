/*
 * Shows a channel's details as a list of read-only form rows in two layouts, chosen per item by
 * contentType. The init block installs a type delegate that maps each bean to the edit or follow
 * layout, then registers both layouts. convert fills the matching row from the bean's
 * editChannelRequest, reading the clue info for edit rows and the customer-follow info for follow
 * rows. Each EditText it fills is made non-focusable and disabled, so the rows only display data.
 */
package com.solmeza.serviceengineer.mainwz.adapter

import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.mainwz.bean.ChannelDetailBean
import app.util.Logger as d_2

/**
 * The data list passed in goes straight to the base adapter, and getItemType's lookups read from
 * it.
 */
class ChannelInfoItemAdapter(data : MutableList<ChannelDetailBean>) : BaseDelegateMultiAdapter<ChannelDetailBean, BaseViewHolder>(data) {

    /**
     * Type ids 0 and 1 serve as the keys for the layouts registered in init and as the value later
     * seen in holder.itemViewType.
     */
    private var editItemType = 0
    private val followItemType = 1

    init {
        // The delegate is set before the getMultiTypeDelegate() call below, so that call returns
        // it and both layouts get registered; in the reverse order the ?.apply would find no
        // delegate and skip registration.
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<ChannelDetailBean>(){
            override fun getItemType(data: List<ChannelDetailBean>, position: Int): Int {
                d_2.log("getItemType position:$position, type:${data[position].contentType}")
                // contentType 0 maps to the edit layout and 1 to the follow layout; any other
                // value, e.g. 7, falls back to the edit layout.
                return when(data[position].contentType){
                    0 -> editItemType
                    1 -> followItemType
                    else -> editItemType
                }
            }
        })

        getMultiTypeDelegate()?.apply {
            addItemType(editItemType, R.layout.item_content_edit)
            addItemType(followItemType, R.layout.item_content_follow)
        }
    }

    override fun convert(holder: BaseViewHolder, item: ChannelDetailBean) {
        // holder.itemViewType carries the id that getItemType returned for this position, and that
        // id picks the branch.
        if (holder.itemViewType == editItemType){
            // Each read goes through nullable links, so a missing editChannelRequest or clue DTO
            // yields null and the field shows no text.
            holder.getView<EditText>(R.id.etv_name).setText(item.editChannelRequest?.crmChannelClueInfoDTO?.customerName)
            // Turning off focus and enabled together keeps the EditText from taking input; the
            // same pair follows each EditText filled below.
            holder.getView<EditText>(R.id.etv_name).isFocusable = false
            holder.getView<EditText>(R.id.etv_name).isEnabled = false

            holder.getView<EditText>(R.id.etv_phone).setText(item.editChannelRequest?.crmChannelClueInfoDTO?.tel)
            holder.getView<EditText>(R.id.etv_phone).isFocusable = false
            holder.getView<EditText>(R.id.etv_phone).isEnabled = false

            holder.getView<TextView>(R.id.tv_industry).text = item.editChannelRequest?.crmChannelClueInfoDTO?.industryName
            holder.getView<TextView>(R.id.tv_custom).text = item.editChannelRequest?.crmChannelClueInfoDTO?.intentionName
            // The string template writes "null" for a missing part, so province "A", city null and
            // district "B" give "AnullB".
            holder.getView<TextView>(R.id.tv_address).text = "${item.editChannelRequest?.crmChannelClueInfoDTO?.province}${item.editChannelRequest?.crmChannelClueInfoDTO?.city}${item.editChannelRequest?.crmChannelClueInfoDTO?.district}"
            holder.getView<EditText>(R.id.etv_address_detail).setText(item.editChannelRequest?.crmChannelClueInfoDTO?.address)
            holder.getView<TextView>(R.id.tv_channel_type).text = item.editChannelRequest?.crmChannelClueInfoDTO?.typeName
            holder.getView<EditText>(R.id.etv_address_detail).isFocusable = false
            holder.getView<EditText>(R.id.etv_address_detail).isEnabled = false

            holder.getView<TextView>(R.id.tv_channel_source).text = item.editChannelRequest?.crmChannelClueInfoDTO?.sourceCategoriesName
            holder.getView<TextView>(R.id.tv_source_detail).text = item.editChannelRequest?.crmChannelClueInfoDTO?.sourceSubcategoryName

        }else if (holder.itemViewType == followItemType){
            // A follow row without follow data returns here and sets no view.
            if (item.editChannelRequest?.crmCustomerFollowDTO == null) return

            holder.getView<EditText>(R.id.etv_company).setText(item.editChannelRequest?.crmCustomerFollowDTO?.unitName)
            holder.getView<EditText>(R.id.etv_company).isFocusable = false
            holder.getView<EditText>(R.id.etv_company).isEnabled = false

            holder.getView<TextView>(R.id.tv_channel_level).text = item.editChannelRequest?.crmCustomerFollowDTO?.levelName
            // etv_subsidy_name is looked up as a TextView for its text and as an EditText for its
            // flags; both calls succeed because EditText extends TextView.
            holder.getView<TextView>(R.id.etv_subsidy_name).text = item.editChannelRequest?.crmCustomerFollowDTO?.place
            holder.getView<EditText>(R.id.etv_subsidy_name).isFocusable = false
            holder.getView<EditText>(R.id.etv_subsidy_name).isEnabled = false

            holder.getView<TextView>(R.id.etv_service_engineer).text = item.editChannelRequest?.crmCustomerFollowDTO?.servicePersonal
            holder.getView<EditText>(R.id.etv_service_engineer).isFocusable = false
            holder.getView<EditText>(R.id.etv_service_engineer).isEnabled = false

            holder.getView<TextView>(R.id.etv_saleman).text = item.editChannelRequest?.crmCustomerFollowDTO?.salesman
            holder.getView<EditText>(R.id.etv_saleman).isFocusable = false
            holder.getView<EditText>(R.id.etv_saleman).isEnabled = false

            holder.getView<TextView>(R.id.etv_sales_area).text = item.editChannelRequest?.crmCustomerFollowDTO?.salesArea
            holder.getView<EditText>(R.id.etv_sales_area).isFocusable = false
            holder.getView<EditText>(R.id.etv_sales_area).isEnabled = false

            holder.getView<TextView>(R.id.etv_latest_vehicle).text = item.editChannelRequest?.crmCustomerFollowDTO?.currentProd
            holder.getView<EditText>(R.id.etv_latest_vehicle).isFocusable = false
            holder.getView<EditText>(R.id.etv_latest_vehicle).isEnabled = false

            // funds is converted with toString(); a null funds passes null and leaves the field
            // blank.
            holder.getView<TextView>(R.id.etv_sales_assistance_fee).text = item.editChannelRequest?.crmCustomerFollowDTO?.funds?.toString()
            holder.getView<EditText>(R.id.etv_sales_assistance_fee).isFocusable = false
            holder.getView<EditText>(R.id.etv_sales_assistance_fee).isEnabled = false

            holder.getView<TextView>(R.id.etv_special_policies).text = item.editChannelRequest?.crmCustomerFollowDTO?.subsidyName
            holder.getView<TextView>(R.id.etv_certificate_number).text = item.editChannelRequest?.crmCustomerFollowDTO?.idCard
            holder.getView<EditText>(R.id.etv_certificate_number).isFocusable = false
            holder.getView<EditText>(R.id.etv_certificate_number).isEnabled = false

            holder.getView<TextView>(R.id.etv_bose_name).text = item.editChannelRequest?.crmCustomerFollowDTO?.managerName
            holder.getView<TextView>(R.id.etv_bose_phone).text = item.editChannelRequest?.crmCustomerFollowDTO?.managerTel
            holder.getView<EditText>(R.id.etv_bose_phone).isFocusable = false
            holder.getView<EditText>(R.id.etv_bose_phone).isEnabled = false
        }
    }
}
