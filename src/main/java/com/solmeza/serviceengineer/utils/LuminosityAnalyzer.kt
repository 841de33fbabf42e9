package com.solmeza.serviceengineer.utils

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import java.nio.ByteBuffer
import java.util.ArrayDeque

/**
 * Our custom image analysis class.
 *
 * 计算每一帧图像的平均亮度，并回调给所有监听者。
 */
class LuminosityAnalyzer(listener: ((Double) -> Unit)? = null) : ImageAnalysis.Analyzer {
    /**
     * Holds recent frame times newest-first, since push adds at the head; at most maxSamples - 1
     * entries remain after trimming.
     */
    private val frameTimestamps = ArrayDeque<Long>(5)

    private val listeners = ArrayList<(Double) -> Unit>().apply {
        listener?.let { add(it) }
    }
    private var lastAnalyzedTimestamp = 0L
    private var framesPerSecond: Double = -1.0
    private val maxSamples = 8
    /**
     * Helper extension function used to extract a byte array from an
     * image plane buffer
     */
    private fun ByteBuffer.readBytes(): ByteArray {
        // Rewinding lets repeated reads of the same buffer return the full plane, not just what is
        // left after a prior read.
        rewind()
        return ByteArray(remaining()).also { get(it) }
    }
    override fun analyze(image: ImageProxy) {

        // Frames must still be closed when nobody listens, or the camera stops delivering new
        // images.
        if (listeners.isEmpty()) {
            image.close()
            return
        }

        // 上次分析的时间戳与当前时间戳
        val currentTime = System.currentTimeMillis()
        // 关于分析帧率的计算记录,利用一个存储了最近时间戳的队列,
        // 将每一次系统当前时间戳入队
        frameTimestamps.push(currentTime)

        // 当队列中元素达到最大样本数时(8 次时间戳) 将队尾的时间戳元素去掉
        // 直到队列中的元素个数小于 8 个
        while(frameTimestamps.size >= maxSamples) frameTimestamps.removeLast()
        // 获取队首与队尾的时间戳
        val timestampFirst = frameTimestamps.peekFirst() ?: currentTime
        // Newest minus oldest over size gives the average gap; e.g. 7 stamps spanning 210 ms gives
        // 30 ms, about 33.3 fps. A single stamp gives a zero span and an infinite rate.
        val timestampLast = frameTimestamps.peekLast() ?: currentTime
        /**
         * (timestampFirst - timestampLast) = 历史帧总计时间;frameTimestamps.size.coerceAtLeast(1)
         * 出现的次数即是每两个开始计时时间戳之间相差的次数 -1 ,即 总计队列中有多少个元素就分为元素大小-1 份；所以二项结果除数应该是 frameTimestamps.size - 1 ;
         * 当队列中元素越来越多的过程中,数据都是在不断计算刷新的数字
         */
        framesPerSecond = 1.0 / ((timestampFirst - timestampLast) /
                frameTimestamps.size.coerceAtLeast(1).toDouble()) * 1000.0
        lastAnalyzedTimestamp = frameTimestamps.first

        // Since format in ImageAnalysis is YUV, image.planes[0]
        // contains the Y (luminance) plane
        val buffer = image.planes[0].buffer
        val tArry = buffer.readBytes()
        // Masking with 0xFF turns signed bytes into 0..255 luminance values.
        val pixels = tArry.map { it.toInt() and 0xFF }
        val luma = pixels.average()
        listeners.forEach {
            it(luma)
        }
        // Closing releases the frame back to the camera pipeline; an exception in a listener would
        // skip this.
        image.close()
    }

}
