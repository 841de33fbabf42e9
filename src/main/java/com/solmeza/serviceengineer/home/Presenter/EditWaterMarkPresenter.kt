/*
 * Ties EditWaterMarkModel to a View2 view through BasePresenter; createModel is the only behaviour
 * defined here.
 */
package com.solmeza.serviceengineer.home.Presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import app.mvp.View2
import com.solmeza.serviceengineer.home.model.EditWaterMarkModel

class EditWaterMarkPresenter : BasePresenter<EditWaterMarkModel, View2>() {

    override fun createModel(): EditWaterMarkModel {
        return EditWaterMarkModel()
    }


}
