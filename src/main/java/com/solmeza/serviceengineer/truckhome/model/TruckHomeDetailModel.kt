/*
 * Backs the lead detail screen. It loads the lead by id, its follow-up records page by page, and
 * the lookup lists: industry brands, competing brands per business unit, failure reasons, regions
 * and dictionaries. It also sends edits, the victory status change and new follow-up records. All
 * ten methods go through RetrofitFactory.client.apiHolder().api() and
 * RxSchedulers.ioToMainTransformer() and return the Observable unsubscribed. The class keeps no
 * state, so the calls can be made in any order.
 */
package com.solmeza.serviceengineer.truckhome.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.mainwz.bean.AllDictBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.AddTruckHomeFollowRequest
import com.solmeza.serviceengineer.truckhome.bean.CompetingBrandBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.IndustryBrandBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.ProvinceCityBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.TruckDetailBean
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeDetailBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeFailReasonBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeFollowListBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeVictoryRequest

import io.reactivex.Observable

import network.RetrofitFactory

import rxutil.RxSchedulers

/**
 * Holds no fields; each method is a single stateless request wrapper.
 */
class TruckHomeDetailModel : BaseModel() {

    /**
     * Industry brands come from getBusinessUnits, the same endpoint the other models here use for
     * brand lists.
     */
    fun queryIndustryBrands(): Observable<IndustryBrandBeanResponse> =
        RetrofitFactory.client.apiHolder().api().getBusinessUnits()
            .compose(RxSchedulers.ioToMainTransformer())

    /**
     * Competing brands are requested for a single business unit, and the id is forwarded
     * unchanged.
     */
    fun queryCompetingBrands(businessUnitId: String): Observable<CompetingBrandBeanResponse> =
        RetrofitFactory.client.apiHolder().api().getCompetingBrands(businessUnitId)
            .compose(RxSchedulers.ioToMainTransformer())

    /**
     * Failure reasons need no arguments, and the response is returned as received.
     */
    fun queryFailReasons(): Observable<TruckHomeFailReasonBeanResponse> =
        RetrofitFactory.client.apiHolder().api().getFailureReasons()
            .compose(RxSchedulers.ioToMainTransformer())

    /**
     * The region list comes from getRegionList, the same call the new clue model makes.
     */
    fun queryProvinceCities(): Observable<ProvinceCityBeanResponse> =
        RetrofitFactory.client.apiHolder().api().getRegionList()
            .compose(RxSchedulers.ioToMainTransformer())

    /**
     * The lead detail is fetched by id through getSalesLeadDetail; the id is not checked here.
     */
    fun queryTruckHomeDetail(id: String): Observable<TruckHomeDetailBeanResponse> =
        RetrofitFactory.client.apiHolder().api().getSalesLeadDetail(id)
            .compose(RxSchedulers.ioToMainTransformer())

    /** 查询跟进记录列表 */
    fun queryFollowList(clueNumber: String, pageNum: Int, pageSize: Int): Observable<TruckHomeFollowListBeanResponse> =
        RetrofitFactory.client.apiHolder().api().getSaleFollowPage(clueNumber, pageNum, pageSize)
            .compose(RxSchedulers.ioToMainTransformer())

    /** 保存 / 编辑线索详情 */
    fun saveTruckDetail(data: TruckDetailBean): Observable<ResponseDataBean> =
        RetrofitFactory.client.apiHolder().api().updateSalesLeads(data)
            .compose(RxSchedulers.ioToMainTransformer())

    /** 提交胜利 */
    fun submitVictory(body: TruckHomeVictoryRequest): Observable<ResponseDataBean> =
        RetrofitFactory.client.apiHolder().api().updateSaleLogStatus(body)
            .compose(RxSchedulers.ioToMainTransformer())

    /** 添加线索跟进记录 */
    fun addFollow(data: AddTruckHomeFollowRequest): Observable<ResponseDataBean> =
        RetrofitFactory.client.apiHolder().api().addSaleFollow(data)
            .compose(RxSchedulers.ioToMainTransformer())

    /** 查询所有数据字典 */
    fun queryAllDict(): Observable<AllDictBeanResponse> =
        RetrofitFactory.client.apiHolder().api().getAllDicts()
            .compose(RxSchedulers.ioToMainTransformer())
}
