package app.base;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import image.ImageRequests;

/**
 * Loads images into views through ImageRequests. A placeholder of 0 means none.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void loadImage(@NonNull Context context, @Nullable String url, ImageView imageView) {
        ImageRequests.with(context).load(url).into(imageView);
    }

    public static void loadImage(@NonNull Context context, @Nullable String url, ImageView imageView,
            @DrawableRes int placeholderRes) {
        ImageRequests.with(context).load(url).placeholder(placeholderRes).into(imageView);
    }

    public static void loadResource(@NonNull Context context, @DrawableRes int resId, ImageView imageView,
            @DrawableRes int placeholderRes) {
        ImageRequests.with(context).load(resId).placeholder(placeholderRes).into(imageView);
    }
}
