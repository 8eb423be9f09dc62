/*
 * A FrameLayout that shows a remote, local or missing image in a RoundImageView, with a shimmer
 * placeholder from PlaceHolderBinding layered beneath it while the image loads. The setImage
 * overloads fold an optional size into the shared requestOptions and then call loadImage.
 * loadImage rebuilds the children and takes one of three paths: an empty URL shows the fallback,
 * local file paths load directly through Glide, and any other URL is resolved and loaded behind a
 * low-priority thumbnail. On success the listener removes the shimmer; on failure showFallback
 * decides what remains. Every constructor runs initViews, so the views and options exist before
 * any load.
 */
package com.syvenor.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.CommonUtils;

import app.binding.PlaceHolderBinding;

import image.glide.TurboUrlKey;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.syvenor.utils.AppUtils;

public class CustomImageView extends FrameLayout {
    public RoundImageView imageView;
    public PlaceHolderBinding shimmer;
    /**
     * The size override is written back into this shared object and never reset outside initViews,
     * so it stays in effect for later loads on this view.
     */
    public RequestOptions requestOptions;
    public LoadListener loadListener;
    /**
     * Zero means no placeholder; a nonzero value makes showFallback draw this resource and makes a
     * failed load report itself as handled to Glide.
     */
    public int placeholderResId = 0; // Lưu placeholderResId

    public CustomImageView(Context context) {
        super(context);
        initViews(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setImage(String url) {
        setImage(url, 0, 0, 0);
    }

    /**
     * The override applies only when both sizes are positive, so 200 by 0 leaves the options
     * unchanged. The width and height still reach loadImage to size the shimmer when the URL is
     * empty.
     */
    public void setImage(String url, int radius, int width, int height) {
        if (width > 0 && height > 0) {
            this.requestOptions = this.requestOptions.override(width, height);
        }
        loadImage(url, radius, true, ImageView.ScaleType.FIT_XY, width, height);
    }

    public void setImage(String url, int radius, int width, int height, ImageView.ScaleType scaleType) {
        if (width > 0 && height > 0) {
            this.requestOptions = this.requestOptions.override(width, height);
        }
        loadImage(url, radius, true, scaleType, width, height);
    }

    public void setImage(String url, int radius, int width, int height, ImageView.ScaleType scaleType, int placeholderResId) {
        if (width > 0 && height > 0) {
            this.requestOptions = this.requestOptions.override(width, height);
        }
        // This is set before loading so that showFallback and onLoadFailed see it, and it persists
        // for later calls.
        this.placeholderResId = placeholderResId;
        loadImage(url, radius, true, scaleType, width, height);
    }

    public RoundImageView getImageView() {
        return imageView;
    }

    public void clearImage() {
        // Clearing the Glide request first stops a pending load from writing into the view after
        // its drawable has been nulled.
        Glide.with(imageView).clear(imageView);
        imageView.setImageDrawable(null);
    }

    /**
     * Passing false skips the shimmer; the listener is stored so that onLoadFailed can report the
     * failure.
     */
    public void setImageNoBg(String url, ImageView.ScaleType scaleType, LoadListener loadListener) {
        this.loadListener = loadListener;
        loadImage(url, 0, false, scaleType, 0, 0);
    }

    public void setImageResource(int resId) {
        // This replaces both children with a plain ImageView; a later loadImage re-adds them
        // because it also starts with removeAllViews.
        removeAllViews();
        ImageView imageView = new ImageView(getContext());
        addView(imageView);
        imageView.setImageResource(resId);
    }

    public final void initViews(Context context) {
        imageView = new RoundImageView(context);
        shimmer = PlaceHolderBinding.inflate(LayoutInflater.from(context), this, false);
        // RGB_565 uses two bytes per pixel and has no alpha channel. DiskCacheStrategy.ALL caches
        // both the source and the transformed data.
        requestOptions = new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).format(DecodeFormat.PREFER_RGB_565);
    }

    public final void loadImage(String urlImage, int radius, boolean setLoadingBG, ImageView.ScaleType scaleType, int width, int height) {
        // Children are re-added in order, so the image view draws on top of the shimmer.
        removeAllViews();
        if (setLoadingBG) {
            addView(shimmer.getRoot());
            shimmer.getRoot().setRadius(radius);
        }
        addView(imageView);
        if (urlImage == null || urlImage.isEmpty()) {
            // With setLoadingBG false the shimmer was not added above, so it is attached here to
            // keep a visible background for the fallback.
            if (shimmer.getRoot().getParent() == null)
                addView(shimmer.getRoot());
            // The shimmer is shrunk by 12dp on each axis: on a screen where 12dp is 36px, a width
            // of 300 gives 264. A size that is not positive falls back to WRAP_CONTENT.
            LayoutParams lp = new LayoutParams(width > 0 ? width - AppUtils.dpToPx(12.0F) : LayoutParams.WRAP_CONTENT,
                    height > 0 ? height - AppUtils.dpToPx(12.0F) : LayoutParams.WRAP_CONTENT);
            shimmer.getRoot().setLayoutParams(lp);
            showFallback();
        } else if (urlImage.startsWith("/data/user/0") || urlImage.startsWith("/storage/")) {
            // These paths load as file URIs with the shared options, without a thumbnail or
            // listener, and the shimmer is removed at once.
            Glide.with(imageView).load("file://" + urlImage).apply(requestOptions).into(imageView);
            this.removeView(shimmer.getRoot());
        } else {
            String url = CommonUtils.resolveImageUrl(urlImage);
            TurboUrlKey mUrlKey = new TurboUrlKey(url);
            // Nulling the old drawable keeps a reused view from showing its previous image during
            // the new load.
            imageView.setImageDrawable(null);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(scaleType);
            if (radius > 0) {
                imageView.setRadius(radius);
            }

            RequestListener mListener = new RequestListener() {
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target,
                                 DataSource dataSource, boolean isFirstResource) {
                    return handleResourceReady((Drawable) resource, model, target, dataSource, isFirstResource);
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    showFallback();
                    if (loadListener != null) loadListener.onFailed();
                    // Returning true tells Glide the failure is handled, so the placeholder set by
                    // showFallback stays in place; false lets Glide continue its own failure
                    // handling.
                    return placeholderResId != 0;
                }

                public boolean handleResourceReady(Drawable resource, Object model,
                                                   Target target, DataSource dataSource, boolean isFirstResource) {
                    removeView(shimmer.getRoot());
                    // Returning false lets Glide place the drawable into imageView as usual.
                    return false;
                }

            };

            // Small low-priority preview loaded while the full image is fetched
            url = url.replace("original", "w92");

            // The thumbnail uses the rewritten string, so a path containing original becomes w92.
            // It is decoded at 92dp square and caches only source data on disk.
            RequestBuilder<Drawable> thumbnailRequest = Glide.with(imageView)
                    .load(url)
                    .apply(new RequestOptions())
                    .format(DecodeFormat.PREFER_RGB_565)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .override(AppUtils.dpToPx(92.0F), AppUtils.dpToPx(92.0F))
                    .priority(Priority.LOW);

            // dontAnimate swaps the thumbnail for the full image without a crossfade.
            Glide.with(imageView)
                    .load(mUrlKey)
                    .thumbnail(thumbnailRequest)
                    .apply(requestOptions)
                    .dontAnimate()
                    .listener(mListener)
                    .into(imageView);
        }
    }

    /**
     * Both branches stop the shimmer. Without a placeholder, the image view is removed and the
     * stopped shimmer is left if it is attached.
     */
    public final void showFallback() {
        if (placeholderResId != 0) {
            shimmer.shimmerViewContainer.stopShimmer();
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(placeholderResId);
        } else {
            shimmer.shimmerViewContainer.stopShimmer();
            this.removeView(imageView);
        }
    }

    public void setShimmerImage() {
        // The image view stays detached until the next loadImage.
        this.removeAllViews();
        this.addView(shimmer.getRoot());
    }

    /**
     * Called only from onLoadFailed in loadImage's URL branch, never for empty URLs or file paths.
     */
    public interface LoadListener {
        void onFailed();
    }
}
