// Stand-in for FastBle's HexUtil (FastBle is not served): formatHexString(bytes, addSpace) gives lower-case hex, hexStringToBytes reads it back.
package com.clj.fastble.utils

object HexUtil {
    @JvmStatic
    fun formatHexString(data: ByteArray?, addSpace: Boolean): String {
        if (data == null) return ""
        return data.joinToString(if (addSpace) " " else "") { String.format("%02x", it.toInt() and 0xff) }
    }

    @JvmStatic
    fun hexStringToBytes(hex: String): ByteArray {
        val clean = hex.replace(" ", "")
        return ByteArray(clean.length / 2) { clean.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }
}
