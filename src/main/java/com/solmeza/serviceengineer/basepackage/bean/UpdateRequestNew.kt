package com.solmeza.serviceengineer.basepackage.bean

/**
 * Body of the version check: the installed version and which app and provider type ask.
 */
class UpdateRequestNew {
    var appVersion: String? = null
    var appType: String? = null
    var appProviderType: String? = null
}
