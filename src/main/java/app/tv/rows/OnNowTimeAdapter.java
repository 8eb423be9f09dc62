/*
 * Draws the time labels of a programme timeline. The first cell reads as the on-now label with no
 * divider line. Each later cell shows its item's time.
 */
package app.tv.rows;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.binding.ItemEpgTimelineBinding;

import com.syvenor.utils.DateUtils;

import java.util.List;

import ui.base.ViewBindingAdapter;

import xyz.rogue.R;

public class OnNowTimeAdapter extends ViewBindingAdapter {

    public OnNowTimeAdapter(List<String> items, Activity activity) {
        super(items, activity);
    }

    @Override
    public void bindItem(androidx.viewbinding.ViewBinding viewHolder, Object item, int position) {
        bindTime((ItemEpgTimelineBinding) viewHolder, (String) item, position);
    }

    @Override
    public ItemEpgTimelineBinding createView(ViewGroup parent) {
        return ItemEpgTimelineBinding.inflate(activity.getLayoutInflater(), parent, false);
    }

    public void bindTime(ItemEpgTimelineBinding view, String item, int position) {
        // The item at position 0 is never parsed. Other items must match yyyy-MM-dd'T'HH:mm:ss and
        // are shown as 24-hour HH:mm.
        view.tvEpgTime.setText(position == 0 ? this.activity.getString(R.string.on_now) : DateUtils.convertDateFormat(item, "yyyy-MM-dd'T'HH:mm:ss", "HH:mm"));
        // Both visibilities are set, because a recycled cell may have been in the other state.
        view.viewLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }
}
