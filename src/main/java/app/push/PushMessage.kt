/*
 * Wraps a Umeng message; toString gives its raw payload.
 */
package app.push

import com.umeng.message.entity.UMessage

class PushMessage(private val body: UMessage) {
    override fun toString(): String {
        return body.raw.toString()
    }
}
