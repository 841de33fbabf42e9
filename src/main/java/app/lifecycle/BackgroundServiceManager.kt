/*
 * Binds or starts PortServices when the app moves to the background, and unbinds it on return to
 * the foreground only if the current screen's name contains LocationTrackActivity.
 * onBackgroundChanged passes the application context to manageService, which reuses one shared
 * connection and tracks serviceBound across calls. Any exception there is logged and swallowed.
 */
package app.lifecycle

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import app.util.Logger
import com.solmeza.serviceengineer.base.WzApplication
import com.solmeza.serviceengineer.report.PortServices
import app.service.port.PortServiceConnection as ManagerServiceConnection

/**
 * 功能:管理后台服务绑定/解绑逻辑.
 */
object BackgroundServiceManager {

    private var tag = "WzApplication"
    /**
     * Set only by a bind on API 26+; the foreground path unbinds only while it is true.
     */
    private var serviceBound = false

    fun onBackgroundChanged(inBackground: Boolean, currentActivity: String) {
        if (inBackground) {
            Logger.logDebug(tag, "mBackGroundActivity:后台")
            WzApplication.getApplication()?.let { manageService(it, true) }
        } else {
            Logger.logDebug(tag, "mBackGroundActivity:前台")
            if (currentActivity.contains("LocationTrackActivity")) {
                Logger.logDebug(tag, "mBackGroundActivity:前台 0000")
                WzApplication.getApplication()?.let { manageService(it, false) }
            }
        }
    }

    fun manageService(context: Context, isBack: Boolean) {
        try {
            val intent = Intent(context, PortServices::class.java)
            val serviceConnection = ManagerServiceConnection.getOrCreateInstance()
            if (isBack) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
                    serviceBound = true
                } else {
                    // Below API 26 the service is started, not bound, so serviceBound stays false
                    // and no later call unbinds it.
                    context.startService(intent)
                }
            } else if (serviceBound) {
                Logger.logDebug("WzApplication", "unbindService:0000")
                serviceBound = false
                context.unbindService(serviceConnection)
            }
        } catch (e: Exception) {
            Logger.logDebug("WzApplication", "startServiceManage:$e")
        }
    }
}
