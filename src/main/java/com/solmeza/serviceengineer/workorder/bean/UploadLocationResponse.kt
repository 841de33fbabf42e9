/*
 * A BaseResponse subclass whose data is a single non-nullable Boolean.
 */
package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class UploadLocationResponse(val data: Boolean) : BaseResponse()
