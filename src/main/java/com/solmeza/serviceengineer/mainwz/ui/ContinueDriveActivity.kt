/*
 * Shows a test drive that is in progress and lets the user push back its end time. The
 * TestDriveDetail passed in the intent is read in initView and then fills the screen in initData,
 * which also asks the presenter for the car's details and the drive's schedule. The presenter
 * reports back through the CarInfoView methods: showWarning builds the time picker, showCarInfo
 * fills in the location, showFailure closes the screen, and showNotice sends the extension.
 * Extending has two parts: tapping submit checks the chosen time and asks the presenter for a PDF,
 * while showNotice sends the delay request for the time held in delayTime, with the text it
 * receives as the agreement.
 */
package com.solmeza.serviceengineer.mainwz.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.base.ImageLoader
import app.base.StatusBarUtils as StatusBarHelper
import app.nav.AppUtils
import app.base.StatusBarUtils
import app.util.TimePickerFactory
import app.util.TimeUtil

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.mainwz.adapter.FollowRecordAdapter
import com.solmeza.serviceengineer.mainwz.adapter.UploadImageAdapter
import com.solmeza.serviceengineer.mainwz.bean.CarInfoBean
import com.solmeza.serviceengineer.mainwz.bean.CratePdfRequest
import com.solmeza.serviceengineer.mainwz.bean.DelayTimeRequest
import com.solmeza.serviceengineer.mainwz.bean.TestDriveDetail
import com.solmeza.serviceengineer.mainwz.present.ContinueDrivePresenter

import app.channel.view.CarInfoView
import com.bigkoo.pickerview.view.TimePickerView

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap

class ContinueDriveActivity : BaseMvpActivity<CarInfoView, ContinueDrivePresenter>(), CarInfoView,
    View.OnClickListener {
    /**
     * Lists the drive's track records; lateinit, so initView must set it before initData fills it.
     */
    lateinit var recordListAdapter: FollowRecordAdapter
    /**
     * Grid for the driver licence image.
     */
    lateinit var uploadImageAdapter: UploadImageAdapter
    /**
     * Grid for the photos taken before the drive.
     */
    lateinit var startUploadImageAdapter: UploadImageAdapter
    /**
     * Filled from the intent in initView; every later step reads it.
     */
    private var testDriveDetail: TestDriveDetail? = null
    /**
     * Null until showWarning runs, so taps on the time field do nothing before then.
     */
    private var timePicker: TimePickerView? = null
    /**
     * New end time in seconds format; it starts empty, so submit is refused until a time is
     * picked.
     */
    var delayTime: String? = ""

    // Views already looked up, keyed by id
    private val viewCache = LinkedHashMap<Int, View>()

    /**
     * Looks a view up once and reuses it. Only views that are found are stored, so a missing id is
     * searched again on each call. The cast is unchecked, so the caller must name the view's real
     * type or the error surfaces where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewCached(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T?
    }

    /**
     * 延长试驾时间
     */
    private fun showDelayPicker(agreement: String) {
        // The picker starts from the current scheduled end time and carries the agreement text. A
        // pick writes the minute-level text to the screen and the seconds-level value to
        // delayTime, which submit and showNotice both read.
        timePicker = TimePickerFactory.createTimePicker(this, { date, v ->
            findViewCached<TextView>(R.id.dirve_time_continue)?.text = formatDate(date)
            delayTime = formatDate(date, "yyyy-MM-dd HH:mm:ss")
        }, 5, 30, testDriveDetail?.scheduleEndTime!!, agreement)
    }

    /**
     * Builds a new SimpleDateFormat on each call, using the device's default locale. The default
     * pattern is for display, and callers pass the seconds pattern for the value sent on.
     */
    private fun formatDate(date: Date, format: String = "yyyy-MM-dd HH:mm"): String {
        val sdf = SimpleDateFormat(format)
        return sdf.format(date)
    }

    /**
     * Reads the intent detail and sets up the adapters and click listeners; initData depends on
     * both, so it must run after this.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
        // Pads the toolbar by the status bar height so its content sits below the status bar.
        findViewCached<ConstraintLayout>(R.id.cl_tool_bar)!!.setPadding(0, statusBarHeight, 0, 0)
        findViewCached<TextView>(R.id.tv_title)!!.text = "继续试驾"
        findViewCached<QMUIAlphaImageButton>(R.id.iv_back)!!.setOnClickListener(this)
        // A plain cast, so a missing or wrong-typed extra throws here instead of leaving the field
        // null.
        testDriveDetail = intent.getSerializableExtra("testDriveDetail") as TestDriveDetail
        recordListAdapter = FollowRecordAdapter()
        uploadImageAdapter = UploadImageAdapter(false)
        startUploadImageAdapter = UploadImageAdapter(false)
        findViewCached<RecyclerView>(R.id.record_list)!!.apply {
            layoutManager = LinearLayoutManager(this@ContinueDriveActivity)
            adapter = recordListAdapter
        }
        findViewCached<RecyclerView>(R.id.rv_drive_card_image)!!.apply {
            // Three images per row; the grid below uses the same layout.
            layoutManager = GridLayoutManager(this@ContinueDriveActivity, 3)
            adapter = uploadImageAdapter
        }
        findViewCached<RecyclerView>(R.id.rv_start_car_image)!!.apply {
            layoutManager = GridLayoutManager(this@ContinueDriveActivity, 3)
            adapter = startUploadImageAdapter
        }
        findViewCached<TextView>(R.id.tv_submit)!!.setOnClickListener(this)
        findViewCached<TextView>(R.id.dirve_time_continue)!!.setOnClickListener(this)
        findViewCached<TextView>(R.id.tv_agreement)!!.setOnClickListener(this)
        findViewCached<TextView>(R.id.test_drive_type)?.text = "试驾中"
        findViewCached<TextView>(R.id.test_drive_type)
            ?.setBackgroundColor(Color.parseColor("#FF00A963"))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //关闭
            R.id.iv_back -> finish()
            //延长时间选择
            R.id.dirve_time_continue -> timePicker?.show()
            //延长
            R.id.tv_submit -> {
                if (TextUtils.isEmpty(delayTime)) {
                    AppUtils.showToast(this, "请选择延长日期")
                    return
                }
                val timeUtil =
                    TimeUtil.compareDateTimes(testDriveDetail?.scheduleEndTime, delayTime)
                // Only a result of 3 from compareDateTimes lets the delay go ahead; any other result
                // shows the message that the new time must be after the current end time.
                if (timeUtil == 3) {
                    // The PDF request copies the drive's details but carries the chosen delay time
                    // as its end time.
                    val pdfRequest = CratePdfRequest()
                    pdfRequest.clientName = testDriveDetail?.clientName
                    pdfRequest.clientPhone = testDriveDetail?.clientPhone
                    pdfRequest.address = testDriveDetail?.clientAddress
                    pdfRequest.dealerName = testDriveDetail?.dealerName
                    pdfRequest.driverSignature = testDriveDetail?.driverSignature
                    pdfRequest.salesManagerSignature = testDriveDetail?.salesManagerSignature
                    pdfRequest.vehicleBrand = testDriveDetail?.vehicleBrand
                    pdfRequest.vehicleCategory = testDriveDetail?.vehicleCategory
                    pdfRequest.scheduleStartTime = testDriveDetail?.scheduleStartTime
                    pdfRequest.scheduleEndTime = delayTime
                    getPresenter()?.createPdf(pdfRequest)
                } else {
                    AppUtils.showToast(this, "选择时间必须大于之前预约结束时间")
                }
            }
            //查看试驾协议
            R.id.tv_agreement -> {
                // The agreement is opened only when present, and it is passed to the viewer under
                // the "url" key.
                testDriveDetail?.driveAgreement?.let {
                    val bundle = Bundle()
                    bundle.putSerializable("url", it)
                    AppUtils.startFragmentActivityWithBundle(
                        this,
                        bundle, PdfViewerActivity()::class.java)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    override fun initData(savedInstanceState: Bundle?) {
        // Fills the screen from testDriveDetail and starts the presenter's car-info and schedule
        // loads.
        super.initData(savedInstanceState)
        //深度体验
        val depthExperience: Int? = testDriveDetail?.depthExperience
        // Only a value of 1 shows the deep-experience mark; any other value, null included, hides
        // both the mark and the car monitor entry.
        if (depthExperience == 1) {
            findViewCached<ImageView>(R.id.iv_is_deep)!!.visibility = View.VISIBLE
        } else {
            findViewCached<ImageView>(R.id.iv_is_deep)!!.visibility = View.GONE
            findViewCached<TextView>(R.id.car_monitor)!!.visibility = View.GONE
        }
        // Car info is requested only when the drive has a vehicle code.
        testDriveDetail?.vehicleCode?.let { getPresenter()?.loadCarInfo(it) }
        // Track records are shown only when the list is present; otherwise the list stays empty.
        testDriveDetail?.drivingScheduleTrackList?.let { recordListAdapter.setNewInstance(it) }
        findViewCached<TextView>(R.id.test_drive_name)!!.text = testDriveDetail?.clientName
        findViewCached<TextView>(R.id.test_drive_phone)!!.text = testDriveDetail?.clientPhone
        findViewCached<TextView>(R.id.test_drive_address)!!.text = testDriveDetail?.clientAddress
        findViewCached<TextView>(R.id.test_drive_crate_data)!!.text = testDriveDetail?.createTime
        findViewCached<TextView>(R.id.test_drive_cartype)!!.text =
            testDriveDetail?.vehicleBrand + " " + testDriveDetail?.vehicleCategory
        findViewCached<TextView>(R.id.test_drive_order_data)!!.text =
            testDriveDetail?.scheduleDate
        findViewCached<TextView>(R.id.drive_car_info)!!.text =
            "试驾车辆：" + testDriveDetail?.vehicleCode + "  " + testDriveDetail?.vehicleLicense
        findViewCached<TextView>(R.id.order_date_tv)!!.text =
            testDriveDetail?.scheduleStartTime + "至" + testDriveDetail?.scheduleEndTime
        // The driver licence is a single image, shown as a one-item list.
        if (!TextUtils.isEmpty(testDriveDetail?.driverLicense)) {
            val drives = ArrayList<String>()
            testDriveDetail?.driverLicense?.let { drives.add(it) }
            uploadImageAdapter.data = drives
            uploadImageAdapter.notifyDataSetChanged()
        }
        // The pre-drive photos arrive as a JSON array of strings; malformed text makes Gson throw
        // here.
        if (!TextUtils.isEmpty(testDriveDetail?.drivingPhotoPreList)) {
            val list: MutableList<String> = Gson().fromJson(
                testDriveDetail?.drivingPhotoPreList,
                object : TypeToken<List<String>>() {}.type
            )
            startUploadImageAdapter.data = list
            startUploadImageAdapter.notifyDataSetChanged()
        }

        // Each signature image is loaded only when its value is present; the manager's signature
        // below follows the same rule.
        if (testDriveDetail?.driverSignature != null) {
            val img = testDriveDetail?.driverSignature
            ImageLoader.loadImage(
                this,
                img,
                findViewCached<ImageView>(R.id.user_autograph)!!,
                0
            )
        }
        if (testDriveDetail?.salesManagerSignature != null) {
            val img = testDriveDetail?.salesManagerSignature
            ImageLoader.loadImage(
                this,
                img,
                findViewCached<ImageView>(R.id.manager_autograph)!!,
                0
            )
        }
        //查询试驾车轨迹
        testDriveDetail?.scheduleId?.let { getPresenter()?.loadSchedule(it) }
    }


    override fun getLayoutId(): Int = R.layout.activity_continue_drive

    /**
     * Builds the time picker with the text it receives, so the picker exists only after this call.
     */
    override fun showWarning(data: String) {
        showDelayPicker(data)
    }

    /**
     * Sends the extension for this schedule, using the time held in delayTime and the received
     * text as the agreement.
     */
    override fun showNotice(data: String) {
        val request = DelayTimeRequest().also {
            it.scheduleId = testDriveDetail?.scheduleId
            it.scheduleEndTime = delayTime
            it.driveAgreement = data
        }
        getPresenter()?.delaySchedule(request)
    }

    /**
     * Shows the message and closes the screen.
     */
    override fun showFailure(data: String) {
        AppUtils.showToast(this, data)
        finish()
    }

    override fun showCarInfo(data: CarInfoBean) {
        // Shows the car's current address.
        findViewCached<TextView>(R.id.tv_now_address)!!.text = "当前位置：" + data.address
    }

    override fun createPresenter(): ContinueDrivePresenter = ContinueDrivePresenter()

    override fun initStatusBar() {
        StatusBarHelper.applyStyle(this, null)
    }
}
