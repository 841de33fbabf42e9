/*
 * Fetches tickets near a location from getNearbyTickets, passing coordinates, radius and status
 * through unchanged as strings.
 */
package com.solmeza.serviceengineer.workorder.model

import com.solmeza.serviceengineer.basepackage.mvp.BaseModel
import com.solmeza.serviceengineer.workorder.bean.NearByMark
import io.reactivex.Observable
import rxutil.RxSchedulers
import network.RetrofitFactory

class WorkOrderFragmentModel : BaseModel() {

    fun queryNearbyOrders(latitude: String, longitude: String, nearbyKm: String, status: String): Observable<NearByMark> {
        // All four arguments are strings in the order latitude, longitude, nearbyKm, status, so
        // swapping two of them still compiles.
        return RetrofitFactory.instance.getService().getNearbyTickets(latitude, longitude, nearbyKm, status).compose(RxSchedulers.ioToMainTransformer())
    }

}
