/*
 * BaseResponse plus a single non-null String payload in data.
 */
package com.solmeza.serviceengineer.techsupport.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class CreatePhotoId(val data: String) : BaseResponse()
