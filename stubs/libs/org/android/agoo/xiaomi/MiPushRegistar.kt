// Stand-in for Umeng's Xiaomi vendor channel (org.android.agoo.xiaomi.MiPushRegistar from the *-umengaccs channel packages, not served): no vendor push service exists on this host, so registering adds no channel and messages arrive through Umeng's own service.
package org.android.agoo.xiaomi

import android.content.Context

object MiPushRegistar {
    @JvmStatic
    fun register(context: Context, appId: String, appKey: String, checkDevice: Boolean) {
    }
}
