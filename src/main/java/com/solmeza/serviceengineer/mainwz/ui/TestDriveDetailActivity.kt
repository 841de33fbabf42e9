/*
 * Shows the detail of one test-drive schedule and sends the user on to follow-up screens. On every
 * onResume the presenter is asked for the schedule by scheduleId and the current username. Its
 * callback, showTestDriveDetail, then sets which sections are visible from scheduleStatus, fills
 * the text fields, feeds the record list and the three photo grids, and keeps the result in
 * testDriveDetail. Clicks pass that stored detail as a Serializable extra to the next activity, so
 * those buttons forward null until a load has arrived. initView has to have run before any
 * callback, since it reads the scheduleId extra and creates the lateinit adapters that the
 * callback writes to.
 */
package com.solmeza.serviceengineer.mainwz.ui

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import event.bus.EventBus2
import app.base.CommonUtils
import app.base.ImageLoader
import app.base.StatusBarUtils
import app.base.UserSession
import app.channel.view.TestDriveView
import app.event.bus.IntPair
import app.nav.AppUtils
import app.base.StatusBarUtils as StatusBarUtil

import com.google.gson.Gson
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.mainwz.adapter.FollowRecordAdapter
import com.solmeza.serviceengineer.mainwz.adapter.UploadImageAdapter
import com.solmeza.serviceengineer.mainwz.bean.CarInfoBean
import com.solmeza.serviceengineer.mainwz.bean.TestDriveDetail
import com.solmeza.serviceengineer.mainwz.present.TestDriveDetailPresenter

/**
 * Acts as its own TestDriveView, so the presenter calls back into the show methods here. It is
 * also the single click listener for every view wired in initView.
 */
class TestDriveDetailActivity : BaseMvpActivity<TestDriveView, TestDriveDetailPresenter>(),
    TestDriveView, View.OnClickListener {
    /**
     * Adapter for the follow-up records list. Being lateinit, it is created in initView, and any
     * use before that throws UninitializedPropertyAccessException.
     */
    lateinit var recordListAdapter: FollowRecordAdapter
    /**
     * Adapter for the licence photo grid, which gets a one-item list per load built from
     * driverLicense.
     */
    lateinit var uploadImageAdapter: UploadImageAdapter
    /**
     * Adapter for the photo grid filled from drivingPhotoPreList, a JSON array string decoded with
     * Gson.
     */
    lateinit var startUploadImageAdapter: UploadImageAdapter
    /**
     * Adapter for the photo grid filled from drivingPhotoEndList, decoded the same way as the
     * pre-drive list.
     */
    lateinit var endUploadImageAdapter: UploadImageAdapter
    /**
     * The last detail received. It is null until the first load and is handed as-is to the screens
     * opened in onClick.
     */
    private var testDriveDetail: TestDriveDetail? = null

    /**
     * Read from the statetype intent extra, which gives 0 when the extra is absent.
     */
    private var stateType: Int = 0
    /**
     * Schedule key sent with every detail reload and with the clue request. It is an empty string
     * when the scheduleId extra is missing.
     */
    private var scheduleId = ""
    /**
     * Renders one detail result. Each call rewrites only the views its branch names, so any other
     * view keeps the visibility it had from the layout or an earlier call. A scheduleStatus
     * outside 0..4 changes no section at all.
     */
    override fun showTestDriveDetail(data: TestDriveDetail) {
        // The deep icon follows depthExperience. car_monitor is set only in the else branch, where
        // it is hidden.
        if (data.depthExperience == 1) {//深度体验显示实时监控
            findViewById<ImageView>(R.id.iv_is_deep).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_is_deep).visibility = View.GONE
            findViewById<TextView>(R.id.car_monitor).visibility = View.GONE
        }
        // Car info is requested only for a non-empty vehicleCode. TextUtils.isEmpty treats null
        // and "" alike, so toString always gets a non-null code here.
        if (!TextUtils.isEmpty(data.vehicleCode)) {
            presenter?.loadCarInfo(data.vehicleCode.toString())
        }
        // Each branch sets the status label and its background colour, then the sections for that
        // state. Statuses 0, 1 and 4 hide the drive-info, licence, before-photo and schedule-time
        // blocks. Status 2 shows those blocks without the after-photos, and status 3 shows them
        // all.
        when (data.scheduleStatus) {
            // Status 0 shows close_order and leaves stay_testdrive_layout, testdriveing_layout,
            // test_drive_clued and the after-photo block as they were.
            0 -> {//待付款
                findViewById<TextView>(R.id.test_drive_type)?.text = "待付款"
                findViewById<TextView>(R.id.test_drive_type)?.setBackgroundColor(
                    Color.parseColor("#FF125BCF")
                )
                findViewById<TextView>(R.id.close_order).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.testdirve_info_head).visibility = View.GONE
                findViewById<LinearLayout>(R.id.testdirve_info).visibility = View.GONE
                findViewById<LinearLayout>(R.id.drive_card_head).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_drive_card_image).visibility = View.GONE
                findViewById<LinearLayout>(R.id.drive_before_head).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_start_car_image).visibility = View.GONE
                findViewById<LinearLayout>(R.id.order_date_head).visibility = View.GONE
                findViewById<LinearLayout>(R.id.order_date).visibility = View.GONE
            }

            // Status 1 shows stay_testdrive_layout, which opens StartTestDriveActivity, and
            // close_order. It hides testdriveing_layout and the clue button.
            1 -> {//"待试驾"
                findViewById<TextView>(R.id.test_drive_type)?.text = "待试驾"
                findViewById<TextView>(R.id.test_drive_type)?.setBackgroundColor(
                    Color.parseColor("#FFFF9900")
                )
                findViewById<TextView>(R.id.close_order).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.testdirve_info_head).visibility = View.GONE
                findViewById<LinearLayout>(R.id.testdirve_info).visibility = View.GONE
                findViewById<LinearLayout>(R.id.drive_card_head).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_drive_card_image).visibility = View.GONE
                findViewById<LinearLayout>(R.id.drive_before_head).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_start_car_image).visibility = View.GONE
                findViewById<LinearLayout>(R.id.order_date_head).visibility = View.GONE
                findViewById<LinearLayout>(R.id.order_date).visibility = View.GONE
                findViewById<TextView>(R.id.stay_testdrive_layout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.testdriveing_layout).visibility = View.GONE
                findViewById<TextView>(R.id.test_drive_clued).visibility = View.GONE
            }

            // Status 2 shows testdriveing_layout and the before-drive blocks, and hides the
            // after-drive photos; only status 3 turns those on.
            2 -> {//"试驾中"
                findViewById<TextView>(R.id.test_drive_type)?.text = "试驾中"
                findViewById<TextView>(R.id.test_drive_type)?.setBackgroundColor(
                    Color.parseColor("#FF00A963")
                )
                findViewById<LinearLayout>(R.id.testdirve_info_head).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.testdirve_info).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.drive_card_head).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_drive_card_image).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.drive_before_head).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_start_car_image).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.order_date_head).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.order_date).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.drive_after_head).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_end_car_image).visibility = View.GONE
                findViewById<LinearLayout>(R.id.testdriveing_layout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.stay_testdrive_layout).visibility = View.GONE
                findViewById<TextView>(R.id.test_drive_clued).visibility = View.GONE
            }

            // Status 3 picks its label from deepTestDrive, not depthExperience. With deepTestDrive
            // 1, evaluateStatus 0 gives 待评价 and any other value gives 已评价; any deepTestDrive other
            // than 1 gives 已完成.
            3 -> {//"已完成"
                if (data.deepTestDrive == 1) {
                    when (data.evaluateStatus) {
                        0 -> {//待评价
                            findViewById<TextView>(R.id.test_drive_type)?.text = "待评价"
                            findViewById<TextView>(R.id.test_drive_type)?.setBackgroundColor(
                                Color.parseColor("#FFFF4859")
                            )
                        }

                        else -> {//已评价
                            findViewById<TextView>(R.id.test_drive_type)?.text = "已评价"
                            findViewById<TextView>(R.id.test_drive_type)?.setBackgroundColor(
                                Color.parseColor("#FF6CCBFF")
                            )
                        }
                    }
                } else {
                    findViewById<TextView>(R.id.test_drive_type)?.text = "已完成"
                    findViewById<TextView>(R.id.test_drive_type)?.setBackgroundColor(
                        Color.parseColor("#FFF8B592")
                    )
                }
                // The clue button is shown only while turnCrmStatus is 0; any other value,
                // including one from a later reload, hides it.
                if (data.turnCrmStatus == 0) {
                    findViewById<TextView>(R.id.test_drive_clued)?.visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.test_drive_clued)?.visibility = View.GONE
                }
                findViewById<LinearLayout>(R.id.testdirve_info_head).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.testdirve_info).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.drive_card_head).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_drive_card_image).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.drive_before_head).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_start_car_image).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.order_date_head).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.order_date).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.drive_after_head).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_end_car_image).visibility = View.VISIBLE
                findViewById<TextView>(R.id.close_order).visibility = View.GONE
                findViewById<LinearLayout>(R.id.testdriveing_layout).visibility =
                    View.GONE
                findViewById<TextView>(R.id.stay_testdrive_layout).visibility = View.GONE
            }

            // Status 4 is the only branch that touches add_follow_record, and it hides it. No
            // branch here sets it visible again.
            4 -> {//"已关闭"
                findViewById<TextView>(R.id.test_drive_type)?.text = "已关闭"
                findViewById<TextView>(R.id.test_drive_type)?.setBackgroundColor(
                    Color.parseColor("#FFC5C8CE")
                )
                findViewById<TextView>(R.id.add_follow_record).visibility = View.GONE
                findViewById<TextView>(R.id.close_order).visibility = View.GONE
                findViewById<LinearLayout>(R.id.testdirve_info_head).visibility = View.GONE
                findViewById<LinearLayout>(R.id.testdirve_info).visibility = View.GONE
                findViewById<LinearLayout>(R.id.drive_card_head).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_drive_card_image).visibility = View.GONE
                findViewById<LinearLayout>(R.id.drive_before_head).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_start_car_image).visibility = View.GONE
                findViewById<LinearLayout>(R.id.order_date_head).visibility = View.GONE
                findViewById<LinearLayout>(R.id.order_date).visibility = View.GONE
                findViewById<TextView>(R.id.stay_testdrive_layout).visibility = View.GONE
                findViewById<TextView>(R.id.test_drive_clued).visibility = View.GONE
                findViewById<LinearLayout>(R.id.testdriveing_layout).visibility =
                    View.GONE
            }
        }
        // Stored after the visibility pass, so the next onClick forwards this latest detail.
        testDriveDetail = data
        // A null track list leaves the adapter's earlier rows in place rather than clearing them.
        data.drivingScheduleTrackList?.let { recordListAdapter.setNewInstance(data.drivingScheduleTrackList) }
        findViewById<TextView>(R.id.test_drive_name).text = data.clientName
        findViewById<TextView>(R.id.test_drive_phone).text = data.clientPhone
        findViewById<TextView>(R.id.test_drive_address).text = data.clientAddress
        findViewById<TextView>(R.id.test_drive_crate_data).text = data.createTime
        // Kotlin templates print a null field as "null": for example, a null brand with category X
        // renders as "null X".
        findViewById<TextView>(R.id.test_drive_cartype).text =
            "${data.vehicleBrand} ${data.vehicleCategory}"
        findViewById<TextView>(R.id.test_drive_order_data).text = data.scheduleDate
        // Prefixes the vehicle code and licence with 试驾车辆：, separated by two spaces; a null part
        // prints as "null".
        findViewById<TextView>(R.id.drive_car_info).text =
            "试驾车辆：${data.vehicleCode}  ${data.vehicleLicense}"
        // Joins the start and end times with 至 and no spaces.
        findViewById<TextView>(R.id.order_date_tv).text =
            "${data.scheduleStartTime}至${data.scheduleEndTime}"
        // When driverLicense is null or empty, the licence grid keeps whatever list it showed
        // before.
        if (!TextUtils.isEmpty(data.driverLicense)) {
            val imageList = mutableListOf<String>()
            data.driverLicense?.let { imageList.add(it) }
            // The list is swapped through the data property, so the adapter is told to redraw
            // explicitly on the next line.
            uploadImageAdapter.data = imageList
            uploadImageAdapter.notifyDataSetChanged()
        }
        if (!TextUtils.isEmpty(data.drivingPhotoPreList)) {
            // The local data is not in scope inside its own initializer, so this still reads the
            // parameter's drivingPhotoPreList. Through the token's List type, Gson builds a list
            // of strings from the JSON array; malformed JSON throws JsonSyntaxException out of
            // this callback.
            val data: MutableList<String> =
                Gson().fromJson(data.drivingPhotoPreList, DrivingPhotoPreListToken().type)
            startUploadImageAdapter.setNewInstance(data)
        }

        if (!TextUtils.isEmpty(data.drivingPhotoEndList)) {
            // Same decoding as the pre-drive list, through the other token. An empty or null
            // drivingPhotoEndList leaves the previous after-photos in place.
            val data: MutableList<String> =
                Gson().fromJson(data.drivingPhotoEndList, DrivingPhotoEndListToken().type)
            endUploadImageAdapter.setNewInstance(data)
        }
        // Each signature image loads only for a non-null value; an empty string still reaches
        // ImageLoader.
        if (data.driverSignature != null) {
            ImageLoader.loadImage(this, data.driverSignature, findViewById(R.id.user_autograph), 0)
        }
        if (data.salesManagerSignature != null) {
            ImageLoader.loadImage(
                this,
                data.salesManagerSignature,
                findViewById(R.id.manager_autograph),
                0
            )
        }
    }

    /**
     * Handles an error reported by the presenter. It shows the message as a toast, requests the
     * same schedule again so the screen is redrawn through showTestDriveDetail, and posts
     * IntPair(3, 3) on EventBus2 for any subscriber.
     */
    override fun showTestDriveError(data: String) {
        AppUtils.showToast(this, data)
        presenter?.loadTestDriveDetail(
            scheduleId,
            UserSession.instance.username
        )
        EventBus2.getInstance().post(IntPair(3, 3))
    }

    /**
     * One-time view setup. It reads the intent extras and builds all four adapters before any
     * detail callback can use them.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Top padding equal to the status bar height keeps the toolbar's content below the status
        // bar; a 24 px bar, for example, gives 24 px of padding.
        val statusBarHeight = StatusBarUtil.getStatusBarHeight(this)
        findViewById<ConstraintLayout>(R.id.cl_tool_bar).setPadding(
            0,
            statusBarHeight, 0, 0
        )
        findViewById<TextView>(R.id.tv_title).text = "预约试驾详情"
        // getStringExtra returns null for a missing key, hence the "" fallback that keeps
        // scheduleId non-null.
        scheduleId = intent.getStringExtra("scheduleId") ?: ""
        stateType = intent.getIntExtra("statetype", 0)
        recordListAdapter = FollowRecordAdapter()
        uploadImageAdapter = UploadImageAdapter(false)
        startUploadImageAdapter = UploadImageAdapter(false)
        endUploadImageAdapter = UploadImageAdapter(false)
        // Records stack vertically. Each photo grid uses three columns, so four photos take two
        // rows: three, then one.
        findViewById<RecyclerView>(R.id.record_list).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = recordListAdapter
        }
        findViewById<RecyclerView>(R.id.rv_drive_card_image).let {
            it.layoutManager = GridLayoutManager(this, 3)
            it.adapter = uploadImageAdapter
        }
        findViewById<RecyclerView>(R.id.rv_start_car_image).let {
            it.layoutManager = GridLayoutManager(this, 3)
            it.adapter = startUploadImageAdapter
        }
        findViewById<RecyclerView>(R.id.rv_end_car_image).let {
            it.layoutManager = GridLayoutManager(this, 3)
            it.adapter = endUploadImageAdapter
        }
        // All clickable views share this activity as their listener, and onClick tells them apart
        // by view id.
        findViewById<TextView>(R.id.add_follow_record).setOnClickListener(this)
        findViewById<TextView>(R.id.close_order).setOnClickListener(this)
        findViewById<TextView>(R.id.car_monitor).setOnClickListener(this)
        findViewById<TextView>(R.id.stay_testdrive_layout).setOnClickListener(this)
        findViewById<TextView>(R.id.test_drive_clued).setOnClickListener(this)
        findViewById<ImageView>(R.id.continue_testdrive).setOnClickListener(this)
        findViewById<ImageView>(R.id.finish_testdrive).setOnClickListener(this)
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_agreement).setOnClickListener(this)
    }

    /**
     * Most branches open a screen with the stored detail under the key testDriveDetail. Because
     * testDriveDetail is null before the first load, those screens can receive a null extra.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                finish()
            }

            // Opens only once a detail is loaded and its driveAgreement is non-null. The value
            // goes to PdfViewerActivity under the key url; otherwise the click does nothing.
            R.id.tv_agreement -> {
                testDriveDetail?.let {
                    it.driveAgreement?.let {
                        val data = Bundle()
                        data.putSerializable("url", it)
                        AppUtils.startFragmentActivityWithBundle(
                            this@TestDriveDetailActivity,
                            data,
                            PdfViewerActivity::class.java
                        )
                    }
                }
            }

            R.id.finish_testdrive -> {
                val data = Bundle()
                data.putSerializable("testDriveDetail", testDriveDetail)
                AppUtils.startFragmentActivityWithBundle(
                    this@TestDriveDetailActivity,
                    data,
                    FinishDriveActivity::class.java
                )
            }

            R.id.add_follow_record -> {
                val data = Bundle()
                data.putSerializable("testDriveDetail", testDriveDetail)
                AppUtils.startFragmentActivityWithBundle(
                    this@TestDriveDetailActivity,
                    data,
                    NewFollowRecordActivity::class.java
                )
            }

            R.id.car_monitor -> {
                val data = Bundle()
                data.putSerializable("testDriveDetail", testDriveDetail)
                AppUtils.startFragmentActivityWithBundle(
                    this@TestDriveDetailActivity,
                    data,
                    CarMonitorActivity::class.java
                )
            }

            R.id.stay_testdrive_layout -> {
                val data = Bundle()
                data.putSerializable("testDriveDetail", testDriveDetail)
                AppUtils.startFragmentActivityWithBundle(
                    this@TestDriveDetailActivity,
                    data,
                    StartTestDriveActivity::class.java
                )
            }

            R.id.continue_testdrive -> {
                val data = Bundle()
                data.putSerializable("testDriveDetail", testDriveDetail)
                AppUtils.startFragmentActivityWithBundle(
                    this@TestDriveDetailActivity,
                    data,
                    ContinueDriveActivity::class.java
                )
            }

            R.id.close_order -> {
                val data = Bundle()
                data.putSerializable("testDriveDetail", testDriveDetail)
                AppUtils.startFragmentActivityWithBundle(
                    this@TestDriveDetailActivity,
                    data,
                    CloseTestDriveActivity::class.java
                )
            }

            // The clue request runs only when CommonUtils.isFastClick() returns true, and it sends
            // scheduleId rather than the stored detail.
            R.id.test_drive_clued -> {
                if (CommonUtils.isFastClick()) {
                    presenter?.loadScheduleDetail(scheduleId)
                }
            }
        }
    }

    /**
     * Reloads on every return to the foreground, including the first start and coming back from
     * any screen opened in onClick, so the detail is fetched again after those screens close.
     */
    override fun onResume() {
        super.onResume()
        presenter?.loadTestDriveDetail(
            scheduleId,
            UserSession.instance.username
        )
    }

    /**
     * Shows only the address from the car info, after the 当前位置： prefix; a null address prints as
     * "null".
     */
    override fun showTestDriveCarInfo(data: CarInfoBean) {
        findViewById<TextView>(R.id.tv_now_address).text = "当前位置：${data.address}"
    }

    /**
     * Layout that supplies every view id looked up in this activity.
     */
    override fun getLayoutId(): Int {
        return R.layout.act_testdrive_detail
    }

    /**
     * Only delegates to the base class; the first detail load happens in onResume instead.
     */
    override fun loadData(savedInstanceState: Bundle?) {
        super.loadData(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Here this only calls StatusBarUtils.setTranslucentViewDim with a null second argument and
     * injects nothing.
     */
    override fun initInjector() {
        StatusBarUtils.setTranslucentViewDim(this, null)
    }

    /**
     * Returns a new presenter on every call.
     */
    override fun createPresenter(): TestDriveDetailPresenter {
        return TestDriveDetailPresenter()
    }
}
