/*
 * Shows one vehicle's details for the VIN passed in the intent extra "vin". initViews sets up the
 * toolbar and reads the VIN, and initData asks the presenter for that vehicle with the role
 * "FEIDIE_SERVICE". The presenter answers through showCarDetail, which copies the bean into the
 * text views.
 */
package com.solmeza.serviceengineer.finance.ui

import android.graphics.Color
import android.os.Bundle
import app.base.StatusBarUtils
import app.base.StatusBarUtils as StatusBarStyle
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.finance.bean.FinanceCarDetailBean
import com.solmeza.serviceengineer.finance.presenter.CarDetailPresenter
import contract.CarDetailView
import kotlinx.android.synthetic.main.app_finance_activity_car_detail.*
import kotlinx.android.synthetic.main.layout_common_toolbar.*

class CarDetailActivity : BaseMvpActivity<CarDetailView, CarDetailPresenter>(), CarDetailView {

    // Empty until initViews reads the extra. initData sends whatever this holds at that moment, so
    // the request carries the VIN only if initViews ran first.
    private var vin = ""

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        presenter?.loadCarDetail(vin,"FEIDIE_SERVICE")
    }

    override fun getLayoutId(): Int = R.layout.app_finance_activity_car_detail

    override fun createPresenter(): CarDetailPresenter = CarDetailPresenter()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // The top padding equals the status bar height, which keeps the toolbar content out of the
        // status bar area.
        val statusBar = StatusBarUtils.getStatusBarHeight(this)
        cl_tool_bar.setPadding(0, statusBar, 0, 0)
        tv_title.text = "车辆详情"
        iv_back.setOnClickListener { onBackClick() }
        vin = intent.getStringExtra("vin") ?: ""
    }

    private fun onBackClick() {
        finish()
    }

    override fun setupBar() {
        StatusBarStyle.setTranslucentViewDim(this, null)
    }

    // Null fields show as empty text, and the VIN shown comes from the intent, not the bean. A
    // businessType other than "types01" or "types04" leaves business_type unchanged. Any
    // onlineState other than "1", including null, shows the parked label in the second colour.
    override fun showCarDetail(data: FinanceCarDetailBean) {
        owner_name.text = data.carOwner ?: ""
        car_vin.text = vin
        vehicle_color.text = data.vehicleColour ?: ""
        phone_num.text = data.mobile ?: ""
        card_id.text = data.cardId ?: ""
        vehicle_model_en.text = data.vehicleModelEn ?: ""
        inner_vehicle_model.text = data.innerVehicleModel ?: ""
        iccid.text = data.iccid ?: ""
        if (data.businessType == "types01") {
            business_type.text = "业务类型：个人零售"
        } else if (data.businessType == "types04") {
            business_type.text = "业务类型：经销商库存融"
        }
        if (data.onlineState == "1") {
            online_state.text = "在线"
            online_state.setTextColor(Color.parseColor("#FF105BFF"))
        } else {
            online_state.text = "驻车"
            online_state.setTextColor(Color.parseColor("#ff515a6e"))
        }
        last_time.text = data.lastTime ?: ""
        location.text = data.position ?: ""
    }
}
