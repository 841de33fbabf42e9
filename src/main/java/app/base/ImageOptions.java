package app.base;

import a0.i_2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import d0.h_2;

import x0.g_2;

/**
 * Subclass of g_2 whose overrides only narrow the return type, so chained calls stay typed as
 * ImageOptions instead of falling back to g_2.
 */
public final class ImageOptions extends g_2 {
    @Override
    @NonNull
    @CheckResult
    public final ImageOptions W(@Nullable Drawable placeholder) {
        // The cast holds only while super returns this object or a clone of it; a method that
        // returned a fresh g_2 would throw ClassCastException here.
        return (ImageOptions)super.W(placeholder);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions V(@DrawableRes int placeholderId) {
        return (ImageOptions)super.V(placeholderId);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions U(int overrideWidth, int overrideHeight) {
        return (ImageOptions)super.U(overrideWidth, overrideHeight);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions R() {
        return (ImageOptions)super.R();
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions Q() {
        return (ImageOptions)super.Q();
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions P() {
        return (ImageOptions)super.P();
    }

    @Override
    @NonNull
    public final ImageOptions O() {
        return (ImageOptions)super.O();
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions k(@DrawableRes int resId) {
        return (ImageOptions)super.k(resId);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions j(@NonNull o0.k_2 strategy) {
        return (ImageOptions)super.j(strategy);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions h(@NonNull g0.i_2 diskCacheStrategy) {
        return (ImageOptions)super.h(diskCacheStrategy);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions f(@NonNull Class<?> resourceClass) {
        return (ImageOptions)super.f(resourceClass);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions b0(@NonNull d0.f_2 priority) {
        return (ImageOptions)super.b0(priority);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions d() {
        return (ImageOptions)super.d();
    }

    @Override
    @NonNull
    public final ImageOptions b() {
        return (ImageOptions)super.b();
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions X(@NonNull i_2 transformation) {
        return (ImageOptions)super.X(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> ImageOptions a0(@NonNull h_2<T> option, @NonNull T value) {
        return (ImageOptions)super.a0(option, value);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions f0(@NonNull d0.l_2<Bitmap> transformation) {
        return (ImageOptions)super.f0(transformation);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions e0(boolean isTransformationAllowed) {
        return (ImageOptions)super.e0(isTransformationAllowed);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions d0(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (ImageOptions)super.d0(sizeMultiplier);
    }

    @Override
    @NonNull
    @CheckResult
    public final ImageOptions k0(boolean skipMemoryCache) {
        return (ImageOptions)super.k0(skipMemoryCache);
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
    public final ImageOptions j0( @NonNull d0.l_2<Bitmap>... transformations) {
        return (ImageOptions) super.j0(transformations);
    }

    /**
     * Merges the settings of o into this one; o may be any g_2, not only an ImageOptions.
     */
    @Override
    @NonNull
    @CheckResult
    public final ImageOptions a(@NonNull g_2 o) {
        return (ImageOptions) super.a(o);
    }
}
