/*
 * Backs the list of the on-screen letter keyboard. setData swaps in the key strings, createView
 * inflates one text cell per key, and bindItem centres the character on a gray button. Focus
 * drives the look: a focused key turns to the red selected background and reports its position to
 * the shared item listener, and a key that loses focus goes back to gray.
 */
package keyboard;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.ItemTextBinding;

import java.util.ArrayList;
import java.util.List;

import ui.base.ViewBindingAdapter;

import xyz.rogue.R;

/**
 * Keys of the on-screen letter keyboard, one character each; the keys come from setData.
 */
public class KeyboardAdapter extends ViewBindingAdapter<String, ItemTextBinding> {
    /**
     * Inflation goes through this context, because the base constructor is given null as its
     * second argument.
     */
    public final Context context;

    public KeyboardAdapter(Context context) {
        super(new ArrayList<>(), null);
        this.context = context;
    }

    /**
     * Replaces the keys; the caller notifies the adapter.
     */
    public void setData(List<String> keys) {
        // The caller's list is kept itself, not copied, so later edits to it show up on the next
        // bind.
        items = keys;
    }

    @Override
    public String getItem(int position) {
        return (String) items.get(position);
    }

    @Override
    public ItemTextBinding createView(ViewGroup parent) {
        return ItemTextBinding.inflate(LayoutInflater.from(context), parent, false);
    }

    @Override
    public void bindItem(ItemTextBinding binding, String key, int position) {
        binding.getRoot().setFocusable(true);
        binding.text.setGravity(Gravity.CENTER);
        binding.text.setText(key);
        binding.getRoot().setBackgroundResource(R.drawable.input_button_gray_bg);
        // The lambda captures this bind's position, so a recycled cell gets a fresh listener with
        // the right position on every bind.
        binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> onItemFocusChange(binding, position, v, hasFocus));
    }

    private void onItemFocusChange(ItemTextBinding binding, int position, View v, boolean hasFocus) {
        binding.getRoot().setBackgroundResource(hasFocus ? R.drawable.shape_radius_red_select_12 : R.drawable.input_button_gray_bg);
        if (hasFocus && itemListener != null) {
            itemListener.onItemFocus(v, position);
        }
    }
}
