package com.solmeza.serviceengineer.home.Presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.model.CommentFragModel

/**
 * Presenter with only a model and no typed view; it starts no requests.
 */
class CommentFragPresenter : BasePresenter<CommentFragModel, Any>() {

    override fun createModel(): CommentFragModel {
        return CommentFragModel()
    }
}
