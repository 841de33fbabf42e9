/*
 * Describes one message type; checks, count and type have no defaults, so callers must pass them,
 * while the strings default to empty.
 */
package com.solmeza.serviceengineer.mainwz.bean

data class MessageTypeBean(
        var checks: Int?,
        var count: Int?,
        var description: String? = "",
        var name: String? = "",
        var pic: String? = "",
        var type: Int?
)
