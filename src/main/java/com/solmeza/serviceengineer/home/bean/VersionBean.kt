/*
 * Response carrying app update details: version, download url, force-update flag, intro text and
 * apk name.
 */
package com.solmeza.serviceengineer.home.bean

import com.solmeza.serviceengineer.basepackage.bean.BaseResponse

data class VersionBean(
    val data: Data
) : BaseResponse() {
    /**
     * When built without arguments, every field is null except appForceUpdate, which is 0.
     */
    data class Data(
        var appVersion: String? = null,
        var appDownUrl: String? = null,
        var appForceUpdate: Int = 0,
        var appUpdateIntro: String? = null,
        var apkName: String? = null,
    )
}
