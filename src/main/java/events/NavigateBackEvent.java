package events;

/**
 * Asks the screen that hosts the web page to close.
 */
public class NavigateBackEvent extends BridgeEvent {
}
