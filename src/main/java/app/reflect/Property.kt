/*
 * A callable yielding the property's value, adding lateinit and const flags.
 */
package app.reflect

interface Property<out V> : Callable<V> {

    val isLateinit: Boolean
    val isConst: Boolean

    interface PropertyAccessor<out V> : SimpleFunction<V>
}
