/*
 * Groups four lists that share the companyListBean element type into one response that extends
 * BaseResponse.
 */
package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

import java.util.ArrayList

data class SearchDataBean(
    var companyList: ArrayList<companyListBean>,
    var priorityLevelList: ArrayList<companyListBean>,
    var ticketStatusList: ArrayList<companyListBean>,
    var ticketTypeList: ArrayList<companyListBean>
) : BaseResponse()
