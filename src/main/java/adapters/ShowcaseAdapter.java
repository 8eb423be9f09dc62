/*
 * Binds each ShowcaseItems to a ShowcaseItemBinding: title text and a poster image. Focus changes,
 * handled in onItemFocusChange, mark the title selected and report the focused position to
 * itemListener. They also switch the poster between an outlined, scaled-up state and a plain one
 * through CommonUtils animations.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.ShowcaseItemBinding;

import com.syvenor.database.entity.ShowcaseItems;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;

import java.util.List;

import ui.base.ViewBindingAdapter;

import xyz.rogue.R;

/**
 * Poster grid of one server's showcase items: poster and title. A focused poster is outlined and
 * scaled up.
 */
public class ShowcaseAdapter extends ViewBindingAdapter<ShowcaseItems, ShowcaseItemBinding> {

    public ShowcaseAdapter(List<ShowcaseItems> items, Activity activity) {
        super(items, activity);
    }

    @Override
    public ShowcaseItemBinding createView(ViewGroup parent) {
        return ShowcaseItemBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    @Override
    public void bindItem(ShowcaseItemBinding binding, ShowcaseItems item, int position) {
        binding.getRoot().setFocusable(true);
        binding.tvVideoTitle.setText(item.getTitle());
        binding.ivVideo.setImage(item.getPosterPath(), AppUtils.dpToPx(12.0F), AppUtils.dpToPx(180.0F), AppUtils.dpToPx(270.0F));
        // The look below is set only on focus events, not here in bindItem.
        binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> onItemFocusChange(binding, position, v, hasFocus));
    }

    private void onItemFocusChange(ShowcaseItemBinding binding, int position, View v, boolean hasFocus) {
        // Set both ways, so the title's selected state follows focus.
        binding.tvVideoTitle.setSelected(hasFocus);
        if (hasFocus) {
            if (itemListener != null) {
                itemListener.onItemFocus(v, position);
            }
            binding.ivVideo.setBackgroundResource(R.drawable.shape_radius_white_4_12);
            // Scales the poster to 1.07; animateScaleResetDelayed in the else branch undoes it.
            CommonUtils.animateScaleDelayed(binding.ivVideo, 1.07F);
        } else {
            binding.ivVideo.setBackgroundResource(R.color.transparent);
            CommonUtils.animateScaleResetDelayed(binding.ivVideo);
        }
    }
}
