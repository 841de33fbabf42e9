/*
 * Adds no fields to BaseResponse, so only its inherited fields are parsed.
 */
package com.solmeza.serviceengineer.techsupport.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class CommitTechSupp : BaseResponse()
