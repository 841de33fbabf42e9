/*
 * A ChannelFlow that keeps a producer block alongside its context, capacity and overflow settings.
 * Its create throws, so every concrete subclass must override create.
 */
package channelflow

import kotlin.coroutines.CoroutineContext
import channels.BufferOverflow
import channels.ProducerScope
import flowinternal.ChannelFlow

internal open class BaseChannelFlow<T>(
    private val block: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow,
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> {
        throw AbstractMethodError()
    }

    /**
     * Prefixes the base description with the block, for debugging.
     */
    override fun toString(): String = "block[$block] -> ${super.toString()}"

}
