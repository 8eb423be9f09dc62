/*
 * Turns each yyyy-MM-dd key into a day label and colours it; setListener and setSelected only
 * forward to the base adapter's setters. The selected day's text is drawn in the main colour and
 * every other day in white, while focus gives the cell a dark rounded background and reports its
 * position to the item listener.
 */
package sport.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.SportsDateItemBinding;

import com.syvenor.utils.DateUtils;

import java.util.List;

import ui.base.ItemListener;
import ui.base.ViewBindingAdapter;

import xyz.rogue.R;

/**
 * Match days of the sports schedule ("yyyy-MM-dd" keys), today shown as "Today". The selected
 * day is highlighted.
 */
public class DateAdapter extends ViewBindingAdapter<String, SportsDateItemBinding> {

    public DateAdapter(List<String> items, Activity activity) {
        super(items, activity);
    }

    public void setListener(ItemListener listener) {
        setItemListener(listener);
    }

    public void setSelected(int position) {
        setSelectedPosition(position);
    }

    @Override
    public SportsDateItemBinding createView(ViewGroup parent) {
        return SportsDateItemBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    @Override
    public void bindItem(SportsDateItemBinding binding, String date, int position) {
        binding.getRoot().setFocusable(true);
        // Days other than today use the MMM dd, EEE pattern: short month name, two-digit day and
        // short weekday.
        binding.sportsDateText.setText(DateUtils.isToday(date) ? activity.getString(R.string.today)
                : DateUtils.convertDateFormat(date, "yyyy-MM-dd", "MMM dd, EEE"));
        // The colour depends only on selection, not on focus; focus changes the background
        // instead.
        binding.sportsDateText.setTextColor(activity.getResources().getColor(
                position == selectedPosition ? R.color.main_color : R.color.white));
        binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> onItemFocusChange(binding, position, v, hasFocus));
    }

    private void onItemFocusChange(SportsDateItemBinding binding, int position, View v, boolean hasFocus) {
        // A cell that loses focus goes back to a transparent background, and its text colour is
        // left unchanged.
        binding.getRoot().setBackgroundResource(hasFocus ? R.drawable.shape_radius_black3_12 : R.color.transparent);
        if (hasFocus && itemListener != null) {
            itemListener.onItemFocus(v, position);
        }
    }
}
