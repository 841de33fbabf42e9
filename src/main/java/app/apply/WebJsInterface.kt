/*
 * Exposes a download hook that JavaScript in a web page can call. Each call is logged, and it is
 * turned into a DownloadEvent on the default EventBus2 bus only when AppUtils.isIntervalElapsed()
 * returns true.
 */
package app.apply

import android.content.Context
import android.webkit.JavascriptInterface
import event.bus.EventBus2
import com.just.agentweb.AgentWeb
import com.solmeza.serviceengineer.repairinstruction.bean.DownloadEvent
import app.util.Logger
import app.nav.AppUtils

class WebJsInterface(private val mAgentWeb: AgentWeb?, private val context: Context) {

    @JavascriptInterface
    fun DownloadFile(url: String, name: String) {
        Logger.log("AndroidInterface", "DownloadFile:$url,$name")
        // When this returns false the call is dropped, not queued.
        if (AppUtils.isIntervalElapsed()) {
            Logger.log("AndroidInterface", "DownloadFile 000 :$name")
            EventBus2.getDefault().post(DownloadEvent(url, name))
        }
    }

}
