// Stand-in for Umeng's Huawei vendor channel (org.android.agoo.huawei.HuaWeiRegister from the *-umengaccs channel packages, not served): no vendor push service exists on this host, so registering adds no channel and messages arrive through Umeng's own service.
package org.android.agoo.huawei

import android.content.Context

object HuaWeiRegister {
    @JvmStatic
    fun register(context: Context) {
    }
}
