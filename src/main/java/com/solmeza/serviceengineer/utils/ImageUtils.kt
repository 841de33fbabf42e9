package com.solmeza.serviceengineer.utils

import android.media.ExifInterface
import java.io.ByteArrayInputStream

object ImageUtils {

    /** The degrees (0, 90, 180 or 270) a JPEG's EXIF orientation says to turn it upright; 0 without bytes or EXIF. */
    fun readPictureDegree(bytes: ByteArray?): Int {
        if (bytes == null) return 0
        return when (ExifInterface(ByteArrayInputStream(bytes)).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    }
}
