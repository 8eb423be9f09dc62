/*
 * Browses an SMB server's folders and lets the user pick folders to scan. Connection details
 * arrive as intent extras; initData connects through SmbManager and keeps the root listing.
 * loadFolder then fetches deeper levels asynchronously, refilling displayItems, the list the
 * adapter was built on. folderStack records the folders entered, so going up reloads the parent or
 * restores the cached root once the stack empties. Selected entries collect in selectedItems
 * across folders, and confirming hands them to ScratchUtils for a background scan and closes the
 * screen.
 */
package com.syvenor.ui.server;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import ui.base.AppViewModel;
import ui.base.ItemListener;

import app.binding.SmbFilesBinding;

import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.bean.MediaServerEntity;
import com.syvenor.utils.bean.MediaServerEntity.MediaServerItems;
import com.syvenor.utils.smb.ScratchUtils;
import com.syvenor.utils.smb.SmbManager;
import com.syvenor.view.UiHelper;
import com.syvenor.view.VerticalSpacingDecoration;
import com.syvenor.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import xyz.rogue.R;

public class SmbFilesActivity extends BaseActivity<AppViewModel, SmbFilesBinding> {
    /**
     * Read from the intent in initViews; used as the title at the root and as the prefix of folder
     * titles.
     */
    private String serverName;
    /**
     * Root listing from the connect call; it is the only source for the root view when folderStack
     * empties, because the root is never refetched.
     */
    private MediaServerEntity currentServer;
    /**
     * Folders entered, innermost last; an empty stack means the root is shown.
     */
    private final List<MediaServerItems> folderStack = new ArrayList<>();
    /**
     * Same list instance the adapter renders, so it is only cleared and refilled, never replaced,
     * and each refill is followed by notifyDataSetChanged.
     */
    private final List<MediaServerItems> displayItems = new ArrayList<>();
    /**
     * Checked entries from any folder; an entry is added when its selected flag goes true and
     * removed when it goes false.
     */
    private final List<MediaServerItems> selectedItems = new ArrayList<>();
    private FileItemAdapter adapter;
    @Override
    public SmbFilesBinding createBinding() {
        return SmbFilesBinding.inflate(getLayoutInflater());
    }

    @Override
    public Class<AppViewModel> getViewModelClass() {
        return AppViewModel.class;
    }

    @Override
    public void initViews() {
        serverName = getIntent().getStringExtra("serverName");
        binding.tvTitle.setText(serverName);
        VerticalSpacingDecoration decoration = new VerticalSpacingDecoration(AppUtils.dpToPx(1.0F), 0, 0);
        binding.rvSmbList.addItemDecoration(decoration);
        adapter = new FileItemAdapter(displayItems, this);
        binding.rvSmbList.setAdapter(adapter);
        // Tablets show an on-screen back button and restyle the add button with focus disabled.
        if (DeviceTypeDetector.getInstance().isTablet) {
            binding.ivBack.setVisibility(View.VISIBLE);
            UiHelper.disableFocus(binding.tvAdd);
            binding.tvAdd.setBackgroundResource(R.drawable.shape_login_select);
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        binding.ivBack.setOnClickListener(this::onBackClick);
        adapter.setOnItemCheckListener(this::toggleSelection);
        adapter.setItemListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                ItemListener.super.onItemClick(view, position);
                MediaServerItems item = displayItems.get(position);
                // Plain files cannot be entered or selected, so only folder rows react.
                if (!item.isFolder()) {
                    return;
                }
                // On tablets a row tap opens the folder and selection goes through the check
                // image; elsewhere a row tap toggles selection the same way toggleSelection does.
                if (DeviceTypeDetector.getInstance().isTablet) {
                    folderStack.add(displayItems.get(position));
                    loadFolder(item.getId(), item.getPath());
                } else {
                    if (item.isSelected()) {
                        item.setSelected(false);
                        selectedItems.remove(item);
                    } else {
                        item.setSelected(true);
                        selectedItems.add(item);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                // A backward key on a folder row enters it; on a file row the key is consumed with
                // no effect.
                if (CommonUtils.isBackwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    MediaServerItems item = displayItems.get(position);
                    if (!item.isFolder()) {
                        return true;
                    }
                    folderStack.add(displayItems.get(position));
                    loadFolder(item.getId(), item.getPath());
                    return true;
                } else if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (folderStack.isEmpty()) {
                        return true;
                    }
                    folderStack.remove(folderStack.size() - 1);
                    if (folderStack.isEmpty()) {
                        binding.tvTitle.setText(serverName);
                        displayItems.clear();
                        displayItems.addAll(currentServer.getItems());
                        adapter.notifyDataSetChanged();
                    } else {
                        MediaServerItems parent = folderStack.get(folderStack.size() - 1);
                        loadFolder(parent.getId(), parent.getPath());
                    }
                    return true;
                }
                return ItemListener.super.onItemKey(view, keyCode, event, position);
            }
        });
        binding.tvAdd.setOnClickListener(this::onConfirmClick);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Inside a folder, Back climbs one level; at the root goBack returns false and the default
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (goBack()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initData() {
        super.initData();
        UiHelper.showDefaultLoading(this);
        String baseUrl = getIntent().getStringExtra("baseUrl");
        String username = getIntent().getStringExtra("username");
        String password = getIntent().getStringExtra("password");
        String domain = getIntent().getStringExtra("domain");
        // On success the root listing is cached in currentServer and shown; a null entity or null
        // item list is treated as failure and closes the screen.
        SmbManager.getInstance().configure(baseUrl, username, password, domain, serverName,2, new SmbManager.MediaListCallback() {
            @Override
            public void onSuccess(MediaServerEntity entity) {
                // The result is moved onto the UI thread before views or the shared lists are
                // touched.
                runOnUiThread(() -> {
                    UiHelper.dismissLoading();
                    if (entity != null && entity.getItems() != null) {
                        currentServer = entity;
                        displayItems.clear();
                        displayItems.addAll(entity.getItems());
                        adapter.notifyDataSetChanged();
                    } else {
                        UiHelper.showToastOnMain(SmbFilesActivity.this, getString(R.string.smb_connection_failed));
                        finish();
                    }
                });
            }

            @Override
            public void onError(String msg) {
                runOnUiThread(() -> {
                    UiHelper.dismissLoading();
                    LogUtils.log("initServer error: " + msg);
                    UiHelper.showToastOnMain(SmbFilesActivity.this, getString(R.string.smb_connection_failed) + ": " + msg);
                    finish();
                });
            }
        });
    }

    /**
     * Selection path reached from the adapter's check image. It flips the flag, keeps
     * selectedItems in step, then redraws so the check image updates.
     */
    private void toggleSelection(MediaServerItems item) {
        if (item.isSelected()) {
            item.setSelected(false);
            selectedItems.remove(item);
        } else {
            item.setSelected(true);
            selectedItems.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    private void onBackClick(View view) {
        // The on-screen back button climbs a folder level first and closes the screen only at the
        // root.
        if (goBack()) return;
        finish();
    }

    private void onConfirmClick(View view) {
        // With nothing selected the screen stays open and shows a hint.
        if (selectedItems.isEmpty()) {
            UiHelper.showToastOnMain(SmbFilesActivity.this, getString(R.string.no_items_selected));
            return;
        }

        // The selected list is handed over, and the screen closes right after.
        ScratchUtils.getInstance().scanInBackground(selectedItems);
        finish();
    }

    /**
     * Callers push the folder onto folderStack before calling, so the stack already points at the
     * new folder whether or not the fetch succeeds.
     */
    private void loadFolder(String parentId, String path) {
        UiHelper.showDefaultLoading(this);
        SmbManager.getInstance().listAsync(parentId, path, new SmbManager.MediaListCallback() {

            @Override
            public void onSuccess(MediaServerEntity entity) {
                runOnUiThread(() -> {
                    UiHelper.dismissLoading();
                    if (entity != null && entity.getItems() != null) {
                        // One trailing slash is dropped from the title, so server "Home" with path
                        // "Movies/" shows "Home/Movies".
                        binding.tvTitle.setText(serverName + "/" + (path.endsWith("/") ? path.substring(0, path.length() - 1) : path));
                        displayItems.clear();
                        displayItems.addAll(entity.getItems());
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onError(String msg) {
                runOnUiThread(() -> {
                    UiHelper.dismissLoading();
                    // On failure the title still switches to the requested folder, while
                    // displayItems keeps the listing that was already shown.
                    binding.tvTitle.setText(serverName + "/" + (path.endsWith("/") ? path.substring(0, path.length() - 1) : path));
                    LogUtils.log("fetchMediaServerData error: " + msg);
                    UiHelper.showToastOnMain(SmbFilesActivity.this, getString(R.string.smb_connection_failed) + ": " + msg);
                });
            }
        });
    }

    // Leaves the current folder; returns false when already at the server root.
    private boolean goBack() {
        if (folderStack.isEmpty()) {
            return false;
        }
        folderStack.remove(folderStack.size() - 1);
        if (folderStack.isEmpty()) {
            binding.tvTitle.setText(serverName);
            displayItems.clear();
            // The root comes from the cached currentServer without a new request; nested levels
            // are refetched through loadFolder.
            displayItems.addAll(currentServer.getItems());
            adapter.notifyDataSetChanged();
        } else {
            MediaServerItems parent = folderStack.get(folderStack.size() - 1);
            loadFolder(parent.getId(), parent.getPath());
        }
        return true;
    }

    /**
     * Passes the credentials as intent extras and finishes the calling activity once this screen
     * is started.
     */
    public static void start(Activity activity, String serverName, String baseUrl,
                             String username, String password, String domain) {
        Intent intent = new Intent(activity, SmbFilesActivity.class);
        intent.putExtra("serverName", serverName);
        intent.putExtra("baseUrl", baseUrl);
        intent.putExtra("username", username);
        intent.putExtra("password", password);
        intent.putExtra("domain", domain);
        activity.startActivity(intent);
        activity.finish();
    }
}
