/*
 * Adapter for the text rows of a single-choice picker. A row's look depends on two inputs: whether
 * its position equals selectedPosition, and whether it holds focus. bindTextItem sets the starting
 * style, and the focus listener it installs restyles the row when focus changes. Labels tagged
 * "(AI)", or "(VIP)" when vipEnabled is set, lose the tag and show a badge instead. Partial
 * rebinds with a payload, started through refreshItemText, touch only the text and the AI badge.
 */
package com.syvenor.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ui.base.BaseListAdapter;
import ui.base.ViewBindingAdapter;

import app.binding.SelectDialogItemBinding;

import java.util.List;

import androidx.viewbinding.ViewBinding;

import xyz.rogue.R;

public class SelectableTextAdapter extends ViewBindingAdapter {
    /**
     * Index of the chosen row; -1 means none, so no row gets the selected style.
     */
    public int selectedPosition = -1;
    public final boolean vipEnabled;

    public SelectableTextAdapter(List items, Activity activity, boolean vipEnabled) {
        super(items, activity);
        this.vipEnabled = vipEnabled;
    }

    @Override
    public SelectDialogItemBinding createView(ViewGroup parent) {
        return SelectDialogItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    /**
     * Gaining focus gives the red highlight and notifies the inherited itemListener. Losing focus
     * returns the selected row to white text on a dark background and other rows to grey text on a
     * transparent one, matching what bindTextItem draws.
     */
    public final void onItemFocusChanged(SelectDialogItemBinding binding, int position, View v, boolean hasFocus) {
        TextView textView = binding.tvItemText;
        if (hasFocus) {
            textView.setTextColor(ContextCompat.getColor(activity, R.color.main_text));
            if (itemListener != null) {
                itemListener.onItemFocus(binding.getRoot(), position);
            }
            binding.getRoot().setBackgroundResource(R.drawable.shape_radius_red_select_12);
            binding.tvItemText.setSelected(true);
        } else {
            textView.setSelected(false);
            binding.tvItemText.setTextColor(ContextCompat.getColor(activity, 
                selectedPosition == position ? R.color.white : R.color.black_9));
            binding.getRoot().setBackgroundResource(
                selectedPosition == position ? R.drawable.shape_radius_black6_12 : R.color.transparent);
        }
    }

    @Override
    public void bindItem(ViewBinding base, Object item, int position) {
        bindTextItem((SelectDialogItemBinding) base, (String) item, position);
    }

    public void bindTextItem(SelectDialogItemBinding binding, String item, int position) {
        if (selectedPosition == position) {
            binding.tvItemText.setTextColor(
                ContextCompat.getColor(activity, 
                    binding.getRoot().hasFocus() ? R.color.main_text : R.color.white));
            binding.tvItemText.setTypeface(Typeface.DEFAULT_BOLD);
            binding.getRoot().setBackgroundResource(
                binding.getRoot().hasFocus() ? R.drawable.shape_radius_red_select_12 : R.drawable.shape_radius_black6_12);
        } else {
            binding.tvItemText.setTypeface(Typeface.DEFAULT);
            binding.tvItemText.setTextColor(
                ContextCompat.getColor(activity, 
                    binding.getRoot().hasFocus() ? R.color.main_text : R.color.black_9));
            binding.getRoot().setBackgroundResource(
                binding.getRoot().hasFocus() ? R.drawable.shape_radius_red_select_12 : R.color.transparent);
        }
        // Items tagged "(AI)" or "(VIP)" show a badge instead of the tag text
        if (item.contains("(AI)")) {
            binding.ivLogo.setImageResource(R.mipmap.icon_ai);
            // For example, "English (AI)" becomes "English" with the AI icon shown.
            binding.tvItemText.setText(item.replace("(AI)", "").trim());
            binding.ivLogo.setVisibility(item.contains("(AI)") ? View.VISIBLE : View.GONE);

        } else if (vipEnabled && item.contains("(VIP)")) {
            binding.ivLogo.setVisibility(View.VISIBLE);
            binding.ivLogo.setImageResource(R.mipmap.icon_vip);
            binding.tvItemText.setText(item.replace("(VIP)", "").trim());
        } else {
            binding.ivLogo.setVisibility(View.GONE);
            binding.tvItemText.setText(item);
        }

        // Set on every bind because the lambda captures the position, which changes when a
        // recycled view is bound again.
        binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> 
            onItemFocusChanged(binding, position, v, hasFocus));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindPartial((BaseListAdapter.ItemViewHolder) holder, position, payloads);
    }

    // With a payload only the label text and the AI badge are refreshed
    public void bindPartial(BaseListAdapter.ItemViewHolder holder, int position, List payloads) {
        // An empty payload list means a full rebind, which the base adapter handles.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            String item = (String) getItem(position);
            SelectDialogItemBinding binding = (SelectDialogItemBinding) holder.binding;
            // The holder's binding may be null, in which case the partial update is skipped.
            if (binding != null) {
                binding.tvItemText.setText(item.replace("(AI)", "").trim());
                binding.ivLogo.setVisibility(item.contains("(AI)") ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void refreshItemText(int position) {
        // Out-of-range positions are ignored; a valid one is rebound with the "itemText" payload,
        // so bindPartial takes its partial path.
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position, "itemText");
        }
    }

    public void setSelectedPosition(int position) {
        // Only the new position is notified, so the row that was selected before keeps its old
        // look until it is bound again.
        selectedPosition = position;
        notifyItemChanged(position);
    }
}
