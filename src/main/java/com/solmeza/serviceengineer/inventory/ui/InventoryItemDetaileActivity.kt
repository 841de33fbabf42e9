/*
 * Shows the details of one inventory item passed in by the list screen. initData reads the
 * InventoryBean extra and writes each field into its TextView after a fixed label. initView pads
 * the toolbar, sets the title and back button, and attaches the lazily built adapter to the
 * RecyclerView. The status bar is made translucent, and the back arrow simply closes the activity.
 */
package com.solmeza.serviceengineer.inventory.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.StatusBarUtils
import app.base.StatusBarUtils as StatusBarUtil
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.inventory.adapter.InventoryDetaileAdapter
import com.solmeza.serviceengineer.inventory.bean.InventoryBean
import com.solmeza.serviceengineer.inventory.presenter.InventoryDetailePresenter
import contract.InventoryDetaileView as InventoryItemDetaileView

class InventoryItemDetaileActivity : BaseMvpActivity<InventoryItemDetaileView, InventoryDetailePresenter>() {
    override fun getLayoutId() = R.layout.activity_inventory_item_detaile
    override fun createPresenter(): InventoryDetailePresenter {
        return InventoryDetailePresenter()
    }

    val adapter by lazy { InventoryDetaileAdapter() }


    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The extra is cast as nullable, so when it is absent the let block is skipped and the
        // text views keep their layout values.
        val inventoryDataItem = intent.getSerializableExtra("inventoryDataItem") as InventoryBean?
        inventoryDataItem?.let {
            findViewById<TextView>(R.id.innentory_companry)?.text = "分公司："+it.companyName
            findViewById<TextView>(R.id.part_id)?.text = "配件编码："+it.partsId
            findViewById<TextView>(R.id.part_name)?.text = "配件名称："+it.partsName
            findViewById<TextView>(R.id.part_code)?.text = "配件图号："+it.partsDrawingNo
            // Each value is joined to its label by string concatenation, so a null field shows as
            // the text "null" after the label.
            findViewById<TextView>(R.id.part_num)?.text = "库存数量："+it.qty
            findViewById<TextView>(R.id.part_num_load)?.text = "在途数量："+it.qtyIng
            findViewById<TextView>(R.id.part_num_lock)?.text = "锁定数量："+it.lockQty
            findViewById<TextView>(R.id.part_num_use)?.text = "可用库存：" +it.availableQty
            findViewById<TextView>(R.id.part_num_unit)?.text = "单价："+it.basePrice
            findViewById<TextView>(R.id.part_num_price)?.text = "金额："+it.amt
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Because setStatusBar makes the status bar translucent, the toolbar gets top padding
        // equal to the status bar's height to keep the title and back button below it.
        val statusHeight: Int = StatusBarUtil.getStatusBarHeight(this@InventoryItemDetaileActivity)
        findViewById<ConstraintLayout>(R.id.cl_tool_bar).setPadding(0, statusHeight, 0, 0)
        initTitleBar()
        initRecyclerView()
    }

    fun initRecyclerView() {
        // The lookup is null-safe, so a layout without inventory_recyclerview skips this setup
        // instead of throwing.
        findViewById<RecyclerView>(R.id.inventory_recyclerview)?.apply {
            layoutManager = LinearLayoutManager(this@InventoryItemDetaileActivity)
            adapter = this@InventoryItemDetaileActivity.adapter
        }

    }

    override fun setStatusBar() {
        StatusBarUtils.setTranslucent(this, null)
    }


    fun initTitleBar() {
        findViewById<TextView>(R.id.tv_title).text = resources.getString(R.string.inventory_details_tv)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackClick(it)
        }
    }

    private  fun onBackClick(v: View) {
        finish()
    }
}
