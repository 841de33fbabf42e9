package app.base;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Request builder that returns itself typed as ImageRequestBuilder from each override, so chains
 * keep this subtype.
 */
public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * Package-private, so new builders come from ImageRequestManager.as rather than from other
     * packages.
     */
    ImageRequestBuilder(@NonNull Glide a, @NonNull RequestManager rm, @NonNull Class<TranscodeType> tClass, @NonNull Context context) {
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
    public ImageRequestBuilder<TranscodeType> load(@Nullable @DrawableRes @RawRes Integer o) {
        return (ImageRequestBuilder) super.load(o);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<TranscodeType> load(@Nullable Object o) {
        return (ImageRequestBuilder) super.load(o);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<TranscodeType> load(@Nullable Bitmap o) {
        return (ImageRequestBuilder) super.load(o);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<TranscodeType> load(@Nullable String o) {
        return (ImageRequestBuilder) super.load(o);
    }

    @NonNull
    @Override
    @CheckResult
    public ImageRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> o) {
        return (ImageRequestBuilder) super.apply(o);
    }
}
