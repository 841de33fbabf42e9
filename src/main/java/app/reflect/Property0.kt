package app.reflect

/**
 * Receiver-less property, also usable directly as a no-argument function.
 */
interface Property0<out V> : Property<V>, () -> V {

    val getter: Getter0<V>
    val delegate: Any?

    fun get(): V

    /**
     * Represents the getter of a 0-arity property.
     */
    interface Getter0<out V> : Property.PropertyAccessor<V>, () -> V
}
