/*
 * Receives a view and a flag saying whether it changed.
 */
package video.listener;

import android.view.View;

public interface ViewListener {

    void onViewChanged(View view, boolean isChanged);
}
