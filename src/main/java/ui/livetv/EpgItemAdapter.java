/*
 * Binds EPG programme rows with the formatted start time and title, and highlights in the main
 * color, with a live icon, the programme that EpgTimeFormatter.isLive reports as currently airing.
 * Each bound row installs a focus listener that passes focus to the shared itemListener and swaps
 * in a focus background, so the highlight here follows focus rather than a stored position.
 */
package ui.livetv;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.binding.SelectEpgItemBinding;

import com.syvenor.ui.live.epg.EpgTimeFormatter;
import com.syvenor.utils.bean.LiveEpgBean;

import androidx.viewbinding.ViewBinding;

import ui.base.ViewBindingAdapter;

import java.util.List;

import xyz.rogue.R;

public class EpgItemAdapter extends ViewBindingAdapter {

    public EpgItemAdapter(List list, Activity activity) {
        super(list, activity);
    }

    @Override
    public void bindItem(ViewBinding viewBinding, Object item, int position) {
        bindEpgItem((SelectEpgItemBinding) viewBinding, (LiveEpgBean) item, position);
    }

    @Override
    public SelectEpgItemBinding createView(ViewGroup parent) {
        return SelectEpgItemBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    public void bindEpgItem(SelectEpgItemBinding holderAdapter, LiveEpgBean bean, int pos) {
        holderAdapter.itemTvEpgTime.setText(EpgTimeFormatter.formatTime(bean.getStartTime()));
        holderAdapter.itemEpgTitle.setText(bean.getTitle());

        // The listener captures pos at bind time and is replaced on every rebind, so it reports
        // the position the row had when it was last bound.
        holderAdapter.getRoot().setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (itemListener != null) {
                    itemListener.onItemFocus(v, pos);
                }
                holderAdapter.getRoot().setBackgroundResource(R.drawable.shape_group_new_focus);
            } else {
                holderAdapter.getRoot().setBackgroundResource(R.color.transparent);
            }
        });

        if (EpgTimeFormatter.isLive(bean.getStartTime(), bean.getEndTime())) {
            holderAdapter.itemTvEpgTime.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
            holderAdapter.itemEpgTitle.setTextColor(ContextCompat.getColor(activity, R.color.main_color));
            holderAdapter.ivEpgIcon.setVisibility(View.VISIBLE);
            holderAdapter.ivEpgIcon.setImageResource(R.mipmap.epg_live);

        } else {
            // Every property set in the live branch is reset here, because views are recycled and
            // would otherwise keep the live colors and icon.
            holderAdapter.itemTvEpgTime.setTextColor(ContextCompat.getColor(activity, R.color.black_9));
            holderAdapter.itemEpgTitle.setTextColor(ContextCompat.getColor(activity, R.color.white));
            // Resource id 0 clears the image before the view is hidden.
            holderAdapter.ivEpgIcon.setImageResource(0);
            holderAdapter.ivEpgIcon.setVisibility(View.GONE);
        }

    }

}
