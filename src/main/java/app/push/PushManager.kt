/*
 * Wraps Umeng push and analytics setup in a lazily created singleton. Calls must come in order:
 * attachContext binds the Application, then setup stores the config and vendor credentials and
 * pre-initialises. setup finishes registration only if the user agreement is accepted and this is
 * the main process; otherwise initPush has to be called later. Registration reports back through
 * registerCallback, incoming messages go to messageListener, and notificationBuilder supplies the
 * notification shown for each message.
 */
package app.push

import android.app.Application
import android.app.Notification
import android.content.Context
import app.base.UserSession
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.utils.UMUtils
import com.umeng.message.PushAgent
import com.umeng.message.UmengMessageHandler
import com.umeng.message.api.UPushRegisterCallback
import com.umeng.message.entity.UMessage
import org.android.agoo.honor.HonorRegister
import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.mezu.MeizuRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.vivo.VivoRegister
import org.android.agoo.xiaomi.MiPushRegistar

class PushManager {

    /**
     * Empty until registration succeeds, then holds the token from onSuccess.
     */
    private var deviceToken = ""
    private lateinit var context: Application
    private lateinit var config: PushConfig
    private lateinit var pushAgent: PushAgent
    private var logEnabled: Boolean = true
    /**
     * Replaced as a whole on every configure call.
     */
    private val pushConfigs = ArrayList<PushCredentials>()

    var messageListener: MessageListener? = null
    /**
     * The default lambda returns null for every message, and getNotification hands that result
     * straight to the SDK.
     */
    var notificationBuilder: (context: Context, msg: PushMessage) -> Notification? = { _, _ -> null }
    /**
     * On success the string is the device token; on failure it is "errorCode,errorDesc", for
     * example "1001,timeout".
     */
    var registerCallback: (isSuccess: Boolean, callback: String) -> Unit = { _, _ -> }

    /**
     * Reads context and config, so both lateinit fields must already be set, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private fun setupPush() {
        UMConfigure.init(
            context, config.key, config.channel, UMConfigure.DEVICE_TYPE_PHONE, config.messageSecret
        )
        // 调试模式
        UMConfigure.setLogEnabled(logEnabled)
        val pageMode = MobclickAgent.PageMode.AUTO
        MobclickAgent.setPageCollectionMode(pageMode)

        // 提取消息推送组件
        pushAgent = PushAgent.getInstance(context)

        // 设置通知栏图片的资源包名
        pushAgent.setResourcePackageName(PushManager::class.java.`package`!!.name)

        // 分类显示类型消息接收
        pushAgent.messageHandler = object : UmengMessageHandler() {

            // Custom and notification messages both pass to the same listener method, after the
            // SDK's default handling.
            override fun dealWithCustomMessage(context: Context, message: UMessage) {
                super.dealWithCustomMessage(context, message)
                messageListener?.onDisplayTypeMessage(
                    context,
                    message.display_type,
                    PushMessage(message)
                )
            }

            override fun dealWithNotificationMessage(context: Context, message: UMessage) {
                super.dealWithNotificationMessage(context, message)
                messageListener?.onDisplayTypeMessage(
                    context,
                    message.display_type,
                    PushMessage(message)
                )
            }

            override fun getNotification(context: Context, message: UMessage): Notification? {
                return notificationBuilder(context, PushMessage(message))
            }
        }

        // 消息点击事件
        pushAgent.notificationClickHandler = NotificationClickHandler()

        // 注册推送服务
        pushAgent.register(object : UPushRegisterCallback {
            // this@PushManager is needed because the parameter has the same name as the field.
            override fun onSuccess(deviceToken: String) {
                this@PushManager.deviceToken = deviceToken
                registerCallback(true, deviceToken)
            }

            override fun onFailure(errorCode: String, errorDesc: String) {
                registerCallback(false, "$errorCode,$errorDesc")
            }
        })
        MobclickAgent.setCatchUncaughtExceptions(true)
        MobclickAgent.setPageCollectionMode(pageMode)
        UMConfigure.setProcessEvent(true) //支持多进程打点
        MobclickAgent.setSessionContinueMillis(30 * 1000) //小于30s会被认为同一session

        // Vendor channels are registered only in the main process. HUAWEI, VIVO and HONOR use only
        // the context, XIAOMI and MEIZU use id and key, and OPPO uses key and secret.
        if (isMainProcess(context)) {
            for (pushConfig in pushConfigs) {
                when (pushConfig.brand) {
                    PushBrand.XIAOMI -> {
                        MiPushRegistar.register(context, pushConfig.id, pushConfig.key, false)
                    }
                    PushBrand.HUAWEI -> {
                        HuaWeiRegister.register(context)
                    }
                    PushBrand.MEIZU -> {
                        MeizuRegister.register(context, pushConfig.id, pushConfig.key)
                    }
                    PushBrand.OPPO -> {
                        OppoRegister.register(context, pushConfig.key, pushConfig.secret)
                    }
                    PushBrand.VIVO -> {
                        VivoRegister.register(context)
                    }
                    PushBrand.HONOR -> {
                        HonorRegister.register(context)
                    }
                }
            }
        }
    }

    /**
     * preInit always runs; the full setupPush runs only if the agreement is accepted and this is
     * the main process.
     */
    private fun configure(config: PushConfig, vararg pushConfig: PushCredentials) {
        logEnabled = config.enabled
        this.config = config
        // Clearing first means a repeated setup replaces the old credentials instead of stacking
        // duplicates.
        pushConfigs.clear()
        pushConfigs.addAll(pushConfig)

        // 预初始化
        UMConfigure.preInit(context, config.key, config.channel)
        if (UserSession.getInstanceHolder().isAgreementAccepted()) {
            if (isMainProcess(context)) {
                setupPush()
            }
        }
    }

    interface MessageListener {
        fun onDisplayTypeMessage(context: Context, displayType: String, message: PushMessage)
        fun shouldIntercept(context: Context, message: PushMessage): Boolean
    }
    /**
     * Returns this so calls can be chained.
     */
    private fun bindContext(context: Application) : PushManager{
        this.context = context
        return this
    }

    private fun isMainProcess(context: Context): Boolean {
        return UMUtils.isMainProgress(context)
    }
    companion object {
        /**
         * The SYNCHRONIZED lazy builds exactly one instance, even under concurrent first access.
         */
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PushManager() }
        val instance: PushManager by instanceHolder

        /**
         * Must be called before setup or initPush, since both read the context.
         */
        fun attachContext(context: Application){
            instance.bindContext(context)
        }
        /**
         * Runs the full setup directly, skipping the agreement and main-process checks that
         * configure makes; setup must have run first so that config is set.
         */
        fun initPush(){
            instance.setupPush()
        }
        fun setup(config : PushConfig,vararg pushConfigs: PushCredentials){
            instance.configure(config,*pushConfigs)
        }
    }
}
