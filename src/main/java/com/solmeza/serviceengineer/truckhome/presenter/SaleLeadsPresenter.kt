/*
 * Presenter for the sale-leads screen. It loads the filter choices (dictionary entries, industry
 * brands and source categories) and the per-status counts for the current filter set, each through
 * an RxJava stream from the model. Every onSuccess hands the payload to a show… callback on
 * SaleLeadsView. The dictionary and source-category loads pass their Disposable to addDisposable
 * in onSubscribe, while the brand and status-count loads do not. The methods share no state, so
 * they can be called in any order.
 */
package com.solmeza.serviceengineer.truckhome.presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.mainwz.bean.AllDictBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.SourceCategorieResponse
import com.solmeza.serviceengineer.truckhome.bean.IndustryBrandBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeStatusNumBeanResponse
import com.solmeza.serviceengineer.truckhome.model.SaleLeadsModel
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import contract.SaleLeadsView

class SaleLeadsPresenter : BasePresenter<SaleLeadsModel, SaleLeadsView>() {
    override fun createModel(): SaleLeadsModel {
        return SaleLeadsModel()
    }

    /**
     * 全量查询字典数据
     */
    fun loadAllDict() {
        modelOf()?.apply {
            queryAllDict()
                .subscribe(object : ResponseObserver<AllDictBeanResponse>() {
                    override fun onSuccess(it: AllDictBeanResponse) {
                        // Null dictionary data is skipped, so showAllDict only ever receives a
                        // non-null value.
                        it.data?.let { viewOf()?.showAllDict(it) }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }
                })
        }
    }

    /**
     * 获取行业品牌
     */
    fun loadIndustryBrands() {
        modelOf()?.apply {
            // Without an onSubscribe override, this request's Disposable is not handed to
            // addDisposable.
            queryIndustryBrands().subscribe(object : ResponseObserver<IndustryBrandBeanResponse>() {
                override fun onSuccess(t: IndustryBrandBeanResponse) {
                    t.data?.let { viewOf()?.showIndustryBrands(it) }
                }
            })
        }
    }

    fun loadSourceCategories(
        name: String,
        fId: String,
        enable: String,
        switched: String
    ) {
        modelOf()?.apply {
            querySourceCategories(name, fId, enable, switched)
                .subscribe(object : ResponseObserver<SourceCategorieResponse>() {
                    override fun onSuccess(it: SourceCategorieResponse) {
                        // Unlike the other loads here, the data is forwarded even when it is null.
                        // The switched argument goes only to the request and is not echoed back to
                        // the view.
                        viewOf()?.showSourceCategories(it.data)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }
                })
        }
    }

    /**
     * The ten string filters and the integer i are passed to queryTruckHomeStatusNum in the same
     * order they are received.
     */
    fun loadStatusNum(
        queryCode: String,
        customerName: String,
        phone: String,
        accountName: String,
        businessUnitId: String,
        sourceCategories: String,
        sourceSubcategory: String,
        intention: String,
        level: String,
        orderDirection: String,
        i: Int
    ) {
        modelOf()?.apply {
            queryTruckHomeStatusNum(queryCode, customerName, phone, accountName, businessUnitId, sourceCategories, sourceSubcategory, intention, level, orderDirection, i)
                .subscribe(object : ResponseObserver<TruckHomeStatusNumBeanResponse>() {
                    override fun onSuccess(t: TruckHomeStatusNumBeanResponse) {
                        // Counts reach showStatusNum only when data is non-null.
                        t.data?.let { viewOf()?.showStatusNum(it) }
                    }
                })
        }
    }
}
