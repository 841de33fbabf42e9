/*
 * A simple function returning Unit, with a value type parameter V.
 */
package app.reflect

interface UnitFunction<V> : SimpleFunction<Unit>
