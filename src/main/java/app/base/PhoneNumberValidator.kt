/*
 * Normalises a phone string to digits and checks it against an 11-digit mobile pattern.
 */
package app.base

import java.util.regex.Pattern

/**
 * 手机号码验证器
 *
 * 提供手机号码格式验证和正则匹配功能。
 */
object PhoneNumberValidator {

    /**
     * 移除所有非数字字符（包括+86前缀）
     */
    fun stripNonDigits(phone: String?): String {
        // The +86 alternative is tried first at each position, so "+86 135-0000-0000" becomes
        // "13500000000". "86 135…" keeps its 86 and then fails the 11-digit check.
        return Pattern.compile("(\\+86)|[^0-9]")
            .matcher(phone)
            .replaceAll("")
    }

    /**
     * 验证是否为有效的国内手机号码
     *
     * 支持以13-19开头的11位手机号
     */
    fun isValidPhone(phone: String?): Boolean {
        return matchesPattern("^(1[3-9])\\d{9}$", stripNonDigits(phone))
    }

    /**
     * 正则表达式匹配
     */
    fun matchesPattern(pattern: String?, input: String?): Boolean {
        return if (input.isNullOrEmpty()) {
            false
        } else {
            Pattern.matches(pattern, input)
        }
    }
}
