/*
 * Lets the user pick a CRM customer account from a searchable list and hands the pick on over
 * EventBus2. BlePresenter.getCrmAccount is called with an empty keyword on start and refresh, or
 * with the typed keyword on search, and answers through onCrmAccount, which refills the adapter
 * and clears the pick. Tapping a row only stores selectedAccount; the select button checks it,
 * posts it and closes the screen.
 */
package com.solmeza.serviceengineer.ble.ui

import event.bus.EventBus2

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.base.StatusBarUtils

import app.base.CustomToast
import app.base.StatusBarUtils as StatusBarHelper

import contract.BleView

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.ble.adapter.CustomSearchListAdapter
import com.solmeza.serviceengineer.ble.bean.BleInitBean
import com.solmeza.serviceengineer.ble.bean.BleStateBean
import com.solmeza.serviceengineer.ble.bean.CrmAccountBean
import com.solmeza.serviceengineer.ble.bean.CrmAccountDataBean
import com.solmeza.serviceengineer.ble.presenter.BlePresenter

import java.util.LinkedHashMap

class SelectCustomActivity : BaseMvpActivity<BleView, BlePresenter>(), BleView {

    /**
     * This is null until a row is chosen and is reset on every new list, so a pick never survives
     * a new search.
     */
    private var selectedAccount: CrmAccountDataBean? = null
    private val adapterLazy = lazy { CustomSearchListAdapter() }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        getPresenter()?.getCrmAccount("")//搜索全部的数据到列表中
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        initSearchBar()
        // The !! throws at start-up if the layout lacks this view.
        findViewCached<RecyclerView>(R.id.rv_list_cus)!!.run {
            adapter = this@SelectCustomActivity.getAdapter()
            layoutManager = LinearLayoutManager(this@SelectCustomActivity)
        }
        getAdapter().run {
            setEmptyView(R.layout.replay_empty)
            // Selecting a row only records it; nothing is sent until the select button is tapped.
            setOnItemSelectListener{
                setSelectedAccount(it)//设置选中项
            }
        }

        findViewCached<SwipeRefreshLayout>(R.id.swipe_refresh)!!
            .setOnRefreshListener{ refreshAccounts(this@SelectCustomActivity) }

        findViewCached<ImageView>(R.id.search_iv)?.setOnClickListener{ onSearchClick(this@SelectCustomActivity, it) }
        findViewCached<TextView>(R.id.select_custom_tv)!!.setOnClickListener {
            onSelectClick(this@SelectCustomActivity,it)
        }
    }

    override fun onCrmAccount(data: CrmAccountBean) {
        // A new list clears the pick; the adapter's selection mark is reset only when results are
        // non-empty.
        selectedAccount = null
        if (data.data.isNotEmpty()){
            getAdapter()?.setSelectBund("")
        }
        getAdapter().setNewInstance(data.data.toMutableList())
    }

    /**
     * These BleView callbacks are empty; this screen reacts only to onCrmAccount.
     */
    override fun onBluetoothDicts(result: BleInitBean) {}

    override fun onBleState(bleStateBean: BleStateBean) {}

    override fun canUnlockBle(bleUnlockId: String) {}

    override fun getLayoutId() = R.layout.activity_ble_old_user

    override fun setStatusBar() {
        StatusBarHelper.setTranslucentViewDim(this, null)
    }

    override fun createPresenter(): BlePresenter { return BlePresenter() }



    private fun initSearchBar() {
        val statusHeight = StatusBarUtils.getStatusBarHeight(this)
        val replaySearchLayout = findViewCached<RelativeLayout>(R.id.replay_search_ll)
        // Top padding equal to the status bar height keeps the search bar below the translucent
        // status bar set in setStatusBar.
        replaySearchLayout!!.setPadding(0, statusHeight, 0, 0)

        findViewCached<QMUIAlphaImageButton>(R.id.replay_back)!!.setOnClickListener {
            onBackClick(this@SelectCustomActivity, it)
        }
    }

    private fun onBackClick(activity: Activity, view: View) {
        activity.finish()
    }

    private fun refreshAccounts(activity: Activity) {
        // The spinner stops before the request is made, so it does not wait for results. A refresh
        // always loads all accounts, whatever is typed in the search box.
        findViewCached<SwipeRefreshLayout>(R.id.swipe_refresh)!!.isRefreshing = false
        (activity as SelectCustomActivity).getPresenter()?.getCrmAccount("")
    }

    private fun onSearchClick(activity: Activity, view: View) {
        (activity as SelectCustomActivity).run { searchAccounts() }
    }
    fun searchAccounts() {
        // A missing field or empty text gives an empty keyword, which requests the full list just
        // like a refresh.
        val keyword = (findViewCached<EditText>(R.id.old_custom_ev)?.text ?: "").toString()
        this.getPresenter()?.getCrmAccount(keyword)
    }

    // 缓存视图访问方法，找不到的视图不缓存
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Lookups that return null are not cached, so a later call tries findViewById again. The cast
     * to T is unchecked, so a wrong type only fails where the caller uses the view.
     */
    fun <T : View> findViewCached(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T?
    }

    private fun onSelectClick(activity: Activity, view: View) {
        val form = activity as SelectCustomActivity
        // With no pick, a toast asks the user to choose a customer and the activity stays open.
        if(selectedAccount==null){
            CustomToast(form,"请选择客户").show()
            return
        }
        EventBus2.getInstance().post(selectedAccount)
        form.finish()
    }

    /**
     * The adapter is built on the first call and reused afterwards, so every caller shares one
     * instance.
     */
    fun getAdapter(): CustomSearchListAdapter = adapterLazy.value

    fun setSelectedAccount(value: CrmAccountDataBean) {
        selectedAccount = value
    }
}
