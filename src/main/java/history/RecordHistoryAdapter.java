/*
 * Binds movie and series watch records into list items showing a poster, a title, a playback
 * progress bar and an optional delete badge. Focus and click listeners are attached per item at
 * bind time. Focus highlights and scales the poster. A click goes to the base class's item
 * listener when showTitle is set; otherwise it resumes playback from the record's saved play time.
 */
package history;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.RecordItemBinding;
import app.repository.VideoRepository;

import com.syvenor.database.entity.RecordEntity;
import com.syvenor.database.entity.ShowcaseItems;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.CommonUtils;

import androidx.viewbinding.ViewBinding;

import java.util.List;

import ui.base.ViewBindingAdapter;

import xyz.rogue.R;
import com.syvenor.utils.AppUtils;

/**
 * Adapter for movie/series history items.
 */
public class RecordHistoryAdapter extends ViewBindingAdapter {

    /** When true, the delete badge is shown and clicks go to the item listener. */
    public boolean showTitle = false;

    public RecordHistoryAdapter(List<?> dataList, Activity activity) {
        super(dataList, activity);
    }

    @Override
    public RecordItemBinding createView(ViewGroup parent) {
        return RecordItemBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    @Override
    public void bindItem(ViewBinding viewBinding, Object item, int position) {
        bindItem((RecordItemBinding) viewBinding, (RecordEntity) item, position);
    }

    public void bindItem(RecordItemBinding binding, RecordEntity item, int position) {
        binding.flDelete.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        // The poster is requested at 316 by 180 dp converted to pixels, with a 12 dp value
        // converted the same way.
        int posterW = AppUtils.dpToPx(316);
        int posterH = AppUtils.dpToPx(180);
        // Max is set before progress because ProgressBar clamps progress to the current max. With
        // total 3600 and play 900 the bar is a quarter full, whereas setting 900 first against an
        // old max of 100 would clamp it to 100.
        binding.pbProgress.setMax(item.getTotalTime());
        binding.pbProgress.setProgress(item.getPlayTime());
        binding.ivVideo.setImage(item.getVideoPic(), AppUtils.dpToPx(12), posterW, posterH);
        binding.tvVideoTitle.setText(item.getTitle());
        // Listeners are replaced on each bind, so a reused view reports its latest position and
        // record.
        binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> onItemFocusChanged(position, binding, v, hasFocus));
        binding.getRoot().setOnClickListener(v -> onItemClicked(position, item, v));
    }

    public final void onItemFocusChanged(int position, RecordItemBinding binding, View v, boolean hasFocus) {
        if (hasFocus) {
            if (itemListener != null) itemListener.onItemFocus(v, position);
            binding.tvVideoTitle.setSelected(true);
            binding.ivVideo.setBackgroundResource(R.drawable.shape_radius_white_4_12);
            CommonUtils.animateScaleDelayed(binding.ivVideo, 1.07F);
            if (showTitle) CommonUtils.animateScaleDelayed(binding.flDelete, 1.07F);
        } else {
            binding.tvVideoTitle.setSelected(false);
            binding.ivVideo.setBackgroundResource(R.color.transparent);
            CommonUtils.animateScaleResetDelayed(binding.ivVideo);
            if (showTitle) CommonUtils.animateScaleResetDelayed(binding.flDelete);
        }
    }

    public final void onItemClicked(int position, RecordEntity item, View v) {
        if (showTitle) {
            if (itemListener != null) itemListener.onItemClick(v, position);
        } else {
            ShowcaseItems sc = null;
            // The null check guards the unboxing in the > 0 test. A missing or non-positive
            // showcase id leaves sc null, and null is then passed to openPlayer; otherwise the
            // lookup runs synchronously before the player opens.
            if (item.getShowcaseId() != null && item.getShowcaseId() > 0) {
                sc = VideoRepository.getInstance().getShowcaseItemSync(item.getShowcaseId());
            }
            String url = CommonUtils.pickVideoSourceUrl(null);
            // Playback resumes at the stored play time, with the record's subtitle delay and
            // hardware-decode setting.
            CommonUtils.openPlayer(
                activity, url, item.getVideoId(), item.getSeriesId(), item.getPlayTime(),
                null, item.getSubtitleDelay(), item.getHardwareDecode(), sc
            );
        }
    }
}
