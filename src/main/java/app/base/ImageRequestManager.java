package app.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Manager that hands out ImageRequestBuilder instances and keeps its stored options typed as
 * ImageOptions.
 */
public class ImageRequestManager extends RequestManager {

    public ImageRequestManager(@NonNull Glide a, @NonNull Lifecycle cg, @NonNull RequestManagerTreeNode lifecycleHelper, @NonNull Context context) {
        super(a, cg, lifecycleHelper, context);
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions options) {
        // An ImageOptions is passed on as is; any other RequestOptions is copied into a new ImageOptions, so
        // later casts to ImageOptions cannot fail.
        if (options instanceof ImageOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new ImageOptions().apply(options));
        }
    }

    @Override
    @NonNull
    @CheckResult
    public <ResourceType> ImageRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Every builder from this manager is made here, so the casts in asDrawable, asBitmap and the
        // load overloads depend on super building through as.
        return new ImageRequestBuilder<ResourceType>(this.glide, this, resourceClass, this.context);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder) super.asDrawable();
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<Bitmap> asBitmap() {
        return (ImageRequestBuilder) super.asBitmap();
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Drawable> load(@Nullable @DrawableRes @RawRes Integer o) {
        return (ImageRequestBuilder) super.load(o);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Drawable> load(@Nullable Bitmap o) {
        return (ImageRequestBuilder) super.load(o);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Drawable> load(@Nullable String o) {
        return (ImageRequestBuilder) super.load(o);
    }
}
