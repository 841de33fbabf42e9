/*
 * Data class for one person, with nullable strings that default to empty.
 */
package com.solmeza.serviceengineer.mainwz.bean

data class AssignPersonBean (
    var id: String? = "",
    var phone: String? = "",
    var realname: String? = "",
    var selectItem: Boolean = false,
    var username: String? = ""
        )
