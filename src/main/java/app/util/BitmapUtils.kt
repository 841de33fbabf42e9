/*
 * Composes a share image from two views. captureView renders the top view, and a bitmap one
 * seventh taller is allocated with mBitmap's config. The bottom view, rendered by drawToBitmap and
 * rescaled, is then drawn starting at the capture's bottom edge. Both views must be laid out with
 * nonzero size first.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.view.View
import androidx.core.view.drawToBitmap

class BitmapUtils {
    companion object {
        fun composeShareImage(rl_text: View, bottom: View, mBitmap: Bitmap, rotation: Float): Bitmap {

            val screenBitmap = captureView(rl_text)

            //  使用与 mBitmap 相同的 Bitmap 配置，没有时使用 ARGB_8888
            val mConfig = mBitmap.config ?: Bitmap.Config.ARGB_8888

            //  以截图的宽高作为基准
            val mWidth = screenBitmap.width
            val mHeight = screenBitmap.height

            // Integer division: a 700 px tall capture gives an 800 px tall result.
            val mBitmapComBack = Bitmap.createBitmap(mWidth, mHeight + mHeight / 7, mConfig)
            val c = Canvas(mBitmapComBack)

            c.drawBitmap(screenBitmap, 0f, 0f, null)


            //同样设置将背景图放在一个矩阵中作为处理的图像
            val processMatrix = Matrix()
            val mMatrixTwo = Matrix()
            //  如果旋转角度是180°或90°，对矩阵做180°旋转
            if (rotation == 180f || rotation == 90f) {
                processMatrix.postRotate(180f, (mBitmap.width / 2).toFloat(), (mBitmap.height / 2).toFloat())
            }

            if (rotation == 180f || rotation == 90f) {
                mMatrixTwo.postRotate(180f, (screenBitmap.width / 2).toFloat(), (screenBitmap.height / 2).toFloat())
            }

            // 设置画笔
            val paint1 =    Paint(Paint.ANTI_ALIAS_FLAG)
            paint1.color = Color.WHITE
            paint1.isDither = true
            paint1.isFilterBitmap = true

            //  底部视图绘制在截图下方
            val startHeight = mHeight

            val mBitmapScreenShort = bottom.drawToBitmap()

            //  如果旋转角度是180°，再对矩阵旋转180°
            if (rotation == 180f) {
                processMatrix.postRotate(180f, (mBitmap.width / 2).toFloat(), (mBitmap.height / 2).toFloat())
            }
            //  将底部视图缩放为合成图的宽度、合成图高度的1/8
            mMatrixTwo.setScale(
               mBitmapComBack.width.toFloat() / mBitmapScreenShort.width,
               mBitmapComBack.height / 8f / mBitmapScreenShort.height)

            // The scale makes the copy the composite's width and one eighth of its height: for the
            // 800 px composite that is a 100 px strip, which drawn at y 700 ends exactly at the
            // bottom edge.
            val mBitmapS = Bitmap.createBitmap(mBitmapScreenShort, (0), 0,
                mBitmapScreenShort.width, mBitmapScreenShort.height, mMatrixTwo, false)

            // paint1 enables bitmap filtering, which smooths the rescaled strip.
            c.drawBitmap(mBitmapS, 0f, startHeight.toFloat(), paint1)

            c.save()
            return mBitmapComBack
        }

        /**
         * Renders the view at its current size; Bitmap.createBitmap throws when width or height is
         * zero, so call only after layout.
         */
        fun captureView(view: View): Bitmap {
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            view.draw(canvas)
            return bitmap
        }
    }
}
