/*
 * Presenter for the new-sale-clue form. It loads the form's choice lists (source categories,
 * dealers, dictionary entries, industry brands, distributor addresses, province and city data and
 * matrix accounts) and submits the finished clue. Each method gets an RxJava stream from the model
 * and subscribes with a ResponseObserver whose onSuccess hands the payload to a matching
 * NewSaleClueView callback. Most observers also override onSubscribe to pass the subscription's
 * Disposable to addDisposable, but the industry-brand and province-city loads do not. Calls are
 * independent of one another, and results arrive in whatever order the requests complete.
 */
package com.solmeza.serviceengineer.truckhome.presenter

import com.solmeza.serviceengineer.basepackage.mvp.BasePresenter
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.mainwz.bean.AllDictBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.SourceCategorieResponse
import com.solmeza.serviceengineer.truckhome.bean.DealerBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.DistributorAddressBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.IndustryBrandBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.MatrixAccountBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.ProvinceCityBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.TruckDetailBean
import com.solmeza.serviceengineer.truckhome.model.NewSaleClueModel
import io.reactivex.disposables.Disposable
import net.bravelin.ResponseObserver
import contract.NewSaleClueView

class NewSaleCluePresenter : BasePresenter<NewSaleClueModel, NewSaleClueView>() {
    override fun createModel(): NewSaleClueModel {
        return NewSaleClueModel()
    }

    /**
     * 加载来源分类
     */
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
                        // The data is forwarded even when null, together with the caller's
                        // switched value. This lets the view tell which of several category
                        // requests produced the result.
                        viewOf()?.onSourceCategoriesLoaded(it.data, switched)
                    }

                    // super.onSubscribe runs first so the base observer's own handling still
                    // happens. The Disposable is then registered through addDisposable.
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }
                })
        }
    }

    /**
     * 提交车机
     */
    fun submitClue(data: TruckDetailBean) {
        modelOf()?.apply {
            submitClue(data)
                .subscribe(object : ResponseObserver<ResponseDataBean>() {
                    override fun onSuccess(it: ResponseDataBean) {
                        // The result text is reported only when the response carries data. A
                        // success response with null data leaves the view without any callback.
                        if (it.data != null) {
                            viewOf()?.onSubmitResult(it.result.orEmpty())
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }
                })
        }
    }

    /**
     * 根据行业品牌、行业品牌子品牌、省市区获取经销商
     */
    fun loadDealers(
        i: Int,
        brand: String,
        brandCategoryId: String,
        province: String,
        city: String,
        district: String
    ) {
        modelOf()?.apply {
            queryDealers(i, brand, brandCategoryId, province, city, district)
                .subscribe(object : ResponseObserver<DealerBeanResponse>() {
                    override fun onSuccess(it: DealerBeanResponse) {
                        // A null dealer list is dropped without a callback. An empty list still
                        // reaches the view.
                        it.data?.let { list -> viewOf()?.onDealersLoaded(list) }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }
                })
        }
    }

    /**
     * Loads the full dictionary data. A response with null data produces no view callback.
     */
    fun loadAllDict() {
        modelOf()?.apply {
            queryAllDict()
                .subscribe(object : ResponseObserver<AllDictBeanResponse>() {
                    override fun onSuccess(it: AllDictBeanResponse) {
                        it.data?.let { viewOf()?.onAllDictLoaded(it) }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }
                })
        }
    }

    /**
     * This observer does not override onSubscribe, so its Disposable is never passed to
     * addDisposable.
     */
    fun loadIndustryBrands() {
        modelOf()?.apply {
            queryIndustryBrands().subscribe(object : ResponseObserver<IndustryBrandBeanResponse>() {
                override fun onSuccess(t: IndustryBrandBeanResponse) {
                    t.data?.let { viewOf()?.onIndustryBrandsLoaded(it) }
                }
            })
        }
    }

    /**
     * The code is sent to the model unchanged, and a non-null address payload goes to
     * onDistributorAddressLoaded.
     */
    fun loadDistributorAddress(code: String) {
        modelOf()?.apply {
            queryDistributorAddress(code)
                .subscribe(object : ResponseObserver<DistributorAddressBeanResponse>() {
                    override fun onSuccess(it: DistributorAddressBeanResponse) {
                        it.data?.let { viewOf()?.onDistributorAddressLoaded(it) }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }
                })
        }
    }

    /**
     * Like the industry-brand load, this subscription is not registered through addDisposable.
     * Null data is ignored.
     */
    fun loadProvinceCities() {
        modelOf()?.apply {
            queryProvinceCities()
                .subscribe(object : ResponseObserver<ProvinceCityBeanResponse>() {
                    override fun onSuccess(it: ProvinceCityBeanResponse) {
                        it.data?.let { viewOf()?.onProvinceCitiesLoaded(it) }
                    }
                })
        }
    }

    /**
     * The type string is forwarded as given. Only non-null account data reaches the view.
     */
    fun loadMatrixAccounts(type: String) {
        modelOf()?.apply {
            queryMatrixAccounts(type)
                .subscribe(object : ResponseObserver<MatrixAccountBeanResponse>() {
                    override fun onSuccess(it: MatrixAccountBeanResponse) {
                        it.data?.let { viewOf()?.onMatrixAccountsLoaded(it) }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }
                })
        }
    }
}
