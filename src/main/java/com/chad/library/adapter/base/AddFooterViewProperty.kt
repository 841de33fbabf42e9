/*
 * Exposes a given adapter's mFooterLayout as a bound mutable property reference, so code can read
 * or replace that footer layout through get and set.
 */
package com.chad.library.adapter.base

import android.widget.LinearLayout
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.MutablePropertyReference0
import m9.e_2

internal class AddFooterViewProperty(adapter: BaseQuickAdapter<*, *>) : MutablePropertyReference0(adapter) {
    override fun getOwner(): e_2 {
       return Reflection.b(BaseQuickAdapter::class.java)
    }

    override fun getName(): String {
       return "mFooterLayout"
    }

    override fun getSignature(): String {
        return "getMFooterLayout()Landroid/widget/LinearLayout;"
    }

    override fun get(): Any? {
        return (receiver as BaseQuickAdapter<*, *>).mFooterLayout
    }

    /**
     * Null clears the footer; any non-null value other than a LinearLayout throws
     * ClassCastException before anything is assigned.
     */
    override fun set(o: Any?) {
        (receiver as BaseQuickAdapter<*, *>).mFooterLayout = o as LinearLayout?
    }

}
