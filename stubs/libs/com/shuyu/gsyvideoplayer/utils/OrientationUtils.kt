// Stand-in for GSYVideoPlayer's OrientationUtils (GSYVideoPlayer is not served here): turns the screen to landscape with the player filling it, and back.
package com.shuyu.gsyvideoplayer.utils

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.ViewGroup
import android.view.WindowManager
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class OrientationUtils(activity: Activity, player: StandardGSYVideoPlayer) {
    private var activity: Activity? = activity
    private var player: StandardGSYVideoPlayer? = player
    private var portraitHeight = 0

    /** The orientation the screen was last turned to: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE (0) or _PORTRAIT (1). */
    var screenType: Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        private set

    /** The fullscreen button: landscape with the player filling the screen, or back to portrait. */
    fun resolveByClick() {
        val activity = activity ?: return
        val player = player ?: return
        val params = player.layoutParams
        if (screenType == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            screenType = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            portraitHeight = params.height
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            params.height = portraitHeight
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        player.layoutParams = params
        activity.requestedOrientation = screenType
    }

    /** Lets the screen and player go; clicks after it do nothing. */
    fun releaseListener() {
        activity = null
        player = null
    }
}
