package events;

/**
 * Asks for a web page to be opened.
 */
public class OpenWebPageEvent extends BridgeEvent {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
