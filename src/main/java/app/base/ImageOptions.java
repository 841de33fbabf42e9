package app.base;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Subclass of RequestOptions whose overrides only narrow the return type, so chained calls stay typed as
 * ImageOptions instead of falling back to RequestOptions.
 */
public final class ImageOptions extends RequestOptions {
    /**
     * Options that apply the one bitmap transformation given.
     */
    @NonNull
    @CheckResult
    public static ImageOptions ofTransformation(@NonNull Transformation<Bitmap> transformation) {
        return new ImageOptions().transform(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions placeholder(@Nullable Drawable placeholder) {
        // The cast holds only while super returns this object or a clone of it; a method that
        // returned a fresh RequestOptions would throw ClassCastException here.
        return (ImageOptions)super.placeholder(placeholder);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions placeholder(@DrawableRes int placeholderId) {
        return (ImageOptions)super.placeholder(placeholderId);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions override(int overrideWidth, int overrideHeight) {
        return (ImageOptions)super.override(overrideWidth, overrideHeight);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions optionalCircleCrop() {
        return (ImageOptions)super.optionalCircleCrop();
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions optionalCenterInside() {
        return (ImageOptions)super.optionalCenterInside();
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions optionalCenterCrop() {
        return (ImageOptions)super.optionalCenterCrop();
    }

    @Override
    @NonNull
    public final ImageOptions lock() {
        return (ImageOptions)super.lock();
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions error(@DrawableRes int resId) {
        return (ImageOptions)super.error(resId);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (ImageOptions)super.downsample(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (ImageOptions)super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions decode(@NonNull Class<?> resourceClass) {
        return (ImageOptions)super.decode(resourceClass);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions signature(@NonNull Key signature) {
        return (ImageOptions)super.signature(signature);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions centerInside() {
        return (ImageOptions)super.centerInside();
    }

    @Override
    @NonNull
    public final ImageOptions autoClone() {
        return (ImageOptions)super.autoClone();
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions priority(@NonNull Priority priority) {
        return (ImageOptions)super.priority(priority);
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> ImageOptions set(@NonNull Option<T> option, @NonNull T value) {
        return (ImageOptions)super.set(option, value);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (ImageOptions)super.transform(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (ImageOptions)super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (ImageOptions)super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions skipMemoryCache(boolean skipMemoryCache) {
        return (ImageOptions)super.skipMemoryCache(skipMemoryCache);
    }

    /**
     * The cast relies on super.clone() keeping the runtime class, which Object.clone does.
     */
    @Override
    @CheckResult
    public final ImageOptions clone() {
        return (ImageOptions) super.clone();
    }

    @Override
    @SafeVarargs
    @NonNull
    @CheckResult
    public final ImageOptions transform( @NonNull Transformation<Bitmap>... transformations) {
        return (ImageOptions) super.transform(transformations);
    }

    /**
     * Merges the settings of o into this one; o may be any BaseRequestOptions, not only an ImageOptions.
     */
    @Override
    @NonNull
    @CheckResult
    public final ImageOptions apply(@NonNull BaseRequestOptions<?> o) {
        return (ImageOptions) super.apply(o);
    }
}
