/*
 * Chooses its direction from its own size. When it is at least as tall as it is wide, it draws a
 * vertical line through the horizontal centre; otherwise it draws a horizontal line through the
 * vertical centre. The stroke is 2dp wide, with 4dp dashes and 4dp gaps, so a view 100dp long
 * shows about twelve dashes.
 */
package com.solmeza.serviceengineer.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A plain view that draws a grey dotted line along its longer side (the connector between track points). */
class DottedLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFCCCCCC.toInt()
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
        pathEffect = DashPathEffect(floatArrayOf(4 * resources.displayMetrics.density, 4 * resources.displayMetrics.density), 0f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (height >= width) {
            val x = width / 2f
            canvas.drawLine(x, 0f, x, height.toFloat(), paint)
        } else {
            val y = height / 2f
            canvas.drawLine(0f, y, width.toFloat(), y, paint)
        }
    }
}
