/*
 * Plays back a vehicle's recorded track on an AMap map, with a moving car icon, a drawn trail, a
 * progress seek bar and three speed buttons. Loading runs in order: loadData asks the presenter
 * for real-time data, showRealTimeData fills the dashboard and then requests the route, and
 * showRoutePoints rebuilds every map overlay. The car moves through a MovingPointOverlay whose
 * move listener drives the seek bar, while the map's per-frame renderer appends the car's position
 * to passedPoints and redraws the dark trail. Seeking, speed changes and reset cut routePoints at
 * an index found by distance and feed the rest back to the overlay.
 */
package com.solmeza.serviceengineer.finance.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CustomRenderer
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BasePointOverlay
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.utils.overlay.MovingPointOverlay
import com.amap.api.services.route.DistanceResult
import com.amap.api.services.route.DistanceSearch
import com.github.gzuliyujiang.calendarpicker.CalendarPicker
import com.github.gzuliyujiang.calendarpicker.core.ColorScheme
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.finance.bean.CarInfoRealTimeBean
import com.solmeza.serviceengineer.finance.bean.TraficRouteBean
import com.solmeza.serviceengineer.finance.presenter.TraficRoutePresenter
import app.nav.AppUtils
import contract.TraficRouteView
import app.base.DateUtils
import app.base.StatusBarUtils as StatusBarHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.base.StatusBarUtils
import app.util.TimeUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Activity that is also the presenter's view and its own click listener; the running,
 * pausedForSpeedChange, routePoints and passedPoints fields are shared between the click handlers,
 * the seek bar, the move listener and the render callback.
 */
class TraficRouteActivity : BaseMvpActivity<TraficRouteView, TraficRoutePresenter>(), TraficRouteView,
    DistanceSearch.OnDistanceSearchListener, View.OnClickListener {
    override fun getLayoutId(): Int = R.layout.activity_trafic_route

    override fun createPresenter(): TraficRoutePresenter = TraficRoutePresenter()
    /**
     * Pads the toolbar by the status bar height, forwards onCreate to the MapView (required before
     * its map is used), reads the vehicle id and sets the default query window from yesterday to
     * today.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        val paddingTop = StatusBarUtils.getStatusBarHeight(this)
        findViewById<ConstraintLayout>(R.id.cl_tool_bar).setPadding(0, paddingTop, 0, 0)

        findViewById<TextView>(R.id.tv_title).text = "轨迹回放"


        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener { v ->
            closeActivity(v)
        }
        // A missing "vin" extra becomes an empty string, which is still passed on to the
        // presenter's loads.
        vin = intent.getStringExtra("vin") ?: ""

        findViewById<MapView>(R.id.map_view).onCreate(savedInstanceState)
        map = findViewById<MapView>(R.id.map_view).map
        map?.uiSettings?.isZoomControlsEnabled = false
        distanceSearch = DistanceSearch(this)
        distanceSearch.setDistanceSearchListener(this)

        // The compact yyyyMMddHHmmss texts are what the route query sends, while the yyyy-MM-dd
        // texts are only shown on screen.
        startTimeText = TimeUtil.formatDate(DateUtils.getYesterday(), "yyyyMMddHHmmss") ?: ""
        endTimeText = TimeUtil.formatDate(DateUtils.getToday(), "yyyyMMddHHmmss") ?: ""
        findViewById<TextView>(R.id.start_time).text = TimeUtil.formatDate(DateUtils.getYesterday(), "yyyy-MM-dd") ?: ""
        findViewById<TextView>(R.id.end_time).text = TimeUtil.formatDate(DateUtils.getToday(), "yyyy-MM-dd") ?: ""
        findViewById<ImageView>(R.id.tv_stop).setOnClickListener(this)
        findViewById<ImageView>(R.id.tv_start).setOnClickListener(this)
        findViewById<TextView>(R.id.speed_num_1).setOnClickListener(this)
        findViewById<TextView>(R.id.speed_num_8).setOnClickListener(this)
        findViewById<TextView>(R.id.speed_num_64).setOnClickListener(this)
        findViewById<TextView>(R.id.start_time).setOnClickListener(this)
        findViewById<TextView>(R.id.end_time).setOnClickListener(this)


        // Seek bar progress runs from 0 to 100 as a percentage of totalDistance, and is set both
        // by the user and by handleMoveProgress during playback.
        findViewById<SeekBar>(R.id.rate_seekbar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only reacts while a drag is in progress, because onStartTrackingTouch sets the
                // flag; progress set by handleMoveProgress during normal playback is ignored here.
                if (pausedForSpeedChange && routePoints != null) {
                    seekIndex = findIndexByDistance(seekBar!!.progress)
                    passedPoints.clear()
                    routePolyline?.remove()
                    // Points before the cut become the trail, and the overlay is restarted from
                    // the cut, so seeking to 50% of a 600-long route splits at the first segment
                    // end past 300.
                    passedPoints.addAll(routePoints!!.subList(0, seekIndex))
                    val list = routePoints?.subList(seekIndex, routePoints!!.size) ?: emptyList()
                    setOverlayPoints(movingPointOverlay, list)
                    // Places the car on the last point of the trail; for an index of 0 or 1 it is
                    // placed on the route's first point.
                    if (seekIndex > 1) {
                        movingPointOverlay.setPosition(routePoints?.get(seekIndex - 1))
                    } else {
                        movingPointOverlay.setPosition(routePoints?.get(0))
                    }
                    routePolyline = findViewById<MapView>(R.id.map_view).map.addPolyline(
                        PolylineOptions().addAll(passedPoints).color(Color.parseColor("#FF2C1E39")).width(10f)
                    )

                }
            }

            // Stops the car and erases the trail while dragging; the trail is rebuilt in
            // onProgressChanged from the chosen cut.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                if (running) {
                    movingPointOverlay.stopMove()
                    routePolyline?.remove()
                    passedPoints.clear()
                }
                pausedForSpeedChange = true
            }

            // Resumes movement only if playback was running before the drag, then lets the
            // renderer extend the trail again.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (running) {
                    movingPointOverlay.startSmoothMove()
                }
                pausedForSpeedChange = false
            }

        })
        findViewById<MapView>(R.id.map_view).map.setCustomRenderer(object : CustomRenderer {
            override fun OnMapReferencechanged() {

            }

            override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
            }

            override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
            }

            // Called by the map renderer for each drawn frame, so the trail grows by one position
            // per frame; passedPoints is a CopyOnWriteArrayList, which lets it be iterated here
            // while the UI callbacks clear or refill it.
            override fun onDrawFrame(gl: GL10?) {
                if (running) {
                    // Skips adding positions while a drag or speed change has the car stopped, so
                    // no stray points join the trail.
                    if (!pausedForSpeedChange) {
                        val currentPosition = movingPointOverlay.position
                        passedPoints.add(currentPosition)
                        routePolyline?.remove()
                        routePolyline = findViewById<MapView>(R.id.map_view).map.addPolyline(
                            PolylineOptions()
                                .addAll(passedPoints)
                                .color(Color.parseColor("#FF2C1E39"))
                                .width(10f)
                        )
                    }
                    // When the car sits on the final route point the list is emptied, so the next
                    // frame draws a trail of one point.
                    if (movingPointOverlay.position == routePoints?.last()) {
                        passedPoints.clear()
                    }
                }
            }

        })
    }

    override fun onDistanceSearched(result: DistanceResult?, errorCode: Int) {
    }

    /**
     * True while the user drags the seek bar or applySpeed waits to restart the car; the renderer
     * and onProgressChanged both read it.
     */
    var pausedForSpeedChange = false
    /**
     * Seek bar percentage saved by applySpeed before the car stops, used after the delay to
     * reposition, then reset to 0.
     */
    var speedProgress = 0

    override fun loadData(savedInstanceState: Bundle?) {
        super.loadData(savedInstanceState)
        // Starts the chain: the real-time result triggers the route load in showRealTimeData,
        // because the route query needs the agreement value returned there.
        getPresenter()?.loadRealTime(vin)
    }

    override fun initStatusBar() {
        StatusBarHelper.setTranslucentViewDim(this, null)
    }


    private var map: AMap? = null
    /**
     * Route coordinates of the current query, or null while none is loaded or the last result had
     * fewer than two points; readable from outside but only set here.
     */
    var routePoints: List<LatLng>? = null
        private set
    /**
     * Created in showRoutePoints, so any method that uses it without an isInitialized check needs
     * a route to have loaded first.
     */
    private lateinit var movingPointOverlay: MovingPointOverlay
    private var routePolyline: Polyline? = null
    /**
     * Turns a percentage of the route into a point index by adding segment lengths until they pass
     * that share of totalDistance; with segments 100, 200 and 300 (total 600) and 50 it returns 2,
     * because after index 1 the sum is exactly 300, which is not greater.
     */
    fun findIndexByDistance(distance: Int): Int {
        if (routePoints!!.size < 2) {
            return 0
        }

        var totalDistance = 0f
        for (i in routePoints!!.indices) {
            if (i + 1 < routePoints!!.size) {
                totalDistance += AMapUtils.calculateLineDistance(routePoints!![i], routePoints!![i + 1])
            }
            // The comparison is strict and the threshold uses the field totalDistance, not the
            // local sum of the same name.
            if (totalDistance > distance * this.totalDistance / 100) {
                return i
            }
        }
        // Reached when the threshold is never passed, as at 100% where the sum only equals the
        // total, so such input maps to the start.
        return 0
    }

    private fun createMovingOverlay(marker: BasePointOverlay) {
        movingPointOverlay = MovingPointOverlay(findViewById<MapView>(R.id.map_view).map, marker)
    }

    private fun closeActivity(v: View?) {
        finish()
    }

    /**
     * Sum of all segment lengths from calculateLineDistance, computed once per loaded route and
     * used as the 100% mark for seeking and progress.
     */
    private var totalDistance = 0f
    private lateinit var distanceSearch: DistanceSearch
    /**
     * Receives the queried track and rebuilds the whole playback: clears old state, draws the new
     * route, frames the camera and creates a fresh car overlay at 1x speed.
     */
    override fun showRoutePoints(points: List<TraficRouteBean>) {
        // Clearing first means a rejected result leaves no track, so resetPlayback and applySpeed
        // then do nothing.
        if (routePoints != null) {
            routePoints = null
        }
        // A track needs at least two points to form a line and a segment length, so shorter
        // results only show a toast.
        if (points.isEmpty() || points.size < 2) {
            AppUtils.showToast(this@TraficRouteActivity, "车辆定位无效，请联系系统管理员。")
            return
        }
        findViewById<TextView>(R.id.end_address).text = points.last().address
        findViewById<TextView>(R.id.start_address).text = points.first().address
        // The lat_gd and lng_gd values are forced non-null, so a point without coordinates throws
        // here.
        routePoints = points
            .map { LatLng(it.locs?.lat_gd!!, it.locs?.lng_gd!!) }
        totalDistance = 0f
        for (i in routePoints!!.indices) {
            if (i + 1 < routePoints!!.size) {
                totalDistance += AMapUtils.calculateLineDistance(routePoints!![i], routePoints!![i + 1])
            }
        }
        // Each corner takes the minimum or maximum of latitude and longitude separately, so a
        // corner may not be a real route point; points at latitudes 30 and 31 and longitudes 120
        // and 121 give bounds from (30, 120) to (31, 121).
        val southWestLat = routePoints?.minByOrNull { it.latitude }?.latitude ?: 0.0
        val southWestLng = routePoints?.minByOrNull { it.longitude }?.longitude ?: 0.0
        val southWest = LatLng(southWestLat, southWestLng)

        val northEastLat = routePoints?.maxByOrNull { it.latitude }?.latitude ?: 0.0
        val northEastLng = routePoints?.maxByOrNull { it.longitude }?.longitude ?: 0.0
        val northEast = LatLng(northEastLat, northEastLng)
        bounds = LatLngBounds(southWest, northEast)
        findViewById<MapView>(R.id.map_view).map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50))
        // The previous car overlay is stopped and destroyed before map.clear() so no old movement
        // keeps running, and the play button is reset to its play icon.
        if (::movingPointOverlay.isInitialized) {
            running = false
            movingPointOverlay.stopMove()
            movingPointOverlay.destroy()
            findViewById<ImageView>(R.id.tv_start).setImageResource(R.mipmap.icon_play_traces)
        }
        // Clearing the map removes every marker and polyline, including the old trail, which is
        // why routePolyline is dropped without remove().
        findViewById<MapView>(R.id.map_view).map.clear()
        passedPoints.clear()
        routePolyline = null
        // Drawn before the car marker, so the car is added after the start and end markers.
        drawRouteOverlays(routePoints ?: emptyList())
        marker = createCarMarker()
        // Every newly loaded route starts at the 1x rate, which must be set before
        // setOverlayPoints divides by pointsPerTick.
        updateSpeedFromMode(1)
        createMovingOverlay(marker)
        setOverlayPoints(movingPointOverlay, routePoints ?: emptyList())
        // The listener reports progress for each move step, which keeps the seek bar and the play
        // button in step with the car.
        movingPointOverlay?.setMoveListener {
            handleMoveProgress(it)
        }
        // Only after this can the play button start playback, since startPlayback needs bounds and
        // the overlay.
        routeLoaded = true
    }

    private fun setOverlayPoints(overlay: MovingPointOverlay, points: List<LatLng>) {
        overlay?.setPoints(points)
        // Integer division: at 1x pointsPerTick is (60 / 3.6).toInt() = 16, so 500 points give a
        // duration of 31. At 8x it is 133, giving 3, and at 64x it is 1066, giving 0, raised to 1.
        // A list shorter than pointsPerTick also gets 1, and pointsPerTick of 0 throws ArithmeticException.
        overlay?.setTotalDuration((points.size / pointsPerTick).coerceAtLeast(1))
    }

    /**
     * Number of route points covered per duration unit, derived from maxSpeed and the chosen
     * ratio; it is 0 until the first route loads.
     */
    private var pointsPerTick = 0
    private var running = false
    private var seekIndex = 0
    private var currentIndex = 0
    lateinit var marker: Marker
    private lateinit var bounds: LatLngBounds
    /**
     * Maps the listener's value, read as the distance still to travel, to a percentage; with
     * totalDistance 1000 and 250 left the bar shows 75.
     */
    private fun handleMoveProgress(pointsLeft: Double) {
        findViewById<SeekBar>(R.id.rate_seekbar).progress = ((totalDistance - pointsLeft) / totalDistance * 100).toInt()
        // At zero remaining the run is over: playback stops, the trail list is emptied and the
        // button shows play again.
        if (pointsLeft == 0.0) {
            running = false
            passedPoints.clear()
            findViewById<ImageView>(R.id.tv_start).setImageResource(R.mipmap.icon_play_traces)
        }
    }

    /**
     * Draws the static layer: start and end markers centred on their points and the full route in
     * a light colour, under the darker trail; first() and last() need a non-empty list.
     */
    private fun drawRouteOverlays(points: List<LatLng>) {
        findViewById<MapView>(R.id.map_view).map
            .addMarker(
                MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_start_traces))
                    .position(points.first())
            )
        // The end marker's position is set on the returned Marker after it is added, rather than
        // through the options.
        findViewById<MapView>(R.id.map_view).map.addMarker(
            MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_end_traces))
        ).position = points.last()

        findViewById<MapView>(R.id.map_view).map.addPolyline(
            PolylineOptions()
                .addAll(points)
                .color(Color.parseColor("#FFB08B9E"))
                .width(10f)
        )
    }

    private var label = ""
    private var vin = ""
    private var agreement = ""
    private var startTimeText = ""
    private var endTimeText = ""
    /**
     * Both date fields open the same picker, whose result replaces both times; each speed button
     * highlights itself, greys the other two and reapplies the rate.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.start_time -> showDatePicker()
            R.id.end_time -> showDatePicker()
            R.id.tv_start -> togglePlayback()
            R.id.tv_stop -> resetPlayback()
            R.id.speed_num_1 -> {
                speedMode = 1
                findViewById<TextView>(R.id.speed_num_1).setTextColor(Color.parseColor("#ff0050ff"))
                findViewById<TextView>(R.id.speed_num_8).setTextColor(Color.parseColor("#FF515A6E"))
                findViewById<TextView>(R.id.speed_num_64).setTextColor(Color.parseColor("#FF515A6E"))
                applySpeed()
            }

            R.id.speed_num_8 -> {
                speedMode = 8
                findViewById<TextView>(R.id.speed_num_1).setTextColor(Color.parseColor("#FF515A6E"))
                findViewById<TextView>(R.id.speed_num_8).setTextColor(Color.parseColor("#ff0050ff"))
                findViewById<TextView>(R.id.speed_num_64).setTextColor(Color.parseColor("#FF515A6E"))
                applySpeed()
            }

            R.id.speed_num_64 -> {
                speedMode = 64
                findViewById<TextView>(R.id.speed_num_1).setTextColor(Color.parseColor("#FF515A6E"))
                findViewById<TextView>(R.id.speed_num_8).setTextColor(Color.parseColor("#FF515A6E"))
                findViewById<TextView>(R.id.speed_num_64).setTextColor(Color.parseColor("#ff0050ff"))
                applySpeed()
            }

        }
    }

    /**
     * Fills speed, rate and mileage, shows the fix time reformatted for display or blank when
     * empty, keeps the agreement value for later queries and then requests the route.
     */
    @SuppressLint("SimpleDateFormat", "DefaultLocale")
    override fun showRealTimeData(vehicleData: CarInfoRealTimeBean) {
        findViewById<TextView>(R.id.speed_num).text = vehicleData.speed.toString()
        findViewById<TextView>(R.id.rate_num).text = vehicleData.espeed.toString()
        findViewById<TextView>(R.id.mileage_num).text = vehicleData.tmiles.toString()
        findViewById<TextView>(R.id.now_time).text =
            vehicleData.gatime?.takeIf { it.isNotEmpty() }?.let { formatTime(it, "yyyy-MM-dd HH:mm:ss") } ?: ""
        agreement = vehicleData.agreement ?: ""
        getPresenter()?.loadRoute(vin, startTimeText, endTimeText, agreement)
    }

    /**
     * Reads a yyyyMMddHHmmss string with the default locale and rewrites it in outputFormat; input
     * that does not match throws ParseException from SimpleDateFormat.parse.
     */
    private fun formatTime(input: String, outputFormat: String): String {
        val inputFormat = SimpleDateFormat("yyyyMMddHHmmss")
        val date = inputFormat.parse(input)
        val outputFormatter = SimpleDateFormat(outputFormat)
        return outputFormatter.format(date)
    }

    private var speedMode = 1
    /**
     * Sets pointsPerTick to maxSpeed converted by 3.6 times the ratio, truncated to an Int; a
     * ratio other than 1, 8 or 64 leaves pointsPerTick unchanged.
     */
    fun updateSpeedFromMode(ratio: Int) {

        when (ratio) {
            1 -> {
                pointsPerTick = ((maxSpeed / 3.6) * 1).toInt()
                speedMode = 2
            }

            8 -> {
                pointsPerTick = ((maxSpeed / 3.6) * 8).toInt()
                speedMode = 4
            }

            64 -> {
                pointsPerTick = ((maxSpeed / 3.6) * 64).toInt()
                speedMode = 1
            }

        }

    }

    /**
     * Changes the playback rate in place: saves the seek position, stops a running car, sets the
     * new rate, then rebuilds the route split after a delay.
     */
    fun applySpeed() {
        if (routePoints == null || routePoints!!.size < 2) {
            return
        }
        // Read before stopMove, so the position saved is where the car was when the button was
        // pressed.
        speedProgress = findViewById<SeekBar>(R.id.rate_seekbar).progress
        routePolyline?.remove()
        passedPoints.clear()
        // Holding pausedForSpeedChange until the coroutine restarts the car keeps the renderer
        // from adding points to the cleared trail.
        if (running) {
            pausedForSpeedChange = true
            movingPointOverlay.stopMove()
        }
        updateSpeedFromMode(speedMode)
        // Waits 200 ms on a main-thread coroutine before rebuilding the route from the saved
        // progress. At 100% repositioning is skipped, because findIndexByDistance would return 0
        // there.
        GlobalScope.launch(Dispatchers.Main) {
            delay(200)
            if (isDestroyed) return@launch
            if (findViewById<SeekBar>(R.id.rate_seekbar).progress != 100) {
                currentIndex = findIndexByDistance(speedProgress)
                passedPoints.addAll(routePoints!!.subList(0, currentIndex))
                setOverlayPoints(
                    movingPointOverlay,
                    routePoints?.subList(currentIndex, routePoints!!.size) ?: emptyList()
                )
                if (currentIndex == routePoints?.size!!) {
                    movingPointOverlay.setPosition(routePoints?.get(currentIndex - 1))
                } else {
                    movingPointOverlay.setPosition(routePoints?.get(currentIndex))
                }
                speedProgress = 0
                routePolyline = findViewById<MapView>(R.id.map_view).map
                    .addPolyline(
                        PolylineOptions()
                            .addAll(passedPoints)
                            .color(Color.parseColor("#FF2C1E39"))
                            .width(10f)
                    )
            }
            if (running) {
                movingPointOverlay.startSmoothMove()
                pausedForSpeedChange = false
            }

        }
    }

    private var routeLoaded = false

    /**
     * Pauses without clearing the trail or moving the car, so togglePlayback can resume from the
     * same place.
     */
    private fun stopPlayback() {
        running = false
        movingPointOverlay.stopMove()
    }

    /**
     * Reframes the camera on the whole route before each start; bounds is set in showRoutePoints,
     * so a route must have loaded.
     */
    private fun startPlayback() {
        running = true
        findViewById<MapView>(R.id.map_view).map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50))
        movingPointOverlay.startSmoothMove()
    }

    private var startTimes = 0L
    private var endTimes = 0L
    /**
     * Forces the app resources to Simplified Chinese, opens a range picker seeded with the last
     * chosen range, and on confirmation saves the range and reloads the route.
     */
    fun showDatePicker() {
        val resources = resources
        val config = resources?.configuration
        val dm = resources?.displayMetrics
        config?.locale = Locale.SIMPLIFIED_CHINESE // 设置为中文
        resources?.updateConfiguration(config, dm)
        val picker = CalendarPicker(this@TraficRouteActivity)
        val currentDate = Date(System.currentTimeMillis())
        // On the first opening the range defaults to the past 24 hours, counted in milliseconds
        // back from now.
        if (startTimes == 0L && endTimes == 0L) {
            startTimes = currentDate.time - (24 * 60 * 60 * 1000).toLong()
            endTimes = currentDate.time
        }

        picker.R(startTimes, endTimes)
        picker.E().text = "取消"
        picker.F().text = "确定"

        val theme =
            resources?.getColor(R.color.car_theme_color)?.let { ColorScheme().f(it).i(Color.parseColor("#FF00AA00")) }
        picker.P(theme)
        picker.M().getAdapter()
            .h(false)
            .q(false)
            .f("开始", "结束")
            .n()
        picker.Q { start, end ->
            startTimes = start.time
            endTimes = end.time
            startTimeText = TimeUtil.formatDate(start, "yyyyMMddHHmmss") ?: ""
            // The end text uses a literal 235959 time, so the query runs to 23:59:59 of the end
            // day, while the start text keeps the time carried by the chosen start Date.
            endTimeText = TimeUtil.formatDate(end, "yyyyMMdd235959") ?: ""
            showDateRange(TimeUtil.formatDate(start, "yyyy-MM-dd") ?: "", TimeUtil.formatDate(end, "yyyy-MM-dd") ?: "")

            // The reload reuses the agreement saved by showRealTimeData, so a reload before that
            // uses an empty string.
            getPresenter()?.loadRoute(vin, startTimeText, endTimeText, agreement)
        }
        picker.show()
    }

    /**
     * Writes the chosen days into the two date fields in yyyy-MM-dd form.
     */
    @SuppressLint("SetTextI18n")
    fun showDateRange(start: String, end: String) {
        val startCal = TimeUtil.parseDate(start, "yyyy-MM-dd")
        val endCal = TimeUtil.parseDate(end, "yyyy-MM-dd")

        findViewById<TextView>(R.id.start_time)?.text = start
        findViewById<TextView>(R.id.end_time)?.text = end
    }

    private var maxSpeed = 60 // playback base speed in km/h
    /**
     * Trail points shared between the render callback and the UI thread; it holds only positions
     * already passed and is cleared whenever the car jumps.
     */
    private val passedPoints = CopyOnWriteArrayList<LatLng>()

    /**
     * Moves the car back to the first route point with an empty trail and a zero seek bar, and
     * gives the overlay the full route again, without changing whether playback is running.
     */
    @SuppressLint("SetTextI18n")
    fun resetPlayback() {
        // With no track (车辆定位无效) there is nothing to reset.
        if (routePoints == null) return
        seekIndex = 0
        findViewById<SeekBar>(R.id.rate_seekbar).progress = 0
        passedPoints.clear()
        routePolyline?.remove()
        passedPoints.addAll(routePoints!!.subList(0, seekIndex))
        setOverlayPoints(movingPointOverlay, routePoints?.subList(seekIndex, routePoints!!.size) ?: emptyList())
        if (seekIndex > 1) {
            movingPointOverlay.setPosition(routePoints?.get(seekIndex - 1))
        } else {
            movingPointOverlay.setPosition(routePoints?.get(0))
        }
        routePolyline = findViewById<MapView>(R.id.map_view).map.addPolyline(
            PolylineOptions()
                .addAll(passedPoints)
                .color(Color.parseColor("#FF2C1E39"))
                .width(10f)
        )
    }

    /**
     * Play starts from the current position; at 100% the bar is reset and the overlay gets the
     * full route so playback starts over. Nothing happens until a route has loaded.
     */
    fun togglePlayback() {
        // Toggle between play and pause states
        if (routeLoaded) {
            if (running) {
                stopPlayback()
                findViewById<ImageView>(R.id.tv_start).setImageResource(R.mipmap.icon_play_traces)
            } else {
                if (findViewById<SeekBar>(R.id.rate_seekbar).progress == 100) {
                    findViewById<SeekBar>(R.id.rate_seekbar).progress = 0
                    setOverlayPoints(movingPointOverlay, routePoints ?: emptyList())
                }
                startPlayback()
                findViewById<ImageView>(R.id.tv_start).setImageResource(R.mipmap.icon_stop_traces)
            }
        }
    }

    /**
     * The car marker is added without a position; the moving overlay places it on the route.
     */
    private fun createCarMarker(): Marker {
        return findViewById<MapView>(R.id.map_view).map
            .addMarker(
                MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_car_traces))
            )
    }

    /**
     * The MapView must receive the activity's lifecycle calls to manage its rendering.
     */
    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.map_view).onPause()
    }

    /**
     * Restarts the car after returning to the foreground if playback was running.
     */
    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.map_view).onResume()
        if (running) {
            movingPointOverlay.startSmoothMove()
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MapView>(R.id.map_view).onSaveInstanceState(outState)
    }

    /**
     * Marks playback stopped before releasing the overlay, which exists only if a route was
     * loaded, then releases the MapView.
     */
    override fun onDestroy() {
        running = false
        if (::movingPointOverlay.isInitialized) {
            movingPointOverlay.destroy()
        }
        findViewById<MapView>(R.id.map_view).onDestroy()
        super.onDestroy()
    }
}
