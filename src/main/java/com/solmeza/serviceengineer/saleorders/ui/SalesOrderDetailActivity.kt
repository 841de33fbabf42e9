/*
 * Sales order detail screen: it inflates activity_sales_order_detail and pairs with a
 * SalesOrderDetailPresenter.
 */
package com.solmeza.serviceengineer.saleorders.ui

import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.saleorders.presenter.SalesOrderDetailPresenter

class SalesOrderDetailActivity : BaseMvpActivity<Any, SalesOrderDetailPresenter>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_sales_order_detail
    }

    /**
     * Each call builds a new presenter instance.
     */
    override fun createPresenter(): SalesOrderDetailPresenter {
        return SalesOrderDetailPresenter()
    }


}
