/*
 * A type parameter element that reports its upper bound types.
 */
package app.reflect

interface TypeParameter : Element {
    fun getUpperBounds(): List<Type>
}
