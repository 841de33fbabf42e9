/*
 * Response wrapper whose data payload is a single Boolean value.
 */
package com.solmeza.serviceengineer.home.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class BooleanResponseDataBean(val data: Boolean) : BaseResponse()
