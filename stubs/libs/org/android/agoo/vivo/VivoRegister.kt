// Stand-in for Umeng's vivo vendor channel (org.android.agoo.vivo.VivoRegister from the *-umengaccs channel packages, not served): no vendor push service exists on this host, so registering adds no channel and messages arrive through Umeng's own service.
package org.android.agoo.vivo

import android.content.Context

object VivoRegister {
    @JvmStatic
    fun register(context: Context) {
    }
}
