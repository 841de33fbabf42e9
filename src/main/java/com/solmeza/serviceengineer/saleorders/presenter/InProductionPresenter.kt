/*
 * Binds InProductionModel to a View2 view for the in-production page and adds no members.
 */
package com.solmeza.serviceengineer.saleorders.presenter

import app.mvp.View2
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.saleorders.model.InProductionModel

class InProductionPresenter : BasePresenter<InProductionModel, View2>() {
}
