/*
 * Response wrapping a list of WaterItemBean records under data, with no defaults.
 */
package com.solmeza.serviceengineer.home.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class WaterItemBaseBean(
    val data: List<WaterItemBean>
) : BaseResponse()
