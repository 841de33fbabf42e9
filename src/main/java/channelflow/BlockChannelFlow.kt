/*
 * The concrete ChannelFlow that runs a producer block. It defaults to an empty context, buffered
 * capacity and suspending when the buffer is full.
 */
package channelflow

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import channels.BufferOverflow
import channels.ProducerScope
import flowinternal.ChannelFlow

/**
 * ChannelFlow 主要实现类。
 */
internal class BlockChannelFlow<T>(
    private val block: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext = EmptyCoroutineContext,
    // -2: buffered
    capacity: Int = -2,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
) : BaseChannelFlow<T>(block, context, capacity, onBufferOverflow) {

    /**
     * Returns a new instance with the same block and the given settings and leaves this one
     * unchanged. Without this override, the base create would throw AbstractMethodError.
     */
    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> {
        return BlockChannelFlow(
            block,
            context,
            capacity,
            onBufferOverflow
        )
    }

}
