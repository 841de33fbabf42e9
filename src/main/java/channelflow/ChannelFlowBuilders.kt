package channelflow

import channels.ProducerScope

/**
 * Defaults mean the result starts with an empty context, buffered capacity and suspending
 * overflow.
 */
public fun <T> channelFlow(block: suspend ProducerScope<T>.() -> Unit): Flow<T> =
    BlockChannelFlow(block)
