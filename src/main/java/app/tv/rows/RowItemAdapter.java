/*
 * Renders one channel's programme row: bindItem sizes each cell through programWidthDp from the
 * programme's start and end times and the shared time labels, fills the title and the HH:mm range,
 * and marks the programme whose id equals selectedProgramId. selectProgram changes that id and
 * rebinds every row; focus paints the cell red and reports its position to itemListener.
 */
package app.tv.rows;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.EpgPopupItemBinding;

import com.syvenor.utils.AppUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.bean.LiveEpgBean;

import java.util.List;
import java.util.Objects;

import ui.base.ViewBindingAdapter;

import xyz.rogue.R;

/**
 * Programs of one channel in the EPG grid, laid side by side on the time line. A program is as
 * wide as the time it covers after the first time label, at the grid's width per 30 minutes; the
 * selected (airing) program carries the play mark.
 */
public class RowItemAdapter extends ViewBindingAdapter<LiveEpgBean, EpgPopupItemBinding> {
    /**
     * Programme times and the first time label are all parsed with this one pattern, so every one
     * of them must be written in it.
     */
    private static final String TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    /** The grid's time labels; the first one is where the time line starts. */
    public final List<String> timeLabels;
    /**
     * Null marks no programme; bindItem never matches a programme whose own id is null.
     */
    public Integer selectedProgramId;

    public RowItemAdapter(List items, Activity activity, List timeLabels) {
        super(items, activity);
        // Kept as the caller's list, so later changes to it alter the widths computed on the next
        // bind.
        this.timeLabels = timeLabels;
    }

    /**
     * Marks the program with this id, and unmarks the one marked before.
     */
    public void selectProgram(Integer programId) {
        if (Objects.equals(selectedProgramId, programId)) {
            return;
        }
        selectedProgramId = programId;
        // The previously marked row's position is not kept, so every row is rebound.
        notifyDataSetChanged();
    }

    /**
     * Width in dp: the same width per 30 minutes as the grid's header (1670 shared by the labels,
     * at least 250), e.g. 90 minutes at 334 per half hour is 1002.
     */
    public final int programWidthDp(LiveEpgBean program) {
        long start = DateUtils.parseMillis(program.getStartTime(), TIME_PATTERN);
        long end = DateUtils.parseMillis(program.getEndTime(), TIME_PATTERN);
        if (!timeLabels.isEmpty()) {
            // Clamping to the first label cuts programmes that began earlier; e.g. labels from
            // 10:00 and a programme from 09:30 to 11:00 count 60 minutes, 668 at 334.
            start = Math.max(start, DateUtils.parseMillis(timeLabels.get(0), TIME_PATTERN));
        }
        // Integer division: 7 labels give 238, which is raised to the 250 floor.
        int perHalfHour = timeLabels.isEmpty() ? 250 : Math.max(1670 / timeLabels.size(), 250);
        // Seconds are dropped by the division and an end before the start gives 0 width;
        // multiplying before dividing keeps 45 minutes at 334 as 501 rather than 334.
        long minutes = Math.max(end - start, 0) / 60000;
        return (int) (minutes * perHalfHour / 30);
    }

    @Override
    public EpgPopupItemBinding createView(ViewGroup parent) {
        return EpgPopupItemBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    @Override
    public void bindItem(EpgPopupItemBinding binding, LiveEpgBean program, int position) {
        ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
        // Relies on the layout params that inflating against the parent gave the root; setting
        // them back requests a relayout at the new width.
        params.width = AppUtils.dpToPx(programWidthDp(program));
        binding.getRoot().setLayoutParams(params);
        binding.getRoot().setFocusable(true);
        binding.tvEpgTitle.setText(program.getTitle());
        binding.tvEpgTime.setText(DateUtils.convertDateFormat(program.getStartTime(), TIME_PATTERN, "HH:mm")
                + " - " + DateUtils.convertDateFormat(program.getEndTime(), TIME_PATTERN, "HH:mm"));
        boolean selected = program.getId() != null && program.getId().equals(selectedProgramId);
        binding.ivPlayNow.setImageResource(R.mipmap.live_play_white);
        binding.ivPlayNow.setVisibility(selected ? View.VISIBLE : View.GONE);
        binding.layoutRoot.setBackgroundResource(selected ? R.drawable.shape_radius_black3_12 : R.color.transparent);
        binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> onItemFocusChange(binding, position, v, hasFocus));
    }

    private void onItemFocusChange(EpgPopupItemBinding binding, int position, View v, boolean hasFocus) {
        binding.tvEpgTitle.setSelected(hasFocus);
        binding.getRoot().setBackgroundResource(hasFocus ? R.drawable.shape_radius_red_select_12 : R.color.bg_color);
        if (hasFocus && itemListener != null) {
            itemListener.onItemFocus(v, position);
        }
    }
}
