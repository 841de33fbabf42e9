/*
 * initData asks the presenter for a ticket number, and each show callback writes the presenter's
 * answer into a field or a label. The VIN dialog sends the typed VIN or engine code to the
 * presenter. The candidate list comes back through showVinOrEngineCodes, where it is kept and
 * shown. Picking a candidate starts four separate queries, whose answers may arrive in any order.
 * ticketNum, vin and engineCode are the state that commit checks and sends. showCommitOrder posts
 * a list refresh and closes the screen.
 */
package com.solmeza.serviceengineer.workorder.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.dialog2.VinInputDialog
import app.workorder.WorkOrderView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.techsupport.bean.VinBean
import com.solmeza.serviceengineer.workorder.bean.CarFaultBean
import com.solmeza.serviceengineer.workorder.bean.CommitOrderBean
import com.solmeza.serviceengineer.workorder.bean.FinanceLockFlagBeanResponse
import com.solmeza.serviceengineer.workorder.bean.OrderCommitParams
import com.solmeza.serviceengineer.workorder.bean.ServiceActivitiseBean
import com.solmeza.serviceengineer.workorder.bean.TicketNumBean
import com.solmeza.serviceengineer.workorder.bean.UpDateWorkOrderListEvent
import com.solmeza.serviceengineer.workorder.bean.VinOrEngineCodeListPara
import com.solmeza.serviceengineer.workorder.presenter.WorkOrderAddPresenter
import event.bus.EventBus2

/**
 * 新建工单: a ticket number is fetched on entry; the vehicle is picked by VIN or engine code, after
 * which its details, faults, finance-lock state and service campaigns are shown; commit sends the
 * ticket number with the vehicle.
 */
class WorkOrderAddActivity : BaseMvpActivity<WorkOrderView, WorkOrderAddPresenter>(), WorkOrderView {

    /**
     * Filled by showTicketNum. commit refuses to send while it is null or empty.
     */
    private var ticketNum: String? = null
    private var vin: String? = null
    private var engineCode: String? = null
    /**
     * The latest VIN search results, kept so that a picked VIN can be matched back to its engine
     * code.
     */
    private var vinCandidates: List<VinOrEngineCodeListPara.VinOrEngineCode> = emptyList()

    /**
     * Built on the first tap, so its callbacks are set up once and each later show reuses the same
     * dialog.
     */
    val vinDialog: VinInputDialog by lazy {
        VinInputDialog(this).also {
            // The first callback argument is ignored. The typed VIN and engine code go to the
            // presenter, and its answer arrives in showVinOrEngineCodes.
            it.setInputCollectAction { _, vinCode, engineCode -> getPresenter().queryVinEngineCodes(vinCode, engineCode) }
            it.setItemAction { selectedVin -> onVehicleSelected(selectedVin) }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_work_order_add

    override fun createPresenter(): WorkOrderAddPresenter = WorkOrderAddPresenter()

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.str_add_work_order)
        findViewById<TextView>(R.id.tv_vin).setOnClickListener { vinDialog.show() }
        findViewById<TextView>(R.id.btn_commit).setOnClickListener { commit() }
    }

    override fun initData(savedInstanceState: Bundle?) {
        getPresenter().queryTicketNum()
    }

    private fun onVehicleSelected(selectedVin: String) {
        vin = selectedVin
        // Takes the engine code of the first candidate with the same VIN, or null if none matches;
        // showVinInfo can fill it in later.
        engineCode = vinCandidates.firstOrNull { it.vin == selectedVin }?.engineCode
        findViewById<TextView>(R.id.tv_vin).text = selectedVin
        findViewById<TextView>(R.id.tv_engine_code).text = getString(R.string.str_engine_code, engineCode ?: "")
        // Each of the four queries answers through its own callback, so the labels fill in one at
        // a time in whatever order the answers come.
        getPresenter().queryVinInfo(selectedVin)
        getPresenter().queryCarFault(selectedVin)
        getPresenter().checkFinanceLock(selectedVin)
        getPresenter().queryServiceActivities(selectedVin)
    }

    private fun commit() {
        // Copying to locals lets the null-or-empty checks smart-cast the values to String.
        val vin = this.vin
        // The VIN is checked first, so when both values are missing only the VIN message is shown.
        if (vin.isNullOrEmpty()) {
            showToast(getString(R.string.str_select_vin_first))
            return
        }
        val ticketNum = this.ticketNum
        if (ticketNum.isNullOrEmpty()) {
            showToast(getString(R.string.str_no_ticket_num))
            return
        }
        // engineCode may still be null if neither the candidate list nor the vehicle info supplied
        // one.
        getPresenter().commitOrder(OrderCommitParams(ticketNum, vin, engineCode))
    }

    override fun showTicketNum(body: TicketNumBean) {
        ticketNum = body.data
        findViewById<TextView>(R.id.tv_ticket_num).text = getString(R.string.str_work_order_num, body.data)
    }

    override fun showVinOrEngineCodes(vinOrEngineCodePara: VinOrEngineCodeListPara) {
        vinCandidates = vinOrEngineCodePara.data
        vinDialog.showVinList(vinOrEngineCodePara)
    }

    override fun showVinInfo(bean: VinBean) {
        val data = bean.data
        findViewById<TextView>(R.id.tv_branch_name).text = data.branchName
        findViewById<TextView>(R.id.tv_car_owner).text = getString(R.string.str_car_owner, data.carOwner)
        findViewById<TextView>(R.id.tv_plate_number).text = getString(R.string.str_plate_number, data.plateNumber)
        // The engine code is filled in only when the search did not give one, so a code from the
        // candidate list takes priority over the vehicle record's.
        if (engineCode.isNullOrEmpty()) {
            engineCode = data.engineCode
            findViewById<TextView>(R.id.tv_engine_code).text = getString(R.string.str_engine_code, data.engineCode)
        }
    }

    override fun showCarFault(bean: CarFaultBean) {
        findViewById<TextView>(R.id.tv_car_fault).text = getString(R.string.str_car_fault_count, bean.data.size)
    }

    /**
     * Only the string "1" counts as locked; any other value shows as unlocked.
     */
    override fun showFinanceLockFlag(body: FinanceLockFlagBeanResponse.FinanceLockFlagBean) {
        findViewById<TextView>(R.id.tv_finance_lock).text = getString(
            if (body.financeLockFlag == "1") R.string.str_finance_locked else R.string.str_finance_unlocked
        )
    }

    override fun showServiceActivities(bean: ServiceActivitiseBean) {
        findViewById<TextView>(R.id.tv_campaigns).text = getString(R.string.str_campaign_count, bean.data.size)
    }

    override fun showCommitOrder(body: CommitOrderBean) {
        showToast(getString(R.string.submit_success))
        // The "pending" key matches WorkOrderPendingFragment's statusCode, but that fragment
        // refreshes on any UpDateWorkOrderListEvent.
        EventBus2.getDefault().post(UpDateWorkOrderListEvent("pending"))
        finish()
    }

    companion object {
        /**
         * A null context starts nothing.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, WorkOrderAddActivity::class.java))
        }
    }
}
