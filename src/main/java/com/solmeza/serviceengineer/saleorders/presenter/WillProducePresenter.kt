package com.solmeza.serviceengineer.saleorders.presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.saleorders.model.WillProduceModel

/**
 * Description : 待生产
 */
class WillProducePresenter : BasePresenter<WillProduceModel, Any>()
