package app.navi

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.amap.api.location.AMapLocation
import com.amap.api.maps.MapView
import com.solmeza.serviceengineer.finance.bean.RouteListBean
import com.solmeza.serviceengineer.finance.bean.SearchListBean
import java.io.Serializable

interface NaviMapContract {

    /** A map point, with a name when it was picked from a search. */
    class LatLngNode : Serializable {
        private var latitude = 0.0
        private var longitude = 0.0
        private var name: String? = null

        fun latitude() = latitude
        fun longitude() = longitude
        fun name() = name
        fun setLatitude(latitude: Number) { this.latitude = latitude.toDouble() }
        fun setLongitude(longitude: Number) { this.longitude = longitude.toDouble() }
        fun setName(name: String?) { this.name = name }
    }

    /** The routes planned between two points. */
    interface RouteCallback {
        fun onRoute(list: List<RouteListBean>?)
    }

    /** The places found for a keyword. */
    interface PoiCallback {
        fun onPoi(city: String?, list: MutableList<SearchListBean>)
    }

    /** A tap on the map. */
    interface ClickListener {
        fun onClick()
    }

    /** The first location fix. */
    interface LocationCallback {
        fun onLocation(location: AMapLocation)
    }

    fun init(context: Context, mapView: MapView?, bundle: Bundle?)

    fun setClickListener(listener: ClickListener?)

    fun startLocating(context: Context, locationCallback: LocationCallback?)

    fun searchPoi(city: String?, type: String?, keyword: String?, lat: Double, lng: Double, callback: PoiCallback?)

    fun showStartMarker(lat: Double, lng: Double, anchorX: Float, anchorY: Float, bitmap: Bitmap?)

    fun showEndMarker(lat: Double, lng: Double, anchorX: Float, anchorY: Float, bitmap: Bitmap?)

    fun resumeMap(activity: AppCompatActivity)

    fun calculateRoute(startNode: LatLngNode, endNode: LatLngNode, callback: RouteCallback?)

    fun selectRoute(activity: AppCompatActivity, index: Int, start: LatLngNode?, end: LatLngNode?, bitmap: Bitmap?, bitmap1: Bitmap?)

    fun clearRoutes(activity: AppCompatActivity)

    fun startNavigation(activity: AppCompatActivity)

    fun onPause()
}
