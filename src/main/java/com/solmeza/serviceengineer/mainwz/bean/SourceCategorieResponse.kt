/*
 * Wraps a list of category entries as the data payload of a BaseResponse.
 */
package com.solmeza.serviceengineer.mainwz.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class SourceCategorieResponse(val data :List<SourceCategorieBean>):BaseResponse()
