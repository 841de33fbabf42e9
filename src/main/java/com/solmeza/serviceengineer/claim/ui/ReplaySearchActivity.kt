/*
 * Shows replay search records on two tabbed pages, each a ReplaySearchChirdFragment inside a
 * ViewPager2 that is linked to a TabLayout. A page-change callback keeps currentPosition and
 * currentTitle in step with the visible page, and the sort and search popups use them to pick the
 * fragment to act on. Sorting passes the chosen rule and direction to that fragment. Searching
 * copies the submitted filters into the fragment's requestData and reloads it. Tab counts arrive
 * as a ReplayUpTabEvent through EventBus and replace each tab's custom view.
 */
package com.solmeza.serviceengineer.claim.ui

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.apply.ApplySearchPopWindow
import app.apply.FilterPopup
import app.claim.PreApplyAuthBaseView
import app.util.Logger
import app.base.StatusBarUtils as StatusBarTint
import app.base.StatusBarUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.claim.bean.ReplayRequestData
import com.solmeza.serviceengineer.claim.presenter.ReplaySearchPresenter
import com.solmeza.serviceengineer.workorder.adapter.WorkOrderFragmentStateAdapter
import com.solmeza.serviceengineer.workorder.event.ReplayUpTabEvent
import org.greenrobot.eventbus.Subscribe

class ReplaySearchActivity : BaseMvpActivity<PreApplyAuthBaseView, ReplaySearchPresenter>(){

    private var filterPopup: ApplySearchPopWindow? = null

    private var sortPopup: FilterPopup? = null

    val fragments = ArrayList<Fragment>()

    /**
     * Indexed by page position on pages built from statusList, so this array needs at least as
     * many entries as statusList or onPageSelected and onConfigureTab will throw.
     */
    val titles: Array<String> by lazy {
        resources.getStringArray(R.array.daljdlfkjs)
    }

    /**
     * One child fragment is made per entry, in this order, so page 0 is "doing" and page 1 is
     * "done". OnEvent relies on the same order when it assigns processCount and finishedCount.
     */
    private val statusList = arrayListOf("doing", "done")

    /**
     * Scratch value reused across iterations of the OnEvent loop.
     */
    private var tabCount = 0

    var currentPosition = 0

    var currentTitle = ""

    /**
     * Wraps the same fragments list, so the list must be filled before the pager first asks for
     * pages.
     */
    val pagerAdapter: WorkOrderFragmentStateAdapter by lazy {
        WorkOrderFragmentStateAdapter(this, fragments, titles)
    }
    override fun createPresenter(): ReplaySearchPresenter {
        return ReplaySearchPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.replay_search_activity
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        val statusBarHeight: Int = StatusBarUtils.getStatusBarHeight(this)

        findViewById<QMUIAlphaImageButton>(R.id.replay_back).setOnClickListener {
            onBackClick()
        }
        // Pushes the top bar below the status bar, which setStatusBar makes translucent.
        findViewById<RelativeLayout>(R.id.replay_search_ll).setPadding(0,statusBarHeight,0,0)
        // These adds must happen before the adapter is set on the next step, because the lazy
        // adapter reads this list.
        for (i in statusList) {
            val activeChildFragment = ReplaySearchChirdFragment.newInstance(i)
            fragments.add(activeChildFragment)
        }
        findViewById<ViewPager2>(R.id.viewPager2).adapter = pagerAdapter

        findViewById<ViewPager2>(R.id.viewPager2).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Until a page is selected, both fields keep their start values, 0 and "".
                currentTitle = titles[position]
                currentPosition = position
            }
        })
        TabLayoutMediator(
            findViewById(R.id.tablayout),
            findViewById(R.id.viewPager2),
            object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    Logger.log("onConfigureTab$position")
                    // The first text always shows a count of 0, for example "Open(0)". OnEvent
                    // later replaces it with a custom view.
                    tab.text = buildTabTitle(titles[position], 0)
                }
            }).attach()    //关联TabLayout

        bindSortClick()
        bindSearchClick()
    }



    override fun useEventBus(): Boolean {
        return true
    }
    private fun onBackClick() {
        finish()
    }

    /**
     * The popup is built once and then reused. Its confirm listener reads currentPosition only
     * when the user confirms, so the sort goes to whichever page is visible at that moment.
     */
    private fun onSortClick() {
        if (sortPopup == null) {
            sortPopup = FilterPopup(this).apply {
                collapseTabs()
                setOnConfirmListener { selectedType, selectedRule, isAscending ->
                    val fragment = fragments[currentPosition]
                    if (fragment is ReplaySearchChirdFragment)
                        fragment.sortBy(currentTitle, selectedRule, isAscending)
                }
            }
        }
        sortPopup?.run {
            // Set on every open so the popup matches the current tab's title.
            setColumnType(currentTitle)
            toggle(findViewById<TabLayout>(R.id.tablayout))
        }
    }

    private fun onSearchClick() {
        // Captured when the user taps. The listener below is replaced on each tap, so a submit
        // filters the fragment that was current when the popup was opened.
        val fragment = fragments[currentPosition]
        Logger.log("currentPosition$currentPosition")
        if (filterPopup == null)
            filterPopup = ApplySearchPopWindow(this)
        filterPopup?.run {

            setListener(object : ApplySearchPopWindow.OnSubmitListener {
                override fun submit(
                    supportCode: String?,
                    supportType: String?,
                    supportTypeName: String?,
                    supportPeople: String?,
                    branch: String?,
                    area_code: String?,
                ) {
                    Logger.log("supportCode：$supportCode,supportType：$supportType,supportTypeName：$supportTypeName" +
                            "supportPeople：$supportPeople" +
                            "branch:$branch"+
                            "area_code:$area_code")
                    if (fragment is ReplaySearchChirdFragment) {
                        val requestData: ReplayRequestData? = fragment.requestData
                        // If requestData is null, no filter is stored, but reloadData still runs.
                        requestData?.run {
                            this.id = supportCode
                            this.applyType = supportType
                            this.facilitatorId = supportPeople
                            this.createTimeFrom = supportTypeName
                            this.branch = branch
                            this.region = area_code
                        }
                        fragment.reloadData()
                    }
                }
            })
            showPopup(findViewById<TabLayout>(R.id.tablayout))
        }
    }

    fun bindSortClick() {
        findViewById<ImageView>(R.id.replay_search_sort_iv).setOnClickListener { onSortClick() }
    }

    fun bindSearchClick() {
        findViewById<ImageView>(R.id.replay_search_search_iv).setOnClickListener { onSearchClick() }
    }

    /**
     * Example: title "Open" and count 5 give "Open(5)". The span runs from index 4 to 7, so only
     * "(5)" is drawn at 11dp. A count of 150 shows as "(99+)".
     */
    fun buildTabTitle(title: String, count: Int): SpannableString {
        val num = if (count > 99) "(99+)" else "($count)"
        val span = SpannableString("$title$num")
        Logger.log("num.length${num.length},${span.length}")
        //数量部分使用较小字号
        val absSize1 = AbsoluteSizeSpan(11, true)
        span.setSpan(
            absSize1,
            title.length,
            span.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return span
    }

    override fun setStatusBar() {
        StatusBarTint.setTranslucentViewDim(this, null)
    }

    /**
     * Runs on each posted ReplayUpTabEvent while this activity is registered with EventBus.
     */
    @Subscribe
    fun OnEvent(event:ReplayUpTabEvent) {
        // Only tabs 0 and 1 get their own counts. Any later tab reuses the last value of tabCount.
        // Each tab's old custom view is cleared before the adapter builds a new one.
        for (i in 0..titles.size-1) {
            findViewById<TabLayout>(R.id.tablayout)?.getTabAt(i)?.setCustomView(null)
            when(i){
                0->{
                    tabCount = event.processCount
                }
                1->{
                    tabCount = event.finishedCount
                }
            }
            findViewById<TabLayout>(R.id.tablayout)?.getTabAt(i)?.customView = pagerAdapter.createTabView(i,tabCount)
        }
    }
}
