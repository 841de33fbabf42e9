package com.solmeza.serviceengineer.saleorders.presenter

import app.mvp.View2
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.saleorders.model.WillProduceModel

/**
 * Description : 待生产
 */
class WillProducePresenter : BasePresenter<WillProduceModel, View2>()
