/*
 * A one-receiver property whose value type V is invariant here.
 */
package app.reflect

interface Property2<T, V> : Property1<T, V>, Property<V>
