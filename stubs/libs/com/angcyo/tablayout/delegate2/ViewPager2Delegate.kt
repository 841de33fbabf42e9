// Stand-in for angcyo DslTabLayout's ViewPager2Delegate (no registry serves it): keeps the tabs and the pager on the same page.
package com.angcyo.tablayout.delegate2

import androidx.viewpager2.widget.ViewPager2
import com.angcyo.tablayout.DslTabLayout

class ViewPager2Delegate private constructor(val viewPager: ViewPager2, val dslTabLayout: DslTabLayout?) {

    companion object {
        @JvmStatic
        fun install(viewPager: ViewPager2, dslTabLayout: DslTabLayout?): ViewPager2Delegate {
            val delegate = ViewPager2Delegate(viewPager, dslTabLayout)
            dslTabLayout?.let { tabs ->
                val userListener = tabs.tabLayoutConfig.onSelectIndexChange
                tabs.configTabLayoutConfig {
                    onSelectIndexChange = { fromIndex, selectIndexList, reselect, fromUser ->
                        userListener(fromIndex, selectIndexList, reselect, fromUser)
                        val index = selectIndexList.firstOrNull() ?: -1
                        if (fromUser && index >= 0 && viewPager.currentItem != index) {
                            viewPager.setCurrentItem(index, false)
                        }
                    }
                }
                viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        if (tabs.currentItemIndex != position) tabs.setCurrentItem(position, true, false)
                    }
                })
                tabs.setCurrentItem(viewPager.currentItem, false, false)
            }
            return delegate
        }
    }
}
