package app.base

object StringUtils {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()

    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !isEmpty(text)

    /** Null, empty or only blanks. */
    @JvmStatic
    fun isEmptyOrNull(text: CharSequence?): Boolean = text == null || text.isBlank()

    /** The number of characters in the text; 0 for null. */
    @JvmStatic
    fun getCharLength(text: String?): Int = text?.length ?: 0

    /** The comma-separated parts of the text; none for null. */
    @JvmStatic
    fun splitToList(text: String?): List<String> = text?.split(",") ?: emptyList()
}
