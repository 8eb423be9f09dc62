/*
 * Binds saved-list entries into grid item views: a rating badge, a title and a backdrop image.
 * Each bind also wires focus and click listeners for that item. Gaining focus tells itemListener
 * the image view and position, then highlights and scales the item. Losing focus reverses the
 * highlight and scale. A click opens the entry's video info by id and source type.
 */
package app.mylist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.binding.ItemMyListBinding;
import ui.base.ViewBindingAdapter;

import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.bean.MyListBean;

import xyz.rogue.R;

import java.util.List;
import java.util.Locale;

public class MyListAdapter extends ViewBindingAdapter<MyListBean, ItemMyListBinding> {

    public MyListAdapter(List<MyListBean> items, Activity activity) {
        super(items, activity);
    }

    @Override
    public ItemMyListBinding createView(ViewGroup parent) {
        // attachToParent is false because the RecyclerView adds the item view itself.
        return ItemMyListBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    @Override
    public void bindItem(ItemMyListBinding binding, MyListBean data, int position) {
        // With language "ar", the rating badge uses the right-rounded background drawable.
        if (AppConfig.getInstance().getLanguage().equals("ar")) {
            binding.llVideoRating.setBackgroundResource(R.drawable.shape_radius_rating_right);
        }
        // Handle video rating
        binding.llVideoRating.setVisibility(View.GONE);
        if (data.getVoteAverage() != null && !data.getVoteAverage().isEmpty()) {
            // A vote average that fails to parse is only logged, and the badge stays
            // hidden. With the default locale, "7.46" shows as "7.5" and may use a
            // comma separator.
            try {
                double rating = Double.parseDouble(data.getVoteAverage());
                binding.llVideoRating.setVisibility(View.VISIBLE);
                binding.tvVideoRating.setText(String.format(Locale.getDefault(), "%.1f", rating));
            } catch (Exception e) {
                LogUtils.error(e.getMessage());
            }
        }

        binding.tvVideoTitle.setText(data.getTitle());

        // Load backdrop image
        String videoUrl = (data.getWideBackdropPath() != null && !data.getWideBackdropPath().isEmpty())
               ? data.getWideBackdropPath() : data.getBackdropPath();
        // Dimensions are given in dp and converted to pixels for the device density.
        binding.ivVideo.setImage(videoUrl, AppUtils.dpToPx(12.0F), AppUtils.dpToPx(340.0F), AppUtils.dpToPx(192.0F));

        // Listeners are set again on every bind, so they capture this item's binding, position and
        // data.
        binding.getRoot().setOnFocusChangeListener((view, hasFocus) -> onItemFocusChange(binding, position, view, hasFocus));
        binding.getRoot().setOnClickListener(view -> onItemClick(data, view));
    }

    private void onItemFocusChange(ItemMyListBinding binding, int position, View view, boolean hasFocus) {
        if (hasFocus) {
            // itemListener may be unset; the highlight and scale still run without it.
            if (itemListener != null) {
                itemListener.onItemFocus(binding.ivVideo, position);
            }
            binding.tvVideoTitle.setSelected(true);
            binding.ivVideo.setBackgroundResource(R.drawable.shape_radius_white_4_12);
            // On focus, the item scales to 1.07. The reset on focus loss returns it to normal.
            CommonUtils.animateScaleDelayed(binding.getRoot(), 1.07F);
        } else {
            binding.tvVideoTitle.setSelected(false);
            binding.ivVideo.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
            CommonUtils.animateScaleResetDelayed(binding.getRoot());
        }
    }

    private void onItemClick(MyListBean data, View view) {
        CommonUtils.openVideoInfo(activity, data.getId(), data.getSourceType());
    }
}
