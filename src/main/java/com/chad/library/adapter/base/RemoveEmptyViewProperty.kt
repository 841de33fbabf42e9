/*
 * Exposes the mEmptyLayout of a single adapter as a bound mutable property reference, forwarding
 * reads and writes of that FrameLayout to the adapter.
 */
package com.chad.library.adapter.base

import android.widget.FrameLayout
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.MutablePropertyReference0
import m9.e_2

internal class RemoveEmptyViewProperty(adapter: BaseQuickAdapter<*, *>) : MutablePropertyReference0(adapter) {
    override fun getOwner(): e_2 {
        return Reflection.b(BaseQuickAdapter::class.java)
    }

    override fun getName(): String {
        return "mEmptyLayout"
    }

    override fun getSignature(): String {
        return "getMEmptyLayout()Landroid/widget/FrameLayout;"
    }

    override fun get(): Any? {
        return (receiver as BaseQuickAdapter<*, *>).mEmptyLayout
    }

    /**
     * The cast to FrameLayout? lets null through, which sets the adapter's empty layout to null.
     */
    override fun set(o: Any?) {
        (receiver as BaseQuickAdapter<*, *>).mEmptyLayout = o as FrameLayout?
    }

}
