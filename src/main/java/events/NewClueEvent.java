package events;

/**
 * Asks for the new sales lead screen, for the given source.
 */
public class NewClueEvent extends BridgeEvent {
    private String sourceId;

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}
