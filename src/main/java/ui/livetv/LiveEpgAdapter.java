/*
 * Binds a channel's EPG programme list with start time, title and an optional description, marking
 * one selected programme with the main color, a red tag and the channel icon. setSelectedPosition
 * moves that mark and requests rebinds of the previously and newly selected rows, so only those
 * two are restyled.
 */
package ui.livetv;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.binding.ItemEpgContentBinding;

import com.syvenor.ui.live.epg.EpgTimeFormatter;
import com.syvenor.utils.bean.LiveEpgBean;

import androidx.viewbinding.ViewBinding;

import ui.base.ViewBindingAdapter;

import java.util.List;

import xyz.rogue.R;

public class LiveEpgAdapter extends ViewBindingAdapter {

    /**
     * -1 means no programme is selected, since no row index matches it.
     */
    public int selectedPosition = -1;

    public LiveEpgAdapter(List list, Activity activity) {
        super(list, activity);
    }

    @Override
    public void bindItem(ViewBinding viewBinding, Object item, int position) {
        bindEpgItem((ItemEpgContentBinding) viewBinding, (LiveEpgBean) item, position);
    }

    @Override
    public ItemEpgContentBinding createView(ViewGroup parent) {
        return ItemEpgContentBinding.inflate(LayoutInflater.from(activity), parent, false);
    }


    public void bindEpgItem(ItemEpgContentBinding holderAdapter, LiveEpgBean bean, int pos) {
        holderAdapter.itemTvEpgTime.setText(EpgTimeFormatter.formatTime(bean.getStartTime()));
        holderAdapter.itemEpgTitle.setText(bean.getTitle());
        // A null or empty description hides its view, so no gap is left for it.
        if (bean.getDescription() != null && !bean.getDescription().isEmpty()) {
            holderAdapter.itemEpgDes.setVisibility(View.VISIBLE);
            holderAdapter.itemEpgDes.setText(bean.getDescription());
        } else {
            holderAdapter.itemEpgDes.setVisibility(View.GONE);
        }
        // Both branches set every styled view (text colors, tag and icon) because a recycled row
        // may carry the other state.
        if (pos == selectedPosition) {
            holderAdapter.itemTvEpgTime.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
            holderAdapter.itemEpgTitle.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
            holderAdapter.itemEpgDes.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
            holderAdapter.itemViewEpgTag.setBackgroundResource(R.drawable.shape_epg_red);
            holderAdapter.ivEpgIcon.setImageResource(R.mipmap.channel_icon);
        } else {
            holderAdapter.itemTvEpgTime.setTextColor(ContextCompat.getColor(activity, R.color.white));
            holderAdapter.itemEpgTitle.setTextColor(ContextCompat.getColor(activity, R.color.white));
            holderAdapter.itemEpgDes.setTextColor(ContextCompat.getColor(activity, R.color.black_9));
            holderAdapter.itemViewEpgTag.setBackgroundResource(R.drawable.shape_epg_gray);
            // Resource id 0 clears the channel icon from unselected rows.
            holderAdapter.ivEpgIcon.setImageResource(0);
        }
    }

    public void setSelectedPosition(int pos) {
        int previousSelected = selectedPosition;
        selectedPosition = pos;
        // With no prior selection (-1) only the new row is refreshed; e.g. a move from 2 to 5
        // rebinds row 2 and then row 5.
        if (previousSelected > -1) {
            notifyItemChanged(previousSelected);
        }
        notifyItemChanged(pos);
    }

}
