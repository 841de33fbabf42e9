package common

import android.app.Activity
import android.view.View

/** Stops a second tap on a button while its first one is still being handled. */
object ClickGuard {
    private const val GUARD_MILLIS = 1000L

    fun guard(activity: Activity, view: View) {
        view.isEnabled = false
        view.postDelayed({ if (!activity.isFinishing) view.isEnabled = true }, GUARD_MILLIS)
    }
}
