/*
 * Pairs a list of ids with one actId. Both default to empty values rather than null.
 */
package com.solmeza.serviceengineer.truckhome.bean

data class AssociateActIdRequest(
    var ids: List<String>? = arrayListOf(),
    var actId: String? = "",
)
