// Stand-in for PictureSelector's SandboxTransformUtils (PictureSelector 3 is not served here): copies a picked uri or path into the app's own files.
package com.luck.picture.lib.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class SandboxTransformUtils {
    private static int sequence;

    private SandboxTransformUtils() {
    }

    /** The copy's absolute path, or "" when the source can't be read. */
    public static String copyPathToSandbox(Context context, String url, String mimeType) {
        Uri uri = url.contains("://") ? Uri.parse(url) : Uri.fromFile(new File(url));
        boolean video = mimeType != null && mimeType.startsWith("video/");
        File dir = context.getExternalFilesDir(video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), video ? "Movies" : "Pictures");
        }
        String extension = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (extension == null) {
            extension = video ? "mp4" : "jpg";
        }
        File out = new File(dir, "SANDBOX_" + System.currentTimeMillis() + "_" + (++sequence) + "." + extension);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return "";
            }
            dir.mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    os.write(buffer, 0, n);
                }
            }
            return out.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            Log.w("SandboxTransformUtils", "can't copy " + url, e);
            return "";
        }
    }
}
