/*
 * Response wrapping a list of WaterMarkPicBean entries under data, with no defaults.
 */
package com.solmeza.serviceengineer.home.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

class WaterMarkLogoItemBaseBean(
    val data: List<WaterMarkPicBean>
) : BaseResponse()
