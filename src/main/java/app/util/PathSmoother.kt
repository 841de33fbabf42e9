/*
 * Smooths AMap location tracks. smooth1 runs three passes: filterPoints drops interior points 10 m
 * or more from the line joining the last kept point to the next point, and smoothPath pulls each
 * point toward the previous smoothed one. removeFarPoints then drops interior points within 0.1 m
 * of that line. smoothNext applies the same pull to one live point. The filter values persist on
 * the instance between calls, and instance is one shared object, so all its callers share that
 * state.
 */
package app.util

import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng

/**
 * 轨迹平滑
 */
class PathSmoother{
    private var lastX = 0.0
    private var lastY = 0.0
    private var startX = 0.0
    private var startY = 0.0
    private var smoothedX = 0.0
    private var smoothedY = 0.0

    private var dxSpeed = 0.0
    private var dySpeed = 0.0
    private var dxAccel = 0.0
    private var dyAccel = 0.0
    private var speedX = 0.0
    private var speedY = 0.0

    private var weightX = 0.0
    private var weightY = 0.0

    // 权重基值
    private var baseWeight = 0.0
    // 常量
    private var minWeight = 0.0

    private var smoothLevel = 5;//smooth power,[1,5]

    private var distanceThreshold =  0.1f;

    private var maxDistance = 10f

    private fun resetParams(){
        // 重置滤波器参数
        dxSpeed = 1 * 0.001
        dySpeed = 1 * 0.001
        dxAccel = 0.0005698402909980532
        dyAccel = 0.0005698402909980532
    }
    /**
     * With minWeight and baseWeight at 0 and the reset values, speedX squared is 1e-6 + 3.247e-7 =
     * 1.325e-6, so weightX = sqrt(1.325 / 2.325) ≈ 0.755. The new dxAccel, sqrt(0.245 × 1.325e-6),
     * equals the old one, so the weight stays near 0.755 on later calls. The x terms use
     * longitudes and the y terms latitudes, whatever the parameter names say.
     */
    private fun smoothPoint(lastX: Double, lastY: Double, startX: Double, startY: Double):LatLng {
        this.lastX = lastX
        this.lastY = lastY
        speedX = Math.sqrt(dxSpeed * dxSpeed + dxAccel * dxAccel) + minWeight
        weightX = Math.sqrt(speedX * speedX / (speedX * speedX + dxSpeed * dxSpeed)) + baseWeight
        smoothedX = this.lastX + (this.lastY - this.lastX) * weightX
        dxAccel = Math.sqrt((1 - weightX) * speedX * speedX)
        this.startX = startX
        this.startY = startY
        speedY = Math.sqrt(dySpeed * dySpeed + dyAccel * dyAccel) + minWeight
        weightY = Math.sqrt(speedY * speedY / (speedY * speedY + dySpeed * dySpeed)) + baseWeight
        smoothedY = this.startX + (this.startY - this.startX) * weightY
        dyAccel = Math.sqrt((1 - weightY) * speedY * speedY)
        val ans = LatLng(smoothedY, smoothedX)
        return ans
    }



    /**
     * 一次性获得一串运动轨迹
     */
    private fun smoothPath( path: MutableList<LatLng>?, level: Int): MutableList<LatLng> {
        val vertexs:MutableList<LatLng> = mutableListOf()
        // Null or at most two points yields an empty list, so smooth1 returns an empty list for
        // such input.
        if (path==null || path.size<=2){
            return vertexs
        }
        resetParams()
        var lastPoint: LatLng = path[0]
        vertexs.add(lastPoint)
        for (i in 1 until path.size){
            val curPoint:LatLng = path[i]
            val point: LatLng? = smoothSegment(lastPoint, curPoint, level)
            // 结果为null时不添加该点
            if (null != point) {
                vertexs.add(point)
                lastPoint = point // 使用滤波后的点作为上一个点
            }

        }
        return vertexs
    }
    /**
     * 对当前点做多次滤波，返回滤波后的点
     */
    private fun smoothSegment(lastPoint: LatLng?, curPoint: LatLng?, level: Int): LatLng? {
        var curPoint: LatLng? = curPoint
        // Fields start at 0.0 on a new instance, so the first smoothNext call initialises them
        // here.
        if (dxSpeed == 0.0 || dySpeed == 0.0) {
            // 滤波器参数未初始化时重置
            resetParams()
        }
        var ans: LatLng? = null
        if (lastPoint != null && curPoint != null) {
            var level = level
            // 滤波次数限定在1~5之间
            level = if (level < 1) 1 else if (level > 5) 5 else level
            // Each pass feeds its output back in as the current point, so the fractions multiply:
            // at level 5 the result lies about 0.755^5 ≈ 0.245 of the way from lastPoint to
            // curPoint. A null input point leaves ans null.
            for (i in 0 until level) {
                ans = smoothPoint(lastPoint.longitude, curPoint!!.longitude, lastPoint.latitude, curPoint.latitude)
                curPoint = ans
            }
        }
        return ans
    }
    /**
     * 去除离前后两点连线太远的点
     */
    private fun removeClosePoints(innerPoints: MutableList<LatLng>?, minDistance: Float): MutableList<LatLng>? {
        if (innerPoints == null) return null
        if (innerPoints.size <= 2) return innerPoints
        val newInnerPoints:MutableList<LatLng> = ArrayList()
        // The first point (nothing kept yet) and the last point are always kept. A middle point
        // stays only if it lies under minDistance metres from the segment joining the last kept
        // point to the next input point. Lists of two or fewer come back as the same list object.
        for (i in innerPoints.indices) {
            val lastPoint = Helpers.lastPoint(newInnerPoints)
            val thisPoint = innerPoints[i]
            if (lastPoint == null || i == innerPoints.size - 1) {
                newInnerPoints.add(thisPoint)
            } else {
                //防止插入离上一个点最近但是离下一个有很远的点
                var distance1: Double = Helpers.pointToLineDistance(thisPoint, lastPoint, innerPoints[i + 1])
                if (distance1 < minDistance) {
                    newInnerPoints.add(thisPoint)
                }
            }
        }
        return newInnerPoints
    }
    /**
     * 去除离前后两点连线太近的点
     */
    private fun removeFarPoints(innerPoints: MutableList<LatLng>?, maxDistance: Float): MutableList<LatLng>?{
        if (innerPoints == null) return null
        if (innerPoints.size <= 2) return innerPoints
        val newInnerPoints:MutableList<LatLng> = ArrayList()
        for (i in innerPoints.indices) {
            val lastPoint = Helpers.lastPoint(newInnerPoints)
            val thisPoint = innerPoints[i]
            if (lastPoint == null || i == innerPoints.size - 1) {
                newInnerPoints.add(thisPoint)
            } else {
                val distance: Double = Helpers.pointToLineDistance(thisPoint, lastPoint, innerPoints[i + 1])
                // Same walk as removeClosePoints with the test reversed: a middle point survives
                // only when it is farther than maxDistance metres from that segment.
                if (distance > maxDistance) {
                    newInnerPoints.add(thisPoint)
                }
            }
        }
        return newInnerPoints
    }
    fun smooth1(points: MutableList<LatLng>?): MutableList<LatLng>?{
        return  removeFarPoints(smoothPath(filterPoints(points),smoothLevel ), distanceThreshold)
    }

    fun smoothNext(lastPoint: LatLng?, curLoc: LatLng):LatLng?{
        return smoothSegment(lastPoint, curLoc,smoothLevel)
    }

    fun filterPoints(points: MutableList<LatLng>?): MutableList<LatLng>? {
        return removeClosePoints(points, maxDistance)
    }


    companion object Helpers {
        /**
         * Lazily created once under a lock; the public constructor still allows separate instances
         * with their own filter state.
         */
        val instance: PathSmoother by lazy(LazyThreadSafetyMode.SYNCHRONIZED){PathSmoother()}

        private fun pointToLineDistance(point: LatLng?, start: LatLng?, end: LatLng?): Double {
            var px = point!!.longitude
            var py = point!!.latitude
            var sx = start!!.longitude
            var sy = start!!.latitude
            var tx = end!!.longitude
            var ty = end!!.latitude

            // 获得与垂直投影落在直线上的原始点,我们称之为Q点
            var xDelta = tx - sx
            var yDelta = ty - sy
            // u places the projection along start→end in raw degrees. With start (0,0), end (2,0)
            // and point (1,1), u = 2 / 4 = 0.5 and Q = (1,0); point (3,1) gives u = 1.5, so Q
            // stays at end. When start equals end this is 0/0 = NaN, and the equality test below
            // picks start.
            val u: Double = ((px - sx) * xDelta + (py - sy) * yDelta) / (xDelta * xDelta + yDelta * yDelta)

            // 为了确切地得到这个点Q，我们并不需要依次计算点Q的经纬度
            // 使用下面的百分比公式即可得到
            if (u < 0 || (sx == tx && sy == ty)) {// 要测量的点在给定直线的起始点之前，或起点与终点重合
                // Q 取起点
                tx = sx
                ty = sy
            } else if (u > 1) { // 要测量的点在给定直线的停止点之后
                // Q 取终点
            } else { // 该点的投影落在给定的两点之间
                tx = sx + u * xDelta
                ty = sy + u * yDelta
            }
            val ans: LatLng = LatLng(ty, tx)
            // Only the projection is planar in degrees; the returned value is AMap's line distance
            // from the point to Q, in metres.
            return AMapUtils.calculateLineDistance(point, ans).toDouble()
        }
        private fun lastPoint(points: MutableList<LatLng>?): LatLng? {
            return if (points == null || points.isEmpty()) null else points[points.size - 1]
        }
    }
}
