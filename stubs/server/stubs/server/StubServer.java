// Stand-in for the app's backend (the real one can't be had here): the HTTP server itself.
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * In-process stand-in for the app's backend. The app, given system property backend.url =
 * url(), sends https://HOST/PATH?Q as {url()}/HOST/PATH?Q, so the first path segment is the
 * original host. Routes are in Routes, answers in Handlers, data in Store (filled from the seed
 * directory), issued tokens in Tokens.
 *
 * <pre>
 * StubServer server = StubServer.start("stubs/server/seed");
 * System.setProperty("backend.url", server.url());
 * ...
 * server.stop();
 * </pre>
 *
 * From the command line: java -cp ... stubs.server.StubServer [seedDir] prints the url and runs
 * until killed.
 */
public final class StubServer {

    public static final String DEFAULT_SEED_DIRECTORY = "stubs/server/seed";

    private final HttpServer httpServer;
    private final Store store;
    private final Tokens tokens = new Tokens();
    private final JsonObject config;
    private final List<RecordedRequest> requests = Collections.synchronizedList(new ArrayList<>());
    private final java.util.concurrent.atomic.AtomicInteger answered = new java.util.concurrent.atomic.AtomicInteger();

    private StubServer(Path seedDirectory) throws IOException {
        this.store = new Store(seedDirectory);
        Path configFile = seedDirectory.resolve("config.json");
        this.config = Files.isRegularFile(configFile)
                ? JsonParser.parseString(Files.readString(configFile, StandardCharsets.UTF_8)).getAsJsonObject()
                : new JsonObject();
        this.httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        this.httpServer.createContext("/", this::handle);
        this.httpServer.start();
    }

    /** Starts on 127.0.0.1 with a free port, reading seed data from the default seed directory. */
    public static StubServer start() {
        return start(DEFAULT_SEED_DIRECTORY);
    }

    /** Starts on 127.0.0.1 with a free port, reading seed data from seedDirectory. */
    public static StubServer start(String seedDirectory) {
        return start(Path.of(seedDirectory));
    }

    public static StubServer start(Path seedDirectory) {
        try {
            return new StubServer(seedDirectory);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot start the stub server", e);
        }
    }

    /** "http://127.0.0.1:PORT". */
    public String url() {
        return "http://127.0.0.1:" + httpServer.getAddress().getPort();
    }

    public void stop() {
        httpServer.stop(0);
    }

    /** Makes every issued gateway and CRM token invalid; the next call with one gets 000031. */
    public void expireTokens() {
        tokens.expireAll();
    }

    /** Every request received so far, oldest first. */
    public List<RecordedRequest> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** Whether every request received so far has been answered. */
    public boolean answeredAll() {
        return answered.get() == requests.size();
    }

    /** The latest request whose "/host/path" ends with pathSuffix, or null. */
    public RecordedRequest lastRequest(String pathSuffix) {
        List<RecordedRequest> all = requests();
        for (int index = all.size() - 1; index >= 0; index--) {
            if (all.get(index).fullPath().endsWith(pathSuffix)) {
                return all.get(index);
            }
        }
        return null;
    }

    public Store store() {
        return store;
    }

    public Tokens tokens() {
        return tokens;
    }

    /** Contents of the seed directory's config.json (empty when there is none). */
    public JsonObject config() {
        return config;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            Reply reply;
            try {
                byte[] body = exchange.getRequestBody().readAllBytes();
                String fullPath = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
                String withoutSlash = fullPath.startsWith("/") ? fullPath.substring(1) : fullPath;
                int slash = withoutSlash.indexOf('/');
                String host = slash < 0 ? withoutSlash : withoutSlash.substring(0, slash);
                String path = slash < 0 ? "/" : withoutSlash.substring(slash);
                String query = exchange.getRequestURI().getRawQuery();
                Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                exchange.getRequestHeaders().forEach((name, values) -> headers.put(name, List.copyOf(values)));
                RecordedRequest request = new RecordedRequest(exchange.getRequestMethod(), host, path,
                        query == null ? "" : query, Collections.unmodifiableMap(headers),
                        new String(body, StandardCharsets.UTF_8));
                requests.add(request);
                reply = Routes.dispatch(new Call(this, request, body));
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = Reply.json(500, Envelopes.gatewayFailure(500, "000500", e.toString()));
            }
            exchange.getResponseHeaders().set("Content-Type", reply.contentType());
            exchange.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
            if (reply.body().length > 0) {
                try (OutputStream output = exchange.getResponseBody()) {
                    output.write(reply.body());
                }
            }
        } finally {
            answered.incrementAndGet();
        }
    }

    public static void main(String[] arguments) throws InterruptedException {
        StubServer server = start(arguments.length > 0 ? arguments[0] : DEFAULT_SEED_DIRECTORY);
        System.out.println(server.url());
        Thread.currentThread().join();
    }
}
