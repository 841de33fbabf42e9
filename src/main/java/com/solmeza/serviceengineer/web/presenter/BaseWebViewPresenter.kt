/*
 * Presenter used by BaseWebView: it logs its construction and supplies a new BaseWebViewModel
 * through createModel, adding no other behaviour.
 */
package com.solmeza.serviceengineer.web.presenter

import app.util.Logger as LogUtils
import app.mvp.View2
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.web.model.BaseWebViewModel

class BaseWebViewPresenter: BasePresenter<BaseWebViewModel, View2>() {

    private var tag = "BaseWebViewPresenter"

    init {
        LogUtils.log("BaseWebViewPresenter","BaseWebViewPresenter init")
    }

    override fun createModel(): BaseWebViewModel {
        return BaseWebViewModel()
    }
}
