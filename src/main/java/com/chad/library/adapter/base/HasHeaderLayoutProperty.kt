/*
 * Provides a property reference bound to one adapter, forwarding get and set to that adapter's
 * mHeaderLayout so the header layout can be read or replaced indirectly.
 */
package com.chad.library.adapter.base

import android.widget.LinearLayout
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.MutablePropertyReference0
import m9.e_2

internal class HasHeaderLayoutProperty(adapter: BaseQuickAdapter<*, *>) :
    MutablePropertyReference0(adapter) {
    override fun getOwner(): e_2 {
       return Reflection.b(BaseQuickAdapter::class.java)
    }

    override fun getName(): String {
       return "mHeaderLayout"
    }

    override fun getSignature(): String {
       return "getMHeaderLayout()Landroid/widget/LinearLayout;"
    }

    override fun get(): Any? {
        return (receiver as BaseQuickAdapter<*, *>).mHeaderLayout
    }

    /**
     * Null is accepted and clears the header; any other value that is not a LinearLayout throws
     * ClassCastException.
     */
    override fun set(o: Any?) {
        (receiver as BaseQuickAdapter<*, *>).mHeaderLayout = o as LinearLayout?
    }

}
