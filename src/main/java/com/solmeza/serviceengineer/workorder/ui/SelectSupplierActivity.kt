/*
 * Lets the user pick a supplier from a searchable, paged list narrowed by the branch, fault
 * principal code and VIN passed in the launching intent. All loads share the lazily built params:
 * initView fills in the intent fields, a search adds the supplier number and name, and the
 * presenter answers through showSupplier. Tapping a row returns it under "supplier" with RESULT_OK
 * and closes the screen.
 */
package com.solmeza.serviceengineer.workorder.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.StatusBarUtils
import app.workorder.SupplierView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.workorder.adapter.SupplierAdapter
import com.solmeza.serviceengineer.workorder.bean.SupplierBean
import com.solmeza.serviceengineer.workorder.bean.SupplierParma
import com.solmeza.serviceengineer.workorder.presenter.SelectSupplierPresenter

class SelectSupplierActivity : BaseMvpActivity<SupplierView, SelectSupplierPresenter>(), SupplierView{
    /**
     * The adapter is created on first use in initView. Its load-more listener passes true, so the
     * next page is appended to the rows already shown.
     */
    val adapter by lazy {
        SupplierAdapter().apply {
            setOnItemChildClickListener { adapter, view, position ->
                val item = getItem(position)
                var intent = Intent()
                intent.putExtra("supplier", item)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            loadMoreModule.setOnLoadMoreListener {
                presenter?.loadSuppliers(params, true)
            }
        }
    }

    override fun injectDependencies() {
        StatusBarUtils.setTranslucentViewDim(this, null)
    }

    override fun createPresenter(): SelectSupplierPresenter {
        return SelectSupplierPresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        presenter?.loadSuppliers(params, false)
    }

    override fun getLayoutId() = R.layout.activity_select_supplier

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<ConstraintLayout>(R.id.cl_tool_bar).setPadding(0,
            StatusBarUtils.getStatusBarHeight(this),0,0)
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener{
            onBackClick(it)
        }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.supplier)
        // These three extras are never changed after this point. Any missing one is left null.
        params.company = getIntent().getStringExtra("branch")
        params.partsNo = getIntent().getStringExtra("faultPrincipalCode")
        params.vin = getIntent().getStringExtra("vin")

        findViewById<RecyclerView>(R.id.recy_view) .apply {
            layoutManager = LinearLayoutManager(this@SelectSupplierActivity)
            adapter = this@SelectSupplierActivity.adapter
        }
        findViewById<QMUIRoundButton>(R.id.btn_search).setOnClickListener{
            onSearchClick(it)
        }
    }

    private fun onSearchClick(view: View) {
        // Both terms are trimmed, so whitespace-only input becomes an empty string. A search
        // always restarts from the first page.
        params.supplierNo = findViewById<EditText>(R.id.et_supplier_code).text.toString().trim()
        params.supplierName = findViewById<EditText>(R.id.et_supplier_name).text.toString().trim()
        presenter?.loadSuppliers(params, false)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    override fun showSupplier(parms: SupplierBean, loadMore: Boolean) {
        val data = parms.data
        if (data != null) {
            // Load-more results are appended. Otherwise the rows are replaced and the list scrolls
            // to the top, and null data is ignored.
            if (loadMore) {
                adapter.appendData(data)
            } else {
                adapter.replaceData(data)
                findViewById<RecyclerView>(R.id.recy_view).scrollToPosition(0)
            }
        }
    }

    /**
     * Both constructor values start null. The fields persist across pages until the next search
     * overwrites the supplier terms.
     */
    val params by lazy {
        SupplierParma(null, null)
    }

    override fun setRefreshing2(refreshing: Boolean) {
        // The retry action passed to the adapter reloads the first page with the current filters.
        adapter.showErrorView(refreshing) {
            onRetryClick(it)
        }
    }

    private fun onRetryClick(view: View) {
        presenter?.loadSuppliers(params, false)
    }
}
