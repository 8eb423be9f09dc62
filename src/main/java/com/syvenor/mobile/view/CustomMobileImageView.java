/*
 * Shows a remote image loaded through Glide, with an optional placeholder layout behind it until
 * the image arrives. Each load clears the children, adds the placeholder back when asked, adds the
 * one reusable image view, and removes the placeholder when the image is ready. If loading fails,
 * or one second after a null or empty URL, the image view is removed and the placeholder's shimmer
 * is stopped. Request options are built once per view from the static flag, and a rounded-corner
 * copy is made per call when a radius is given.
 */
package com.syvenor.mobile.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.syvenor.utils.CommonUtils;

import app.binding.LayoutPlaceHolderMobileBinding;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import image.glide.TurboUrlKey;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

public class CustomMobileImageView extends FrameLayout {

    /**
     * Read only in init, so changing it affects views constructed afterwards, not existing ones.
     */
    public static boolean useOptions = true;

    public LayoutPlaceHolderMobileBinding binding;
    public ImageView imageView;
    public RequestOptions requestOptions;
    /**
     * loadImage cancels any pending release first, so an earlier empty-URL call cannot remove the
     * image view of a newer load.
     */
    private final Handler releaseHandler = new Handler(Looper.getMainLooper());
    private final Runnable releaseRunnable = this::releaseView;

    public interface LoadCallback {
    }

    public CustomMobileImageView(Context context) {
        super(context);
        init(context, null);
    }

    public CustomMobileImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomMobileImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The placeholder is inflated without being attached, so loadImage decides whether to add it.
     * The options skip the memory cache but keep all variants on disk.
     */
    public final void init(Context context, @Nullable AttributeSet attrs) {
        imageView = new ImageView(context);
        binding = LayoutPlaceHolderMobileBinding.inflate(LayoutInflater.from(context), this, false);

        if (useOptions) {
            requestOptions = new RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .format(DecodeFormat.PREFER_ARGB_8888);
        }
    }

    /**
     * Uses a fresh image view instead of the shared one; a later loadImage drops it by clearing
     * all children.
     */
    public void setImageResource(int imageResource) {
        removeAllViews();
        ImageView imageView = new ImageView(getContext());
        addView(imageView);
        imageView.setImageResource(imageResource);
    }

    public final void loadImage(String url, int round, boolean withPlaceHolder, ImageView.ScaleType scaleType) {
        releaseHandler.removeCallbacks(releaseRunnable);
        removeAllViews();
        // The placeholder is added before the image view, so the image is drawn above it.
        if(withPlaceHolder) addView(binding.getRoot());
        addView(imageView);
        if (url != null && !url.isEmpty()) {
            url = CommonUtils.resolveUrl(url);
            TurboUrlKey key = new TurboUrlKey(url);
            // When the static flag was false at construction, plain default options are used.
            RequestOptions options = requestOptions != null ? requestOptions : new RequestOptions();
            // Cloning keeps the shared options free of the radius. For example, a call with round
            // 16 followed by one with 0 gives square corners the second time.
            if (round > 0)
                options = options.clone().transform(new RoundedCorners(round));

            RequestListener listener = new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    // Returning false lets Glide go on with its own failure handling for the
                    // target.
                    releaseView();
                    return false;
                }
                // Only the placeholder is removed, so the loaded image view stays in place.
                boolean setR(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    removeView(CustomMobileImageView.this.binding.getRoot());
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    return setR((Drawable) resource, model, target, dataSource, isFirstResource);
                }
            };
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(scaleType);

            // The key wrapping the resolved URL is the model that Glide loads and caches under.
            Glide.with(imageView)
                    .load(key)
                    .apply(options)
                    .priority(Priority.HIGH)
                    .listener(listener)
                    .into(imageView);
        }
        else{
            // With no URL, the placeholder stays visible for one second before releaseView runs.
            releaseHandler.postDelayed(
                    releaseRunnable,
                    1000 // value in milliseconds
            );
        }
    }

    /**
     * The placeholder, if it was added, stays in the layout with its shimmer stopped.
     */
    public final void releaseView() {
        binding.shimmerViewContainer.stopShimmer();
        removeView(imageView);
    }

    /**
     * FIT_XY stretches the image to fill both dimensions, ignoring its aspect ratio.
     */
    public final void loadImageFitXY(String url, int round, boolean withPlaceHolder) {
        loadImage(url, round, withPlaceHolder, ImageView.ScaleType.FIT_XY);
    }

    public void setImage(String url) {
        loadImageFitXY(url, 0, true);
    }
    public void setImageNoBg(String url) {
        loadImageFitXY(url, 0, false);
    }

    public void setImage(String url, int round) {
        loadImageFitXY(url, round, true);
    }

    public void setImage(String url, ImageView.ScaleType centerCrop) {
        loadImage(url, 0, true, centerCrop);
    }

    public void setImageNoBg(String url, ImageView.ScaleType centerCrop, LoadCallback listener) {
        loadImage(url, 0, false, centerCrop);
    }
}
