/*
 * Wraps a mutable list of TestDriveListBean records as the data payload of a BaseResponse.
 */
package com.solmeza.serviceengineer.mainwz.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class TestDriveListBeanResponse(val data: MutableList<TestDriveListBean>):BaseResponse()
