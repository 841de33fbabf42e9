// Stand-in for CameraX's ImageProxy (androidx.camera:camera-core; the served 1.5.x can't be built here): a camera frame's planes of bytes.
package androidx.camera.core

import java.nio.ByteBuffer

interface ImageProxy : AutoCloseable {
    /** The frame's planes; for YUV frames planes[0] holds the luminance. */
    val planes: Array<PlaneProxy>

    /** Gives the frame back to the camera. */
    override fun close()

    interface PlaneProxy {
        val buffer: ByteBuffer
    }
}
