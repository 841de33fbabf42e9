// Stand-in for the app's backend (the real one can't be had here): the data it keeps.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Named collections of JSON records, each record identified by its "id" field. A collection is
 * filled from seed file {seed dir}/{collection}.json the first time it is used, when that file
 * exists; the file holds either an array of records or an object whose "records" is that array.
 * Uploaded files are kept here too, in memory; files the seed records point at lie in
 * {seed dir}/files.
 */
public final class Store {

    /** An uploaded file. */
    public record StoredFile(byte[] bytes, String contentType) {
    }

    private final Path seedDirectory;
    private final Map<String, List<JsonObject>> collections = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private long lastId = 900_000_000L; // high, so new ids stay clear of seed ids

    public Store(Path seedDirectory) {
        this.seedDirectory = seedDirectory;
    }

    /** A copy of the collection's list of records (the records themselves are shared). */
    public synchronized List<JsonObject> records(String collection) {
        return new ArrayList<>(collection(collection));
    }

    public synchronized JsonObject find(String collection, String id) {
        return findBy(collection, "id", id);
    }

    /** First record whose field, read as a string, equals value; null when none does. */
    public synchronized JsonObject findBy(String collection, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject record : collection(collection)) {
            if (value.equals(text(record.get(field)))) {
                return record;
            }
        }
        return null;
    }

    /** Stores the record, giving it a new "id" when it has none, and returns it. */
    public synchronized JsonObject add(String collection, JsonObject record) {
        List<JsonObject> records = collection(collection);
        giveIdIfMissing(record);
        records.add(record);
        return record;
    }

    /** Copies the given fields into the record with that id; returns the record, or null. */
    public synchronized JsonObject update(String collection, String id, JsonObject fields) {
        JsonObject record = find(collection, id);
        if (record != null) {
            for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
                if (!field.getKey().equals("id")) {
                    record.add(field.getKey(), field.getValue().deepCopy());
                }
            }
        }
        return record;
    }

    /** Removes the record whose field equals value; returns it, or null. */
    public synchronized JsonObject remove(String collection, String field, String value) {
        JsonObject record = findBy(collection, field, value);
        if (record != null) {
            collection(collection).remove(record);
        }
        return record;
    }

    /** Drops the record with that id; returns it, or null when there was none. */
    public synchronized JsonObject remove(String collection, String id) {
        JsonObject record = find(collection, id);
        if (record != null) {
            collection(collection).remove(record);
        }
        return record;
    }

    /** Keeps the bytes under a new id and returns the id. */
    public synchronized String addFile(byte[] bytes, String contentType) {
        String id = newId();
        files.put(id, new StoredFile(bytes, contentType));
        return id;
    }

    /** An uploaded file, else one the seed keeps as {seed dir}/files/{id}; null when neither. */
    public synchronized StoredFile file(String id) {
        StoredFile uploaded = files.get(id);
        Path seeded = seedDirectory.resolve("files").resolve(id).normalize();
        if (uploaded != null || !seeded.startsWith(seedDirectory.resolve("files")) || !Files.isRegularFile(seeded)) {
            return uploaded;
        }
        try {
            return new StoredFile(Files.readAllBytes(seeded), Files.probeContentType(seeded));
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read seed file " + seeded, e);
        }
    }

    /** A primitive JSON value as a string; null for absent, null, object or array values. */
    public static String text(JsonElement value) {
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    private List<JsonObject> collection(String collection) {
        return collections.computeIfAbsent(collection, this::readSeed);
    }

    private List<JsonObject> readSeed(String collection) {
        List<JsonObject> records = new ArrayList<>();
        Path seedFile = seedDirectory.resolve(collection + ".json");
        if (!Files.isRegularFile(seedFile)) {
            return records;
        }
        try {
            JsonElement seed = JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8));
            JsonArray array = seed.isJsonArray() ? seed.getAsJsonArray()
                    : seed.getAsJsonObject().getAsJsonArray("records");
            for (JsonElement element : array) {
                JsonObject record = element.getAsJsonObject();
                giveIdIfMissing(record);
                records.add(record);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read seed file " + seedFile, e);
        }
        return records;
    }

    private void giveIdIfMissing(JsonObject record) {
        String id = text(record.get("id"));
        if (id == null || id.isEmpty()) {
            record.addProperty("id", newId());
        }
    }

    private String newId() {
        lastId++;
        return String.valueOf(lastId);
    }
}
