/*
 * Lets the user pick a place name near the device's position and stores it under the
 * "selectLocation" preference key. Setting up the map makes this activity the map's location
 * source, so activate starts a one-shot location request. onLocationChanged centres the camera,
 * builds a current-location entry and starts a nearby POI search. onPoiSearched passes the results
 * to updatePoiResults, which fills resultData and the adapter with the current-location entry
 * first. Tapping a row records its title, and the confirm button writes that title and closes the
 * screen.
 */
package com.solmeza.serviceengineer.home.ui

import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import app.base.PrefsCache
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.LocationSource.OnLocationChangedListener
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.home.Presenter.CommentPresenter
import adapter.PoiListAdapter

/**
 * Acts as its own click handler, location source, location listener and POI-search listener, so
 * each callback in the flow lands on this instance.
 */
class WaterMarkLocationActivity : BaseMvpActivity<Any, CommentPresenter>(),
    View.OnClickListener, LocationSource, AMapLocationListener,
    PoiSearch.OnPoiSearchListener {

    private lateinit var listView : ListView
    private var aMap: AMap? = null
    private var mapView: MapView? = null
    private var locationListener: OnLocationChangedListener? = null
    private var locationClient: AMapLocationClient? = null
    private var locationOption: AMapLocationClientOption? = null
    /**
     * searchPois is the only writer and always sets it to 0, so only the first page is ever
     * requested.
     */
    private var pageNum = 0
    private var poiSearch: PoiSearch? = null
    private var currentLatLonPoint: LatLonPoint? = null
    private var adapter: PoiListAdapter? = null
    private var hasSelection = false
    private var currentPoiItem: PoiItem? = null
    private var poiQuery: PoiSearch.Query? = null


    /**
     * The adapter position can index resultData because updatePoiResults gives the adapter that
     * same list. Tapping the highlighted row does nothing. After a search row 0 is highlighted, so
     * tapping it first leaves selectedTitle unchanged.
     */
    private val onItemClickListener =
        AdapterView.OnItemClickListener { parent, view, position, id ->
            if (position != adapter!!.selectedPosition) { // 去掉重复点击的情况
                val poiItem = adapter!!.getItem(position) as PoiItem
                val poiLatlng = LatLng(poiItem.latLonPoint.latitude, poiItem.latLonPoint.longitude)
                hasSelection = true
                selectedTitle = resultData[position].title

                adapter!!.setSelectedPosition(position)
                adapter!!.notifyDataSetChanged()

            }
        }

    /**
     * Starts empty, so confirming without tapping a row saves an empty string.
     */
    private var selectedTitle = ""

    private var poiList: List<PoiItem>? = ArrayList()
    /**
     * Backing list for the adapter: the current-location entry at index 0, then the search results
     * in returned order.
     */
    private val resultData = mutableListOf<PoiItem>()

    /**
     * Freezes the map: zoom, scale and all gestures are off. Registering this activity as location
     * source and enabling my-location is what leads the map to call activate.
     */
    private fun initMapSettings() {
        aMap?.uiSettings?.isZoomControlsEnabled = false
        aMap?.uiSettings?.isScaleControlsEnabled = false
        aMap?.uiSettings?.isZoomGesturesEnabled = false
        aMap?.uiSettings?.isMyLocationButtonEnabled = false
        aMap?.uiSettings?.setAllGesturesEnabled(false)
        aMap?.setLocationSource(this)
        aMap?.isMyLocationEnabled = true
        aMap?.setMyLocationType(AMap.LOCATION_TYPE_LOCATE)
    }

    private fun updatePoiResults(poiItems: List<PoiItem>) {
        resultData.clear()
        // Resets the highlight to row 0, the current-location entry, since onLocationChanged sets
        // currentPoiItem before every search.
        adapter!!.selectedPosition = 0
        currentPoiItem?.let { resultData.add(it) }
        resultData.addAll(poiItems)
        adapter!!.setData(resultData)
        adapter!!.notifyDataSetChanged()
    }


    /**
     * Fetches the map from mapView only once, so mapView must be assigned first, as initViews
     * does.
     */
    private fun init() {
        if (aMap == null) {
            aMap = mapView!!.map
            initMapSettings()
        }
        aMap!!.setOnMapLoadedListener {
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_watermark_location
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.str_tv_title_select_location)
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.iv_right1).visibility = View.GONE

        mapView = findViewById(R.id.amap)
        // MapView needs each activity lifecycle call forwarded; onCreate must come before init
        // reads its map.
        mapView?.onCreate(savedInstanceState)
        init()

        listView = findViewById(R.id.listview)
        adapter = PoiListAdapter(this)
        listView.adapter = adapter

        listView.onItemClickListener = onItemClickListener

        findViewById<View>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<View>(R.id.tv_sure).setOnClickListener(this)
    }


    override fun onClick(v: View?) {

        when( v?.id ) {
            R.id.tv_cancel -> finish()
            R.id.tv_sure -> {
                // An empty title, or the current-location row's title, is saved as an empty string.
                // Either way the key is overwritten and the screen closes.
                if (selectedTitle != "当前地址" && !TextUtils.isEmpty(selectedTitle)) {
                    PrefsCache.getInstance().put("selectLocation", selectedTitle )
                    finish()
                } else {
                    PrefsCache.getInstance().put("selectLocation", "" )
                    finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView?.onDestroy()
        locationClient?.onDestroy()
    }

    /**
     * Builds a client only when none exists. With isOnceLocation set, it delivers a single
     * high-accuracy fix to onLocationChanged rather than a stream.
     */
    override fun activate(listener: OnLocationChangedListener?) {
        locationListener = listener
        if (locationClient == null) {
            locationClient = AMapLocationClient(this)
            locationOption = AMapLocationClientOption()
            locationClient?.setLocationListener(this)
            locationOption?.isOnceLocation = true
            locationOption?.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            locationClient?.setLocationOption(locationOption)
            locationClient?.startLocation()

        }
    }


    override fun createPresenter(): CommentPresenter {
        return CommentPresenter()
    }

    /**
     * Drops fixes that arrive after deactivate cleared locationListener, and fixes with a nonzero
     * error code. Each successful fix starts a fresh search around it.
     */
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        if (locationListener != null && amapLocation != null) {
            if (amapLocation.errorCode == 0) {
                locationListener?.onLocationChanged(amapLocation)
                val latLng = LatLng(amapLocation.latitude, amapLocation.longitude)
                currentLatLonPoint = LatLonPoint(latLng.latitude, latLng.longitude)
                // The zoom level is set only here, because initMapSettings disables zoom gestures
                // and controls.
                aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
                // The title given to this entry is the one onClick turns into an empty saved
                // value. The device address goes in as its snippet.
                currentPoiItem = PoiItem("tip", currentLatLonPoint, "当前地址", amapLocation.address)
                currentPoiItem?.setCityName(amapLocation.district)
                currentPoiItem?.setAdName("")
                searchPois()
            } else {
                amapLocation.errorCode
                amapLocation.errorInfo
            }
        }
    }

    /**
     * Deactivating stops and destroys the location client, so no fix is delivered while the screen
     * is paused.
     */
    override fun onPause() {
        super.onPause()
        mapView!!.onPause()
        deactivate()
    }

    override fun deactivate() {
        locationListener = null
        locationClient?.let {
            it.stopLocation()
            it.onDestroy()
        }
        locationClient = null
    }

    /**
     * Only result code 1000 updates the list or shows the no-results toast. Any other code leaves
     * the list unchanged and shows nothing.
     */
    override fun onPoiSearched(poiResult: PoiResult?, rCode: Int) {
        if (rCode == 1000) {
            if (poiResult?.query != null) {
                poiList = poiResult.pois
                if (poiList?.isNotEmpty() == true) {
                    updatePoiResults(poiList as ArrayList<PoiItem>)
                } else {
                    Toast.makeText(this, "无搜索结果", Toast.LENGTH_SHORT)
                        .show()
                }
            } else {
                Toast.makeText(this, "无搜索结果", Toast.LENGTH_SHORT).show()
            }
        }
    }


    override fun onPoiItemSearched(poiItem: PoiItem?, rCode: Int) {
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        mapView!!.onSaveInstanceState(outState)
    }


    override fun onResume() {
        super.onResume()
        mapView!!.onResume()
    }

    /**
     * Sends one asynchronous first-page search in a circle around currentLatLonPoint, with radius
     * 500; the answer arrives in onPoiSearched. Without a stored point, nothing is sent.
     */
    protected fun searchPois() {
        pageNum = 0
        poiQuery = PoiSearch.Query("", "", "")
        poiQuery?.cityLimit = true
        // At most 40 POIs come back per page, so the list holds at most 41 rows with the
        // current-location entry.
        poiQuery?.pageSize = 40
        poiQuery?.pageNum = pageNum
        if (currentLatLonPoint != null) {
            poiSearch = PoiSearch(this, poiQuery)
            poiSearch?.setOnPoiSearchListener(this)
            poiSearch?.bound = PoiSearch.SearchBound(
                currentLatLonPoint,
                500,
                true /*
                 * 设置圆形范围的中心经纬度及半径
                 */
            )
            poiSearch?.searchPOIAsyn()
        }
    }
}
