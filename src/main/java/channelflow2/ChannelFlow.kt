/*
 * Merges new context, capacity and overflow settings into an existing channel-backed flow instead
 * of stacking wrappers. fuse works out the combined settings. If nothing changed it returns the
 * same instance; otherwise it asks the subclass, through create, for a new instance with those
 * settings. describe lets a subclass add a leading part to the toString output.
 */
package channelflow2

import channelflow.Flow
import channels.BufferOverflow
import coroutines.CoroutineContext
import coroutines.EmptyCoroutineContext
import debug.ClassNameUtils

public abstract class ChannelFlow<T>(
    @JvmField public val context: CoroutineContext,
    @JvmField public val capacity: Int,
    @JvmField public val onBufferOverflow: BufferOverflow
) : FusibleFlow<T> {
    /**
     * Subclasses return a new instance of their own type over the same source with the given
     * settings; fuse calls this only when some setting differs.
     */
    protected abstract fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T>

    override fun fuse(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): Flow<T> {
        // 新的 context 为 context + this.context
        val newContext = context + this.context
        var newCapacity: Int
        var newOnBufferOverflow: BufferOverflow
        // With SUSPEND the two capacities are merged and the existing overflow is kept; any other
        // overflow replaces both capacity and overflow outright. For example, this.capacity 64
        // with capacity 16 gives 80, and this.capacity -3 with capacity 10 gives 10.
        if (onBufferOverflow == BufferOverflow.SUSPEND) {
            // 一方为 -3 或 -2 时取另一方，否则两者相加，溢出时取 Int.MAX_VALUE
            newCapacity = when {
                this.capacity == -3 -> capacity
                capacity == -3 -> this.capacity
                this.capacity == -2 -> capacity
                capacity == -2 -> this.capacity
                else -> {
                    val sum = this.capacity + capacity
                    // Int addition wraps, so a negative sum is treated as overflow and clamped to
                    // Int.MAX_VALUE.
                    if (sum < 0) Int.MAX_VALUE else sum
                }
            }
            // 新的 onBufferOverflow 为 this.onBufferOverflow
            newOnBufferOverflow = this.onBufferOverflow
        } else {
            newCapacity = capacity
            newOnBufferOverflow = onBufferOverflow
        }

        // When all three settings match, returning this avoids building an equal copy.
        return if (
            newContext == this.context &&
            newCapacity == this.capacity &&
            newOnBufferOverflow == this.onBufferOverflow
        ) this else create(newContext, newCapacity, newOnBufferOverflow)
    }


    protected open fun describe(): String? = null

    /**
     * Lists only the settings that differ from the fuse defaults, so a flow with default settings
     * prints its class name with empty brackets.
     */
    override fun toString(): String {
        val list = ArrayList<String>(4)
        describe()?.let { list += it }
        if (context !== EmptyCoroutineContext) list += "context=$context"
        if (capacity != -3) list += "capacity=$capacity"
        if (onBufferOverflow != BufferOverflow.SUSPEND) list += "onBufferOverflow=$onBufferOverflow"
        return "${ClassNameUtils.simpleName(this)}[${list.joinToString(", ")}]"
    }
}
