/*
 * Requests announcement init data from the model and passes the result to the view's onInitData.
 * Nothing is requested when getModel returns null, and the view is looked up again on success, so
 * a null view then receives nothing.
 */
package com.solmeza.serviceengineer.announcement.presenter

import com.solmeza.serviceengineer.announcement.bean.AnnounceInitBean
import com.solmeza.serviceengineer.announcement.model.AnnouncementModel
import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import io.reactivex.disposables.Disposable
import contract.AnnouncementView
import net.bravelin.ResponseObserver

class AnnouncementPresenter : BasePresenter<AnnouncementModel, AnnouncementView>() {
    override fun createModel(): AnnouncementModel {
        return AnnouncementModel()
    }

    fun loadAnnounceInit() {
        getModel()?.let { model ->
            model.fetchAnnounceInit().subscribe(object : ResponseObserver<AnnounceInitBean>(getView()) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Registering the Disposable with the model lets the model hold this
                    // subscription alongside its others.
                    model.addDisposable(d)
                }

                override fun onSuccess(result: AnnounceInitBean) {
                    getView()?.onInitData(result)
                }
            })
        }
    }

}
