/*
 * Holds a version as integers and reads it from a stream as a count followed by that many ints. It
 * is compatible when isCompatibleWith accepts version 1.0.4.
 */
package app.version

import app.version.base.VersionBase
import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream

class BinaryVersion(vararg numbers: Int) : VersionBase(*numbers) {
    companion object {
        @JvmField
        val INVALID = BinaryVersion()
        @JvmField
        val VERSION_1_0_4: BinaryVersion = BinaryVersion(1, 0, 4)
        @Throws(IOException::class)
        fun read(stream: InputStream): BinaryVersion {
            val data = DataInputStream(stream)
            val size = data.readInt()
            // A count of zero or less gives an empty range and a version with no numbers. A stream
            // that ends early throws EOFException.
            val ints = (1..size).map {
                data.readInt()
            }
            return BinaryVersion(*ints.toIntArray())
        }
    }

    override val isCompatible: Boolean
        get() = isCompatibleWith(VERSION_1_0_4)
}
