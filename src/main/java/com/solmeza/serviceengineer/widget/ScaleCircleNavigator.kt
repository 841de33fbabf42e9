/*
 * A page indicator for MagicIndicator. onPageSelected stores the current index and redraws, and
 * onDraw paints circleCount dots in a row centred in the view. Scroll offsets are ignored, so the
 * highlight jumps from dot to dot rather than sliding. A tap is matched to a dot by its horizontal
 * distance only.
 */
package com.solmeza.serviceengineer.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import net.lucode.hackware.magicindicator.abs.IPagerNavigator

/**
 * 圆点指示器：选中的圆点放大并换色，点击圆点回调其下标
 */
class ScaleCircleNavigator(context: Context) : View(context), IPagerNavigator {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val minRadius = 3 * context.resources.displayMetrics.density
    private val maxRadius = 4 * context.resources.displayMetrics.density
    private val spacing = 8 * context.resources.displayMetrics.density
    private var circleCount = 0
    private var normalCircleColor = 0
    private var selectedCircleColor = 0
    private var currentIndex = 0
    private var circleClickListener: ((Int) -> Unit)? = null

    fun setCircleCount(count: Int) {
        circleCount = count
        invalidate()
    }

    fun setNormalCircleColor(color: Int) {
        normalCircleColor = color
        invalidate()
    }

    fun setSelectedCircleColor(color: Int) {
        selectedCircleColor = color
        invalidate()
    }

    fun setCircleClickListener(listener: (Int) -> Unit) {
        circleClickListener = listener
    }

    private fun centerX(index: Int): Float {
        // Every dot is given the larger radius in the row width. For example, 3 dots at density 2
        // have maxRadius 8 and spacing 16, so the total is 80; on a 200px view the centres are at
        // 68, 100 and 132.
        val total = circleCount * maxRadius * 2 + (circleCount - 1).coerceAtLeast(0) * spacing
        return (width - total) / 2 + maxRadius + index * (maxRadius * 2 + spacing)
    }

    override fun onDraw(canvas: Canvas) {
        for (index in 0 until circleCount) {
            val selected = index == currentIndex
            paint.color = if (selected) selectedCircleColor else normalCircleColor
            canvas.drawCircle(centerX(index), height / 2f, if (selected) maxRadius else minRadius, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && circleClickListener != null) {
            for (index in 0 until circleCount) {
                // Each dot claims maxRadius plus half a gap on either side, so neighbouring hit
                // zones meet without overlapping.
                if (Math.abs(event.x - centerX(index)) <= maxRadius + spacing / 2) {
                    circleClickListener?.invoke(index)
                    return true
                }
            }
        }
        // With a listener set, every event is consumed so that ACTION_UP arrives; without one,
        // touches pass on.
        return circleClickListener != null
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // Wraps the position by circleCount, so page 7 with 3 dots selects dot 1. With 0 dots the
        // index stays 0.
        currentIndex = if (circleCount == 0) 0 else position % circleCount
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {}
    override fun onAttachToMagicIndicator() {}
    override fun onDetachFromMagicIndicator() {}
    override fun notifyDataSetChanged() = invalidate()
}
