package image.glide;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import e5.g_2;

/**
 * Every override calls the base method and casts the result, so chained calls keep the
 * GlideOptions type. Each cast throws ClassCastException if the base returns an object of another
 * class.
 */
public final class GlideOptions extends w5.d_2 {
    @Override
    public GlideOptions S() {
        return (GlideOptions) super.S();
    }

    @Override
    public GlideOptions T() {
        return (GlideOptions) super.T();
    }

    @Override
    public GlideOptions U() {
        return (GlideOptions) super.U();
    }

    @Override
    public GlideOptions V() {
        return (GlideOptions) super.V();
    }

    @Override
    public GlideOptions Y(int i, int i2) {
        return (GlideOptions) super.Y(i, i2);
    }

    @Override
    public GlideOptions Z(int i) {
        return (GlideOptions) super.Z(i);
    }

    @Override
    public GlideOptions a0(Priority priority) {
        return (GlideOptions) super.a0(priority);
    }

    @Override
    public GlideOptions f0(e5.c_2 option, Object obj) {
        return (GlideOptions) super.f0(option, obj);
    }

    @Override
    public GlideOptions g0(e5.b_2 key) {
        return (GlideOptions) super.g0(key);
    }

    @Override
    public GlideOptions h0(float f) {
        return (GlideOptions) super.h0(f);
    }

    @Override
    public GlideOptions i0(boolean z) {
        return (GlideOptions) super.i0(z);
    }

    @Override
    public GlideOptions k0(g_2 transformation) {
        return (GlideOptions) super.k0(transformation);
    }

    @Override
    public GlideOptions n0(boolean z) {
        return (GlideOptions) super.n0(z);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions error(@Nullable Drawable drawable) {
        return (GlideOptions) super.error(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions fallback(@Nullable Drawable drawable) {
        return (GlideOptions) super.fallback(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions placeholder(@Nullable Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    @CheckResult
    @NonNull
    public static GlideOptions errorOf(@Nullable Drawable error) {
        // Starts from fresh options, so nothing set elsewhere carries over.
        return new GlideOptions().error(error);
    }

    @CheckResult
    @NonNull
    public static GlideOptions placeholderOf(@Nullable Drawable drawable) {
        // Starts from fresh options, so nothing set elsewhere carries over.
        return new GlideOptions().placeholder(drawable);
    }

    @Override
    public GlideOptions c(w5.a_2 options) {
        return (GlideOptions) super.c(options);
    }

    @Override
    public GlideOptions d() {
        return (GlideOptions) super.d();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions theme(@Nullable Resources.Theme theme) {
        return (GlideOptions) super.theme(theme);
    }

    @Override
    public GlideOptions clone() {
        // The cast keeps the copy typed as GlideOptions, so it can be chained like the original.
        return (GlideOptions) super.clone();
    }

    @Override
    public GlideOptions h(Class cls) {
        return (GlideOptions) super.h(cls);
    }

    @Override
    public GlideOptions i(DiskCacheStrategy diskCacheStrategy) {
        return (GlideOptions) super.i(diskCacheStrategy);
    }

    @Override
    public GlideOptions m(DownsampleStrategy downsampleStrategy) {
        return (GlideOptions) super.m(downsampleStrategy);
    }

    @Override
    public GlideOptions n(int i) {
        return (GlideOptions) super.n(i);
    }

    @Override
    public GlideOptions p(DecodeFormat decodeFormat) {
        return (GlideOptions) super.p(decodeFormat);
    }
}
