package app.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/**
 * Navigation to a customer's address in an installed map app (AMap, Baidu or Tencent), each
 * started through its own URI scheme.
 */
object NavigationUtils {
    private val navApps = linkedMapOf(
        "高德地图" to "com.autonavi.minimap",
        "百度地图" to "com.baidu.BaiduMap",
        "腾讯地图" to "com.tencent.map"
    )

    /** Names of the map apps installed on the device. */
    fun installedNavApps(context: Context): List<String> {
        return navApps.filter { (_, packageName) ->
            try {
                context.packageManager.getPackageInfo(packageName, 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }.keys.toList()
    }

    fun openAmap(lat: String, lon: String, name: String, activity: Activity) {
        open(activity, "amapuri://route/plan/?dlat=$lat&dlon=$lon&dname=${Uri.encode(name)}&dev=0&t=0", "com.autonavi.minimap")
    }

    fun openBaidu(lat: String, lon: String, name: String, activity: Activity) {
        open(activity, "baidumap://map/direction?destination=latlng:$lat,$lon|name:${Uri.encode(name)}&coord_type=gcj02&mode=driving", "com.baidu.BaiduMap")
    }

    fun openTencent(lat: String, lon: String, name: String, activity: Activity) {
        open(activity, "qqmap://map/routeplan?type=drive&to=${Uri.encode(name)}&tocoord=$lat,$lon", "com.tencent.map")
    }

    private fun open(activity: Activity, uri: String, packageName: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(packageName))
    }
}
