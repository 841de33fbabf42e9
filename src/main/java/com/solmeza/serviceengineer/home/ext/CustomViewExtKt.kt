/*
 * Extension helpers that attach MagicIndicator navigators to pagers and give a ViewPager2 a
 * fragment adapter. The circle navigator is for a classic ViewPager, and ViewPagerHelper keeps it
 * in sync. The title navigator is for a ViewPager2, so it registers its own page callback and
 * forwards scroll, scroll-state and selection events to the indicator. initDialog returns the
 * pager so callers can chain it after setup.
 */
package com.solmeza.serviceengineer.home.ext

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.base.WzApplication
import com.solmeza.serviceengineer.widget.ScaleCircleNavigator
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

/**
 * The dot count is fixed at three, whatever the pager's adapter holds. Tapping a dot moves the
 * pager straight to that index.
 */
fun MagicIndicator.setupCircleNavigator(viewPager: ViewPager) {
    val circleNavigator = ScaleCircleNavigator(WzApplication.getContext()).apply {
        setCircleCount(3)
        setNormalCircleColor(Color.DKGRAY)
        setSelectedCircleColor(Color.LTGRAY)
        setCircleClickListener { setCurrentPage(viewPager, it) }
    }
    // bind forwards the classic ViewPager's page events into this indicator; setupTitleNavigator
    // has to forward them by hand because it takes a ViewPager2.
    ViewPagerHelper.bind(this, viewPager)
    navigator = circleNavigator
}


/**
 * 设置带滑动效果的tab选项
 */
fun MagicIndicator.setupTitleNavigator(
    viewPager: ViewPager2,
    mDataList: ArrayList<String> = arrayListOf(),
    mStringList: MutableList<String> = mutableListOf(),
    clipColor: Int = R.color.common_title,
    textColor: Int = R.color.common_blue2,
    indicatorColor: Int = R.color.common_title,
    adjustMode: Boolean = false,
    action: (Int) -> Unit = {}
) {
    // When adjustMode is true, the tabs share the indicator's width instead of scrolling.
    val commonNavigator = CommonNavigator(WzApplication.getContext()).apply {
        isAdjustMode = adjustMode
        adapter = (object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // mDataList wins whenever it is non-empty; otherwise mStringList is used. For
                // example, an empty mDataList and a three-item mStringList give three tabs, and
                // two empty lists give none.
                return if (mDataList.size == 0) mStringList.size else mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return ClipPagerTitleView(WzApplication.getContext()).apply {
                    text =
                        if (mDataList.size == 0) mStringList[index] else mDataList[index]
                    // textColor and clipColor are color resource ids, so they are resolved through
                    // resources here rather than used as raw ARGB values.
                    setTextColor(this.resources.getColor(textColor))
                    setClipColor(this.resources.getColor(clipColor))
                    // A tap calls action directly. If the page actually changes, onPageSelected
                    // below calls action again for the same index.
                    setOnClickListener {
                        viewPager.setCurrentItem(index)
                        action.invoke(index)
                    }
                }
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(context).apply {
                    mode = LinePagerIndicator.MODE_WRAP_CONTENT
                    // The color is resolved through the MagicIndicator's own resources, not the
                    // context passed into getIndicator.
                    setColors(this@setupTitleNavigator.resources.getColor(indicatorColor))
                }
            }
        })
    }
    navigator = commonNavigator

    // Forwarding all three callbacks lets the line indicator and title clipping follow finger
    // swipes, not only taps.
    viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            this@setupTitleNavigator.onPageScrollStateChanged(state)
        }

        @SuppressLint("SuspiciousIndentation")
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            this@setupTitleNavigator.onPageScrolled(position, positionOffset, positionOffsetPixels)

        }

        // action also runs here, so a page reached by swiping is reported the same way as one
        // reached by tapping.
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            this@setupTitleNavigator.onPageSelected(position)
            action.invoke(position)

        }
    })
}

/**
 * This helper is used only by the circle navigator's click listener.
 */
private fun setCurrentPage(
    viewPager: ViewPager,
    index: Int
) {
    viewPager.currentItem = index
}

/**
 * The adapter reads fragments.size on each call, so it sees later changes to the list. Passing
 * userInputEnabled = false stops swiping, so pages change only through code such as
 * setCurrentItem.
 */
fun ViewPager2.initDialog(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    fragments: ArrayList<Fragment>,
    userInputEnabled: Boolean = true
): ViewPager2 {
    this.isUserInputEnabled = userInputEnabled
    this.adapter = object : FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun createFragment(position: Int) = fragments[position]

        override fun getItemCount() = fragments.size
    }
    return this
}
