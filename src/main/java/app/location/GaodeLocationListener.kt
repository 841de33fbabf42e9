/*
 * Receives AMap location updates and forwards successful fixes to one optional LocationCallback.
 * When errorCode is 0, the callback is called first with error 0. A multi-line report is then
 * built and written to the debug log; it covers the location type, coordinates, accuracy, speed,
 * address and point of interest. Any other code is only logged and never reaches the callback. One
 * process-wide instance lives in the companion object: getInstance creates it on first use and
 * setInstance can replace it, so every getInstance caller shares the same listener and callback.
 */
package app.location

import app.util.Logger
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener

class GaodeLocationListener : AMapLocationListener {
    /**
     * Implemented by whoever consumes fixes; calls made by this class always pass error 0, because
     * failures are not forwarded.
     */
    interface LocationCallback {
        fun onLocationResult(location: AMapLocation, error: Int)
    }

    private var tag = "GaodeAMapLocationServicesListener"

    /**
     * Holds at most one receiver; a later setCallback replaces it, and passing null stops
     * forwarding.
     */
    private var callback: LocationCallback? = null

    override fun onLocationChanged(location: AMapLocation) {
        Logger.logDebug(tag, "onLocationChanged  ")
        // Used only for the log text below; it is created for every update but filled only on
        // success.
        val sb = StringBuffer()
        Logger.logDebug(tag, "onLocationChanged 90909 ::" + location.errorCode + ",," + location.errorInfo)

        // errorCode 0 is the success case; every other value goes to the else branch.
        if (location.errorCode == 0) {
            Logger.logDebug(tag, "onLocationChanged 90909 ::8888888")
            //当前位置
            if (callback != null) {
                // The null check guards the !! call; the fix is handed over before the log report
                // is built.
                callback!!.onLocationResult(location, 0)
            }
            //定位成功回调信息，设置相关消息

            sb.apply {
                // Each raw string ends with a blank line, so trimIndent strips the indentation but
                // keeps one trailing newline, putting every field on its own line; e.g. accuracy
                // 15.0 becomes the label line ending in "15.0米" followed by a newline.
                append("定位成功")
                    .append("\n")
                    .append(
                        """
                            定位类型: ${location.locationType}
                            
                            """.trimIndent()
                    )
                    .append(
                        """
                            经    度    : ${location.longitude}
                            
                            """.trimIndent()
                    )
                    .append(
                        """
                            纬    度    : ${location.latitude}
                            
                            """.trimIndent()
                    )
                    .append(
                        """
                            精    度    : ${location.accuracy}米
                            
                            """.trimIndent()
                    )
                    .append(
                        """
                            提供者    : ${location.provider}
                            
                            """.trimIndent()
                    )
                    .append(
                        """
                            速    度    : ${location.speed}米/秒
                            
                            """.trimIndent()
                    )
                    .append(
                        """
                            角    度    : ${location.bearing}
                            
                            """.trimIndent()
                    )
                    .append(
                        """
        星    数    : ${location.satellites}
        
        """.trimIndent()
                    )
                    .append(
                        """
                            国    家    : ${location.country}
                            
                            """.trimIndent()
                    )
                    .append(
                        """
                            省            : ${location.province}
                            
                            """.trimIndent()
                    )
                    .append(
                        """
                            市            : ${location.city}
                            
                            """.trimIndent()
                    )
                    .append(
                        """
                            城市编码 : ${location.cityCode}
                            
                            """.trimIndent()
                    )
                    .append(
                        """
                            区            : ${location.district}
                            
                            """.trimIndent()
                    )
                    .append(
                        """
                            区域 码   : ${location.adCode}
                            
                            """.trimIndent()
                    )
                    .append(
                        """
                            地    址    : ${location.address}
                            
                            """.trimIndent()
                    )
                    .append(
                        """
                            地    址    : ${location.description}
                            
                            """.trimIndent()
                    )
                    .append(
                        """
                            兴趣点    : ${location.poiName}
                            
                            """.trimIndent()
                    )
                    .append("***定位质量报告***").append("\n")
            }
            // The finished report is only logged; nothing else reads sb.
            Logger.logDebug(tag, "onLocationChanged result:" + sb.toString())
        } else {
            // Failures are recorded with their error code only, and the callback is not told.
            Logger.logDebug(tag, "onLocationChanged result:定位失败，，，" + location.errorCode)
        }
    }

    /**
     * Can be called before or after updates start; updates that arrive while no callback is set
     * are only logged.
     */
    fun setCallback(callback: LocationCallback?) {
        this.callback = callback
    }


    /**
     * getInstance creates the shared listener lazily; setInstance(null) clears it, so the next
     * getInstance builds a fresh listener with no callback set.
     */
    companion object {
        private var instance: GaodeLocationListener? = null

        /**
         * Fills the slot when it is empty and then reads it back, so a caller on one thread always
         * gets a listener despite the nullable return type.
         */
        fun getInstance(): GaodeLocationListener? {
            if (peekInstance() == null) {
                setInstance(GaodeLocationListener())
            }
            return peekInstance()
        }

        /**
         * Returns the current instance without creating one: null before the first getInstance or
         * after setInstance(null).
         */
        fun peekInstance(): GaodeLocationListener? {
            return instance
        }

        fun setInstance(gaodeAMapLocationServicesListener: GaodeLocationListener?) {
            instance = gaodeAMapLocationServicesListener
        }
    }
}
