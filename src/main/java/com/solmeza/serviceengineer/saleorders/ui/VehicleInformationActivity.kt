/*
 * Vehicle information screen with four order-status tabs. initData sets the title and the back
 * button, loads the tab titles from sale_order_tab, and builds the four pages in order. It hands
 * the pages to a ViewPager2 and binds a MagicIndicator title bar to that pager, reporting each tab
 * choice to TabSelectListener.
 */
package com.solmeza.serviceengineer.saleorders.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.home.ext.initDialog as setupViewPager
import com.solmeza.serviceengineer.home.ext.setupTitleNavigator
import com.solmeza.serviceengineer.saleorders.presenter.VehicleInformationPresenter
import net.lucode.hackware.magicindicator.MagicIndicator

class VehicleInformationActivity : BaseMvpActivity<Any, VehicleInformationPresenter>(){
    /**
     * Pages in tab order; initData appends to this list, so it must run only once per instance.
     */
    private val fragments = arrayListOf<Fragment>()
    private var tabTitles: List<String> = arrayListOf()

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        findViewById<TextView>(R.id.tv_title).text = "车辆信息"
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener(::onBackClicked)
        // Titles pair with pages by index, so the array's order must match the four adds below.
        tabTitles = resources.getStringArray(R.array.sale_order_tab).toList().toMutableList()
        fragments.add(WillProduceFragment.newInstance())
        fragments.add(InProductionFragment.create())
        fragments.add(InTransitFragment.create())
        fragments.add(SignedFragment.create())
        val pager = findViewById<ViewPager2>(R.id.viewPager2)
            .setupViewPager(supportFragmentManager, lifecycle, fragments)
        // Set to fragments.size, which is 4, so the pager can keep every page alive instead of
        // recreating it.
        pager.offscreenPageLimit = fragments.size
        findViewById<MagicIndicator>(R.id.magic_indicator)
            .setupTitleNavigator(findViewById(R.id.viewPager2),
            mStringList = tabTitles.toMutableList(), indicatorColor = R.color.tab_text_color, textColor = R.color.white,
            clipColor = R.color.white, adjustMode = false, action = TabSelectListener)
    }

    /**
     * Takes a View to fit the click-listener signature for the method reference; it closes the
     * screen.
     */
    private fun onBackClicked(view: View) {
        finish()
    }




    override fun getLayoutId(): Int {
        return R.layout.activity_vehicle_information
    }

    override fun createPresenter(): VehicleInformationPresenter {
        return VehicleInformationPresenter()
    }


}
