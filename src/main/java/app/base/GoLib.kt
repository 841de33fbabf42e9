package app.base

import java.util.UUID

object GoLib {
    /** A new random device id. */
    fun generateUdid(): String = UUID.randomUUID().toString()
}
