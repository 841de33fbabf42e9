/*
 * Shows a vehicle's recorded track on an AMap map for a chosen vehicle, date record, track type
 * and date range. On start the activity reads two intent extras, ties the MapView to the activity
 * lifecycle, fills the track-type picker and asks the presenter for initial data by location id.
 * The presenter's results come back through showLocationInit, showLocationDetails and
 * showLocationData. showLocationInit fills the vehicle and date pickers and shows the first date
 * record, which sends a track query whose result reaches drawTrackPath. The field locationDate
 * holds the current record, and the pickers and the calendar read or change it before querying
 * again.
 */
package com.solmeza.serviceengineer.transportation.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.os.PersistableBundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.util.Logger
import app.util.PathSmoother
import app.base.StatusBarUtils
import app.util.TimeUtil

import app.base.StatusBarUtils as StatusBarHelper

import app.nav.AppUtils.showToast

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.github.gzuliyujiang.calendarpicker.CalendarPicker
import com.github.gzuliyujiang.calendarpicker.core.ColorScheme
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.transportation.bean.LocationDataBean
import com.solmeza.serviceengineer.transportation.bean.LocationDate
import com.solmeza.serviceengineer.transportation.bean.LocationDetaileBean
import com.solmeza.serviceengineer.transportation.bean.TransLocationInit
import com.solmeza.serviceengineer.transportation.presenter.TransLocationPresenter
import com.solmeza.serviceengineer.transportation.window.AddressDialog

import contract.TransLocationView

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * 物料位置
 */
class TransLocationActivity :
    BaseMvpActivity<TransLocationView, TransLocationPresenter>(),
    TransLocationView, View.OnClickListener {

    /**
     * Non-null only between initViews and onDestroy, and every lifecycle forward uses a safe call,
     * so calls outside that window do nothing.
     */
    private var mapView: MapView? = null
    /**
     * Read from mapView once, because of the null check in initViews; drawTrackPath clears and
     * redraws on this instance.
     */
    private var aMap: AMap? = null
    /**
     * When both are 0L the calendar has not been confirmed yet, and showDatePicker seeds them.
     * After a confirm they hold the chosen range for the next opening.
     */
    private var startTimeMillis: Long = 0
    private var endTimeMillis: Long = 0
    /**
     * Last point of the most recently drawn track; the end marker is placed here.
     */
    private var lastLatLng: LatLng? = null
    private var logTag: String = "TransLocationActivity"
    /**
     * Replaced only when showLocationInit receives a non-empty list.
     */
    private var vinList: List<TransLocationInit> = ArrayList()
    /**
     * Created on first use, so repeated setup calls reconfigure the same picker instance rather
     * than building a new one.
     */
    private val locationPicker by lazy { OptionPicker(this) }
    private val vinPicker by lazy { OptionPicker(this) }
    private val truckTypePicker by lazy { OptionPicker(this) }
    private val addressDialog by lazy { AddressDialog(this) }
    /**
     * Record currently on screen. Only showLocationDate assigns it, but the track-type picker
     * changes its trackType in place.
     */
    private var locationDate: LocationDate? = null
    /**
     * Dates of the currently chosen vehicle; the calendar-icon click shows a toast instead of the
     * picker while this is empty.
     */
    private var locationDateList: List<LocationDate> = ArrayList()

    private var reminderType: String = "trans_reminder_type"
    /**
     * Key for the initial load in initViews; onClick uses a local of the same name instead.
     */
    private var locationId: String = ""

    /**
     * Makes the status bar translucent, which is why initViews pads the toolbar by the status bar
     * height.
     */
    override fun setupStatusBar() {
        StatusBarHelper.setTranslucentViewDim(this, null)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // Without this top padding the title row would be drawn under the translucent status bar.
        val statusHeight = StatusBarUtils.getStatusBarHeight(this)
        val toolbar: ConstraintLayout = findViewById(R.id.cl_tool_bar)
        toolbar.setPadding(0, statusHeight, 0, 0)
        val title: TextView = findViewById(R.id.tv_title)
        title.text = "物料位置"
        val backBtn: QMUIAlphaImageButton = findViewById(R.id.iv_back)
        backBtn.setOnClickListener { finish() }

        // Both extras are read by key; only locationId is used afterwards, as the argument of
        // loadInitData.
        reminderType = intent?.getStringExtra("trans_reminder_type") as String
        locationId = intent?.getStringExtra("trans_location_id") as String

        mapView = findViewById<MapView>(R.id.gd_map)
        // The MapView must receive onCreate with the saved state before its map is read; onResume,
        // onPause, onSaveInstanceState and onDestroy are forwarded in the overrides below.
        mapView?.onCreate(savedInstanceState)
        if (aMap == null) {
            aMap = mapView?.map
            aMap?.uiSettings?.isZoomControlsEnabled = false
            mapView?.visibility = View.VISIBLE
        }
        // The picker is filled before any data arrives. The code maps its two labels to
        // TERMINAL_TRACK and APP_TRACK.
        setupTruckTypePicker(mutableListOf("终端轨迹","APP轨迹"))
        // The vehicle list for this id is handled in showLocationInit, which leads to the first
        // track query.
        presenter?.loadInitData(locationId)

        findViewById<TextView>(R.id.start_time).setOnClickListener(this)
        findViewById<TextView>(R.id.end_time).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_show_calender).setOnClickListener(this)
        findViewById<TextView>(R.id.vin_tv).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_truck).setOnClickListener(this)

        findViewById<TextView>(R.id.tv_location_address).setOnClickListener(this)
    }

    override fun createPresenter(): TransLocationPresenter {
        return TransLocationPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_transportation_location
    }

    /**
     * An empty result shows a toast and leaves the dialog closed. Otherwise the list replaces the
     * dialog adapter's items before the dialog opens.
     */
    override fun showLocationData(data: MutableList<LocationDataBean>) {
        if (data.size <= 0) {
            showToast(this,"暂无位置记录")
        } else {
            addressDialog.adapter.setList(data)
            addressDialog.show()
        }
    }

    /**
     * Only the first vehicle is preselected. Its dates fill the date picker and its first record
     * is shown, which sends the first track query. An empty list leaves vinList and every picker
     * unchanged.
     */
    override fun showLocationInit(data: MutableList<TransLocationInit>) {
        if (data.size > 0) {
            vinList = data
            if (vinList.size > 0) {
                setupLocationPicker(vinList[0].locationDateList)
                setupVinPicker(vinList)

                // A first vehicle with no dates fills the pickers but sends no query.
                if (vinList[0].locationDateList != null && vinList[0].locationDateList.size > 0) {
                    val mLocationDate = vinList[0].locationDateList?.get(0)
                    if (mLocationDate != null)
                        showLocationDate(mLocationDate)
                }
            }
        }
    }

    /**
     * Each track result replaces whatever was drawn before, because drawTrackPath clears the map
     * first.
     */
    override fun showLocationDetails(data: MutableList<LocationDetaileBean>) {
        drawTrackPath(data)
    }

    /**
     * Both time fields open the same range calendar. The address row loads records by the vin of
     * the current record.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.start_time -> {showDatePicker()}
            R.id.end_time -> {showDatePicker()}
            R.id.iv_show_calender ->{
                if (locationDateList.size > 0) {
                    locationPicker.show()
                } else {
                    showToast(this,"暂无位置记录")
                }
            }
            R.id.vin_tv ->{
                vinPicker.show()

            }
            R.id.tv_truck -> {
                truckTypePicker.show()
            }
            R.id.tv_location_address -> {
                // This local shadows the field, so the query uses the current record's vin, not
                // the intent id, and sends "" when no record is selected.
                var locationId = locationDate?.vin ?: ""
                presenter?.loadLocation(locationId)
            }
        }
    }

    /**
     * Sets the resources locale to Simplified Chinese before building the calendar, then opens it
     * around the stored range. On confirm, the range is stored, each end is formatted as
     * yyyy-MM-dd, and the pair goes to showDateRange, which re-queries the current record.
     */
    fun showDatePicker(){
        val config = resources.configuration
        val dm = resources.displayMetrics
        config.locale = Locale.SIMPLIFIED_CHINESE
        resources.updateConfiguration(config, dm)
        val picker = CalendarPicker(this)

        val now = Date(System.currentTimeMillis())
        // On the first opening the range is centred on now: start = now − 3 × 86,400,000 ms = now
        // − 259,200,000 ms, and end = now + 259,200,000 ms.
        if (startTimeMillis == 0L && endTimeMillis == 0L) {
            // 在这里可以修改日历控件的默认起止时间
            startTimeMillis = now.time - DateUtils.DAY_IN_MILLIS * 3
            endTimeMillis = now.time + DateUtils.DAY_IN_MILLIS * 3
        }
        picker.R(startTimeMillis, endTimeMillis)

        picker.E().text = "取消"
        picker.F().text = "确定"
        picker.P(ColorScheme().f(
            resources.getColor(R.color.color_transpoation_location_start_addr_text)
        )
            .i(-16733696)
        )

        picker.M().adapter
            .h(false)
            .q(false)
            .f("开始", "结束")
            .n()

        // Storing the millis here makes the next opening start from this range instead of the
        // default window.
        picker.Q { start: Date, end: Date ->
            this.startTimeMillis = start.time
            this.endTimeMillis = end.time

            var formatStart = formatDate(start, "yyyy-MM-dd") ?: ""
            var formatEnd = formatDate(end, "yyyy-MM-dd") ?: ""
            showDateRange(formatStart,formatEnd)
        }
        picker.show()
    }

    /**
     * 格式化
     * @param date 时间类
     * @param format 格式化成
     */
    fun formatDate(date: Date?, format: String?): String? {
        // The result is never null: any exception, such as a null format or date, yields "". The
        // callers' ?: "" fallbacks therefore never apply.
        var result: String?
        try {
            val sdf = SimpleDateFormat(format)
            result = sdf.format(date)
        } catch (e: Exception) {
            result = ""
            e.printStackTrace()
        }
        return result
    }

    /**
     * Called again on every vehicle change. The listener captures this call's list, so a position
     * always indexes the dates of the vehicle chosen last.
     */
    fun setupLocationPicker(locationDateList: List<LocationDate>) {
        this.locationDateList = locationDateList

        val wheelLayout = locationPicker.wheelLayout
        wheelLayout.setSelectedTextColor(resources.getColor(R.color.color_transpoation_location_start_addr_text))
        wheelLayout.setVisibleItemCount(3)

        wheelLayout.setOnOptionSelectedListener { position, item ->
            Logger.logDebug(logTag,"setOnOptionSelectedListener position:$position,,,item:$item")
            // Selecting a date shows that record, which also sends a new track query.
            showLocationDate(locationDateList[position])
        }

        locationPicker.L(locationDateList)

    }

    fun setupVinPicker(locationVinDateList: List<TransLocationInit>) {

        // An empty list returns before any setup, so the picker keeps any earlier items and
        // callbacks.
        if (locationVinDateList.size < 1) {
            return
        }

        val wheelLayout = vinPicker.wheelLayout
        wheelLayout.setSelectedTextColor(resources.getColor(R.color.color_transpoation_location_start_addr_text))
        wheelLayout.setVisibleItemCount(3)

        // This listener only logs; choosing a vehicle is handled by the callback below.
        wheelLayout.setOnOptionSelectedListener { position, item ->
            Logger.logDebug(logTag,"setOnOptionSelectedListener position:$position,,,item:$item,,,${locationVinDateList}")
        }

        // Choosing a vehicle lists that vehicle's dates and jumps to its first date record. A
        // vehicle with no dates changes nothing else on screen.
        vinPicker.M { position: Int, item ->
            val mTransLocationInit = locationVinDateList[position]
            setupLocationPicker(mTransLocationInit.locationDateList)
            if (mTransLocationInit.locationDateList.size > 0) {
                showLocationDate(mTransLocationInit.locationDateList[0])
            }
        }
        vinPicker.L(locationVinDateList)

    }

    /**
     * Selecting a label writes it to tv_truck, sets the matching trackType on the current record
     * and shows the record again. That query uses the record's own start and end times, not a
     * range picked in the calendar.
     */
    fun setupTruckTypePicker(truckTypeDateList: MutableList<String>) {

        if (truckTypeDateList.size < 1) {
            return
        }

        val wheelLayout = truckTypePicker.wheelLayout
        wheelLayout.setSelectedTextColor(resources.getColor(R.color.color_transpoation_location_start_addr_text))
        wheelLayout.setVisibleItemCount(3)

        wheelLayout.setOnOptionSelectedListener { position, item ->
            Logger.logDebug(logTag,"setOnOptionSelectedListener position:$position,,,item:$item,,,${truckTypeDateList}")

            var truckTv: TextView = findViewById(R.id.tv_truck)
            truckTv.setText(item as String)
            // Any label other than the two leaves trackType as it was.
            if (item == "终端轨迹") {
                locationDate?.trackType = "TERMINAL_TRACK"
            }
            if (item == "APP轨迹") {
                locationDate?.trackType = "APP_TRACK"
            }
            // With no record selected, only the label changes and nothing is queried.
            if (locationDate != null)
                showLocationDate(locationDate!!)
        }

        truckTypePicker.L(truckTypeDateList)

    }

    /**
     * The map is destroyed before the references are dropped, and before super.
     */
    override fun onDestroy() {
        mapView?.onDestroy()
        aMap = null
        mapView = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    /**
     * Forwards outState so the MapView can store its own state beside the activity's.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        mapView?.onSaveInstanceState(outState)
    }

    /**
     * Shared entry for the pickers: it makes the record current, fills the three text fields and
     * queries its track. The text fields get TimeUtil-converted values with yyyy-MM-dd as
     * lastFormat, while queryTrack receives the raw startTime and endTime strings.
     */
    fun showLocationDate(mLocationDate: LocationDate) {
        locationDate = mLocationDate
        var startTime = TimeUtil.convertDateFormat(mLocationDate.startTime, lastFormat = "yyyy-MM-dd")
        var endTime = TimeUtil.convertDateFormat(mLocationDate.endTime, lastFormat = "yyyy-MM-dd")
        findViewById<TextView>(R.id.start_time).setText(startTime)
        findViewById<TextView>(R.id.end_time).text = endTime
        findViewById<TextView>(R.id.vin_tv).text = mLocationDate.vin

        // Only an empty, non-null trackType is filled from the label. For example, "" with the
        // second label becomes APP_TRACK. A null trackType is sent as "", and a set value is kept.
        if (mLocationDate.trackType != null && mLocationDate.trackType!!.isEmpty()) {
            if (findViewById<TextView>(R.id.tv_truck).text == "终端轨迹") {
                mLocationDate.trackType = "TERMINAL_TRACK"
            }
            if (findViewById<TextView>(R.id.tv_truck).text == "APP轨迹") {
                mLocationDate.trackType = "APP_TRACK"
            }
        }
        // Each null field becomes "", so queryTrack always receives six strings.
        presenter?.queryTrack(mLocationDate.vin ?: "", mLocationDate.vehiclLicense?:"", mLocationDate.startTime?:"", mLocationDate.endTime?:"", mLocationDate.shipType?:"", mLocationDate.trackType?:"")

    }

    /**
     * The text fields show the picked strings as given, while the query receives
     * TimeUtil-converted values. The end value is converted with a third pattern that fixes the
     * time part at 23:59:59. The record's own startTime and endTime are not changed, so a later
     * record or track-type selection queries the record's times again.
     */
    fun showDateRange(start: String,end: String) {
        var startTime = TimeUtil.convertDateFormat(start,"yyyy-MM-dd")
        var endTime = TimeUtil.convertDateFormat(end,"yyyy-MM-dd", "yyyy-MM-dd 23:59:59")
        findViewById<TextView>(R.id.start_time).setText(start)
        findViewById<TextView>(R.id.end_time).text = end

        // Without a current record, only the text fields change and no query is sent.
        locationDate?.let {
            if (it.trackType != null && it.trackType!!.isEmpty()) {
                if (findViewById<TextView>(R.id.tv_truck).text == "终端轨迹") {
                    it.trackType = "TERMINAL_TRACK"
                }
                if (findViewById<TextView>(R.id.tv_truck).text == "APP轨迹") {
                    it.trackType = "APP_TRACK"
                }
            }
            presenter?.queryTrack(it.vin ?: "", it.vehiclLicense?:"", startTime, endTime, it.shipType?:"", it.trackType?:"")
        }


    }

    /**
     * Clears every line and marker from earlier draws, so an empty list leaves the map blank. For
     * three points: a polyline through the smoothed points, a camera fitted to all three raw
     * points, a start marker at the first point and an end marker at the third.
     */
    fun drawTrackPath(pathData: MutableList<LocationDetaileBean>) {
        aMap?.clear()
        if (pathData.size > 0) {

            var boundPointList: MutableList<LatLng> = mutableListOf()

            var trackLatLngs: MutableList<LatLng> = mutableListOf()
            if (pathData.size > 1) {
                // With exactly one point, no line is drawn and the camera does not move, but both
                // markers land on that point.
                for (mPoint in pathData) {
                    val mLatLng = LatLng(mPoint.latitude,mPoint.longitude)
                    trackLatLngs.add(mLatLng)
                    boundPointList.add(mLatLng)
                }
                // The raw points are passed here and smoothed inside drawPolyline, while the
                // bounds below use the unsmoothed points.
                drawPolyline(trackLatLngs)

                //这里移动地图中心点
                fitBounds(boundPointList)

            }
            //轨迹线终点
            lastLatLng =
                LatLng(
                    pathData[pathData.size - 1].latitude,
                    pathData[pathData.size - 1].longitude
                )
            //添加起点图标
            addStartMarker(LatLng(pathData[0].latitude, pathData[0].longitude))
            //添加终点图标
            lastLatLng?.let { addEndMarker(it) }
        }
    }

    /**
     * Draws nothing for fewer than two points. The line goes through the points returned by
     * PathSmoother rather than the raw ones, with width 13 and the same color as the pickers'
     * selected text.
     */
    fun drawPolyline(latlngs: MutableList<LatLng>) {

        if (latlngs.size > 1) {

            val mPolylineOptions = PolylineOptions()
            mPolylineOptions.addAll(
                PathSmoother.instance.smooth1(latlngs)
            ).width(13f)
                .color(resources.getColor(R.color.color_transpoation_location_start_addr_text))

            aMap?.addPolyline(mPolylineOptions)
        }

    }

    /**
     * Every point is included in the bounds, and the camera jumps without animation so the bounds
     * fit with 50 of padding on each side. Only drawTrackPath calls this, and only with two or
     * more points.
     */
    fun fitBounds(latLng: MutableList<LatLng>) {

        var mLatLngBoundsBuilder = LatLngBounds.Builder()
        for (builderLatLng in latLng) {
            mLatLngBoundsBuilder.include(builderLatLng)
        }

        //根据自己需要的大小偏移距离
        aMap?.moveCamera(
            CameraUpdateFactory.newLatLngBounds(
                mLatLngBoundsBuilder.build(),
                50
            )
        )
    }

    /**
     * Inflates the marker layout without a parent and sets the start drawables on both image
     * views. The view is then rendered to a bitmap for the marker icon; addEndMarker differs only
     * in its two drawables.
     */
    fun addStartMarker(latlng: LatLng) {
        val markerView: View = LayoutInflater.from(this)
            .inflate(R.layout.layout_hevicl_info_marker, null)
        val logoView: ImageView = markerView.findViewById(R.id.layout_info_marker_logo)
        val logoBackView: ImageView = markerView.findViewById(R.id.layout_info_marker_logo_back)

        logoBackView.setBackgroundResource(R.drawable.icon_transpoation_start_destination_icon)
        logoView.setBackgroundResource(R.drawable.icon_transportation_location_start)

        val markerBitmap: Bitmap = createBitmapFromView(markerView)


        val markerOptions = MarkerOptions()
            .position(LatLng(latlng.latitude, latlng.longitude))
            .icon(BitmapDescriptorFactory.fromBitmap(markerBitmap))

        aMap?.addMarker(markerOptions)
    }

    /**
     * Same steps as addStartMarker, with the end drawables, so the two ends of a track look
     * different.
     */
    fun addEndMarker(latlng: LatLng) {
        val markerView: View = LayoutInflater.from(this)
            .inflate(R.layout.layout_hevicl_info_marker, null)
        val logoView: ImageView = markerView.findViewById(R.id.layout_info_marker_logo)
        val logoBackView: ImageView = markerView.findViewById(R.id.layout_info_marker_logo_back)

        logoBackView.setBackgroundResource(R.drawable.icon_transpoation_end_destination_icon)
        logoView.setBackgroundResource(R.drawable.icon_transportation_location_end)

        val markerBitmap: Bitmap = createBitmapFromView(markerView)


        val markerOptions = MarkerOptions()
            .position(LatLng(latlng.latitude, latlng.longitude))
            .icon(BitmapDescriptorFactory.fromBitmap(markerBitmap))

        aMap?.addMarker(markerOptions)
    }

    /**
     * The inflated view has no parent, so it must be measured and laid out by hand. UNSPECIFIED
     * specs let it take its natural size, and layout at the origin gives it bounds. Without these
     * steps the view would have zero size, and getDrawingCache returns null for a zero-size view.
     */
    fun createBitmapFromView(view: View): Bitmap {
        // 测量布局
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        // 布局view的尺寸和位置
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

        // The returned bitmap is the view's own drawing cache. It stays tied to that view, which
        // is dropped once the marker icon has been made from it.
        view.buildDrawingCache()

        return view.getDrawingCache()
    }
}
