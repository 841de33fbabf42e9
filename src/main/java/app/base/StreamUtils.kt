package app.base

import java.io.InputStream

/**
 * Reads bundled text (assets such as region.json) into a string.
 */
object StreamUtils {

    /**
     * The whole stream as UTF-8 text; the stream is closed afterwards.
     */
    fun toString(input: InputStream): String {
        return input.use { it.readBytes().toString(Charsets.UTF_8) }
    }
}
