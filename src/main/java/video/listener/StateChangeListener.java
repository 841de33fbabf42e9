/*
 * Receives the new integer state when the player state changes.
 */
package video.listener;

public interface StateChangeListener {
    void onStateChanged(int newState);
}
