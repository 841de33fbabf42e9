package app.util

/**
 * Name and ID helpers the screens call by this name.
 */
object IdValidator {

    /**
     * The text of an avatar badge made from a name: the name without surrounding blanks.
     */
    @JvmStatic
    fun formatName(name: String): String = name.trim()
}
