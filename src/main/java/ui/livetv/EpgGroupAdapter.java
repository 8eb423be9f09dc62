/*
 * Binds EPG day-group labels into a list, drawing the entry whose text equals the localized today
 * string in bold with the main color and every other entry normally. On tablets the row at
 * selectedPosition gets a darker background, and setSelectedPosition moves that marker and asks
 * the list to rebind the old and new rows.
 */
package ui.livetv;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.binding.EpgTitleBinding;

import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.bean.EpgGroupBean;

import androidx.viewbinding.ViewBinding;

import ui.base.ViewBindingAdapter;

import java.util.List;

import xyz.rogue.R;

public class EpgGroupAdapter extends ViewBindingAdapter {

    public int selectedPosition = -1;

    public EpgGroupAdapter(List list, Activity activity) {
        super(list, activity);
    }

    @Override
    public void bindItem(ViewBinding viewBinding, Object item, int position) {
        bindGroupItem((EpgTitleBinding) viewBinding, (EpgGroupBean) item, position);
    }

    @Override
    public EpgTitleBinding createView(ViewGroup parent) {
        return EpgTitleBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    public void bindGroupItem(EpgTitleBinding holderAdapter, EpgGroupBean bean, int pos) {
        holderAdapter.getRoot().setText(bean.getShowName());
        // Matching is by display text, so a group counts as today only if its showName equals the
        // current locale's string exactly.
        if (bean.getShowName().equals(activity.getString(R.string.today))) {
            holderAdapter.getRoot().setTextColor(ContextCompat.getColor(activity, R.color.main_color));
            holderAdapter.getRoot().setTypeface(null, Typeface.BOLD);
        } else {
            holderAdapter.getRoot().setTextColor(ContextCompat.getColor(activity, R.color.black_9));
            holderAdapter.getRoot().setTypeface(null, Typeface.NORMAL);
        }

        // When isTablet is false the background is not touched here.
        if (DeviceTypeDetector.getInstance().isTablet) {
            holderAdapter.getRoot().setBackgroundResource(selectedPosition == pos ? R.color.black_3 : R.color.transparent);
        }
    }

    public void setSelectedPosition(int pos) {
        int previousSelected = selectedPosition;
        selectedPosition = pos;
        // -1 means nothing was selected, so only the new row is refreshed; e.g. moving from 3 to 7
        // rebinds rows 3 and 7.
        if (previousSelected > -1) {
            notifyItemChanged(previousSelected);
        }
        notifyItemChanged(pos);
    }
}
