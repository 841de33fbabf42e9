/*
 * Response extending BaseResponse with four separate uploaded-image lists: fault, finished, group
 * and odometer photos.
 */
package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

import java.util.ArrayList

class WorkOrderPhoto(
    var fault: ArrayList<UpLoadImageBean>,
    var finished: ArrayList<UpLoadImageBean>,
    var group: ArrayList<UpLoadImageBean>,
    var odometer: ArrayList<UpLoadImageBean>
) : BaseResponse()
