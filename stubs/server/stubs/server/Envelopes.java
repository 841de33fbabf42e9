// Stand-in for the app's backend (the real one can't be had here): the response shapes the app reads.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * Envelope A (gateway and ble hosts), envelope B (console host) and the CRM error shape.
 */
public final class Envelopes {

    private Envelopes() {
    }

    public static JsonObject gatewaySuccess(JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("result", "SUCCEED");
        envelope.addProperty("code", 200);
        envelope.add("errorCode", JsonNull.INSTANCE);
        envelope.add("errorMessage", JsonNull.INSTANCE);
        envelope.add("data", data == null ? JsonNull.INSTANCE : data);
        return envelope;
    }

    public static JsonObject gatewayFailure(int code, String errorCode, String errorMessage) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("result", "FAILED");
        envelope.addProperty("code", code);
        envelope.addProperty("errorCode", errorCode);
        envelope.addProperty("errorMessage", errorMessage);
        envelope.add("data", JsonNull.INSTANCE);
        return envelope;
    }

    public static JsonObject consoleSuccess(JsonElement result) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("success", true);
        envelope.addProperty("code", 200);
        envelope.add("result", result == null ? JsonNull.INSTANCE : result);
        return envelope;
    }

    public static JsonObject consoleFailure(int code, String errorCode, String errorMessage) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("success", false);
        envelope.addProperty("code", code);
        envelope.addProperty("errorCode", errorCode);
        envelope.addProperty("errorMessage", errorMessage);
        return envelope;
    }

    /** The CRM host's error shape; the app treats a non-empty "error" with ErrorCode != 0 as failure. */
    public static JsonObject crmError(String error, String message) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("error", error);
        envelope.addProperty("error_description", message);
        envelope.addProperty("ErrorCode", 1);
        envelope.addProperty("Message", message);
        return envelope;
    }
}
