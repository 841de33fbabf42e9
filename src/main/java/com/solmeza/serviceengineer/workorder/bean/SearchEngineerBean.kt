/*
 * Holds seven non-null strings on BaseResponse as a plain class, so it gets no generated equals or
 * copy.
 */
package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class SearchEngineerBean(
    var facilitatorId: String,
    var id: String,
    var name: String,
    var phone: String,
    var role: String,
    var skill: String,
    var status: String
) : BaseResponse()
