/*
 * Backs the lead list screen with a paged lead query and a per-clue lookup of recommended models.
 * Both methods compose RxSchedulers.ioToMainTransformer() and return the Observable without
 * subscribing.
 */
package com.solmeza.serviceengineer.truckhome.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.truckhome.bean.RecommendModelResponse
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeListBeanResponse

import io.reactivex.Observable

import network.RetrofitFactory

import rxutil.RxSchedulers

/**
 * Holds no state; it only forwards arguments to the server.
 */
class TruckHomeListModel : BaseModel() {

    /**
     * 查询推荐模型列表
     * @param clueNumber 线索编号
     */
    fun queryRecommendModels(clueNumber: String): Observable<RecommendModelResponse> {
        // Recommended models come from getClueByNumber, keyed by the clue number.
        return RetrofitFactory.client.apiHolder().api()
            .getClueByNumber(clueNumber)
            .compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * 查询卡车之家线索列表
     */
    fun queryTruckHomeList(
        person: String,
        customerName: String,
        phone: String,
        status: String,
        dealerName: String,
        businessUnitId: String,
        sourceCategories: String,
        sourceSubcategory: String,
        intention: String,
        level: String,
        orderDirection: String,
        pageNum: Int,
        pageSize: Int,
        days: Int
    ): Observable<TruckHomeListBeanResponse> {
        // The arguments are reordered for getSalesLeadsPage: dealerName goes before status, days
        // sits between pageNum and pageSize, and "create_time" is always appended last. For
        // example, pageNum 1, pageSize 20 and days 7 are sent as 1, 7, 20.
        return RetrofitFactory.client.apiHolder().api()
            .getSalesLeadsPage(
                person,
                customerName,
                phone,
                dealerName,
                status,
                businessUnitId,
                sourceCategories,
                sourceSubcategory,
                intention,
                level,
                orderDirection,
                pageNum,
                days,
                pageSize,
                "create_time"
            )
            .compose(RxSchedulers.ioToMainTransformer())
    }
}
