package com.solmeza.serviceengineer.utils

import android.media.ImageReader

/** Told when the camera (by its id) has a taken picture ready in the reader. */
interface CameraImageListener {
    fun onImageAvailable(camera: String, image: ImageReader)
}
