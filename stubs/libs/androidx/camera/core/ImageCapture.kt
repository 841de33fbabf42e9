// Stand-in for CameraX's ImageCapture (androidx.camera:camera-core; the served 1.5.x can't be built here). There is no camera on this host: a picture is the JPEG file named by the setting camera.picture (a JVM system property), else a plain one-colour frame, written to the requested file.
package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import java.io.File
import java.util.concurrent.Executor

class ImageCapture private constructor() {

    /** Lens of the provider this use case is bound to, or null while unbound. */
    internal var boundLens: Int? = null

    class Builder {
        fun build(): ImageCapture = ImageCapture()
    }

    class OutputFileOptions private constructor(val file: File) {
        class Builder(private val file: File) {
            fun build(): OutputFileOptions = OutputFileOptions(file)
        }
    }

    class OutputFileResults(val savedUri: Uri?)

    interface OnImageSavedCallback {
        fun onImageSaved(outputFileResults: OutputFileResults)
        fun onError(exception: ImageCaptureException)
    }

    fun takePicture(options: OutputFileOptions, executor: Executor, callback: OnImageSavedCallback) {
        if (boundLens == null) {
            executor.execute { callback.onError(ImageCaptureException("Not bound to a valid Camera")) }
            return
        }
        val picture = System.getProperty("camera.picture").orEmpty()
        try {
            if (picture.isNotEmpty()) {
                File(picture).copyTo(options.file, overwrite = true)
            } else {
                val frame = Bitmap.createBitmap(1080, 1440, Bitmap.Config.ARGB_8888)
                frame.eraseColor(Color.GRAY)
                options.file.outputStream().use { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
            executor.execute { callback.onImageSaved(OutputFileResults(Uri.fromFile(options.file))) }
        } catch (e: Exception) {
            executor.execute { callback.onError(ImageCaptureException(e.toString())) }
        }
    }
}

class ImageCaptureException(message: String) : Exception(message)
