/*
 * A BaseResponse subclass whose data holds one non-null UpLoadImageBean, fixed at construction.
 */
package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class UpLoadDataBean(val data: UpLoadImageBean) : BaseResponse()
