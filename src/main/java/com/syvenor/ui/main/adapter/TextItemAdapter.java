/*
 * Binds a list of strings to tag rows. createView inflates a TagItemBinding from the activity's
 * inflater without attaching it to the parent. bindItem casts the holder and the item, so every
 * list element must be a String, and hands them to bindText, which writes the text to tvTag and
 * ignores the position.
 */
package com.syvenor.ui.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.binding.TagItemBinding;

import androidx.viewbinding.ViewBinding;

import ui.base.ViewBindingAdapter;

import java.util.List;

public class TextItemAdapter extends ViewBindingAdapter {


    public TextItemAdapter(Activity activity, List data) {
        super(data, activity);
    }

    public void bindText(TagItemBinding binding, String tag, int position) {
        binding.tvTag.setText(tag);
    }


    @Override
    public void bindItem(ViewBinding holder, Object item, int position) {
        bindText((TagItemBinding) holder, (String) item, position);
    }

    @Override
    public TagItemBinding createView(ViewGroup parent) {
        return TagItemBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

}
