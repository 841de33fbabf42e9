package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnCallbackListener
import java.io.File
import java.io.FileOutputStream

/**
 * The picture selector's compress engine: each picked image is scaled down by powers of two until
 * its longer side is at most MAX_SIDE pixels and written again as a JPEG in the cache, which the
 * media then names as its compressPath. An image that can't be decoded stays uncompressed.
 */
class CompressEngine : com.luck.picture.lib.engine.CompressEngine {

    override fun onStartCompress(
        context: Context,
        list: ArrayList<LocalMedia>,
        listener: OnCallbackListener<ArrayList<LocalMedia>>
    ) {
        for (media in list) {
            val source = media.realPath
            if (source.isNullOrEmpty() || media.mimeType?.startsWith("image/") != true) continue
            val out = compress(context, source) ?: continue
            media.compressPath = out.absolutePath
            media.isCompressed = true
        }
        listener.onCall(list)
    }

    fun compress(context: Context, source: String): File? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(source, bounds)
        var sampleSize = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2
        }
        val bitmap = BitmapFactory.decodeFile(source, BitmapFactory.Options().apply { inSampleSize = sampleSize })
            ?: return null
        val dir = File(context.cacheDir, "compress").apply { mkdirs() }
        val out = File(dir, "CMP_" + System.currentTimeMillis() + "_" + File(source).nameWithoutExtension + ".jpg")
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
        bitmap.recycle()
        return out
    }

    private companion object {
        const val MAX_SIDE = 1280
        const val QUALITY = 80
    }
}
