// Stand-in for the app's backend (the real one can't be had here): one request being handled.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request being handled: the recorded request, its raw body bytes, the values taken from
 * "{name}" segments of the route's path, and the login name of the signed-in user (set when the
 * route checked a token). ok() and fail() answer in the envelope of the request's host.
 */
public final class Call {

    private final StubServer server;
    private final RecordedRequest request;
    private final byte[] body;
    private Map<String, String> pathParameters = new LinkedHashMap<>();
    private String user;
    private JsonObject jsonBody;

    Call(StubServer server, RecordedRequest request, byte[] body) {
        this.server = server;
        this.request = request;
        this.body = body;
    }

    public StubServer server() {
        return server;
    }

    public RecordedRequest request() {
        return request;
    }

    public byte[] body() {
        return body;
    }

    public String host() {
        return request.host();
    }

    /** Login name of the user whose token the route accepted, or null for open routes. */
    public String user() {
        return user;
    }

    void setUser(String user) {
        this.user = user;
    }

    void setPathParameters(Map<String, String> pathParameters) {
        this.pathParameters = pathParameters;
    }

    public Map<String, String> queryParameters() {
        Map<String, String> parameters = new LinkedHashMap<>();
        for (String pair : request.query().split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            parameters.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return parameters;
    }

    /** The body as a JSON object, or an empty object when the body is not one. */
    public JsonObject jsonBody() {
        if (jsonBody == null) {
            jsonBody = new JsonObject();
            String text = request.body().trim();
            if (text.startsWith("{")) {
                JsonElement parsed = JsonParser.parseString(text);
                if (parsed.isJsonObject()) {
                    jsonBody = parsed.getAsJsonObject();
                }
            }
        }
        return jsonBody;
    }

    /**
     * The body read as form text "a=1&b=2", whatever its content type. Values are taken as they
     * are, not URL-decoded: the app builds such bodies by plain concatenation, so "+" and "%" in
     * them are literal characters.
     */
    public Map<String, String> formBody() {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : request.body().split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                fields.put(pair.substring(0, equals).trim(), pair.substring(equals + 1).trim());
            }
        }
        return fields;
    }

    /**
     * A named value from, in order: the route's path segments, the query string, the JSON body's
     * top-level primitive fields. Null when none has it.
     */
    public String parameter(String name) {
        if (pathParameters.containsKey(name)) {
            return pathParameters.get(name);
        }
        Map<String, String> query = queryParameters();
        if (query.containsKey(name)) {
            return query.get(name);
        }
        JsonElement value = jsonBody().get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    /** Success in the host's envelope: B for the console host, A otherwise. */
    public Reply ok(JsonElement data) {
        if (Routes.CONSOLE.equals(host())) {
            return Reply.json(200, Envelopes.consoleSuccess(data));
        }
        return Reply.json(200, Envelopes.gatewaySuccess(data));
    }

    /**
     * Failure in the host's shape, sent with HTTP 200 (the app reads failures from the body):
     * envelope B for the console host, the CRM error shape for the CRM host, envelope A otherwise.
     */
    public Reply fail(int code, String errorCode, String errorMessage) {
        if (Routes.CONSOLE.equals(host())) {
            return Reply.json(200, Envelopes.consoleFailure(code, errorCode, errorMessage));
        }
        if (Routes.CRM.equals(host())) {
            String error = code == 401 ? "invalid_token" : "invalid_request";
            return Reply.json(200, Envelopes.crmError(error, errorMessage));
        }
        return Reply.json(200, Envelopes.gatewayFailure(code, errorCode, errorMessage));
    }
}
