// Stand-in for Umeng's Honor vendor channel (org.android.agoo.honor.HonorRegister from the *-umengaccs channel packages, not served): no vendor push service exists on this host, so registering adds no channel and messages arrive through Umeng's own service.
package org.android.agoo.honor

import android.content.Context

object HonorRegister {
    @JvmStatic
    fun register(context: Context) {
    }
}
