/*
 * Response type that adds a list of search results to what BaseResponse carries.
 */
package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class DialogSearchBean : BaseResponse{
    var data: ArrayList<DialogSearchDataBean>? = null
    /**
     * The empty constructor leaves data null, so readers must handle a missing list.
     */
    constructor()
    constructor(data: ArrayList<DialogSearchDataBean>) {
        this.data = data
    }
}
