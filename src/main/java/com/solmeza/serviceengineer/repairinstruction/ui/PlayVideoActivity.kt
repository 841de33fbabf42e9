/*
 * Plays one video, given by the "url" extra, in a GSY video player, and finishes with a toast when
 * that URL is empty. OrientationUtils, created in initView, makes the fullscreen button rotate the
 * screen. It also decides whether back leaves the activity or only changes the screen type. The
 * lifecycle overrides pause, resume and release the player together with the activity.
 */
package com.solmeza.serviceengineer.repairinstruction.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.solmeza.serviceengineer.R
import com.solmeza.serviceengineer.basepackage.base.BaseActivity

import app.nav.AppUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager as VideoPlayerManager

import kotlinx.android.synthetic.main.activity_play_video.*

class PlayVideoActivity : BaseActivity() {
    lateinit var orientationUtils: OrientationUtils


    companion object {
        fun start(context: Context, url: String?) {
            val intent = Intent(context, PlayVideoActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_play_video

    override fun initView(savedInstanceState: Bundle?) {
        val url = intent.getStringExtra("url")

        // This is created before the empty-URL check because onBackPressed and onDestroy read this
        // lateinit field even when the activity finishes at once.
        orientationUtils = OrientationUtils(this, video_player)
        if (TextUtils.isEmpty(url)) {
            AppUtils.showToast(this, getString(R.string.video_url_error))
            finish()
        } else {
            // In GSY's setUp the second argument enables caching while playing, and the title is
            // left blank.
            video_player.setUp(url, true, "")

            //增加title
            video_player.titleTextView.visibility = View.VISIBLE

            //设置返回键
            video_player.backButton.visibility = View.VISIBLE
            val activity = this
            //设置旋转
            video_player.fullscreenButton.setOnClickListener { onFullscreenClick(activity, it) }

            video_player.isTouchWiget = true

            //设置返回按键功能
            video_player.backButton.setOnClickListener { onBackClick(activity, it) }
            video_player.startPlayLogic()
        }
    }


    override fun onBackPressed() {
        //先返回正常状态
        if (orientationUtils.screenType == 0) {
            // When screenType is 0, back only clicks the fullscreen button, which rotates through
            // onFullscreenClick, and the activity stays open. Any other value falls through and
            // leaves.
            video_player.fullscreenButton.performClick()
            return
        }
        // Removes the player's callbacks before the activity closes.
        video_player.setVideoAllCallBack(null)
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared player manager's videos, then the orientation listener, after the
        // base teardown.
        VideoPlayerManager.releaseAllVideos()
        if (orientationUtils != null) {
            orientationUtils.releaseListener()
        }
    }

    override fun onPause() {
        super.onPause()
        video_player.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        video_player.onVideoResume()
    }

    protected override fun onRestart() {
        super.onRestart()
    }

    protected override fun onStop() {
        super.onStop()
    }


    /**
     * 旋转
     */
    private fun onFullscreenClick(source: PlayVideoActivity, view: View?) {
        // Toggles the screen orientation. onBackPressed also reaches this through performClick on
        // the fullscreen button.
        source.orientationUtils.resolveByClick()
    }

    /**
     * 返回
     */
    private fun onBackClick(source: PlayVideoActivity, view: View?) {
        // Sends the player's own back button through onBackPressed, so it gets the same screenType
        // handling as the system back key.
        source.onBackPressed()
    }
}
