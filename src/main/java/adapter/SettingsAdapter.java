/*
 * Binds each PlayerSettingBean to a TvSettingItemBinding row showing its tip and current value.
 * The row's focus look is set at bind time and again on every focus change, and gaining focus is
 * reported to itemListener with the row's position.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.TvSettingItemBinding;

import com.syvenor.utils.bean.PlayerSettingBean;

import java.util.List;

import ui.base.ViewBindingAdapter;

import xyz.rogue.R;

/**
 * Rows of the player's TV settings dialog: the setting's name over its current value. The focused
 * row shows the up and down arrows, since UP and DOWN step its value.
 */
public class SettingsAdapter extends ViewBindingAdapter<PlayerSettingBean, TvSettingItemBinding> {

    public SettingsAdapter(List<PlayerSettingBean> items, Activity activity) {
        super(items, activity);
    }

    @Override
    public TvSettingItemBinding createView(ViewGroup parent) {
        // parent only supplies layout params; attachToParent is false.
        return TvSettingItemBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    @Override
    public void bindItem(TvSettingItemBinding binding, PlayerSettingBean item, int position) {
        binding.tvTip.setText(item.getTip());
        binding.tvValue.setText(item.getDefaultValue());
        binding.getRoot().setFocusable(true);
        // Sets the arrows and background from the current focus, so they match before any focus
        // change arrives.
        showFocus(binding, binding.getRoot().hasFocus());
        // The listener captures the position of this bind and is replaced on the next bind.
        binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> onItemFocusChange(binding, position, v, hasFocus));
    }

    private void onItemFocusChange(TvSettingItemBinding binding, int position, View v, boolean hasFocus) {
        // Only gaining focus is reported, and only when a listener is set.
        if (hasFocus && itemListener != null) {
            itemListener.onItemFocus(v, position);
        }
        showFocus(binding, hasFocus);
    }

    private void showFocus(TvSettingItemBinding binding, boolean hasFocus) {
        int arrows = hasFocus ? View.VISIBLE : View.INVISIBLE;
        binding.ivTriangleUp.setVisibility(arrows);
        binding.ivTriangleDown.setVisibility(arrows);
        // Unfocused rows get a transparent color resource as background.
        binding.getRoot().setBackgroundResource(hasFocus ? R.drawable.shape_radius_black3_12 : R.color.transparent);
    }
}
