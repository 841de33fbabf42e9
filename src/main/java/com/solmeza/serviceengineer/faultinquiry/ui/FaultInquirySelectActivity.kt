/*
 * Lets the user search for vehicles and open the fault detail for one of them. loadData first asks
 * the presenter for the account's authority list. showVehicleNames turns that list into queryType,
 * and each search, refresh and load-more is skipped while queryType is empty. Results come in
 * through showVehicleList and are paged into the adapter by AppUtils.fillPagedList. Tapping a row
 * starts FaultInquiryDetailActivity with that row's frame number as "vin" and its agreement.
 */
package com.solmeza.serviceengineer.faultinquiry.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.base.StatusBarUtils
import app.base.StatusBarUtils as StatusBarCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.faultinquiry.adapter.VehicleVinAdapter
import com.solmeza.serviceengineer.faultinquiry.bean.VehicleListBean
import com.solmeza.serviceengineer.faultinquiry.presenter.FaultInquirySelectPresenter
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import app.nav.AppUtils
import app.view.VehicleListView
import app.util.KeyboardUtils
import paging.PagedResult

/**
 * 故障查询页面
 */
class FaultInquirySelectActivity :
    BaseMvpActivity<VehicleListView, FaultInquirySelectPresenter>(), VehicleListView {

    private val vehicleAdapter by lazy { VehicleVinAdapter() }
    /**
     * Empty means no permission has been granted yet; the search paths check it before calling the
     * presenter.
     */
    private var queryType = ""

    /**
     * position indexes the adapter's own data list, so the clicked row and the extras always
     * match.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val bundle = Bundle().apply {
            putString("vin", vehicleAdapter.data[position].vehicleFrameNo)
            putString("agreement", vehicleAdapter.data[position].agreement)
        }
        AppUtils.startActivityWithBundle(
            this,
            bundle,
            FaultInquiryDetailActivity().javaClass
        )
    }

    /**
     * Passes false where onRefresh and onEditorAction pass true, which tells load-more calls apart
     * from fresh queries.
     */
    private fun onLoadMore() {
        if (queryType.isNotEmpty())
            getPresenter()?.loadVehicleList(
                findViewById<EditText>(R.id.et_input).text.toString().trim(), queryType,
                false
            )
    }

    private fun onRefresh() {
        // The spinner is switched on first and switched off right away when there is no
        // permission, so it never hangs.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = true
        if (queryType.isNotEmpty())
            getPresenter()?.loadVehicleList(
                findViewById<EditText>(R.id.et_input).text.toString().trim(), queryType,
                true
            )
        else {
            findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
            AppUtils.showToast(this, "此账号没有查询权限")
        }
    }

    /**
     * Reacts only to the IME search action and always returns false, so the editor's default
     * handling still runs.
     */
    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideKeyboard(v)
            if (queryType.isNotEmpty())
                getPresenter()?.loadVehicleList(v.text.toString().trim(), queryType, true)
            else {
                AppUtils.showToast(this, "此账号没有查询权限")
            }
        }
        return false
    }

    /**
     * For example, ["SANITATION_VEHICLE", "AGRICULTURAL_EQUIPMENT"] gives "1,2", ["CAR"] gives
     * "1", ["AGRICULTURAL_EQUIPMENT"] gives "2", and an empty list shows the toast.
     */
    override fun showVehicleNames(data: List<String>) {
        //1 车辆不是，2是农机不是，车辆和农机都有的时候是1，2，都没有的时候是toast提示无权限

        queryType = when {
            ((data.contains("CAR") || data.contains("SANITATION_VEHICLE")) && data.contains("AGRICULTURAL_EQUIPMENT")) -> {
                "1,2"
            }
            ((data.contains("CAR") || data.contains("SANITATION_VEHICLE")) && !data.contains("AGRICULTURAL_EQUIPMENT")) -> {
                "1"
            }
            (!data.contains("CAR") && !data.contains("SANITATION_VEHICLE") && data.contains("AGRICULTURAL_EQUIPMENT")) -> {
                "2"
            }
            else -> {
                AppUtils.showToast(this, "此账号没有查询权限")
                // Keeps the previous value, so a permission granted by an earlier result is not
                // cleared.
                queryType
            }
        }

    }

    override fun loadData(savedInstanceState: Bundle?) {
        super.loadData(savedInstanceState)
        // Only permissions are loaded at start; no vehicle list appears until the user searches or
        // pulls to refresh.
        getPresenter()?.loadAuthorityList()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val height = StatusBarUtils.getStatusBarHeight(this)
        findViewById<ConstraintLayout>(R.id.cl_tool_bar).setPadding(0, height, 0, 0)
        findViewById<TextView>(R.id.tv_title).text = "故障查询"
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener { v: View -> onBackClick(v) }
        //Adapter
        findViewById<SwipeRecyclerView>(R.id.rv_list).run {
            layoutManager = LinearLayoutManager(this@FaultInquirySelectActivity)
            adapter = vehicleAdapter
            vehicleAdapter.setOnItemClickListener { adapter, view, position ->
                onItemClick(
                    adapter, view, position
                )
            }
            // Safe call, so load-more is simply not wired if the adapter has no load-more module.
            vehicleAdapter.loadMoreModule?.setOnLoadMoreListener { onLoadMore() }
        }
        // Pull-to-refresh reloads with the current search text through onRefresh.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener { onRefresh() }
        // 搜索框输入搜索
        findViewById<EditText>(R.id.et_input).setOnEditorActionListener { v, actionId, event ->
            onEditorAction(
                v, actionId, event
            )
        }
    }

    override fun initInjector() {
        StatusBarCompat.setTranslucentViewDim(this, null)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fault_inquiry_select
    }

    override fun showVehicleList(data: PagedResult<VehicleListBean>) {
        // Paging, the list views and the refresh state are all handed to AppUtils.fillPagedList.
        AppUtils.fillPagedList(
            data,
            vehicleAdapter,
            findViewById(R.id.rv_list),
            findViewById(R.id.swipe_refresh)
        )
    }

    private fun onBackClick(view: View) {
        finish()
    }

    override fun createPresenter(): FaultInquirySelectPresenter {
        return FaultInquirySelectPresenter()
    }
}
