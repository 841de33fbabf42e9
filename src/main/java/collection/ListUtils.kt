package collection

object ListUtils {
    fun <T> toList(vararg items: T): List<T> = items.toList()

    fun <T> listOf(vararg items: T): List<T> = items.toList()
}
