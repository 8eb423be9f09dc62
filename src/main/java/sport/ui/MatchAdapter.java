/*
 * Binds match cards for a ViewBindingAdapter list, each showing two team logos, a "Team1 vs.
 * Team2" title and a reformatted start time. A null entry hides the team layout and shows a
 * shimmer instead. For real entries, bindMatch attaches a focus listener that passes the bound
 * position to onFocusChanged. That method reports focus to the shared item listener, then
 * highlights and scales the card.
 */
package sport.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import ui.base.ViewBindingAdapter;

import com.bumptech.glide.Glide;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.bean.MatchBean;

import app.binding.ItemSportMatchesBinding;

import java.util.List;

import xyz.rogue.R;

public class MatchAdapter extends ViewBindingAdapter {
    public MatchAdapter(List<?> items, Activity activity) {
        super(items, activity);
    }

    @Override
    public ItemSportMatchesBinding createView(ViewGroup parent) {
        return ItemSportMatchesBinding.inflate(activity.getLayoutInflater(), parent, false);
    }

    @Override
    public void bindItem(ViewBinding holder, Object item, int position) {
        bindMatch((ItemSportMatchesBinding) holder, (MatchBean) item, position);
    }

    /**
     * Focus gain selects the title, sets the rounded white background and scales the root to 1.07.
     * Focus loss undoes all three, so a change to one branch needs the matching change in the
     * other, or a card stays highlighted or enlarged.
     */
    public final void onFocusChanged(int pos, ItemSportMatchesBinding binding, View itemView, boolean hasFocus) {
        if (hasFocus) {
            if (itemListener != null)
                itemListener.onItemFocus(itemView, pos);
            binding.tvMatchTitle.setSelected(true);
            binding.layoutTeams.setBackgroundResource(R.drawable.shape_radius_white_4_24);
            CommonUtils.animateScaleDelayed(binding.getRoot(), 1.07f);
        } else {
            binding.tvMatchTitle.setSelected(false);
            binding.layoutTeams.setBackgroundResource(R.color.transparent);
            CommonUtils.animateScaleResetDelayed(binding.getRoot());
        }
    }

    public void bindMatch(ItemSportMatchesBinding binding, MatchBean bean, int pos) {
        if (bean == null) {
            binding.layoutTeams.setVisibility(View.GONE);
            binding.shimmerSportMatches.setVisibility(View.VISIBLE);
            return;
        }
        binding.layoutTeams.setVisibility(View.VISIBLE);
        binding.shimmerSportMatches.setVisibility(View.GONE);
        // Pending Glide loads are cleared first because bound views are reused, and a late load
        // for the previous match could otherwise land in this card's logo.
        Glide.with(binding.getRoot()).clear(binding.ivTeam1);
        Glide.with(binding.getRoot()).clear(binding.ivTeam2);
        Glide.with(binding.getRoot()).load(bean.getTeam1Logo()).into(binding.ivTeam1);
        Glide.with(binding.getRoot()).load(bean.getTeam2Logo()).into(binding.ivTeam2);
        binding.tvMatchTitle.setText(bean.getTeam1Name() + " vs. " + bean.getTeam2Name());
        // The stored time must match yyyy-MM-dd HH:mm:ss. It is shown as a short weekday, month
        // and day with a 12-hour clock and AM/PM marker.
        binding.tvMatchTime.setText(DateUtils.convertDateFormat(bean.getTime(), "yyyy-MM-dd HH:mm:ss", "EEE, MMM dd hh:mm a"));
        // The listener is replaced on each bind so it captures this bind's position; a reused card
        // would otherwise report its previous position.
        binding.getRoot().setOnFocusChangeListener((v, b) -> onFocusChanged(pos, binding, v, b));
    }
}
