/*
 * Binds media server entries into list rows: folders get a folder icon and a check image drawn
 * from their selection flag, while plain files get a file icon and no check. On tablets, tapping
 * the check image passes the row's entry to the listener set through setOnItemCheckListener. That
 * listener owns the actual selection change, and the adapter only redraws from isSelected.
 */
package com.syvenor.ui.server;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ui.base.ViewBindingAdapter;

import app.binding.FileItemBinding;

import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.bean.MediaServerEntity.MediaServerItems;

import java.util.List;

import xyz.rogue.R;

public class FileItemAdapter extends ViewBindingAdapter<MediaServerItems, FileItemBinding> {
    public interface OnItemCheckListener{
        void onItemChecked(MediaServerItems entity);
    }
    private OnItemCheckListener checkListener;
    public void setOnItemCheckListener(OnItemCheckListener checkListener){
        this.checkListener=checkListener;
    }
    public FileItemAdapter(List<MediaServerItems> data, Activity activity) {
        super(data, activity);
    }

    @Override
    public FileItemBinding createView(ViewGroup parent) {
        return FileItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    public void bindItem(FileItemBinding binding, MediaServerItems item, int position) {
        if (item.isFolder()) {
            binding.ivFileIcon.setImageResource(R.drawable.icon_folder);
            binding.cbFileSelect.setVisibility(View.VISIBLE);
            // The check image only pictures item.isSelected(), so it changes only after the flag
            // is toggled elsewhere and the row is rebound.
            binding.cbFileSelect.setImageResource(item.isSelected()?R.drawable.icon_check_yes:R.drawable.icon_check_no);
        } else {
            binding.ivFileIcon.setImageResource(R.drawable.icon_file);
            binding.cbFileSelect.setVisibility(View.GONE);
        }
        binding.tvFileName.setText(item.getName());
        // Only tablets get a click handler on the check image; on other devices selection has to
        // come through the row click handled by the host.
        if (DeviceTypeDetector.getInstance().isTablet) {
            binding.cbFileSelect.setOnClickListener(view -> onCheckClick(item,view));
        }
    }
    private void onCheckClick(MediaServerItems item,View view) {
        // With no listener set, taps on the check image are ignored.
        if (checkListener!=null){
            checkListener.onItemChecked(item);
        }
    }
}
