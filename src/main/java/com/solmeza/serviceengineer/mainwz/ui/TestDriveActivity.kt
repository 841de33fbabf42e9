/*
 * Hosts five list pages in a tabbed ViewPager2 and a type picker whose choice is broadcast as a
 * CountHolder on EventBus2. initView fills mTitle and the fragment list before assigning the lazy
 * adapter, which captures both. Swiping keeps selectedTitle in step with the visible page, and
 * confirming a dialog option sets selectedType and posts -1, 0 or 1.
 */
package com.solmeza.serviceengineer.mainwz.ui

import event.bus.EventBus2
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.base.StatusBarUtils
import app.channel.view.PlainView
import app.event.bus.CountHolder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.home.ui.dialog.OptionSelectDialog
import com.solmeza.serviceengineer.mainwz.adapter.TestDriveFragmentStateAdapter
import com.solmeza.serviceengineer.mainwz.present.TestDrivePresenter

class TestDriveActivity : BaseMvpActivity<Any, PlainView>(), View.OnClickListener {

    /**
     * Filled from a string-array resource in initView; reading it earlier throws, and the adapter
     * captures it.
     */
    lateinit var mTitle: Array<String>
    val fragments = ArrayList<Fragment>()
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager2? = null
    private var typeSelectDialog: OptionSelectDialog? = null
    /**
     * Starts at the first title and is replaced with mTitle[position] on every page change.
     */
    var selectedTitle = ""

    var selectedType = ""
    /**
     * These strings must match the branches in setupTypeDialog exactly; an option with no matching
     * branch updates the label but posts nothing.
     */
    private var typeOptions: ArrayList<String>? = arrayListOf("全部", "预约试驾", "深度体验")
    /**
     * Built on first access, which happens when it is assigned to the pager after fragments and
     * mTitle are filled.
     */
    val adapter: TestDriveFragmentStateAdapter by lazy {
        TestDriveFragmentStateAdapter(this, fragments, mTitle)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_schedule
    }

    override fun initInjector() {
        StatusBarUtils.setTranslucentViewDim(this, null)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val viewGroup = findViewById<TextView>(R.id.tv_title)
        viewGroup.text = "预约试驾"
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener(this)
        mTitle = resources.getStringArray(R.array.test_drive_tab)
        viewPager = findViewById<ViewPager2>(R.id.view_pager)
        tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        // Indexes 0 to 4 give five pages; onPageSelected reads mTitle by page position, so the
        // title array needs an entry for each page.
        fragments.add(TestDriveListFragment.newInstance(0))
        fragments.add(TestDriveListFragment.newInstance(1))
        fragments.add(TestDriveListFragment.newInstance(2))
        fragments.add(TestDriveListFragment.newInstance(3))
        fragments.add(TestDriveListFragment.newInstance(4))
        selectedTitle = mTitle[0]
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                selectedTitle = mTitle[position]
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }
        })
        // With five pages the farthest neighbour is four away, so a limit of 5 keeps every page
        // alive while swiping.
        viewPager?.offscreenPageLimit = 5
        viewPager?.adapter = adapter
        // Attached after the adapter is set, because the mediator creates one tab per adapter
        // item, each using the adapter's custom tab view.
        TabLayoutMediator(
            tabLayout!!,
            viewPager!!,
            object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    tab.setCustomView(adapter.createTabView(position, 0))
                }
            }).attach()

        // Builds the dialog before the label becomes clickable, so a tap can open it.
        setupTypeDialog()
        val typeSelectTv = findViewById<TextView>(R.id.type_select_tv)
        typeSelectTv.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> finish()
            R.id.type_select_tv -> typeSelectDialog?.show()
        }
    }

    fun setupTypeDialog() {
        val options = typeOptions
        // The dialog is created only once, and only while options exist.
        if (options != null && typeSelectDialog == null) {
            typeSelectDialog = OptionSelectDialog(this, "选择类型", options, null)
            typeSelectDialog?.setConfirmListener(object :OptionSelectDialog.ConfirmListener{
                // select2 is unused; for example, picking the second option shows it on the label
                // and posts CountHolder(0).
                override fun onConfirm(select1: Any?, select2: Any?) {
                    if (select1 is String){
                        findViewById<TextView>(R.id.type_select_tv)?.text = select1
                        selectedType = select1 as String
                        // Broadcast the chosen type to the list pages
                        when (selectedType) {
                            "全部" -> {
                                EventBus2.getDefault().post(CountHolder(-1))
                            }
                            "预约试驾" -> {
                                EventBus2.getDefault().post(CountHolder(0))
                            }
                            "深度体验" -> {
                                EventBus2.getDefault().post(CountHolder(1))
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Returns a TestDrivePresenter as the PlainView-typed presenter.
     */
    override fun createPresenter(): PlainView {
        return TestDrivePresenter()
    }


}
