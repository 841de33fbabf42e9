/*
 * Shows an AMap navigation view and starts guidance as soon as the views are set up, and closes
 * when the view's back button is pressed. initViews binds the view and gets the navigation object
 * once, then registers this activity as both the navigation listener and the view listener.
 * onPause, onResume and onDestroy then pass the lifecycle on to the view and the navigation
 * object. The only state held is the navigation field and an id-keyed view cache. Nearly every
 * callback is empty, so navigation events reach this class but change nothing.
 */
package com.solmeza.serviceengineer.finance.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviView
import com.amap.api.navi.AMapNaviViewListener
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapModelCross
import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.model.AMapNaviCross
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.AMapNaviRouteNotifyData
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo
import com.amap.api.navi.model.AMapServiceAreaInfo
import com.amap.api.navi.model.AimLessModeCongestionInfo
import com.amap.api.navi.model.AimLessModeStat
import com.amap.api.navi.model.NaviInfo
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseActivity

class ANaviActivity : BaseActivity(), com.amap.api.navi.AMapNaviListener,
    AMapNaviViewListener {


    /**
     * Null until initViews sets it. The safe calls in the lifecycle methods let pause, resume and
     * destroy run without failing if it was never set.
     */
    private var navi: AMapNavi? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_navi
    }


    /**
     * The navi view gets the saved state before any other call on it, matching the lifecycle calls
     * forwarded in onPause, onResume and onDestroy.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        mAMapNaviView.onCreate(savedInstanceState)
        mAMapNaviView.setAMapNaviViewListener(this)

        // The guard adds this activity as a listener at most once per instance, so callbacks are
        // not doubled if initViews runs again. getInstance receives the application context rather
        // than the activity.
        if (navi == null) {
            navi = AMapNavi.getInstance(applicationContext)

            navi?.addAMapNaviListener(this)
            navi?.setUseInnerVoice(true)
        }
        // Sits outside the guard, so guidance is started on every initViews call, even when navi
        // was already set.
        navi?.startNavi(1)
    }
    /**
     * This callback and all the ones after it are left empty: route results, guidance text,
     * location, lane and camera updates, and view button events are received and ignored.
     * onNaviBackClick is the only one that acts.
     */
    override fun onInitNaviSuccess() {
    }

    override fun onInitNaviFailure() {
    }


    override fun onStartNavi(type: Int) {
    }

    override fun onTrafficStatusUpdate() {
    }

    override fun onLocationChange(location: AMapNaviLocation?) {
    }

    override fun onGetNavigationText(type: Int, text: String?) {
    }

    override fun onGetNavigationText(text: String?) {
    }

    override fun onEndEmulatorNavi() {
    }

    override fun onArriveDestination() {
    }

    override fun onCalculateRouteFailure(errorCode: Int) {
    }

    override fun onReCalculateRouteForYaw() {
    }

    override fun onReCalculateRouteForTrafficJam() {
    }

    override fun onArrivedWayPoint(wayPointIndex: Int) {
    }

    override fun onGpsOpenStatus(enabled: Boolean) {
    }

    override fun onNaviInfoUpdate(info: NaviInfo?) {
    }



    override fun onPlayRing(type: Int) {
    }

    override fun onCalculateRouteSuccess(routeIds: IntArray?) {
    }

    override fun notifyParallelRoad(type: Int) {
    }

    override fun updateCameraInfo(infos: Array<out AMapNaviCameraInfo>?) {
    }


    override fun OnUpdateTrafficFacility(info: AMapNaviTrafficFacilityInfo?) {
    }

    override fun OnUpdateTrafficFacility(infos: Array<out AMapNaviTrafficFacilityInfo>?) {
    }

    override fun updateIntervalCameraInfo(startInfo: AMapNaviCameraInfo?, endInfo: AMapNaviCameraInfo?, status: Int) {
    }

    override fun onServiceAreaUpdate(infos: Array<out AMapServiceAreaInfo>?) {
    }

    override fun onGpsSignalWeak(weak: Boolean) {
    }

    override fun onNaviRouteNotify(data: AMapNaviRouteNotifyData?) {
    }

    override fun onNaviSetting() {
    }

    override fun onNaviCancel() {
    }

    override fun onNaviMapMode(mode: Int) {
    }

    override fun onNaviTurnClick() {
    }

    override fun onNextRoadClick() {
    }

    override fun onScanViewButtonClick() {
    }

    override fun onLockMap(locked: Boolean) {
    }

    override fun onNaviViewLoaded() {
    }

    override fun onMapTypeChanged(type: Int) {
    }

    override fun onNaviViewShowMode(mode: Int) {
    }


    override fun onCalculateRouteSuccess(result: AMapCalcRouteResult?) {
    }

    override fun onCalculateRouteFailure(result: AMapCalcRouteResult?) {
    }

    override fun showCross(cross: AMapNaviCross?) {
    }

    override fun hideCross() {
    }

    override fun showLaneInfo(infos: Array<out AMapLaneInfo>?, laneBackground: ByteArray?, laneRecommended: ByteArray?) {
    }

    override fun showLaneInfo(info: AMapLaneInfo?) {
    }

    override fun hideLaneInfo() {
    }

    override fun showModeCross(cross: AMapModelCross?) {
    }

    override fun hideModeCross() {
    }

    override fun updateAimlessModeCongestionInfo(info: AimLessModeCongestionInfo?) {
    }

    override fun updateAimlessModeStatistics(stat: AimLessModeStat?) {
    }

    /**
     * The back button in the navigation view closes the whole activity and reports the click as
     * handled by returning true.
     */
    override fun onNaviBackClick(): Boolean {
        finish()
        return true
    }


    companion object {
        /**
         * Builds an explicit intent from the caller with no extras. A null activity throws at the
         * !! before anything starts.
         */
        fun start(
            activity: Activity?
        ) {
            val intent = Intent()
            intent.setClass(activity!!, ANaviActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Map drawing and guidance are paused together here, and onResume restarts them in the same
     * pairing.
     */
    override fun onPause() {
        super.onPause()
        // 在activity执行onPause时执行mAMapNaviView.onPause ()，暂停地图的绘制
        mAMapNaviView.onPause()
        // 地图暂停
        navi?.pauseNavi()
    }

    override fun onResume() {
        super.onResume()
        // 在activity执行onResume时执行mAMapNaviView.onResume ()，重新绘制加载地图
        mAMapNaviView.onResume()
        //地图继续
        navi?.resumeNavi()
    }

    /**
     * The listener is removed first, so no navigation callback reaches this activity while the
     * view is torn down. super.onDestroy runs only after both SDK calls.
     */
    override fun onDestroy() {
        navi?.removeAMapNaviListener(this)
        mAMapNaviView.onDestroy()
        super.onDestroy()
    }

    /**
     * Only non-null lookups are stored. An id missing from the current layout is therefore
     * searched again on every access instead of being cached as null.
     */
    private val viewCache = mutableMapOf<Int, View?>()


    fun getCachedView(@IdRes id: Int): View? =
        viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }

    /**
     * Every read goes through the cache. If the id is not in the layout, the cast of null throws,
     * so this must not be read before the layout is set.
     */
    private val mAMapNaviView: AMapNaviView
        get() = getCachedView(R.id.mAMapNaviView) as AMapNaviView

}
