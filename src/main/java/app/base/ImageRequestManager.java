package app.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import u0.h_2;

import x0.g_2;

/**
 * Manager that hands out ImageRequestBuilder instances and keeps its stored options typed as
 * ImageOptions.
 */
public class ImageRequestManager extends a0.l_2 {

    public ImageRequestManager(@NonNull a0.e_2 a, @NonNull u0.e_2 cg, @NonNull h_2 lifecycleHelper, @NonNull Context context) {
        super(a, cg, lifecycleHelper, context);
    }

    @Override
    protected void t(@NonNull g_2 options) {
        // An ImageOptions is passed on as is; any other g_2 is copied into a new ImageOptions, so
        // later casts to ImageOptions cannot fail.
        if (options instanceof ImageOptions) {
            super.t(options);
        } else {
            super.t(new ImageOptions().a(options));
        }
    }

    @Override
    @NonNull
    @CheckResult
    public <ResourceType> ImageRequestBuilder<ResourceType> b(@NonNull Class<ResourceType> resourceClass) {
        // Every builder from this manager is made here, so the casts in k, c, p, o and q depend on
        // super building through b.
        return new ImageRequestBuilder<ResourceType>(this.a, this, resourceClass, this.b);
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<Drawable> k() {
        return (ImageRequestBuilder) super.k();
    }

    @NonNull
    @CheckResult
    @Override
    public ImageRequestBuilder<Bitmap> c() {
        return (ImageRequestBuilder) super.c();
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Drawable> p(@Nullable @DrawableRes @RawRes Integer o) {
        return (ImageRequestBuilder) super.p(o);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Drawable> o(@Nullable Bitmap o) {
        return (ImageRequestBuilder) super.o(o);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<Drawable> q(@Nullable String o) {
        return (ImageRequestBuilder) super.q(o);
    }
}
