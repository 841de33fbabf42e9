/*
 * Avatar-upload response whose data payload is a single non-null string.
 */
package com.solmeza.serviceengineer.home.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class UpLoadAvatart(
    val data: String
) : BaseResponse()
