// Stand-in for the app's backend (the real one can't be had here): one request as the server received it.
package stubs.server;

import java.util.List;
import java.util.Map;

/**
 * A request the stand-in received. host is the first path segment (the app's original host),
 * path is the rest of the path, query is the raw query string ("" when absent), headers are keyed
 * case-insensitively and body is the body decoded as UTF-8.
 */
public record RecordedRequest(
        String method,
        String host,
        String path,
        String query,
        Map<String, List<String>> headers,
        String body) {

    /** First value of the named header, or null. */
    public String header(String name) {
        List<String> values = headers.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** "/" + host + path, the path as the stand-in saw it. */
    public String fullPath() {
        return "/" + host + path;
    }
}
