/*
 * Receives player lifecycle callbacks: prepared, completion, buffering percent, seek, error and
 * info codes, size changes, fullscreen exit, resume and pause.
 */
package video.listener;

public interface VideoPlayerListener {
    void onPrepared();
    void onAutoCompletion();
    void onCompletion();
    void onBufferingUpdate(int percent);
    void onSeekComplete();
    void onError(int what, int extra);
    void onInfo(int what, int extra);
    void onVideoSizeChanged();
    void onBackFullscreen();
    void onVideoResume();
    void onVideoPause();
}
