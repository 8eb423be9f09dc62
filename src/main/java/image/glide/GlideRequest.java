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

import e5.g_2;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * Every override delegates to RequestBuilder and casts the result, so fluent chains keep the
 * GlideRequest type. Each cast throws ClassCastException if the base returns a builder of another
 * class. No override adds behaviour of its own.
 */
public class GlideRequest extends RequestBuilder {
    /**
     * cls is the type of resource the request produces. GlideRequests.f passes its own manager
     * here.
     */
    public GlideRequest(Glide glide, RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override // com.bumptech.glide.RequestBuilder
    @NonNull
    public GlideRequest error(@Nullable RequestBuilder requestBuilder) {
        return (GlideRequest) super.error(requestBuilder);
    }

    @Override // com.bumptech.glide.RequestBuilder
    @CheckResult
    @NonNull
    public GlideRequest thumbnail(@Nullable RequestBuilder requestBuilder) {
        return (GlideRequest) super.thumbnail(requestBuilder);
    }

    @Override // com.bumptech.glide.RequestBuilder
    @CheckResult
    @NonNull
    public GlideRequest thumbnail(@Nullable List<RequestBuilder> list) {
        return (GlideRequest) super.thumbnail(list);
    }

    @Override // com.bumptech.glide.RequestBuilder
    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideRequest thumbnail(@Nullable RequestBuilder... requestBuilders) {
        return (GlideRequest) super.thumbnail(requestBuilders);
    }

    @Override // com.bumptech.glide.RequestBuilder
    @CheckResult
    @NonNull
    public GlideRequest addListener(@Nullable w5.c_2 requestListener) {
        return (GlideRequest) super.addListener(requestListener);
    }

    @Override // com.bumptech.glide.RequestBuilder
    @CheckResult
    @NonNull
    public GlideRequest error(@Nullable Drawable drawable) {
        return (GlideRequest) super.error(drawable);
    }

    @Override // com.bumptech.glide.RequestBuilder
    @CheckResult
    @NonNull
    public GlideRequest listener(@Nullable w5.c_2 requestListener) {
        return (GlideRequest) super.listener(requestListener);
    }

    /**
     * The load overloads differ only in parameter type. A bare null argument is ambiguous and will
     * not compile unless it is cast to one of them.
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

    @Override // com.bumptech.glide.RequestBuilder
    @CheckResult
    @NonNull
    public GlideRequest load(@DrawableRes @Nullable @RawRes Integer num) {
        return (GlideRequest) super.load(num);
    }

    @Override // com.bumptech.glide.RequestBuilder
    @CheckResult
    @NonNull
    public GlideRequest load(@Nullable Object obj) {
        return (GlideRequest) super.load(obj);
    }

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

    @Override // com.bumptech.glide.RequestBuilder
    @CheckResult
    @NonNull
    public GlideRequest load(@Nullable byte[] bArr) {
        return (GlideRequest) super.load(bArr);
    }

    @Override
    public GlideRequest l() {
        return (GlideRequest) super.l();
    }

    @Override
    public GlideRequest m(DownsampleStrategy downsampleStrategy) {
        return (GlideRequest) super.m(downsampleStrategy);
    }

    @Override
    public GlideRequest n(int i) {
        return (GlideRequest) super.n(i);
    }

    @Override
    public GlideRequest o() {
        return (GlideRequest) super.o();
    }

    @Override
    public GlideRequest p(DecodeFormat decodeFormat) {
        return (GlideRequest) super.p(decodeFormat);
    }

    @Override
    public GlideRequest S() {
        return (GlideRequest) super.S();
    }

    @Override
    public GlideRequest T() {
        return (GlideRequest) super.T();
    }

    @Override
    public GlideRequest U() {
        return (GlideRequest) super.U();
    }

    @Override
    public GlideRequest V() {
        return (GlideRequest) super.V();
    }

    @Override
    public GlideRequest Y(int i, int i2) {
        return (GlideRequest) super.Y(i, i2);
    }

    @Override
    public GlideRequest Z(int i) {
        return (GlideRequest) super.Z(i);
    }

    @Override
    public GlideRequest a0(Priority priority) {
        return (GlideRequest) super.a0(priority);
    }

    @Override
    public GlideRequest f0(e5.c_2 option, Object obj) {
        return (GlideRequest) super.f0(option, obj);
    }

    @Override
    public GlideRequest g0(e5.b_2 key) {
        return (GlideRequest) super.g0(key);
    }

    @Override
    public GlideRequest h0(float f) {
        return (GlideRequest) super.h0(f);
    }

    @Override
    public GlideRequest i0(boolean z) {
        return (GlideRequest) super.i0(z);
    }

    @Override
    public GlideRequest k0(g_2 transformation) {
        return (GlideRequest) super.k0(transformation);
    }

    @Override
    public GlideRequest n0(boolean z) {
        return (GlideRequest) super.n0(z);
    }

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
    public GlideRequest c(w5.a_2 options) {
        return (GlideRequest) super.c(options);
    }

    @Override
    public GlideRequest clone() {
        // The cast keeps the copy typed as GlideRequest, so a configured request can be branched
        // and still chained.
        return (GlideRequest) super.clone();
    }

    @Override
    public GlideRequest h(Class cls) {
        return (GlideRequest) super.h(cls);
    }

    @Override
    public GlideRequest i(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequest) super.i(diskCacheStrategy);
    }
}
