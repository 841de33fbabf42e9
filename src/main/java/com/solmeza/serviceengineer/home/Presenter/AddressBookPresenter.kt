/*
 * Loads address-book search results and the branch-company list through AddressBookModel and shows
 * them on a BranchCompanyView. Each request subscribes a ResponseObserver that first hands its
 * Disposable to the model with addDisposable. On success, the whole response bean goes to the view
 * only when its data is non-null. When getModel() returns null, no request is made.
 */
package com.solmeza.serviceengineer.home.Presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.bean.AddressBookBean
import com.solmeza.serviceengineer.home.bean.BranchCompany
import com.solmeza.serviceengineer.home.model.AddressBookModel
import briderix.BranchCompanyView
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver

class AddressBookPresenter : BasePresenter<AddressBookModel, BranchCompanyView>() {

    /**
     * AddressBookSubscriber is a nested, not inner, class, so the presenter is passed in to reach
     * its view.
     */
    fun searchAddressBook(branchId: String, name: String) {
        getModel()?.let { model ->
            model.searchAddressBook(branchId, name)
                .subscribe(AddressBookSubscriber(model, this))
        }
    }

    fun loadBranchCompany() {
        getModel()?.let { model ->
            model.loadBranchCompanies().subscribe(object : ResponseObserver<BranchCompany>() {
                override fun onSuccess(t: BranchCompany) {
                    // A response whose data is null is dropped without notice; otherwise the view
                    // gets the full bean, not just its data.
                    t.data?.let { getView()?.showBranchCompany(t) }
                }

                override fun onSubscribe(disposable: Disposable) {
                    super.onSubscribe(disposable)
                    model.addDisposable(disposable)
                }
            })
        }
    }


    class AddressBookSubscriber(
        private val model: AddressBookModel,
        private val presenter: AddressBookPresenter
    ) :
        ResponseObserver<AddressBookBean>() {
        override fun onSubscribe(disposable: Disposable) {
            super.onSubscribe(disposable)
            model.addDisposable(disposable)
        }

        override fun onSuccess(t: AddressBookBean) {
            if (t.data != null)
                presenter.getView()?.showAddressBook(t)
        }

    }

    override fun createModel(): AddressBookModel {
        return AddressBookModel()
    }
}
