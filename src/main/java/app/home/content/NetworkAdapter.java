/*
 * Shows a list of VideoCategory.NetworkDTO entries as tiles in ItemNetworkBinding rows. The first
 * row is a text tile and each later row is a tinted network logo. bindItem casts each item and
 * hands it to bindNetwork, which picks the tile style and attaches click and focus handlers. The
 * focus handler recolours the title and re-tints the logo through setNetworkLogo. A click opens
 * VideoLibraryActivity filtered by the network id.
 */
package app.home.content;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import ui.base.ViewBindingAdapter;

import com.syvenor.ui.video_library.VideoLibraryActivity;
import com.syvenor.utils.bean.VideoCategory;
import com.syvenor.utils.AppUtils;

import app.binding.ItemNetworkBinding;

import java.util.List;

import xyz.rogue.R;

@SuppressWarnings("all")
public class NetworkAdapter extends ViewBindingAdapter {

    public NetworkAdapter(List data, Activity activity) {
        super(data, activity);
    }

    @Override
    public ItemNetworkBinding createView(ViewGroup parent) {
        return ItemNetworkBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    @Override
    public void bindItem(ViewBinding viewBinding, Object item, int position) {
        // The casts assume every data element is a NetworkDTO and every binding came from
        // createView; anything else throws ClassCastException.
        bindNetwork((ItemNetworkBinding) viewBinding, (VideoCategory.NetworkDTO) item, position);
    }

    public void bindNetwork(ItemNetworkBinding viewBinding, VideoCategory.NetworkDTO item, int position) {
        viewBinding.getRoot().setBackgroundResource(R.drawable.selector_network);
        ImageView logo = viewBinding.itemImage;
        // Position 0 always shows the localised All_Network text and never a logo, whatever the
        // item holds. Later positions hide the title and tint the logo white.
        if (position == 0) {
            logo.setVisibility(View.GONE);
            viewBinding.itemTitle.setVisibility(View.VISIBLE);
            viewBinding.itemTitle.setText(activity.getString(R.string.All_Network));
        } else {
            logo.setVisibility(View.VISIBLE);
            viewBinding.itemTitle.setVisibility(View.GONE);
            setNetworkLogo(item.getValue(), viewBinding, R.color.white);
        }
        viewBinding.getRoot().setOnClickListener(v -> onNetworkClick(item, v));
        viewBinding.getRoot().setOnFocusChangeListener((v, hasFocus) -> {
            onNetworkFocus(position, viewBinding, item, v, hasFocus);
        });
    }

    public final void onNetworkFocus(int position, ItemNetworkBinding viewBinding, VideoCategory.NetworkDTO item, View view, boolean hasFocus) {
        if (hasFocus) {
            if (this.itemListener != null) {
                this.itemListener.onItemFocus(view, position);
            }
            viewBinding.itemTitle.setTextColor(ContextCompat.getColor(activity, R.color.main_text));
        } else {
            viewBinding.itemTitle.setTextColor(ContextCompat.getColor(activity, R.color.white));
        }
        // The logo tint follows focus just as the title colour does: main_text when focused, white
        // otherwise. At position 0 the logo is GONE, so this re-tint is not visible.
        setNetworkLogo(item.getValue(), viewBinding, hasFocus ? R.color.main_text : R.color.white);
    }

    public final void onNetworkClick(VideoCategory.NetworkDTO item, View view) {
        // Passes 3, -1 in the first id slot and the network id in the second, the reverse of
        // CmsTagAdapter's layout.
        VideoLibraryActivity.start(activity, 3, -1, item.getId(), null);
    }

    /**
     * Matches the name case-insensitively against six fixed names, so "hulu" and "HULU" both
     * select network_hulu, which is then tinted with color. Any other name returns before the
     * ImageView is touched.
     */
    public final void setNetworkLogo(String network, ItemNetworkBinding viewBinding, Integer color) {
        // get image resource id
        ImageView logo = viewBinding.itemImage;
        int id;
        if (network.equalsIgnoreCase("Netflix")) {
            id = R.drawable.network_netflix;
        } else if (network.equalsIgnoreCase("Prime Video")) {
            id = R.drawable.network_prime;
        } else if (network.equalsIgnoreCase("Disney+")) {
            id = R.drawable.network_disney;
        } else if (network.equalsIgnoreCase("Apple TV+")) {
            id = R.drawable.network_apple;
        } else if (network.equalsIgnoreCase("Hulu")) {
            id = R.drawable.network_hulu;
        } else if (network.equalsIgnoreCase("HBOMAX")) {
            id = R.drawable.network_hbo;
        } else {
            return;
        }
        AppUtils.setTintedSvgPicture(logo, id, color);
    }

}
