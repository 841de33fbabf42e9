package app.config

/**
 * Whether debug logging is on.
 */
object DebugConfig {
    fun isDebug(): Boolean = true
}
