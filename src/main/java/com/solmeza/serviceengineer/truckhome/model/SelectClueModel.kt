package com.solmeza.serviceengineer.truckhome.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.home.bean.ResponseDataBean
import com.solmeza.serviceengineer.truckhome.bean.AssociateActIdRequest
import com.solmeza.serviceengineer.truckhome.bean.IndustryBrandBeanResponse
import com.solmeza.serviceengineer.truckhome.bean.TruckHomeListBeanResponse

import io.reactivex.Observable

import network.RetrofitFactory

import rxutil.RxSchedulers

/**
 * 选择线索 Model，负责查询可关联的线索列表
 */
class SelectClueModel : BaseModel() {

    /** 查询线索列表（可供选择关联的线索） */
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
    ): Observable<TruckHomeListBeanResponse> =
        RetrofitFactory.client.apiHolder().api()
            .getSalesLeadsPage(person, customerName, phone, dealerName, status, businessUnitId, sourceCategories, sourceSubcategory, intention, level, orderDirection, pageNum, days, pageSize, "create_time")
            .compose(RxSchedulers.ioToMainTransformer())

    /** 关联活动ID到线索 */
    fun associateActId(params: AssociateActIdRequest): Observable<ResponseDataBean> =
        RetrofitFactory.client.apiHolder().api().associateActId(params).compose(RxSchedulers.ioToMainTransformer())

    /** 查询行业品牌列表 */
    fun queryIndustryBrands(): Observable<IndustryBrandBeanResponse> =
        RetrofitFactory.client.apiHolder().api().getBusinessUnits().compose(RxSchedulers.ioToMainTransformer())
}
