package events;

/**
 * Asks for the detail screen of one sales lead.
 */
public class ClueDetailEvent extends BridgeEvent {
    private String id;
    private String clueNumber;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClueNumber() {
        return clueNumber;
    }

    public void setClueNumber(String clueNumber) {
        this.clueNumber = clueNumber;
    }
}
