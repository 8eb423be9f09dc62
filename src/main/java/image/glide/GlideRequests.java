/*
 * Glide request manager whose builders all come back as GlideRequest and whose default options are
 * held as GlideOptions. Each as and load override delegates to RequestManager and casts the
 * result. Those casts need the base methods to build their builders through as, which is
 * overridden here to construct GlideRequest; otherwise they would throw ClassCastException.
 * setRequestOptions converts the manager's default options before storing them.
 */
package image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.File;
import java.net.URL;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequests extends RequestManager {
    /**
     * The lifecycle lets the base class pause and resume requests with the host, and treeNode
     * links this manager to those of child fragments.
     */
    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override // com.bumptech.glide.RequestManager
    public void setRequestOptions(RequestOptions requestOptions) {
        // Plain options are wrapped so they are always applied as GlideOptions
        if (!(requestOptions instanceof GlideOptions)) {
            // Applying onto a fresh GlideOptions copies every setting from the plain object, so
            // later option methods on the stored value return GlideOptions; a GlideOptions
            // argument is stored as is.
            requestOptions = new GlideOptions().apply(requestOptions);
        }
        super.setRequestOptions(requestOptions);
    }

    /**
     * Builds each typed request from this manager's Glide instance and context; the casts in the
     * methods below rely on the base class creating its builders through this method.
     */
    @Override // com.bumptech.glide.RequestManager
    public GlideRequest as(Class cls) {
        return new GlideRequest(this.glide, this, cls, this.context);
    }

    @Override // com.bumptech.glide.RequestManager
    public GlideRequest asBitmap() {
        return (GlideRequest) super.asBitmap();
    }

    @Override // com.bumptech.glide.RequestManager
    public GlideRequest asDrawable() {
        return (GlideRequest) super.asDrawable();
    }

    @Override // com.bumptech.glide.RequestManager
    public GlideRequest asGif() {
        return (GlideRequest) super.asGif();
    }

    /**
     * Builds a request that fetches the model's source data, such as a File, without decoding it
     * as an image.
     */
    @Override // com.bumptech.glide.RequestManager
    @CheckResult
    @NonNull
    public GlideRequest download(@Nullable Object obj) {
        return (GlideRequest) super.download(obj);
    }

    @Override // com.bumptech.glide.RequestManager
    @CheckResult
    @NonNull
    public GlideRequest load(@Nullable Bitmap bitmap) {
        return (GlideRequest) super.load(bitmap);
    }

    @Override // com.bumptech.glide.RequestManager
    @CheckResult
    @NonNull
    public GlideRequest load(@Nullable Drawable drawable) {
        return (GlideRequest) super.load(drawable);
    }

    @Override // com.bumptech.glide.RequestManager
    @CheckResult
    @NonNull
    public GlideRequest load(@Nullable Uri uri) {
        return (GlideRequest) super.load(uri);
    }

    @Override // com.bumptech.glide.RequestManager
    @CheckResult
    @NonNull
    public GlideRequest load(@Nullable File file) {
        return (GlideRequest) super.load(file);
    }

    @Override // com.bumptech.glide.RequestManager
    @CheckResult
    @NonNull
    public GlideRequest load(@DrawableRes @Nullable @RawRes Integer num) {
        return (GlideRequest) super.load(num);
    }

    /**
     * Shorthand for asDrawable followed by load on the resulting builder.
     */
    @Override // com.bumptech.glide.RequestManager
    @CheckResult
    @NonNull
    public GlideRequest load(@Nullable Object obj) {
        return (GlideRequest) super.load(obj);
    }

    @Override // com.bumptech.glide.RequestManager
    @CheckResult
    @NonNull
    public GlideRequest load(@Nullable String str) {
        return (GlideRequest) super.load(str);
    }

    @Override // com.bumptech.glide.RequestManager
    @Deprecated
    @CheckResult
    public GlideRequest load(@Nullable URL url) {
        return (GlideRequest) super.load(url);
    }

    @Override // com.bumptech.glide.RequestManager
    @CheckResult
    @NonNull
    public GlideRequest load(@Nullable byte[] bArr) {
        return (GlideRequest) super.load(bArr);
    }
}
