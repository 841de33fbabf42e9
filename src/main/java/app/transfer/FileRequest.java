/*
 * Holds the description of one file transfer, either by name or by an already-open buffered
 * stream, together with request headers, cacheable and resumable flags, a progress value, a File
 * and a type string. The two constructors set the same fields except that one stores the name and
 * the other the stream, so exactly one of getName and getStream is null. Getters hand back the
 * stored references as they are, so a caller shares the header map with the request.
 */
package app.transfer;

import java.io.BufferedInputStream;
import java.io.File;
import java.util.Map;

public class FileRequest {
    String name;
    Map<String, String> headers;
    boolean cacheable;
    float progress;
    boolean resumable;
    File file;
    String type;
    BufferedInputStream stream;

    /**
     * The allowsResume argument becomes the resumable field read by isResumable; stream is left
     * null.
     */
    public FileRequest(String name, Map<String, String> headers, boolean cacheable, float progress, boolean allowsResume, File f, String type) {
        this.name = name;
        this.headers = headers;
        this.cacheable = cacheable;
        this.progress = progress;
        this.resumable = allowsResume;
        this.file = f;
        this.type = type;
    }

    /**
     * No name is taken here, so getName returns null for stream-based requests.
     */
    public FileRequest(BufferedInputStream stream, Map<String, String> headers, boolean cacheable, float progress, boolean allowsResume, File f, String type) {
        this.headers = headers;
        this.cacheable = cacheable;
        this.progress = progress;
        this.resumable = allowsResume;
        this.file = f;
        this.type = type;
        this.stream = stream;
    }

    public File getFile() {
        return file;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getType() {
        return type;
    }

    public float getProgress() {
        return progress;
    }

    public String getName() {
        return name;
    }

    public BufferedInputStream getStream() {
        return stream;
    }

    public boolean isResumable() {
        return resumable;
    }

    public boolean isCacheable() {
        return cacheable;
    }
}
