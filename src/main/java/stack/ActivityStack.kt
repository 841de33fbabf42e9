package stack

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.solmeza.serviceengineer.base.WzApplication

/**
 * The app's live activities in the order they were created; the Application registers it.
 */
class ActivityStack private constructor() : Application.ActivityLifecycleCallbacks {
    private val activities = mutableListOf<Activity>()

    fun currentActivity(): Activity? = activities.lastOrNull()

    fun getTopActivity(): Activity? = currentActivity()

    /**
     * The session has expired (000031): the session is cleared and the sign-in screen opens in
     * place of every live activity, once: a later 000031 finds the session already cleared.
     */
    fun clearAll() {
        if (app.base.UserSession.instance.getAuthorization().isEmpty()) return
        app.base.UserSession.instance.clearSession()
        app.network.UserSession.instance.clear()
        toLogin()
    }

    private fun finishAll() {
        activities.toList().forEach { it.finish() }
        activities.clear()
    }

    /**
     * Finishes the live activities of the named class (Class.getName()).
     */
    fun finishActivity(className: String) {
        activities.filter { it.javaClass.name == className }.forEach { it.finish() }
    }

    /**
     * Leaves the app signed out: the session (and the CRM one) is cleared and every live activity
     * is finished, so the next start opens the sign-in screen.
     */
    fun exitApp() {
        app.base.UserSession.instance.clearSession()
        app.network.UserSession.instance.clear()
        finishAll()
    }

    /**
     * Finishes every live activity and opens the sign-in screen in a new task.
     */
    fun toLogin() {
        finishAll()
        val context = WzApplication.getContext()
        val intent = Intent().setClassName(context, LOGIN_ACTIVITY)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private const val LOGIN_ACTIVITY = "com.solmeza.serviceengineer.login.ui.LoginActivity"

        private val instance = ActivityStack()

        @JvmStatic
        fun getInstance(): ActivityStack = instance
    }
}
