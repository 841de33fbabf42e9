/*
 * Shows a ticket's recorded vehicle track on an AMap map and lets the user upload a screenshot of
 * it. initView reads ticketId from the intent and sets up the MapView, loadData asks the presenter
 * for the location list, and showLocations receives that list, fits the camera to it and draws
 * start and end markers with a connecting polyline. The upload button takes a map screenshot,
 * saves it to a file and passes it to the presenter, and showReplayAttachments then toasts and
 * closes the screen. Each activity lifecycle callback is forwarded to the MapView.
 */
package com.solmeza.serviceengineer.workorder.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.StatusBarUtils
import app.base.ToastUtils2
import app.base.StatusBarUtils as StatusBarUtil
import app.nav.AppUtils
import app.util.BitmapFileUtil
import app.workorder.ReplayAttachmentsLocationView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.repairinstruction.bean.ReplayAttachments
import com.solmeza.serviceengineer.workorder.bean.LocationBean
import com.solmeza.serviceengineer.workorder.presenter.LocationMapPresenter
import java.io.FileNotFoundException

class LocationMapActivity : BaseMvpActivity<ReplayAttachmentsLocationView, LocationMapPresenter>(),
    ReplayAttachmentsLocationView {

    private var aMap: AMap? = null

    /**
     * Assigned only in showLocations when there are at least two points, so it must not be read
     * before a valid track has arrived.
     */
    private lateinit var bounds: LatLngBounds

    private var routePoints: List<LatLng>? = null

    /**
     * Stays empty when the intent carries no "ticketId" extra; getTicketId therefore never yields
     * null and an upload still runs with the empty id.
     */
    private var ticketId: String = ""

    override fun createPresenter(): LocationMapPresenter {
        return LocationMapPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_location_map
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.map_view).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.map_view).onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MapView>(R.id.map_view).onSaveInstanceState(outState)
    }

    /**
     * The MapView is torn down before super.onDestroy, the reverse of the other forwards, which
     * call super first.
     */
    override fun onDestroy() {
        findViewById<MapView>(R.id.map_view).onDestroy()
        super.onDestroy()
    }

    override fun injectDependencies() {
        // 设置浅暗状态栏
        StatusBarUtils.setTranslucentViewDim(this,null)
    }

    override fun loadData(savedInstanceState: Bundle?) {
        super.loadData(savedInstanceState)
        // Uses the ticketId read in initView; if that has not run yet, the empty default is what
        // gets sent.
        presenter?.loadLocationList(ticketId)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val statusBarHeight = StatusBarUtil.getStatusBarHeight(this)
        findViewById<ConstraintLayout>(R.id.cl_tool_bar).setPadding(0,statusBarHeight,0,0)
        findViewById<TextView>(R.id.tv_title).text = "轨迹详情"
        ticketId = intent.getStringExtra("ticketId")?:""
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.close).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.upload_map).setOnClickListener {
            captureMapAndUpload()
        }
        // MapView.onCreate has to run before its map is read on the next line and before the
        // resume, pause and save forwards act on it.
        findViewById<MapView>(R.id.map_view).onCreate(savedInstanceState)
        aMap = findViewById<MapView>(R.id.map_view).map
        val uiSettings = aMap?.uiSettings
        uiSettings?.apply {
            isZoomControlsEnabled = false // 隐藏缩放控件
        }
    }

    override fun showLocations(locations: List<LocationBean>) {
        routePoints?.run {
            routePoints = null
        }
        // A single point cannot form a route, so one location falls to the toast the same way an
        // empty list does.
        if (locations.isNotEmpty() && locations.size >= 2) {
            findViewById<TextView>(R.id.end_address).text = locations.last().detail
            findViewById<TextView>(R.id.start_address).text = locations.first().detail
            // 转换为高德 LatLng
            routePoints = locations.map {
                // Any location with a null latitude or longitude throws a NullPointerException
                // here and nothing is drawn.
                LatLng(it.latitude!!, it.longitude!!)
            }
            // The box spans minimum to maximum of each axis independently: points (30.1, 120.5)
            // and (30.3, 120.2) give south-west (30.1, 120.2) and north-east (30.3, 120.5); the
            // camera then fits it with 50 pixels of padding.
            bounds = LatLngBounds(
                LatLng(routePoints!!.minBy { it.latitude }.latitude, routePoints!!.minBy { it.longitude }.longitude),
                LatLng(
                    routePoints!!.maxBy { it.latitude }.latitude,
                    routePoints!!.maxBy { it.longitude }.longitude
                )
            )
            findViewById<MapView>(R.id.map_view).map.animateCamera(
                CameraUpdateFactory.newLatLngBounds(bounds, 50)
            )
            addRouteOverlays(routePoints!!)
        } else {
            AppUtils.showToast(this, "车辆定位无效，请联系系统管理员。")
        }
    }

    private fun addRouteOverlays(routePoints: List<LatLng>) {
        // Anchor 0.5, 0.5 centres the icon on the coordinate rather than placing its bottom edge
        // there.
        findViewById<MapView>(R.id.map_view).map.addMarker(
            MarkerOptions()
                .position(routePoints.first())
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.start_icon))
                .anchor(0.5f, 0.5f)
        )
        // 标记添加后再设置位置
        findViewById<MapView>(R.id.map_view).map.addMarker(
            MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.end_icon))
                .anchor(0.5f, 0.5f)
        ).position = routePoints.last()
        // 添加路线
        findViewById<MapView>(R.id.map_view).map.addPolyline(
            PolylineOptions()
                .addAll(routePoints)
                .color(Color.parseColor("#FFB08B9E"))
                .width(10f)
        )
    }

    /**
     * The returned attachment is not inspected; any callback here counts as success.
     */
    override fun showReplayAttachments(img: ReplayAttachments) {
        ToastUtils2.showToast("上传成功")
        finish()
    }

    fun getTicketId(): String? {
        return ticketId
    }

    fun captureMapAndUpload() {
        aMap?.getMapScreenShot(object : AMap.OnMapScreenShotListener {
            override fun onMapScreenShot(bitmap: Bitmap?) {}
            // Only this two-argument callback does the work; the status value is not checked, and
            // a null bitmap ends the upload silently.
            override fun onMapScreenShot(bitmap: Bitmap?, status: Int) {
                if (null == bitmap) return
                  // If saving the bitmap throws FileNotFoundException, the trace is printed and no
                  // upload call is made, so the screen stays open.
                  try {
                      val fos = BitmapFileUtil.saveBitmap(applicationContext,bitmap)
                      getTicketId()?.let {
                          presenter?.uploadAttachment("W003",it, fos)
                      }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
            }
        })
    }
}
