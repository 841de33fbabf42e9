package app.base

import android.content.Context

object DeviceIdProvider {
    /** The installed app's version name, or null when the package can't be read. */
    fun getVersionName(context: Context): String? =
        runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull()
}
