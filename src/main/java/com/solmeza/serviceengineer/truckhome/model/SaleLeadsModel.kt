/*
 * Supplies the sales leads list screen with per-status counts and the lookup data its filters
 * need: all dictionaries, industry brands from getBusinessUnits, and source categories. Each
 * method builds its call from RetrofitFactory, composes RxSchedulers.ioToMainTransformer() and
 * returns the Observable without subscribing. querySourceCategories appends the fixed value "YF"
 * after the caller's four filters.
 */
package com.solmeza.serviceengineer.truckhome.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.mainwz.bean.AllDictBeanResponse
import com.solmeza.serviceengineer.mainwz.bean.SourceCategorieResponse
import com.solmeza.serviceengineer.truckhome.bean.IndustryBrandBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeStatusNumBeanResponse

import io.reactivex.Observable

import network.RetrofitFactory

import rxutil.RxSchedulers

/**
 * 销售线索列表 Model，负责调用销售线索相关接口
 */
class SaleLeadsModel : BaseModel() {

    /**
     * 查询线索各状态数量统计
     */
    fun queryTruckHomeStatusNum(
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
        days: Int
    ): Observable<TruckHomeStatusNumBeanResponse> {
        // All eleven filters, ending with the Int days, go to getSalesStatusNum in their declared
        // order, and the method adds no defaults of its own, so changing either parameter list
        // means changing both.
        return RetrofitFactory.client.apiHolder().api()
            .getSalesStatusNum(queryCode, customerName, phone, accountName, businessUnitId, sourceCategories, sourceSubcategory, intention, level, orderDirection, days)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    /** 查询所有字典 */
    fun queryAllDict(): Observable<AllDictBeanResponse> =
        RetrofitFactory.client.apiHolder().api().getAllDicts().compose(RxSchedulers.ioToMainTransformer())

    /** 查询行业品牌列表 */
    fun queryIndustryBrands(): Observable<IndustryBrandBeanResponse> =
        RetrofitFactory.client.apiHolder().api().getBusinessUnits().compose(RxSchedulers.ioToMainTransformer())

    /** 查询来源渠道列表 */
    fun querySourceCategories(name: String, fId: String, enable: String, switched: String): Observable<SourceCategorieResponse> =
        RetrofitFactory.client.apiHolder().api().getSourceCategories(name, fId, enable, switched, "YF")
            .compose(RxSchedulers.ioToMainTransformer())
}
