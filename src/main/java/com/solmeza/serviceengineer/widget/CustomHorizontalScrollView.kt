/*
 * Passes HorizontalScrollView scroll changes on to one optional listener, together with the view
 * itself and the new and old scroll offsets. Only one listener is held: setting another replaces
 * it, and null removes it.
 */
package com.solmeza.serviceengineer.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

class CustomHorizontalScrollView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?=null,
    defStyleAttr: Int=0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    interface OnCustomScrollChangeListener {
        fun onScrollChanged2(
            view: CustomHorizontalScrollView,
            l: Int,
            t: Int,
            oldl: Int,
            oldt: Int
        )
    }

    private var scrollListener: OnCustomScrollChangeListener? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // The base class handles the scroll before the listener is told.
        super.onScrollChanged(l, t, oldl, oldt)
        scrollListener?.onScrollChanged2(this,l, t, oldl, oldt)
    }

    fun setOnCustomScrollChangeListener(listener: OnCustomScrollChangeListener?) {
        scrollListener = listener
    }
}
