/*
 * Merges two collections into distinct elements in insertion order, mutating left in place when it
 * is already a LinkedHashSet.
 */
package app.collect

object CollectionMerger {
    fun <T> merge(left: Collection<T>?, right: Collection<T>): Collection<T>? =
        when {
            right.isEmpty() -> left
            left == null -> right
            left is LinkedHashSet<T> -> left.apply { addAll(right) }
            else -> LinkedHashSet<T>(left).apply { addAll(right) }
        }
}
