/*
 * Binds DashboardBean items to tiles through ViewBindingAdapter. createView inflates one tile
 * binding per holder, and bindItem sets the background, title and top icon, then installs a focus
 * listener. Focus selects the title, reports the position to itemListener and scales the tile up
 * after a delay; losing focus resets the scale.
 */
package app.dashboard;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.DashboardLauncherItemBinding;

import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.bean.DashboardBean;

import java.util.List;

import ui.base.ViewBindingAdapter;

/**
 * Launcher tiles of the dashboard: each shows its menu's icon above its title on the tile's
 * background. A focused tile is scaled up.
 */
public class DashboardAdapter extends ViewBindingAdapter<DashboardBean, DashboardLauncherItemBinding> {

    public DashboardAdapter(List<DashboardBean> items, Activity activity) {
        super(items, activity);
    }

    @Override
    public DashboardLauncherItemBinding createView(ViewGroup parent) {
        return DashboardLauncherItemBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    @Override
    public void bindItem(DashboardLauncherItemBinding binding, DashboardBean item, int position) {
        binding.getRoot().setFocusable(true);
        binding.getRoot().setBackgroundResource(item.getBackgroundResId());
        binding.itemTitle.setText(item.getTitle());
        // The icon goes in the top slot, and 0 for start, end and bottom leaves those sides
        // without a drawable.
        binding.itemTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, item.getIconResId(), 0, 0);
        // Replaces the base listener, so the item listener is told of focus here.
        binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> onItemFocusChange(binding, position, v, hasFocus));
    }

    private void onItemFocusChange(DashboardLauncherItemBinding binding, int position, View v, boolean hasFocus) {
        binding.itemTitle.setSelected(hasFocus);
        if (hasFocus) {
            // itemListener may be unset; the tile is still selected and scaled.
            if (itemListener != null) {
                itemListener.onItemFocus(v, position);
            }
            // 1.07 grows the tile by 7 percent.
            CommonUtils.animateScaleDelayed(v, 1.07F);
        } else {
            CommonUtils.animateScaleResetDelayed(v);
        }
    }
}
