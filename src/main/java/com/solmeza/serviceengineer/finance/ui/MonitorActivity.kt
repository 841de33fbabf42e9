/*
 * Looks up a vehicle by its frame number and shows its live state as a panel and a map marker. The
 * frame number comes from the "vin" intent extra or from the search field, and either way goes to
 * MonitorPresenter.loadMonitor. The presenter answers through showRealTimeData, which fills the
 * panel and keeps the bean and its vin. The click handler then passes that vin and bean to the
 * other screens. The embedded map view gets each activity lifecycle callback forwarded to it.
 */
package com.solmeza.serviceengineer.finance.ui

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.base.StatusBarUtils

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.finance.bean.CarInfoRealTimeBean
import com.solmeza.serviceengineer.finance.presenter.MonitorPresenter

import app.nav.AppUtils

import java.text.SimpleDateFormat

import contract.MonitorView

import app.util.KeyboardUtils

/**
 * Acts as the MonitorView that the presenter reports to and handles clicks on the panel's action
 * rows.
 */
class MonitorActivity : BaseMvpActivity<MonitorView, MonitorPresenter>(), MonitorView, View.OnClickListener {
    private var aMap: AMap?=null // 高德地图对象
    private var markerIcon: Bitmap?=null //标识图标

    /**
     * Stays null until the first response arrives, so the control and navigation buttons can pass
     * null before any lookup.
     */
    private var carInfo:CarInfoRealTimeBean? = null
    /**
     * Starts as the intent extra and is replaced by each response's vin, so later screens get the
     * vin the server returned, not the typed text.
     */
    private var vin: String = ""


    override fun setupBar() {
        StatusBarUtils.setTranslucentViewDim(this, null)
    }

    override fun createPresenter(): MonitorPresenter = MonitorPresenter()


    /**
     * 处理车架号输入回车事件
     */
    private fun handleEditorAction(
        view: TextView,
        i: Int,
        event: KeyEvent?
    ) :Boolean{
        // Only the keyboard's search action starts a lookup; other editor actions do nothing.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideKeyboard(view)  // 隐藏键盘
            //查询车架号信息
            val mPresenter = getPresenter()
            // The text is sent as typed, untrimmed and possibly empty.
            mPresenter?.loadMonitor(view.text.toString())
        }
        return false
    }

    /**
     * 格式化日期
     */
    private fun formatTime(time:String,formatTime:String):String{
        // A null time from the bean arrives here as "" and gives an empty label instead of a
        // parse.
        if (TextUtils.isEmpty(time)){
            return ""
        }
        val dateFormat = SimpleDateFormat(formatTime)
        // The input must be a 14-digit run, read as four year digits and then two each for month,
        // day, hour, minute and second, and it is rewritten in the given output pattern.
        val newDate = dateFormat.format(SimpleDateFormat("yyyyMMddHHmmss").parse(time))
        return newDate
    }

    override fun showRealTimeData(data: CarInfoRealTimeBean){
        // 展示弹窗
        findViewById<View>(R.id.dialog_monitor).visibility = View.VISIBLE
        // 填充数据
        findViewById<TextView>(R.id.speed_num).text = data.speed.toString()
        findViewById<TextView>(R.id.rate_num).text = data.espeed.toString()
        findViewById<TextView>(R.id.mileage_num).text = data.tmiles.toString()
        val timeReal = findViewById<TextView>(R.id.time_real)
        // The output pattern only adds separators to the same fields, so no precision is lost.
        timeReal.text = formatTime(data.gatime?:"", "yyyy-MM-dd HH:mm:ss")
        findViewById<TextView>(R.id.vin_code).text = data.vin
        findViewById<TextView>(R.id.iccid).text = data.iccid
        findViewById<TextView>(R.id.car_type).text = data.vehicleModelEn

        // 保存数据
        vin = data.vin?:""
        // RemoteControlActivity and NavigationActivity read from this; without a position
        // navigation gets no latitude and longitude and opens with no destination.
        carInfo = data
        // 填充在线状态
        when(data.onlineState){
            // Online states other than 1, 0 and -1 leave the label's earlier text and colour
            // unchanged.
            1 -> {
                findViewById<TextView>(R.id.online_state).text = "在线"
                findViewById<TextView>(R.id.online_state).setTextColor(Color.parseColor("#ff0050ff"))
            }
            0 -> {
                findViewById<TextView>(R.id.online_state).text = "离线"
                findViewById<TextView>(R.id.online_state).setTextColor(Color.parseColor("#FF8F9EB1"))
            }
            -1 -> {
                findViewById<TextView>(R.id.online_state).text = "未接入"
                findViewById<TextView>(R.id.online_state).setTextColor(Color.parseColor("#FF8F9EB1"))
            }
        }
        // 填充行驶状态
        when(data.driveState){
            // Only drive states 1 and 0 update the label; any other value keeps whatever it showed
            // before.
            1 -> {
                findViewById<TextView>(R.id.car_state).text = "行驶"
                findViewById<TextView>(R.id.car_state).setTextColor(Color.parseColor("#ff0050ff"))
            }
            0 -> {
                findViewById<TextView>(R.id.car_state).text = "驻车"
                findViewById<TextView>(R.id.car_state).setTextColor(Color.parseColor("#FF8F9EB1"))
            }
        }
        // 填充锁车状态
        findViewById<TextView>(R.id.lock_state).text = data.lockDesc
        // 填充位置
        findViewById<TextView>(R.id.address).text = data.position
        // 填充地图
        aMap?.clear()
        // A response without lat or lng draws no marker. The earlier clear() has already removed
        // the previous marker, so such a response leaves the map empty.
        val lat = data.lat
        val lng = data.lng
        // Both values must be present because showLocation takes non-null doubles.
        if (lat != null && lng != null) {
            showLocation(lat, lng)
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // 如果vin不为空，则查询车架号信息
        if(!TextUtils.isEmpty(vin)){
            // The field is prefilled so a later search with the keyboard repeats the same vin. The
            // lookup runs only if vin was already read from the intent.
            findViewById<EditText>(R.id.et_input).setText(vin)
            val mPresenter = getPresenter()
            mPresenter?.loadMonitor(vin)
        }

    }

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)

        // 动态设置工具栏高度
        val toolbaHeight = app.base.StatusBarUtils.getStatusBarHeight(this)
        // Top padding equal to the status bar height keeps the toolbar content clear of the
        // translucent status bar that setupBar sets.
        findViewById<ConstraintLayout>(R.id.cl_tool_bar).setPadding(0, toolbaHeight, 0, 0)
        // 工具栏标题
        findViewById<TextView>(R.id.tv_title).text = "监控"
        // 点击回退
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener(this@MonitorActivity::onBackClicked)
        // 初始化vin码
        vin = intent.getStringExtra("vin")?:""
        // 初始化地图
        aMap = findViewById<MapView>(R.id.map_view).map
        // Hides the map's built-in zoom buttons; the camera zoom is set in showLocation.
        aMap?.uiSettings?.isZoomControlsEnabled = false
        // The map view must receive onCreate with the saved state before onResume, onPause,
        // onSaveInstanceState and onDestroy are forwarded to it below.
        findViewById<MapView>(R.id.map_view).onCreate(bundle)

        // 监听车架号输入回车事件
        findViewById<EditText>(R.id.et_input).setOnEditorActionListener{ view, i, event ->
            handleEditorAction(view, i, event)
        }

        // 监听点击事件
        findViewById<RelativeLayout>(R.id.trafic_route).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.control).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.car_detail).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.navigation).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.frequent_parking).setOnClickListener(this)
        // Close only hides the result panel. The bean and vin are kept, so the action rows still
        // work with the last result.
        findViewById<TextView>(R.id.close).setOnClickListener(this)

    }

    /**
     * Route, detail and parking get only the vin; control gets the whole bean; navigation gets the
     * vin plus position text and coordinates.
     */
    override fun onClick(p0: View?) {
        when(p0?.id){
            R.id.trafic_route -> {
                val bundle = Bundle()
                bundle.putString("vin", vin)
                AppUtils.startFragmentActivityWithBundle(this, bundle, TraficRouteActivity::class.java)
            }
            R.id.control -> {
                val bundle = Bundle()
                // This puts the bean whole under one key, so it can be null if no result has
                // arrived yet.
                bundle.putSerializable("CarInfoRealTimeBean", carInfo)
                AppUtils.startFragmentActivityWithBundle(this, bundle, RemoteControlActivity::class.java)
            }
            R.id.car_detail -> {
                val bundle = Bundle()
                bundle.putString("vin", vin)
                AppUtils.startFragmentActivityWithBundle(this, bundle, CarDetailActivity::class.java)
            }
            R.id.navigation -> {
                val bundle = Bundle()
                bundle.putString("vin", vin)
                bundle.putString("addressName", carInfo?.position)
                // Missing coordinates become null strings rather than "null", since the safe call
                // skips toString.
                bundle.putString("latitude", carInfo?.lat?.toString())
                bundle.putString("longitude", carInfo?.lng?.toString())
                AppUtils.startFragmentActivityWithBundle(this, bundle, NavigationActivity::class.java)
            }
            R.id.frequent_parking-> {
                val bundle = Bundle()
                bundle.putString("vin",vin)
                AppUtils.startFragmentActivityWithBundle(this,bundle,
                    FrequentParkingActivity::class.java)
            }
            R.id.close-> {
                findViewById<View>(R.id.dialog_monitor).visibility = View.GONE
            }
        }
    }

    //生命周期管理
    override fun onPause() {
        super.onPause()
        // Each map lifecycle call is forwarded after the activity's own.
        findViewById<com.amap.api.maps.MapView>(R.id.map_view).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<com.amap.api.maps.MapView>(R.id.map_view).onResume()
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the map's state in the same bundle that initViews later hands to
        // MapView.onCreate.
        findViewById<MapView>(R.id.map_view).onSaveInstanceState(outState)
    }

    /**
     * 显示地图定位
     * @param lat 纬度
     * @param lng 经度
     */
    fun showLocation(lat:Double,lng:Double){
        // The marker bitmap is decoded again on every call and kept in markerIcon.
        markerIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_marker_icon, null)
        val location = LatLng(lat,lng)
        // Centers the camera on the point at zoom 14 before the marker is added.
        aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(location,14f))
        // 设置自定义的定位图标
        val marker = MarkerOptions().position(location)
        // Anchors the icon at its center, so the icon's middle, not its bottom edge, sits on the
        // coordinate.
        marker.anchor(0.5f,0.5f)
        // If decoding returns null, the marker keeps the map's default icon.
        markerIcon?.let {
            marker.icon(BitmapDescriptorFactory.fromBitmap(it))
        }
        // Earlier markers are removed only by the clear() in showRealTimeData, not here.
        aMap?.addMarker(marker)
    }


    /**
     * 点击回退
     */
    private fun onBackClicked(v:View) {
        // Closing the activity also runs onDestroy, which releases the map view.
        finish()
    }

    /**
     * Supplies the layout that holds every view id looked up in this class.
     */
    override fun getLayoutId(): Int = R.layout.activity_monitor

    override fun onDestroy() {
        // The map view is destroyed before the activity's own teardown runs.
        findViewById<MapView>(R.id.map_view).onDestroy()
        super.onDestroy()
    }
}
