package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 压缩图片及将图片转换为Base64
 */
public class BitmapUtil {
    /**
     * Compress image by quality until it fits into maxSizeInKB.
     * If format is null, use JPEG as default; later passes always use JPEG.
     */
    public static byte[] compressToMaxSize(Bitmap bitmap,
                                           Bitmap.CompressFormat format,
                                           int maxSizeInKB,
                                           int qualityStep) {
        if (bitmap == null) {
            return null;
        }
        Bitmap.CompressFormat fmt = (format != null) ? format : Bitmap.CompressFormat.JPEG;

        // Start from high quality and step down to respect your maxSizeInKB.
        int quality = 100;
        // Steps outside 1..99 fall back to 10.
        int step = (qualityStep > 0 && qualityStep < 100) ? qualityStep : 10;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(fmt, quality, out);

        // Simple monotonic loop down by 'step' until size fits.
        while (out.toByteArray().length > maxSizeInKB * 1024 && quality > 0) {
            out.reset();
            quality = Math.max(0, quality - step);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);

        }
        return out.toByteArray();
    }

    /**
     * Read EXIF orientation and return the number of degrees to rotate (0/90/180/270).
     */
    public static int readExifRotation(String absolutePath) {
        int orientation = 0;
        try {
            ExifInterface exif = new ExifInterface(absolutePath);
            int exifOrientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = 270;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                case ExifInterface.ORIENTATION_UNDEFINED:
                default:
                    orientation = 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return orientation;
    }

    /**
     * Rotate a bitmap by a given number of degrees using a Matrix.
     */
    public static Bitmap rotateBitmap(Bitmap src, int degrees) {
        if (src == null) {
            return null;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);

        Bitmap rotated = Bitmap.createBitmap(
                src,
                0,
                0,
                src.getWidth(),
                src.getHeight(),
                matrix,
                true);

        return rotated;
    }

    /**
     * Decode a bitmap with an inSampleSize that fits it into width x height,
     * then rotate it according to EXIF.
     */
    public static Bitmap decodeSampled(String path, int width, int height) {
        // Account for orientation when comparing with the target size.
        int rotation = readExifRotation(path);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        int sampleSize = 1;
        // First pass: decode dimensions only.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);

        final int rawW;
        final int rawH;
        if (rotation != 0 && rotation != 180) {
            rawW = opts.outHeight;
            rawH = opts.outWidth;
        } else {
            rawW = opts.outWidth;
            rawH = opts.outHeight;
        }

        // Match the image's edges to the target's edges of the same orientation.
        boolean sameOrientation = rawH >= rawW && height >= width || rawH <= rawW && height <= width;
        int edgeForHeight = sameOrientation ? rawH : rawW;
        int edgeForWidth = sameOrientation ? rawW : rawH;
        if (edgeForHeight > height || edgeForWidth > width) {
            int ratioH = Math.round((float) edgeForHeight / height);
            int ratioW = Math.round((float) edgeForWidth / width);
            sampleSize = (ratioH > ratioW) ? ratioH : ratioW;
        }
        opts.inSampleSize = sampleSize;
        opts.inJustDecodeBounds = false;

        Bitmap decoded = BitmapFactory.decodeFile(path, opts);

        if (rotation > 0 && decoded != null) {
            Bitmap rotated = rotateBitmap(decoded, rotation);
            decoded.recycle();
            return rotated;
        }
        return decoded;
    }

    /**
     * One-call pipeline:
     *   path -> decode+EXIF -> resize -> compress -> byte[]
     */
    public static byte[] compressFileToBytes(String absolutePath,
                                             int width,
                                             int height,
                                             int maxSizeInKB) {
        Bitmap sampled = decodeSampled(absolutePath, width, height);

        byte[] result = compressToMaxSize(sampled, null, maxSizeInKB, 0);

        if (sampled != null && !sampled.isRecycled()) {
            sampled.recycle();
        }
        return result;
    }

    /**
     * Convenience: path -> Base64 string (default flags).
     */
    public static String encodeFileToBase64(String absolutePath,
                                            int width,
                                            int height,
                                            int maxSizeKB) {
        byte[] bytes = compressFileToBytes(absolutePath, width, height, maxSizeKB);
        return bytes == null ? "" : Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
