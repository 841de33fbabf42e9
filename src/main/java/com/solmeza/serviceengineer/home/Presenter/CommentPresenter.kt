/*
 * Presenter that only creates a CommentModel for a View2 and starts no requests itself.
 */
package com.solmeza.serviceengineer.home.Presenter

import app.mvp.View2
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.model.CommentModel

class CommentPresenter : BasePresenter<CommentModel, View2>() {

    override fun createModel(): CommentModel {
        return CommentModel()
    }
}
