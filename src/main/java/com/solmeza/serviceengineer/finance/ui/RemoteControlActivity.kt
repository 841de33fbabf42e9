/*
 * Shows one vehicle's remote lock state and sends lock commands for it, with a paged list of past
 * control records below. initViews reads the vehicle from the intent extra and wires the views.
 * loadData then asks the presenter for the first page of records and for the car state, using a
 * field list chosen by the agreement protocol. The presenter's replies arrive through the
 * RemoteControlView callbacks, which set lockOpened, noData and lockLevel; updateLockIcons draws
 * them. A click sets commandCode and calls lockVehicle. On success, onSendStatus starts a timer
 * that keeps calling sendControl until onControlFinished cancels it and queries the state again.
 */
package com.solmeza.serviceengineer.finance.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.finance.adapter.CarMessageRecordDataAdapter
import com.solmeza.serviceengineer.finance.bean.CarInfoRealTimeBean
import com.solmeza.serviceengineer.finance.bean.CarState
import com.solmeza.serviceengineer.finance.bean.SendControlResult
import com.solmeza.serviceengineer.finance.bean.VehicleControlRecordDataBean
import com.solmeza.serviceengineer.finance.presenter.RemoteControlPresenter
import app.nav.AppUtils
import contract.RemoteControlView
import app.base.StatusBarUtils
import app.base.StatusBarUtils as SystemBarUtils

/**
 * 遥控器页面
 */
class RemoteControlActivity : BaseMvpActivity<RemoteControlView, RemoteControlPresenter>(), RemoteControlView,
    View.OnClickListener {

    /** 车辆信息 */
    private var carInfo: CarInfoRealTimeBean? = null
    /** 倒计时工具 */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Holds the latest CarState passed to onCarStateLoaded; the icons are drawn from the derived
     * flags, not from this object.
     */
    private var carState: CarState? = null
    /** 锁车功能是否开启 */
    private var lockOpened = false
    /** 是否没有锁状态数据 */
    private var noData = false
    /** 当前锁等级 */
    private var lockLevel = 0

    /**
     * 1-based page of control records. It is reset to 1 on every refresh and every successful
     * send, and raised by load-more; every request uses a page size of 10.
     */
    private var pageNum: Int = 1
    /** 车辆控制记录适配器 */
    private val adapter by lazy { CarMessageRecordDataAdapter() }
    /** 车辆 VIN */
    private var vin: String = ""
    /** PROTOCOL */
    private var agreement: String = ""
    /** 上一次控制 commandCode */
    private var commandCode: String = "0"

    /**
     * Maps controlControlContent 3 to level 1 and 4 to level 2. Null or any other value leaves
     * lockLevel unchanged. The icons are redrawn in every case, for example content 4 selects
     * two_level_lock.
     */
    override // contract.RemoteControlView
    fun onSendControlResult(data: SendControlResult) {
        val it = data.controlControlContent
        if ((it != null) && (it == 3)) {
            this.lockLevel = 1
        } else {
            val it2 = data.controlControlContent
            if ((it2 != null) && (it2 == 4)) {
                this.lockLevel = 2
            }
        }
        updateLockIcons()
    }

    /**
     * Draws two independent groups. The open/close pair follows lockOpened, and the three level
     * icons show one selected for levels 1, 2 and 3 and none otherwise. Example: lockOpened true,
     * noData false, lockLevel 2 selects open_lock and two_level_lock.
     */
    fun updateLockIcons() {
        if (this.lockOpened) {
            findViewById<ImageView>(R.id.open_lock).setImageResource(R.mipmap.ic_lock_selected)
            findViewById<ImageView>(R.id.close_lock).setImageResource(R.mipmap.ic_lock_unselected)
        } else {
            findViewById<ImageView>(R.id.open_lock).setImageResource(R.mipmap.ic_lock_unselected)
            findViewById<ImageView>(R.id.close_lock).setImageResource(R.mipmap.ic_lock_selected)
        }
        // Runs after the lockOpened branch so that, with no data, both open and close icons end up
        // unselected whatever lockOpened holds.
        if (this.noData) {
            findViewById<ImageView>(R.id.open_lock).setImageResource(R.mipmap.ic_lock_unselected)
            findViewById<ImageView>(R.id.close_lock).setImageResource(R.mipmap.ic_lock_unselected)
        }
        when (this.lockLevel) {
            0 -> {
                findViewById<ImageView>(R.id.one_level_lock).setImageResource(R.mipmap.ic_lock_unselected)
                findViewById<ImageView>(R.id.two_level_lock).setImageResource(R.mipmap.ic_lock_unselected)
                findViewById<ImageView>(R.id.touch_lock).setImageResource(R.mipmap.ic_lock_unselected)
            }
            1 -> {
                findViewById<ImageView>(R.id.one_level_lock).setImageResource(R.mipmap.ic_lock_selected)
                findViewById<ImageView>(R.id.two_level_lock).setImageResource(R.mipmap.ic_lock_unselected)
                findViewById<ImageView>(R.id.touch_lock).setImageResource(R.mipmap.ic_lock_unselected)
            }
            2 -> {
                findViewById<ImageView>(R.id.one_level_lock).setImageResource(R.mipmap.ic_lock_unselected)
                findViewById<ImageView>(R.id.two_level_lock).setImageResource(R.mipmap.ic_lock_selected)
                findViewById<ImageView>(R.id.touch_lock).setImageResource(R.mipmap.ic_lock_unselected)
            }
            3 -> {
                findViewById<ImageView>(R.id.one_level_lock).setImageResource(R.mipmap.ic_lock_unselected)
                findViewById<ImageView>(R.id.two_level_lock).setImageResource(R.mipmap.ic_lock_unselected)
                findViewById<ImageView>(R.id.touch_lock).setImageResource(R.mipmap.ic_lock_selected)
            }
            else -> {
                findViewById<ImageView>(R.id.one_level_lock).setImageResource(R.mipmap.ic_lock_unselected)
                findViewById<ImageView>(R.id.two_level_lock).setImageResource(R.mipmap.ic_lock_unselected)
                findViewById<ImageView>(R.id.touch_lock).setImageResource(R.mipmap.ic_lock_unselected)
            }
        }
    }

    /**
     * 指令下发状态结束
     * @param [data]
     */
    override // contract.RemoteControlView
    /**
     * Acts only when finalStatusFlag is true; false or null leaves the timer polling. Cancelling
     * stops further sendControl ticks. The state query that follows lets onCarStateLoaded hide the
     * loading view and refresh the icons. An unknown agreement cancels the timer but queries
     * nothing.
     */
    fun onControlFinished(data: SendControlResult) {
        if (data.finalStatusFlag == true) {
            this.countDownTimer?.cancel()
            when (agreement) {
                "GB32960" -> {
                    // GB32960 and GB4NR ask for the same five fields, while GB17691 asks only for
                    // the lockstate string read character by character in onCarStateLoaded.
                    currentPresenter()?.queryCarState(
                        vin,
                        agreement,
                        "[" +
                                "\"lockswitchstatus\"," +
                                "\"lockexecstatus\"," +
                                "\"aielecstatus\"," +
                                "\"dcelstatus\"," +
                                "\"acelstatus\"" +
                                "]"
                    )
                }
                "GB17691" -> {
                    currentPresenter()?.queryCarState(vin, agreement, "[\"lockstate\"]")
                }
                "GB4NR" -> {
                    currentPresenter()?.queryCarState(
                        vin,
                        agreement,
                        "[" +
                                "\"lockswitchstatus\"," +
                                "\"lockexecstatus\"," +
                                "\"aielecstatus\"," +
                                "\"dcelstatus\"," +
                                "\"acelstatus\"" +
                                "]"
                    )
                }
            }
        }
    }

    /**
     * 指令下发
     * @param [success] 是否下发成功
     */
    override // contract.RemoteControlView
    /**
     * On success, reloads page 1 of the records and starts polling. The timer is kept in
     * countDownTimer so that onControlFinished can stop it early.
     */
    fun onSendStatus(success: Boolean) {
        if (success) {
            showLoading()
            pageNum = 1
            currentPresenter()?.loadControlRecords(vin, agreement, pageNum, 10, true)
            // The timer ticks every 2000 ms for 20000 ms, so up to about 10 polls. When it runs
            // out, the loading view is hidden and state is queried with the lockstate list for
            // GB17691 or the five-field list otherwise.
            object : CountDownTimer(20000, 2000) {
                override fun onFinish() {
                    hideLoading()
                    currentPresenter()?.queryCarState(
                        vin,
                        agreement,
                        if (agreement == "GB17691") "[\"lockstate\"]" else "[" +
                                "\"lockswitchstatus\"," +
                                "\"lockexecstatus\"," +
                                "\"aielecstatus\"," +
                                "\"dcelstatus\"," +
                                "\"acelstatus\"" +
                                "]"
                    )
                }

                override fun onTick(millisUntilFinished: Long) {
                    // Each tick resends whatever commandCode the last click stored, so onClick
                    // must set commandCode before calling lockVehicle.
                    currentPresenter()?.sendControl(vin, agreement, commandCode)
                }
            }.also {
                countDownTimer = it
            }.start()
        } else {
            AppUtils.showToast(this@RemoteControlActivity, "下发失败")
        }
    }

    /**
     * 加载车辆状态完成
     * @param [data] 车辆状态
     */
    override // contract.RemoteControlView
    /**
     * Parses the state differently per agreement into noData, lockOpened and lockLevel. An
     * agreement other than the three listed changes nothing and leaves the loading view as it is.
     */
    fun onCarStateLoaded(data: CarState) {
        this.carState = data
        // 处理车辆状态
        when (agreement) {
            "GB32960" -> {
                // A null lockexecstatus counts as no data. The toast is shown, but parsing goes on
                // with the value treated as 0, so lockOpened is false and the level is 0.
                this.noData = (data.lockexecstatus == null)
                if (this.noData) {
                    AppUtils.showToast(this@RemoteControlActivity, "暂无数据")
                }
                hideLoading()
                // Opened when the status is 1 or in 17..19. For example, 18 gives opened and,
                // after the folding below, level 2; 5 gives not opened and stays level 5, so no
                // level icon is selected.
                this.lockOpened = (data.lockexecstatus == 1 || (data.lockexecstatus ?: 0) in 17..19)
                // GB32960 reports levels as 17, 18 and 19, which are folded into the 1–3 scale
                // used by updateLockIcons. Value 1 only marks the function opened and is level 0.
                // Any other value is kept as it is and falls through to the all-unselected icon
                // branch.
                this.lockLevel = (data.lockexecstatus ?: 0)
                if (this.lockLevel == 1) {
                    this.lockLevel = 0
                }
                if (this.lockLevel == 17) {
                    this.lockLevel = 1
                }
                if (this.lockLevel == 18) {
                    this.lockLevel = 2
                }
                if (this.lockLevel == 19) {
                    this.lockLevel = 3
                }
                updateLockIcons()
            }
            "GB17691" -> {
                hideLoading()
                // 判断是否返回数据
                if (data.lockstate.isEmpty()) {
                    AppUtils.showToast(this@RemoteControlActivity, "暂无数据")
                    this.noData = true
                    updateLockIcons()
                    return
                }
                this.noData = false
                // Character 7 equal to '1' means opened and character 6 equal to '1' means level
                // 3, so the string is expected to hold at least eight characters. For example,
                // "00000011" gives opened at level 3.
                this.lockOpened = (data.lockstate[7] == '1')
                if (data.lockstate[6] == '1') {
                    this.lockLevel = 3
                    updateLockIcons()
                } else {
                    // When character 6 is not '1', the level is not read from the string and the
                    // icons are not redrawn here. Codes 3 and 4 are the values onSendControlResult
                    // turns into levels 1 and 2.
                    currentPresenter()?.sendControl(vin, agreement, "3,4")
                }
            }
            "GB4NR" -> {
                hideLoading()
                // For GB4NR the raw lockexecstatus is used directly as the level, with no 17–19
                // mapping. Only the value 1 counts as opened, and it is level 0.
                this.noData = (data.lockexecstatus == null)
                if (this.noData) {
                    AppUtils.showToast(this@RemoteControlActivity, "暂无数据")
                }
                // For example, status 2 gives not opened and level 2, and status 1 gives opened
                // and level 0. Null gives noData, not opened and level 0.
                this.lockOpened = when (data.lockexecstatus) {
                    1 -> true
                    else -> false
                }
                this.lockLevel = if (data.lockexecstatus == 1) 0 else (data.lockexecstatus ?: 0)
                updateLockIcons()
            }
            else -> {}
        }
    }

    /**
     * 指令状态记录加载完成
     * @param [data]
     */
    override // contract.RemoteControlView
    /**
     * A refresh replaces the list, while a later page is appended. Fewer than 10 items ends
     * load-more; exactly 10 allows another page. For example, a page of 7 calls loadMoreEnd.
     */
    fun onRecordsLoaded(data: List<VehicleControlRecordDataBean>, isRefresh: Boolean) {
        if (isRefresh) {
            this.adapter.setList(data)
        } else {
            this.adapter.addData(data)
        }
        if (data.size < 10) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
    }

    /**
     * Uses vin and agreement taken from the intent in initViews. It requests page 1 as a refresh
     * together with the protocol-specific state fields.
     */
    override fun loadData(bundle: Bundle?) {
        super.loadData(bundle)
        currentPresenter()?.loadControlRecords(vin, agreement, pageNum, 10, true)
        when (agreement) {
            "GB32960" -> {
                currentPresenter()?.queryCarState(
                    vin,
                    agreement,
                    "[" +
                            "\"lockswitchstatus\"," +
                            "\"lockexecstatus\"," +
                            "\"aielecstatus\"," +
                            "\"dcelstatus\"," +
                            "\"acelstatus\"" +
                            "]"
                )
            }
            "GB17691" -> {
                currentPresenter()?.queryCarState(vin, agreement, "[\"lockstate\"]")
            }
            "GB4NR" -> {
                currentPresenter()?.queryCarState(
                    vin,
                    agreement,
                    "[" +
                            "\"lockswitchstatus\"," +
                            "\"lockexecstatus\"," +
                            "\"aielecstatus\"," +
                            "\"dcelstatus\"," +
                            "\"acelstatus\"" +
                            "]"
                )
            }
        }
    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)

        // Pads the toolbar top by the status bar height so its content sits below the bar.
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this@RemoteControlActivity)
        findViewById<ConstraintLayout>(R.id.cl_tool_bar).setPadding(0, statusBarHeight, 0, 0)
        findViewById<TextView>(R.id.tv_title).text = "指令下发"
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener { finish() }

        // Reads the serialized vehicle under the "CarInfoRealTimeBean" key. vin and agreement fall
        // back to empty strings when the bean's fields are null, and every later presenter call
        // uses these two values.
        this.carInfo = intent.getSerializableExtra("CarInfoRealTimeBean") as CarInfoRealTimeBean
        this.vin = carInfo?.vin ?: ""
        this.agreement = carInfo?.agreement ?: ""
        findViewById<TextView>(R.id.car_num).text = "车牌号：${carInfo?.vehicleLicense}"
        findViewById<TextView>(R.id.vin_code).text = vin

        // All five lock icons share onClick, which tells them apart by view id.
        findViewById<ImageView>(R.id.open_lock).setOnClickListener(this@RemoteControlActivity)
        findViewById<ImageView>(R.id.close_lock).setOnClickListener(this@RemoteControlActivity)
        findViewById<ImageView>(R.id.one_level_lock).setOnClickListener(this@RemoteControlActivity)
        findViewById<ImageView>(R.id.two_level_lock).setOnClickListener(this@RemoteControlActivity)
        findViewById<ImageView>(R.id.touch_lock).setOnClickListener(this@RemoteControlActivity)

        val rvList = findViewById<RecyclerView>(R.id.rv_list)
        rvList.layoutManager = LinearLayoutManager(this@RemoteControlActivity)
        rvList.adapter = this.adapter

        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).apply {
            setOnRefreshListener {
                // Clears the spinner at once instead of waiting for the reply. Page 1 is requested
                // with isRefresh true, so onRecordsLoaded replaces the list.
                this@RemoteControlActivity
                    .findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
                    .isRefreshing = false
                pageNum = 1
                currentPresenter()?.loadControlRecords(vin, agreement, pageNum, 10, true)
            }
        }

        // pageNum is raised before the request, so the first load-more asks for page 2 and appends
        // it with isRefresh false.
        this.adapter.loadMoreModule.setOnLoadMoreListener {
            pageNum++
            currentPresenter()?.loadControlRecords(vin, agreement, pageNum, 10, false)
        }
    }

    /**
     * 点击事件处理
     * @param [view]
     */
    override fun onClick(view: View?) {
        // Each branch checks the local flags before sending. A blocked action shows a toast and
        // changes neither commandCode nor any state.
        when (view?.id) {
            // Sends only when the function is not already opened. It does not check noData, unlike
            // close_lock.
            R.id.open_lock -> {
                if (lockOpened) {
                    AppUtils.showToast(this@RemoteControlActivity, "已开启")
                } else {
                    commandCode = "1"
                    currentPresenter()?.lockVehicle(vin, 1, 0, agreement)
                }
            }
            // The checks run in order: no data, then already closed, then a level 1 or 2 lock
            // still active. Level 0 or 3 lets the close go through; for example, lockOpened true
            // with lockLevel 3 sends command code "2".
            R.id.close_lock -> {
                if (noData) {
                    AppUtils.showToast(this@RemoteControlActivity, "没有获取到数据，无法操作")
                } else if (!lockOpened) {
                    AppUtils.showToast(this@RemoteControlActivity, "已关闭")
                } else if (lockLevel == 2 || lockLevel == 1) {
                    AppUtils.showToast(this@RemoteControlActivity, "请先解除锁车状态")
                } else {
                    commandCode = "2"
                    currentPresenter()?.lockVehicle(vin, 2, 0, agreement)
                }
            }
            // The three level buttons all require lockOpened. Each sends a second argument of 0
            // and a third argument of 1, 2 or 3, with command codes "3", "4" and "5" in that
            // order.
            R.id.one_level_lock -> {
                if (lockOpened) {
                    commandCode = "3"
                    currentPresenter()?.lockVehicle(vin, 0, 1, agreement)
                } else {
                    AppUtils.showToast(this@RemoteControlActivity, "请先开启锁车功能")
                }
            }
            R.id.two_level_lock -> {
                if (lockOpened) {
                    commandCode = "4"
                    currentPresenter()?.lockVehicle(vin, 0, 2, agreement)
                } else {
                    AppUtils.showToast(this@RemoteControlActivity, "请先开启锁车功能")
                }
            }
            R.id.touch_lock -> {
                if (lockOpened) {
                    commandCode = "5"
                    currentPresenter()?.lockVehicle(vin, 0, 3, agreement)
                } else {
                    AppUtils.showToast(this@RemoteControlActivity, "请先开启锁车功能")
                }
            }
            else -> {}
        }
    }

    /**
     * Passes null as the second argument to the aliased StatusBarUtils for a translucent dimmed
     * status bar; the toolbar padding in initViews accounts for the bar's height.
     */
    override fun initStatusBar() {
        SystemBarUtils.setTranslucentViewDim(this@RemoteControlActivity, null)
    }

    override fun getLayoutId(): Int = R.layout.activity_remote_control

    override fun createPresenter(): RemoteControlPresenter = RemoteControlPresenter()
}
