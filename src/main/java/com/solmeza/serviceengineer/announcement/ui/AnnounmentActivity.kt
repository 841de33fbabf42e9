/*
 * Shows announcements in a two-page pager of AnnounceFragment instances, with branch, notice type
 * and title filters above it. Every filter action writes into announceParams of the fragment at
 * currentPosition, which a page callback keeps in step with the pager, and then calls refreshList
 * on that fragment only. The branch and type dialogs exist only after the presenter's init request
 * returns through onInitData, so their selectors do nothing until then. initView sets up the bar,
 * pager and handlers before it starts that request.
 */
package com.solmeza.serviceengineer.announcement.ui

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.base.StatusBarUtils
import com.angcyo.tablayout.delegate2.ViewPager2Delegate
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.announcement.bean.AnnounceInitBean
import com.solmeza.serviceengineer.announcement.bean.CommonDiction
import com.solmeza.serviceengineer.announcement.presenter.AnnouncementPresenter
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.home.ui.dialog.OptionSelectDialog
import com.solmeza.serviceengineer.workorder.adapter.WorkOrderFragmentStateAdapter
import kotlinx.android.synthetic.main.activity_announcement.*
import app.util.Logger
import contract.AnnouncementView
import app.util.KeyboardUtils
import app.base.StatusBarUtils as StatusBarHeight

class AnnounmentActivity : BaseMvpActivity<AnnouncementView, AnnouncementPresenter>(),
    AnnouncementView {

    /**
     * Index into fragments for the page on screen; filters change only that page, so on page 1 the
     * page-0 fragment keeps its old params.
     */
    var currentPosition = 0

    /**
     * One AnnounceFragment is made per entry in this order, so page 0 gets "all" and page 1 gets
     * "unread".
     */
    private val tabNames = arrayListOf("all", "unread")

    /**
     * Page index asked for by the launching intent; -1 means none was given.
     */
    private var announcePosition = -1

    /**
     * Clicks before onInitData has built the dialogs find them null and are ignored.
     */
    private fun bindTypeSelectors() {
        findViewById<QMUIRoundLinearLayout>(R.id.ll_select_type).setOnClickListener {
            if (noticeTypeDialog != null) {
                noticeTypeDialog?.show()
            }
        }

        findViewById<QMUIRoundLinearLayout>(R.id.ll_select_company).setOnClickListener {
            if (branchDialog != null) {
                branchDialog?.show()
            }
        }

    }

    /**
     * Filled once in setupViewPager; handlers index it by currentPosition, so its order must match
     * the pager's pages.
     */
    val fragments: ArrayList<Fragment> = ArrayList()

    /**
     * Lazy, so it is first built in setupViewPager after fragments has been filled; tab titles
     * come from the string array, not from tabNames.
     */
    val pagerAdapter: WorkOrderFragmentStateAdapter by lazy {
        val tabTitles = resources.getStringArray(R.array.announce_tab_name)
        WorkOrderFragmentStateAdapter(this, fragments, tabTitles)
    }

    private fun setupViewPager() {
        for (title in tabNames) {

            val currentFragment = AnnounceFragment.newInstance(title)
            fragments.add(currentFragment)
        }

        view_pager.adapter = pagerAdapter
        view_pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Keeps currentPosition in step with both swipes and tab taps, since every filter
            // handler reads it.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position
            }
        })
        ViewPager2Delegate.install(view_pager, tab_layout)
    }

    private fun setupTopBar() {
        iv_back.setOnClickListener { finish() }
        tv_title.setText(getString(R.string.home_announment))

        // 适配状态栏
        val statusBarHeight = StatusBarHeight.getHeight(this)
        // Top padding equal to the status bar height keeps the bar's content below the translucent
        // status bar set in setupStatusBar.
        top_bar.setPadding(0, statusBarHeight, 0, 0)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_announcement
    }

    override fun createPresenter(): AnnouncementPresenter {
        return AnnouncementPresenter()
    }

    /**
     * Both stay null until onInitData builds them from the init response.
     */
    private var branchDialog: OptionSelectDialog? = null
    private var noticeTypeDialog: OptionSelectDialog? = null

    /**
     * Returns the typed title, or an empty string when et_input_title resolves to null.
     */
    fun getSearchTitle(): String {
        return if (et_input_title == null) {
            ""
        } else {
            et_input_title.text.toString()
        }
    }

    /**
     * Each list gets an all option with an empty value at index 0, so picking it sets the filter
     * to an empty string, the same as the default in AnnounceListParams. If result.data is null,
     * no dialog is made and both selectors stay inert.
     */
    override fun onInitData(result: AnnounceInitBean) {
        result.data?.let {
            Logger.log("${it.branchList}")

            // The option is inserted into the list held by the response; a null list is passed on
            // to the dialog as is.
            it.branchList?.let { newList ->
                newList.add(0, CommonDiction(getString(R.string.all), ""))
            }

            // 创建选择弹窗
            branchDialog = OptionSelectDialog(
                this,
                getString(R.string.select_branch),
                it.branchList,
                null
            ).apply {
                setConfirmListener(object : OptionSelectDialog.ConfirmListener {
                    override fun onConfirm(
                        selectedType1: Any?,
                        selectedType2: Any?
                    ) {
                        // Only a CommonDiction choice is handled: its text is shown, its value is
                        // kept in the tag, and it becomes the branch filter of the current page
                        // before that page reloads.
                        if (selectedType1 is CommonDiction) {
                            this@AnnounmentActivity.tv_company_name.text = selectedType1.itemText
                            this@AnnounmentActivity.tv_company_name.tag = selectedType1.itemValue
                            val currentFragment = fragments[currentPosition]
                            if (currentFragment is AnnounceFragment) {
                                currentFragment.run {
                                    announceParams.branch = selectedType1.itemValue
                                    refreshList()
                                }
                            }


                        }


                    }

                })

            }

            // Same all option as for branches, with an empty value, so choosing it clears the type
            // filter.
            it.noticeTypeList?.let { newList ->
                newList.add(0, CommonDiction(getString(R.string.all), ""))
            }
            noticeTypeDialog = OptionSelectDialog(
                this,
                getString(R.string.select_annoucne_type),
                it.noticeTypeList,
                null
            ).apply {
                setConfirmListener(object : OptionSelectDialog.ConfirmListener {
                    override fun onConfirm(
                        selectedType1: Any?,
                        selectedType2: Any?
                    ) {
                        // Mirrors the branch handler, setting noticeType instead of branch on the
                        // current page only.
                        if (selectedType1 is CommonDiction) {
                            this@AnnounmentActivity.tv_type_name.text = selectedType1.itemText
                            this@AnnounmentActivity.tv_type_name.tag = selectedType1.itemValue
                            val currentFragment = fragments[currentPosition]
                            if (currentFragment is AnnounceFragment) {
                                currentFragment.run {
                                    announceParams.noticeType = selectedType1.itemValue
                                    refreshList()
                                }
                            }

                        }


                    }

                })

            }

        }
    }

    override fun loadData(intent: Bundle?) {
        super.loadData(intent)
        // The extra is read from the activity's intent, not from the Bundle passed in; for
        // example, 1 opens the unread page without animation, while a missing value leaves page 0.
        announcePosition = this.intent.getIntExtra("announce_postion", -1)
        if (announcePosition != -1) {
            // When view_pager is null, the requested page is skipped.
            view_pager?.let {
                it.setCurrentItem(announcePosition, false)
            }
        }
    }

    override fun initView(intent: Bundle?) {
        super.initView(intent)
        // setupViewPager must run before the search handlers below, which index fragments by
        // currentPosition.
        setupTopBar()
        setupViewPager()
        bindTypeSelectors()



        // Only the search action hides the keyboard and applies the title filter; other editor
        // actions fall through.
        et_input_title.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideKeyboard(v)
                val currentFragment = fragments[currentPosition]
                if (currentFragment is AnnounceFragment) {
                    currentFragment.run {
                        // An empty box sets an empty title, which clears the title filter for this
                        // page.
                        announceParams.title = getSearchTitle()
                        refreshList()
                    }

                }


            }
            // Returning false reports the action as not handled in every case.
            return@setOnEditorActionListener false
        }

        // 搜索公告
        findViewById<ImageView>(R.id.iv_announment_search).setOnClickListener {
            // The search icon repeats the keyboard search: it hides the keyboard, sets the title
            // and reloads the current page.
            KeyboardUtils.hideKeyboard(iv_announment_search)
            val currentFragment = fragments[currentPosition]
            if (currentFragment is AnnounceFragment) {
                currentFragment.run {
                    announceParams.title = getSearchTitle()
                    refreshList()
                }

            }


        }

        // Started last; its result reaches onInitData, which creates the branch and type dialogs.
        presenter?.let {
            it.loadAnnounceInit()
        }
    }

    override fun setupStatusBar() {
        // Makes the status bar translucent, which is why setupTopBar pads top_bar by its height.
        StatusBarUtils.setTranslucentViewDim(this, null)
    }
}
