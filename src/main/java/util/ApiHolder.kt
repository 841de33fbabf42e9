package util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayOutputStream

/**
 * Pictures handed to the CRM pages as base64 text.
 */
object ApiHolder {

    /**
     * The picture at path, scaled down to fit maxWidth x maxHeight and compressed as JPEG until it
     * is at most maxKb kilobytes (or the lowest quality is reached), as base64 text.
     */
    @JvmStatic
    fun toBase64(path: String?, maxWidth: Int, maxHeight: Int, maxKb: Int): String {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2
        }
        val decoded = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return ""
        val scale = minOf(1f, maxWidth.toFloat() / decoded.width, maxHeight.toFloat() / decoded.height)
        val bitmap = if (scale < 1f) {
            Bitmap.createScaledBitmap(decoded, (decoded.width * scale).toInt(), (decoded.height * scale).toInt(), true)
        } else {
            decoded
        }
        val output = ByteArrayOutputStream()
        var quality = 100
        do {
            output.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output)
            quality -= 10
        } while (output.size() > maxKb * 1024 && quality > 0)
        return Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP)
    }
}
