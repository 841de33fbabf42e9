// Stand-in for FastBle's HexUtil.hexStringToBytes under the name the app imports (hex.HexUtils; FastBle is not served).
package hex

object HexUtils {
    @JvmStatic
    fun hexStringToBytes(hex: String): ByteArray {
        val clean = hex.replace(" ", "")
        return ByteArray(clean.length / 2) { clean.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }
}
