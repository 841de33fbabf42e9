/*
 * Requests dictionary data from ChannelClueModel's getAllDict and passes it to the AllDictView's
 * showAllDict, handing the subscription's Disposable to the model's addDisposable.
 */
package com.solmeza.serviceengineer.mainwz.present

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.mainwz.bean.AllDictBeanResponse
import com.solmeza.serviceengineer.mainwz.model.ChannelClueModel
import app.channel.view.AllDictView
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver

class ChannelCluesPresenter : BasePresenter<ChannelClueModel, AllDictView>() {

    override fun createModel(): ChannelClueModel = ChannelClueModel()

    fun loadDicts() {
        val model = getModel() ?: return
        model.getAllDict().subscribe(object : ResponseObserver<AllDictBeanResponse>() {
            override fun onSuccess(it: AllDictBeanResponse) {
                // Unlike most callbacks in these presenters, data is not null-checked, so
                // showAllDict can receive null.
                val data = it.data
                getView()?.showAllDict(data)
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                model.addDisposable(d)
            }
        })
    }
}
