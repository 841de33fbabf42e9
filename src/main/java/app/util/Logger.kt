/*
 * Debug-only logging facade: every public method ends in logDebug, e or logWarn. These write to
 * android.util.Log only when DebugConfig.isDebug() is true and the message is neither null nor
 * empty. The aliases differ only in name and in whether a tag is passed; forms without a tag use
 * "BaseMvvM".
 */
package app.util

import android.text.TextUtils
import android.util.Log
import app.config.DebugConfig

object Logger {

    @JvmStatic
    fun log(message: String?) {
        debug(message)
    }

    @JvmStatic
    fun log(tag: String?, message: String?) {
        logDebug(tag, message)
    }

    @JvmStatic
    fun logTag(tag: String?, message: String?) {
        logDebug(tag, message)
    }

    @JvmStatic
    fun logWithTag(tag: String?, message: String?) {
        logDebug(tag, message)
    }

    @JvmStatic
    fun debug(message: String?) {
        logDebug("BaseMvvM", message)
    }

    @JvmStatic
    fun debug(tag: String?, message: String?) {
        logDebug(tag, message)
    }

    @JvmStatic
    fun print(message: String?) {
        debug(message)
    }

    @JvmStatic
    fun logDebug(message: String?) {
        debug(message)
    }

    /** Logs at error level, under the same debug-build rule and tag as debug. */
    @JvmStatic
    fun e(message: String?) {
        if (DebugConfig.isDebug() && !TextUtils.isEmpty(message)) {
            Log.e("BaseMvvM", message!!)
        }
    }

    @JvmStatic
    fun logDebug(tag: String?, message: String?) {
        // TextUtils.isEmpty is true for null, so the !! below only ever runs on a non-null
        // message.
        if (DebugConfig.isDebug() && !TextUtils.isEmpty(message)) {
            Log.d(tag, message!!)
        }
    }

    @JvmStatic
    fun info(message: String?) {
        logDebug(message)
    }

    @JvmStatic
    fun error(tag: String?, message: String?) {
        // Writes at debug level through logDebug, not through Log.e as e does.
        logDebug(tag, message)
    }

    @JvmStatic
    fun info(tag: String?, message: String?) {
        logDebug(tag, message)
    }

    @JvmStatic
    fun d(tag: String?, message: String?) {
        logDebug(tag, message)
    }

    @JvmStatic
    fun d(message: String?) {
        debug(message)
    }

    @JvmStatic
    fun warn(message: String?) {
        // There is no tagged warn; tagged warnings go through logWarn directly.
        logWarn("BaseMvvM", message)
    }

    @JvmStatic
    fun logWarn(tag: String?, message: String?) {
        if (DebugConfig.isDebug() && !TextUtils.isEmpty(message)) {
            Log.w(tag, message!!)
        }
    }
}
