/*
 * Request builder whose overrides all return GlideRequest, so chained calls that choose the model,
 * options, listeners, thumbnails and fallback requests keep this type. Each override delegates to
 * RequestBuilder and casts the result. The cast holds only when the base method returns this
 * builder or a copy of the same runtime class. GlideRequests creates these builders through its as
 * method. Option calls such as override or diskCacheStrategy are stored on the builder itself,
 * since RequestBuilder extends the base options class.
 */
package image.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;


import java.io.File;
import java.net.URL;
import java.util.List;

public class GlideRequest extends RequestBuilder {
    /**
     * cls is the type of resource the request produces. GlideRequests.as passes its own manager
     * here.
     */
    public GlideRequest(Glide glide, RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    /**
     * Runs the given request only if the main one fails; null removes any error request set
     * before.
     */
    @Override // com.bumptech.glide.RequestBuilder
    @NonNull
    public GlideRequest error(@Nullable RequestBuilder requestBuilder) {
        return (GlideRequest) super.error(requestBuilder);
    }

    /**
     * Loads the given request alongside the main one and shows it until the full result arrives;
     * null clears it.
     */
    @Override // com.bumptech.glide.RequestBuilder
    @CheckResult
    @NonNull
    public GlideRequest thumbnail(@Nullable RequestBuilder requestBuilder) {
        return (GlideRequest) super.thumbnail(requestBuilder);
    }

    /**
     * List form of thumbnail, taking several thumbnail requests at once.
     */
    @Override // com.bumptech.glide.RequestBuilder
    @CheckResult
    @NonNull
    public GlideRequest thumbnail(@Nullable List list) {
        return (GlideRequest) super.thumbnail(list);
    }

    @Override // com.bumptech.glide.RequestBuilder
    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideRequest thumbnail(@Nullable RequestBuilder... requestBuilders) {
        return (GlideRequest) super.thumbnail(requestBuilders);
    }

    /**
     * Adds a listener alongside any set before, unlike listener, which replaces all existing
     * listeners with the given one.
     */
    @Override // com.bumptech.glide.RequestBuilder
    @CheckResult
    @NonNull
    public GlideRequest addListener(@Nullable RequestListener requestListener) {
        return (GlideRequest) super.addListener(requestListener);
    }

    @Override // com.bumptech.glide.RequestBuilder
    @CheckResult
    @NonNull
    public GlideRequest error(@Nullable Drawable drawable) {
        return (GlideRequest) super.error(drawable);
    }

    /**
     * Replaces the listeners; null leaves the request with none.
     */
    @Override // com.bumptech.glide.RequestBuilder
    @CheckResult
    @NonNull
    public GlideRequest listener(@Nullable RequestListener requestListener) {
        return (GlideRequest) super.listener(requestListener);
    }

    /**
     * An in-memory bitmap has nothing to fetch, so the base class also disables disk caching for
     * this model.
     */
    @Override // com.bumptech.glide.RequestBuilder
    @CheckResult
    @NonNull
    public GlideRequest load(@Nullable Bitmap bitmap) {
        return (GlideRequest) super.load(bitmap);
    }

    @Override // com.bumptech.glide.RequestBuilder
    @CheckResult
    @NonNull
    public GlideRequest load(@Nullable Drawable drawable) {
        return (GlideRequest) super.load(drawable);
    }

    @Override // com.bumptech.glide.RequestBuilder
    @CheckResult
    @NonNull
    public GlideRequest load(@Nullable Uri uri) {
        return (GlideRequest) super.load(uri);
    }

    @Override // com.bumptech.glide.RequestBuilder
    @CheckResult
    @NonNull
    public GlideRequest load(@Nullable File file) {
        return (GlideRequest) super.load(file);
    }

    /**
     * The number is an Android drawable or raw resource id, per the annotations, not a count or
     * size.
     */
    @Override // com.bumptech.glide.RequestBuilder
    @CheckResult
    @NonNull
    public GlideRequest load(@DrawableRes @Nullable @RawRes Integer num) {
        return (GlideRequest) super.load(num);
    }

    /**
     * Generic entry point for any model type that a registered model loader can handle; a missing
     * loader surfaces when the request runs, not here.
     */
    @Override // com.bumptech.glide.RequestBuilder
    @CheckResult
    @NonNull
    public GlideRequest load(@Nullable Object obj) {
        return (GlideRequest) super.load(obj);
    }

    /**
     * The string may be a URL, file path or content URI; the base class resolves it through
     * registered model loaders.
     */
    @Override // com.bumptech.glide.RequestBuilder
    @CheckResult
    @NonNull
    public GlideRequest load(@Nullable String str) {
        return (GlideRequest) super.load(str);
    }

    @Override // com.bumptech.glide.RequestBuilder
    @Deprecated
    @CheckResult
    public GlideRequest load(@Nullable URL url) {
        return (GlideRequest) super.load(url);
    }

    /**
     * Takes the encoded image bytes themselves as the model.
     */
    @Override // com.bumptech.glide.RequestBuilder
    @CheckResult
    @NonNull
    public GlideRequest load(@Nullable byte[] bArr) {
        return (GlideRequest) super.load(bArr);
    }

    @Override
    public GlideRequest dontAnimate() {
        return (GlideRequest) super.dontAnimate();
    }

    @Override
    public GlideRequest downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequest) super.downsample(downsampleStrategy);
    }

    /**
     * Resource id of a drawable shown when the load fails.
     */
    @Override
    public GlideRequest error(int i) {
        return (GlideRequest) super.error(i);
    }

    /**
     * Unlike the optional forms below, this transformation is required: a resource type with no
     * matching transformation fails the load instead of being skipped.
     */
    @Override
    public GlideRequest fitCenter() {
        return (GlideRequest) super.fitCenter();
    }

    @Override
    public GlideRequest format(DecodeFormat decodeFormat) {
        return (GlideRequest) super.format(decodeFormat);
    }

    @Override
    public GlideRequest optionalCenterCrop() {
        return (GlideRequest) super.optionalCenterCrop();
    }

    @Override
    public GlideRequest optionalCenterInside() {
        return (GlideRequest) super.optionalCenterInside();
    }

    @Override
    public GlideRequest optionalCircleCrop() {
        return (GlideRequest) super.optionalCircleCrop();
    }

    @Override
    public GlideRequest optionalFitCenter() {
        return (GlideRequest) super.optionalFitCenter();
    }

    /**
     * Loads at this width and height in pixels instead of the target view's size.
     */
    @Override
    public GlideRequest override(int i, int i2) {
        return (GlideRequest) super.override(i, i2);
    }

    /**
     * Resource id of a drawable shown while the load is in progress.
     */
    @Override
    public GlideRequest placeholder(int i) {
        return (GlideRequest) super.placeholder(i);
    }

    @Override
    public GlideRequest priority(Priority priority) {
        return (GlideRequest) super.priority(priority);
    }

    @Override
    public GlideRequest set(Option option, Object obj) {
        return (GlideRequest) super.set(option, obj);
    }

    @Override
    public GlideRequest signature(Key key) {
        return (GlideRequest) super.signature(key);
    }

    /**
     * Scales the target size by this factor; for example, 0.5 on a 200 by 100 view loads at 100 by
     * 50.
     */
    @Override
    public GlideRequest sizeMultiplier(float f) {
        return (GlideRequest) super.sizeMultiplier(f);
    }

    @Override
    public GlideRequest skipMemoryCache(boolean z) {
        return (GlideRequest) super.skipMemoryCache(z);
    }

    @Override
    public GlideRequest transform(Transformation transformation) {
        return (GlideRequest) super.transform(transformation);
    }

    @Override
    public GlideRequest useAnimationPool(boolean z) {
        return (GlideRequest) super.useAnimationPool(z);
    }

    /**
     * Shown when the model is null, in place of the error drawable.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequest fallback(@Nullable Drawable drawable) {
        return (GlideRequest) super.fallback(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest placeholder(@Nullable Drawable drawable) {
        return (GlideRequest) super.placeholder(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest theme(@Nullable Resources.Theme theme) {
        return (GlideRequest) super.theme(theme);
    }

    @Override
    public GlideRequest apply(BaseRequestOptions options) {
        return (GlideRequest) super.apply(options);
    }

    /**
     * Returns a copy that can be changed without affecting this builder or a request it already
     * started.
     */
    @Override
    public GlideRequest clone() {
        return (GlideRequest) super.clone();
    }

    @Override
    public GlideRequest decode(Class cls) {
        return (GlideRequest) super.decode(cls);
    }

    /**
     * Chooses which data is written to and read from the disk cache: source, transformed result,
     * both or none.
     */
    @Override
    public GlideRequest diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequest) super.diskCacheStrategy(diskCacheStrategy);
    }
}
