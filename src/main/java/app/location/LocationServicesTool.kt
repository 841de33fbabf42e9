/*
 * Wraps an AMapLocationClient to deliver continuous, address-resolved location updates, with a
 * notification for background tracking. initialize must run first: it builds the client, applies
 * the options from createLocationOption, attaches the given GaodeLocationListener and prepares the
 * notification. startLocation and stopLocation then drive the client, turning background mode on
 * or off when asked. destroyLocation unregisters the listener and releases the client. One shared
 * instance comes from getInstance.
 */
package app.location

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import app.util.Logger
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.solmeza.serviceengineer.R

class LocationServicesTool {
    private var tag: String = "GdLocationServicesTool"
    private var locationOption: AMapLocationClientOption? = null
    private var locationClient: AMapLocationClient? = null
    private var locationListener: GaodeLocationListener? = null

    private var notificationManager: NotificationManager? = null
    private val channelName: String = "BackgroundLocation"
    /**
     * Set once the notification channel is registered, so later createNotification calls reuse the
     * channel instead of creating it again.
     */
    private var channelCreated: Boolean = false
    /**
     * Built by initialize and passed to enableBackgroundLocation by startLocation; it stays null
     * until initialize has run.
     */
    var notification: Notification? = null
        private set

    private var baseValue = 52.35987755982988

    companion object {
        /**
         * SYNCHRONIZED lazy creation yields a single instance per process, even when it is first
         * requested from several threads.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LocationServicesTool()
        }

        fun getInstance() = lazyInstance.value
    }

    /**
     * 支持后台定位创建通知的方法，有宿主应用程序决定通知的布局
     */
    @SuppressLint("NewApi")
    private fun createNotification(context: Context?) {
        val builder: Notification.Builder
        // Notification channels exist from Android O onward; earlier versions use the Builder
        // constructor without a channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager == null)
                notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            // 开发者可自定义ChannelID和channelName
            val channelId = context?.packageName ?: "1000"
            if (!channelCreated) {
                val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
                channel.enableLights(true)
                channel.lightColor = Color.BLUE
                channel.setShowBadge(true)
                notificationManager!!.createNotificationChannel(channel)
                channelCreated = true
            }
            builder = Notification.Builder(context?.applicationContext, channelId)
        } else {
            builder = Notification.Builder(context?.applicationContext)
        }
        // Title, text and small icon are the same on every API level; setWhen stamps the time the
        // notification was built.
        builder.setSmallIcon(R.mipmap.ic_notification_small)
            .setContentTitle("示例应用")
            .setContentText("正在后台运行")
            .setWhen(System.currentTimeMillis())
        this.notification = builder.build()
    }

    private fun createLocationOption(): AMapLocationClientOption {
        val option = AMapLocationClientOption()
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        // Prefers GPS results within the high-accuracy mode set above.
        option.isGpsFirst = true
        //可选，设置网络请求超时时间
        option.setHttpTimeOut(30000)
        // Requests a fix every 30000 ms (30 s) for as long as the client runs, since
        // isOnceLocation is false; the HTTP timeout above uses the same 30 s.
        option.interval = 30000
        option.isNeedAddress = true
        option.isOnceLocation = false

        // Distance filter of 100 m for the device-sensor mode.
        option.setDeviceModeDistanceFilter(100.0f)
        option.isOnceLocationLatest = false
//        定位协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP)
        option.setSensorEnable(false)
        option.isWifiScan = true
        // Turns off the location cache, so the SDK does not return a cached result as a new fix.
        option.isLocationCacheEnable = false
        return option
    }

    fun destroyLocation() {
        // The null check makes repeated calls harmless; afterwards initialize must run again
        // before startLocation has any effect.
        if (null != locationClient) {
            Logger.logDebug(tag, "destoryLocation:1111")
            // The listener is unregistered before onDestroy. All three fields are then cleared, so
            // later start and stop calls fall through their safe calls.
            locationClient?.unRegisterLocationListener(locationListener)
            locationClient?.onDestroy()
            locationClient = null
            locationOption = null
            locationListener = null
        }
    }

    fun initLocation(context: Context, listener: GaodeLocationListener) {
        try {
            // Client construction can throw, so the setup is wrapped; if it fails, fields not yet
            // assigned keep their previous values.
            locationClient = AMapLocationClient(context)
            locationOption = createLocationOption()
            locationClient?.setLocationOption(locationOption)
            this.locationListener = listener
            //设置定位监听
            locationClient?.setLocationListener(locationListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun initialize(activity: Context, listener: GaodeLocationListener) {
        Logger.logDebug(tag, "initLocationTool")
        initLocation(activity, listener)
        // The notification is built after the client; it is needed only when startLocation asks
        // for background support.
        createNotification(activity)
    }

    fun startLocation(supportBackgroundLocation: Boolean) {
        try {
            Logger.logDebug(tag, "startLocation:0000")
            // Reapplies the stored options on every start, so the client runs with
            // createLocationOption's settings.
            locationClient?.setLocationOption(locationOption)
            locationClient?.startLocation()
            if (supportBackgroundLocation)
                // The first argument is the notification id that the SDK uses for the background
                // notification.
                locationClient?.enableBackgroundLocation(2001, notification)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun stopLocation(supportBackgroundLocation: Boolean) {
        try {
            Logger.logDebug(tag, "stopLocation:0000")
            if (supportBackgroundLocation)
                // Pass the same flag used for startLocation so background mode is switched off
                // before the client stops; the argument true also removes the notification.
                locationClient?.disableBackgroundLocation(true)
            if (null != locationClient) {
                locationClient?.stopLocation()
                Logger.logDebug(tag, "stopLocation:0000 !=null")
            } else {
                Logger.logDebug(tag, "stopLocation:0000 == null")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.logDebug(tag, "stopLocation:$e")
        }
    }
}
