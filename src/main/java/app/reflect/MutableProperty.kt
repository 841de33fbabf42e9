/*
 * A property read without a receiver whose setter takes the new value.
 */
package app.reflect

interface MutableProperty<V> : Property0<V>, Property<V> {
    val setter: Setter<V>

    interface Setter<V> : UnitFunction<V>, (V) -> Unit
}
