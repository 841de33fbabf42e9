package com.solmeza.serviceengineer.saleorders.presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.saleorders.model.SalesOrdersListModel

/**
 * Description : 销售订单
 */
class SalesOrdersListPresenter : BasePresenter<SalesOrdersListModel, Any>(){

}
