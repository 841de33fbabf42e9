/*
 * A BaseResponse subclass whose data holds a single ReplayAttachments value from the repair
 * instruction beans.
 */
package com.solmeza.serviceengineer.workorder.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse
import com.solmeza.serviceengineer.repairinstruction.bean.ReplayAttachments

class UploadFaultImg(val data: ReplayAttachments) : BaseResponse()
