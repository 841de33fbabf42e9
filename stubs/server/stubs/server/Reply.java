// Stand-in for the app's backend (the real one can't be had here): one HTTP answer.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;

/** What a handler answers: HTTP status, content type and body bytes. */
public record Reply(int status, String contentType, byte[] body) {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public static Reply json(int status, JsonElement element) {
        return new Reply(status, "application/json; charset=utf-8",
                GSON.toJson(element).getBytes(StandardCharsets.UTF_8));
    }
}
