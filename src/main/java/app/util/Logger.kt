package app.util

import android.text.TextUtils
import android.util.Log
import app.config.DebugConfig

object Logger {

    @JvmStatic
    fun log(message: String?) {
        debug(message)
    }

    fun log(tag: String?, message: String?) {
        logDebug(tag, message)
    }

    fun logTag(tag: String?, message: String?) {
        logDebug(tag, message)
    }

    fun logWithTag(tag: String?, message: String?) {
        logDebug(tag, message)
    }

    /**
     * Uses the fixed tag "BaseMvvM".
     */
    fun debug(message: String?) {
        logDebug("BaseMvvM", message)
    }

    fun debug(tag: String?, message: String?) {
        logDebug(tag, message)
    }

    fun e(message: String?) {
        logDebug("BaseMvvM", message)
    }

    /**
     * Logs only in debug builds and skips null or empty messages, so the non-null assertion below
     * cannot fail.
     */
    fun logDebug(tag: String?, message: String?) {
        if (DebugConfig.isDebug() && !TextUtils.isEmpty(message)) {
            Log.d(tag, message!!)
        }
    }

    fun warn(message: String?) {
        logWarn("BaseMvvM", message)
    }

    fun logWarn(tag: String?, message: String?) {
        if (DebugConfig.isDebug() && !TextUtils.isEmpty(message)) {
            Log.w(tag, message!!)
        }
    }
}
