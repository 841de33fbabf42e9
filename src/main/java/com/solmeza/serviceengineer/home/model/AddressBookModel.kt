/*
 * Wraps two ApiService calls, an address-book search and the branch-company list, as Observables.
 * Each call builds a fresh ApiService from the RetrofitFactory instance and applies
 * RxSchedulers.ioToMainTransformer before handing the stream to the caller.
 */
package com.solmeza.serviceengineer.home.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.home.bean.AddressBookBean
import com.solmeza.serviceengineer.home.bean.BranchCompany
import io.reactivex.Observable
import network.RetrofitFactory
import app.api.ApiService
import rxutil.RxSchedulers

class AddressBookModel : BaseModel() {
    /**
     * branchId and name are passed to getAddressBook unchanged, and no filtering happens here.
     */
    fun searchAddressBook(branchId: String, name: String): Observable<AddressBookBean> =
        RetrofitFactory.getInstence().create(ApiService::class.java).getAddressBook(branchId, name)
            .compose(RxSchedulers.ioToMainTransformer())

    fun loadBranchCompanies(): Observable<BranchCompany> =
        RetrofitFactory.getInstence().create(ApiService::class.java).getBranchCompany()
            .compose(RxSchedulers.ioToMainTransformer())
}
