// Stand-in for GSYVideoPlayer's GSYVideoManager (GSYVideoPlayer is not served here): knows the players that play, and stops them all.
package com.shuyu.gsyvideoplayer

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import java.util.Collections
import java.util.WeakHashMap

object GSYVideoManager {
    private val players: MutableSet<StandardGSYVideoPlayer> =
        Collections.newSetFromMap(WeakHashMap<StandardGSYVideoPlayer, Boolean>())

    internal fun add(player: StandardGSYVideoPlayer) {
        players.add(player)
    }

    /** Stops every player and lets its video go. */
    @JvmStatic
    fun releaseAllVideos() {
        val playing = players.toList()
        players.clear()
        playing.forEach { it.release() }
    }
}
