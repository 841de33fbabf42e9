package com.solmeza.serviceengineer.home.Presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.model.CommentFragModel
import app.mvp.View2

/**
 * Presenter with only a model and a plain View2; it starts no requests.
 */
class CommentFragPresenter : BasePresenter<CommentFragModel, View2>() {

    override fun createModel(): CommentFragModel {
        return CommentFragModel()
    }
}
