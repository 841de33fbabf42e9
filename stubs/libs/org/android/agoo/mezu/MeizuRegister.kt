// Stand-in for Umeng's Meizu vendor channel (org.android.agoo.mezu.MeizuRegister from the *-umengaccs channel packages, not served): no vendor push service exists on this host, so registering adds no channel and messages arrive through Umeng's own service.
package org.android.agoo.mezu

import android.content.Context

object MeizuRegister {
    @JvmStatic
    fun register(context: Context, appId: String, appKey: String) {
    }
}
