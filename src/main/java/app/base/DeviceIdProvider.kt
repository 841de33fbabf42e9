package app.base

import android.content.Context

object DeviceIdProvider {
    /** The device's model name. */
    fun getDeviceModel(): String = android.os.Build.MODEL

    /** The app's id for this device. */
    fun getDeviceId(): String = UserSession.instance.getDeviceUdid()

    /** The installed app's version name, or null when the package can't be read. */
    fun getVersionName(context: Context): String? =
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull()
}
