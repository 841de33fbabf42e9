/*
 * Binds work-order tickets into list rows and switches each row between two layouts by
 * currentType. When currentType is "TIMEOUT", the row shows a phone icon, a contact-count badge,
 * facilitator and region lines and a warning colour; any other type shows the car owner and
 * contact details instead. The host passes in the type, the phone-tap callback and the message-tap
 * callback through the setters before rows are bound. Rows are recycled, so each branch resets the
 * visibility of the views the other branch turns on.
 */
package com.solmeza.serviceengineer.workorder

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.workorder.bean.TicketsBean

import app.util.Logger

import java.lang.ref.WeakReference

class ExecutingListAdapter : MyBaseAdapter<TicketsBean, BaseViewHolder>(R.layout.item_order_list) {


    private var activityRef: WeakReference<Activity>? = null
    /**
     * Defaults to an empty lambda, so a phone tap before setItemClick is called does nothing.
     */
    private var itemClick: ((position: Int, item: TicketsBean) -> Unit)? = { _: Int, _: TicketsBean -> }
    /**
     * Starts empty, so until setCurrentType is called every row takes the non-timeout branch.
     */
    private var currentType: String = ""


    override fun convert(holder: BaseViewHolder, item: TicketsBean) {
        holder.getView<TextView>(R.id.tv_vin)?.text = item.vin
        holder.getView<TextView>(R.id.tv_work_order_id)?.text = item.ticketType

        // Only code "1" gets the level-1 background; any other value, including null, falls to
        // level 2.
        when (item.priorityLevelCode) {
            "1" -> {
                holder.getView<TextView>(R.id.tv_emergency)
                    ?.setBackgroundResource(R.drawable.bg_work_order_item_tv_level_1)
            }
            else -> {
                holder.getView<TextView>(R.id.tv_emergency)
                    .setBackgroundResource(R.drawable.bg_work_order_item_tv_level_2)
            }
        }

        holder.getView<TextView>(R.id.tv_emergency)?.text = item.priorityLevel


        //是否存在服务战役标识
        holder.setGone(R.id.svv_red_dot, !item.existCampaign)

        // The extended-warranty tag is hidden for a null or empty name, and its text is set only
        // when there is a name to show.
        holder.setGone(R.id.tv_extended, item.warrantyCardName.isNullOrEmpty())
        if (!item.warrantyCardName.isNullOrEmpty()) {
            holder.setText(R.id.tv_extended, item.warrantyCardName)
        }

        // INVISIBLE rather than GONE keeps the plate's space in the layout. The branches below may
        // override this.
        if (item.plateNumber.isNullOrEmpty()) {
            holder.getView<TextView>(R.id.tv_remove)?.visibility = View.INVISIBLE
        } else {
            holder.getView<TextView>(R.id.tv_remove)?.text = item.plateNumber
            holder.getView<TextView>(R.id.tv_remove)?.visibility = View.VISIBLE
        }

        holder.getView<TextView>(R.id.tv_work_order_code)?.text = item.id

        holder.getView<TextView>(R.id.tv_repair_time)?.text = item.createTime

        Logger.logWithTag("TAG", "item.plateNumber :" + item.plateNumber)
        holder.getView<TextView>(R.id.tv_vehicle_model)?.text = item.facilEmployeeName
        holder.getView<TextView>(R.id.tv_appointment_time)?.text = item.appointmentDate

        //设重置
        holder.getView<ImageView>(R.id.iv_phone)
            ?.visibility = View.INVISIBLE

        // The exact string "TIMEOUT" selects the timeout layout; any other value selects the
        // contact layout.
        if (currentType == "TIMEOUT") {
            val contactCount = item.contactCount
            holder.getView<ImageView>(R.id.iv_phone)
                ?.run {
                    visibility = View.VISIBLE

                    // A count of 0 or less shows the grey phone, and 1 or more shows the white
                    // one.
                    if (contactCount < 1) {
                        setBackgroundResource(R.drawable.phone_grey)
                    } else {
                        setBackgroundResource(R.drawable.phone_white)
                    }

                    // The position is looked up when the tap happens, so it matches the list as it
                    // is at that moment and not at bind time.
                    setOnClickListener { itemClick?.invoke(getItemPosition(item), item) }
                }

            when {
                contactCount > 0 -> {
                    holder.getView<TextView>(R.id.tv_red_num)?.run {
                        visibility = View.VISIBLE
                        // Counts above 99 are capped in the badge: 150 shows "99" and 7 shows "7".
                        text = if (contactCount > 99) {
                            "99"
                        } else {
                            contactCount.toString()
                        }
                    }
                }

                else -> {
                    //重置
                    holder.getView<TextView>(R.id.tv_red_num)?.visibility = View.INVISIBLE
                }
            }

            holder.getView<LinearLayout>(R.id.ll_conversion)?.visibility = View.GONE
            holder.getView<RelativeLayout>(R.id.rl_conversion)?.visibility = View.GONE
            holder.getView<RelativeLayout>(R.id.rl_timeout)?.visibility = View.VISIBLE
            // Each timeout value is prefixed with ": ", so a null id shows as ": null".
            holder.getView<TextView>(R.id.tv_timeout_id)?.text = ": " + item.facilitatorId
            holder.getView<TextView>(R.id.tv_timeout_lid)?.text = ": " + item.facilitatorName
            // A null region becomes a space and a null regionName becomes empty. For example,
            // region null and regionName "East" give ":   East".
            holder.getView<TextView>(R.id.tv_timeout_trange)?.text =
                ": " + (item.region ?: " ") + " " + (item.regionName ?: "")
            // The plate is always hidden in the timeout layout, which overrides the plate
            // visibility set above.
            holder.getView<TextView>(R.id.tv_remove)?.visibility = View.INVISIBLE
            holder.getView<LinearLayout>(R.id.ll_level_time)?.visibility = View.VISIBLE

            // warningSign must be a colour string that Color.parseColor accepts, such as
            // "#FF0000"; parseColor throws IllegalArgumentException on any other text.
            if (item.warningSign != null) {
                holder.getView<ImageView>(R.id.iv_denger)
                    ?.setBackgroundColor(Color.parseColor(item.warningSign))
            } else {
                // Clearing the background stops a recycled row from keeping the previous ticket's
                // warning colour.
                holder.getView<ImageView>(R.id.iv_denger)?.background = null
            }

        } else {
            // Undoes what the timeout branch may have set on this recycled view: the badge is
            // removed and the phone icon is hidden and reset to its selector.
            holder.getView<TextView>(R.id.tv_red_num)?.visibility = View.GONE
            holder.getView<ImageView>(R.id.iv_phone)?.run {
                visibility = View.INVISIBLE
                setBackgroundResource(R.drawable.iv_phone_selector)
            }
            holder.getView<LinearLayout>(R.id.ll_conversion)?.visibility = View.VISIBLE
            holder.getView<RelativeLayout>(R.id.rl_conversion)?.visibility = View.VISIBLE
            holder.getView<RelativeLayout>(R.id.rl_timeout)?.visibility = View.GONE
            // The plate visibility is worked out again because a recycled timeout row may have
            // hidden it.
            holder.getView<TextView>(R.id.tv_remove)?.visibility =
                if (item.plateNumber.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            holder.getView<LinearLayout>(R.id.ll_level_time)?.visibility = View.GONE

            holder.getView<TextView>(R.id.tv_name)?.run {
                text = item.carOwner
            }
            holder.getView<TextView>(R.id.tv_medium_chain)?.run {
                text = item.contactUser
            }
            holder.getView<TextView>(R.id.tv_phone)?.run {
                text = item.contactPhone
            }
            holder.getView<TextView>(R.id.tv_address)?.run {
                text = item.contactAddress
            }
        }



        //消息点击
        holder.getView<LinearLayout>(R.id.ll_message)?.setOnClickListener {
            // messagellClick is read when the tap happens, so it must be set by that time.
            messagellClick(item)
        }

    }

    /**
     * lateinit: if a message area is tapped before setMessageClickListener has been called, Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var messagellClick: (item: TicketsBean) -> Unit

    fun setMessageClickListener(item: (item: TicketsBean) -> Unit) {
        messagellClick = item
    }

    /**
     * 局部刷新
     */
    override fun convert(holder: BaseViewHolder, item: TicketsBean, payloads: List<Any>) {
        // Payloads are ignored, so a partial refresh rebinds the whole row.
        convert(holder, item)
    }

    fun setActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }


    fun setItemClick(click: ((position: Int, item: TicketsBean) -> Unit)) {
        itemClick = click
    }

    /**
     * Set this before rows are bound or refreshed, because convert reads it on every bind.
     */
    fun setCurrentType(currentType: String) {
        this.currentType = currentType
    }


}
