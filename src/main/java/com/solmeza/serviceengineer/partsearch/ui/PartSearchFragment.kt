/*
 * Hosts the part search screen, made of a toolbar and a tab strip over a ViewPager2 with two
 * pages: a drawing-number fragment and a replacement-part fragment. initView sets up the toolbar
 * first. It then builds the page list and adapter and attaches a TabLayoutMediator that names each
 * tab from a string array. The titles array and the fragments list must stay index-aligned,
 * because the adapter and the mediator both read titles by page position.
 */
package com.solmeza.serviceengineer.partsearch.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.base.StatusBarUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpFragment
import com.solmeza.serviceengineer.partsearch.presenter.PartSearchPresenter
import com.solmeza.serviceengineer.workorder.adapter.WorkOrderFragmentStateAdapter
import kotlinx.android.synthetic.main.part_search_fragment.*
import kotlinx.android.synthetic.main.layout_common_toolbar.*

class PartSearchFragment : BaseMvpFragment<Any, PartSearchPresenter>(), View.OnClickListener {

    // Loaded lazily because resources can only be read once the fragment is attached. It needs at
    // least as many entries as there are pages.
    val titles by lazy {
        resources.getStringArray(R.array.part_search_title)
    }

    private val fragments = ArrayList<Fragment>()

    override fun onLazyLoad() {

    }

    companion object Factory {
        fun newInstance():PartSearchFragment = PartSearchFragment()
    }

    override fun onClick(v: View?) {

    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        initToolbar()
        initTabs()
    }

    private fun initTabs() {
        // Cleared first so that a repeated initView, such as after the view is recreated, does not
        // add duplicate pages.
        fragments.clear()
        fragments.add(PartDrawNumFragment.createFragment())
        fragments.add(ReplacePartFragment.createFragment())
        view_pager.adapter = WorkOrderFragmentStateAdapter(activity!!, fragments, titles)
        //tab页面切换
        view_pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

            }
        })
        TabLayoutMediator(
            tablayout!!,
            view_pager!!,
            TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
                tab.text = titles[position]
            }).attach()
    }

    private fun initToolbar() {
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(activity)
        iv_back.visibility = View.INVISIBLE
        // Top padding equal to the status bar height keeps the toolbar content below the status
        // bar.
        toolbar.setPadding(0, statusBarHeight, 0, 0)
        tv_title.text = getString(R.string.part_search)
    }

    override fun createPresenter(): PartSearchPresenter? {
        return PartSearchPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.part_search_fragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
