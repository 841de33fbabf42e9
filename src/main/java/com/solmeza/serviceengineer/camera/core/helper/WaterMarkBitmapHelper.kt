package com.solmeza.serviceengineer.camera.core.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import app.util.BitmapUtil
import app.util.BitmapUtils

/** The old watermark screen's pictures: the taken JPEG made upright, and the watermark drawn over it. */
class WaterMarkBitmapHelper {

    /** The JPEG bytes as a bitmap turned by degree; null when the bytes are no picture. */
    fun decodeBitmap(bytes: ByteArray, degree: Int): Bitmap? {
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
        return if (degree == 0) bitmap else BitmapUtil.rotateBitmap(bitmap, degree)
    }

    companion object {

        /**
         * The photo with the bottom strip (the bottom view) added under it; over the photo the map
         * shot at the top right, the text panel (time, date, place) at the lower left and, above
         * it, the plate and the remark lines that are not empty. Views are drawn as they are laid
         * out, scaled to the photo's width; null when a view has no size yet.
         */
        fun drawWaterMark(plate: String, remark: String, textPanel: View, bottom: View, photo: Bitmap,
                          map: Bitmap, context: Context): Bitmap? {
            if (textPanel.width == 0 || textPanel.height == 0 || bottom.width == 0 || bottom.height == 0) return null
            val scale = photo.width.toFloat() / textPanel.rootView.width.coerceAtLeast(1)
            val bottomHeight = bottom.height * photo.width / bottom.width
            val result = Bitmap.createBitmap(photo.width, photo.height + bottomHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            canvas.drawBitmap(photo, 0f, 0f, null)

            val mapWidth = photo.width / 4
            val mapHeight = map.height * mapWidth / map.width.coerceAtLeast(1)
            canvas.drawBitmap(map, null, Rect(photo.width - mapWidth, 0, photo.width, mapHeight), null)

            val panelWidth = (textPanel.width * scale).toInt()
            val panelHeight = (textPanel.height * scale).toInt()
            val panelTop = photo.height - panelHeight
            canvas.drawBitmap(BitmapUtils.captureView(textPanel), null, Rect(0, panelTop, panelWidth, photo.height), null)

            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE
                textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, context.resources.displayMetrics) * scale
            }
            var baseline = panelTop - paint.descent()
            for (line in listOf(remark, plate).filter { it.isNotEmpty() }) {
                canvas.drawText(line, paint.textSize / 2, baseline, paint)
                baseline -= paint.fontSpacing
            }

            canvas.drawBitmap(BitmapUtils.captureView(bottom), null, Rect(0, photo.height, photo.width, result.height), null)
            return result
        }
    }
}
