package com.solmeza.serviceengineer.saleorders.presenter

import app.mvp.View2
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.saleorders.model.SalesOrderDetailModel

/**
 * Description : 销售订单详情
 */
class SalesOrderDetailPresenter : BasePresenter<SalesOrderDetailModel, View2>()
