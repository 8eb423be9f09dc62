/*
 * Binds a compact EPG list of programmes, each with a list-formatted start time, a title and an
 * icon chosen by row order. When showExtras is on, rows also get a divider and the description.
 * showExtras is read only at bind time, so a change made through setShowExtras reaches rows as
 * they are next bound.
 */
package ui.livetv;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.ItemSimpleEpgBinding;

import com.syvenor.ui.live.epg.EpgTimeFormatter;
import com.syvenor.utils.bean.LiveEpgBean;

import androidx.viewbinding.ViewBinding;

import ui.base.ViewBindingAdapter;

import java.util.List;

import xyz.rogue.R;

public class EpgListAdapter extends ViewBindingAdapter {

    public int selectedPosition = -1;
    public boolean showExtras = true;

    public EpgListAdapter(List list, Activity activity) {
        super(list, activity);
    }

    @Override
    public void bindItem(ViewBinding viewBinding, Object item, int position) {
        bindEpgRow((ItemSimpleEpgBinding) viewBinding, (LiveEpgBean) item, position);
    }

    @Override
    public ItemSimpleEpgBinding createView(ViewGroup parent) {
        return ItemSimpleEpgBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    public void bindEpgRow(ItemSimpleEpgBinding holderAdapter, LiveEpgBean bean, int pos) {

        // With extras on, the divider is hidden only under the last row; with extras off, its
        // visibility is left untouched.
        if (showExtras) {
            if (pos == getItemCount() - 1) {
                holderAdapter.liveDivider.setVisibility(View.GONE);
            } else {
                holderAdapter.liveDivider.setVisibility(View.VISIBLE);
            }
        }

        if (bean.getDescription() != null && !bean.getDescription().isEmpty() && showExtras) {
            holderAdapter.itemEpgDes.setVisibility(View.VISIBLE);
            holderAdapter.itemEpgDes.setText(bean.getDescription());
        } else {
            holderAdapter.itemEpgDes.setVisibility(View.GONE);
        }

        // The icon depends only on position: row 0 gets the live icon and every later row gets the
        // next icon, whatever the programme times.
        if (pos == 0) {
            holderAdapter.ivEpgIcon.setImageResource(R.mipmap.epg_live);
        } else {
            holderAdapter.ivEpgIcon.setImageResource(R.mipmap.epg_next);
        }

        holderAdapter.itemTvEpgTime.setText(EpgTimeFormatter.formatListTime(bean.getStartTime()));
        holderAdapter.itemEpgTitle.setText(bean.getTitle());
    }

    public void setShowExtras(boolean showExtras) {
        this.showExtras = showExtras;
    }

}
