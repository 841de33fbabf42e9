/*
 * Fetches one channel clue's detail and sends a status change for a clue through
 * ChannelClueDetailModel, passing results to a ChannelEditView. Each method subscribes to the
 * model's request, passes the Disposable to the model's addDisposable, and calls the view only
 * when the response data is not null. The two methods share no state.
 */
package com.solmeza.serviceengineer.mainwz.present

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.mainwz.bean.ChannelClueDetailResponse
import com.solmeza.serviceengineer.mainwz.model.ChannelClueDetailModel
import app.channel.view.ChannelEditView
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver

class ChannelClueDetailPresenter : BasePresenter<ChannelClueDetailModel, ChannelEditView>() {

    override fun createModel(): ChannelClueDetailModel = ChannelClueDetailModel()

    fun loadClueDetail(path: String, id: String) {
        // If getModel() returns null, nothing is requested and the view is never called.
        val model = getModel() ?: return
        model.getChannelClueDetail(path, id).subscribe(object : ResponseObserver<ChannelClueDetailResponse>() {
            override fun onSuccess(it: ChannelClueDetailResponse) {
                val data = it.data ?: return
                getView()?.submitChannelEdit(data)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                model.addDisposable(d)
            }
        })
    }

    fun updateClueStatus(id: String, status: String, unintendedReason: String) {
        val model = getModel() ?: return
        // id, status and unintendedReason reach the model unchanged, and any non-null data that
        // comes back is passed to showEditChannelError.
        model.updateChannelClueStatus(id, status, unintendedReason).subscribe(object : ResponseObserver<ResponseDataBean>() {
            override fun onSuccess(it: ResponseDataBean) {
                val result = it.data ?: return
                getView()?.showEditChannelError(result)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                model.addDisposable(d)
            }
        })
    }
}
