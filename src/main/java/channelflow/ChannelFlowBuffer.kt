/*
 * Adds a buffer to any flow. It checks the capacity, turns conflated capacity into a zero-size
 * buffer that drops the oldest item, then fuses or wraps the flow.
 */
package channelflow

import channels.BufferOverflow
import flowinternal.ChannelFlowOperatorImpl
import flowinternal.FusibleFlow

// capacity: -2 means buffered, -1 means conflated
public fun <T> Flow<T>.buffer(
    capacity: Int = -2,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
): Flow<T> {
    // Accepts 0 and above, -2 or -1; for example, -3 fails here with IllegalArgumentException.
    require(capacity >= 0 || capacity == -2 || capacity == -1) {
        "Buffer size should be non-negative, BUFFERED, or CONFLATED, but was $capacity"
    }
    // For example, buffer(-1, DROP_LATEST) is rejected here.
    require(capacity != -1 || onBufferOverflow == BufferOverflow.SUSPEND) {
        "CONFLATED capacity cannot be used with non-default onBufferOverflow"
    }
    // desugar CONFLATED capacity to (0, DROP_OLDEST)
    var capacity = capacity
    var onBufferOverflow = onBufferOverflow
    // As a result, buffer(-1) continues as capacity 0 with DROP_OLDEST.
    if (capacity == -1) {
        capacity = 0
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    }
    return if (this is FusibleFlow) {
        fuse(capacity = capacity, onBufferOverflow = onBufferOverflow)
    } else {
        ChannelFlowOperatorImpl(this, capacity = capacity, onBufferOverflow = onBufferOverflow)
    }
}
