/*
 * Gathers the lookups and the submit call behind the new sales clue screen: industry brands,
 * dealers, distributor address by code, all dictionaries, the region list, matrix accounts, source
 * categories, and insertSaleClue for the finished TruckDetailBean. Every call is built from
 * RetrofitFactory.client.apiHolder().api() and composed with RxSchedulers.ioToMainTransformer(),
 * and the class keeps no state between calls. queryMatrixAccounts adds the username read from
 * UserSession.instanceHolder when it is called, and querySourceCategories always appends the fixed
 * value "YF" after the caller's four filters.
 */
package com.solmeza.serviceengineer.truckhome.model

import app.base.UserSession

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.mainwz.bean.AllDictBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.SourceCategorieResponse
import com.solmeza.serviceengineer.truckhome.bean.DealerBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.DistributorAddressBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.IndustryBrandBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.MatrixAccountBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.ProvinceCityBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.TruckDetailBean

import io.reactivex.Observable

import network.RetrofitFactory

import rxutil.RxSchedulers

/**
 * 新增销售线索 Model，负责调用销售线索相关接口
 */
class NewSaleClueModel : BaseModel() {

    /** 查询行业品牌列表 */
    fun queryIndustryBrands(): Observable<IndustryBrandBeanResponse> {
        // Industry brands come from the getBusinessUnits endpoint; the method takes no arguments
        // and returns that response unchanged.
        return RetrofitFactory.client.apiHolder().api()
            .getBusinessUnits()
            .compose(RxSchedulers.ioToMainTransformer())
    }

    /** 查询经销商列表 */
    fun queryDealers(
        dealerSource: Int,
        brand: String,
        brandCategoryId: String,
        province: String,
        city: String,
        district: String
    ): Observable<DealerBeanResponse> {
        // This uses the same findDealers endpoint as the dispatch model, with the first argument
        // named dealerSource here. All six values are forwarded in order without checks, so empty
        // strings reach the server as they are.
        return RetrofitFactory.client.apiHolder().api()
            .findDealers(dealerSource, brand, brandCategoryId, province, city, district)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    /** 新建销售线索 */
    fun submitClue(data: TruckDetailBean): Observable<ResponseDataBean> =
        RetrofitFactory.client.apiHolder().api().insertSaleClue(data).compose(RxSchedulers.ioToMainTransformer())

    /** 查询经销商地址 */
    fun queryDistributorAddress(code: String): Observable<DistributorAddressBeanResponse> =
        RetrofitFactory.client.apiHolder().api().getDistributorAddress(code).compose(RxSchedulers.ioToMainTransformer())

    /** 查询所有字典 */
    fun queryAllDict(): Observable<AllDictBeanResponse> =
        RetrofitFactory.client.apiHolder().api().getAllDicts().compose(RxSchedulers.ioToMainTransformer())

    /** 查询省市列表 */
    fun queryProvinceCities(): Observable<ProvinceCityBeanResponse> =
        RetrofitFactory.client.apiHolder().api().getRegionList().compose(RxSchedulers.ioToMainTransformer())

    /** 查询矩阵账号列表 */
    fun queryMatrixAccounts(type: String): Observable<MatrixAccountBeanResponse> =
        RetrofitFactory.client.apiHolder().api().getMatrixAccountInfo(type, UserSession.instanceHolder.username).compose(RxSchedulers.ioToMainTransformer())

    /** 查询来源渠道列表 */
    fun querySourceCategories(name: String, fId: String, enable: String, switched: String): Observable<SourceCategorieResponse> =
        RetrofitFactory.client.apiHolder().api().getSourceCategories(name, fId, enable, switched, "YF")
            .compose(RxSchedulers.ioToMainTransformer())
}
