/*
 * Holds the app key, message secret, channel and logging switch for push setup.
 */
package app.push

open class PushConfig(
    val key: String,
    var messageSecret: String,
    val channel: String,
    var enabled: Boolean
)
