/*
 * Request body holding item ids, an empty mutable list until callers add entries.
 */
package com.solmeza.serviceengineer.transportation.requestbean

data class UnbundCarRequestBean(
    var itemIds: MutableList<String> = mutableListOf(),
)
