/*
 * ViewPager2 page-change callback that passes page selections on to the default handler.
 */
package com.solmeza.serviceengineer.home.ui

import androidx.viewpager2.widget.ViewPager2

class TabPageChangeCallback : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
    }
}
