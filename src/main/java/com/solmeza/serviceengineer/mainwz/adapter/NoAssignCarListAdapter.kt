/*
 * Shows unassigned vehicles as a single-choice list with a check mark and a warning icon.
 * selectedPosition and each bean's selectItem flag together record the choice: a tap turns the old
 * row's flag off and the tapped row's flag on. setLicenseId can preselect the row whose plate
 * contains a given id when that row is next bound. The callback fires only when the tapped row is
 * not the current one, and it must be set before any tap because it is lateinit.
 */
package com.solmeza.serviceengineer.mainwz.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.mainwz.bean.NoAssignBean

//未领取分配车辆清单
class NoAssignCarListAdapter() :
    MyBaseAdapter<NoAssignBean, BaseViewHolder>(R.layout.item_no_assign_car_list) {
    lateinit var selectItem: (NoAssignBean?) -> Unit
    /**
     * -1 means no row is chosen, and while it is -1 every check mark stays hidden.
     */
    private var selectedPosition: Int = -1 //选中的item
    /**
     * A non-empty id is matched during later binds, and an empty id also clears the current
     * choice.
     */
    fun setLicenseId(licenseIdString: String) {
        this.licenseId = licenseIdString
        if (TextUtils.isEmpty(licenseIdString)) {
            this.selectedPosition = -1
        }
    }

    private var licenseId = ""

    override fun convert(holder: BaseViewHolder, item: NoAssignBean) {
        val ivCheck = holder.getView<ImageView>(R.id.iv_check)
        holder.getView<LinearLayout>(R.id.ll_no_assign_car)


        // The warning icon shows only for inventory status 3, and a null or any other value hides
        // it.
        if (item.vehicleInventoryStatus==null  || item.vehicleInventoryStatus != 3) {
            holder.getView<ImageView>(R.id.ivShowWarn)?.setVisibility(View.GONE)
        } else {
            holder.getView<ImageView>(R.id.ivShowWarn)?.setVisibility(View.VISIBLE)
        }
        holder.getView<TextView>(R.id.tv_car_name)?.setText(item.vehicleLicense)

        holder.getView<LinearLayout>(R.id.ll_no_assign_car).setOnClickListener {
            // The rebind that this call requests runs on a later layout pass, so it sees the flags
            // set below.
            notifyDataSetChanged()
            // 如果有其他项已经被选中，取消它们的状态
            if (selectedPosition != -1) {
                // For example, with row 2 chosen, tapping row 5 clears row 2, fires the callback
                // and sets row 5. Tapping row 2 again flips its flag off and then on, so it stays
                // chosen and no callback fires.
                data[selectedPosition].selectItem =
                    !data[selectedPosition].selectItem  // 重置上次选中项的状态
            }
            // 如果点击的是不同的项，选中它
            if (selectedPosition != getItemPosition(item)) {
                selectItem.invoke(item)
            }
            // 更新选中状态
            item.selectItem = !item.selectItem
            selectedPosition =
                getItemPosition(item) // 存储当前选中项的位置
        }

        // Only a non-empty preset value picks a row (an empty one would match every plate); it is
        // cleared afterwards so only one row is picked.
        if (licenseId.isNotEmpty() && item.vehicleLicense?.contains(licenseId) == true) {
            selectedPosition =
                getItemPosition(item)
            item.selectItem = !item.selectItem
            licenseId = ""
        }
        // The check mark is visible only when some row is chosen and this row's own flag is set.
        if (selectedPosition != -1) {
            if (item.selectItem) {
                ivCheck.visibility = (View.VISIBLE)
            } else {
                ivCheck.visibility = (View.INVISIBLE)
            }
        } else {
            ivCheck.visibility = (View.INVISIBLE)
        }
    }

    fun setSelectItemListener(data: (NoAssignBean?) -> Unit) {
        this.selectItem = data
    }
}
