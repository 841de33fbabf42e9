// Stand-in for CameraX's ImageAnalysis (androidx.camera:camera-core; the served 1.5.x can't be built here): only its Analyzer, which is handed the camera's frames.
package androidx.camera.core

class ImageAnalysis private constructor() {

    /** Is handed each frame, and closes it when done with it. */
    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }
}
