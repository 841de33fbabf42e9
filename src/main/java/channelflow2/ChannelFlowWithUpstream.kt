/*
 * Base for channel flows that read from an upstream flow. It keeps that flow for subclasses and
 * prefixes toString with the upstream's text, giving "<upstream> -> Name[...]".
 */
package channelflow2

import channelflow.Flow
import channels.BufferOverflow
import coroutines.CoroutineContext

public abstract class ChannelFlowWithUpstream<S, T> (
    @JvmField protected val flow: Flow<S>,

    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T> (context, capacity, onBufferOverflow){
    override fun toString(): String {
        return "$flow -> ${super.toString()}"
    }
}
