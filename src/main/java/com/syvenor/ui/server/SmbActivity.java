/*
 * Shows the stored servers in a list, opens a server's listing, starts the add screen and deletes
 * a server after the user confirms. Progress from a running scan arrives through a listener
 * registered on the ScratchUtils singleton and is shown in a loading view or in a popup.
 * Repository reads and deletes run on single-thread executors, and their results are posted back
 * with runOnUiThread. The servers list backs the adapter, and the three count fields carry the
 * latest progress into the popup. initViews must create the adapter before displayServers or
 * initListeners use it.
 */
package com.syvenor.ui.server;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import ui.base.AppViewModel;
import ui.base.ItemListener;

import com.syvenor.database.entity.ServerEntity;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.UiManager;
import com.syvenor.utils.smb.ScratchUtils;
import com.syvenor.utils.AppConfig;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.view.UiHelper;
import com.syvenor.view.DialogUtils;
import com.syvenor.view.VerticalSpacingDecoration;

import app.binding.SmbBinding;
import app.binding.SyncPopupBinding;

import app.repository.VideoRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import xyz.rogue.R;
import com.syvenor.utils.AppUtils;

public class SmbActivity extends BaseActivity<AppViewModel, SmbBinding> {

    public ServerListAdapter adapter;
    /**
     * The adapter is built over this same instance, so it is final and changed only in place with
     * clear, addAll and remove.
     */
    public final List<ServerEntity> servers = new ArrayList<>();
    /**
     * Set by showSyncPopup and stays assigned after dismissal, so the scan-finished callback
     * checks isShowing before dismissing.
     */
    public PopupWindow progressPopup;
    /**
     * Null until the popup is first shown, and onScanProgress skips its popup update while it is
     * null.
     */
    public TextView statusText;
    /**
     * The three counts are written by onScanProgress and read by showSyncPopup, so a popup opened
     * mid-scan starts with the latest values instead of blank text.
     */
    public int folderCount = 0;
    public int scanningFileCount = 0;
    public int syncingFileCount = 0;

    @Override
    public SmbBinding createBinding() {
        return SmbBinding.inflate(getLayoutInflater());
    }

    @Override
    public Class<AppViewModel> getViewModelClass() {
        return AppViewModel.class;
    }

    @Override
    public void initData() {
        super.initData();
        // The repository query runs off the UI thread, and loadServerList hands the result back
        // through runOnUiThread.
        Executors.newSingleThreadExecutor().execute(this::loadServerList);
    }

    private void loadServerList() {
        List<ServerEntity> items = VideoRepository.getInstance().getServers(2);
        runOnUiThread(() -> displayServers(items));
    }

    private void displayServers(List<ServerEntity> list) {
        servers.clear();
        // The adapter is notified right after clearing so it never reports the old row count when
        // the empty branch returns early.
        adapter.notifyDataSetChanged();

        // A null or empty result hides both the list and the sync button.
        if (list == null || list.isEmpty()) {
            binding.serverList.setVisibility(View.GONE);
            binding.syncButton.setVisibility(View.GONE);
            return;
        }

        servers.addAll(list);
        binding.serverList.setVisibility(View.VISIBLE);
        // The sync button is not shown here; only onScanProgress makes it visible while a scan
        // runs.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initListeners() {
        super.initListeners();

        binding.backButton.setOnClickListener(view -> onBackClick(view));
        binding.syncButton.setOnClickListener(view -> onSyncClick(view));
        binding.addButton.setOnClickListener(view -> onAddClick(view));
        // The OnItemClickListener path asks to delete the row at position p, while the
        // ItemListener below opens the server's listing.
        adapter.setOnItemClickListener((v,p)->{
            confirmDelete(v, p);
        });
        adapter.setItemListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                ItemListener.super.onItemClick(view, position);
                Intent intent = new Intent(SmbActivity.this, ShowcaseListActivity.class);
                // The listing screen receives the server id under the key serverId, read from the
                // row at the clicked position.
                intent.putExtra("serverId", servers.get(position).getId());
                startActivity(intent);
            }
        });

        // Each callback posts its UI changes with runOnUiThread, so the scanner may call them from
        // any thread.
        ScratchUtils.getInstance().setListener(new ScratchUtils.ScanListener() {

            /**
             * Called when the scan has finished.
             */
            @Override
            public void onScanFinished(long cost,int folderCount, int fileCount) {

                // Reset the scanning UI on the UI thread: clear keep-screen-on, hide the loading view,
                // stop the sync button rotation, dismiss the progress popup and reload the server list.
                runOnUiThread(() -> {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    binding.loadingLayout.setVisibility(View.GONE);
                    binding.serverList.setVisibility(View.VISIBLE);
                    CommonUtils.stopRotation(binding.syncButton);
                    if (progressPopup != null && progressPopup.isShowing()) {
                        progressPopup.dismiss();
                    }
                    // Calling initData again re-queries the server list after the scan, and it
                    // also runs super.initData a second time.
                    initData();
                });
            }

            /**
             * Called during the scan to report progress.
             *
             * <p>Stores the counts and updates the status views on the UI thread.
             *
             * @param syncingFileCount number of files being synced
             * @param scanningFileCount number of files scanned
             * @param folderCount number of folders being synced
             */
            @Override
            public void onScanProgress(int syncingFileCount, int scanningFileCount, int folderCount) {
                // The counts are stored before posting to the UI thread so that a popup opened
                // later starts from them.
                SmbActivity.this.syncingFileCount = syncingFileCount;
                SmbActivity.this.scanningFileCount = scanningFileCount;
                SmbActivity.this.folderCount = folderCount;
                runOnUiThread(()->{
                    // Keep the screen on and show the current counts either in the loading view
                    // (no servers listed) or in the progress popup.
                    getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                    // With no servers listed, the full-screen loading text shows all three counts
                    // on one line separated by five spaces, for example folders 3, scanned 40 and
                    // syncing 12 as three label: value pairs.
                    if(servers.isEmpty()){
                        binding.serverList.setVisibility(View.GONE);
                        binding.loadingLayout.setVisibility(View.VISIBLE);
                        binding.loadingText.setText(getString(R.string.syncing_folders) + ": " + folderCount+"     "+getString(R.string.scanning_files) + ": " + scanningFileCount+"     "+getString(R.string.syncing_files) + ": " + syncingFileCount);
                        return;
                    }

                    // 1️⃣ Show sync button and start rotation
                    binding.syncButton.setVisibility(View.VISIBLE);
                    CommonUtils.startRotation(binding.syncButton);

                    // 2️⃣ Update status text safely
                    if (statusText == null) return;

                    String text = getString(R.string.syncing_folders)
                            + ": " + folderCount
                            + "\n"
                            + getString(R.string.scanning_files)
                            + ": " + scanningFileCount
                            + "\n"
                            + getString(R.string.syncing_files)
                            + ": " + syncingFileCount;

                    statusText.setText(text);
                });
            }
        });
    }

    @Override
    public void initViews() {
        // Adds 10 dp of vertical spacing between server rows.
        VerticalSpacingDecoration decoration = new VerticalSpacingDecoration(AppUtils.dpToPx(10), 0, 0);
        binding.serverList.addItemDecoration(decoration);
        adapter = new ServerListAdapter(servers, this);
        binding.serverList.setAdapter(adapter);

        // On tablets the back button is shown, and focus is disabled on the add button through
        // UiHelper.
        if (DeviceTypeDetector.getInstance().isTablet) {
            binding.backButton.setVisibility(View.VISIBLE);

            UiHelper.disableFocus(binding.addButton);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSyncClick(View view) {
        // The popup opens only while ScratchUtils reports a scan in progress; otherwise the tap
        // does nothing.
        if (!ScratchUtils.getInstance().scanning) return;
        showSyncPopup();
    }

    public final void showSyncPopup() {
        // Inflate popup view
        SyncPopupBinding popupBinding = SyncPopupBinding.inflate(getLayoutInflater());
        View popupView = popupBinding.getRoot();

        // Popup size
        int popupHeight = AppUtils.dpToPx(240);
        int width = AppUtils.dpToPx(400);

        // Status text view
        statusText = popupBinding.tvSyncProgress;

        // Set initial text
        String text = getString(R.string.syncing_folders) + ": " + folderCount
                + "\n"
                + getString(R.string.scanning_files) + ": " + scanningFileCount
                + "\n"
                + getString(R.string.syncing_files) + ": " + syncingFileCount;
        statusText.setText(text);

        // Create PopupWindow
        progressPopup = new PopupWindow(popupView, width, popupHeight);
        popupView.setSystemUiVisibility(4870);
        progressPopup.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        progressPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        progressPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Dim background
        UiManager.getInstance().setBackgroundAlpha(this, 0.5f);

        // Restore background when dismissed
        progressPopup.setOnDismissListener(this::onPopupDismissed);
        progressPopup.setBackgroundDrawable(new BitmapDrawable());
        progressPopup.setFocusable(true);
        progressPopup.setOutsideTouchable(true);

        // Translate animation (slide down)
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, -1f,
                Animation.RELATIVE_TO_PARENT, 0f
        );
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setDuration(200);

        // Show popup anchored at top end
        int xOffset = AppUtils.dpToPx(130);
        int yOffset = AppUtils.dpToPx(100);

        // The popup is placed at the top-end corner of the activity root, offset by 130 dp
        // horizontally and 100 dp vertically.
        progressPopup.showAtLocation(binding.getRoot(), Gravity.TOP | Gravity.END, xOffset, yOffset);
        popupView.startAnimation(anim);
    }

    public final void onPopupDismissed() {
        UiManager.getInstance().setBackgroundAlpha(this, 1f);
    }

    private void onAddClick(View view) {
        startActivity(new Intent(this, SmbAddActivity.class));
    }

    public final void confirmDelete(View v, int p) {
        // The delete runs only from the dialog's confirm callback.
        DialogUtils.showDefaultMessageDialog(SmbActivity.this, getString(R.string.delete_smb_server_confirm), () -> {
            deleteServerAsync(p);
        });
    }

    public final void deleteServerAsync(int position) {
        Executors.newSingleThreadExecutor().execute(() -> {
            deleteServerEntity(position);
        });
    }

    public final void deleteServerEntity(int position) {
        // The row is looked up by the position captured at click time, when the worker thread
        // runs.
        ServerEntity selected = servers.get(position);
        VideoRepository.getInstance().deleteServer(selected);
        runOnUiThread(() -> {
            removeServerItem(position);
        });
    }

    public final void removeServerItem(int position) {
        servers.remove(position);
        // notifyItemRemoved updates only the removed row, and when the last server goes, the list
        // and sync button are hidden the same way displayServers handles an empty result.
        adapter.notifyItemRemoved(position);
        if(servers.isEmpty()){
            binding.serverList.setVisibility(View.GONE);
            binding.syncButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // Clears the keep-screen-on flag that onScanProgress may have set, in case the activity is
        // destroyed mid-scan.
        getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
