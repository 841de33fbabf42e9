package com.solmeza.serviceengineer.home.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

/**
 * 上传照片响应
 */
class UploadImageBean(var data: UploadPhoneBean): BaseResponse()
