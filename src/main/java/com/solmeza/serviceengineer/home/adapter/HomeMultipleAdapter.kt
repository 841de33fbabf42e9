/*
 * Binds the home page's ticket list in two row layouts, type 0 for unfinished tickets and type 1
 * for appointments, both registered in init. convert chooses the fields to show from the type that
 * getCurrentItemType reports. formatAppointmentPeriod turns the appointment time into a morning or
 * afternoon label, and it also writes the day of the month into the same holder and hides it.
 */
package com.solmeza.serviceengineer.home.adapter

import android.annotation.SuppressLint
import app.util.TimeUtil
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseMutiItemAdapter
import com.solmeza.serviceengineer.home.bean.HomeWorkListBean
import app.util.Logger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar

class HomeMultipleAdapter :
    MyBaseMutiItemAdapter<HomeWorkListBean.Data.UnFinishedTickets, BaseViewHolder>() {

    companion object {
        private val TAG = "HomeMultipleAdapter"

    }

    //未完成item类型
    private var UnfinishedItemType = 0
    //预约item类型
    private var AppointmentItemType = 1


    init {
        addItemType(UnfinishedItemType, R.layout.home_unfinished_item)
        addItemType(AppointmentItemType, R.layout.home_reservation_item)
    }



    /**
     * appointmentDate must be non-null for both row types, because the !! throws on null.
     */
    override fun convert(holder: BaseViewHolder, item: HomeWorkListBean.Data.UnFinishedTickets) {
        Logger.log("convert:convert")
        val type = getCurrentItemType()
        if (type == AppointmentItemType) {
            val date =  formatAppointmentPeriod(item.appointmentDate!!, holder)
            holder.setText(R.id.tv_reservation_period, date)
            // On appointment rows, each value follows its own label text, and the ticket id is
            // shown in tv_order_num.
            holder.setText(R.id.tv_appointment_time, TimeUtil.formatDate(item.appointmentDate))
                    .setText(R.id.tv_order_num,"单号："+item.id)
                    .setText(R.id.tv_vin,"VIN："+item.vin)
                    .setText(R.id.tv_service_provider_num,"服务商编码："+item.facilitatorId)
                    .setText(R.id.tv_service_business_name,"服务商名称："+item.facilitatorName)
        } else if (type == UnfinishedItemType) {
            val date = formatAppointmentPeriod(item.appointmentDate!!, holder)
            holder.setText(R.id.tv_desc_time,date)
            // Unfinished rows show a fixed string resource in tv_order_number rather than the
            // ticket id.
            holder.setText(R.id.tv_unfinished_time, TimeUtil.formatDate(item.appointmentDate))
                    .setText(R.id.tv_order_number,context.getString(R.string.home_ticket_id))
                    .setText(R.id.tv_fault,item.faultDescription)
                    .setText(R.id.tv_home_place,item.contactAddress)
        }

    }


    /**
     * time must match "yyyy-MM-dd HH:mm:ss", or parse throws ParseException. A time of 14:30:00
     * gives AM_PM 1 (PM) and the label "下午"; 09:15:00 gives 0 and "上午". The day of the month goes
     * into tv_reservation_day, and that view is then hidden.
     */
    @SuppressLint("SimpleDateFormat")
    public fun formatAppointmentPeriod(time: String?, holder: BaseViewHolder): String {
        var strDateTmp =""
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val calendar = GregorianCalendar()
        val date = simpleDateFormat.parse(time)

        calendar.time = date

        val day = calendar.get(Calendar.DAY_OF_MONTH)
        Logger.logTag("TAG","日期"+day)

        holder.setText(R.id.tv_reservation_day, day.toString())

        holder.setVisible(R.id.tv_reservation_day, false)

        if (calendar.get(Calendar.AM_PM) == 1) {
            strDateTmp = "下午"
        } else {
            strDateTmp = "上午"
        }

        return strDateTmp
    }

}
