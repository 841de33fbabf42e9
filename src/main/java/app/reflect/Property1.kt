package app.reflect

/**
 * Property read from a receiver of type T, also usable as (T) -> V.
 */
interface Property1<T, out V> : Property<V>, (T) -> V {
    fun get(receiver: T): V

    val getter: Getter1<T, V>
    /**
     * Represents the getter of a 1-arity property.
     */
    interface Getter1<T, out V> : Property.PropertyAccessor<V>, (T) -> V
}
