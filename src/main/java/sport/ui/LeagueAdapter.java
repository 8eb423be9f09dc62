/*
 * Binds league rows for a list of LeagueBean entries. A null entry shows only the shimmer
 * placeholder, so a list pre-filled with nulls renders as loading rows until real leagues replace
 * them.
 */
package sport.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import ui.base.ViewBindingAdapter;

import com.bumptech.glide.Glide;
import com.syvenor.utils.bean.LeagueBean;

import app.binding.LeagueSportsItemBinding;

import java.util.List;

public class LeagueAdapter extends ViewBindingAdapter {
    public LeagueAdapter(List<?> items, Activity activity) {
        super(items, activity);
    }

    @Override
    public LeagueSportsItemBinding createView(ViewGroup parent) {
        return LeagueSportsItemBinding.inflate(activity.getLayoutInflater(), parent, false);
    }

    @Override
    public void bindItem(ViewBinding holder, Object item, int position) {
        bindLeague((LeagueSportsItemBinding) holder, (LeagueBean) item, position);
    }

    /**
     * A nonzero icon is used as a drawable resource id. An icon of null or 0 falls through to a
     * Glide load of the logo, so each league shows exactly one of the two.
     */
    public void bindLeague(LeagueSportsItemBinding binding, LeagueBean bean, int position) {
        if (bean == null) {
            binding.shimmerLeagueSports.setVisibility(View.VISIBLE);
            return;
        }
        binding.shimmerLeagueSports.setVisibility(View.GONE);
        binding.tvLeagueSports.setText(bean.getName());
        if (bean.getIcon() != null && bean.getIcon() != 0) {
            binding.ivLeagueSports.setImageResource(bean.getIcon());
        } else
            Glide.with(activity).load(bean.getLogo()).into(binding.ivLeagueSports);
    }
}
