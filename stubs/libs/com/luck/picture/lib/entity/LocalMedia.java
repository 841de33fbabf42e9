// Stand-in for PictureSelector's LocalMedia (PictureSelector 3 is not served here): one picked picture or video.
package com.luck.picture.lib.entity;

/**
 * Keeps only the paths, the MIME type and the compressed flag, while the library's LocalMedia also
 * carries an id, size, duration, width and height.
 */
public class LocalMedia {
    /** The uri as the picker or camera answered it. */
    private String path;
    /** The file on disk. */
    private String realPath;
    /** The uncompressed original on disk. */
    private String originalPath;
    private String compressPath;
    private String sandboxPath;
    private String mimeType;
    private boolean compressed;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getSandboxPath() {
        return sandboxPath;
    }

    public void setSandboxPath(String sandboxPath) {
        this.sandboxPath = sandboxPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    @Override
    public String toString() {
        return "LocalMedia{path=" + path + ", realPath=" + realPath + ", compressPath=" + compressPath
                + ", sandboxPath=" + sandboxPath + ", mimeType=" + mimeType + ", compressed=" + compressed + "}";
    }
}
