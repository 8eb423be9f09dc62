/*
 * Binds the home page's recent-items list: createView inflates one card per row, bindItem fills it
 * from a MainRecordBean and chooses the video or live layout from getType, and the focus handler
 * it installs highlights whichever layout bindItem left visible. Focus is also reported to the
 * inherited itemListener.
 */
package app.recommend;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.RecordItemBinding;

import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.bean.MainRecordBean;

import java.util.List;

import ui.base.ViewBindingAdapter;

import xyz.rogue.R;

/**
 * The "recent" row of the recommend page. Type 2 entries are watched videos: poster, title and
 * the watched part of the video. Other entries are live channels: logo and name.
 */
public class HistoryAdapter extends ViewBindingAdapter<MainRecordBean, RecordItemBinding> {

    public HistoryAdapter(List<MainRecordBean> items, Activity activity) {
        super(items, activity);
    }

    @Override
    public RecordItemBinding createView(ViewGroup parent) {
        // Inflated against the parent without attaching it, so the card gets the parent's layout
        // params while the RecyclerView adds the view itself.
        return RecordItemBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    @Override
    public void bindItem(RecordItemBinding binding, MainRecordBean item, int position) {
        binding.getRoot().setFocusable(true);
        // Cards are reused across rows, so every bind hides the delete overlay and each branch
        // below resets the views the other branch may have shown.
        binding.flDelete.setVisibility(View.GONE);
        binding.tvVideoTitle.setText(item.getTitle());
        if (item.getType() == 2) {
            binding.flLiveLogo.setVisibility(View.GONE);
            binding.ivVideo.setVisibility(View.VISIBLE);
            binding.pbProgress.setVisibility(View.VISIBLE);
            // Null times count as nothing watched.
            binding.pbProgress.setMax(item.getTotalTime() == null ? 0 : item.getTotalTime());
            // ProgressBar keeps progress within 0..max, so a play time past the total fills the
            // bar; e.g. total 3600 and play 1800 show it half full.
            binding.pbProgress.setProgress(item.getPlayTime() == null ? 0 : item.getPlayTime());
            binding.ivVideo.setImage(item.getPic(), AppUtils.dpToPx(12), AppUtils.dpToPx(316), AppUtils.dpToPx(180));
        } else {
            binding.ivVideo.setVisibility(View.GONE);
            binding.pbProgress.setVisibility(View.GONE);
            binding.flLiveLogo.setVisibility(View.VISIBLE);
            CommonUtils.loadPosterImage(item.getPic(), binding.viewContent, binding.ivLogo);
        }
        // Replaces the listener left by the card's previous item; position is the one captured at
        // this bind.
        binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> onItemFocusChange(binding, position, v, hasFocus));
    }

    private void onItemFocusChange(RecordItemBinding binding, int position, View v, boolean hasFocus) {
        binding.tvVideoTitle.setSelected(hasFocus);
        // The visibility set in bindItem decides the card: type 2 rows grow the poster, other rows
        // the logo frame.
        View card = binding.ivVideo.getVisibility() == View.VISIBLE ? binding.ivVideo : binding.flLiveLogo;
        if (hasFocus) {
            if (itemListener != null) {
                itemListener.onItemFocus(v, position);
            }
            card.setBackgroundResource(R.drawable.shape_radius_white_4_12);
            CommonUtils.animateScaleDelayed(card, 1.07F);
        } else {
            card.setBackgroundResource(R.color.transparent);
            CommonUtils.animateScaleResetDelayed(card);
        }
    }
}
