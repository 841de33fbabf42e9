package com.solmeza.serviceengineer.saleorders.presenter

import app.callback.JsCallback
import app.mvp.View2
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.saleorders.model.InTransitModel

/**
 * Description : 在途
 */
class InTransitPresenter : BasePresenter<InTransitModel, View2>(),JsCallback{

}
