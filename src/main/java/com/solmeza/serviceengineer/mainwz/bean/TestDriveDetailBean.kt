/*
 * Wraps one TestDriveDetail as the data payload of a BaseResponse.
 */
package com.solmeza.serviceengineer.mainwz.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class TestDriveDetailBean(val data : TestDriveDetail ): BaseResponse()
