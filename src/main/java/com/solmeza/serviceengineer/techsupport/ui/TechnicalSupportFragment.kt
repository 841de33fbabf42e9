/*
 * Shows technical-support lists in a tabbed pager, with one child page per status key and a tab
 * title that carries that status's count. initView builds the child fragments, attaches them to
 * ViewPager2 and the TabLayout, and records the visible page in currentPosition and currentTitle.
 * The sort and search popups read those two values and push a sort order or filter fields into the
 * visible child page, which then reloads. Two event-bus handlers work from outside: a sticky
 * SelectFragmentEvent switches the page, and TechSupportChildEvent rewrites every tab title with
 * fresh counts.
 */
package com.solmeza.serviceengineer.techsupport.ui

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.apply.FilterPopup
import app.apply.SearchPopupWindow
import app.base.StatusBarUtils
import com.google.android.material.tabs.TabLayoutMediator
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpFragment
import com.solmeza.serviceengineer.basepackage.config.AppConfig
import com.solmeza.serviceengineer.home.bean.SelectFragmentEvent
import com.solmeza.serviceengineer.mainwz.ui.ControllerActivity
import com.solmeza.serviceengineer.login.bean.RoleIdentity
import com.solmeza.serviceengineer.techsupport.bean.TechSupportChildEvent
import com.solmeza.serviceengineer.techsupport.presenter.TechSuppPresenter
import com.solmeza.serviceengineer.workorder.adapter.WorkOrderFragmentStateAdapter
import kotlinx.android.synthetic.main.fragment_technical_support.*
import app.util.Logger
import event.bus.EventBus2
import org.greenrobot.eventbus.Subscribe

class TechnicalSupportFragment : BaseMvpFragment<Any, TechSuppPresenter>() {
    override fun isUseEventBus(): Boolean {
        return true
    }

    override fun createPresenter(): TechSuppPresenter {
        return TechSuppPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_technical_support
    }

    private var searchPopup: SearchPopupWindow? = null
    private var sortPopup: FilterPopup? = null
    /**
     * The last page-selection event received; initView replays its position once the pager is
     * attached, so a selection can arrive before the view exists.
     */
    private var selectEvent: SelectFragmentEvent? = null


    companion object {
        fun newInstance(): TechnicalSupportFragment {
            return TechnicalSupportFragment()
        }
    }

    override fun onLoadData() {
    }

    /**
     * Index into fragments of the visible page, updated by the page-change callback; both popups
     * use it to pick the child page they act on.
     */
    var currentPosition = 0
    override fun initView() {
        super.initView()
        // 适配状态栏，顶部留出状态栏高度的内边距
        tech_support_ll.setPadding(0, StatusBarUtils.getStatusBarHeight(context), 0, 0)

        // Identities are compared case-sensitively (ignoreCase is false); SOLMEZA hides the add
        // button, FACILITATOR and ENGINEER show it, and any other identity leaves the layout's
        // default.
        if (AppConfig.currentIdentity().equals(RoleIdentity.SOLMEZA.name, false)) {
            iv_add_tech_support?.let {
                it.visibility = View.INVISIBLE
            }


        } else if (AppConfig.currentIdentity().equals(RoleIdentity.FACILITATOR.name, false)) {
            iv_add_tech_support?.let {
                it.visibility = View.VISIBLE
                it.setOnClickListener {
                    AddTechSupportActivity.start(0, null, null, null, activity!!)
                }
            }
        } else if (AppConfig.currentIdentity().equals(RoleIdentity.ENGINEER.name, false)) {
            iv_add_tech_support?.let {
                it.visibility = View.VISIBLE
                it.setOnClickListener {
                    AddTechSupportActivity.start(0, null, null, null, activity!!)
                }
            }
        }




        // The sort popup and its confirm listener are created only on the first click, but the
        // listener reads currentPosition at confirm time, so it always sorts the page visible
        // then.
        workorder_sort_iv.setOnClickListener {
            if (sortPopup == null) {
                sortPopup = FilterPopup(context!!)
                sortPopup?.collapseTabs()
                sortPopup?.setOnConfirmListener(object :
                    FilterPopup.OnConfirmListener {

                    override fun onConfirm(
                        columnType: String,
                        column: String,
                        asc: Boolean
                    ) {
                        val tapFragment = fragments[currentPosition]
                        if (tapFragment is TechSupportChildFragment) {
                            tapFragment.sortBy(
                                currentTitle,
                                column, asc
                            )
                        }
                    }
                })
            }


            sortPopup?.let {
                // The column type is refreshed from the current tab on every click, before the
                // popup opens.
                it.setColumnType(currentTitle)
                it.toggle(tablayout)
            }

        }
        // The target page is captured when the popup opens, and the listener is replaced on every
        // click, so a search applies to the page that was visible at that moment.
        workorder_search_iv.setOnClickListener {
            val tapFragment = fragments[currentPosition]
            Logger.log("currentPosition" + currentPosition)
            if (searchPopup == null) {
                searchPopup = SearchPopupWindow(context!!)
            }
            searchPopup?.also {
                it.setListener(object : SearchPopupWindow.OnSearchListener {
                    override fun onSearch(
                        supportCode: String?, supportType: String?,
                        supportTypeName: String?,
                        supportPeople: String?,
                        region: String?,
                        techLabel: String?
                    ) {

                        Logger.log(
                            "supportCode：" + supportCode + ",supportType：" + supportType
                                    + ",supportTypeName：" + supportTypeName + "supportPeople：" + supportPeople
                        )
                        if (tapFragment is TechSupportChildFragment) {
                            // If parms is null no filter fields are copied, but the page still
                            // reloads.
                            tapFragment.parms?.apply {
                               id = supportCode
                               this.supportType =supportType
                                this.supportTypeName =supportTypeName
                                serviceHandler = supportPeople
                                this.region =region
                                this.techLabel =techLabel
                            }
                            tapFragment.reloadData()
                        }


                    }

                })
            }


            searchPopup?.also {
                it.toggle(tablayout)
            }
        }

        // One child per status key, in this order; it must match the order of the titles array and
        // the count indices in onReceiveTabNumEvent.
        statusKeys.forEach {
            val child = TechSupportChildFragment.newInstance(it)
            fragments.add(child)
        }

        // First access builds the lazy adapter from fragments, so fragments must be filled before
        // this line.
        viewPager2.adapter = pagerAdapter
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentTitle = titles[position]
                currentPosition = position
            }
        })


        // Each tab starts with a zero count until a TechSupportChildEvent supplies real counts.
        TabLayoutMediator(tablayout!!, viewPager2!!) { tab, position ->
            Logger.log("onConfigureTab" + position)
            val title = titles[position]
            tab.text = buildTabTitle(title, 0)

        }.attach()

        selectEvent?.run {
            selectPage(position)
        }
    }

    /**
     * Appends a count in parentheses, capped at "(99+)", and sets the count part alone to 11dp.
     * For example ("Doing", 5) gives "Doing(5)", and ("Doing", 150) gives "Doing(99+)", with the
     * span running from index 5 to the end.
     */
    fun buildTabTitle(string: String, num: Int): SpannableString {
        val numStr: String
        numStr = if (num > 99) {
            "(99+)"
        } else {
            "($num)"
        }
        val ssb = SpannableString("$string$numStr")
        Logger.log("num.length" + numStr.length + "," + ssb.length)
        ssb.setSpan(
            AbsoluteSizeSpan(11, true),
            string.length,
            ssb.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return ssb
    }

    val titles by lazy {
        resources.getStringArray(R.array.techSupport)
    }
    val fragments = ArrayList<Fragment>()
    private val statusKeys = arrayListOf("all", "doing", "confirming", "done")
    /**
     * Title of the visible tab. onViewCreated sets it to the "all" string and page changes update
     * it; the sort popup uses it as its column type.
     */
    var currentTitle: String = ""
    val pagerAdapter by lazy {
        WorkOrderFragmentStateAdapter(
            activity!!,
            fragments,
            titles
        )
    }

    override fun onViewCreated(view: View, s: Bundle?) {
        super.onViewCreated(view, s)
        currentTitle = getString(R.string.all)
    }


    @Subscribe(sticky = true)
    fun onReceiveSelecEvent(select: SelectFragmentEvent) {
        // Acts only on switch type 2 and only inside ControllerActivity; other events are ignored
        // and stay sticky.
        if (select.switchFragmentType == 2 && activity is ControllerActivity) {
            // The status is for the page the shortcut opens (not the shell's tab); later opens show 全部.
            EventBus2.getDefault().eventBus.removeStickyEvent(select)
            selectEvent = select
            Logger.logTag(
                "TAG",
                "onSelectEventonSelectEventonSelectEvent" + select.position
            )
            selectPage(select.position)
        }
    }

    /**
     * Safe-call because the pager is null before the view is created; selectEvent covers that
     * case. The change happens without animation.
     */
    fun selectPage(page: Int) {
        viewPager2?.setCurrentItem(page, false)
    }

    @Subscribe
    fun onReceiveTabNumEvent(event: TechSupportChildEvent) {
        var num = 0
        // Tab i takes count i: 0 total, 1 processing, 2 confirming, 3 completed. Any further tab
        // keeps the previous count. For example, a totalCount of 120 makes tab 0 "All(99+)". The
        // custom view is cleared so the plain text shows.
        for (i in 0 until titles.size) {
            val tab = tablayout?.getTabAt(i)
            tab?.customView = null
            when (i) {
                0 -> num = event.totalCount
                1 -> num = event.processingCount
                2 -> num = event.confirmingCount
                3 -> num = event.completedCount
            }
            tab?.text = buildTabTitle(titles[i], num)
        }
    }

}
