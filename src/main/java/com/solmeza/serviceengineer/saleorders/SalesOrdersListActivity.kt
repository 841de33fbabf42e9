/*
 * Sales order list screen: it inflates activity_sales_orders_in_produce and creates a
 * SalesOrdersListPresenter, using Any as the view type, so no view contract is bound.
 */
package com.solmeza.serviceengineer.saleorders

import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseMvpActivity
import com.solmeza.serviceengineer.saleorders.presenter.SalesOrdersListPresenter

class SalesOrdersListActivity : BaseMvpActivity<Any, SalesOrdersListPresenter>() {


    override fun getLayoutId(): Int {
        return R.layout.activity_sales_orders_in_produce
    }

    override fun createPresenter(): SalesOrdersListPresenter? {
        return SalesOrdersListPresenter()
    }

}
