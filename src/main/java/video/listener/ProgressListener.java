/*
 * Reports playback progress, cache progress, position and duration as longs.
 */
package video.listener;

public interface ProgressListener {
    void onProgress(long progress, long cacheProgress, long position, long duration);
}
