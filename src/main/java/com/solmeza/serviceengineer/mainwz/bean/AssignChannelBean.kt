/*
 * Holds four nullable string fields, each defaulting to an empty string.
 */
package com.solmeza.serviceengineer.mainwz.bean

/**
 * This is a plain class, not a data class, so two instances compare equal only when they are the
 * same object.
 */
class AssignChannelBean (
    var userId: String? = "",
    var userName: String? = "",
    var userPhone: String? = "",
    var id: String? = ""
    )
