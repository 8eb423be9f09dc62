/*
 * Shows a list of drawable resource ids as image tiles, each sized to the width and height given
 * at construction, with the tile's title text hidden. When a tile gains focus, the adapter reports
 * its position to the item listener from the base adapter, frames the image with a white
 * background and padding, and scales the tile up. When the tile loses focus, these changes are
 * undone.
 */
package kids;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.binding.ItemImageBinding;

import ui.base.ViewBindingAdapter;

import com.syvenor.utils.CommonUtils;

import java.util.List;

import xyz.rogue.R;

public class KidsIconAdapter  extends ViewBindingAdapter<Integer, ItemImageBinding> {
    private final int itemWidth;
    private final int itemHeight;

    public KidsIconAdapter(List<Integer> list, Activity activity, int itemWidth, int itemHeight) {
        super(list, activity);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    protected void bindItem(ItemImageBinding binding, Integer item, int position) {
        // Every bind sets the image size and the title width again. A reused tile view therefore
        // always ends up with the constructor's sizes, whatever it held before.
        ViewGroup.LayoutParams params = binding.itemImage.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        binding.itemImage.setLayoutParams(params);

        ViewGroup.LayoutParams tvParams = binding.tvVideoTitle.getLayoutParams();
        tvParams.width = itemWidth;
        binding.tvVideoTitle.setLayoutParams(tvParams);

        binding.itemImage.setImageResource(item);
        binding.tvVideoTitle.setVisibility(View.GONE);


        // The listener is replaced on each bind, so the position it reports is the one this tile
        // was last bound at.
        binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> onFocusChange(position, binding, v, hasFocus));
    }

    private void onFocusChange(int position, ItemImageBinding binding, View v, boolean hasFocus) {
        if(hasFocus){
            if(itemListener != null){
                itemListener.onItemFocus(v,position);
            }
            // The 5 px padding insets the image inside its white background, so the background
            // shows as a frame around the image.
            binding.itemImage.setBackgroundResource(R.drawable.shape_radius_white_4_24);
            binding.itemImage.setPadding(5, 5, 5, 5);
            CommonUtils.animateScaleDelayed(binding.getRoot(), 1.07f);
        }else {
            binding.itemImage.setPadding(0, 0, 0, 0);
            binding.itemImage.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
            CommonUtils.animateScaleResetDelayed(binding.getRoot());
        }

    }

    @Override
    protected ItemImageBinding createView(ViewGroup parent) {
        return ItemImageBinding.inflate(LayoutInflater.from(activity),parent,false);
    }
}
