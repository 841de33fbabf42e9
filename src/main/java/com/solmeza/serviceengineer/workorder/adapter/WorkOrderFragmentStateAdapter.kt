/*
 * Feeds a ViewPager2 with fragments from a prebuilt list, paired by index with tab titles, and
 * builds matching tab header views that carry a message count.
 */
package com.solmeza.serviceengineer.workorder.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.solmeza.serviceengineer.R
import app.util.Logger

class WorkOrderFragmentStateAdapter(fragment: FragmentActivity,
                                    private val mList: ArrayList<Fragment>,
                                    private val mTitle: Array<String>) :  FragmentStateAdapter(fragment){

    /**
     * Kept as a property for inflating tab headers, since the constructor parameter itself is not
     * stored.
     */
    private val fragmentActivity: FragmentActivity = fragment

    /**
     * Counts titles, not fragments, so mList must hold at least mTitle.size entries or
     * createFragment fails at the higher positions.
     */
    override fun getItemCount(): Int = mTitle.size

    override fun createFragment(position: Int): Fragment {
        Logger.log("createFragment position$position")
        // Hands back the stored instance rather than creating a new fragment.
        return mList[position]
    }

    // Builds a tab header showing the title and a message count capped at "99+"
    fun createTabView(position: Int, messageCount: Int): View {
        val tabView: View = LayoutInflater.from(fragmentActivity).inflate(R.layout.layout_workorder_tab_header, null)
        val tv_tab_title = tabView.findViewById<TextView>(R.id.tv_header)
        val tv_tab_message_count = tabView.findViewById<TextView>(R.id.tv_tab_message_count)
        tv_tab_title.text = mTitle[position]
        // Only values above 99 collapse: 100 or 250 show "99+", while 99 shows "99" and 0 shows
        // "0".
        if(messageCount > 99){
            tv_tab_message_count.text = "99+"
        }else{
            tv_tab_message_count.text = "$messageCount"
        }
        return tabView
    }
}
