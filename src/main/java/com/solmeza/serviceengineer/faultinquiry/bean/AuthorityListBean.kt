/*
 * Wraps a server response whose payload is a list of strings.
 */
package com.solmeza.serviceengineer.faultinquiry.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class AuthorityListBean(
    val data: List<String>
) : BaseResponse()
