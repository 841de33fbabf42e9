/*
 * initView copies the ids and names from the launching Intent into fields and views, and the
 * submit button sends one request with the campaign id and the ticket id. On success it posts two
 * events, a list refresh keyed by the ticket type and then the response itself, and closes the
 * screen. Only the success path is overridden here; every other outcome goes through
 * ResponseObserver.
 */
package com.solmeza.serviceengineer.workorder.ui

import android.os.Bundle
import android.widget.TextView
import app.nav.AppUtils
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseActivity
import com.solmeza.serviceengineer.workorder.bean.CampaingnFaultBean
import com.solmeza.serviceengineer.workorder.bean.CreateCampaignParams
import com.solmeza.serviceengineer.workorder.bean.UpDateWorkOrderListEvent
import event.bus.EventBus2
import net.bravelin.ResponseObserver
import network.RetrofitFactory
import rxutil.RxSchedulers

/**
 * Raises the fault items of a service campaign on a ticket (WorkOrderDetailActivity2's campaign
 * choice): shows the campaign and vehicle from the extras, and on submit creates the campaign's
 * faults for the ticket, hands them to the open detail, then goes back.
 */
class CreateServiceActivity : BaseActivity() {
    private var activityId = ""
    private var ticketId = ""
    private var ticketType = ""

    override fun getLayoutId(): Int = R.layout.activity_wo_create_service

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // A missing extra becomes an empty string, so the request still goes out, with an empty id
        // instead of null.
        activityId = intent.getStringExtra("activityId") ?: ""
        ticketId = intent.getStringExtra("ticketId") ?: ""
        ticketType = intent.getStringExtra("ticketType") ?: ""
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("activityName")
        findViewById<TextView>(R.id.tv_wo_activity_name).text = intent.getStringExtra("activityName")
        findViewById<TextView>(R.id.tv_wo_vin).text = "VIN:" + (intent.getStringExtra("vin") ?: "")
        findViewById<TextView>(R.id.tv_wo_submit).setOnClickListener { submit() }
    }

    private fun submit() {
        // The campaign id is wrapped in a one-item list, so each submit creates faults for this
        // campaign only.
        RetrofitFactory.instance.create().createCampaignFaultPrincipal(CreateCampaignParams(arrayListOf(activityId), ticketId))
            .compose(RxSchedulers.ioToMainTransformer())
            .subscribe(object : ResponseObserver<CampaingnFaultBean>() {
                override fun onSuccess(t: CampaingnFaultBean) {
                    // The count is the number of fault items in the response; for example, three
                    // items give 已创建3条活动故障.
                    AppUtils.showToast(this@CreateServiceActivity, "已创建${t.data.size}条活动故障")
                    EventBus2.getDefault().post(UpDateWorkOrderListEvent(ticketType))
                    // The event's type is the response class, so it reaches only subscribers that
                    // take a CampaingnFaultBean.
                    EventBus2.getDefault().post(t)
                    finish()
                }
            })
    }
}
