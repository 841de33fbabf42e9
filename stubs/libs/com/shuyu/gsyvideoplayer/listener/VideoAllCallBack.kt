// Stand-in for GSYVideoPlayer's VideoAllCallBack (GSYVideoPlayer is not served here): what a player tells about its playback.
package com.shuyu.gsyvideoplayer.listener

interface VideoAllCallBack {
    /** The video is ready and starts playing. */
    fun onPrepared(url: String?) {}

    /** The video played to its end. */
    fun onAutoComplete(url: String?) {}
}
