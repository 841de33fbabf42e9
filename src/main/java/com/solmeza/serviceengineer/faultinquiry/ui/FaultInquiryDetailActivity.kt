/*
 * Shows the fault codes, live status, map position and finance-lock state of one vehicle, picked
 * by the "vin" and "agreement" intent extras. initView reads those extras, binds the two fault
 * lists and the map, and passes the MapView its lifecycle calls. loadData then sends three
 * presenter requests, whose results come back through showFaultCodeDetail, showRealTimeData and
 * showFinanceLockFlag. The fault detail is kept in a field so that either landscape button can
 * hand it to LandscapeFaultActivity, with type "1" for the current list or "2" for the latest one.
 */
package com.solmeza.serviceengineer.faultinquiry.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.base.StatusBarUtils
import app.base.StatusBarUtils as StatusBarCompat

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.faultinquiry.adapter.FaultCodeListAdapter
import com.solmeza.serviceengineer.faultinquiry.bean.FaultCodeDetailBean
import com.solmeza.serviceengineer.faultinquiry.bean.VehicleRealTimeDataBean
import com.solmeza.serviceengineer.faultinquiry.presenter.FaultInquiryDetailPresenter
import com.solmeza.serviceengineer.workorder.bean.FinanceLockFlagBeanResponse
import app.nav.AppUtils
import app.view.FaultInquiryView

class FaultInquiryDetailActivity :
    BaseMvpActivity<FaultInquiryView, FaultInquiryDetailPresenter>(), FaultInquiryView,
    View.OnClickListener {
    //高德地图
    private var aMap: AMap? = null

    //图标
    private var markerBitmap_my: Bitmap? = null
    /**
     * Each RecyclerView gets its own adapter instance, and showFaultCodeDetail fills both.
     */
    private val nowFaultAdapter by lazy { FaultCodeListAdapter() }
    private val lastFaultAdapter by lazy { FaultCodeListAdapter() }
    /**
     * Stays empty until initView copies the intent extras; loadData sends these values as they
     * are.
     */
    private var vin = ""
    private var agreement = ""
    /**
     * Null until showFaultCodeDetail runs, so a landscape tap before that puts null into the
     * bundle.
     */
    private var faultCodeDetailBean: FaultCodeDetailBean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_fault_inquiry_detail
    }

    /**
     * Both lists are replaced wholesale on every result rather than appended to.
     */
    override fun showFaultCodeDetail(data: FaultCodeDetailBean) {
        faultCodeDetailBean = data
        nowFaultAdapter.setList(data.faultList)
        lastFaultAdapter.setList(data.faultLatestList)
    }

    override fun showRealTimeData(data: VehicleRealTimeDataBean) {
        findViewById<TextView>(R.id.tv_vin).text = "VIN:" + data.vin
        findViewById<TextView>(R.id.accumulated_mileage).text = "累计里程:" + data.tmiles
        // Only "0", "1" and "-1" are mapped; any other value leaves the status text as it was.
        when (data.onlineState) {
            "0" -> findViewById<TextView>(R.id.car_type).text = "车辆状态:离线"
            "1" -> findViewById<TextView>(R.id.car_type).text = "车辆状态:在线"
            "-1" -> findViewById<TextView>(R.id.car_type).text = "车辆状态:未接入"
        }
        findViewById<TextView>(R.id.vehicle_series).text = "实销时间:" + data.saledate
        findViewById<TextView>(R.id.data_time).text = "最新数据时间:" + data.lastTime
        findViewById<TextView>(R.id.car_location).text = "最新位置:" + data.positionDetail
        //清空之前的icon
        aMap?.clear()
        if (!TextUtils.isEmpty(data.lat) && !TextUtils.isEmpty(data.lng)) {
            addMarker(data.lat!!.toDouble(), data.lng!!.toDouble())
        }
    }

    override fun showFinanceLockFlag(data: FinanceLockFlagBeanResponse.FinanceLockFlagBean) {
        // Flags other than "0" and "1" leave the lock label unchanged.
        if (data.financeLockFlag == "0") {
            findViewById<TextView>(R.id.tv_finance_lock).text = "(未锁车)"
        } else if (data.financeLockFlag == "1") {
            findViewById<TextView>(R.id.tv_finance_lock).text = "(已锁车)"
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
        super.loadData(savedInstanceState)
        // The three requests are sent one after another, so their results can arrive and be shown
        // in any order.
        getPresenter()?.loadFaultCodeDetail(vin, agreement)
        getPresenter()?.loadVehicleRealTimeData(vin)
        getPresenter()?.loadFinanceLockFlag(vin)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val height = StatusBarUtils.getStatusBarHeight(this)
        // Pads the toolbar by the status bar height so it sits below the translucent bar set in
        // initInjector.
        findViewById<ConstraintLayout>(R.id.cl_tool_bar).setPadding(0, height, 0, 0)
        findViewById<TextView>(R.id.tv_title).text = "故障查询"
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener { v: View -> onBackClick(v) }
        vin = intent.getStringExtra("vin") ?: ""
        agreement = intent.getStringExtra("agreement") ?: ""
        aMap = findViewById<MapView>(R.id.map_view).map
        // Hides the built-in zoom buttons; the camera zoom is set in addMarker instead.
        aMap?.uiSettings?.isZoomControlsEnabled = false
        // MapView has to receive onCreate with the saved state before it can render; onPause,
        // onResume and onDestroy below pass on the rest of its lifecycle.
        findViewById<MapView>(R.id.map_view).onCreate(savedInstanceState)
        // The safe call skips the setup if this layout has no such view.
        findViewById<RecyclerView>(R.id.now_fault_code)?.apply {
            layoutManager = LinearLayoutManager(this@FaultInquiryDetailActivity)
            adapter = nowFaultAdapter
        }
        findViewById<RecyclerView>(R.id.last_fault_code)?.apply {
            layoutManager = LinearLayoutManager(this@FaultInquiryDetailActivity)
            adapter = lastFaultAdapter
        }

        findViewById<ImageView>(R.id.now_landscope).setOnClickListener(this)
        findViewById<ImageView>(R.id.last_landscope).setOnClickListener(this)

    }

    /**
     * Both branches build the same bundle and differ only in the "type" value.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.now_landscope -> {
                val bundle = Bundle().apply {
                    putSerializable("faultCodeDetailBean", faultCodeDetailBean)
                    putString("type", "1")
                }
                AppUtils.startActivityWithBundle(
                    this,
                    bundle,
                    LandscapeFaultActivity().javaClass
                )
            }
            R.id.last_landscope -> {
                val bundle = Bundle().apply {
                    putSerializable("faultCodeDetailBean", faultCodeDetailBean)
                    putString("type", "2")
                }
                AppUtils.startActivityWithBundle(
                    this,
                    bundle,
                    LandscapeFaultActivity().javaClass
                )
            }
        }
    }

    override fun initInjector() {
        // Makes the status bar translucent, which is why initView pads the toolbar.
        StatusBarCompat.setTranslucentViewDim(this, null)
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.map_view).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.map_view).onResume()
    }

    /**
     * The map is destroyed before super.onDestroy, while the activity's views are still in place.
     */
    override fun onDestroy() {
        findViewById<MapView>(R.id.map_view).onDestroy()
        super.onDestroy()
    }

    /**
     * 在地图上添加marker
     */
    fun addMarker(latitude: Double, longitude: Double) {
        // The icon is decoded again on every call; if decoding gives null, the map's default
        // marker icon is used.
        markerBitmap_my = BitmapFactory.decodeResource(resources, R.drawable.car_big_jack, null)
        val latLng = LatLng(latitude, longitude)
        // Jumps the camera straight to the vehicle at zoom level 14, with no animation.
        aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14f))
        val options: MarkerOptions = MarkerOptions().position(latLng)
        // Centres the icon on the coordinate instead of anchoring its bottom edge there.
        options.anchor(0.5f, 0.5f)
        if (markerBitmap_my != null) {
            options.icon(BitmapDescriptorFactory.fromBitmap(markerBitmap_my!!))
        }
        aMap?.addMarker(options)
    }

    private fun onBackClick(v: View) {
        finish()
    }

    override fun createPresenter(): FaultInquiryDetailPresenter {
        return FaultInquiryDetailPresenter()
    }
}
