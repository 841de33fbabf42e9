// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (GSYVideoPlayer is not served here): a VideoView with a title bar (back button, title) and a fullscreen button.
package com.shuyu.gsyvideoplayer.video

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack

/**
 * A stock VideoView plays the video, with none of the library's progress bar, start button or
 * player cores, and the title bar and buttons are bare views.
 */
class StandardGSYVideoPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val videoView = VideoView(context)
    private var url: String? = null
    private var pausedAt = -1
    private var callBack: VideoAllCallBack? = null

    val titleTextView: TextView = TextView(context)
    val backButton: ImageView = ImageView(context)
    val fullscreenButton: ImageView = ImageView(context)

    /** With it on, a tap on the picture pauses or resumes the video. */
    var isTouchWiget: Boolean = false

    init {
        setBackgroundColor(Color.BLACK)
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        val size = (40 * resources.displayMetrics.density).toInt()
        val titleBar = LinearLayout(context)
        titleBar.gravity = Gravity.CENTER_VERTICAL
        backButton.setImageResource(android.R.drawable.ic_media_previous)
        backButton.visibility = GONE
        titleTextView.setTextColor(Color.WHITE)
        titleTextView.visibility = GONE
        titleBar.addView(backButton, LinearLayout.LayoutParams(size, size))
        titleBar.addView(titleTextView, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(titleBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop)
        addView(fullscreenButton, LayoutParams(size, size, Gravity.BOTTOM or Gravity.END))
        videoView.setOnPreparedListener { callBack?.onPrepared(url) }
        videoView.setOnCompletionListener { callBack?.onAutoComplete(url) }
    }

    /** Takes the video to play and its title; cacheWithPlay is the library's play-while-caching switch, which a VideoView has no use for. */
    fun setUp(url: String?, cacheWithPlay: Boolean, title: String?): Boolean {
        this.url = url
        titleTextView.text = title
        return !url.isNullOrEmpty()
    }

    fun startPlayLogic() {
        val videoUrl = url ?: return
        GSYVideoManager.add(this)
        pausedAt = -1
        videoView.setVideoURI(Uri.parse(videoUrl))
        videoView.start()
    }

    fun onVideoPause() {
        if (videoView.isPlaying) {
            pausedAt = videoView.currentPosition
            videoView.pause()
        }
    }

    fun onVideoResume() {
        if (pausedAt >= 0) {
            videoView.seekTo(pausedAt)
            videoView.start()
            pausedAt = -1
        }
    }

    fun setVideoAllCallBack(callBack: VideoAllCallBack?) {
        this.callBack = callBack
    }

    internal fun release() {
        pausedAt = -1
        videoView.stopPlayback()
    }

    /**
     * In the library this flag turns on swipes that change progress, volume and brightness, but
     * here only a tap does anything, pausing or resuming.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isTouchWiget) {
            return super.onTouchEvent(event)
        }
        if (event.action == MotionEvent.ACTION_UP) {
            if (videoView.isPlaying) onVideoPause() else onVideoResume()
        }
        return true
    }
}
