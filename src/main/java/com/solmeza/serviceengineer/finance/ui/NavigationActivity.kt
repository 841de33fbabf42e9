/*
 * Lets the user choose a start and an end point on a map and compare the routes between them. A
 * destination can come from the launching intent, and the start can come from the device location
 * once permission is granted. Typing in or tapping either field searches places, and picking a
 * result stores that point as startInput or endInput. planRoute then fills the horizontal route
 * list and sends one distance per route to the presenter, whose cost results come back through
 * showCostInfo. The shared flags textWatcherEnabled and locationRequested keep text written by
 * code from starting a search.
 */
package com.solmeza.serviceengineer.finance.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import app.util.DisplayUtils as ScreenUtils

import app.base.CustomToast
import app.base.PermissionSettingsHelper
import app.base.StatusBarUtils
import app.base.StringUtils
import app.base.UserSession

import app.navi.NaviMapContract
import navi.NaviMapHelper

import permission.PermissionCallback

import com.amap.api.location.AMapLocation
import com.amap.api.maps.MapView
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.WzApplication
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.finance.adapter.RoutePlanAdapter
import com.solmeza.serviceengineer.finance.adapter.SearchAdapter
import com.solmeza.serviceengineer.finance.bean.CostInfoBean
import com.solmeza.serviceengineer.finance.bean.CostRequestBody
import com.solmeza.serviceengineer.finance.bean.DestBean
import com.solmeza.serviceengineer.finance.bean.RouteBean
import com.solmeza.serviceengineer.finance.bean.RouteListBean
import com.solmeza.serviceengineer.finance.bean.SearchInputBean
import com.solmeza.serviceengineer.finance.bean.SearchListBean
import com.solmeza.serviceengineer.finance.presenter.NavigationPresenter

import contract.NavigationView

import kotlinx.android.synthetic.main.activity_navigation.*
import kotlinx.android.synthetic.main.layout_common_toolbar.*

import java.math.BigDecimal
import java.util.ArrayList
import java.util.Comparator

class NavigationActivity : BaseMvpActivity<NavigationView, NavigationPresenter>(), NavigationView, View.OnClickListener {
    /**
     * Decoded in initView and passed to every start or end marker and to drawRoute; both are null
     * until initView runs.
     */
    var startIcon: Bitmap? = null
        private set
    var endIcon: Bitmap? = null
        private set
    /**
     * Filled from the first location fix and passed to every place search; both stay null until a
     * fix arrives.
     */
    private var cityCode: String? = null
    private var city: String? = null
    /**
     * Id of the route drawn on the map, taken from the first planned route or from the route the
     * user selects in the list.
     */
    var routeId = 0
    /**
     * While true, both text watchers ignore edits; it turns false in ensureLocationPermission and
     * again when a location fix arrives.
     */
    var locationRequested = true
    /**
     * Set to true or false by whichever field last started a search or was last touched.
     */
    var startFocused = true
    /**
     * Cleared around each setText done by code so the watchers do not start a place search; it
     * must be set back to true afterwards.
     */
    var textWatcherEnabled = true
    val routeAdapter: RoutePlanAdapter by lazy { RoutePlanAdapter() }
    var routeList: MutableList<RouteListBean> = ArrayList()
        private set
    val searchAdapter: SearchAdapter by lazy { SearchAdapter() }
    /**
     * 1 orders routes by travel time and 2 by cost; the default of 2 means cost ordering applies
     * until the time tab is tapped.
     */
    var sortMode = 2
        private set
    /**
     * inputStr is the text shown in the field and location is the point used for planning; a route
     * is planned only when both locations are non-null.
     */
    var startInput = SearchInputBean()
    var endInput = SearchInputBean()

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Pads the toolbar by the status bar height because initStatusBar makes the status bar
        // translucent over the content.
        val statusBarHeight = ScreenUtils.getStatusBarHeight(this)
        cl_tool_bar.setPadding(0, statusBarHeight, 0, 0)
        tv_title.text = "导航"
        iv_back.setOnClickListener { onBackClick() }

        intent.extras?.apply {
            val addressName = getString("addressName")
            val latitude = getString("latitude")
            val longitude = getString("longitude")
            if(!TextUtils.isEmpty(addressName) &&
                !TextUtils.isEmpty(latitude) &&
                !TextUtils.isEmpty(longitude)) {
                val dest = DestBean()
                dest.addressName = addressName
                dest.latitude = latitude!!.toDouble()
                dest.longitude = longitude!!.toDouble()
                // Runs before the text watchers are attached, so writing the destination name into
                // edit_end starts no search.
                setDestination(dest)
            }
        }

        startIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_marker_icon, null)
        endIcon = BitmapFactory.decodeResource(resources, R.mipmap.ic_end_icon, null)

        initMap(savedInstanceState)
        v_search.layoutManager = LinearLayoutManager(this)
        v_search.adapter = searchAdapter
        // Choosing a result hides the list, clears the old markers and puts down only the chosen
        // side's marker. It writes the name with the watcher off so no new search starts, then
        // re-plans with the current sort mode.
        searchAdapter.setItemClickListener(object : SearchAdapter.ItemClickListener {
            override fun onItemClick(view: View?, item: SearchListBean) {
                v_search.visibility = View.GONE
                textWatcherEnabled = false
                val helper = NaviMapHelper.getInstance()
                helper.clearMap(this@NavigationActivity)
                if (item.isStart) {
                    helper.addStartMarker(item.latitude, item.longitude, 0.5f, 0.5f, startIcon)
                    startInput = toSearchInput(item)
                    edit_start.setText(item.addressName)
                } else {
                    helper.addEndMarker(item.latitude, item.longitude, 0.5f, 0.5f, endIcon)
                    endInput = toSearchInput(item)
                    edit_end.setText(item.addressName)
                }
                planRoute(sortMode)
                textWatcherEnabled = true
            }
        })
        // Both touch handlers return false so the field still takes focus and places the cursor as
        // usual.
        edit_start.setOnTouchListener { v, event -> onStartEditTouch(v, event) }
        edit_end.setOnTouchListener { v, event -> onEndEditTouch(v, event) }
        edit_start.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Blank or whitespace-only text still clears the map but starts no search.
                if (!locationRequested && textWatcherEnabled) {
                    NaviMapHelper.getInstance().clearMap(this@NavigationActivity)
                    startFocused = true
                    if (!TextUtils.isEmpty(s.toString().trim()))
                        searchPlaces(s.toString(), 0.0, 0.0, true)
                }
            }
        })

        edit_end.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (!locationRequested && textWatcherEnabled) {
                    NaviMapHelper.getInstance().clearMap(this@NavigationActivity)
                    startFocused = false
                    if (!TextUtils.isEmpty(s.toString().trim()))
                        searchPlaces(s.toString(), 0.0, 0.0, false)
                }
            }
        })

        cost_rl.setOnClickListener(this)
        time_rl.setOnClickListener(this)

        navigation_start.setOnClickListener(this)
        change_start_end.setOnClickListener(this)
    }

    /**
     * On finger lift, searches again with the text already in the field, so returning to a filled
     * field shows suggestions again; 0.0 is passed for both coordinates.
     */
    private fun onStartEditTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                NaviMapHelper.getInstance().clearMap(this@NavigationActivity)
                startFocused = true
                if (!TextUtils.isEmpty(edit_start.text.toString().trim()))
                    searchPlaces(edit_start.text.toString(), 0.0, 0.0, true)
            }
        }
        return false
    }

    private fun onEndEditTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                NaviMapHelper.getInstance().clearMap(this@NavigationActivity)
                startFocused = false
                if (!TextUtils.isEmpty(edit_end.text.toString().trim()))
                    searchPlaces(edit_end.text.toString(), 0.0, 0.0, false)
            }
        }
        return false
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
    }

    override fun getLayoutId(): Int = R.layout.activity_navigation

    override fun createPresenter(): NavigationPresenter {
        return NavigationPresenter()
    }

    /**
     * The time and cost tabs swap which indicator is visible, set sortMode, clear the map and
     * re-plan. The swap button re-plans only when both fields hold text after the swap.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.navigation_start -> NaviMapHelper.getInstance().startNavi(this)
            R.id.time_rl -> {
                time_view.visibility = View.VISIBLE
                cost_view.visibility = View.GONE
                sortMode = 1
                NaviMapHelper.getInstance().clearMap(this)
                planRoute(sortMode)
            }
            R.id.cost_rl -> {
                cost_view.visibility = View.VISIBLE
                time_view.visibility = View.GONE
                sortMode = 2
                NaviMapHelper.getInstance().clearMap(this)
                planRoute(sortMode)
            }
            R.id.change_start_end -> {
                swapInputs()
                if (!StringUtils.isEmptyOrNull(endInput.inputStr) &&
                    !StringUtils.isEmptyOrNull(startInput.inputStr)) {
                    NaviMapHelper.getInstance().clearMap(this)
                    planRoute(sortMode)
                }
            }
        }
    }

    /**
     * When permission is granted, starts location updates; each fix places the start marker,
     * stores the city data for searches and makes the fix the start point under a fixed label. The
     * label is written with the watcher off, and a route is planned when the end is already known.
     * If permission is denied, a toast is shown.
     */
    private fun requestLocationPermission() {
        PermissionSettingsHelper
            .requestLocationPermissions(this)
            .request(object : PermissionCallback {
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    val helper = NaviMapHelper.getInstance()
                    val activity = this@NavigationActivity
                    helper.startLocation(activity, object : NaviMapContract.LocationCallback {
                        override fun onLocation(location: AMapLocation) {
                            NaviMapHelper.getInstance().addStartMarker(location.latitude, location.longitude, 0.5f, 0.5f, startIcon)
                            cityCode = location.cityCode
                            city = location.city
                            val dest = SearchInputBean()
                            dest.inputStr = resources.getString(R.string.str_input_str)
                            val latLng = NaviMapContract.LatLngNode()
                            latLng.setLatitude(location.latitude)
                            latLng.setLongitude(location.longitude)
                            dest.location = latLng
                            startInput = dest
                            textWatcherEnabled = false
                            edit_start.setText(dest.inputStr)
                            textWatcherEnabled = true
                            // From here on, edits typed by the user reach the place search.
                            locationRequested = false

                            if (startInput.location != null && endInput.location != null) {
                                planRoute(sortMode)
                            }
                        }
                    })
                }

                override fun onDenied(permissions: List<String>, all: Boolean) {
                    CustomToast(WzApplication.getContext(), "为确保路线准确，启航前请务必打开手机定位功能!").show()
                }
            })
    }

    /**
     * Turns seconds into display text. For example, 45 becomes "45" plus the seconds suffix, and
     * 125 becomes "2" plus the minute string. For 3725, hour is 3725 / 3600 = 1 and minute is
     * (3725 % 3600) / 60 = 125 / 60 = 2, giving the hour string and then the minute string.
     */
    private fun formatDuration(timeInt: Long): String {
        val time: String
        if (timeInt < 60) {
            time = timeInt.toString() + "秒"
        } else if (timeInt in 60..3599) {
            val minute = timeInt / 60
            val second = timeInt % 60
            time = minute.toString() + resources.getString(R.string.str_time_minute)
        } else {
            val hour = timeInt / 3600
            val minute = timeInt % 3600 / 60
            val second = timeInt % 3600 % 60
            time = hour.toString() + resources.getString(R.string.str_time) + minute + resources.getString(R.string.str_time_minute)
        }
        return time
    }

    /**
     * Also writes the current username into the passed bean's clientId, changing the caller's
     * object; the returned input carries the name and coordinates.
     */
    private fun toSearchInput(bean: SearchListBean): SearchInputBean {
        bean.clientId = UserSession.getInstanceHolder().username
        val latLng = NaviMapContract.LatLngNode()
        latLng.setLatitude(bean.latitude)
        latLng.setLongitude(bean.longitude)
        latLng.setName(bean.addressName)
        val inputBean = SearchInputBean()
        inputBean.inputStr = bean.addressName
        inputBean.location = latLng
        return inputBean
    }

    /**
     * Binds testdrive_ll to the helper on every call and does nothing more unless both points are
     * set. The callback reads the activity's sortMode at the time it runs, not this parameter.
     */
    private fun planRoute(sortMode:Int) {
        NaviMapHelper.bindLayout(this@NavigationActivity, testdrive_ll)
        if (startInput.location != null && endInput.location != null) {
            NaviMapHelper.getInstance()
                .searchRoute(startInput.location, endInput.location, object : NaviMapContract.RouteCallback {
                    // Clears the list, formats each route's time, tags it with the sort mode and
                    // adds one distance per route in the same order. Cost results are matched back
                    // to the list by index, so this order matters.
                    override fun onRoute(list: List<RouteListBean>?) {
                        route_ll.visibility = View.VISIBLE
                        val adapterData = routeAdapter.data
                        adapterData?.clear()
                        val costRequestBody = CostRequestBody()
                        costRequestBody.vehicleCode = ""
                        costRequestBody.clientId = ""
                        costRequestBody.fuelType = 1
                        if (list != null) {
                            for(item in list) {
                                item.time = formatDuration(item.timeInt)
                                item.selectType = this@NavigationActivity.sortMode
                                routeAdapter.data?.add(item)
                                addRouteDistance(costRequestBody, item.miles)
                            }
                        }
                        // For time ordering, the routes are sorted by timeInt ascending and the
                        // distance list is rebuilt, so that the request order matches the list
                        // order. For example, times 900 and 600 become 600 then 900, and their
                        // distances move with them.
                        if (this@NavigationActivity.sortMode == 1) {
                            routeAdapter.data.sortWith(Comparator {
                                    o1, o2 -> o1.timeInt.compareTo(o2.timeInt)
                            })
                            costRequestBody.routes.clear()
                            for (route in routeAdapter.data) {
                                addRouteDistance(costRequestBody, route.miles)
                            }
                        }

                        // The cost request is sent before the first route is drawn, and its answer
                        // arrives later in showCostInfo.
                        getPresenter()?.calculateCost(costRequestBody)
                        routeAdapter.selectPosition(0)
                        routeAdapter.notifyDataSetChanged()
                        // The first route after sorting becomes the selected one and is drawn at
                        // once.
                        if (routeAdapter.data.size > 0) {
                            routeId = routeAdapter.data[0].routeId
                            startNavigation(routeId)
                        }
                    }
                })
        }
    }

    /**
     * Marks each result with the field it was searched from, so a click knows whether to set the
     * start or the end; the list is replaced with the new results.
     */
    private fun searchPlaces(s:String, lati:Double, longi:Double, start:Boolean) {
        NaviMapHelper.getInstance().searchPoi(cityCode, city, s, lati, longi, object : NaviMapContract.PoiCallback {
            override fun onPoi(city: String?, list: MutableList<SearchListBean>) {
                for(item in list) {
                    item.isStart = start
                }
                v_search.visibility = View.VISIBLE
                searchAdapter.setNewInstance(list)
            }
        })
    }

    /**
     * Sets up the map with any saved state and the one-time location request. It also sets up the
     * horizontal route list, where selecting a route draws it, and the location button, which asks
     * for the location again.
     */
    private fun initMap(savedInstanceState:Bundle?) {
        NaviMapHelper.getInstance().initMapView(this, bMapView, savedInstanceState)
        NaviMapHelper.getInstance().setOnMapClickListener(object : NaviMapContract.ClickListener {
            override fun onClick() {

            }
        })
        ensureLocationPermission()
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        v_route.layoutManager = linearLayoutManager
        v_route.adapter = routeAdapter
        routeAdapter.updateSelectItem { bean ->
            routeId = bean.routeId
            startNavigation(routeId)
        }
        location_on.setOnClickListener { requestLocationPermission() }
    }

    /**
     * Asks only once: the flag is cleared right after the request, so later location requests come
     * only from the location button.
     */
    private fun ensureLocationPermission() {
        if (locationRequested) {
            requestLocationPermission()
            locationRequested = false
        }
    }

    /**
     * Ignored when dest is null or its latitude compares equal to zero as a BigDecimal, so both
     * 0.0 and -0.0 are skipped; longitude is not checked. A null addressName keeps the text
     * already in endInput.
     */
    fun setDestination(dest: DestBean?) {
        if (dest != null) {
            if(BigDecimal(dest.latitude.toString()).compareTo(BigDecimal("0.0")) != 0) {
                if (dest.addressName != null) {
                    endInput.inputStr = dest.addressName
                }
                val latLng = NaviMapContract.LatLngNode()
                latLng.setLatitude(dest.latitude)
                latLng.setLongitude(dest.longitude)
                endInput.location = latLng

                // Keep the text watcher from starting a search for text set here
                textWatcherEnabled = false
                edit_end.setText(endInput.inputStr)
                textWatcherEnabled = true
            }
        }
    }

    /**
     * The parameter is passed to drawRoute as the route to draw; callers pass routeId. The route
     * runs between the current start and end points.
     */
    fun startNavigation(type: Int) {
        NaviMapHelper.getInstance().drawRoute(
            this@NavigationActivity, type, startInput.location, endInput.location, startIcon, endIcon
        )
    }

    /**
     * Exchanges the startInput and endInput objects themselves, then writes both fields with the
     * watcher off so no search starts.
     */
    fun swapInputs() {
        NaviMapHelper.getInstance().clearMap(this)
        val end = endInput
        val start = startInput
        if (StringUtils.isEmptyOrNull(end.inputStr)) {
            startInput = end
            endInput = start
        } else if (StringUtils.isEmptyOrNull(start.inputStr)) {
            startInput = end
            endInput = start
        } else {
            startInput = end
            endInput = start
        }

        textWatcherEnabled = false
        edit_end.setText(endInput.inputStr)
        edit_start.setText(startInput.inputStr)
        textWatcherEnabled = true
    }

    /**
     * Appends one distance per call, so the order of the calls sets the index order that the cost
     * results are matched against.
     */
    fun addRouteDistance(costRequestBody: CostRequestBody, miles: Float) {
        val routeBean = RouteBean()
        routeBean.distance = miles
        costRequestBody.routes.add(routeBean)
    }

    /**
     * Orders ascending by oil, so both items must already have oil set by showCostInfo.
     */
    private fun compareByOil(item1:RouteListBean, item2: RouteListBean):Int {
        return item1.oil!!.compareTo(item2.oil!!)
    }

    /**
     * Writes each totalCost onto the route at the same index, then, under cost ordering, sorts the
     * list cheapest first before refreshing it.
     */
    override fun showCostInfo(costInfoList:MutableList<CostInfoBean>) {
        var i = 0
        for (item in costInfoList) {
            val routeItem = routeAdapter.data[i]
            if (routeItem != null) {
                routeItem.oil = item.totalCost
            }
            i++
        }
        if(sortMode == 2) {
            routeAdapter.data.sortWith(Comparator {
                item1, item2 -> compareByOil(item1, item2)
            })
        }
        routeAdapter.notifyDataSetChanged()
    }

    override fun initStatusBar() {
        StatusBarUtils.setTranslucentViewDim(this, null)
    }

    /**
     * Lets the map view store its own state in the same bundle, which initMap later hands back to
     * the helper.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val mapView: MapView? = findViewById(R.id.bMapView)
        mapView?.onSaveInstanceState(outState)
    }


    /**
     * Passes pause and resume on to the map helper so the map follows the activity's lifecycle.
     */
    override fun onPause() {
        super.onPause()
        NaviMapHelper.getInstance().onPause()
    }

    override fun onResume() {
        super.onResume()
        NaviMapHelper.getInstance().onResume(this)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun onBackClick() {
        finish()
    }
}
