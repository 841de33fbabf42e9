/*
 * Holds one process-wide NaviMapHelper that forwards map, location, search, marker, route and
 * navigation calls to a NaviMapContract presenter. initMapView replaces that presenter with a new
 * one and binds it to the given activity, map view and state bundle. It must therefore run before
 * the other calls, so that they reach the presenter of the current map view. The presenter is the
 * only state the helper keeps, and the helper itself adds only argument conversion.
 */
package navi

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.navi.NaviMapContract
import app.navi.NaviMapPresenter
import com.amap.api.maps.MapView

/** The navigation screen's one map helper: each call goes to the map presenter of the screen's map view. */
class NaviMapHelper private constructor() {

    companion object {
        private val instance = NaviMapHelper()

        fun getInstance(): NaviMapHelper = instance

        /** Shows the panel that holds the planned routes. */
        fun bindLayout(activity: AppCompatActivity, layout: View) {
            // Only the visibility changes; the activity argument is not used.
            layout.visibility = View.VISIBLE
        }
    }

    /**
     * Each initMapView replaces this presenter. Before the first call, it is a presenter that no
     * map view has been bound to.
     */
    private var presenter: NaviMapContract = NaviMapPresenter.create()

    /** A new map view gets a presenter of its own. */
    fun initMapView(activity: AppCompatActivity, mapView: MapView?, bundle: Bundle?) {
        presenter = NaviMapPresenter.create()
        presenter.init(activity, mapView, bundle)
    }

    fun setOnMapClickListener(listener: NaviMapContract.ClickListener?) = presenter.setClickListener(listener)

    fun startLocation(activity: AppCompatActivity, callback: NaviMapContract.LocationCallback?) =
        presenter.startLocating(activity, callback)

    fun searchPoi(cityCode: String?, city: String?, keyword: String?, lat: Double, lng: Double, callback: NaviMapContract.PoiCallback?) =
        presenter.searchPoi(cityCode, city, keyword, lat, lng, callback)

    /**
     * Taking Number lets callers pass ints, floats or doubles. Each value is converted to Double
     * for the presenter, and addEndMarker does the same.
     */
    fun addStartMarker(lat: Number, lng: Number, anchorX: Float, anchorY: Float, bitmap: Bitmap?) =
        presenter.showStartMarker(lat.toDouble(), lng.toDouble(), anchorX, anchorY, bitmap)

    fun addEndMarker(lat: Number, lng: Number, anchorX: Float, anchorY: Float, bitmap: Bitmap?) =
        presenter.showEndMarker(lat.toDouble(), lng.toDouble(), anchorX, anchorY, bitmap)

    fun clearMap(activity: AppCompatActivity) = presenter.clearRoutes(activity)

    fun searchRoute(start: NaviMapContract.LatLngNode, end: NaviMapContract.LatLngNode, callback: NaviMapContract.RouteCallback?) =
        presenter.calculateRoute(start, end, callback)

    fun drawRoute(activity: AppCompatActivity, routeId: Int, start: NaviMapContract.LatLngNode?, end: NaviMapContract.LatLngNode?, startIcon: Bitmap?, endIcon: Bitmap?) =
        presenter.selectRoute(activity, routeId, start, end, startIcon, endIcon)

    fun startNavi(activity: AppCompatActivity) = presenter.startNavigation(activity)

    fun onPause() = presenter.onPause()

    fun onResume(activity: AppCompatActivity) = presenter.resumeMap(activity)
}
