/*
 * Shows live channels as a name and a round logo, and changes the name colour with focus.
 * bindChannel sets the name and installs the focus listener. It loads the logo with Glide,
 * skipping the memory cache, keeping all disk cache data and preferring 16-bit RGB_565 bitmaps.
 * When the logo is null or empty, it clears the icon instead, so a recycled row keeps no earlier
 * channel's image.
 */
package app.tv.cards;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.binding.SearchChannelItemBinding;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syvenor.utils.bean.LiveChannelBean;

import java.util.List;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import ui.base.ViewBindingAdapter;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import xyz.rogue.R;

public class LiveChannelAdapter extends ViewBindingAdapter {

    public LiveChannelAdapter(List<LiveChannelBean> items, Activity activity) {
        super(items, activity);
    }

    @Override
    public void bindItem(androidx.viewbinding.ViewBinding viewHolder, Object item, int position) {
        // Throws ClassCastException unless the item is a LiveChannelBean and the binding is a
        // SearchChannelItemBinding.
        bindChannel((SearchChannelItemBinding) viewHolder, (LiveChannelBean) item, position);
    }

    @Override
    public SearchChannelItemBinding createView(ViewGroup parent) {
        return SearchChannelItemBinding.inflate(activity.getLayoutInflater(), parent, false);
    }

    /**
     * On focus, the row is reported to itemListener with the root view that gained focus, and the
     * name switches to main_text. On focus loss, the name returns to white.
     */
    public final void onFocusChanged(int position, SearchChannelItemBinding view, View view0, boolean state) {
        if (state) {
            if (itemListener != null)
                itemListener.onItemFocus(view0, position);
            view.tvChannelName.setTextColor(this.activity.getResources().getColor(R.color.main_text));
        } else {
            view.tvChannelName.setTextColor(this.activity.getResources().getColor(R.color.white));
        }
    }

    public void bindChannel(SearchChannelItemBinding view, LiveChannelBean item, int position) {
        view.tvChannelName.setText(item.getName());
        // The position captured here is the one from this bind; a rebind installs a new listener.
        view.getRoot().setOnFocusChangeListener((view0, state) -> onFocusChanged(position, view, view0, state));
        // Covers both a missing logo and an empty string before any request is made.
        if (item.getLogo() != null && !item.getLogo().isEmpty()) {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.skipMemoryCache(true);
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            // RGB_565 stores 2 bytes per pixel with no alpha, against 4 for ARGB_8888.
            requestOptions = requestOptions.format(DecodeFormat.PREFER_RGB_565);
            com.bumptech.glide.Glide.with(view.ivChannelIcon).load(item.getLogo()).apply(requestOptions).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide go on with its normal failure handling for the
                    // target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model,
                                          com.bumptech.glide.request.target.Target<Drawable> target,
                                          DataSource dataSource, boolean isFirstResource) {
                    // Returning false below means Glide still delivers the drawable to the target
                    // in the usual way.
                    view.ivChannelIcon.setImageDrawable(resource);
                    return false;
                }
            }).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new CircleCrop()).dontAnimate().into(view.ivChannelIcon);
        } else {
            // Clearing cancels any pending load for this view, so a late response cannot fill a
            // row that now has no logo.
            com.bumptech.glide.Glide.with(view.ivChannelIcon).clear(view.ivChannelIcon);
        }
    }

}
