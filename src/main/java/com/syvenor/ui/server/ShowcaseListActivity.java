/*
 * Shows, in a seven-column grid, the showcase items stored for one server whose id arrives as the
 * "serverId" intent extra. initData shows a loading indicator and starts a background load that
 * reads the server and its items from VideoRepository. That load replaces the poster path of
 * source type 99 items with their resource URL when one exists, then hands the list to the UI
 * thread, while a null or empty list shows the no-content view instead. Clicking an item opens
 * PlayerActivity for source type 99 and VideoInfoActivity otherwise, passing the item as
 * "showcaseEntity".
 */
package com.syvenor.ui.server;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import app.binding.SmbServerBinding;

import com.syvenor.database.entity.ResourceEntity;
import com.syvenor.database.entity.ServerEntity;
import com.syvenor.database.entity.ShowcaseItems;
import com.syvenor.ui.player.PlayerActivity;
import com.syvenor.ui.video_info.VideoInfoActivity;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.view.GridSpacingDecoration;
import com.syvenor.view.UiHelper;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.view.tvrecyclerview.V7GridLayoutManager;

import app.repository.VideoRepository;

import ui.base.AppViewModel;
import ui.base.ItemListener;

import adapters.ShowcaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class ShowcaseListActivity extends BaseActivity<AppViewModel, SmbServerBinding> {
    public ServerEntity server;
    public ShowcaseAdapter adapter;
    /**
     * The adapter is built over this same list, so changes to it belong on the UI thread followed
     * by a notify, as loadServerData does.
     */
    public final List<ShowcaseItems> items = new ArrayList<>();
    public int serverId;

    private void refreshTitle() {
        // Relies on server having been assigned, which loadServerData does before posting this
        // call.
        this.binding.tvTitle.setText(server.getServerName());
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Runs off the main thread. Items are appended to the list the adapter holds after the loop,
     * on the UI thread, and the adapter is notified there.
     */
    private void loadServerData() {
        server = VideoRepository.getInstance().getServerById(this.serverId);
        List<ShowcaseItems> showcaseList = VideoRepository.getInstance().getShowcaseList(this.serverId);
        // The loading indicator is dismissed from the background thread, before any item work, for
        // both empty and non-empty results.
        UiHelper.dismissLoading();
        if (showcaseList == null || showcaseList.isEmpty()) {
            runOnUiThread(this::showEmptyState);
            return;
        }
        for (ShowcaseItems item : showcaseList) {
            String posterPath = item.getPosterPath();
            // For source type 99 the poster becomes the URL of the item's resource; when no
            // resource is found the stored poster path is kept, and items of other types always
            // keep theirs.
            if (item.getSourceType() == 99) {
                ResourceEntity resourceByVideo = VideoRepository.getInstance().getResourceByVideo(item.getId());
                if (resourceByVideo != null) {
                    posterPath = resourceByVideo.getUrl();
                }
            }
            item.setPosterPath(posterPath);
        }
        runOnUiThread(() -> {
            this.items.addAll(showcaseList);
            refreshTitle();
        });
    }

    private void onBackClick(View view) {
        this.finish();
    }

    public final void showEmptyState() {
        this.binding.llNoContent.setVisibility(View.VISIBLE);
        this.binding.recyclerView.setVisibility(View.GONE);
        this.binding.tvTitle.setText(server.getServerName());
    }

    @Override
    public SmbServerBinding createBinding() {
        return SmbServerBinding.inflate(getLayoutInflater());
    }

    @Override
    public Class<AppViewModel> getViewModelClass() {
        return AppViewModel.class;
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra yields -1, which is passed unchanged to the repository lookups.
        this.serverId = this.getIntent().getIntExtra("serverId", -1);
        UiHelper.showDefaultLoading(this);
        // Repository reads run on a new single-thread executor so they stay off the main thread.
        Executors.newSingleThreadExecutor().execute(this::loadServerData);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        binding.ivBack.setOnClickListener(this::onBackClick);
        // Uses the adapter created in initViews, so initViews must run before this method.
        adapter.setItemListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                ItemListener.super.onItemClick(view, position);
                // The position indexes items, the same list the adapter displays.
                ShowcaseItems showcaseItems = items.get(position);
                Intent intent;
                if (showcaseItems.getSourceType() == 99) {
                    intent = new Intent(ShowcaseListActivity.this, PlayerActivity.class);
                    intent.putExtra("showcaseEntity", showcaseItems);
                    // A fresh timestamp gives each player launch a distinct "unique_key" value.
                    intent.putExtra("unique_key", System.currentTimeMillis());
                } else {
                    intent = new Intent(ShowcaseListActivity.this, VideoInfoActivity.class);
                    intent.putExtra("showcaseEntity", showcaseItems);
                }
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                ItemListener.super.onItemLongClick(view, position);
            }

            @Override
            public void onItemFocus(View view, int position) {
                ItemListener.super.onItemFocus(view, position);
            }

            @Override
            public boolean onItemKey(View view, int position, KeyEvent event, int key) {
                return ItemListener.super.onItemKey(view, position, event, key);
            }
        });
    }

    @Override
    public void initViews() {
        V7GridLayoutManager manager = new V7GridLayoutManager(this, 7);
        binding.recyclerView.setSelectedItemAtCentered(true);
        // Seven columns match the span count of the layout manager; the 10 dp spacing is converted
        // to pixels.
        binding.recyclerView.addItemDecoration(new GridSpacingDecoration(7, AppUtils.dpToPx(10.0F), false));
        binding.recyclerView.setLayoutManager(manager);
        adapter = new ShowcaseAdapter(items, this);
        binding.recyclerView.setAdapter(this.adapter);
        // On other devices the back button keeps whatever visibility the layout gives it.
        if (DeviceTypeDetector.getInstance().isTablet) {
            binding.ivBack.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also dismisses the loading indicator if the activity is destroyed before the background
        // load reaches its own dismiss.
        UiHelper.dismissLoading();
    }
}
