/*
 * A BaseResponse subclass carrying an optional SearchDataBean, set either by a constructor or by
 * later assignment.
 */
package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class SearchInitBean : BaseResponse {
    var data: SearchDataBean? = null

    /**
     * Leaves data null until it is assigned.
     */
    constructor()

    constructor(data: SearchDataBean) {
        this.data = data
    }
}
