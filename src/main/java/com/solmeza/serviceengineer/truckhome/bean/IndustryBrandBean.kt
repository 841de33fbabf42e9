/*
 * Tree node of key/value entries that can nest further nodes in child; the untyped crm and flag
 * fields default to a new plain object rather than null.
 */
package com.solmeza.serviceengineer.truckhome.bean

data class IndustryBrandBean(
    var child: MutableList<IndustryBrandBean>? = mutableListOf(),
    var crmIndustryCode: Any? = Any(),
    var crmIndustryName: Any? = Any(),
    var crmNewCode: Any? = Any(),
    var crmNewName: Any? = Any(),
    var crmValue: Any? = Any(),
    var flag: Any? = Any(),
    var key: String? = "",
    var value: String? = "",
)
