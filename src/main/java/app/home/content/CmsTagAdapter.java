/*
 * Shows a list of CmsTags as text-only tiles in ItemNetworkBinding rows. The base
 * ViewBindingAdapter supplies the data list, the activity and itemListener. createView inflates a
 * row, and bindItem casts the item and passes it to bindTag. bindTag sets the title, opens
 * VideoLibraryActivity on click and recolours the title on focus.
 */
package app.home.content;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import ui.base.ViewBindingAdapter;

import com.syvenor.ui.video_library.VideoLibraryActivity;
import com.syvenor.utils.bean.CmsTags;

import app.binding.ItemNetworkBinding;

import java.util.List;

import xyz.rogue.R;

@SuppressWarnings({"unchecked", "rawtypes"})
public class CmsTagAdapter extends ViewBindingAdapter {
    public CmsTagAdapter(List data, Activity activity) {
        super(data, activity);
    }

    @Override
    public ItemNetworkBinding createView(ViewGroup parent) {
        return ItemNetworkBinding.inflate(LayoutInflater.from(activity), parent, false);
    }

    @Override
    public void bindItem(ViewBinding viewBinding, Object item, int position) {
        // Both casts assume every element of the data list is a CmsTags and every binding came
        // from createView; any other type throws ClassCastException.
        bindTag((ItemNetworkBinding) viewBinding, (CmsTags) item, position);
    }

    public void bindTag(ItemNetworkBinding viewBinding, CmsTags item, int position) {
        viewBinding.getRoot().setBackgroundResource(R.drawable.selector_network);
        // NetworkAdapter uses the same row layout to show logos, so each bind hides the image and
        // shows the title explicitly.
        viewBinding.itemImage.setVisibility(View.GONE);
        viewBinding.itemTitle.setVisibility(View.VISIBLE);
        viewBinding.itemTitle.setText(item.getTitle());
        viewBinding.getRoot().setOnClickListener(view -> openLibrary(item, view));
        // The lambda captures the position from this bind, so the focus callback reports the
        // position the row had when it was last bound.
        viewBinding.getRoot().setOnFocusChangeListener((view, hasFocus) -> {
            onFocusChanged(position, viewBinding, view, hasFocus);
        });
    }

    public final void onFocusChanged(int position, ItemNetworkBinding viewBinding, View view, boolean hasFocus) {
        if (hasFocus) {
            if (itemListener != null) {
                itemListener.onItemFocus(view, position);
            }
            viewBinding.itemTitle.setTextColor(ContextCompat.getColor(activity, R.color.main_text));
        } else {
            viewBinding.itemTitle.setTextColor(ContextCompat.getColor(activity, R.color.white));
        }
    }

    public final void openLibrary(CmsTags item, View view) {
        // Passes 2 with the tag id in the first id slot and -1 and null for the rest;
        // NetworkAdapter passes 3 with its id in the second slot instead.
        VideoLibraryActivity.start(activity, 2, item.getId(), -1, null);
    }
}
