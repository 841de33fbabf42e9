/*
 * Shows a five-page list of channel clues with a tab indicator, and passes toolbar actions to
 * subscribers over EventBus2. A keyboard search posts a KeyHolder, the sort popup posts a
 * FlagHolder with the descending choice, and the filter popup posts a SearchHolder. The
 * presenter's dictionary load starts in initData and returns through showAllDict. Its result is
 * cached in dictData because the filter popup is built only on the first tap and may not exist
 * yet. Each popup is created once and reused on later taps.
 */
package com.solmeza.serviceengineer.mainwz.ui

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.base.StatusBarUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.home.ext.initDialog
import com.solmeza.serviceengineer.home.ext.setupTitleNavigator
import com.solmeza.serviceengineer.mainwz.bean.AllDictBean
import com.solmeza.serviceengineer.mainwz.bean.SearchBean
import com.solmeza.serviceengineer.mainwz.present.ChannelCluesPresenter
import app.channel.view.AllDictView
import app.event.bus.FlagHolder
import app.event.bus.KeyHolder
import app.event.bus.SearchHolder
import event.bus.EventBus2
import app.nav.AppUtils
import net.lucode.hackware.magicindicator.MagicIndicator
import app.apply.FilterPopup
import app.channel.search.ChannelCluesSearchPopup
import app.util.KeyboardUtils

class ChannelCluesActivity : BaseMvpActivity<AllDictView, ChannelCluesPresenter>(), AllDictView,
    View.OnClickListener {

    /**
     * Last descending choice confirmed in the sort popup; false until the user confirms one.
     */
    private var sortDesc = false
    private var columnPopup: FilterPopup? = null
    private var filterPopup: ChannelCluesSearchPopup? = null
    /**
     * Cached dictionary result, handed to the filter popup each time it is tapped open; null until
     * showAllDict runs.
     */
    private var dictData: AllDictBean? = null
    /**
     * Tab labels, matched by index to the fragments built in initView, so both lists must keep the
     * same order and length.
     */
    private val tabTitles = arrayListOf("全部", "未跟进", "跟进中", "合作", "无意向")
    private var fragments: ArrayList<Fragment> = arrayListOf()
    /**
     * Latest criteria from the filter popup, replaced on every popup callback, including callbacks
     * that post nothing.
     */
    private var searchFilter: SearchBean = SearchBean()


    /**
     * Presenter callback: caches the dictionary and updates the filter popup at once if it already
     * exists; otherwise the cache is applied on the next search-icon tap.
     */
    override fun showAllDict(data: AllDictBean) {
        dictData = data
        filterPopup?.setDictBean(data)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Starts the dictionary load, whose result the presenter delivers to showAllDict.
        mPresenter?.loadDicts()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setupClickListeners()
        // The first page gets no argument and pages two to five get "1" to "4", in the same order
        // as tabTitles.
        fragments.add(ChannelClueListFragment.newInstance())
        fragments.add(ChannelClueListFragment.newInstance("1"))
        fragments.add(ChannelClueListFragment.newInstance("2"))
        fragments.add(ChannelClueListFragment.newInstance("3"))
        fragments.add(ChannelClueListFragment.newInstance("4"))
        val viewPage2: ViewPager2 = findViewById(R.id.viewPager2)

        // initDialog wires the pages to the ViewPager2; an offscreen limit equal to the page count
        // (5) keeps every page's fragment alive while the user switches tabs.
        viewPage2.initDialog(
            this@ChannelCluesActivity.supportFragmentManager,
            this@ChannelCluesActivity.lifecycle,
            fragments
        ).offscreenPageLimit = fragments.size

        val magicIndicator: MagicIndicator = findViewById(R.id.magic_indicator)
        viewPage2.apply {
            magicIndicator.setupTitleNavigator(viewPage2, mStringList = tabTitles, action = {})
        }
        // Only the keyboard search action sends the typed text, wrapped in a KeyHolder, to
        // EventBus2 subscribers.
        findViewById<EditText>(R.id.search_channel).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 搜索按钮按下后的逻辑
                EventBus2.getDefault().post(
                    KeyHolder(
                        findViewById<EditText>(R.id.search_channel).text.toString()
                    )
                )
                KeyboardUtils.hideKeyboard(findViewById(R.id.search_channel))
                // Returning false leaves the search action unconsumed so default editor handling
                // still runs; every other action returns true and is consumed here.
                return@setOnEditorActionListener false
            }
            return@setOnEditorActionListener true
        }
    }

    override fun initStatusBar() {
        StatusBarUtils.setStatusBar(this, null)
    }

    override fun getLayoutId() = R.layout.activity_channel_clues

    override fun createPresenter() = ChannelCluesPresenter()

    /**
     * Shows the toolbar's add, sort and search icons, attaches their handlers, wires the back
     * button and sets the title.
     */
    private fun setupClickListeners() {
        // Top-right add button
        findViewById<ImageView>(R.id.iv_add).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                val args = Bundle()
                // Opens the add screen with an empty bundle.
                AppUtils.startFragmentActivityWithBundle(
                    this@ChannelCluesActivity,
                    args,
                    AddChannelClueActivity()::class.java
                )
            }
        }

        // Sort button
        findViewById<ImageView>(R.id.iv_order).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                // The popup is built on the first tap only; later taps reuse the same instance.
                if (columnPopup == null) {
                    columnPopup = FilterPopup(context).apply {
                        collapseTabs()
                        listener = (object :
                            FilterPopup.OnConfirmListener {
                            // Only isDesc is used here; columnType and column are neither stored
                            // nor posted.
                            override fun onConfirm(columnType: String, column: String, isDesc: Boolean) {
                                setSortDesc(isDesc)
                                EventBus2.getDefault().post(FlagHolder(isSortDesc()))
                            }
                        })
                    }
                }
                columnPopup?.toggle(this@ChannelCluesActivity.findViewById<ConstraintLayout>(R.id.cl_tool_bar))
            }
        }

        // Search button
        findViewById<ImageView>(R.id.iv_search).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                if (filterPopup == null) {
                    filterPopup = ChannelCluesSearchPopup(this@ChannelCluesActivity)
                        .apply {
                            // Flag 2 only records the filter; any other flag records it and also
                            // posts it as a SearchHolder, so flag 1, for example, does both.
                            setClickListener { par, flag ->
                                setSearchFilter(par)
                                if (2 != flag) {
                                    EventBus2.getDefault().post(SearchHolder(par))
                                }
                            }
                        }
                }
                filterPopup?.apply {
                    toggle(this@ChannelCluesActivity.findViewById<ConstraintLayout>(R.id.cl_tool_bar))
                    // Re-applies the cached dictionary on every tap, which covers a load that
                    // finished before the popup existed; skipped while dictData is null.
                    dictData?.let { dict ->
                        setDictBean(dict)
                    }
                }
            }
        }
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener {
            closeActivity(it)
        }
        findViewById<TextView>(R.id.tv_title).text = "渠道线索"
    }

    /**
     * Back handler; finishes the activity.
     */
    private fun closeActivity(button: View) {
        finish()
    }

    /**
     * Handles back and add by view id, with the same behaviour as the lambdas in
     * setupClickListeners.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                finish()
            }

            R.id.iv_add -> {
                val args = Bundle()
                AppUtils.startFragmentActivityWithBundle(
                    this@ChannelCluesActivity,
                    args,
                    AddChannelClueActivity()::class.java
                )
            }
        }
    }

    /**
     * Read by the sort callback right after setSortDesc, so the posted FlagHolder carries the
     * value just confirmed.
     */
    fun isSortDesc() = sortDesc

    fun setSortDesc(desc: Boolean) {
        this.sortDesc = desc
    }

    fun setSearchFilter(filter: SearchBean) {
        this.searchFilter = filter
    }
}
