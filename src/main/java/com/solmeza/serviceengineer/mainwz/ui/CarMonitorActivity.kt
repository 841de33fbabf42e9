/*
 * Builds a monitoring screen for one test-drive booking: client and booking details, the car's
 * current address, a per-day trip chart with totals, and a day's route on an AMap map. initView
 * reads the TestDriveDetail extra and prepares the map and chart. initData then asks the presenter
 * for car info and, when both booking times are present, for trip info. The presenter answers
 * through showCarInfo, showTripInfo and showCarPositions. showTripInfo requests positions for the
 * last day, so the map shows that day's route, and the MapView gets each lifecycle call forwarded.
 */
package com.solmeza.serviceengineer.mainwz.ui

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import app.util.DisplayUtils

import app.base.StatusBarUtils

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.mainwz.bean.CarInfoBean
import com.solmeza.serviceengineer.mainwz.bean.CarPositionBean
import com.solmeza.serviceengineer.mainwz.bean.TestDriveDetail
import com.solmeza.serviceengineer.mainwz.bean.TripInfoBean

import com.solmeza.serviceengineer.mainwz.present.CarMonitorPresenter

import app.channel.view.CarTrackView

import kotlinx.android.synthetic.main.activity_car_monitor.*
import kotlinx.android.synthetic.main.layout_common_toolbar.*

class CarMonitorActivity : BaseMvpActivity<CarTrackView, CarMonitorPresenter>(), CarTrackView,
    AMap.OnMapLoadedListener, View.OnClickListener {
    // Set from the intent in initView; later loads take the vehicle code from here.
    private var testDriveDetail: TestDriveDetail? = null
    private var vehicleCode: String? = ""
    // Kept so a chart selection can look up its day after the data has loaded.
    private var tripInfo: TripInfoBean? = null
    private var mapView: MapView? = null
    // Taken from mapView in initMap and stays null until then.
    private var aMap: AMap? = null

    // 图表选中某天后显示当天的统计
    private fun onChartSelected(index1: Int, index2: Int, index3: Int) {
        // Only the first index is used, as a position in dayList, so it must be within that list's
        // range.
        val info = tripInfo
        if (info != null) {
            info.dayList?.let {
                showDayStats(it[index1])
            }
        }
    }

    // 滚动到图表末尾
    private fun scrollChartToEnd(dayList: List<TripInfoBean.Day>) {
        // Scrolls by rect width times day count, e.g. 120 px × 7 days = 840 px, to show the newest
        // day. It then clears the callback set in showTripInfo.
        chartScroll.smoothScrollTo(traficChart.getRectWidth() * dayList.size, traficChart.height)
        traficChart.clearDrawOverCallback()
    }

    override fun showTripInfo(tripInfoBean: TripInfoBean) {
        tripInfoBean.dayList?.let {
            // Preselects the last day. Every `!!` throws if the vehicle code or that day's times
            // are null, and an empty but non-null dayList makes last() throw.
            traficChart.setSelectIndex(it.lastIndex)
            mPresenter?.loadCarPositions(
                testDriveDetail?.vehicleCode!!,
                it.last().timeStr!!,
                it.last().timeEnd!!
            )
        }

        tripInfo = tripInfoBean
        traficChartRuler.setList(tripInfoBean)
        traficChart.setList(tripInfoBean)
        // Scrolling waits for the chart's draw callback, because the scroll distance uses the
        // chart's rect width.
        tripInfoBean.dayList?.let { list ->
            traficChart.setDrawOverCallback { scrollChartToEnd(list) }
        }
        total_km.text = tripInfoBean.tmiles.toString() + "km" // 总里程
        total_kWh.text = tripInfoBean.accoutq.toString() + "kWh" // 总电量
        surplus_electricity.text = tripInfoBean.soc.toString() + "%" // 剩余电量
        output_rate.text = tripInfoBean.moutpfd.toString() + "%" // 输出功率
        tripInfoBean.dayList?.let {
            showDayStats(it.last())
        }
    }

    // Called for the newest day on load and again for each chart selection; it replaces all six
    // day labels.
    fun showDayStats(day: TripInfoBean.Day) {
        mileage.text = "行驶里程：${day.tmilesDay}km"
        consume_power.text = "耗电量：${day.accoutqDay}kWh"
        consume_power_per.text = "平均百公里电耗：${day.accoutqDayHundredAvg}kWh"
        speed_per.text = "平均速度：${day.speedDayAvg}km/h"
        fast_speed.text = "最高速度：${day.speedMax}km/h"
        travel_time.text = "行驶时长：${day.runTimeDay}h"
    }

    override fun createPresenter(): CarMonitorPresenter {
        return CarMonitorPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_car_monitor
    }

    override fun setStatusBar() {
        StatusBarUtils.setStatusBar(this, null)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        //获取状态栏高度，将高度设置为TitleBar顶部高度.
        val statusBarHeight: Int = DisplayUtils.getStatusBarHeight(this)
        cl_tool_bar.setPadding(0, statusBarHeight, 0, 0)
        tv_title.text = "车辆监控"
        iv_back.setOnClickListener(this)
        // The cast throws if the extra is missing, so callers must always pass "testDriveDetail".
        testDriveDetail = intent.getSerializableExtra("testDriveDetail") as TestDriveDetail
        vehicleCode = intent.getStringExtra("vehicleCode");
        mapView = findViewById<MapView?>(R.id.map)
        // The MapView must receive onCreate before initMap reads its map below.
        mapView?.onCreate(savedInstanceState)

        traficChart.apply {
            // 设置监听器
            setListener { dataIndex, lineIndex, pointIndex ->
                onChartSelected(dataIndex, lineIndex, pointIndex)
            }
        }
        initMap()
        test_drive_type?.text = "试驾中"
        test_drive_type?.setBackgroundColor(Color.parseColor("#FF00A963"))
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        testDriveDetail?.vehicleCode?.let {
            mPresenter?.loadCarInfo(it)
        }
        test_drive_name.text = testDriveDetail?.clientName
        test_drive_phone.text = testDriveDetail?.clientPhone
        test_drive_address.text = testDriveDetail?.clientAddress
        test_drive_crate_data.text = testDriveDetail?.createTime
        test_drive_cartype.text = "${testDriveDetail?.vehicleBrand} ${testDriveDetail?.vehicleCategory}"
        test_drive_order_data.text = testDriveDetail?.scheduleDate
        drive_car_info.text = "试驾车辆：${testDriveDetail?.vehicleCode}  ${testDriveDetail?.vehicleLicense}"
        tv_now_address.text = "当前位置："
        // Strips separators so "yyyy-MM-dd HH:mm:ss" becomes "yyyyMMddHHmmss". A null time becomes
        // "".
        val startTime = testDriveDetail?.scheduleStartTime
            ?.replace("-", "")
            ?.replace(":", "")
            ?.replace(" ", "")
            ?.trim()
            .orEmpty()
        val endTime = testDriveDetail?.scheduleEndTime
            ?.replace("-", "")
            ?.replace(":", "")
            ?.replace(" ", "")
            ?.trim()
            .orEmpty()
        // If either time is empty, trip info is never requested, so the chart, totals and map stay
        // empty.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {

            testDriveDetail?.vehicleCode?.let {
                mPresenter?.loadTripInfo(it, startTime, endTime)
            }
        }
    }

    override fun showCarPositions(carPositionBean: List<CarPositionBean>) {
        // Reads only the first element, so an empty list throws IndexOutOfBoundsException.
        if (carPositionBean[0].info != null) {
            val latLings: MutableList<LatLng> = ArrayList<LatLng>()
            for (info in carPositionBean[0].info!!) {
                val locs = info.locs
                // Throws if a point's locs or either coordinate is null.
                val LatLng = LatLng(locs?.lat_gd!!, locs?.lng_gd!!)
                latLings.add(LatLng)
            }
            // Centres at zoom 10 on the last point, draws the route in green, then marks the first
            // point as start and the last point with the car icon. Nothing drawn earlier is
            // cleared.
            if (!latLings.isEmpty()) {
                val latLng =
                    LatLng(latLings.last().latitude, latLings.last().longitude)
                aMap?.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        latLng,
                        10f
                    )
                )
                aMap?.addPolyline(
                    PolylineOptions()
                        .addAll(latLings)
                        .width(10f)
                        .color(Color.argb(255, 63, 193, 0))
                )
                val markerOptions_Start = MarkerOptions()
                    .position(LatLng(latLings.first().latitude, latLings.first().longitude))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_detail_start))
                aMap?.addMarker(markerOptions_Start)
                aMap?.addMarker(
                    MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_car))
                )
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
        }
    }

    // Registered in initMap; no work is done once the map loads.
    override fun onMapLoaded() {

    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    // The map is released before the activity's own teardown runs.
    override fun onDestroy() {
        mapView?.onDestroy()
        super.onDestroy()
    }


    fun initMap() {
        // Fetches the map only once, so repeated calls reuse the same AMap.
        if (aMap == null) {
            aMap = mapView?.map
        }
        aMap?.setOnMapLoadedListener(this)
    }

    override fun showCarInfo(data: CarInfoBean) {
        // Fills in the address after the "当前位置：" label placed in initData.
        tv_now_address.text = "当前位置：" + data.address
    }
}
