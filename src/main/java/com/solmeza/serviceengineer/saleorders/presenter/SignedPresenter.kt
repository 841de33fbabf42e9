/*
 * Binds SignedModel to a View2 view for the signed page and adds no members.
 */
package com.solmeza.serviceengineer.saleorders.presenter

import app.mvp.View2
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.saleorders.model.SignedModel

class SignedPresenter : BasePresenter<SignedModel, View2>() {
}
