// Stand-in for angcyo DslTabLayout (no registry serves it): a row of tab views, its children, one of them selected.
package com.angcyo.tablayout

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The tabs are the layout's child views; the first is selected when they are first laid out,
 * tapping one selects it, and the config's onSelectIndexChange hears every change of selection.
 */
class DslTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val tabLayoutConfig = DslTabLayoutConfig()

    var currentItemIndex = -1
        private set

    init {
        orientation = HORIZONTAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        bindTabClicks()
    }

    override fun onViewAdded(child: android.view.View?) {
        super.onViewAdded(child)
        bindTabClicks()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (currentItemIndex < 0) setCurrentItem(0)
    }

    private fun bindTabClicks() {
        for (index in 0 until childCount) {
            getChildAt(index).setOnClickListener { setCurrentItem(index, true, true) }
        }
    }

    fun configTabLayoutConfig(config: DslTabLayoutConfig.() -> Unit) {
        tabLayoutConfig.config()
    }

    @JvmOverloads
    fun setCurrentItem(index: Int, notify: Boolean = true, fromUser: Boolean = false) {
        if (index < 0 || index >= childCount) return
        val from = currentItemIndex
        currentItemIndex = index
        for (position in 0 until childCount) {
            getChildAt(position).isSelected = position == index
        }
        if (notify) {
            tabLayoutConfig.onSelectIndexChange(from, listOf(index), from == index, fromUser)
        }
    }
}

class DslTabLayoutConfig {
    var onSelectIndexChange: (fromIndex: Int, selectIndexList: List<Int>, reselect: Boolean, fromUser: Boolean) -> Unit =
        { _, _, _, _ -> }
}
