// Stand-in for FastBle's HexUtil (renamed k1.c_2; FastBle is not served): c(bytes, addSpace) is formatHexString, lower-case hex.
package k1

object c_2 {
    @JvmStatic
    fun c(data: ByteArray?, addSpace: Boolean): String {
        if (data == null) return ""
        return data.joinToString(if (addSpace) " " else "") { String.format("%02x", it.toInt() and 0xff) }
    }
}
