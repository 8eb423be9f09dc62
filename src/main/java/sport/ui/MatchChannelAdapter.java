/*
 * Binds each MatchChannelBean into a row with its name and a logo that Glide loads from the bean's
 * picture URL. On focus the name is marked selected, the row swaps between the red selected
 * background and transparent, and the position goes to the shared item listener.
 */
package sport.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.SelectMatchChannelItemBinding;

import com.bumptech.glide.Glide;
import com.syvenor.utils.bean.MatchChannelBean;

import java.util.List;

import ui.base.ViewBindingAdapter;

import xyz.rogue.R;

/**
 * Channels that broadcast a match, for the channel picker: logo and name.
 */
public class MatchChannelAdapter extends ViewBindingAdapter<MatchChannelBean, SelectMatchChannelItemBinding> {

    public MatchChannelAdapter(List<MatchChannelBean> items, Activity activity) {
        super(items, activity);
    }

    @Override
    public SelectMatchChannelItemBinding createView(ViewGroup parent) {
        return SelectMatchChannelItemBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    @Override
    public void bindItem(SelectMatchChannelItemBinding binding, MatchChannelBean item, int position) {
        binding.getRoot().setFocusable(true);
        binding.tvItemText.setText(item.getName());
        // The channel icon shows while the logo loads and stays in place if the load fails or the
        // URL is null.
        Glide.with(binding.ivLogo).load(item.getPictureUrl()).placeholder(R.mipmap.channel_icon).error(R.mipmap.channel_icon).into(binding.ivLogo);
        binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> onItemFocusChange(binding, position, v, hasFocus));
    }

    private void onItemFocusChange(SelectMatchChannelItemBinding binding, int position, View v, boolean hasFocus) {
        binding.tvItemText.setSelected(hasFocus);
        binding.getRoot().setBackgroundResource(hasFocus ? R.drawable.shape_radius_red_select_12 : R.color.transparent);
        if (hasFocus && itemListener != null) {
            itemListener.onItemFocus(v, position);
        }
    }
}
