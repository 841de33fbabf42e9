/*
 * Receives download progress, then success and the local video file.
 */
package video.listener;

import java.io.File;

public interface DownloadCallback {
        void result(boolean isSuccess, File localVideo);

        void onProgress(int progress, int max);
}
