/*
 * Binds each quality feedback entry to a list row, filling in the feedback number, status name,
 * creation time, author code with name, and branch name, each behind a fixed Chinese label prefix.
 */
package com.solmeza.serviceengineer.quality.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.MyBaseAdapter
import com.solmeza.serviceengineer.quality.bean.QualityFeedBackListBean

class QualityListAdapter :
    MyBaseAdapter<QualityFeedBackListBean, BaseViewHolder>(R.layout.my_drive_car_list_item) {

    override fun convert(heldper: BaseViewHolder, item: QualityFeedBackListBean) {
        val noProvideCarStatus = context.getString(R.string.support_date)
        heldper.setText(
            R.id.travelPurposeTextView,
            "反馈单号："+item.id
        ).setText(R.id.tv_statusCode,item.feedbackStatusName)
            .setText(R.id.tv_createTime, item.createTime)
            .setText(R.id.tv_engineerId,"编码："+item.author+" "
                + item.authorName)
            .setText(R.id.tv_engineerName, "分公司："+item.branchName)
    }
}
