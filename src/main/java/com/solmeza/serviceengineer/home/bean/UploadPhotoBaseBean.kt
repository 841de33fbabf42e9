/*
 * Response wrapper whose data payload is one UploadPhotoBean object.
 */
package com.solmeza.serviceengineer.home.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class UploadPhotoBaseBean(val data: UploadPhotoBean): BaseResponse()
