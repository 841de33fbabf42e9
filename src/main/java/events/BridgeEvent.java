package events;

/**
 * Asked for by a page's bridge call; instanceId names the web view the call came from, so only the
 * page showing it acts.
 */
public abstract class BridgeEvent {
    private String instanceId;

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }
}
