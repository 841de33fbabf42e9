package events;

/**
 * Asks for the screen that picks sales leads for an activity of a business unit.
 */
public class SelectClueEvent extends BridgeEvent {
    private String businessUnitId;
    private String actId;

    public String getBusinessUnitId() {
        return businessUnitId;
    }

    public void setBusinessUnitId(String businessUnitId) {
        this.businessUnitId = businessUnitId;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }
}
