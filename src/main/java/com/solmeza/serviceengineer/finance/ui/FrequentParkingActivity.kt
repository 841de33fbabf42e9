/*
 * Shows a vehicle's frequent parking spots as a paged list beside a map, filtered by a date range.
 * The vin from the launching intent and the chosen range go into one shared
 * FrequentParkingRequest, which the presenter's loadParkingList reads together with a first-page
 * flag, and results come back through showParkingList. The initial load, pull-to-refresh and a
 * confirmed date range ask for the first page, while the adapter's load-more callback asks for the
 * next one. Selecting a list row clears the map and places one marker at that row's coordinates.
 * The MapView receives onCreate, onResume, onPause, onSaveInstanceState and onDestroy from the
 * activity.
 */
package com.solmeza.serviceengineer.finance.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.base.DateUtils
import app.base.StatusBarUtils as StatusBarHelper
import app.base.StatusBarUtils
import app.util.TimeUtil

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.github.gzuliyujiang.calendarpicker.CalendarPicker
import com.github.gzuliyujiang.calendarpicker.core.ColorScheme
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.finance.adapter.FrequentParkingListAdapter
import com.solmeza.serviceengineer.finance.bean.FrequentParkingBean
import com.solmeza.serviceengineer.finance.bean.FrequentParkingRequest
import com.solmeza.serviceengineer.finance.presenter.FrequentParkingPresenter

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import contract.FrequentParkingView

class FrequentParkingActivity :
    BaseMvpActivity<FrequentParkingView, FrequentParkingPresenter>(),
    FrequentParkingView,
    View.OnClickListener {

    /**
     * Decoded again on every showLocation call and stays null until a row is first selected.
     */
    private var markerBitmap: Bitmap? = null

    private var aMap: AMap? = null
    /**
     * Chosen range in epoch milliseconds; both being 0 means no range has been confirmed yet,
     * which showDatePicker turns into the last 24 hours.
     */
    private var startMillis: Long = 0L
    private var endMillis: Long = 0L

    // 适配器
    private val adapter by lazy { FrequentParkingListAdapter() }

    /**
     * Shared query state: initView fills vin and the default range, the picker callback overwrites
     * the times, and every load reuses this same object.
     */
    private var request: FrequentParkingRequest = FrequentParkingRequest()

    private var vin: String? = ""

    private var lastStartText = ""
    private var lastEndText = ""

    override fun createPresenter(): FrequentParkingPresenter = FrequentParkingPresenter()

    override fun getLayoutId(): Int = R.layout.activity_frequent_parking

    /**
     * The MapView is torn down before the activity's own teardown runs.
     */
    override fun onDestroy() {
        findViewById<MapView>(R.id.map_view).onDestroy()
        super.onDestroy()
    }

    override fun setupStatusBar() {
        StatusBarHelper.setTransparent(this, null)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        getPresenter()?.loadParkingList(true, request)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // 设置顶部标题栏
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
        findViewById<ConstraintLayout>(R.id.cl_tool_bar).setPadding(0, statusBarHeight, 0, 0)

        // 设置标题
        findViewById<TextView>(R.id.tv_title).text = "常停点"
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener(::onBackClick)


        vin = intent.getStringExtra("vin")

        // A missing extra becomes an empty vin in the request rather than null.
        request.vin = vin ?: ""

        findViewById<MapView>(R.id.map_view).also {
            aMap = it.map
            // 隐藏缩放控件
            aMap?.uiSettings?.isZoomControlsEnabled = false
            // The MapView has to be forwarded the lifecycle calls from onCreate, onResume, onPause,
            // onSaveInstanceState and onDestroy, so the map state follows the activity.
            it.onCreate(savedInstanceState)
        }

        findViewById<RecyclerView>(R.id.rv_list).apply {
            layoutManager = LinearLayoutManager(this@FrequentParkingActivity)
            adapter = this@FrequentParkingActivity.adapter
        }

        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).apply {
            setOnRefreshListener {
                refreshData()
            }
        }

        // 设置加载更多监听器
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadMore()
        }

        // Clearing first removes the previous marker, so only the selected row's spot is shown.
        adapter.updateSelectItem {
            aMap?.clear()
            showLocation(it.mapLat.toDouble(), it.mapLng.toDouble())
        }

        // 设置时间控件监听
        findViewById<TextView>(R.id.time_start).setOnClickListener(this)
        findViewById<TextView>(R.id.time_end).setOnClickListener(this)

        // The default query runs from the start of yesterday to the start of today, so it covers
        // yesterday only; the two labels below show the same days as yyyy-MM-dd.
        request.startTime = formatDate(DateUtils.getBeginDayOfYesterday(), "yyyy-MM-dd HH:mm:ss")
        request.endTime = formatDate(DateUtils.getBeginDayOfToday(), "yyyy-MM-dd HH:mm:ss")

        findViewById<TextView>(R.id.time_start).text =
            TimeUtil.formatDate(DateUtils.getBeginDayOfYesterday(), "yyyy-MM-dd") ?: ""
        findViewById<TextView>(R.id.time_end).text =
            TimeUtil.formatDate(DateUtils.getBeginDayOfToday(), "yyyy-MM-dd") ?: ""

    }

    /**
     * Builds a new formatter on each call using the default locale, so no formatter instance is
     * kept between calls.
     */
    private fun formatDate(date: Date, formate: String): String {
        return SimpleDateFormat(formate).format(date)
    }

    private fun refreshData() {
        // 重新加载数据并重置分页
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
        getPresenter()?.loadParkingList(true, request)
    }

    fun showDatePicker() {
        // 强制使用中文 Locale，确保日期选择器显示中文
        val resources = resources
        val configuration = resources.configuration
        val displayMetrics = resources.displayMetrics
        // This changes the activity's resources for the rest of its life, not only for the picker.
        configuration.locale = Locale.SIMPLIFIED_CHINESE
        resources.updateConfiguration(configuration, displayMetrics)

        CalendarPicker(this).apply {
            // 未选择过时默认为昨天到现在
            val currentDate = Date(System.currentTimeMillis())
            if (startMillis == 0L && endMillis == 0L) {
                // 24 * 3600 * 1000 = 86,400,000 ms, so the default range starts exactly one day
                // before now; the product still fits in an Int.
                startMillis = currentDate.time - 24 * 3600 * 1000
                endMillis = currentDate.time
            }
            R(startMillis, endMillis)
            E().text = "取消"
            F().text = "确定"
            P(
                ColorScheme().f(resources.getColor(R.color.white)).i(0xFF00AA00.toInt())
            )

            M().adapter.h(false)
                .q(false)
                .f("开始", "结束")
                .n()


            Q { startDate, endDate ->
                // 更新存储的时间戳，以便下次打开时能保持选择
                this@FrequentParkingActivity.startMillis = startDate.time
                this@FrequentParkingActivity.endMillis = endDate.time
                showTimeRange(
                    TimeUtil.formatDate(startDate, "yyyy-MM-dd") ?: "",
                    TimeUtil.formatDate(endDate, "yyyy-MM-dd") ?: ""
                )
                request.startTime = formatDate(startDate, "yyyy-MM-dd HH:mm:ss")
                // Digits and colons are literal in this pattern, so a picked end day D is sent as
                // "D 23:59:59", which makes the end day inclusive, while the start keeps the time
                // of day it was picked with.
                request.endTime = formatDate(endDate, "yyyy-MM-dd 23:59:59")
                // A new range always restarts paging from the first page.
                getPresenter()?.loadParkingList(true, request)
            }
            show()
        }
    }

    fun showTimeRange(start: String, end: String) {
        TimeUtil.parseDate(start, "yyyy-MM-dd")
        TimeUtil.parseDate(end, "yyyy-MM-dd")
        // Only the labels change here; the request times are set by the caller.
        findViewById<TextView>(R.id.time_start)?.text = start
        findViewById<TextView>(R.id.time_end)?.text = end
    }

    override fun showParkingList(data: List<FrequentParkingBean>, isFirstPage: Boolean) {
        // setList replaces the whole list, while addData appends the new page to it.
        if (isFirstPage) {
            // 第一页：清空现有数据并添加新数据
            adapter.setList(data)

        } else {
            // 后续页：添加数据到现有列表
            adapter.addData(data)
        }
        // A short page means there is no more data: if pageSize parses to 20 and 12 rows come
        // back, loadMoreEnd marks the end, whereas a full page of 20 calls loadMoreComplete so the
        // next page can load.
        if (data.size < request.pageSize.toInt()) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()


    }

    override fun onClick(v: View?) {
        // Both date fields open the same picker, because one picker sets the start and the end
        // together.
        when (v?.id) {
            R.id.time_start -> {
                showDatePicker()
            }

            R.id.time_end -> {
                showDatePicker()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.map_view).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.map_view).onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MapView>(R.id.map_view).onSaveInstanceState(outState)
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun loadMore() {

        // Passes false so the presenter fetches the next page with the unchanged request and the
        // result is appended.
        getPresenter()?.loadParkingList(false, request)
    }

    // 获取当前的 AMap 实例
    fun getAMap(): AMap? = aMap

    fun showLocation(lat: Double, lng: Double) {

        // If decoding returns null, no icon is set and the marker keeps the map's default icon.
        markerBitmap = BitmapFactory.decodeResource(resources, R.mipmap.icon_blue_park_bg, null)

        val latLng = LatLng(lat, lng)
        // Zoom level 16 centres the camera on the point; the !! throws if no map was obtained in
        // initView.
        aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
        val markerOptions = MarkerOptions()
            .position(latLng)
        // An anchor of 0.5, 0.5 places the icon's centre, not its bottom edge, on the coordinate.
        markerOptions.anchor(0.5f, 0.5f)
        markerBitmap?.let {
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(it))
        }

        aMap?.addMarker(markerOptions)
    }
}
