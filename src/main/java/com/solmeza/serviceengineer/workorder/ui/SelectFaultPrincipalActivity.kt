/*
 * Lets the user find a fault principal part in a searchable, paged list and returns it together
 * with its repair type. Two parameter objects are used: params drives the list query, and
 * repairTypeParams carries the work order details from the launching intent. The first page loads
 * in initData, a search reloads from the first page, and load-more asks for the next page. Tapping
 * a row requests that part's repair type, and the row is returned under "principal" only once
 * showRepairType receives data.
 */
package com.solmeza.serviceengineer.workorder.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.StatusBarUtils
import app.workorder.RepairTypeView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.workorder.adapter.FaultPrincipalAdapter
import com.solmeza.serviceengineer.workorder.bean.FaultPrincipalBean
import com.solmeza.serviceengineer.workorder.bean.FaultPrincipalParams
import com.solmeza.serviceengineer.workorder.bean.GetRepaireTypeParm
import com.solmeza.serviceengineer.workorder.bean.RepaireType
import com.solmeza.serviceengineer.workorder.presenter.SelectFaultPrincipalPresenter

class SelectFaultPrincipalActivity : BaseMvpActivity<RepairTypeView, SelectFaultPrincipalPresenter>(), RepairTypeView {
    /**
     * The object starts from three null constructor arguments. initView fills the work order
     * fields from the intent, and each tap sets the part code.
     */
    val repairTypeParams by lazy {
        GetRepaireTypeParm(null, null, null)
    }
    /**
     * This holds the most recently tapped row until its repair type arrives. A later tap replaces
     * it before the result is sent.
     */
    var selectedItem: FaultPrincipalBean.Data? = null
    val adapter by lazy {
        FaultPrincipalAdapter().apply {
            setOnItemChildClickListener { _, _, position ->
                val item = getItem(position)
                repairTypeParams.faultPrincipalCode = item.partsNo
                selectedItem = item
                presenter?.loadFaultPrincipalTypes(repairTypeParams)
            }
            // Passing true makes showFaultPrincipal append the page instead of replacing the list.
            loadMoreModule.setOnLoadMoreListener {
                presenter?.loadFaultPrincipals(params, true)
            }
        }
    }

    override fun injectDependencies() {
        StatusBarUtils.setTranslucentViewDim(this, null)
    }

    override fun createPresenter(): SelectFaultPrincipalPresenter {
        return SelectFaultPrincipalPresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        presenter?.loadFaultPrincipals(params, false)
    }

    override fun getLayoutId() = R.layout.activity_fault_principal

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<ConstraintLayout>(R.id.cl_tool_bar).setPadding(0,
            StatusBarUtils.getStatusBarHeight(this),0,0)
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener{
           finish()
        }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.fault_principal)
        // Any missing extra leaves the matching field null, because getStringExtra returns null
        // for absent keys.
        val intent = getIntent()
        repairTypeParams.apply {
            this.maintainType = intent.getStringExtra("maintainType")
            this.actualMileage = intent.getStringExtra("mileage")
            this.actualWorkHours = intent.getStringExtra("carWorkTime")
            this.ticketId = intent.getStringExtra("ticketId")
            this.vin = intent.getStringExtra("vin")
            this.sellDate = intent.getStringExtra("sellDate")
        }
        params.company = intent.getStringExtra("branch")
        findViewById<RecyclerView>(R.id.recy_view) .apply {
            layoutManager = LinearLayoutManager(this@SelectFaultPrincipalActivity)
            adapter = this@SelectFaultPrincipalActivity.adapter
        }
        findViewById<QMUIRoundButton>(R.id.btn_search).setOnClickListener{
            onSearchClick(it)
        }
    }

    private fun onSearchClick(view: View) {
        // The three fields are read untrimmed, empty ones included. They overwrite the previous
        // terms, and later load-more requests keep using them.
        params.partsNo = findViewById<EditText>(R.id.et_fault_code).text.toString()
        params.partsName = findViewById<EditText>(R.id.et_fault_name).text.toString()
        params.partsDrawingNo = findViewById<EditText>(R.id.et_fault_draw_no).text.toString()
        presenter?.loadFaultPrincipals(params, false)
    }

    override fun showRepairType(type: RepaireType) {
        val data = type.data
        // With null data nothing is returned and the screen stays open, so the user can tap a row
        // again.
        if (data != null) {
            selectedItem?.repairType = data.repairType
            selectedItem?.repairTypeName = data.repairTypeName
            selectedItem?.supplierRepairType = data.supplierRepairType
            val intent = Intent()
            intent.putExtra("principal", selectedItem)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun showFaultPrincipal(list: FaultPrincipalBean, loadMore: Boolean) {
        val data = list.data
        if (data !=null) {
            // A fresh search or retry replaces the rows and scrolls back to the top. Null data
            // leaves the list unchanged.
            if (loadMore) {
                adapter.appendData(data)
            } else {
                adapter.replaceData(data)
                findViewById<RecyclerView>(R.id.recy_view).scrollToPosition(0)
            }
        }

    }

    /**
     * The object is built lazily and shared by every load. The branch set in initView and the
     * search terms carry over from page to page.
     */
    val params by lazy {
        FaultPrincipalParams("", null, null, null)
    }

    override fun setRefreshing2(refreshing: Boolean) {
        // The retry action given to the adapter reloads the first page with the current params.
        adapter.showErrorView(refreshing){
            presenter?.loadFaultPrincipals(params, false)
        }
    }
}
