/*
 * Pairs a nullable content type with a TruckDetailBean, and its only constructor sets both values.
 */
package com.solmeza.serviceengineer.truckhome.bean

class TruckDetailWithTabBean {

    var contentType: Int? =0
    var truckDetailBean
    :TruckDetailBean
    constructor(contentType: Int?, truckDetailBean: TruckDetailBean) {
        this.contentType = contentType
        this.truckDetailBean = truckDetailBean
    }

}
