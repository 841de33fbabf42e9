package com.solmeza.serviceengineer.report

import app.util.Logger
import com.google.gson.Gson

/**
 * Reads a tracking event's JSON text into a MaintRequestEntity and hands it to the listener;
 * type only tags the log line. Text that is not such JSON gives the listener null.
 */
object ProcessUtils {
    fun process(json: String?, type: Int, listener: OnProcessListener) {
        val entity = try {
            Gson().fromJson(json, MaintRequestEntity::class.java)
        } catch (e: Exception) {
            Logger.logDebug("ProcessUtils", "process $type: $e")
            null
        }
        listener.onProcessed(entity)
    }
}
