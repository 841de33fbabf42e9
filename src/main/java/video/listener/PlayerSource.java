/*
 * Receives a Bitmap from the player once one is ready.
 */
package video.listener;

import android.graphics.Bitmap;

public interface PlayerSource {
     void onBitmapReady(Bitmap bitmap);
}
