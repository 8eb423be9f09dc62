/*
 * Shows saved servers as rows with name, address in parentheses, last update time and a file
 * count. The count is queried from the video repository on one background thread shared by every
 * instance of the adapter. It is then written back to the row on the UI thread through the hosting
 * activity. Taps on a row's delete icon go to the listener set with setOnItemClickListener,
 * together with the row's position.
 */
package com.syvenor.ui.server;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ui.base.ViewBindingAdapter;

import com.syvenor.database.entity.ServerEntity;
import com.syvenor.utils.DateUtils;

import app.binding.ItemSmbServerBinding;
import app.repository.VideoRepository;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import xyz.rogue.R;

public class ServerListAdapter extends ViewBindingAdapter<ServerEntity, ItemSmbServerBinding> {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Static single-thread executor, so count queries from all adapters run one at a time, in the
     * order rows were bound.
     */
    private static final ExecutorService FILE_COUNT_EXECUTOR = Executors.newSingleThreadExecutor();

    private OnItemClickListener clickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public ServerListAdapter(List<ServerEntity> data, Activity activity) {
        super(data, activity);
    }

    @Override
    public ItemSmbServerBinding createView(ViewGroup parent) {
        return ItemSmbServerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    }

    @Override
    public void bindItem(ItemSmbServerBinding binding, ServerEntity item, int position) {
        binding.smbName.setText(item.getServerName());
        binding.smbAddress.setText("(" + item.getBaseUrl() + ")");
        // getUpdateAt is treated as seconds and scaled to milliseconds (90 becomes 90000), then
        // formatted in UTC.
        binding.smbUpdated.setText(DateUtils.formatMillisUtc(item.getUpdateAt() * 1000L, "dd/MM/yyyy HH:mm:ss"));

        // The position is captured at bind time, so the listener receives the index the row had
        // when it was last bound.
        binding.deleteIcon.setOnClickListener(v -> handleItemClick(position, v));

        // The file count comes from the database, so it is loaded off the main thread.
        FILE_COUNT_EXECUTOR.execute(() -> loadFileCount(item, binding));
    }

    private void handleItemClick(int position, View v) {
        if (clickListener != null) {
            clickListener.onItemClick(v, position);
        }
    }


    private void updateFileCount(ItemSmbServerBinding binding, int count) {
        binding.smbFileSize.setText(count + " " + activity.getString(R.string.files));
    }

    private void loadFileCount(ServerEntity item, ItemSmbServerBinding binding) {
        int count = VideoRepository.getInstance().countShowcaseByType(item.getId());
        // Only the view update is posted to the UI thread, because views must be touched there.
        activity.runOnUiThread(() -> updateFileCount(binding, count));
    }
}
