/*
 * Shows each unfinished ticket as a row with its appointment period and time, a fixed waiting
 * status, the fault description and the address. formatDayPeriod parses the appointment timestamp,
 * also writes its day of month into tv_date, and returns the period text.
 */
package com.solmeza.serviceengineer.home.adapter

import app.util.TimeUtil
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.home.bean.HomeWorkListBean
import app.util.Logger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar

class HomeListAdapter :
  MyBaseAdapter<
            HomeWorkListBean.Data.UnFinishedTickets,
            BaseViewHolder
          >(R.layout.item_home_work_list) {


    override fun convert(
          holder: BaseViewHolder,
          item: HomeWorkListBean.Data.UnFinishedTickets
      ) {
          // formatDayPeriod runs while the first setText argument is built, so tv_date is filled
          // before this chain sets the other views.
          holder.setText(R.id.tv_day,formatDayPeriod(item.appointmentDate, holder))
              .setText(R.id.tv_time, TimeUtil.formatToHourMinute(item.appointmentDate))
              .setText(R.id.tv_status, context.getString(R.string.wait_receive))
              .setText(R.id.tv_failureCodeName, item.faultDescription)
              .setText(R.id.tv_siteName, item.contactAddress)
    }



      // Puts the day of month into the hidden tv_date and returns the morning/afternoon label
      fun formatDayPeriod(date: String?, holder: BaseViewHolder): String{
          // The appointment string must match this pattern, or parse throws ParseException.
          val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
          val c:Calendar=GregorianCalendar()
          c.time = sdf.parse(date)

          val day = c.get(Calendar.DAY_OF_MONTH)
          Logger.d("TAG","日期"+day)
          holder.setText(R.id.tv_date,day.toString())
          holder.setVisible(R.id.tv_date,false)

          val period: String
          // AM_PM is AM for hours 0 to 11, so an appointment at 13:30:00 gets the second label.
          period = if(c.get(Calendar.AM_PM)==Calendar.AM){
              "上午"
          }else{
              "下午"
          }
          return period
      }
    }
