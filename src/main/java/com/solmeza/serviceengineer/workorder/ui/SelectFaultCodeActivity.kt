/*
 * Lets the user pick one fault code for a fault principal code passed in the launching intent.
 * initData sends that code to the presenter, which answers through showFaultCode, and the adapter
 * then shows the returned entries. Tapping an entry returns it to the caller under "faultcode"
 * with RESULT_OK and closes the screen.
 */
package com.solmeza.serviceengineer.workorder.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.StatusBarUtils
import app.nav.AppUtils
import app.workorder.FaultCodeView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.workorder.adapter.FaultCodeAdapter
import com.solmeza.serviceengineer.workorder.bean.FaultCodeBean
import com.solmeza.serviceengineer.workorder.presenter.SelectFaultCodePresenter

class SelectFaultCodeActivity: BaseMvpActivity<FaultCodeView, SelectFaultCodePresenter>(), FaultCodeView {
    /**
     * The adapter is created on first use, which is the RecyclerView setup in initView. The click
     * handler reads the row at the reported position and ends the screen straight away, with that
     * row as the result.
     */
    val adapter by lazy{
        FaultCodeAdapter().apply {
            setOnItemChildClickListener { adapter, view, position ->
                val item = getItem(position)
                var intent = Intent()
                intent.putExtra("faultcode", item)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun injectDependencies() {
        StatusBarUtils.setTranslucentViewDim(this, null)
    }

    override fun createPresenter(): SelectFaultCodePresenter {
        return SelectFaultCodePresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val faultPrincipalCode = intent.getStringExtra("faultPrincipalCode")
        // A missing or empty code stops here after the toast. No request is made, so the list
        // stays empty and the user can only go back.
        if (faultPrincipalCode.isNullOrEmpty()) {
            AppUtils.showToast(this, getString(R.string.lack_fault_code))
            return
        }
        presenter?.loadFaultCodes(faultPrincipalCode)
    }

    override fun getLayoutId() = R.layout.activity_select_fault_code

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Top padding equal to the status bar height keeps the toolbar contents below the
        // translucent status bar set in injectDependencies.
        findViewById<ConstraintLayout>(R.id.cl_tool_bar).setPadding(0,
            StatusBarUtils.getStatusBarHeight(this),0,0)
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener{
            finish()
        }
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.fault_code)
        findViewById<RecyclerView>(R.id.rv_code) .apply {
            layoutManager = LinearLayoutManager(this@SelectFaultCodeActivity)
            adapter = this@SelectFaultCodeActivity.adapter
        }
    }

    override fun showFaultCode(faultPrincipalCode: FaultCodeBean) {

        // Each response replaces the whole list rather than appending to it.
        adapter.replaceData(faultPrincipalCode.data)
    }
}
