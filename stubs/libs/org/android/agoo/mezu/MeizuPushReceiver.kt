// Stand-in for Umeng's Meizu channel receiver org.android.agoo.mezu.MeizuPushReceiver (not served): Meizu's push service never broadcasts on this host, so the receiver has nothing to pass on.
package org.android.agoo.mezu

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

open class MeizuPushReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
    }
}
