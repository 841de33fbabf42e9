package app.base;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import x0.g_2;

/**
 * Request builder that returns itself typed as ImageRequestBuilder from each override, so chains
 * keep this subtype.
 */
public class ImageRequestBuilder<TranscodeType> extends a0.k_2<TranscodeType> {
    /**
     * Package-private, so new builders come from ImageRequestManager.b rather than from other
     * packages.
     */
    ImageRequestBuilder(@NonNull a0.e_2 a, @NonNull a0.l_2 rm, @NonNull Class<TranscodeType> tClass, @NonNull Context context) {
        super(a, rm, tClass, context);
    }

    @CheckResult
    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        // The raw cast is unchecked; TranscodeType carries over because clone keeps the runtime
        // class.
        return (ImageRequestBuilder) super.clone();
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<TranscodeType> n(@Nullable @DrawableRes @RawRes Integer o) {
        return (ImageRequestBuilder) super.n(o);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<TranscodeType> o(@Nullable Object o) {
        return (ImageRequestBuilder) super.o(o);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<TranscodeType> m(@Nullable Bitmap o) {
        return (ImageRequestBuilder) super.m(o);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<TranscodeType> p(@Nullable String o) {
        return (ImageRequestBuilder) super.p(o);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<TranscodeType> a(@NonNull g_2 o) {
        return (ImageRequestBuilder) super.a(o);
    }
}
