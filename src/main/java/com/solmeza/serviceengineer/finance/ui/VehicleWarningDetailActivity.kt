/*
 * Shows one vehicle warning passed in through the intent extra "data", prints its fields, drops a
 * map marker on its coordinates and offers a route to that spot. After the screen is built,
 * initData asks the presenter for live status by the warning's VIN, and the presenter calls back
 * into showRealTimeInfo to fill the status views. initData reads warning, which only initView
 * assigns, so the VIN it sends depends on initView having run first. The embedded MapView gets
 * each lifecycle event forwarded from the matching activity callback.
 */
package com.solmeza.serviceengineer.finance.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.StatusBarUtils as BaseStatusBarUtils
import app.nav.AppUtils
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
import com.solmeza.serviceengineer.finance.bean.WarningListBean
import com.solmeza.serviceengineer.finance.presenter.VehicleWarningDetailPresenter
import contract.VehicleWarningDetailView
import java.text.SimpleDateFormat

class VehicleWarningDetailActivity :
    BaseMvpActivity<VehicleWarningDetailView, VehicleWarningDetailPresenter>(), VehicleWarningDetailView {
    /**
     * Set once in initView from the intent; every later read of VIN, location or coordinates comes
     * from this object.
     */
    private var warning: WarningListBean? = null
    /**
     * Taken from the MapView in initView; showLocationMarker needs it non-null.
     */
    private var map: AMap? = null

    /**
     * Called by the presenter with live data; fills the speed, mileage, model, state, lock,
     * position and time views.
     */
    override fun showRealTimeInfo(data: CarInfoRealTimeBean) {
        findViewById<TextView>(R.id.speed_num).text = "${data.speed}"
        findViewById<TextView>(R.id.rate_num).text = "${data.espeed}"
        findViewById<TextView>(R.id.mileage_num).text = "${data.tmiles}"
        findViewById<TextView>(R.id.car_type).text = data.vehicleModelEn
        // Only the codes 1, 0 and -1 are mapped; any other value leaves the label's previous text
        // and color untouched.
        when (data.onlineState) {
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
        // Only 1 and 0 are handled here, so other drive states keep whatever the view showed
        // before.
        when (data.driveState) {
            1 -> {
                findViewById<TextView>(R.id.car_state).text = "行驶"
                findViewById<TextView>(R.id.car_state).setTextColor(Color.parseColor("#ff0050ff"))

            }

            0 -> {
                findViewById<TextView>(R.id.car_state).text = "驻车"
                findViewById<TextView>(R.id.car_state).setTextColor(Color.parseColor("#FF8F9EB1"))

            }
        }
        findViewById<TextView>(R.id.lock_state).text = data.lockDesc
        findViewById<TextView>(R.id.last_location).text = data.position
        // A null gatime is passed on as an empty string and reformatted from the compact server
        // form into the dashed pattern.
        findViewById<TextView>(R.id.now_time).text = formatDate(data.gatime ?: "", "yyyy-MM-dd HH:mm:ss")
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // The lookup key is the warning's VIN; an empty string is sent when no warning or VIN is
        // set.
        mPresenter?.loadWarningDetail(warning?.recordVin ?: "")
    }

    override fun initView(bundle: Bundle?) {
        super.initView(bundle)
        // Pads the toolbar by the status bar height so its content sits below the translucent
        // status bar set in initStatusBar.
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
        findViewById<ConstraintLayout>(R.id.cl_tool_bar).setPadding(0, statusBarHeight, 0, 0)
        findViewById<TextView>(R.id.tv_title).text = "车辆预警"
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener {
            onBackClick(it)
        }
        // The caller must put a WarningListBean under "data"; the list screen does this for item
        // taps with tag 1.
        warning = intent.getSerializableExtra("data") as WarningListBean
        map = findViewById<MapView>(R.id.map_view).map
        map?.uiSettings?.isZoomControlsEnabled = false
        // Hands the saved state to the MapView, which needs onCreate before it can draw.
        findViewById<MapView>(R.id.map_view).onCreate(bundle)
        findViewById<TextView>(R.id.vin).text = warning?.recordVin ?: ""
        findViewById<TextView>(R.id.iccid).text = warning?.recordIccid ?: ""
        findViewById<TextView>(R.id.warning_detail).text = warning?.recordOutliersFormat ?: ""
        findViewById<TextView>(R.id.warning_time).text =
            warning?.recordTimeOccurrence ?: ""
        findViewById<TextView>(R.id.warning_location).text = warning?.recordLocationoccur ?: ""
        findViewById<TextView>(R.id.number_plate).text = warning?.recordNumberPlate ?: ""
        // Coordinates arrive as strings and are parsed to Double; a non-numeric string throws
        // NumberFormatException.
        val latitude = warning?.recordLatitude!!.toDouble()
        val longitude = warning?.recordLongitude!!.toDouble()
        showLocationMarker(latitude, longitude)
        findViewById<TextView>(R.id.route_here).setOnClickListener {
            navigateToRoute(it)
        }
    }

    /**
     * Builds the extras NavigationActivity reads; latitude and longitude are added only when
     * present, while addressName may be null.
     */
    private fun navigateToRoute(view: View) {
        val bundle = Bundle()
        bundle.putString("addressName", warning?.recordLocationoccur)
        warning?.recordLatitude?.let {
            bundle.putString("latitude", it)
        }
        warning?.recordLongitude?.let {
            bundle.putString("longitude", it)
        }
        AppUtils.startFragmentActivityWithBundle(
            this,
            bundle,
            NavigationActivity()::class.java
        )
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

    /**
     * Parses date with the fixed pattern yyyyMMddHHmmss and reprints it in the type pattern, so a
     * 14-digit stamp comes out split by dashes, a space and colons.
     */
    fun formatDate(date: String, type: String): String {
        val parse = SimpleDateFormat("yyyyMMddHHmmss").parse(date)
        return SimpleDateFormat(type).format(parse)
    }

    private var markerIcon: Bitmap? = null
    /**
     * Centres the camera on the point at zoom 16 and adds one marker; anchor (0.5, 0.5) puts the
     * icon's middle on the coordinate, and if decoding returns null the map's default marker is
     * used.
     */
    fun showLocationMarker(latitude: Double, longitude: Double) {
        markerIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_marker_icon, null)
        val latLng = LatLng(latitude, longitude)
        map!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
        val markerOptions = MarkerOptions().position(latLng)
        markerOptions.anchor(0.5f, 0.5f)
        markerIcon?.let {
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(it))
        }
        map?.addMarker(markerOptions)
    }

    private fun onBackClick(view: View) {
        finish()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_vehicle_warning_detail
    }

    /**
     * The map is torn down before the activity's own onDestroy runs.
     */
    override fun onDestroy() {
        findViewById<MapView>(R.id.map_view).onDestroy()
        super.onDestroy()
    }

    override fun initStatusBar() {
        BaseStatusBarUtils.setTranslucentViewDim(this, null)
    }

    override fun createPresenter(): VehicleWarningDetailPresenter = VehicleWarningDetailPresenter()

}
