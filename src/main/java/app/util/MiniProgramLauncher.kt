/*
 * Opens a WeChat mini program. launchMiniProgram asks the WeChat SDK whether WeChat is installed
 * and shows a toast and stops if it is not. Otherwise it brings WeChat forward through its
 * launcher intent, then sends a WXLaunchMiniProgram request. showMiniProgramDialog puts a
 * confirmation dialog in front of that launch.
 */
package app.util

import android.app.Activity
import android.content.Intent
import app.base.CustomToast
import app.util.Logger as AppLogger
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.solmeza.serviceengineer.base.WzApplication
import com.solmeza.serviceengineer.home.ui.dialog.CommonDialog

class MiniProgramLauncher(activity: Activity?) {
    /**
     * Created on the first showMiniProgramDialog call and reused by this launcher's later calls,
     * even when they pass a different activity.
     */
    private var commonDialog: CommonDialog? = null
    private val defaultCode = "0"
    private var activity: Activity? = activity

    fun launchMiniProgram(activity: Activity) {
        try {
            // The install check answers first; WeChat is launched only when it is there.
            var api: IWXAPI = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID")
            if (!api.isWXAppInstalled) {
                CustomToast(WzApplication.getContext(), "请安装微信！").show()
                return
            }
            var intents = activity.packageManager.getLaunchIntentForPackage("com.tencent.mm")
            // A fresh ACTION_MAIN launcher intent carries only the component taken from WeChat's
            // own launch intent, and NEW_TASK starts it as its own task.
            var intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = intents!!.component
            activity.startActivity(intent)

            var req = WXLaunchMiniProgram.Req()
            //小程序原始ID
            req.userName = "YOUR_MINI_PROGRAM_ID"

            req.miniprogramType = 0
            api.sendReq(req)

        } catch (e: Exception){
            // Any exception in the steps above ends the launch with only a debug log.
            AppLogger.debug("launWxMinCode:"+e)
        }
    }

    fun showMiniProgramDialog(activity: Activity) {
        if (commonDialog == null) {
            commonDialog = CommonDialog(activity)
        }
        commonDialog?.apply {
            show()
            setTitle("示例应用想要打开微信小程序")
            // The confirm listener is set again on every show and is bound to the activity passed
            // this time.
            setOnEntureClickListener {
                launchMiniProgram(activity)
            }
        }
    }
}
