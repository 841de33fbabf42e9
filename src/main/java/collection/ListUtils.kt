package collection

object ListUtils {
    fun <T> toList(vararg items: T): List<T> = items.toList()

    /** A copy of the items as a list. */
    fun <T> toList(items: Iterable<T>): List<T> = items.toList()

    fun <T> listOf(vararg items: T): List<T> = items.toList()

    /** The items as text, separated: ["a", "b"] with "," gives "a,b". */
    fun join(items: Iterable<*>, separator: String): String = items.joinToString(separator)
}
