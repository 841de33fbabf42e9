/*
 * Binds each TicketsBean into one item_workorder_list row, and the value of mode decides whether
 * the row shows contact details or facilitator details. The rest of the row is bound the same way
 * in both modes. The row's checkbox writes its state back into the bean, and a click on it posts
 * SycSelectAllOrderEvent so other code can read the selections again. A click on the row body goes
 * to the callback stored by setOnItemClickListener, which must be set before any row is clicked
 * because messagellClick is lateinit. A click on the detail icon opens a WorkOrderEngineerDialog
 * for that ticket.
 */
package com.solmeza.serviceengineer.workorder.adapter

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.workorder.bean.SycSelectAllOrderEvent
import com.solmeza.serviceengineer.workorder.bean.TicketsBean
import app.util.Logger
import app.dialog2.WorkOrderEngineerDialog
import event.bus.EventBus2

class WorkOrderListAdapter : MyBaseAdapter<TicketsBean, BaseViewHolder>(R.layout.item_workorder_list) {
    /**
     * 0 显示联系人信息
     * 1 显示服务商信息
     */
    var mode = 0
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so a row
     * click before setOnItemClickListener is called fails.
     */
    lateinit var messagellClick: (TicketsBean) -> Unit //item点击事件

    fun bindActivity(activity: Activity) {
    }

    /**
     * Payloads are ignored, so a partial update still rebinds the whole row.
     */
    override fun convert(helper: BaseViewHolder, item: TicketsBean, payloads: List<Any>) {
        convert(helper, item)
    }


    override fun convert(view: BaseViewHolder, item: TicketsBean) {
        view.getViewOrNull<TextView>(R.id.vin)?.text = item.vin
        view.getViewOrNull<TextView>(R.id.tv_ticket_type)?.text = item.ticketType
        // Only the exact code "1" gets the first background; any other code, null included, gets
        // the blue one.
        if ("1" == item.priorityLevelCode)
            view.getViewOrNull<TextView>(R.id.priority_level)?.setBackgroundResource(R.drawable.shape_forget_password_corner)
        else
            view.getViewOrNull<TextView>(R.id.priority_level)?.setBackgroundResource(R.drawable.shape_blue_corner)
        view.setGone(R.id.group_xuanche,!item.existCampaign )

        // The text is only written when a name exists, so a hidden tv_tips may still hold the text
        // from a recycled row.
        view.setGone(R.id.tv_tips,item.warrantyCardName.isNullOrEmpty() )
        if (!item.warrantyCardName.isNullOrEmpty()) {
            view.setText(R.id.tv_tips, item.warrantyCardName)
        }
        /**优先级 */
        view.getViewOrNull<TextView>(R.id.priority_level)?.text = item.priorityLevel
        /**车牌号  */
        if (item.plateNumber.isNullOrEmpty()) {
            // INVISIBLE rather than GONE keeps the plate's space in the layout; the mode blocks
            // below set this visibility again.
            view.getViewOrNull<TextView>(R.id.tv_plate_number)?.visibility =
                View.INVISIBLE

        } else {
            view.getViewOrNull<TextView>(R.id.tv_plate_number)?.text = item.plateNumber
            view.getViewOrNull<TextView>(R.id.tv_plate_number)?.visibility =
                View.VISIBLE
        }

        /**工单号  */
        view.getViewOrNull<TextView>(R.id.work_order_no)?.text = item.id
        /**申请时间  */
        view.getViewOrNull<TextView>(R.id.applytime)?.text = item.createTime

        if (mode == 0) {

            view.getViewOrNull<ImageView>(R.id.iv_detail_order)?.setVisibility(View.VISIBLE)
            view.getViewOrNull<LinearLayout>(R.id.linear_ticket)?.setVisibility(View.VISIBLE)
            view.getViewOrNull<RelativeLayout>(R.id.rl_phone_and_address)?.setVisibility(View.VISIBLE)
            view.getViewOrNull<RelativeLayout>(R.id.rl_fac_id)?.setVisibility(View.GONE)
            // Repeats the plate rule above, so mode 0 keeps the plate visible whenever a plate
            // number exists.
            view.getViewOrNull<TextView>(R.id.tv_plate_number)?.setVisibility(if (item.plateNumber.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE)
            view.getViewOrNull<LinearLayout>(R.id.rl_color)?.setVisibility(View.GONE)
            view.getViewOrNull<TextView>(R.id.txt_car_owner)?.setText(item.carOwner)
            view.getViewOrNull<TextView>(R.id.txt_contact_user)?.setText(item.contactUser)
            view.getViewOrNull<TextView>(R.id.txt_contact_phone)?.setText(item.contactPhone)
            view.getViewOrNull<TextView>(R.id.txt_contact_address)?.setText(item.contactAddress)

        } else if (mode == 1) {

            view.getViewOrNull<ImageView>(R.id.iv_detail_order)?.setVisibility(View.GONE)
            view.getViewOrNull<LinearLayout>(R.id.linear_ticket)?.setVisibility(View.GONE)
            view.getViewOrNull<RelativeLayout>(R.id.rl_phone_and_address)?.setVisibility(View.GONE)
            view.getViewOrNull<RelativeLayout>(R.id.rl_fac_id)?.setVisibility(View.VISIBLE)
            // Mode 1 hides the plate even when a number exists, which overrides the visibility set
            // above.
            view.getViewOrNull<TextView>(R.id.tv_plate_number)?.setVisibility(View.INVISIBLE)
            view.getViewOrNull<LinearLayout>(R.id.rl_color)?.setVisibility(View.VISIBLE)
            view.getViewOrNull<TextView>(R.id.text_fac_id)?.setText(": " + item.facilitatorId)
            view.getViewOrNull<TextView>(R.id.text_fac_name)?.setText(": " + item.facilitatorName)
            // A null region becomes a space and a null regionName becomes empty, for example
            // region "E1" with no name gives ": E1 " and no region with name "North" gives ":
            // North".
            view.getViewOrNull<TextView>(R.id.text_fac_region)?.setText(
                ": " + (if (item.region != null) item.region else " ") + " " + (if (item.regionName != null) item.regionName else "")
            )
            // Color.parseColor throws on a string it cannot parse. A null warningSign clears the
            // colour from the row's previous bind.
            if (item.warningSign != null) view.getViewOrNull<ImageView>(R.id.txt_color)
                ?.setBackgroundColor(
                    Color.parseColor(item.warningSign)
                )
            else view.getViewOrNull<ImageView>(R.id.txt_color)?.background = null

        }

        // These two fields and the listener below are bound in every mode.
        view.getViewOrNull<TextView>(R.id.tv_fix)?.text = item.facilEmployeeName
        view.getViewOrNull<TextView>(R.id.tv_time)?.text = item.appointmentDate
        // The listener is set again on each bind, so it always opens the ticket that is currently
        // bound, not the one from before the row was recycled.
        view.getViewOrNull<ImageView>(R.id.iv_detail_order)?.setOnClickListener {
            showTicketDialog(this, item, it)
        }
        Logger.log("TAG","item.isShowSelect :${item.isShowSelect}" + "item.selectCb:${item.selectCb}")
            view.getViewOrNull<CheckBox>(R.id.cb_select)?.let {
                if (item.isShowSelect) {
                    it.visibility = View.VISIBLE } else {
                    it.visibility = View.GONE }

                // 先移除旧监听，避免复用时修改上一个条目的选中状态
                it.setOnCheckedChangeListener(null)
                // The bean's state is applied while no listener is attached, so restoring it does
                // not trigger onCheckChanged.
                view.getViewOrNull<CheckBox>(R.id.cb_select)?.isChecked = item.selectCb
                it.setOnCheckedChangeListener { buttonView,checked->
                    onCheckChanged(item,buttonView,checked)
                }

                // CompoundButton toggles its checked state, and so runs onCheckChanged, before it
                // calls this click listener, so the posted event comes after selectCb is updated.
                it.setOnClickListener {  onSelectAllClick(it)}
            }



        // Only clicks on linear_all reach the item callback; the icon and the checkbox handle
        // their own clicks.
        view.getViewOrNull<LinearLayout>(R.id.linear_all)?.setOnClickListener { itv -> onItemClick(this,item,itv) }
    }

    private fun onItemClick(adapter: WorkOrderListAdapter, item: TicketsBean, view: View?) {
        adapter.messagellClick.invoke(item)

    }

    private fun showTicketDialog(
        adapter: WorkOrderListAdapter,
        item: TicketsBean,
        view: View?
    ) {
        // The cast throws ClassCastException if the adapter's context is not an Activity.
        val dialog = WorkOrderEngineerDialog(adapter.context as Activity)
        dialog.ticketId = item.id
        dialog.show()
    }
    private fun onCheckChanged(
        item: TicketsBean,
        buttonView: CompoundButton?,
        checked: Boolean
    ) {
        Logger.log("TAG","isChecked :${checked}")
        // Only the bean is changed; the adapter is not notified, and the next bind reads this
        // value back.
        item.selectCb = checked
    }

    private fun onSelectAllClick(view: View?) {
        Logger.d("TAG","checkbox点击事件")
        // The event carries no data, so receivers have to read selectCb from the beans themselves.
        EventBus2.getInstance().post2(SycSelectAllOrderEvent())
    }

    fun setOnItemClickListener(item : (TicketsBean) -> Unit) {
        // Each call replaces the previous callback.
        messagellClick = item
    }
}
