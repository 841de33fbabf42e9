/*
 * Hosts the announcement screen: a toolbar with a back button and title, above a ViewPager2 of two
 * VehicleAnnounceFragment tabs linked to a DslTabLayout. initView sets up the toolbar first and
 * then the pager. The pager adapter is built lazily from the fragment list, so the list must be
 * filled before the adapter is first read, which setupPager does by adding the fragments before it
 * assigns the adapter.
 */
package com.solmeza.serviceengineer.announcement.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.base.StatusBarUtils
import com.angcyo.tablayout.DslTabLayout
import com.angcyo.tablayout.delegate2.ViewPager2Delegate
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.home.Presenter.CommentPresenter
import com.solmeza.serviceengineer.workorder.adapter.WorkOrderFragmentStateAdapter
import app.base.getStatusBarHeight

class VehicleAnnouncementActivity : BaseMvpActivity<Any, CommentPresenter>() {

    private var currentPage = 0

    /**
     * Each entry becomes one tab, in this order, and its value is passed to that tab's fragment as
     * the read type.
     */
    private val readTypes = arrayListOf(3, 1)

    val pagerAdapter by lazy {
        WorkOrderFragmentStateAdapter(
                this,
                fragments,
                resources.getStringArray(R.array.vehicle_announce_tab_name)
        )
    }

    val fragments = ArrayList<Fragment>()

    override fun getLayoutId(): Int {
        return R.layout.activity_vehicle_announcement
    }

    override fun createPresenter(): CommentPresenter {
        return CommentPresenter()
    }

    private fun setupToolbar() {
        this.findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener { onBackClicked(it) }
        this.findViewById<TextView>(R.id.tv_title).text = this.getString(R.string.lnternal_announcement)
        // Padding the top by the status bar height keeps the toolbar content below the status bar.
        findViewById<ConstraintLayout>(R.id.cl_tool_bar).setPadding(0, this.getStatusBarHeight(), 0, 0)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setupToolbar()
        setupPager()
    }

    fun setupPager() {
        //填充 fragment
        for (type in readTypes) {
            val fragment = VehicleAnnounceFragment.newInstance(type)
            fragments.add(fragment)
        }

        findViewById<ViewPager2>(R.id.view_pager).let {
            it.adapter = pagerAdapter
            // The selected page index is stored in currentPage each time the pager's page changes.
            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    this@VehicleAnnouncementActivity.setCurrentPage(position)
                }
            })
            // ViewPager2Delegate links the tab layout to the pager.
            ViewPager2Delegate.install(it, findViewById<DslTabLayout>(R.id.tab_layout))
        }
    }

    private fun onBackClicked(view: View) {
        this.finish()
    }


    fun setCurrentPage(position: Int) {
        currentPage = position
    }

    override fun setupStatusBar() {
        StatusBarUtils.init(this, null)
    }
}
