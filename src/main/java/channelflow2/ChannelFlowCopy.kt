/*
 * A channel flow over an upstream flow that adds no transformation of its own. Its constructor
 * defaults match the FusibleFlow.fuse defaults, and create rebuilds it over the same upstream, so
 * fusing yields another ChannelFlowCopy with the merged settings.
 */
package channelflow2

import channelflow.Flow
import channels.BufferOverflow
import coroutines.CoroutineContext
import coroutines.EmptyCoroutineContext

class ChannelFlowCopy<T>(
    flow: Flow<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -3,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
) : ChannelFlowWithUpstream<T, T>(flow, context, capacity, onBufferOverflow) {
    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> {
        return ChannelFlowCopy(flow, context, capacity, onBufferOverflow)
    }
}
