/*
 * A flow that can absorb context, capacity and overflow settings into itself. Under the default
 * arguments, ChannelFlow.fuse keeps its existing capacity and overflow.
 */
package channelflow2

import channelflow.Flow
import channels.BufferOverflow
import coroutines.CoroutineContext
import coroutines.EmptyCoroutineContext

public interface FusibleFlow<T> : Flow<T> {
    public fun fuse(
        context: CoroutineContext = EmptyCoroutineContext,
        capacity: Int = -3,
        onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
    ): Flow<T>
}
