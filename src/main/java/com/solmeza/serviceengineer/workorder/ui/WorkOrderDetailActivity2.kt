/*
 * Shows one service work order and drives its life cycle from a single screen. Detail is loaded
 * through WorkOrderDetailePresenter, and the result callbacks fill the header fields. They also
 * build a fault list: its header holds the trip photo slots and its footer holds the add-fault,
 * tech-support and finish actions. One start button steps workOrderStatus through choosing a trip,
 * leaving, arriving, starting repair and adding repair records, and each presenter callback moves
 * the state and relabels the button. Picker and capture activities return through onActivityResult
 * by request code and edit the chosen row in place. Location fixes feed either a distance
 * calculation or a one-off location upload, and the port service binder is kept told of the
 * UserSession ticket list and the track state.
 */
package com.solmeza.serviceengineer.workorder.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.CompressEngine
import app.util.Logger as LogUtil
import app.base.StatusBarUtils
import app.util.TimeUtil
import app.util.PermissionRationaleHelper as LocationPermissionInterceptor
import app.util.PermissionRationaleHelper as BackgroundLocationInterceptor
import app.util.Logger
import app.base.ApkInstaller
import app.base.CacheManager
import app.base.CustomToast
import app.base.DateUtils
import app.base.AttachmentOpener
import app.base.JsonUtils
import app.base.KeyboardAdjuster
import app.base.MediaTypeUtils
import app.base.NavigationUtils
import app.base.StatusBarUtils as StatusBarHelper
import app.base.UserSession
import app.base.FaultDataSource as FaultImageData
import app.base.ViewUtils
import app.nav.AppUtils
import app.dialog2.RepairMoneyDialog
import app.dialog2.ReassignReasonDialog
import app.dialog2.WorkOrderEngineerDialog
import app.workorder.ServiceView
import event.bus.EventBus2 as EventBusHelper
import app.service.port.PortServiceManager
import app.lifecycle.BackgroundServiceManager
import org.greenrobot.eventbus.Subscribe
import app.track.ReportState
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.UriToFileTransformEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.utils.SandboxTransformUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.basepackage.config.AppConfig
import com.solmeza.serviceengineer.basepackage.utils.LocationUtil
import com.solmeza.serviceengineer.home.ui.WaterMarkNewActivity
import com.solmeza.serviceengineer.home.ui.dialog.OnDialogItemSelectListener
import com.solmeza.serviceengineer.home.ui.dialog.OptionSelectDialog
import com.solmeza.serviceengineer.login.bean.RoleIdentity
import com.solmeza.serviceengineer.repairinstruction.adapter.AnnexAdapter
import com.solmeza.serviceengineer.repairinstruction.bean.ReplayAttachments
import com.solmeza.serviceengineer.repairinstruction.bean.UpLoadOutImgBean
import com.solmeza.serviceengineer.repairinstruction.ui.PlayVideoActivity
import com.solmeza.serviceengineer.report.MaintRequestEntity
import com.solmeza.serviceengineer.report.OnProcessListener
import com.solmeza.serviceengineer.report.PortDataCallback
import com.solmeza.serviceengineer.report.ProcessUtils
import com.solmeza.serviceengineer.techsupport.adapter.CommonImgAdapter
import com.solmeza.serviceengineer.techsupport.adapter.UpLoadOutImgAdapter
import com.solmeza.serviceengineer.techsupport.ui.AddTechSupportActivity
import com.solmeza.serviceengineer.widget.OnActivityCreateListener
import com.solmeza.serviceengineer.widget.SelectActivityDialog
import com.solmeza.serviceengineer.workorder.adapter.FaultAdapter
import com.solmeza.serviceengineer.workorder.adapter.ServiceActivityAdapter
import com.solmeza.serviceengineer.workorder.bean.CalculateDistanceBean
import com.solmeza.serviceengineer.workorder.bean.Campaigns
import com.solmeza.serviceengineer.workorder.bean.CalculateDistanceParm
import com.solmeza.serviceengineer.workorder.bean.CampaingnFaultBean
import com.solmeza.serviceengineer.workorder.bean.FaultCodeBean
import com.solmeza.serviceengineer.workorder.bean.FaultInfoBean
import com.solmeza.serviceengineer.workorder.bean.FaultPrincipal
import com.solmeza.serviceengineer.workorder.bean.FaultPrincipalBean
import com.solmeza.serviceengineer.workorder.bean.FaultTypeBean
import com.solmeza.serviceengineer.workorder.bean.FinanceLockFlagBeanResponse
import com.solmeza.serviceengineer.workorder.bean.GenetatorFault
import com.solmeza.serviceengineer.workorder.bean.GenetatorFaultParms
import com.solmeza.serviceengineer.workorder.bean.LocationBean
import com.solmeza.serviceengineer.workorder.bean.RepairInfoSelects
import com.solmeza.serviceengineer.workorder.bean.SaveFaultParams
import com.solmeza.serviceengineer.workorder.bean.ServiceActivityBean
import com.solmeza.serviceengineer.workorder.bean.SupplierBean
import com.solmeza.serviceengineer.workorder.bean.UpDateWorkOrderListEvent
import com.solmeza.serviceengineer.workorder.bean.UpRepaireData
import com.solmeza.serviceengineer.workorder.bean.WorkFinishParams
import com.solmeza.serviceengineer.workorder.bean.WorkOrderDetaileBean
import com.solmeza.serviceengineer.workorder.bean.WorkOrderStatue
import com.solmeza.serviceengineer.workorder.presenter.WorkOrderDetailePresenter
import com.solmeza.serviceengineer.workorder.ui.dialog.ImageOrVideoDialog
import com.solmeza.serviceengineer.workorder.ui.dialog.MaintenanceConfirmDialog
import com.solmeza.serviceengineer.workorder.ui.dialog.SelectOutSideDialog
import permission.PermissionRequester
import permission.PermissionCallback
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Implements ServiceView so the presenter can push results back, View.OnClickListener for the
 * manager buttons routed through onClick, and AMapLocationListener so the LocationUtil built with
 * this as listener delivers fixes to onLocationChanged.
 */
class WorkOrderDetailActivity2 : BaseMvpActivity<ServiceView, WorkOrderDetailePresenter>(),
    ServiceView, View.OnClickListener, AMapLocationListener {
    /**
     * Kept in a field so onDestroy can unregister the same instance; it stays null unless
     * showDoingView ran, and onDestroy's let skips it then.
     */
    private var adapterDataObserver: RecyclerView.AdapterDataObserver? = null
    /**
     * The row whose repair photos are being edited; request code 11 writes the returned attachment
     * group into this object, so it must still point at the row that opened RepairePhotoActivity2.
     */
    var selectedFaultBean: FaultInfoBean? = null
    /**
     * The row targeted by the principal, fault code, supplier and repair-times pickers; it is set
     * on every child click that passes the done and branch checks, and results 13, 21 and 31 edit
     * whatever it points to at return time.
     */
    var updateBean: FaultInfoBean? = null
    private var locationUtil: LocationUtil? = null
    var goOutLayout: LinearLayout? = null
        private set
    private var outPhotoAddress: TextView? = null
    private var outDistance: TextView? = null
    private var faultPhotoAddress: TextView? = null
    private var faultDistance: TextView? = null
    /**
     * Running counter that gives each fault attachment an id in showWorkOrderDetail; it is never
     * reset, so a second detail load continues numbering from where the first stopped.
     */
    private var nextAttachmentId = 0L
    private var outImgDisposable: Disposable? = null
    private var faultPrincipalDisposable: Disposable? = null
    /**
     * Last fix with error code 0; showDistance only writes the photo address and distances when
     * this is non-null.
     */
    private var currentLocation: AMapLocation? = null
    /**
     * Built from each successful fix; its ticketId is filled in just before calculateDistance is
     * called.
     */
    private var distanceParm: CalculateDistanceParm? = null
    private var locationBean: LocationBean? = null

    /**
     * Created on first access; showDoingView and showDoneView both attach it to rv_fault_info, and
     * the click handler reads ticket fields that are only set after the detail load.
     */
    val faultAdapter by lazy {
        FaultAdapter(this).apply {
            // Done orders are read-only and every picker needs a branch code, so these two guards
            // run before updateBean is changed.
            setOnItemChildClickListener { _, view, position ->
                if (orderType == "done") {
                    return@setOnItemChildClickListener
                }
                if (branchCode.isNullOrEmpty()) {
                    AppUtils.showToast(this@WorkOrderDetailActivity2, getString(R.string.lack_bran_no_search))
                    return@setOnItemChildClickListener
                }
                updateBean = getItem(position)
                // Read once from the clicked row; campaign rows use it to block principal changes
                // and the repair-times request sends it to the server.
                val maintainType = updateBean?.maintainType
                when (view.id) {
                    // The fault code picker is filtered by faultPrincipalCode, so a principal must
                    // be chosen first; the pick returns as request code 21.
                    R.id.fl_fault_code, R.id.tv_fault_code -> {
                        val faultPrincipalCode = updateBean?.faultPrincipalCode
                        if (faultPrincipalCode.isNullOrEmpty()) {
                            AppUtils.showToast(this@WorkOrderDetailActivity2, getString(R.string.selec_principal_first))
                            return@setOnItemChildClickListener
                        }
                        val payload = Intent(this@WorkOrderDetailActivity2, SelectFaultCodeActivity::class.java)
                        payload.putExtra("faultPrincipalCode", faultPrincipalCode)
                        startActivityForResult(payload, 21)
                    }
                    // Principal choice needs the enabled mileage or hour field filled and a VIN;
                    // all inputs travel to SelectFaultPrincipalActivity and the pick returns as
                    // request code 13.
                    R.id.fl_fault_principal, R.id.tv_fault_principal -> {
                        if ("CAMPAIGN" == maintainType) {
                            AppUtils.showToast(this@WorkOrderDetailActivity2, getString(R.string.service_not_change_fault))
                            return@setOnItemChildClickListener
                        }
                        val mileage = findViewById<EditText>(R.id.et_mileage2).text.toString().trim()
                        val carWorkTime = findViewById<EditText>(R.id.et_car_work_time).text.toString().trim()
                        val errorMessage = validateMileageAndHours(mileage, carWorkTime)
                        if (errorMessage.isNotEmpty()) {
                            AppUtils.showToast(this@WorkOrderDetailActivity2, errorMessage)
                            return@setOnItemChildClickListener
                        }
                        if (vin.isNullOrEmpty()) {
                            AppUtils.showToast(this@WorkOrderDetailActivity2, getString(R.string.lack_vin_selldate))
                            return@setOnItemChildClickListener
                        }
                        val payload = Intent(this@WorkOrderDetailActivity2, SelectFaultPrincipalActivity::class.java)
                            .apply {
                                putExtra("branch", branchCode)
                                putExtra("vin", vin)
                                putExtra("sellDate", sellDate)
                                putExtra("maintainType", maintainType)
                                putExtra("mileage", mileage)
                                putExtra("carWorkTime", carWorkTime)
                                putExtra("ticketId", ticketId)
                            }
                        startActivityForResult(payload, 13)
                    }
                    // Supplier choice is also keyed on the row's principal code and VIN; the pick
                    // returns as request code 31.
                    R.id.fl_supplier -> {
                        val faultPrincipalCode = updateBean?.faultPrincipalCode
                        if (faultPrincipalCode.isNullOrEmpty()) {
                            AppUtils.showToast(this@WorkOrderDetailActivity2, getString(R.string.selec_principal_first))
                            return@setOnItemChildClickListener
                        }
                        val payload = Intent(this@WorkOrderDetailActivity2, SelectSupplierActivity::class.java).apply {
                            putExtra("branch", branchCode)
                            putExtra("faultPrincipalCode", faultPrincipalCode)
                            putExtra("vin", vin)
                        }
                        startActivityForResult(payload, 31)
                    }
                    R.id.ll_repair_times -> {
                        Logger.d("TAG", "$selectedPosition,pos=$position")
                        // Clicking the same row again reuses the cached options dialog instead of
                        // asking the server. Example: row 2 is clicked, showGeneratorFaultInfo
                        // stores selectedPosition 2 and the dialog, a second click on row 2 only
                        // reshows it, and a click on row 3 loads again.
                        if (selectedPosition == position && optionDialog != null) {
                            optionDialog?.show()
                            return@setOnItemChildClickListener
                        }
                        val mileage = findViewById<EditText>(R.id.et_mileage2).text.toString().trim()
                        val carWorkTime = findViewById<EditText>(R.id.et_car_work_time).text.toString().trim()
                        // Built from the current field text rather than saved values, so edits to
                        // mileage or hours change the options offered; the last argument here is
                        // "2", while FaultTypeSelectListener passes "1".
                        val parms = GenetatorFaultParms(
                            mileage,
                            carWorkTime,
                            updateBean?.maintainType,
                            sellDate,
                            ticketId,
                            vin,
                            "2"
                        )
                        presenter?.loadGeneratorFaultWithInfo(parms, position, getItem(position))
                    }
                }
            }
            // Remembers the row so the photo screen's result (request code 11) can be written back
            // to it; orderType is passed along with the row id and its current attachment group.
            setOnFaultImageListener { bean: FaultInfoBean ->
                selectedFaultBean = bean
                RepairePhotoActivity2.start(this@WorkOrderDetailActivity2, orderType, bean.id, UpRepaireData(bean.maintainAttachmentGroup), "WorkOrder")
            }
        }
    }

    /**
     * Created on the first finish click; its confirm callback hands the entered amount to
     * submitWorkFinish, which does its own mileage and hour check before saving.
     */
    val moneyDialog by lazy {
        RepairMoneyDialog(this).apply {
            showMoneyLayout()
            setOnConfirmListener { _ ->
                submitWorkFinish(getMoney())
            }
        }
    }
    /**
     * Taken from the detail's id in showWorkOrderDetail; it is null before that load returns, and
     * every action wrapped in ticketId?.let quietly does nothing until then.
     */
    var ticketId: String? = null
        private set
    var vin: String? = null
        private set
    /**
     * Id from the launching intent, used to load the detail, in reassignment dialogs and on each
     * saved fault row.
     */
    private var workOrderId = ""
    private var priorityLevel: String? = null
    /**
     * True when the order involves a trip; it decides the button states, whether the trip header
     * is shown, and is copied into every new fault row.
     */
    var goOut = false
        private set
    var branchCode: String? = null
        private set
    var sellDate: String? = null
        private set
    /**
     * Set once a trip distance exists, either from the server detail or from showDistance; while
     * false, each finished photo upload starts a location fix. Tapping slot 0 resets it so that a
     * retake is measured again.
     */
    var distanceCalculated = false
    private var saveDisposable: Disposable? = null
    /**
     * One of "pending", "doing" or "done" from the intent; applyStatusUi and loadFaultPrincipals
     * branch on it, and onClick switches it to "doing" after an engineer is assigned.
     */
    var orderType: String = ""
    private var portServiceManager: PortServiceManager? = PortServiceManager.getInstance()
    /**
     * Slot index of the last tapped trip photo; the upload result and dismissDialog both write to
     * this slot, so it must not change between the tap and the upload callback.
     */
    var currentPosition = 0
    var vehiclesFlag = false
        private set
    var vipMileFlag = false
        private set
    /**
     * When true, the next fix is uploaded as a single location point instead of feeding a distance
     * calculation; handleRepairAction sets it when the last active ticket closes, and
     * onLocationChanged clears it after use.
     */
    private var locatingOnly = false
    /**
     * Sandbox copy path set by the video capture engine; request code 84 prefers it over the paths
     * carried by the picked media.
     */
    var photoPath: String = ""
    /**
     * Attachment type code of the empty slot that was tapped; it goes to the watermark camera and
     * is reused to tag the video upload.
     */
    var nameCode: String = ""
    /**
     * Last track state pushed to the port binder; it moves to START on departure, STANDBY on task
     * start and STOP when no tickets remain.
     */
    private var trackStatus = "1"

    /**
     * Decides what the start button does in handleRepairAction; showWorkOrderDetail and the
     * presenter result callbacks move it forward.
     */
    private var workOrderStatus: WorkOrderStatue = WorkOrderStatue.IS_GO_OUT

    private val imageOrVideoDialog by lazy {
        ImageOrVideoDialog(this)
    }
    /**
     * Options come from vehiclesFlag and vipMileFlag when the dialog is first used, so later
     * changes to those flags do not rebuild it; showRepairTypeDialog needs a VIN, which is set in
     * the same detail callback as the flags.
     */
    val repairTypeDialog by lazy {
        OptionSelectDialog(
            this,
            getString(R.string.selec_repaire_type),
            FaultImageData.getFaultTypes(vehiclesFlag, vipMileFlag),
            null
        ).apply {
            setOnOptionSelectListener(FaultTypeSelectListener(this@WorkOrderDetailActivity2))
        }
    }

    /**
     * Tapping an item opens a viewer over the full fault image list, starting from the tapped
     * item.
     */
    val commonImgAdapter by lazy {
        CommonImgAdapter().apply {
            setOnItemClickListener { _, _, position ->
                val item = getItem(position)
                val mediaList = data
                AttachmentOpener.createReplayViewer(this@WorkOrderDetailActivity2, item, mediaList).show()
            }
        }
    }

    /**
     * Downloads the tapped document, saved under its name joined to its suffix by a dot; null
     * items are ignored.
     */
    val annexAdapter by lazy {
        AnnexAdapter().apply {
            setOnItemChildClickListener { _, _, position ->
                val item = getItem(position)
                if (item == null) return@setOnItemChildClickListener
                presenter?.downloadFile(item.attachmentUrl, "${item.name}.${item.attachmentSuffix}")
            }
        }
    }

    /**
     * A chosen campaign opens CreateServiceActivity through CampaignCreateListener.
     */
    val selectActivityDialog by lazy {
        SelectActivityDialog(this).apply {
            setOnActivitySelectListener(CampaignCreateListener(this@WorkOrderDetailActivity2))
        }
    }

    val serviceActivityAdapter by lazy { ServiceActivityAdapter() }

    /**
     * Row whose repair-times options are cached in optionDialog; it is only set by
     * showGeneratorFaultInfo.
     */
    var selectedPosition = 0
        private set
    /**
     * Drives the trip photo grid in the fault list header; tapping a slot either deletes, views,
     * plays, opens the track map, or, for an empty slot on a doing order, starts a photo or video
     * capture.
     */
    val upLoadOutImgAdapter by lazy {
        UpLoadOutImgAdapter().apply {
            setOnItemChildClickListener { _, view, position ->
                currentPosition = position
                val item = getItem(position)
                when (view.id) {
                    R.id.iv_upload_item_delete -> {
                        presenter?.deleteAttachment(item.attachmentId)
                    }
                    R.id.imgeSimpleDraweeView -> {
                        // Slot 0 feeds the distance, so retaking it clears the flag and the next
                        // successful upload measures again.
                        if (position == 0) {
                            distanceCalculated = false
                        }
                        when {
                            // The slot with this literal name shows the recorded trip on
                            // LocationMapActivity for this ticket instead of holding a photo.
                            item.name == "外出轨迹" -> {
                                val payload = Bundle().apply {
                                    putString("ticketId", ticketId)
                                }
                                AppUtils.startActivityWithBundle(
                                    this@WorkOrderDetailActivity2,
                                    payload,
                                    LocationMapActivity::class.java
                                )
                            }
                            // Empty slots only start a capture on doing orders; nameCode is saved
                            // so the result knows which slot type to upload.
                            item.imgUrl.isNullOrEmpty() -> {
                                if (orderType == "doing") {
                                    nameCode = item.nameCode
                                    imageOrVideoDialog?.show()
                                }
                            }
                            item.video -> {
                                PlayVideoActivity.start(this@WorkOrderDetailActivity2, item.imgUrl)
                            }
                            else -> {
                                AttachmentOpener.createOutImgViewer(
                                    this@WorkOrderDetailActivity2,
                                    item,
                                    mutableListOf(item)
                                ).show()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_work_order_detail2

    override fun createPresenter(): WorkOrderDetailePresenter =
        WorkOrderDetailePresenter()

    override fun getContext(): Context = this

    override fun initStatusBar() {
        StatusBarHelper.setTransparent(this, null)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Reads workordertype before applyStatusUi because that method lays out the screen by
     * orderType; the toolbar is padded by the status bar height since initStatusBar makes the bar
     * transparent.
     */
    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
        findViewById<ConstraintLayout>(R.id.cl_tool_bar).setPadding(
            0,
            statusBarHeight,
            0,
            0
        )
        // Attached here and detached in onDestroy.
        scrollHelper.attach()
        locationUtil = LocationUtil(this, this)
        intent?.let {
            workOrderId = it.getStringExtra("workorderid") ?: ""
            orderType = it.getStringExtra("workordertype") ?: ""
        }
        initToolbar()
        applyStatusUi()
        initRecyclerViews()
        requestBackgroundLocation()
        // Photo capture goes through the watermark camera (request code 41), and video goes to the
        // picture selector with request code 84.
        imageOrVideoDialog?.setOnPhotoClickListener {
            openWaterMarkActivity()
        }
        imageOrVideoDialog?.setOnVideoClickListener {
            openVideoRecorder(84)
        }
    }

    /**
     * The detail load ends in showWorkOrderDetail, which fills ticketId, vin and the flags that
     * most actions need.
     */
    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        presenter?.loadWorkOrderDetail(workOrderId, false)
        // the trip tracker is bound before the steps hand it the ticket
        BackgroundServiceManager.manageService(applicationContext, true)
    }

    private fun initToolbar() {
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.work_order_detail)
    }

    /**
     * An identity exactly equal to SOLMEZA gets the read-only manager layout. For any other
     * identity, pending orders show the manager bar where only identities containing FACILITATOR
     * see the assign button, doing orders get the editable list, and done orders get the read-only
     * list.
     */
    private fun applyStatusUi() {
        if(AppConfig.currentIdentity()==RoleIdentity.SOLMEZA.name){
            showManagerView()
        }else {
            when (orderType) {
                "pending" -> {
                    val managerControlLl = findViewById<LinearLayout>(R.id.manager_control_ll)
                    managerControlLl?.visibility=View.VISIBLE
                    findViewById<QMUIAlphaImageButton>(R.id.manager_order_iv).setOnClickListener(this)
                    findViewById<LinearLayout>(R.id.ll_mileage_work_time).visibility = View.GONE
                    findViewById<QMUIAlphaImageButton>(R.id.manager_change_iv).visibility =
                        View.GONE
                    when {
                        AppConfig.currentIdentity().contains(RoleIdentity.SOLMEZA.name)-> {
                            findViewById<QMUIAlphaImageButton>(R.id.manager_order_iv).visibility =
                                View.GONE
                        }

                        AppConfig.currentIdentity().contains(RoleIdentity.FACILITATOR.name) -> {
                            findViewById<QMUIAlphaImageButton>(R.id.manager_order_iv).visibility =
                                View.VISIBLE
                        }

                        AppConfig.currentIdentity().contains(RoleIdentity.ENGINEER.name) -> {
                            findViewById<QMUIAlphaImageButton>(R.id.manager_order_iv).visibility =
                                View.GONE
                        }

                        else -> {
                        findViewById<QMUIAlphaImageButton>(R.id.manager_order_iv).visibility =
                            View.GONE
                        }
                    }
                }

                "done" -> {
                    showDoneView()
                }

                "doing" -> {
                    showDoingView()
                }
            }
        }
    }

    /**
     * Builds the editable list: a trip header with photo slots, a footer with the add, support and
     * finish actions, and an observer that swaps in the empty view when there are no rows.
     */
    private fun showDoingView() {
        val managerControlLl = findViewById<LinearLayout>(R.id.manager_control_ll)
        managerControlLl?.visibility=View.GONE
        findViewById<LinearLayout>(R.id.ll_mileage_work_time).visibility = View.VISIBLE
        findViewById<QMUIRoundButton>(R.id.btn_start_repair).setOnClickListener { view ->
            handleRepairAction(view)
        }
        // Facilitators can reassign from the toolbar icon, but only once a VIN is loaded; a
        // successful reassignment refreshes the list screen and closes this one.
        if(AppConfig.currentIdentity().contains(RoleIdentity.FACILITATOR.name)) {
            findViewById<ImageView>(R.id.iv_right1).setImageResource(R.mipmap.ic_order_change)
            findViewById<ImageView>(R.id.iv_right1).setOnClickListener { view ->
                if (vin.isNullOrEmpty()) {
                    AppUtils.showToast(this,"缺少信息")
                }
                else {
                    val reassignReasonDialog = ReassignReasonDialog(this).apply {
                        successCallback = {
                            AppUtils.showToast(this@WorkOrderDetailActivity2,getString(R.string.change_order_success))
                            EventBusHelper.getDefault().post(UpDateWorkOrderListEvent(orderType))
                            finish()
                        }
                    }
                    reassignReasonDialog.setTickId(workOrderId)
                    reassignReasonDialog.show() }

            }
        }
        val rvFaultInfo = findViewById<RecyclerView>(R.id.rv_fault_info)
        rvFaultInfo.visibility = View.VISIBLE
        rvFaultInfo.layoutManager = LinearLayoutManager(this)
        rvFaultInfo.adapter = faultAdapter
        rvFaultInfo.isNestedScrollingEnabled = false

        // Inflated with attachToRoot false so the adapter can own header and footer as list items.
        val headerView = LayoutInflater.from(this).inflate(R.layout.go_out_header, rvFaultInfo, false)
        val footerView = LayoutInflater.from(this).inflate(R.layout.fault_info_footer, rvFaultInfo, false)

        goOutLayout = headerView.findViewById(R.id.ll_go_out)
        outPhotoAddress = headerView.findViewById(R.id.tv_out_photo_address)
        outDistance = headerView.findViewById(R.id.tv_out_distance)
        faultPhotoAddress = headerView.findViewById(R.id.tv_fault_photo_address)
        faultDistance = headerView.findViewById(R.id.tv_fault_distance)

        val rvGoOutImage = headerView.findViewById<RecyclerView>(R.id.rv_go_out_image)
        rvGoOutImage.layoutManager = GridLayoutManager(ViewUtils.findActivity(rvGoOutImage), 2)
        rvGoOutImage.adapter = upLoadOutImgAdapter

        footerView.findViewById<QMUIAlphaTextView>(R.id.qtv_add_fault_info).setOnClickListener {
            showRepairTypeDialog()
        }
        footerView.findViewById<QMUIRoundButton>(R.id.engineer_support_iv).setOnClickListener {
            openTechSupport(it)
        }
        footerView.findViewById<QMUIRoundButton>(R.id.engineer_finish_iv).setOnClickListener {
            onEngineerFinishClick(it)
        }

        // Only onChanged is overridden, so only full data change notifications toggle the empty
        // view, the toolbar icon for facilitators, and the trip layout when goOut is set.
        adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                if (faultAdapter.data.isNotEmpty()) {
                    if (findViewById<View>(R.id.fl_empty_view).visibility == View.VISIBLE) {
                        findViewById<View>(R.id.fl_empty_view).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_right1).visibility = View.GONE
                    }
                    if (goOut && goOutLayout != null && goOutLayout?.visibility != View.VISIBLE) {
                        goOutLayout?.visibility = View.VISIBLE
                    }
                } else if (findViewById<View>(R.id.fl_empty_view).visibility != View.VISIBLE) {
                    findViewById<View>(R.id.fl_empty_view).visibility = View.VISIBLE
                    if(AppConfig.currentIdentity().contains(RoleIdentity.FACILITATOR.name)) {
                        findViewById<ImageView>(R.id.iv_right1).visibility = View.VISIBLE
                    }
                }
            }
        }
        // Registered before the first setList so the initial data triggers it;
        // headerWithEmptyEnable keeps the trip header visible while the empty view is shown.
        faultAdapter.registerAdapterDataObserver(adapterDataObserver!!)
        faultAdapter.setFooterView(footerView)
        faultAdapter.setHeaderView(headerView)
        faultAdapter.setEmptyView(R.layout.fault_info_empty_view)
        faultAdapter.headerWithEmptyEnable = true
    }

    /**
     * Read-only layout: both inputs are disabled so validateMileageAndHours always passes, and
     * only the trip header is added, so there are no add or finish actions.
     */
    private fun showDoneView() {
        val managerControlLl = findViewById<LinearLayout>(R.id.manager_control_ll)
        managerControlLl?.visibility=View.GONE
        findViewById<EditText>(R.id.et_mileage2).apply {
            background = null
            isEnabled = false
            hint = ""
        }
        findViewById<EditText>(R.id.et_car_work_time).apply {
            background = null
            isEnabled = false
            hint = ""
        }
        val rvFaultInfo = findViewById<RecyclerView>(R.id.rv_fault_info)
        rvFaultInfo.visibility = View.VISIBLE
        rvFaultInfo.layoutManager = LinearLayoutManager(this)
        rvFaultInfo.adapter = faultAdapter
        rvFaultInfo.isNestedScrollingEnabled = false

        val headerView = LayoutInflater.from(this).inflate(R.layout.go_out_header, rvFaultInfo, false)
        goOutLayout = headerView.findViewById(R.id.ll_go_out)
        outPhotoAddress = headerView.findViewById(R.id.tv_out_photo_address)
        outDistance = headerView.findViewById(R.id.tv_out_distance)
        faultPhotoAddress = headerView.findViewById(R.id.tv_fault_photo_address)
        faultDistance = headerView.findViewById(R.id.tv_fault_distance)

        val rvGoOutImage = headerView.findViewById<RecyclerView>(R.id.rv_go_out_image)
        rvGoOutImage.layoutManager = GridLayoutManager(ViewUtils.findActivity(rvGoOutImage), 2)
        rvGoOutImage.adapter = upLoadOutImgAdapter
        faultAdapter.setHeaderView(headerView)
    }

    /**
     * Manager layout disables both inputs and sets up no fault list.
     */
    fun showManagerView() {
        val managerControlLl = findViewById<LinearLayout>(R.id.manager_control_ll)
        managerControlLl?.visibility=View.GONE
        findViewById<EditText>(R.id.et_mileage2).apply {
            background = null
            isEnabled = false
            hint = ""
        }
        findViewById<EditText>(R.id.et_car_work_time).apply {
            background = null
            isEnabled = false
            hint = ""
        }
    }

    private fun initRecyclerViews() {
        findViewById<RecyclerView>(R.id.dec_image_recyclerview).apply {
            layoutManager = LinearLayoutManager(this@WorkOrderDetailActivity2).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = commonImgAdapter
        }
        findViewById<RecyclerView>(R.id.rv_question_annex).apply {
            layoutManager = LinearLayoutManager(this@WorkOrderDetailActivity2)
            adapter = annexAdapter
        }
    }

    /**
     * Wraps the page's NestedScrollView; it is first used in initView.
     */
    val scrollHelper by lazy {
        KeyboardAdjuster(this, findViewById<NestedScrollView>(R.id.nest_scorllview))
    }

    /**
     * Maps each row to SaveFaultParams in list order and stamps workOrderId on each one; an empty
     * list gives empty params.
     */
    private fun buildSaveParams(data: List<FaultInfoBean>): List<SaveFaultParams> {
        val params = mutableListOf<SaveFaultParams>()
        data.forEach {
            params.add(
                SaveFaultParams(
                    it.faultModeCode,
                    it.faultModeDescription,
                    it.faultPrincipalCode,
                    it.faultPrincipalDrawing,
                    it.faultPrincipalName,
                    it.id,
                    it.maintainType,
                    it.repairType,
                    it.repairTypeName,
                    it.supplierCode,
                    it.supplierName,
                    workOrderId,
                    it.refApplyOuter,
                    it.remark,
                    it.seqno,
                    it.repairDescription,
                    it.supplierRepairType,
                    it.campaignId
                )
            )
        }
        return params
    }

    /**
     * Wraps the fields into WorkFinishParams and sends them through the presenter of the activity
     * passed as it.
     */
    private fun sendWorkFinishParams(
        mileage: String,
        carWorkTime: String,
        thisRun: String,
        money: String,
        it: WorkOrderDetailActivity2,
        list: List<SaveFaultParams>
    ) {
        val params = WorkFinishParams(mileage, carWorkTime, thisRun, money, list)
        Logger.d("debug", "执行次数")
        it.presenter?.finishWorkOrder(params)
    }

    private fun printSaveError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    /**
     * Runs on the io thread from loadFaultPrincipals; it picks the maintenance image set for
     * GENERAL_REPAIR and the fault image set otherwise. It then fills each template's attachments
     * from the JSON array stored under that template's faultCode.
     */
    private fun buildFaultInfo(principal: FaultPrincipal, flag: Boolean): FaultInfoBean {

        Logger.d("TAG", "pareseJson" + Thread.currentThread().name)
        val fileList =
            if ("GENERAL_REPAIR" == principal.maintainType) FaultImageData.getMaintenanceImages() else FaultImageData.getFaultImages()
        fileList.forEach {
            val asJsonArray = principal.maintainAttachmentGroup.getAsJsonArray(it.faultCode)
            Logger.print("asJsonArray$asJsonArray")
            it.attachmentUrl = JsonUtils.toList(asJsonArray, ReplayAttachments::class.java)
        }

        // The flag becomes the row's editable state: loadFaultPrincipals passes true for doing
        // orders and false for done ones; a null partsRemark becomes an empty remark.
        return FaultInfoBean(
            principal.id,
            principal.maintainType,
            principal.maintainTypeName,
            flag,
            fileList,
            false,
            principal.refApplyOuter,
            goOut,
            principal.partsRemark ?: "",
            principal.repairType,
            principal.repairTypeName,
            principal.faultModeCode,
            principal.faultModeDescription,
            principal.faultPrincipalCode,
            principal.faultPrincipalName,
            principal.faultPrincipalDrawing,
            principal.supplierCode,
            principal.supplierName,
            principal.repairDescription,
            principal.seqno,
            principal.supplierRepairType,
            principal.campaignId,
            principal.campaignName
        )
    }

    private fun printThrowable(it: Throwable) {
        it.printStackTrace()
    }

    private fun updateFaultList(it: WorkOrderDetailActivity2, it2: List<FaultInfoBean>) {
        it.faultAdapter.setList(it2)
    }

    /**
     * One button, five steps. IS_GO_OUT asks whether a trip is needed, NOW_GO starts tracking,
     * ARRIVED closes the ticket's trip, START_REPAIR begins work (asking first for VIP mileage),
     * and ADD_REPAIR_HISTORY adds fault rows. The presenter callbacks move to the next step.
     */
    private fun handleRepairAction(view: View) {
        when (workOrderStatus) {
            WorkOrderStatue.IS_GO_OUT -> {
                showOutSideDialog()
            }
            WorkOrderStatue.NOW_GO -> {
                // Departure adds the ticket to the shared recent list, pushes that list to the
                // port binder, listens for port events and sets the track state to START.
                ticketId?.let {
                    presenter?.confirmTicket(it)
                    UserSession.instance.apply {
                        recentItems?.add(it)
                        recentItems?.let {
                            portServiceManager?.getPortBinder()?.setOrderList(it)
                        }
                    }
                    registerPortListener()
                    trackStatus = ReportState.START.value
                    portServiceManager?.getPortBinder()?.setCurrentState(trackStatus)
                }
            }
            WorkOrderStatue.ARRIVED -> {
                // Arrival removes the ticket; when no tickets remain, tracking stops and one last
                // fix is taken with locatingOnly set, so onLocationChanged uploads it as a
                // location point. Otherwise the shorter list goes to the binder.
                ticketId?.let {
                    presenter?.closeTicket(it)
                    UserSession.instance.apply {
                        recentItems?.remove(it)
                    }

                    if (UserSession.instance.recentItems!!.size == 0) {
                        trackStatus = ReportState.STOP.value
                        portServiceManager?.getPortBinder()?.setCurrentState(trackStatus)
                        locatingOnly = true
                        // Falls back to building a LocationUtil when the safe call yields null, as
                        // it does before any LocationUtil exists.
                        locationUtil?.startLocation() ?: run {
                            locationUtil = LocationUtil(this@WorkOrderDetailActivity2, this@WorkOrderDetailActivity2)
                            locationUtil?.startLocation()
                        }

                    } else {
                        portServiceManager?.getPortBinder()?.setOrderList(UserSession.instance.recentItems)
                    }
                }
            }
            WorkOrderStatue.START_REPAIR -> {
                // VIP mileage orders must confirm in MaintenanceConfirmDialog before receiveTicket
                // is sent.
                if (vipMileFlag) {
                    showMaintenanceConfirm()
                } else {
                    ticketId?.let {
                        presenter?.receiveTicket(it)
                    }
                }
            }
            WorkOrderStatue.ADD_REPAIR_HISTORY -> showRepairTypeDialog()
        }
    }

    fun registerPortListener() {
        portServiceManager?.getPortBinder()?.initPortServiceManager(
            PortDataListenerImpl()
        )
    }

    /**
     * The chosen flag goes to updateTicketStatus; showBaseResponseStatus then sets the next step
     * from it.
     */
    private fun showOutSideDialog() {
        SelectOutSideDialog(this).apply {
            setOnGoOutSelectListener { flag ->
                ticketId?.let { presenter?.updateTicketStatus(it,flag) }
            }
        }.show()
    }

    private fun showMaintenanceConfirm() {
        val maintenanceConfirmDialog = MaintenanceConfirmDialog(this).apply {
            setOnConfirmListener { flag ->
                if (flag) {
                    ticketId?.let { presenter?.receiveTicket(it) }
                }
            }
        }
        maintenanceConfirmDialog.show()
    }

    /**
     * Adding a fault needs a VIN and the enabled mileage or hour field, because
     * FaultTypeSelectListener sends both to the server.
     */
    fun showRepairTypeDialog() {
        if (vin.isNullOrEmpty()) {
            AppUtils.showToast(this, getString(R.string.lack_vin_code))
            return
        }
        val mileage = findViewById<EditText>(R.id.et_mileage2).text.toString().trim()
        val carWorkTime = findViewById<EditText>(R.id.et_car_work_time).text.toString().trim()
        val errorMessage = validateMileageAndHours(mileage, carWorkTime)
        if (errorMessage.isEmpty()) {
            repairTypeDialog.show()
        } else {
            AppUtils.showToast(this, errorMessage)
        }
    }

    /**
     * Only enabled fields are required, so the branch code decides which one is asked for, and
     * done or manager layouts always pass. Example: a non-agricultural order with empty mileage
     * returns the input_mileage message, while its disabled hour field is never checked.
     */
    fun validateMileageAndHours(mileage: String, carWorkTime: String): String {
        val mileageEnabled = findViewById<EditText>(R.id.et_mileage2).isEnabled
        if (mileageEnabled && mileage.length == 0) {
            return getString(R.string.input_mileage)
        }
        val carTimeEnabled = findViewById<EditText>(R.id.et_car_work_time).isEnabled
        if (carTimeEnabled && carWorkTime.length == 0) {
            return getString(R.string.input_work_hour)
        }
        return ""
    }

    /**
     * Lists only installed navigation apps; with none installed it shows a toast and returns
     * without a sheet.
     */
    fun showNavDialog(dlat: String, dlon: String, addressName: String) {
        val availableNavigators = NavigationUtils.installedNavApps(this)
        if (availableNavigators.isEmpty()) {
            AppUtils.showToast(this, getString(R.string.no_have_navapp))
            return
        }

        val builder = QMUIBottomSheet.BottomListSheetBuilder(this)
        availableNavigators.forEach { navApp ->
            builder.addItem(navApp)
        }

        builder.setOnSheetItemClickListener { dialog, itemView, position, tag ->
            openNavApp(dlat, dlon, addressName, this, dialog, itemView, position, tag)
        }
            .setAddCancelBtn(true)
            .setAllowDrag(true)
            .build()
            .show()
    }

    /**
     * The item tag is matched against three app-name literals to call openAmap, openBaidu or
     * openTencent; an unmatched tag opens nothing, but the sheet is still dismissed.
     */
    private fun openNavApp(dlat: String, dlon: String, addressName: String, activity: Activity, sheet: QMUIBottomSheet, view: View?, which: Int, tag: String) {
        when {
            tag.contains("高德") -> {
                NavigationUtils.openAmap(dlat, dlon, addressName, activity)
            }
            tag.contains("百度") -> {
                NavigationUtils.openBaidu(dlat, dlon, addressName, activity)
            }
            tag.contains("腾讯") -> {
                NavigationUtils.openTencent(dlat, dlon, addressName, activity)
            }
        }
        sheet.dismiss()
    }

    /**
     * Validates first, then snapshots faultAdapter.data at call time, maps it off the main thread
     * and sends the finish request on the main thread. Each call replaces saveDisposable, and
     * showEmpty closes the screen on success.
     */
    fun submitWorkFinish(money: String) {
        val mileage = findViewById<EditText>(R.id.et_mileage2).text.toString().trim()
        val carWorkTime = findViewById<EditText>(R.id.et_car_work_time).text.toString().trim()

        val errorMessage = validateMileageAndHours(mileage, carWorkTime)
        if (errorMessage.isEmpty()) {
            ticketId?.let { thisRun ->
                saveDisposable = Observable.just(faultAdapter.data)
                    .map { data -> buildSaveParams(data) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ list ->
                         sendWorkFinishParams(mileage, carWorkTime, thisRun, money, this@WorkOrderDetailActivity2, list)
                    }, { throwable ->
                         printSaveError(throwable)
                    })
            }
        } else {
            AppUtils.showToast(this, errorMessage)
        }
    }

    /**
     * Both paths launch the watermark camera with the same nameCode and request code 41; without
     * location permission the launch waits for the grant, and a denial only shows a toast.
     */
    fun openWaterMarkActivity() {
        val locationGranted = PermissionRequester.isGranted(
            this,
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"
        )
        if (!locationGranted) {
            PermissionRequester.with(this)
                .permission("android.permission.ACCESS_COARSE_LOCATION")
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .interceptor(LocationPermissionInterceptor())
                .request(object : PermissionCallback {
                    override fun onDenied(
                        deniedList: List<String>,
                        isNever: Boolean
                    ) {
                        CustomToast(this@WorkOrderDetailActivity2, "已拒绝应用权限").show()
                    }

                    override fun onGranted(
                        grantedList: List<String>,
                        all: Boolean
                    ) {
                        val intent = Intent(this@WorkOrderDetailActivity2, WaterMarkNewActivity::class.java)
                            .apply {
                                putExtra("nameCode", nameCode)
                            }
                        startActivityForResult(intent, 41)
                    }
                })
            return
        }
        val intent = Intent(this@WorkOrderDetailActivity2, WaterMarkNewActivity::class.java).apply {
            putExtra("nameCode", nameCode)
        }
        startActivityForResult(intent, 41)
    }

    /**
     * Records a single video of at most 10 seconds at quality 0; the sandbox engine copies the
     * file and stores the copy's path in photoPath before the result reaches onActivityResult
     * under the given code.
     */
    fun openVideoRecorder(code: Int) {

        val selector = PictureSelector.create(this@WorkOrderDetailActivity2)
            .openCamera(SelectMimeType.ofVideo())
            .setCompressEngine(CompressEngine())
            .setSandboxFileEngine(object : UriToFileTransformEngine {
                override fun onUriToFileAsyncTransform(
                    context: Context,
                    srcPath: String,
                    mineType: String,
                    call: OnKeyValueResultCallbackListener?
                ) {
                    // Without a callback the copy is skipped and photoPath keeps its previous
                    // value.
                    if (call != null) {
                        photoPath = SandboxTransformUtils.copyPathToSandbox(
                            context,
                            srcPath,
                            mineType
                        )
                        call.onCallback(srcPath, photoPath)
                    }
                }
            })
        selector
            .setVideoQuality(0)
            .setRecordVideoMaxSecond(10)
            .forResultActivity(code)
    }

    /**
     * Fills the header, derives the button step, and starts the fault row build. A detail without
     * data is ignored.
     */
    override fun showWorkOrderDetail(it: WorkOrderDetaileBean) {
        val data = it.data ?: return
        // Priority code "1" gets the normal background; any other code, including null, gets the
        // urgent one.
        if ("1" == data.priorityLevelCode) {
            findViewById<TextView>(R.id.workorder_priority)
                .setBackgroundResource(R.drawable.bg_workorder_priority_normal)
        } else {
            findViewById<TextView>(R.id.workorder_priority)
                .setBackgroundResource(R.drawable.bg_workorder_priority_urgent)
        }
        vin = data.vin
        // Runs in the background and reports through showFinanceLockFlagResult.
        presenter?.checkFinanceLock(data.vin)
        priorityLevel = data.priorityLevel
        ticketId = data.id
        findViewById<TextView>(R.id.vin_num).text = data.vin
        findViewById<TextView>(R.id.workorder_type).text = data.ticketType
        findViewById<TextView>(R.id.workorder_priority).text = data.priorityLevel
        findViewById<TextView>(R.id.workorder_repaire_num).text = data.id
        findViewById<TextView>(R.id.workorder_time).text = data.createTime
        vipMileFlag = data.vipMileFlag

        if (data.plateNumber.isNullOrEmpty()) {
            findViewById<TextView>(R.id.workorder_num).visibility = View.INVISIBLE
        } else {
            findViewById<TextView>(R.id.workorder_num).text = data.plateNumber
        }

        findViewById<TextView>(R.id.tv_appoint_time).text = data.appointmentDate
        findViewById<TextView>(R.id.tv_work_resource).text = data.ticketSource
        branchCode = data.branchCode
        sellDate = data.sellDate
        findViewById<TextView>(R.id.tv_branch_name).text = getString(R.string.broker_name) + data.branch
        val allPolice = findViewById<TextView>(R.id.all_police_con)
        allPolice?.text = data.assurancePolicy
        findViewById<TextView>(R.id.tv_car_statues).text =
            getString(R.string.factory_date) + DateUtils.formatSellDate(data.sellDate)

        // Drops any decimal part, so "1234.56" shows as "1234"; a value without a dot is shown
        // whole.
        val actualMileage = data.actualMileage
        if (!actualMileage.isNullOrEmpty()) {
            findViewById<EditText>(R.id.et_mileage2).setText(actualMileage.substringBefore("."))
        }
        val actualWorkHours = data.actualWorkHours
        if (!actualWorkHours.isNullOrEmpty()) {
            findViewById<EditText>(R.id.et_car_work_time).setText(actualWorkHours.substringBefore("."))
        }
        // Agricultural equipment is tracked by hours, so mileage is disabled; every other branch
        // disables hours, which decides what validateMileageAndHours requires.
        if ("AGRICULTURAL_EQUIPMENT" == data.branchCode) {
            findViewById<EditText>(R.id.et_mileage2).apply {
                background = null
                hint = ""
                isEnabled = false
            }
        } else {
            findViewById<EditText>(R.id.et_car_work_time).apply {
                background = null
                hint = ""
                isEnabled = false
            }
        }
        var tips = R.string.is_go_outside_btn
        // When goOut is missing, the step and label keep their current values (IS_GO_OUT at first
        // load), and the startMaintain check below does not run.
        if(data.goOut.isNullOrEmpty()){
            goOut = false
        }else{
            // Any value other than the exact string "false" counts as a trip.
            goOut = !("false" == data.goOut)

        // Later flags override earlier ones. Example: goOut "true" with goNow true gives ARRIVED;
        // outerArrived true then gives START_REPAIR; startMaintain true finally gives
        // ADD_REPAIR_HISTORY.
        if (goOut) {
            // Done orders have no data observer to reveal the trip layout, so it is shown here.
            if (orderType == "done") {
                goOutLayout?.visibility = View.VISIBLE
            }
            workOrderStatus = WorkOrderStatue.NOW_GO
            tips = R.string.start_go
            if (!data.outerLocation.isNullOrEmpty()) {
                outPhotoAddress?.text = getString(R.string.photo_address) + data.outerLocation
            }
            if (!data.outerDistance.isNullOrEmpty()) {
                distanceCalculated = true
                outDistance?.text = getString(R.string.outside_distance) + data.outerDistance + "km"
            }
            if (!data.faultLocation.isNullOrEmpty()) {
                faultPhotoAddress?.text = getString(R.string.fault_photo_address) + data.faultLocation
            }
            if (!data.faultDistance.isNullOrEmpty()) {
                faultDistance?.text = getString(R.string.fault_distance) + data.faultDistance + "km"
            }
            val goOutUpLoadOutImgList = FaultImageData.getOutImages()
            if (data.goOutAttachmentGroup.isNullOrEmpty()) {
                // Slot 3 gets a fixed marker once arrived, whether or not any trip attachments
                // exist.
                if (data.outerArrived) {
                    goOutUpLoadOutImgList[3].imgUrl = "W004"
                }
                upLoadOutImgAdapter.setList(goOutUpLoadOutImgList)
            } else {
                // Attachments are matched to slots off the main thread, and the grid is filled
                // when that finishes.
                parseGoOutAttachments(goOutUpLoadOutImgList, data.goOutAttachmentGroup)
            }

            if (data.goNow) {
                workOrderStatus = WorkOrderStatue.ARRIVED
                tips = R.string.have_arrived
            }
            if (data.outerArrived) {
                workOrderStatus = WorkOrderStatue.START_REPAIR
                tips = R.string.start_repair
            }
        } else {
            goOutLayout?.visibility = View.GONE
            workOrderStatus = WorkOrderStatue.START_REPAIR
            tips = R.string.start_repair
        }
        if (data.startMaintain != null) {
            if (data.startMaintain) {
                workOrderStatus = WorkOrderStatue.ADD_REPAIR_HISTORY
                tips = R.string.add_repaire_history
            }
        }
    }
        findViewById<QMUIRoundButton>(R.id.btn_start_repair).text = getString(tips)
        findViewById<TextView>(R.id.tv_cars_person).text =
            getString(R.string.vehicles_own_person) + data.carOwner
        findViewById<TextView>(R.id.tv_contract_name).text =
            getString(R.string.contract_person) + data.contactUser
        // Owner and contact phones are spanned in the info color; tapping either one dials it.
        val infoTextColor = ContextCompat.getColor(this, R.color.info_text)
        val ownerPhoneValue = getString(R.string.worke_contract_phone)
        findViewById<TextView>(R.id.tv_car_owner_contract_phone).apply {
            text = ApkInstaller.phoneSpan(ownerPhoneValue, data.carOwnerPhone, infoTextColor)
            setOnClickListener { view -> onCarOwnerPhoneClick(data, this@WorkOrderDetailActivity2, view) }
        }
        val contractPhoneValue = getString(R.string.worke_contract_phone)
        findViewById<TextView>(R.id.tv_contract_phone).apply {
            text = ApkInstaller.phoneSpan(contractPhoneValue, data.contactPhone, infoTextColor)
            setOnClickListener { view -> onContactPhoneClick(data, this@WorkOrderDetailActivity2, view) }
        }
        val contractAddressValue = getString(R.string.address_colon)
        // The first character is a placeholder that the position icon is drawn over by the
        // ImageSpan on range 0 to 1.
        val contractAddressText = ApkInstaller.phoneSpan("站$contractAddressValue", data.contactAddress, infoTextColor)
        val drawable = ImageSpan(this, R.mipmap.ic_position)
        contractAddressText.setSpan(drawable, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_contract_address).apply {
            text = contractAddressText
            setOnClickListener { view -> onContactAddressClick(data, this@WorkOrderDetailActivity2, view) }
        }
        findViewById<TextView>(R.id.fault_dec).text = data.faultDescription
        if (data.remark.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_tv_remake).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_remark).text = data.remark
        }
        // Gives each fault attachment an id from the activity counter before the adapter gets the
        // list.
        data.ticketfaultAttachments?.let {
            it.forEach { att ->
                att.id = nextAttachmentId
                nextAttachmentId += 1
            }
        }
        commonImgAdapter.setList(data.ticketfaultAttachments)
        annexAdapter.setList(data.ticketDocAttachments)
        vehiclesFlag = data.vehiclesFlag
        vipMileFlag = data.vipMileFlag
        val faultPrincipalList = data.faultPrincipalList
        // Builds the fault rows for doing or done orders; other order types get an empty list.
        if (faultPrincipalList != null) {
            loadFaultPrincipals(faultPrincipalList)
        }
        if (data.existCampaign) {
            findViewById<TextView>(R.id.tv_activity).visibility = View.VISIBLE
        }
        if (!data.warrantyCardName.isNullOrEmpty()) {
            findViewById<TextView>(R.id.detail_warrantycard_name).visibility = View.VISIBLE
            findViewById<TextView>(R.id.detail_warrantycard_name).text = data.warrantyCardName
        }
        // The campaign section stays hidden unless campaigns exist.
        if (!data.campaigns.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_service).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_service_activity).visibility = View.VISIBLE
            findViewById<View>(R.id.service_line).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_service_activity).apply {
                layoutManager = LinearLayoutManager(this@WorkOrderDetailActivity2)
                adapter = serviceActivityAdapter
            }
            serviceActivityAdapter.setList(data.campaigns)
        }
    }

    /**
     * Rebuilds only the fault rows and leaves the header and button step alone.
     */
    override fun showWorkOrderDetailLoaded(it: WorkOrderDetaileBean) {
        val faultPrincipalList = it.data?.faultPrincipalList
        if (faultPrincipalList != null) {
            loadFaultPrincipals(faultPrincipalList)
        }
    }

    private fun onCarOwnerPhoneClick(thisRun: WorkOrderDetaileBean.Data, it: WorkOrderDetailActivity2, view: View) {
        ApkInstaller.callPhone(thisRun.carOwnerPhone, it)
    }

    private fun onContactPhoneClick(thisRun: WorkOrderDetaileBean.Data, it: WorkOrderDetailActivity2, view: View) {
        ApkInstaller.callPhone(thisRun.contactPhone, it)
    }

    /**
     * Navigation needs the address plus both coordinates; if any is missing, a toast is shown
     * instead.
     */
    private fun onContactAddressClick(thisRun: WorkOrderDetaileBean.Data, it: WorkOrderDetailActivity2, view: View) {
        if (!thisRun.contactAddress.isNullOrEmpty() && !thisRun.latitude.isNullOrEmpty() && !thisRun.longitude.isNullOrEmpty()) {
            it.showNavDialog(
                thisRun.latitude,
                thisRun.longitude,
                thisRun.contactAddress
            )
        } else {
            AppUtils.showToast(it, it.getString(R.string.lat_lon_empty))
        }
    }

    /**
     * Rows are built on the io thread and set on the main thread. Example: a doing order with two
     * principals yields two editable rows; a pending order yields an empty list, which clears the
     * adapter. Each call replaces faultPrincipalDisposable.
     */
    private fun loadFaultPrincipals(faultPrincipalList: List<FaultPrincipal>) {
        faultPrincipalDisposable = Observable.just(faultPrincipalList)
            .map { _ ->
                val faultInfoList = mutableListOf<FaultInfoBean>()
                if (orderType == "doing") {
                    faultPrincipalList.forEach { thisRun ->
                        faultInfoList.add(buildFaultInfo(thisRun, true))
                    }
                } else if (orderType == "done") {
                    faultPrincipalList.forEach { thisRun ->
                        faultInfoList.add(buildFaultInfo(thisRun, false))
                    }
                }
                faultInfoList
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ faultInfoList ->
                updateFaultList(this@WorkOrderDetailActivity2, faultInfoList)
            }, {
                printThrowable(it)
            })
    }

    /**
     * Edits the slots of outImgList in place. Slots 0 to 2 take their attachment from the group
     * key at the same index of outImgCodes, slot 3 gets the fixed marker, and later slots are left
     * unchanged.
     */
    private fun parseGoOutAttachments(
        outImgList: ArrayList<UpLoadOutImgBean>,
        goOutAttachmentGroup: Map<String, ReplayAttachments>
    ) {
        outImgDisposable = Observable.just(outImgList)
            .map {
                var index = 0
                outImgList.forEach {
                    when (index) {
                        0, 1, 2 -> {
                            // A missing key leaves the slot empty, with an empty url, an empty id
                            // and video false, so tapping it opens capture again.
                            val attachments = goOutAttachmentGroup[FaultImageData.outImgCodes[index]]
                            it.imgUrl = attachments?.attachmentUrl ?: ""
                            it.attachmentId = attachments?.attachmentId ?: ""
                            it.video = attachments?.video ?: false
                        }

                        3 -> {
                            it.imgUrl = "W004"
                        }
                    }
                    index++
                }
                Unit
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Logger.print("解析成功")
                upLoadOutImgAdapter.setList(outImgList)
            }, {})
    }

    private fun setStartButtonText(tips: String) {
        findViewById<QMUIRoundButton>(R.id.btn_start_repair).text = tips
    }

    companion object {
        /**
         * type becomes orderType, which picks the whole layout, and id becomes workOrderId.
         */
        fun start(activity: Activity?, id: String, type: String) {
            val intent = Intent(activity, WorkOrderDetailActivity2::class.java).apply {
                putExtra("workorderid", id)
                putExtra("workordertype", type)
            }
            activity?.startActivity(intent)
        }
    }

    /**
     * Appends a new editable row for the chosen type: GENERAL_REPAIR rows get the maintenance
     * image set and the server's repair fields, while other types get the fault image set and
     * default fields. A result without data adds nothing.
     */
    override fun showGeneratorFaultType(
        result: GenetatorFault,
        faultTypeBean: FaultTypeBean
    ) {
        val faultInfoData = result.data
        if (faultInfoData != null) {
            if (faultTypeBean.code == "GENERAL_REPAIR") {
                val typeGeneralRepair = FaultInfoBean(
                    faultInfoData.code,
                    faultTypeBean.code,
                    faultTypeBean.name,
                    true,
                    FaultImageData.getMaintenanceImages(), false, false, goOut
                    ,"",
                    faultInfoData.repairType,
                    faultInfoData.repairTypeName,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    faultInfoData.repairDescription,
                    faultInfoData.seqno,
                    faultInfoData.supplierRepairType,
                    null,
                    null
                )
                faultAdapter.addData(typeGeneralRepair)
            } else {
                val typeOtherRepair = FaultInfoBean(
                    faultInfoData.code,
                    faultTypeBean.code,
                    faultTypeBean.name,
                    true,
                    FaultImageData.getFaultImages(), false, false, goOut,
                    ""
                )
                faultAdapter.addData(typeOtherRepair)
            }
        }
    }

    /**
     * Result of a successful finish: shows a toast, tells list screens to refresh for this
     * orderType and closes.
     */
    override fun showEmpty() {
        AppUtils.showToast(this, getString(R.string.repair_success))
        EventBusHelper.getDefault().post(UpDateWorkOrderListEvent(orderType))
        finish()
    }

    /**
     * Shows the repair-times options for row sPos and caches the dialog with the row; without
     * options neither selectedPosition nor the cache changes.
     */
    override fun showGeneratorFaultInfo(
        result: GenetatorFault,
        sPos: Int,
        faultTypeBean: FaultInfoBean
    ) {
        val faultInfoData = result.data
        if (faultInfoData != null) {
            val repairInfoSelects = faultInfoData.repairInfoSelects ?: return
            selectedPosition = sPos
            val dialog = OptionSelectDialog(this, getString(R.string.select_maintain_times), repairInfoSelects, null).apply {
                setOnOptionSelectListener(RepairInfoSelectListener(faultTypeBean, this@WorkOrderDetailActivity2, sPos))
            }
            dialog.show()
            optionDialog = dialog
        }
    }

    var optionDialog: OptionSelectDialog? = null
        private set

    /**
     * Marks the step as START_REPAIR and relabels the start button to match.
     */
    override fun showBaseResult(baseResponse: BaseResponse) {
         workOrderStatus = WorkOrderStatue.START_REPAIR
        setStartButtonText(getString(R.string.start_repair))

    }

    /**
     * Ignored until a fix exists; it shows the fix's address and the returned trip distance and
     * sets distanceCalculated, so later uploads stop starting fixes.
     */
    override fun showDistance(calculateDistanceParm: CalculateDistanceBean) {
        if (currentLocation != null) {
            outPhotoAddress?.text = getString(R.string.photo_address) + currentLocation?.address
            outDistance?.text = getString(R.string.outside_distance) + calculateDistanceParm.data?.outerDistance + "km"
            distanceCalculated = true
            calculateDistanceParm.data?.apply {
                if (!faultLocation.isNullOrEmpty()) {
                    faultPhotoAddress?.text =getString(R.string.fault_photo_address) + faultLocation
                }
                if (!faultDistance.isNullOrEmpty()) {
                    this@WorkOrderDetailActivity2.faultDistance?.text  = getString(R.string.fault_distance) + faultDistance+"km"
                }
            }
        }
    }

    /**
     * An empty result only shows a toast; otherwise the campaign dialog is filled so the user can
     * pick one.
     */
    override fun showServiceActivity(serviceActivityBean: ServiceActivityBean) {
            if (serviceActivityBean.data.isNullOrEmpty()) {
                AppUtils.showToast(this, getString(R.string.nomore_service_activity))
            } else {
                // The dialog makes its list when first shown, so it is shown before it is filled
                selectActivityDialog.show()
                selectActivityDialog
                    .setCampaigns(serviceActivityBean.data)
            }

    }

    /** Also the items CreateServiceActivity made for this ticket. */
    @Subscribe
    override fun showCampaignFault(result: CampaingnFaultBean) {
        val data = result.data
        if (data != null) {
            val faultInfoBeans = mutableListOf<FaultInfoBean>()
            data.forEach { thisRun ->
                val emptyImageBeans = FaultImageData.getFaultImages()
                val faultInfo = FaultInfoBean(
                    thisRun.id,
                    thisRun.maintainType,
                    thisRun.maintainTypeName,
                    true,
                    emptyImageBeans,
                    false,false,goOut,
                    remark = "",
                    repairType = thisRun.repairType,
                    repairTypeName = thisRun.repairTypeName,
                    faultModeCode = thisRun.faultModeCode,
                    faultModeDescription = thisRun.faultModeDescription,
                    faultPrincipalCode = thisRun.faultPrincipalCode,
                    faultPrincipalName = thisRun.faultPrincipalName,
                    faultPrincipalDrawing = thisRun.faultPrincipalDrawing,
                    supplierCode = thisRun.supplierCode,
                    supplierName = thisRun.supplierName,
                    campaignId = thisRun.campaignId,
                    campaignName = thisRun.campaignName
                )

                faultInfoBeans.add(
                    faultInfo
                )
            }
            faultAdapter.addData(faultInfoBeans)
        }
    }

    override fun showProgress(isShow: Boolean) {
        LogUtil.log("http", "date = $isShow")
    }

    /**
     * Marks the step as ADD_REPAIR_HISTORY and relabels the start button to match.
     */
    override fun showCancelResult(baseResponse: BaseResponse) {
        workOrderStatus = WorkOrderStatue.ADD_REPAIR_HISTORY
        setStartButtonText(getString(R.string.add_repaire_history))
    }

    /**
     * Applies the trip choice: a trip shows the header and resets the photo slots to empty
     * templates, and no trip goes straight to START_REPAIR.
     */
    override fun showBaseResponseStatus(baseResponse: BaseResponse, isGoOut: Boolean) {
        goOut = isGoOut
        if (isGoOut) {
            workOrderStatus = WorkOrderStatue.NOW_GO
            setStartButtonText(getString(R.string.start_go))
            goOutLayout?.visibility = View.VISIBLE
            upLoadOutImgAdapter.setList(FaultImageData.getOutImages())
        } else {
            workOrderStatus = WorkOrderStatue.START_REPAIR
            setStartButtonText(getString(R.string.start_repair))
        }
    }

    /**
     * Asked at start-up; a denial only shows a toast, and nothing waits for the answer.
     */
    fun requestBackgroundLocation() {
        val hasBackground = PermissionRequester.isGranted(this, "android.permission.ACCESS_BACKGROUND_LOCATION")
        if (!hasBackground) {
            PermissionRequester.with(this)
                .permission("android.permission.ACCESS_BACKGROUND_LOCATION")
                .interceptor(BackgroundLocationInterceptor())
                .request(PermissionCallbackImpl())
        }
    }

    /**
     * Marks the step as ARRIVED and relabels the start button to match.
     */
    override fun showCommitResult(baseResponse: BaseResponse) {
        workOrderStatus = WorkOrderStatue.ARRIVED
        setStartButtonText(getString(R.string.have_arrived))
    }

    /**
     * Only "0" and "1" change the text; any other value leaves it as it was.
     */
    override fun showFinanceLockFlagResult(data: FinanceLockFlagBeanResponse.FinanceLockFlagBean) {
         if (data.financeLockFlag=="0"){
             findViewById<TextView>(R.id.finance_lock_flag).text="否"
         }else if (data.financeLockFlag=="1"){
             findViewById<TextView>(R.id.finance_lock_flag).text="是"
         }
    }

    private fun openTechSupport(view: View) {
        AddTechSupportActivity.start(0, ticketId, vin, priorityLevel, this)
    }

    private fun onEngineerFinishClick(view: View) {
        moneyDialog.show()
    }

    /**
     * Any result other than RESULT_OK is dropped before the request code is checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.print("onActivityResult$requestCode,resultCode$resultCode")
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // Code 11: the photo screen returns the row's new attachment group.
            11 -> {
                val upRepaireData = data?.getSerializableExtra("update") as UpRepaireData
                selectedFaultBean?.let {
                    it.maintainAttachmentGroup = upRepaireData.imgData?.toMutableList()
                    faultAdapter.notifyDataSetChanged()
                }
            }
            // The fault code and supplier pickers are keyed on the principal, so a new principal
            // clears both to make the user pick them again.
            13 -> {
                val principal = data?.getSerializableExtra("principal") as FaultPrincipalBean.Data
                updateBean?.let {
                    it.faultPrincipalCode = principal.partsNo
                    it.faultPrincipalName = principal.partsName
                    it.faultPrincipalDrawing = principal.partsDrawingNo
                    it.repairType = principal.repairType
                    it.repairTypeName = principal.repairTypeName
                    it.supplierRepairType = principal.supplierRepairType
                    it.faultModeCode = null
                    it.faultModeDescription = null
                    it.supplierCode = null
                    it.supplierName = null
                    faultAdapter.notifyDataSetChanged()
                }
            }
            21 -> {
                val faultCode = data?.getSerializableExtra("faultcode") as FaultCodeBean.Data
                updateBean?.let {
                    it.faultModeCode = faultCode.fcCode
                    it.faultModeDescription = faultCode.fcName
                    faultAdapter.notifyDataSetChanged()
                }
            }
            31 -> {
                val supplier = data?.getSerializableExtra("supplier") as SupplierBean.Data
                updateBean?.let {
                    it.supplierCode = supplier.supplierNo
                    it.supplierName = supplier.supplierName
                    faultAdapter.notifyDataSetChanged()
                }
            }
            // A watermarked photo is uploaded under the saved slot type with false as the third
            // argument; without a type code it asks for a retake.
            41 -> {
                val path = data?.getStringExtra("path")
                val code = data?.getStringExtra("nameCode") ?: ""
                ticketId?.let { id ->
                    if (code.isNotEmpty()) {
                        presenter?.uploadTicketAttachment(code, id, false, File(path))
                    } else {
                        AppUtils.showToast(this, "缺少上传类型，请选择照片重新上传")
                    }
                }
            }
            // Only video results are uploaded, with true as the third argument. The path is the
            // sandbox copy if one was made, else realPath, else compressPath, else originalPath on
            // API 29 and up or path below it.
            84 -> {
                val selectList = PictureSelector.obtainSelectorList(data)
                if (!selectList.isNullOrEmpty()) {
                    val localMedia = selectList[0]
                    if (MediaTypeUtils.isVideo(localMedia.mimeType)) {
                        ticketId?.let { id ->
                            if (nameCode.isNotEmpty()) {
                                var videoPath = photoPath
                                if (TextUtils.isEmpty(videoPath)) {
                                    if (!TextUtils.isEmpty(localMedia.realPath)) {
                                        videoPath = localMedia.realPath
                                    } else if (!TextUtils.isEmpty(localMedia.compressPath)) {
                                        videoPath = localMedia.compressPath
                                    }
                                    if (TextUtils.isEmpty(videoPath)) {
                                        videoPath = if (Build.VERSION.SDK_INT >= 29) {
                                            localMedia.originalPath.toString()
                                        } else {
                                            localMedia.path.toString()
                                        }
                                    }
                                }
                                // The loading indicator is shown before the upload;
                                // showReplayAttachmentsResult hides it.
                                showLoading()
                                presenter?.uploadTicketAttachment(nameCode, id, true, File(videoPath))
                            } else {
                                AppUtils.showToast(this, "缺少上传类型，请选择照片重新上传")
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.manager_change_iv -> {
                val reassignReasonDialog = ReassignReasonDialog(this).apply {
                    successCallback = {
                        AppUtils.showToast(this@WorkOrderDetailActivity2,getString(R.string.change_order_success))
                        EventBusHelper.getDefault().post(UpDateWorkOrderListEvent(orderType))
                        finish()
                    }
                }
                reassignReasonDialog.setTickId(workOrderId)
                reassignReasonDialog.show()
            }
            // After an engineer is assigned, the pending screen turns into the editable doing
            // layout in place, without reloading.
            R.id.manager_order_iv -> {
                val engineerDialog = WorkOrderEngineerDialog(this)
                engineerDialog.ticketId = workOrderId
                engineerDialog.onSuccess = {
                    orderType = "doing"
                    showDoingView()
                }
                engineerDialog.show()
            }
        }
    }

    /**
     * In the map SDK an error code of 0 means a valid fix; anything else is ignored.
     */
    override fun onLocationChanged(location: AMapLocation?) {
        if (location == null || location.getErrorCode() != 0) {
            return
        }
        currentLocation = location
        Logger.print("定位成功：${location.getAddress()}")
        val latitude = location.latitude
        val longitude = location.longitude
        distanceParm = CalculateDistanceParm(
            latitude = latitude.toString(),
            longitude = longitude.toString(),
            outerLocation = location.address,
            outerProvince = location.province,
            outerCity = location.city,
            outerDistrict = location.district
        )
        // For a distance, the fix is sent with the ticket and location is stopped. In locatingOnly
        // mode the fix goes out once as a timestamped point for this ticket, and the flag is
        // cleared.
        if (!locatingOnly) {
            ticketId?.let {
                distanceParm!!.ticketId = it
                presenter?.calculateDistance(distanceParm!!)
            }
            locationUtil?.getLocationClient()?.stopLocation()
        } else {
            ticketId?.let { ticket ->
                locationBean = LocationBean(
                    latitude = latitude,
                    longitude = longitude,
                    dataTime = TimeUtil.currentDateTime(),
                    detail = location.getAddress(),
                    ticketIdList = mutableListOf(ticket),
                )
                val maintResultEntities = mutableListOf<LocationBean>()
                maintResultEntities.add(locationBean!!)
                presenter?.uploadLocations(maintResultEntities)
            }
            locatingOnly = false
        }
    }

    /**
     * Releases the scroll helper, the data observer and the three Rx subscriptions, so results
     * arriving after close do not touch the views.
     */
    override fun onDestroy() {
        CacheManager.clearViewArray("page_main")
        scrollHelper.detach()
        adapterDataObserver?.let { faultAdapter.unregisterAdapterDataObserver(it) }
        faultPrincipalDisposable?.let { dispose ->
            if (!dispose.isDisposed) {
                dispose.dispose()
            }
        }
        saveDisposable?.let { dispose ->
            if (!dispose.isDisposed) {
                dispose.dispose()
            }
        }
        outImgDisposable?.let { dispose ->
            if (!dispose.isDisposed) {
                dispose.dispose()
            }
        }
        super.onDestroy()
    }

    /**
     * Receives events from the port binder once registerPortListener has run; each callback
     * decodes its payload with ProcessUtils and a fixed type number before acting.
     */
    private inner class PortDataListenerImpl : PortDataCallback {
        override fun onServiceResult(portType: String?, name: String?, result: String?) {
            // A service result that carries a ticket number confirms that ticket.
            ProcessUtils.process(result, 9, object : OnProcessListener {
                override fun onProcessed(data: MaintRequestEntity?) {
                    val ticketNumber = data?.TicketNumber
                    ticketNumber?.let { presenter?.confirmTicket(it) }
                }
            })
        }

        override fun onTaskStart(
            portType: String?,
            sendTs: String?,
            jsonString: String?
        ) {
            // Adds the ticket to the shared list only if missing, pushes the list, and switches
            // tracking to STANDBY.
            ProcessUtils.process(jsonString, 1, object : OnProcessListener {
                override fun onProcessed(data: MaintRequestEntity?) {
                    UserSession.instance.apply {
                        val ticketNumber = data?.TicketNumber as String
                        if (recentItems?.contains(ticketNumber) != true) {
                            recentItems?.add(ticketNumber)
                            portServiceManager?.getPortBinder()?.setOrderList(recentItems!!)
                        }
                    }
                    trackStatus = ReportState.STANDBY.value
                    portServiceManager?.getPortBinder()?.setCurrentState(trackStatus)
                }
            })
        }

        /**
         * Removes the ticket if present and pushes the list; when the list is empty, tracking
         * switches to STOP.
         */
        override fun onTaskEnd(portType: String?, name: String?) {
            ProcessUtils.process(name, 2, object : OnProcessListener {
                override fun onProcessed(data: MaintRequestEntity?) {
                    UserSession.instance.apply {
                        val ticketNumber = data?.TicketNumber
                        if (ticketNumber?.let { recentItems?.contains(it) } == true) {
                            recentItems?.indexOf(ticketNumber)?.let { recentItems?.removeAt(it) }
                            portServiceManager?.getPortBinder()?.setOrderList(recentItems!!)
                        }
                        if (recentItems!!.size == 0) {
                            trackStatus = ReportState.STOP.value
                            portServiceManager?.getPortBinder()?.setCurrentState(trackStatus)
                        }
                    }
                }
            })
        }
    }

    /**
     * Writes the uploaded attachment into the slot tapped last. If no distance is known yet, it
     * starts a fix so onLocationChanged can request calculateDistance.
     */
    override fun showReplayAttachmentsResult(img: ReplayAttachments) {
        hideLoading()
        upLoadOutImgAdapter.getItem(currentPosition).apply {
            imgUrl = img.attachmentUrl
            attachmentId = img.attachmentId
            video = img.video
        }
        upLoadOutImgAdapter.notifyItemChanged(currentPosition)

        // 位置计算
        if (distanceCalculated) return
            locationUtil?.startLocation() ?: run {
                locationUtil = LocationUtil(this@WorkOrderDetailActivity2,  this@WorkOrderDetailActivity2)
                locationUtil?.startLocation()
        }
    }

    /**
     * Clears the url of the slot tapped last so it shows as empty again.
     */
    override fun dismissDialog() {
        upLoadOutImgAdapter.getItem(currentPosition).imgUrl = ""
        upLoadOutImgAdapter.notifyItemChanged(currentPosition)
    }

    private inner class PermissionCallbackImpl : PermissionCallback {
        override fun onDenied(deniedList: List<String>, isNever: Boolean) {
            CustomToast(this@WorkOrderDetailActivity2, "后台定位权限未通过").show()
        }

        override fun onGranted(grantedList: List<String>, all: Boolean) {
        }
    }

    /**
     * Opens CreateServiceActivity with the chosen campaign, this order's type, ticket and VIN, and
     * an empty remark.
     */
    private inner class CampaignCreateListener(
        private val activity: WorkOrderDetailActivity2
    ) : OnActivityCreateListener {
        override fun onActivitySelected(campaingnBean: Campaigns?) {
            val parPams = Bundle().apply {
                putString("activityId", campaingnBean?.id)
                putString("activityName", campaingnBean?.name)
                putString("ticketType", activity.orderType)
                putString("ticketId", activity.ticketId)
                putString("vin", activity.vin)
                putString("oemId", campaingnBean?.origin)
                putString("remark", "")
            }
            AppUtils.startActivityWithBundle(
                activity,
                parPams,
                CreateServiceActivity::class.java
            )
        }
    }

    private inner class FaultTypeSelectListener(
        private val activity: WorkOrderDetailActivity2
    ) : OnDialogItemSelectListener<FaultTypeBean> {
        /**
         * CAMPAIGN loads the ticket's campaigns for showServiceActivity. Other types ask for a
         * generated row, which needs ticketId, vin and priorityLevel all loaded;
         * showGeneratorFaultType then appends it.
         */
        override fun onItemSelected(faultTypeBean: FaultTypeBean) {
            when (faultTypeBean.code) {
                "CAMPAIGN" -> {
                    ticketId?.let { presenter?.loadServiceActivity(it) }
                }
                else -> {
                    activity.ticketId?.let { ticket -> activity.vin?.let { vinCode -> priorityLevel?.let { level ->
                        val mileage = activity.findViewById<EditText>(R.id.et_mileage2).text.toString().trim()
                        val carWorkTime = activity.findViewById<EditText>(R.id.et_car_work_time).text.toString().trim()
                        activity.presenter?.loadGeneratorFault(GenetatorFaultParms(mileage, carWorkTime, faultTypeBean.code, activity.sellDate, ticket, vinCode, "1"), faultTypeBean)
                    } } }
                }
            }
        }
    }

    private inner class RepairInfoSelectListener(
        private val faultTypeBean: FaultInfoBean,
        private val activity: WorkOrderDetailActivity2,
        private val sPos: Int
    ) : OnDialogItemSelectListener<RepairInfoSelects> {
        override fun onItemSelected(repairInfoSelects: RepairInfoSelects) {
            // Changes apply only when ticketId, vin and priorityLevel are all loaded.
            activity.ticketId?.let { ticket -> activity.vin?.let { vinCode -> activity.priorityLevel?.let { level ->
                // The chosen repair-times option becomes the row's repair type and sequence
                faultTypeBean.repairType = repairInfoSelects.repairType
                faultTypeBean.repairTypeName = repairInfoSelects.repairTypeName
                faultTypeBean.repairDescription = repairInfoSelects.repairDescription
                faultTypeBean.seqno = repairInfoSelects.seqno
                faultTypeBean.supplierRepairType = repairInfoSelects.supplierRepairType
                // Adapter positions count the header, so the row index is offset by
                // headerLayoutCount. Example: row 2 with one header refreshes position 3.
                activity.faultAdapter.notifyItemChanged(sPos + activity.faultAdapter.headerLayoutCount)
            } } }
        }
    }


}
