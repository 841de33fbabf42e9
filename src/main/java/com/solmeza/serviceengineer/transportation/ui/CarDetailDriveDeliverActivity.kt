/*
 * Shows the vehicle list for one stowage order. initView reads the order number and display
 * options from the launching intent and configures the adapter. loadData passes the stored
 * stowageOrderNo to the presenter, which returns results through showMaterials to fill the list.
 * loadData depends on initView having stored the order number first; otherwise it sends an empty
 * string.
 */
package com.solmeza.serviceengineer.transportation.ui

import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.transportation.adapter.CarDetailDriveDeliverSelectAdapter
import com.solmeza.serviceengineer.transportation.bean.MaterialDetailBean
import com.solmeza.serviceengineer.transportation.presenter.CarDetailDriveDeliverPresenter
import app.base.StatusBarUtils as StatusBarHelper
import contract.CarDetailDriveDeliverView
import app.base.StatusBarUtils

class CarDetailDriveDeliverActivity :
    BaseMvpActivity<CarDetailDriveDeliverView, CarDetailDriveDeliverPresenter>(),
    CarDetailDriveDeliverView {
    private var isTruckType: Boolean = false
    private var isBreedingCompany: Boolean = false
    override fun getLayoutId(): Int = R.layout.dialog_car_detail_drive_deliver_select

    private val adapter: CarDetailDriveDeliverSelectAdapter by lazy { CarDetailDriveDeliverSelectAdapter() }


    private var stowageOrderNo: String = ""

    private var type: String = ""

    private var breedingCompany: String = ""

    private var orderType : String = ""

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Pads the toolbar down by the status bar height so its contents start below the status
        // bar.
        val margin = StatusBarUtils.getStatusBarHeight(this)

        findViewById<ConstraintLayout>(R.id.cl_tool_bar).setPadding(0, margin, 0, 0)

        //标题
        findViewById<TextView>(R.id.tv_title).text = "车辆明细"
        findViewById<QMUIAlphaImageButton>(R.id.iv_back).setOnClickListener { onBackClick(this) }

        // A missing extra becomes an empty string, except breedingCompany, which defaults to "NO".
        // Only an exact "YES" sets isBreedingCompany.
        stowageOrderNo = intent.getStringExtra("stowageOrderNo") ?: ""
        type = intent.getStringExtra("type") ?: ""
         orderType = intent.getStringExtra("orderType") ?: ""
        breedingCompany = intent.getStringExtra("breedingCompany") ?: "NO"
        // Only the exact string "TRUCKS" selects truck mode; a missing, lower-case or other value
        // gives false.
        isTruckType = type == "TRUCKS"
        isBreedingCompany = breedingCompany == "YES"


        val recyclerView = findViewById<RecyclerView>(R.id.car_list)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        // Truck mode and the raw orderType reach the adapter before any data arrives, so every row
        // is bound with these settings.
        adapter.setModeAndType(isTruckType, orderType)
    }
    override fun injectDependencies() {
        StatusBarHelper.setTranslucentViewDim(this,null)
    }
    override fun loadData(savedInstanceState: Bundle?) {
        super.loadData(savedInstanceState)
        getPresenter()?.loadMaterialDetail(stowageOrderNo)
    }

    override fun showMaterials(data: MutableList<MaterialDetailBean>) {
        // An empty result is ignored, so whatever the adapter already holds stays on screen rather
        // than being cleared.
        if (data.isNotEmpty()) {
            adapter.setNewInstance(data)
        }
    }

    private fun onBackClick(view: CarDetailDriveDeliverActivity) {
        view.finish()
    }

    override fun createPresenter(): CarDetailDriveDeliverPresenter = CarDetailDriveDeliverPresenter()

}
