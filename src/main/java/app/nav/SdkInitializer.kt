/*
 * Starts third-party SDKs at launch. initThirdSdks records the user's agreement flag in PrefsCache
 * and, only when it is accepted, configures Bugly crash reporting and the AMap privacy flags.
 * initPushSdk builds vendor credentials for four push brands plus a push config, registers a token
 * callback and a message listener on PushManager, then calls setup. PushTokenCallback saves a
 * successful device token and posts an UpdateEventBus event.
 */
package app.nav

import android.app.Application
import android.content.Context
import event.bus.EventBus2
import app.base.DeviceIdProvider
import app.base.PrefsCache
import app.base.UserSession
import app.push.PushBrand
import app.push.PushConfig
import app.push.PushCredentials
import app.push.PushManager
import app.push.PushMessage
import com.amap.api.maps.MapsInitializer
import com.amap.api.services.core.ServiceSettings
import com.tencent.bugly.crashreport.CrashReport
import com.solmeza.serviceengineer.home.bean.UpdateEventBus

fun initAmapPrivacy(application: Context) {
    // Sets the show and agree flags on MapsInitializer and on ServiceSettings separately, covering
    // both map and search; here it is reached from initThirdSdks only after acceptance.
    MapsInitializer.updatePrivacyShow(application, true, true)
    MapsInitializer.updatePrivacyAgree(application, true)

    ServiceSettings.updatePrivacyShow(application, true, true)
    ServiceSettings.updatePrivacyAgree(application, true)
}

/**
 * 根据隐私同意状态决定是否初始化第三方 SDK。
 */
fun initThirdSdks(application: Context) {
    val isAgreed = UserSession.instanceHolder.isAgreementAccepted()
    // The flag is stored whether it is true or false, so the cache holds the latest check.
    PrefsCache.instance.put("init_third_sdk", isAgreed)
    if (isAgreed) {
        initCrashReport(application)
        initAmapPrivacy(application)
    }
}


/**
 * Bugly 配置。
 */
fun initCrashReport(application: Context) {
    val strategy = CrashReport.UserStrategy(application)
    strategy.setDeviceModel(DeviceIdProvider.getDeviceModel())
    strategy.setDeviceID(DeviceIdProvider.getDeviceId())
    // A fixed version string is reported instead of one read from the package, so crash reports
    // carry it whatever build is installed.
    strategy.setAppVersion("1.7.2")
    CrashReport.initCrashReport(application, "", false, strategy)
}

/**
 * 初始化 Push SDK，注册回调并配置厂商凭证。
 */
fun initPushSdk(context: Application) {
    val cred = PushCredentials(PushBrand.XIAOMI, "", "", "")
    val vivoCredentials = PushCredentials(PushBrand.VIVO, "", "", "")
    val oppoCredentials = PushCredentials(PushBrand.OPPO, "", "", "")
    val huaweiCredentials = PushCredentials(PushBrand.HUAWEI, "", "", "")

    val pushConfig = PushConfig("", "", "Umeng", true)

    // apply returns PushManager itself, so setup below runs on it while the callback and listener
    // are assigned on its instance; the inner pushManager shadows the outer.
    val pushManager = PushManager.apply {
        attachContext(context)
        val pushManager = this.instance
        pushManager.registerCallback = PushTokenCallback
        pushManager.messageListener = object : PushManager.MessageListener {
            override fun onDisplayTypeMessage(context: Context, type: String, message: PushMessage) {
            }

            override fun shouldIntercept(context: Context, message: PushMessage): Boolean {
                // Returns true for every message, and onDisplayTypeMessage does nothing.
                return true
            }
        }
    }
    // Setup runs after the callback and listener are assigned, so they are in place before
    // registration starts.
    pushManager.setup(
        pushConfig,
        cred,
        vivoCredentials,
        oppoCredentials,
        huaweiCredentials
    )
}

/**
 * A private object implementing the function type, so one shared instance can be assigned where a
 * (Boolean, String) -> Unit is expected.
 */
private object PushTokenCallback : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, deviceToken: String) {
        onPushTokenReceived(success, deviceToken)
    }

    private fun onPushTokenReceived(success: Boolean, deviceToken: String) {
        println("--------push:$success    token:$deviceToken")
        // A failed registration is only logged: no token is stored, no event is posted and any
        // earlier token stays.
        if (!success) return
        PrefsCache.instance.put("umeng_device_token", deviceToken)
        // Posted after the token is saved, so subscribers that read PrefsCache see the new value.
        EventBus2.getDefault().post(UpdateEventBus())
    }
}
