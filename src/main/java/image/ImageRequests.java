package image;

import android.content.Context;

import androidx.annotation.NonNull;

import app.base.ImageRequestManager;

import com.bumptech.glide.Glide;

/**
 * Entry point for image requests: hands out the ImageRequestManager that Glide keeps for the
 * context, so chains start typed as ImageRequestManager.
 */
public final class ImageRequests {
    private ImageRequests() {
    }

    /**
     * The cast holds because GeneratedAppGlideModuleImpl makes Glide build every request manager
     * as an ImageRequestManager.
     */
    @NonNull
    public static ImageRequestManager with(@NonNull Context context) {
        return (ImageRequestManager) Glide.with(context);
    }
}
