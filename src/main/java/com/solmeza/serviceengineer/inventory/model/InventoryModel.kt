/*
 * Wraps two stock searches as Observables composed with the standard io-to-main transformer,
 * holding no state between calls.
 */
package com.solmeza.serviceengineer.inventory.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.inventory.bean.InventoryItemBean
import com.solmeza.serviceengineer.inventory.bean.StoreListBean
import com.solmeza.serviceengineer.inventory.bean.StoreNewSearchParam
import com.solmeza.serviceengineer.inventory.bean.StoreSearchParam
import io.reactivex.Observable
import network.RetrofitFactory
import rxutil.RxSchedulers

class InventoryModel : BaseModel() {

    fun searchStockPriceNew(params: StoreNewSearchParam):Observable<InventoryItemBean>{
        return RetrofitFactory.instance.api.searchStockPriceNew(params).compose(RxSchedulers.ioToMainTransformer())
    }

    /**
     * Takes the older StoreSearchParam, while searchStockPriceNew takes StoreNewSearchParam.
     */
    fun searchStockPublicityOrders(params: StoreSearchParam):Observable<StoreListBean>{
        return RetrofitFactory.instance.api.searchStockPublicityOrders(params).compose(RxSchedulers.ioToMainTransformer())
    }
}
