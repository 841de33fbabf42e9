package com.solmeza.serviceengineer.saleorders.presenter

import app.mvp.View2
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.saleorders.model.SalesOrdersListModel

/**
 * Description : 销售订单
 */
class SalesOrdersListPresenter : BasePresenter<SalesOrdersListModel, View2>(){

}
