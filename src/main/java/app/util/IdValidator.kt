package app.util

/**
 * Name and ID helpers the screens call by this name: avatar names, and the check of a resident ID
 * number (18 digits with check code, or the old 15 digits) or a unified social credit code (18
 * characters with check code).
 */
object IdValidator {
    private val ID_WEIGHTS = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    private const val ID_CHECKS = "10X98765432"
    private const val CREDIT_CHARS = "0123456789ABCDEFGHJKLMNPQRTUWXY"
    private val CREDIT_WEIGHTS = intArrayOf(1, 3, 9, 27, 19, 26, 16, 17, 20, 29, 25, 13, 8, 24, 10, 30, 28)

    /**
     * The text of an avatar badge made from a name: the name without surrounding blanks.
     */
    @JvmStatic
    fun formatName(name: String): String = name.trim()

    @JvmStatic
    fun isIdCardNumber(text: String): Boolean {
        val id = text.trim().uppercase()
        if (id.matches(Regex("\\d{15}"))) return true
        if (!id.matches(Regex("\\d{17}[\\dX]"))) return false
        val sum = (0 until 17).sumOf { (id[it] - '0') * ID_WEIGHTS[it] }
        return ID_CHECKS[sum % 11] == id[17]
    }

    @JvmStatic
    fun isOrganizationCode(text: String): Boolean {
        val code = text.trim().uppercase()
        if (code.length != 18 || code.any { CREDIT_CHARS.indexOf(it) < 0 }) return false
        val sum = (0 until 17).sumOf { CREDIT_CHARS.indexOf(code[it]) * CREDIT_WEIGHTS[it] }
        return CREDIT_CHARS[(31 - sum % 31) % 31] == code[17]
    }
}
