/*
 * Feeds a ViewPager2 with fragments that were built in advance, and builds custom tab headers with
 * a title and a count badge. The page count comes from mTitle, and createFragment returns the
 * mList entry at the same index, so mList needs at least as many entries as mTitle.
 */
package com.solmeza.serviceengineer.mainwz.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.solmeza.serviceengineer.R
import app.util.Logger

class TestDriveFragmentStateAdapter(
    private val fragment: FragmentActivity,
    private val mList: ArrayList<Fragment>,
    private val mTitle: Array<String>
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return mTitle.size
    }

    override fun createFragment(position: Int): Fragment {
        Logger.log("createFragment position" + position)
        // Returns the stored instance rather than creating a new one; a position past the end of
        // mList throws IndexOutOfBoundsException.
        return mList[position]
    }

    fun createTabView(tabPosition: Int, drivingNum: Int): View {
        val inflater = LayoutInflater.from(fragment)
        // The view is inflated with a null parent, so the root's XML layout parameters are not
        // applied; the caller must attach the returned view.
        val view = inflater.inflate(R.layout.item_testdrive_tab_header, null)

        val titleTextView = view.findViewById<TextView>(R.id.tv_header)
        val badgeTextView = view.findViewById<TextView>(R.id.tv_custom_badge)

        titleTextView.text = mTitle[tabPosition]

        // Counts above 99 show "99+", e.g. 150 becomes "99+" while 99 shows "99"; a badge with
        // no count (zero or less) is not shown.
        badgeTextView.visibility = if (drivingNum > 0) View.VISIBLE else View.GONE
        if (drivingNum > 99) {
            badgeTextView.text = "99+"
        } else {
            badgeTextView.text = drivingNum.toString()
        }

        return view
    }
}
