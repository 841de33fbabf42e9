/*
 * Shows a paged list of truck items for the status passed in the fragment arguments, with
 * pull-to-refresh and load-more. Search filters and sort settings arrive as bus events and are
 * kept in fields. Every reload passes all of them, plus the status, to the presenter's loadList;
 * the last flag is true for a first page and false for the next page. The presenter answers
 * through showTruckList, which hands the page, adapter and both views to AppUtils.fillPagedList,
 * and through showRecommend, which fills and shows the dialog. Tapping an item opens the detail
 * screen with that item's id and clue number.
 */
package com.solmeza.serviceengineer.truckhome.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import event.bus.EventBus2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpFragment
import com.solmeza.serviceengineer.truckhome.adapter.TruckListAdapter
import com.solmeza.serviceengineer.truckhome.bean.RecommendModel
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeListBean
import com.solmeza.serviceengineer.truckhome.popwindow.RecommendTimeDialog
import com.solmeza.serviceengineer.truckhome.presenter.TruckHomeListPresenter
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import contract.TruckHomeListView
import app.nav.AppUtils
import org.greenrobot.eventbus.Subscribe
import paging.PagedResult
import requests.CustomerLeadRequest
import requests.NameRequest
import requests.SortOrder

class TruckHomeListFragment :
    BaseMvpFragment<TruckHomeListView, TruckHomeListPresenter>(),
    TruckHomeListView {

    /* ---------------- Factory ---------------- */
    companion object {
        /**
         * The type is stored under the "status" key, which initView reads back.
         */
        fun newInstance(type: String): TruckHomeListFragment =
            TruckHomeListFragment().apply {
                arguments = Bundle().apply { putString("status", type) }
            }
    }

    private val adapter by lazy { TruckListAdapter() }

    /**
     * Built only when showRecommend first runs; requireActivity throws if the fragment is not
     * attached at that moment.
     */
    val recommendDialog: RecommendTimeDialog by lazy { RecommendTimeDialog(requireActivity()) }
    private var brand = ""
    private var model = ""
    private var series = ""
    private var vehicleType = ""
    private var region = ""
    private var city = ""
    private var dealer = ""
    private var source = ""
    /**
     * DESC and 1 stay the sort settings until a SortOrder event replaces them.
     */
    private var sortDirection = "DESC"
    private var sortType: Int = 1
    private var status = "0"
    override fun getLayoutId() = R.layout.fragment_typhome_list
    override fun initViews() {}
    override fun createPresenter() = TruckHomeListPresenter()

    /* ---------------- View Logic ---------------- */
    override fun initView(view: View, bundle: Bundle?) {
        super.initView(view, bundle)
        // Falls back to "0" when the fragment was created without the "status" argument.
        status = arguments?.getString("status") ?: "0"
        /* RecyclerView + Load-more */
        val rv = requireView().findViewById<SwipeRecyclerView>(R.id.rv_list)
        rv.layoutManager = LinearLayoutManager(activity)
        rv.adapter = adapter
        // Registration here is paired with the unregister call in onDestroy, so both bus handlers
        // below receive events only between those two points.
        EventBus2.getDefault().register(this)
        adapter.setOnItemClickListener { adapter, view, position ->
            openDetail(adapter, view, position)
        }
        adapter.setOnSelectItemListener { id ->
            presenter?.loadRecommendations(id)
        }
        adapter.loadMoreModule?.setOnLoadMoreListener { loadMoreList() }
        /* SwipeRefreshLayout */
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
            .setOnRefreshListener { refreshList() }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus2.getDefault().unregister(this)
    }
     /* 事件总线：搜索 */

    @Subscribe
    fun onEvent(truckHomeSearchEvent: CustomerLeadRequest) {
        // Each filter field copies the event field named on its line. loadList takes these values
        // by position, so its argument order must match this set.
        brand = truckHomeSearchEvent.customerName
        model = truckHomeSearchEvent.phone
        series = truckHomeSearchEvent.dealerName
        vehicleType = truckHomeSearchEvent.businessUnitId
        region = truckHomeSearchEvent.sourceCategories
        city = truckHomeSearchEvent.sourceSubcategory
        dealer = truckHomeSearchEvent.intention
        source = truckHomeSearchEvent.level
        presenter?.loadList(brand, model, status, series, vehicleType,region,city,dealer,source,sortDirection,sortType, true)

    }

    override fun onResume() {
        super.onResume()
        // Reloads the first page with the current filters and sort every time the fragment returns
        // to the foreground.
        presenter?.loadList(brand, model, status, series, vehicleType,region,city,dealer,source,sortDirection,sortType, true)
    }

    /* 事件总线：排序 */
    @Subscribe
    fun onEvent(saleLeadsSortEvent: SortOrder) {
        sortDirection = saleLeadsSortEvent.orderDirection
        // The sort type is taken from the event's pageSize value.
        sortType = saleLeadsSortEvent.pageSize
        presenter?.loadList(brand, model, status, series, vehicleType,region,city,dealer,source,sortDirection,sortType, true)
    }

    override fun lazyLoad() {
        super.lazyLoad()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /*展示列表*/
    override fun showTruckList(data: PagedResult<TruckHomeListBean>) {
        val rv = requireView().findViewById<SwipeRecyclerView>(R.id.rv_list)
        val refresh = requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        AppUtils.fillPagedList(data, adapter, rv, refresh)
    }

    private fun openDetail(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val bundle = Bundle().apply {
            // Indexes the fragment's own adapter data by the tapped position, not the adapter
            // passed into the click callback.
            putString("id", this@TruckHomeListFragment.adapter.data[position].id)
            putString("clueNumber", this@TruckHomeListFragment.adapter.data[position].clueNumber)
        }
        AppUtils.startFragmentActivityWithBundle(
            requireActivity(),
            bundle,
            TruckHomeDetailActivity()::class.java
        )
    }

    /*下拉刷新*/
    private fun refreshList() {
        presenter?.loadList(brand, model, status, series, vehicleType,region,city,dealer,source,sortDirection,sortType, true)
        // After asking for a fresh first page, posts NameRequest("refresh") so that other bus
        // subscribers learn a pull refresh happened.
        EventBus2.getDefault().post(NameRequest("refresh"))

    }

    /*上拉加载更多*/
    private fun loadMoreList() {
        // Passes false to ask for the next page, using the same filters and sort as the current
        // list.
        presenter?.loadList(brand, model, status, series, vehicleType,region,city,dealer,source,sortDirection,sortType, false)
    }

    override fun showRecommend(data: List<RecommendModel>) {
        recommendDialog.apply {
            // Copies the list into a new mutable list before handing it to the dialog.
            setRecommendList(data.toMutableList())
        }.show()
    }

}
