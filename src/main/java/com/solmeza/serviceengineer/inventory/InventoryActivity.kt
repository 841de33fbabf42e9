/*
 * Inventory screen with two tabs, a ViewPager2 linked to a TabLayout, holding an
 * InventoryInnerFragment for "new" and a PubInventoryFragement for "all". A page-change callback
 * records the selected index and title. The header icons read that state. Search opens one of two
 * popups depending on the page. Sort opens a FilterPopup whose confirm sends the chosen order to
 * the fragment on the current page.
 */
package com.solmeza.serviceengineer.inventory

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.inventory.presenter.InventoryPresenter
import com.solmeza.serviceengineer.inventory.ui.InventoryInnerFragment
import com.solmeza.serviceengineer.inventory.ui.PubInventoryFragement
import com.solmeza.serviceengineer.workorder.adapter.WorkOrderFragmentStateAdapter
import contract.InventoryView
import app.apply.FilterPopup
import app.util.Logger
import app.inventory.search.SearchPopUpWindow
import app.inventory.search.SearchPopUpWindow2
import app.base.StatusBarUtils as StatusBarCompat
import app.base.StatusBarUtils

class InventoryActivity : BaseMvpActivity<InventoryView, InventoryPresenter>() {
    private val fragments = ArrayList<Fragment>()

    // tab titles
    @get:JvmName("mTitleValue")
    private val mTitle:Array<String> by lazy { resources.getStringArray(R.array.inventory_tab_titles)  }

    private val tabKeys = arrayListOf("new", "all")
    /**
     * The JvmName annotations rename the generated getters of these delegated properties, so they
     * do not clash with the explicit getFilterPopup, getSortPopup, getPagerAdapter and getMTitle
     * functions below.
     */
    @get:JvmName("filterPopupValue")
    private val filterPopup by lazy { SearchPopUpWindow2(this) }
    @get:JvmName("sortPopupValue")
    private val sortPopup by lazy { SearchPopUpWindow(this) }

    /**
     * Both are written only by the page-change callback and are read when the header icons are
     * tapped.
     */
    private var currentTitle = ""
    private var currentPosition = 0

    @get:JvmName("pagerAdapterValue")
    private val pagerAdapter: WorkOrderFragmentStateAdapter by lazy {
        WorkOrderFragmentStateAdapter(this, getFragments(), getMTitle())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_inventory
    }

    override fun initStatusBar() {
        StatusBarCompat.setTranslucent(this, null)
    }

    override fun createPresenter(): InventoryPresenter {
        return InventoryPresenter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<QMUIAlphaImageButton>(R.id.iv_back)?.setOnClickListener(::onBackClick)

        findViewById<RelativeLayout>(R.id.inventory_title_ll).also {
            // The status bar is made translucent in initStatusBar, so the title bar is padded down
            // by the status bar height.
            it.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0)
        }
        // Index order matters: position 0 must be the InventoryInnerFragment, matching the title
        // array order and the position checks below.
        fragments.add(InventoryInnerFragment.newInstance("new"))
        fragments.add(PubInventoryFragement.newInstance("all"))

        findViewById<ViewPager2>(R.id.viewPager2).also {
            it.adapter = pagerAdapter
            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Titles are indexed by page position, so the title array needs at least two
                    // entries.
                    setCurrentTitle(getMTitle()[position])
                    setCurrentPosition(position)
                }
            })
        }

        // The mediator builds one tab per adapter item and names each tab from the title at the
        // same position.
        TabLayoutMediator(
            findViewById<TabLayout>(R.id.tablayout),
            findViewById<ViewPager2>(R.id.viewPager2),
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                Logger.debug("onConfigureTab$position")
                tab.text = getMTitle()[position]
            }).attach()
        bindHeaderClicks()
    }

    fun bindHeaderClicks() {
        findViewById<ImageView?>(R.id.workorder_sort_iv)?.setOnClickListener(::onSortClick)
        findViewById<ImageView?>(R.id.workorder_search_iv)?.setOnClickListener(::onSearchClick)
    }

    private fun onSearchClick(view: View) {
        // The first tab uses SearchPopUpWindow. Any other tab uses SearchPopUpWindow2, after
        // setting its columnType to the current tab title.
        if (currentPosition == 0) {
            getSortPopup().showAsDropDown(findViewById<TabLayout>(R.id.tablayout))
        } else {
            getFilterPopup().columnType = currentTitle
            getFilterPopup().showAsDropDown(findViewById<TabLayout>(R.id.tablayout))
        }

    }

    /**
     * Created on the first sort tap and reused for later taps.
     */
    private var columnSelector: FilterPopup? = null

    private fun onSortClick(view: View) {
        if (columnSelector == null) {
            columnSelector = FilterPopup(this).also {
                it.collapseTabs()
                it.listener = object : FilterPopup.OnConfirmListener {
                    override fun onConfirm(columnType: String, column: String, order: Boolean) {
                        // The fragment is looked up when the user confirms, not when the popup was
                        // built, so the order applies to whichever tab is showing then.
                        val currentFragment = getFragments()[getCurrentPosition()]
                        if (currentFragment is InventoryInnerFragment) {
                            // Each fragment type gets its own fixed update-time column name,
                            // together with the current title and the chosen order.
                            currentFragment.updateOrder(getCurrentTitle(), "a.update_time", order)
                        } else if (currentFragment is PubInventoryFragement) {
                            currentFragment.sortBy(getCurrentTitle(), "spo.update_time", order)
                        }
                    }
                }
            }
        }

        columnSelector?.also {
            // The column type is refreshed on every tap, so a reused popup follows tab changes
            // made since it was built.
            it.setColumnType(currentTitle)
            it.toggle(findViewById<TabLayout>(R.id.tablayout))
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    fun getCurrentTitle(): String {
        return currentTitle
    }

    fun getPagerAdapter(): WorkOrderFragmentStateAdapter {
        return pagerAdapter
    }

    fun getFragments(): ArrayList<Fragment> {
        return fragments
    }

    fun getSortPopup(): SearchPopUpWindow {
        return sortPopup
    }

    fun getFilterPopup(): SearchPopUpWindow2 {
        return filterPopup
    }

    fun getMTitle(): Array<String> {
        return mTitle
    }

    fun getCurrentPosition(): Int {
        return currentPosition
    }

    fun setCurrentPosition(s: Int) {
        currentPosition = s
    }

    fun setCurrentTitle(m: String) {
        currentTitle = m
    }


}
