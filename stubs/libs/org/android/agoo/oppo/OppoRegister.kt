// Stand-in for Umeng's OPPO vendor channel (org.android.agoo.oppo.OppoRegister from the *-umengaccs channel packages, not served): no vendor push service exists on this host, so registering adds no channel and messages arrive through Umeng's own service.
package org.android.agoo.oppo

import android.content.Context

object OppoRegister {
    @JvmStatic
    fun register(context: Context, appKey: String, appSecret: String) {
    }
}
