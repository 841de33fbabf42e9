package com.solmeza.serviceengineer.mainwz.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ImageLoader
import app.base.StatusBarUtils
import app.base.UserSession
import app.channel.view.UploadPhoneListView
import app.event.bus.IntPair
import app.nav.AppUtils
import app.util.TimePickerFactory
import app.util.TimeUtil
import com.bigkoo.pickerview.view.TimePickerView
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.home.bean.UploadPhoneBean
import com.solmeza.serviceengineer.mainwz.adapter.UploadImageAdapter
import com.solmeza.serviceengineer.mainwz.bean.AssignedCarBean
import com.solmeza.serviceengineer.mainwz.bean.ChangeTestDiveOrderRequest
import com.solmeza.serviceengineer.mainwz.bean.CratePdfRequest
import com.solmeza.serviceengineer.mainwz.bean.NoAssignBean
import com.solmeza.serviceengineer.mainwz.bean.TestDriveDetail
import com.solmeza.serviceengineer.mainwz.present.StartTestDrivePresenter
import com.solmeza.serviceengineer.mainwz.ui.dialog.SelectTestDriveCarDialog
import event.bus.EventBus2
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 开始试驾: the salesperson confirms the drive time and the car, uploads the driving licence, the
 * car photos and video before the drive and both signatures; submit creates the agreement PDF and
 * then moves the schedule to 试驾中 (status 2) with the agreement attached.
 */
class StartTestDriveActivity : BaseMvpActivity<UploadPhoneListView, StartTestDrivePresenter>(),
    UploadPhoneListView, View.OnClickListener {

    var testDriveDetail: TestDriveDetail? = null
    var scheduleStartTime = ""
    var scheduleEndTime = ""
    private var vehicleCode = ""
    private var videoUrl = ""
    private var driverSignature = ""
    private var salesManagerSignature = ""
    private var startTimePicker: TimePickerView? = null
    private var endTimePicker: TimePickerView? = null
    private var selectCarDialog: SelectTestDriveCarDialog? = null
    lateinit var licenseAdapter: UploadImageAdapter
    lateinit var startPhotoAdapter: UploadImageAdapter

    fun formatDateOf(date: Date, pattern: String = "yyyy-MM-dd HH:mm"): String =
        SimpleDateFormat(pattern).format(date)

    override fun getLayoutId(): Int = R.layout.activity_start_test_drive

    override fun createPresenter(): StartTestDrivePresenter = StartTestDrivePresenter()

    override fun initInjector() {
        StatusBarUtils.setTranslucentViewDim(this, null)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<ConstraintLayout>(R.id.cl_tool_bar).setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        findViewById<TextView>(R.id.tv_title).text = "开始试驾"
        testDriveDetail = intent.getSerializableExtra("testDriveDetail") as TestDriveDetail
        val detail = testDriveDetail!!
        findViewById<TextView>(R.id.test_drive_type).text = "待试驾"
        findViewById<TextView>(R.id.test_drive_type).setBackgroundColor(Color.parseColor("#FFFF9900"))
        findViewById<TextView>(R.id.test_drive_name).text = detail.clientName
        findViewById<TextView>(R.id.test_drive_phone).text = detail.clientPhone
        findViewById<TextView>(R.id.test_drive_cartype).text = "${detail.vehicleBrand} ${detail.vehicleCategory}"
        findViewById<TextView>(R.id.test_drive_order_data).text = detail.scheduleDate
        // The booked window and car are the starting values; picking a time or a car replaces them.
        scheduleStartTime = detail.scheduleStartTime ?: ""
        scheduleEndTime = detail.scheduleEndTime ?: ""
        findViewById<TextView>(R.id.dirve_time_start).text = scheduleStartTime
        findViewById<TextView>(R.id.dirve_time_end).text = scheduleEndTime
        vehicleCode = detail.vehicleCode ?: ""
        showCar(detail.vehicleLicense)

        licenseAdapter = UploadImageAdapter(true)
        startPhotoAdapter = UploadImageAdapter(true)
        // A blank entry is the "add" slot and stays last.
        licenseAdapter.setList(mutableListOf(""))
        startPhotoAdapter.setList(mutableListOf(""))
        bindGrid(R.id.rv_drive_card_image, licenseAdapter, REQUEST_LICENSE)
        bindGrid(R.id.rv_start_car_image, startPhotoAdapter, REQUEST_PHOTO)

        startTimePicker = TimePickerFactory.create(this, StartTestDriveStartTimeChooseListener(this), 5, 30, "", "")
        endTimePicker = TimePickerFactory.create(this, StartTestDriveEndTimeChooseListener(this), 5, 30, "", "")
        selectCarDialog = SelectTestDriveCarDialog(this)
        selectCarDialog?.setSelectCarListener { car ->
            vehicleCode = car.vehicleCode ?: ""
            showCar(car.vehicleLicense)
            selectCarDialog?.dismiss()
        }
        for (id in intArrayOf(R.id.dirve_time_start, R.id.dirve_time_end, R.id.add_test_car, R.id.tv_video,
            R.id.user_autograph, R.id.manager_autograph, R.id.tv_submit, R.id.iv_back)) {
            findViewById<View>(id).setOnClickListener(this)
        }
    }

    private fun bindGrid(id: Int, adapter: UploadImageAdapter, requestCode: Int) {
        findViewById<RecyclerView>(id).apply {
            layoutManager = GridLayoutManager(this@StartTestDriveActivity, 3)
            this.adapter = adapter
        }
        // 1 removes a photo, 3 (the blank slot) picks a new one
        adapter.setListener(object : UploadImageAdapter.ImageActionListener {
            override fun onAction(position: Int, action: Int) {
                if (action == 1) {
                    adapter.removeAt(position)
                } else if (action == 3) {
                    pick(requestCode)
                }
            }
        })
    }

    private fun showCar(vehicleLicense: String?) {
        findViewById<TextView>(R.id.drive_car_info).text =
            if (TextUtils.isEmpty(vehicleCode)) "试驾车辆：请选择" else "试驾车辆：$vehicleCode  ${vehicleLicense ?: ""}"
    }

    private fun pick(requestCode: Int) {
        val mimeType = if (requestCode == REQUEST_VIDEO) SelectMimeType.ofVideo() else SelectMimeType.ofImage()
        PictureSelector.create(this)
            .openGallery(mimeType)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setMaxSelectNum(1)
            .forResult(requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) return
        val media = PictureSelector.obtainSelectorList(data).firstOrNull() ?: return
        val path = if (TextUtils.isEmpty(media.realPath)) media.path else media.realPath
        val file = File(path)
        when (requestCode) {
            REQUEST_LICENSE -> presenter.uploadDocument(file)
            REQUEST_PHOTO -> presenter.uploadPhoto(file)
            REQUEST_VIDEO -> presenter.uploadVideo(file)
            REQUEST_DRIVER_SIGN, REQUEST_MANAGER_SIGN -> {
                signatureRequest = requestCode
                presenter.uploadImage(file)
            }
        }
    }

    /** Which signature the next uploadImage answer belongs to. */
    private var signatureRequest = REQUEST_DRIVER_SIGN

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> finish()
            R.id.dirve_time_start -> startTimePicker?.show()
            R.id.dirve_time_end -> endTimePicker?.show()
            R.id.tv_video -> pick(REQUEST_VIDEO)
            R.id.user_autograph -> pick(REQUEST_DRIVER_SIGN)
            R.id.manager_autograph -> pick(REQUEST_MANAGER_SIGN)
            R.id.add_test_car -> {
                if (TimeUtil.compareDateTimes(scheduleStartTime, scheduleEndTime) != 3) {
                    AppUtils.showToast(this, "结束时间必须大于开始时间")
                    return
                }
                val detail = testDriveDetail!!
                val dealer = UserSession.getInstance().username
                presenter.loadAssignedCars(dealer, detail.vehicleBrand ?: "", detail.scheduleId ?: "")
                presenter.loadUnassignedCars(dealer, detail.vehicleBrand ?: "", scheduleStartTime, scheduleEndTime, detail.scheduleId ?: "")
                selectCarDialog?.show()
            }
            R.id.tv_submit -> submit()
        }
    }

    private fun photos(adapter: UploadImageAdapter): List<String> = adapter.data.filter { it.isNotEmpty() }

    /** Checks the required items in screen order, then asks for the agreement PDF. */
    private fun submit() {
        val message = when {
            TextUtils.isEmpty(scheduleStartTime) || TextUtils.isEmpty(scheduleEndTime) -> "请选择试驾时间"
            TimeUtil.compareDateTimes(scheduleStartTime, scheduleEndTime) != 3 -> "结束时间必须大于开始时间"
            TextUtils.isEmpty(vehicleCode) -> "请选择试驾车辆"
            photos(licenseAdapter).isEmpty() -> "请上传驾驶证照片"
            photos(startPhotoAdapter).isEmpty() -> "请上传试驾前车辆照片"
            TextUtils.isEmpty(driverSignature) -> "请上传客户签名"
            TextUtils.isEmpty(salesManagerSignature) -> "请上传销售经理签名"
            else -> null
        }
        if (message != null) {
            AppUtils.showToast(this, message)
            return
        }
        val detail = testDriveDetail!!
        presenter.createPdf(
            CratePdfRequest(
                dealerName = detail.dealerName,
                clientName = detail.clientName,
                clientPhone = detail.clientPhone,
                address = detail.clientAddress,
                vehicleCategory = detail.vehicleCategory,
                vehicleBrand = detail.vehicleBrand,
                driverSignature = driverSignature,
                salesManagerSignature = salesManagerSignature,
                scheduleStartTime = scheduleStartTime,
                scheduleEndTime = scheduleEndTime
            )
        )
    }

    /** The agreement PDF's url: the schedule now starts with it attached. */
    override fun showListError(message: String) {
        val request = ChangeTestDiveOrderRequest()
        request.scheduleId = testDriveDetail?.scheduleId
        request.scheduleStatus = "2"
        request.scheduleStartTime = scheduleStartTime
        request.scheduleEndTime = scheduleEndTime
        request.vehicleCode = vehicleCode
        request.driverLicense = photos(licenseAdapter).first()
        // The video recorded before the drive goes with the car photos.
        request.drivingPhotoPreList = photos(startPhotoAdapter) + listOf(videoUrl).filter { it.isNotEmpty() }
        request.driverSignature = driverSignature
        request.salesManagerSignature = salesManagerSignature
        request.driveAgreement = message
        presenter.changeOrder(request)
    }

    /** The status change's answer: the lists of both tabs refresh and the screen closes. */
    override fun showPhoneError(message: String) {
        AppUtils.showToast(this, message)
        EventBus2.getDefault().post(IntPair(1, 2))
        finish()
    }

    /** The driving licence was uploaded. */
    override fun showUploadSuccess(uploadResult: UploadPhoneBean) {
        licenseAdapter.addData(licenseAdapter.data.size - 1, uploadResult.url ?: return)
    }

    /** A car photo was uploaded. */
    override fun showUploadSubmitError(uploadResult: UploadPhoneBean) {
        startPhotoAdapter.addData(startPhotoAdapter.data.size - 1, uploadResult.url ?: return)
    }

    /** The video was uploaded. */
    override fun showPhoneUploaded(uploadResult: UploadPhoneBean) {
        videoUrl = uploadResult.url ?: ""
        findViewById<TextView>(R.id.tv_video).text = "已上传视频"
    }

    /** A signature picture was uploaded. */
    override fun showUploadFailure(uploadResult: UploadPhoneBean) {
        val url = uploadResult.url ?: return
        if (signatureRequest == REQUEST_DRIVER_SIGN) {
            driverSignature = url
            ImageLoader.loadImage(this, url, findViewById<ImageView>(R.id.user_autograph), 0)
        } else {
            salesManagerSignature = url
            ImageLoader.loadImage(this, url, findViewById<ImageView>(R.id.manager_autograph), 0)
        }
    }

    override fun showNoAssignedList(noAssignList: List<NoAssignBean>) {
        selectCarDialog?.setNoAssignCars(noAssignList.toMutableList())
        selectCarDialog?.selectByVehicleCode(testDriveDetail?.vehicleLicense.toString())
    }

    override fun showAssignedCarList(assignedCarList: List<AssignedCarBean>) {
        selectCarDialog?.setAssignedCars(assignedCarList.toMutableList())
    }

    companion object {
        private const val REQUEST_LICENSE = 10071
        private const val REQUEST_PHOTO = 10072
        private const val REQUEST_VIDEO = 10073
        private const val REQUEST_DRIVER_SIGN = 10074
        private const val REQUEST_MANAGER_SIGN = 10075
    }
}
