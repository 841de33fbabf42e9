/*
 * Photo-save response whose data payload is untyped, so callers must cast it.
 */
package com.solmeza.serviceengineer.home.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class SavePhotoBean(
    val data: Any,
) : BaseResponse()
