package events;

/**
 * Posted once sales leads have been associated with an activity, so the open approval page
 * refreshes its lead list.
 */
public class AssociationEvent {
}
