/*
 * Fetches one feedback record by id through FeedBackModel and shows it on a FeedBackDetailView.
 * The subscription's Disposable is handed to the model. A null model means no request is made, and
 * a response without data never reaches the view.
 */
package com.solmeza.serviceengineer.home.Presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.bean.FeedBackDetaileRequestBean
import com.solmeza.serviceengineer.home.model.FeedBackModel
import briderix.FeedBackDetailView
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver

class FeedBackDetailPresenter : BasePresenter<FeedBackModel, FeedBackDetailView>() {

    fun loadFeedbackDetail(feedbackId: String) {
        getModel()?.let { model ->
            model.getFeedBackDetail(feedbackId)
                .subscribe(object : ResponseObserver<FeedBackDetaileRequestBean>() {
                    override fun onSuccess(t: FeedBackDetaileRequestBean) {
                        // Only the unwrapped data goes to the view, not the whole bean.
                        t.data?.let { getView()?.showFeedBackDetail(it) }
                    }
                    override fun onSubscribe(disposable: Disposable) {
                        super.onSubscribe(disposable)
                        model.addDisposable(disposable)
                    }
                })
        }
    }

    public override fun createModel(): FeedBackModel {
        return FeedBackModel()
    }
}
