/*
 * Runs a map screen that sets up the map and a shared navigation instance, gets a single location
 * fix, runs nearby or keyword place searches, and computes driving routes that it draws as
 * selectable overlays. init must run first, because it builds the map, registers the navigation
 * listener and creates the search object that the other calls use. A route request stores its
 * callback and hands the work to the navigation engine, which answers through two success
 * callbacks. The id-array callback draws one overlay per route into routeOverlays, keyed by route
 * id, and the result callback turns the same paths into list items for the stored callback. Search
 * and location results also come back through stored callbacks, and onPause and resumeMap detach
 * and reattach the navigation listener.
 */
package app.navi

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviListener
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapModelCross
import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.model.AMapNaviCross
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.AMapNaviPath
import com.amap.api.navi.model.AMapNaviRouteNotifyData
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo
import com.amap.api.navi.model.AMapServiceAreaInfo
import com.amap.api.navi.model.AimLessModeCongestionInfo
import com.amap.api.navi.model.AimLessModeStat
import com.amap.api.navi.model.NaviInfo
import com.amap.api.navi.model.NaviLatLng
import com.amap.api.navi.view.RouteOverLay
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.finance.bean.RouteListBean
import com.solmeza.serviceengineer.finance.bean.SearchListBean
import com.solmeza.serviceengineer.finance.ui.ANaviActivity

/**
 * Acts as both the navigation listener and the place-search listener, so engine and search results
 * arrive on this object; of the navigation callbacks, only the route success and failure ones have
 * bodies.
 */
class NaviMapPresenter:NaviMapContract,AMapNaviListener,
    PoiSearch.OnPoiSearchListener {
    companion object {
        fun create(): NaviMapPresenter {
            return NaviMapPresenter()
        }
    }

    private var mapView: MapView? = null
    private var aMap: AMap? = null
    private var naviInstance: AMapNavi? = null
    private var routeOverlay: RouteOverLay? = null
    private var routeCallback: NaviMapContract.RouteCallback? = null
    private var locationClient: AMapLocationClient? = null
    private var locationOption: AMapLocationClientOption? = null
    private var poiSearch: PoiSearch? = null
    private var poiCallback: NaviMapContract.PoiCallback? = null
    /**
     * Records whether onPause has detached the navigation listener, so repeated pauses or resumes
     * remove or add the listener only once.
     */
    private var paused = false
    private var lastLocation: AMapLocation? = null
    private var clickListener: NaviMapContract.ClickListener? = null
    private var endMarker: Marker? = null
    private var startMarker: Marker? = null
    private var context: Context? = null
    private var routesReady = false
    /**
     * Route overlays keyed by the route id the engine reports, not by list position; drawRoute
     * fills it, and only a new id-array route result empties it.
     */
    private val routeOverlays = SparseArray<RouteOverLay>()
    /**
     * Grows by one on each selection, so the most recently selected route is drawn above all
     * earlier ones, e.g. two selections give z-indexes 1 then 2.
     */
    private var zIndex = 1

    override fun init(context: Context, mapView: MapView?, bundle: Bundle?) {
        this.mapView = mapView
        mapView?.onCreate(bundle)
        // The map is fetched only on the first call, which requires a non-null mapView; later
        // calls reuse it and only forward the bundle to the view.
        if (aMap == null) {
            aMap = mapView!!.map
            aMap?.uiSettings?.setZoomControlsEnabled(false)
            mapView?.visibility = View.VISIBLE
        }
        if (naviInstance == null) {
            // The navigation instance is a shared singleton built on the application context; this
            // presenter registers as a listener here, drops it on pause and registers again on
            // resume.
            naviInstance = AMapNavi.getInstance(context.applicationContext)
            naviInstance?.addAMapNaviListener(this)
            naviInstance?.setUseInnerVoice(true)
            naviInstance?.setMultipleRouteNaviMode(true)
        }
        // Sets the location style with a custom icon and a 2000 interval, but leaves both the
        // location layer and its button switched off.
        aMap?.myLocationStyle?.myLocationType(1)
        aMap?.myLocationStyle?.myLocationIcon(BitmapDescriptorFactory.fromBitmap(
            BitmapFactory.decodeResource(context.resources,R.drawable.img_xcfw, null)))
        aMap?.myLocationStyle?.interval(2000)
        aMap?.uiSettings?.isMyLocationButtonEnabled = false
        aMap?.isMyLocationEnabled = false
        // The lambda reads clickListener at click time, so setClickListener may be called before
        // or after init.
        mapView?.setOnClickListener {
            onViewClick(
                this,
                it
            )
        }
        // One search object serves every query; searchPoi replaces its query and bound on each
        // call.
        poiSearch = PoiSearch(context, null)
        this.context = context
    }

    override fun setClickListener(listener: NaviMapContract.ClickListener?) {
        clickListener = listener

    }

    override fun startLocating(context: Context, locationCallback: NaviMapContract.LocationCallback?) {
        // Each call builds a new client, set up for one high-accuracy fix with address data and a
        // 20000 ms network timeout.
        locationClient = AMapLocationClient(context.applicationContext)
        locationOption = AMapLocationClientOption()
        locationOption?.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        locationOption?.isOnceLocation = true
        locationOption?.isOnceLocationLatest = true
        locationOption?.isNeedAddress = true
        locationOption?.httpTimeOut = 20000
        locationClient?.setLocationOption(locationOption)
        locationClient?.setLocationListener(object : AMapLocationListener {
            override fun onLocationChanged(aMapLocation: AMapLocation?) {
                // Null fixes are ignored; a real fix first stops the client, then is kept as
                // lastLocation and passed to the caller's callback.
                if (aMapLocation != null) {
                    val locationClient = getLocationClient()
                    locationClient?.stopLocation()
                    setLocation(this@NaviMapPresenter, aMapLocation)
                    locationCallback?.onLocation(aMapLocation)
                }
            }
        })
        locationClient?.startLocation()
    }

    fun getLocationClient(): AMapLocationClient? {
        return locationClient
    }

    override fun searchPoi(
        city: String?,
        type: String?,
        keyword: String?,
        lat: Double,
        lng: Double,
        callback: NaviMapContract.PoiCallback?
    ) {
        // The stored callback is replaced on each call, so when searches overlap, every result
        // goes to the latest caller.
        poiCallback = callback
        val query = PoiSearch.Query(keyword, null, city)
        query.pageSize = 20
        poiSearch?.query = query
        // A bound is attached only for empty keywords, giving a 1000 m nearby search around
        // lat/lng; keyword searches clear any bound set by an earlier call.
        if (TextUtils.isEmpty(keyword)) {
            val searchBound =
                PoiSearch.SearchBound(LatLonPoint(lat, lng), 1000)
            poiSearch?.bound = searchBound
        } else {
            poiSearch?.bound = null
        }
        poiSearch?.setOnPoiSearchListener(this)
        poiSearch?.searchPOIAsyn()
    }

    override fun showStartMarker(lat: Double, lng: Double, anchorX: Float, anchorY: Float, bitmap: Bitmap?) {
        // The anchorX and anchorY arguments are not passed on; createMarker gets 0.5, 0.5, so the
        // icon is centred on the point. The previous start marker is removed first, so only one
        // exists.
        startMarker?.remove() // 清除上一次标记
        startMarker = createMarker(lat, lng, 0.5f, 0.5f, bitmap)
    }

    override fun showEndMarker(lat: Double, lng: Double, anchorX: Float, anchorY: Float, bitmap: Bitmap?) {
        // Same fixed centring as the start marker; removing the old marker first keeps a single
        // end marker.
        endMarker?.remove() // 清除上一次标记
        endMarker = createMarker(lat, lng, 0.5f, 0.5f, bitmap)
    }

    override fun resumeMap(activity: AppCompatActivity) {
        // Reattaches the listener only after onPause detached it; init already registered it, so a
        // first resume adds nothing.
        if (paused) {
            paused = false
            naviInstance?.addAMapNaviListener(this)
        }
        mapView?.onResume()
        naviInstance?.resumeNavi()
    }

    override fun calculateRoute(
        startNode: NaviMapContract.LatLngNode,
        endNode: NaviMapContract.LatLngNode,
        callback: NaviMapContract.RouteCallback?
    ) {
        routeCallback = callback // 更新路径规划结果回调
        val starts = ArrayList<NaviLatLng>()
        starts.add(NaviLatLng(startNode.latitude(), startNode.longitude()))
        val ends = ArrayList<NaviLatLng>()
        ends.add(NaviLatLng(endNode.latitude(), endNode.longitude()))
        // Plans a drive from one start to one end with no waypoints; the answer arrives
        // asynchronously through the onCalculateRouteSuccess overloads or onCalculateRouteFailure.
        naviInstance?.calculateDriveRoute(starts, ends, null, 10)
    }

    override fun selectRoute(
        activity: AppCompatActivity,
        index: Int,
        start: NaviMapContract.LatLngNode?,
        end: NaviMapContract.LatLngNode?,
        bitmap: Bitmap?,
        bitmap1: Bitmap?
    ) {
        // index is an overlay key, meaning the engine's route id (a list item's routeId), not a
        // list position. Every overlay is first faded to 0.4 and loses its arrows, then the chosen
        // one is made opaque, gets arrows and takes the next z-index.
        var i = 0
        val count = routeOverlays.size()
        while (i < count) {
            val key = routeOverlays.keyAt(i)
            routeOverlays[key].setTransparency(0.4f)
            routeOverlays[key].setArrowOnRoute(false)
            i++
        }
        routeOverlays[index].setTransparency(1f)
        routeOverlays[index].setArrowOnRoute(true)
        routeOverlays[index].setZindex(zIndex++)
    }

    override fun clearRoutes(activity: AppCompatActivity) {
        // Takes every drawn overlay and both markers off the map; the entries stay in
        // routeOverlays until the next id-array route result clears the array.
        var i = 0
        val count = routeOverlays.size()
        while (i < count) {
            val key = routeOverlays.keyAt(i)
            routeOverlays[key].removeFromMap()
            i++
        }
        routeOverlay?.removeFromMap()
        endMarker?.remove()
        startMarker?.remove()
    }

    override fun startNavigation(activity: AppCompatActivity) {
        ANaviActivity.start(activity)
    }

    override fun onPause() {
        mapView?.onPause()
        naviInstance?.pauseNavi()
        // Navigation and the map are paused on every call, but the listener is removed only on the
        // first pause after a resume.
        if (!paused) {
            paused = true
            naviInstance?.removeAMapNaviListener(this)
        }
    }

    override fun onLocationChange(location: AMapNaviLocation) {
    }

    override fun OnUpdateTrafficFacility(info: AMapNaviTrafficFacilityInfo) {
    }

    override fun OnUpdateTrafficFacility(infos: Array<AMapNaviTrafficFacilityInfo>) {
    }

    override fun showCross(cross: AMapNaviCross) {
    }

    override fun hideCross() {
    }

    override fun showLaneInfo(info: AMapLaneInfo) {
    }

    override fun showLaneInfo(infos: Array<AMapLaneInfo>, bytes: ByteArray, bytes2: ByteArray) {
    }

    override fun hideLaneInfo() {
    }

    override fun onCalculateRouteFailure(result: AMapCalcRouteResult?) {
        // Only the flag is reset; the stored route callback is not invoked on failure.
        routesReady = false
    }

    override fun onCalculateRouteSuccess(result: AMapCalcRouteResult?) {
        // 获取路径规划结果
        val ids = result!!.routeid // 路径id
        val paths: HashMap<Int, AMapNaviPath> =naviInstance?.getNaviPaths()!!
        val list: MutableList<RouteListBean> =
            ArrayList()
        // 遍历所有路径
        for (i in ids.indices) {
            // 获取路径id
            val id = ids[i]
            val aMapNaviPath = paths[id]
            if (aMapNaviPath != null) {
                val routeListBean: RouteListBean = RouteListBean()
                // id is the position in the id array, while routeId keeps the engine id that
                // selectRoute and routeOverlays use as the key.
                routeListBean.id = i
                routeListBean.path = aMapNaviPath
                routeListBean.fee = aMapNaviPath.tollCost.toFloat()
                // allLength divided by 1000, e.g. 12500 becomes 12.5.
                routeListBean.miles = aMapNaviPath.allLength.toFloat() / 1000
                routeListBean.timeInt = aMapNaviPath.allTime.toLong()
                routeListBean.routeId = id
                list.add(routeListBean)
            }
        }
        // The callback gets the list even when no id had a path.
        routeCallback?.onRoute(list)
    }

    override fun onCalculateRouteFailure(code: Int) {
        routesReady = false
    }

    override fun notifyParallelRoad(type: Int) {
    }

    override fun updateAimlessModeStatistics(stat: AimLessModeStat) {
    }

    override fun updateAimlessModeCongestionInfo(info: AimLessModeCongestionInfo) {
    }

    override fun onPlayRing(type: Int) {
    }

    override fun onCalculateRouteSuccess(ints: IntArray) {
        // Drops the previous entries, then draws one overlay for each returned id that has a path,
        // keyed by that id.
        routeOverlays.clear()
        val naviPaths: HashMap<Int, AMapNaviPath> = naviInstance?.getNaviPaths()!!
        for (i in ints) {
            val path = naviPaths[i]
            if (path != null) {
                drawRoute(i, path)
            }
        }
    }

    override fun onNaviRouteNotify(data: AMapNaviRouteNotifyData?) {
    }

    override fun onGpsOpenStatus(isOpen: Boolean) {
    }

    override fun onNaviInfoUpdate(info: NaviInfo?) {
    }

    override fun onServiceAreaUpdate(areaInfo: Array<out AMapServiceAreaInfo>?) {
    }

    override fun showModeCross(cross: AMapModelCross?) {
    }

    override fun hideModeCross() {
    }

    override fun updateCameraInfo(cameraInfos: Array<out AMapNaviCameraInfo>?) {
    }

    override fun updateIntervalCameraInfo(info: AMapNaviCameraInfo, info2: AMapNaviCameraInfo, incidentpos: Int) {
    }

    override fun onGetNavigationText(type: Int, text: String) {
    }

    override fun onGetNavigationText(text: String) {
    }

    override fun onInitNaviFailure() {
    }

    override fun onInitNaviSuccess() {
    }

    override fun onStartNavi(i: Int) {
    }

    override fun onTrafficStatusUpdate() {
    }

    override fun onReCalculateRouteForTrafficJam() {
    }

    override fun onReCalculateRouteForYaw() {
    }

    override fun onGpsSignalWeak(isWeak: Boolean) {
    }

    override fun onEndEmulatorNavi() {
    }

    override fun onArriveDestination() {
    }

    override fun onArrivedWayPoint(wayID: Int) {
    }

    // PoiSearch.OnPoiSearchListener
    override fun onPoiItemSearched(poiItem: PoiItem?, i: Int) {
    }

    override fun onPoiSearched(poiResult: PoiResult?, i: Int) {
        // Always calls back, with an empty list when the result or its items are null; each place
        // becomes a non-history item named by its string form, with coordinates narrowed to Float.
        val poiLists: MutableList<SearchListBean> = java.util.ArrayList()
            if (poiResult != null) {
                val poiItems = poiResult.pois
                if (poiItems != null) {
                    for (poiItem in poiItems) {
                        val item = SearchListBean()
                        item.snippet = poiItem.snippet
                        item.addressName = poiItem.toString()
                        item.latitude = poiItem.latLonPoint.latitude.toFloat()
                        item.longitude = poiItem.latLonPoint.longitude.toFloat()
                        item.addressId = poiItem.poiId
                        item.isHistory = false
                        poiLists.add(item)
                    }
                }
            }
            // The query string is read from the result, so it is null when the result is null.
            poiCallback?.onPoi(poiResult?.query?.queryString,poiLists)
    }

    private fun setLocation(presenter: NaviMapPresenter, location: AMapLocation) {
        // Called from the location listener with this presenter, so the newest fix replaces the
        // previous one.
        presenter.lastLocation = location
    }

    private fun onViewClick(presenter: NaviMapPresenter, view: View) {
        // The clicked view is not used; only the registered listener, if any, is notified.
        presenter.clickListener?.onClick()
    }

    /**
     * 依据起始经纬度及标记图标信息创建地图标记
     * @param lat  纬度
     * @param lng  经度
     * @param anchorX  标记点X偏移
     * @param anchorY  标记点Y偏移
     * @param bitmap  标记图标
     * @return  地图标记
     */
    fun createMarker(lat: Double, lng: Double, anchorX: Float, anchorY: Float, bitmap: Bitmap?): Marker? {
        val latLng = LatLng(lat, lng)
        // 移动视野到指定位置
        aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16F))
        val options = MarkerOptions().position(latLng)
        // Both anchors must be non-zero to apply; a zero in either keeps the library's default
        // anchor.
        if (anchorX != 0f && anchorY != 0f) {
            // 标记点水平和垂直偏移比例
            options.anchor(anchorX, anchorY)
        }
        if (bitmap != null) {
            // 标记点对应图标
            options.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
        }
        return aMap?.addMarker(options)
    }

    private fun drawRoute(index: Int, path: AMapNaviPath) {
        // Sets the flag, flattens the tilt to 0, draws the route without traffic colouring and
        // stores the overlay under the route id, replacing any entry already at that key.
        routesReady = true
        // 更新地图视角
        aMap?.moveCamera(CameraUpdateFactory.changeTilt(0f))
        val routeOverLay = RouteOverLay(aMap, path, context)
        routeOverLay.setTrafficLine(false)
        routeOverLay.addToMap()
        // 存入路径覆盖列表
        routeOverlays.put(index, routeOverLay)
    }


}
