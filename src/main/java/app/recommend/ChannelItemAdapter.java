/*
 * Binds LiveChannelBean entries to channel cards through ViewBindingAdapter. For a null entry,
 * bindItem shows the shimmer and clears the title; otherwise it loads the logo and sets the
 * resting card background, the name and a focus listener. Focus selects the title, reports the
 * position to itemListener, switches to the focused background and scales the card to 1.07. Losing
 * focus restores the background and scale.
 */
package app.recommend;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.binding.TopChannelItemBinding;

import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.bean.LiveChannelBean;

import java.util.List;

import ui.base.ViewBindingAdapter;

import xyz.rogue.R;

/**
 * Channel cards of one tag row: logo on a card with the channel name below. A null channel is a
 * loading placeholder and shows the shimmer.
 */
public class ChannelItemAdapter extends ViewBindingAdapter<LiveChannelBean, TopChannelItemBinding> {

    public ChannelItemAdapter(List<LiveChannelBean> items, Activity activity) {
        super(items, activity);
    }

    @Override
    public TopChannelItemBinding createView(ViewGroup parent) {
        return TopChannelItemBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    @Override
    public void bindItem(TopChannelItemBinding binding, LiveChannelBean channel, int position) {
        if (channel == null) {
            binding.image.setShimmerImage();
            binding.tvVideoTitle.setText("");
            // Returns before focusability or a focus listener is set, so those keep whatever state
            // the view already had.
            return;
        }
        binding.getRoot().setFocusable(true);
        // The logo is requested at 120 dp square, converted to pixels, and fit centered keeping
        // its aspect ratio.
        binding.image.setImage(channel.getLogo(), 0, AppUtils.dpToPx(120), AppUtils.dpToPx(120), ImageView.ScaleType.FIT_CENTER);
        // Set on every bind because a recycled view may still carry the focused background.
        binding.viewContent.setBackgroundResource(R.drawable.shape_radius_black14_24);
        binding.tvVideoTitle.setText(channel.getName());
        binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> onItemFocusChange(binding, position, v, hasFocus));
    }

    private void onItemFocusChange(TopChannelItemBinding binding, int position, View v, boolean hasFocus) {
        binding.tvVideoTitle.setSelected(hasFocus);
        if (hasFocus) {
            if (itemListener != null) {
                itemListener.onItemFocus(v, position);
            }
            binding.viewContent.setBackgroundResource(R.drawable.shape_radius_white_4_12);
            CommonUtils.animateScaleDelayed(v, 1.07F);
        } else {
            binding.viewContent.setBackgroundResource(R.drawable.shape_radius_black14_24);
            CommonUtils.animateScaleResetDelayed(v);
        }
    }
}
