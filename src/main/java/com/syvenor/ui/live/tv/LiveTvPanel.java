/*
 * Builds the left-side panel of the live TV screen, with a menu tab (categories, settings, help)
 * and a channels tab, and a small programme-guide strip. init inflates the menu panels, hands the
 * channel side to LiveTvController, sets up the two lists and then loads categories from
 * LiveViewModel; buildCategories then fills both the menu list and the controller's list. The
 * panels share the view bindings and the selectedTab and menuIndex state, and their focus and key
 * listeners move focus and call the playback listener. Toggling categories in the menu only sets
 * pendingRefresh, and the reload happens the next time the channels tab is shown.
 */
package com.syvenor.ui.live.tv;

import app.ui.callback.LiveChannelListener;

import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import ui.base.ItemListener;

import com.syvenor.ui.live.LiveManager;
import com.syvenor.ui.live.epg.EpgTimeFormatter;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.LiveCategoryBean;
import com.syvenor.utils.bean.LiveChannelBean;
import com.syvenor.utils.bean.LiveEpgBean;
import com.syvenor.view.DialogUtils;
import com.syvenor.view.SelectDialog;
import com.syvenor.view.UiHelper;
import com.syvenor.view.VerticalSpacingDecoration;
import com.syvenor.view.tvrecyclerview.TvRecyclerView;
import com.syvenor.viewmodel.LiveViewModel;

import app.repository.UserLibraryRepository;

import app.binding.ActivityLiveBinding;
import app.binding.LiveMenuCategoryBinding;
import app.binding.LiveMenuFeedbackBinding;
import app.binding.LiveMenuLeftBinding;
import app.binding.LiveMenuSettingsBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.annimon.stream.Stream;

import xyz.rogue.R;

import ui.livetv.EpgListAdapter;

import ui.adapter.CategoryCheckAdapter;

public class LiveTvPanel {
    /**
     * Every handler calls get() on this reference without a null check, so all methods assume the
     * activity is still alive.
     */
    public WeakReference<AppCompatActivity> activityRef;
    public ActivityLiveBinding binding;
    public final LiveTvController presenter = new LiveTvController();
    public LiveViewModel viewModel;

    // Tab selection: 0=menu, 1=channels
    public int selectedTab = -1;

    /**
     * Menu-panel copy of every category, given to CategoryCheckAdapter; it is rebuilt by
     * buildCategories and by the menu key, and each change is followed by a notify call.
     */
    public final List<LiveCategoryBean> categories = new ArrayList<>();
    /**
     * Holds at most two programmes, the one airing now and the one after it, and is the list shown
     * by epgAdapter.
     */
    public final List<LiveEpgBean> currentEpgs = new ArrayList<>();
    /**
     * Full guide of the current channel, as last passed to updateEpgPreview; updateCurrentEpg
     * rescans it to move the airing window forward.
     */
    public final List<LiveEpgBean> epgs = new ArrayList<>();
    public EpgListAdapter epgAdapter;
    public TvRecyclerView epgList;

    public LiveChannelListener listener;

    // Left menu panels
    public LiveMenuLeftBinding menuBinding;
    public LiveMenuCategoryBinding categoryPanelBinding;
    public LiveMenuSettingsBinding settingsBinding;
    public LiveMenuFeedbackBinding helpBinding;
    /**
     * Which menu entry is selected: 0 category, 1 settings, 2 help, as set by the three click
     * handlers and read by refreshMenuColors.
     */
    public int menuIndex = 0;

    public TvRecyclerView categoryList;
    public CategoryCheckAdapter categoryAdapter;
    // Set when the category selection changes; categories are reloaded when the channels tab is shown again
    public boolean pendingRefresh = false;

    /**
     * Aspect-ratio keys mapped to display labels; the key is what is stored in preferences, and
     * the map's iteration order maps dialog rows to keys.
     */
    public Map<Integer, String> ratioMap;

    public LiveTvController getPresenter() {
        return presenter;
    }

    /**
     * The steps run in a fixed order: the controller must be initialised before selectTab(1),
     * because showChannelsTab adds the controller's root and search views. setupRecyclerViews must
     * run before bindMenuListeners, because that method sets a listener on the categoryAdapter
     * that setupRecyclerViews creates.
     */
    public void init(AppCompatActivity activity, LiveViewModel viewModel,
                     ActivityLiveBinding binding, LiveChannelBean currentChannel,
                     int currentIndex, boolean isRetry) {
        this.activityRef = new WeakReference<>(activity);
        this.viewModel = viewModel;
        this.epgList = binding.rvLiveEpg;
        this.binding = binding;

        this.ratioMap = CommonUtils.getAspectRatioOptions(activity);
        // The panel passes itself so the controller can call back into it.
        presenter.init(activity, viewModel, binding, currentChannel, currentIndex, isRetry, this);

        // Inflate menu panels
        menuBinding = LiveMenuLeftBinding.inflate(activity.getLayoutInflater());
        categoryPanelBinding = LiveMenuCategoryBinding.inflate(activity.getLayoutInflater());
        settingsBinding = LiveMenuSettingsBinding.inflate(activity.getLayoutInflater());
        helpBinding = LiveMenuFeedbackBinding.inflate(activity.getLayoutInflater());
        menuBinding.tvVersion.setText(activity.getString(R.string.version) + ": 1.1.3");
        categoryList = categoryPanelBinding.menuList;

        helpBinding.ivQrTg.setImageResource(R.mipmap.qr_help);
        // Only for this brand value are the second QR code and its label shown; for any other
        // brand both are hidden.
        if (AppUtils.getBrand().equals("zoku")) {
            helpBinding.ivQrWhatsapp.setImageResource(R.mipmap.qr_what);
            helpBinding.ivQrWhatsapp.setVisibility(View.VISIBLE);
            helpBinding.tvWhatsapp.setVisibility(View.VISIBLE);
        } else {
            helpBinding.ivQrWhatsapp.setVisibility(View.GONE);
            helpBinding.tvWhatsapp.setVisibility(View.GONE);
        }

        selectTab(1);
        setupRecyclerViews();
        loadCategories(false);
        bindTabListeners();
        bindMenuListeners();
    }

    /**
     * The loading indicator stays up until buildCategories dismisses it on the first value the
     * LiveData delivers. buildCategories also removes the observer, so repeated calls such as
     * retries do not stack observers.
     */
    public void loadCategories(boolean isRetry) {
        UiHelper.showDefaultLoading(activityRef.get());
        viewModel.loadAllChannels();
        viewModel.allChannelsLive.observe(activityRef.get(),
                bCategoryList -> buildCategories(isRetry, bCategoryList));
    }

    /**
     * Clicking the tab that is already selected does nothing, so the panel is not rebuilt and the
     * right-hand frame is not cleared.
     */
    public void selectTab(int position) {
        if (position == selectedTab) return;
        selectedTab = position;
        if (position == 0) showMenuTab();
        else showChannelsTab();
    }

    public void restoreFocus() {
        // On the menu tab, focus goes back to the menu tab header through post, so the request
        // runs after pending layout; otherwise the controller restores focus within the channel
        // lists.
        if (selectedTab == 0) binding.clLiveMenu.post(this::focusCategoryButton);
        else presenter.restoreFocus();
    }

    public void setListener(LiveChannelListener liveChannelListener) {
        this.listener = liveChannelListener;
        presenter.setPlaybackListener(liveChannelListener);
    }

    public void onHidden() {
        presenter.refreshFavoriteCategory();
    }

    public void onChannelSelected(LiveChannelBean channel) {
        presenter.setCurrentChannel(channel);
    }

    /**
     * Resets both lists and hides the strip when there is no guide. Otherwise it keeps the whole
     * guide and shows the first programme airing now plus the next one. Example: guide [A, B, C]
     * with B airing gives currentEpgs [B, C]; with C airing only [C]; with nothing airing the
     * strip is hidden and currentEpgs stays empty.
     */
    public void updateEpgPreview(List<LiveEpgBean> epg, boolean isPlaying) {
        if (epgAdapter == null) return;

        epgs.clear();
        currentEpgs.clear();
        // Notifying right after the clear keeps the adapter in step with the emptied list, even on
        // the early returns below.
        epgAdapter.notifyDataSetChanged();

        if (epg == null || epg.isEmpty()) {
            epgList.setVisibility(View.GONE);
            return;
        }

        epgs.addAll(epg);
        // When not playing the strip stays hidden, but the airing window is still computed below
        // so updateCurrentEpg can compare against it later.
        epgList.setVisibility(isPlaying ? View.VISIBLE : View.GONE);

        LiveEpgBean currentEpg = null;
        for (LiveEpgBean e : epg) {
            if (EpgTimeFormatter.isAiring(e.getStartTime(), e.getEndTime())) {
                currentEpg = e;
                break;
            }
        }

        if (currentEpg == null) {
            epgList.setVisibility(View.GONE);
            return;
        }

        currentEpgs.add(currentEpg);
        int idx = epg.indexOf(currentEpg);
        // Adds the next entry only if the airing one is not last in the list.
        if (idx >= 0 && idx < epg.size() - 1) {
            currentEpgs.add(epg.get(idx + 1));
        }
        epgAdapter.notifyDataSetChanged();
    }

    /**
     * Called to move the strip forward in time. It does nothing until updateEpgPreview has stored
     * a guide.
     */
    public void updateCurrentEpg() {
        if (epgAdapter == null) return;
        if (epgs.isEmpty()) return;
        LiveEpgBean currentEpg = null;
        for (LiveEpgBean e : epgs) {
            if (EpgTimeFormatter.isAiring(e.getStartTime(), e.getEndTime())) {
                currentEpg = e;
                break;
            }
        }

        if (currentEpg == null) {
            currentEpgs.clear();
            epgAdapter.notifyDataSetChanged();
            return;
        }

        // The airing programme is compared with the head of currentEpgs by start, end and title,
        // not by reference, so the adapter is only notified when the programme actually changes.
        // Example: if A ended and B now airs, the window becomes [B, next].
        if (currentEpgs.isEmpty() || !currentEpg.getStartTime().equals(currentEpgs.get(0).getStartTime())
                || !currentEpg.getEndTime().equals(currentEpgs.get(0).getEndTime())
                || !currentEpg.getTitle().equals(currentEpgs.get(0).getTitle())) {
            currentEpgs.clear();
            currentEpgs.add(currentEpg);
            int idx = epgs.indexOf(currentEpg);
            if (idx >= 0 && idx < epgs.size() - 1) {
                currentEpgs.add(epgs.get(idx + 1));
            }
            epgAdapter.notifyDataSetChanged();
        }

        // Unlike updateEpgPreview, visibility here depends only on whether a programme is airing,
        // not on playback state.
        epgList.setVisibility(currentEpgs.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void release() {
        presenter.updateRecentCategory();
    }

    // ---- tab UI ----

    public final void showChannelsTab() {
        binding.lineLiveMenu.setVisibility(View.GONE);
        binding.lineLiveChannel.setVisibility(View.VISIBLE);
        AppUtils.setTintedSvgPicture(binding.ivLiveMenu, R.drawable.live_menu, R.color.black_9);
        binding.tvLiveMenu.setTypeface(null, Typeface.NORMAL);
        binding.tvLiveMenu.setTextColor(activityRef.get().getResources().getColor(R.color.black_9));

        AppUtils.setTintedSvgPicture(binding.ivLiveChannel, R.drawable.live_channels, R.color.white);
        binding.tvLiveChannel.setTypeface(null, Typeface.BOLD);
        binding.tvLiveChannel.setTextColor(activityRef.get().getResources().getColor(R.color.white));

        // The frames are cleared before the controller's views are added.
        binding.frameLeft.removeAllViews();
        binding.frameLeft.addView(presenter.getRootView());
        binding.frameRight.removeAllViews();
        binding.frameRight.addView(presenter.getSearchView());

        // Category toggles made in the menu are applied here: the flag is cleared first, then
        // channels are reloaded with isRetry true.
        if (pendingRefresh) {
            pendingRefresh = false;
            loadCategories(true);
        }
    }

    public final void showMenuTab() {
        binding.lineLiveMenu.setVisibility(View.VISIBLE);
        binding.lineLiveChannel.setVisibility(View.GONE);
        AppUtils.setTintedSvgPicture(binding.ivLiveMenu, R.drawable.live_menu, R.color.white);
        binding.tvLiveMenu.setTypeface(null, Typeface.BOLD);
        binding.tvLiveMenu.setTextColor(activityRef.get().getResources().getColor(R.color.white));

        AppUtils.setTintedSvgPicture(binding.ivLiveChannel, R.drawable.live_channels, R.color.black_9);
        binding.tvLiveChannel.setTypeface(null, Typeface.NORMAL);
        binding.tvLiveChannel.setTextColor(activityRef.get().getResources().getColor(R.color.black_9));

        // Opening the menu always starts on the category entry, and performClick below puts the
        // category panel into the right-hand frame.
        menuIndex = 0;
        refreshMenuColors();
        binding.frameLeft.removeAllViews();
        binding.frameLeft.addView(menuBinding.getRoot());
        menuBinding.tvCategory.performClick();
    }

    /**
     * Consumes forward and backward key presses so focus cannot move sideways off the view it is
     * attached to; any other key is passed on.
     */
    public static boolean isDpadKey(View v, int key, KeyEvent e) {
        if (CommonUtils.isForwardKey(key) && e.getAction() == KeyEvent.ACTION_DOWN) return true;
        return CommonUtils.isBackwardKey(key) && e.getAction() == KeyEvent.ACTION_DOWN;
    }

    /**
     * The selected entry is white, or the main text color while it also has focus; the other
     * entries are dimmed to black_9.
     */
    public final void refreshMenuColors() {
        menuBinding.tvCategory.setTextColor(menuIndex == 0
                ? activityRef.get().getResources().getColor(menuBinding.tvCategory.isFocused() ? R.color.main_text : R.color.white)
                : activityRef.get().getResources().getColor(R.color.black_9));
        menuBinding.tvSettings.setTextColor(menuIndex == 1
                ? activityRef.get().getResources().getColor(menuBinding.tvSettings.isFocused() ? R.color.main_text : R.color.white)
                : activityRef.get().getResources().getColor(R.color.black_9));
        menuBinding.tvFeedback.setTextColor(menuIndex == 2
                ? activityRef.get().getResources().getColor(menuBinding.tvFeedback.isFocused() ? R.color.main_text : R.color.white)
                : activityRef.get().getResources().getColor(R.color.black_9));
    }

    public final void focusCategoryButton() {
        binding.clLiveMenu.requestFocus();
    }

    // ---- setup from init ----

    public void bindTabListeners() {
        binding.clLiveMenu.setOnFocusChangeListener(this::onMenuTabFocus);
        binding.clLiveChannel.setOnFocusChangeListener(this::onChannelsTabFocus);
        binding.clLiveMenu.setOnClickListener(this::onMenuTabClick);
        binding.clLiveMenu.setOnKeyListener(this::onMenuTabKey);
        binding.clLiveChannel.setOnClickListener(this::onChannelsTabClick);
        binding.clLiveChannel.setOnKeyListener(this::onChannelsTabKey);
    }

    public final void bindMenuListeners() {
        // Clicking a category only flips its shown state in LiveManager and redraws that row; the
        // channel list is rebuilt later through pendingRefresh.
        categoryAdapter.setItemListener(new ItemListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                LiveCategoryBean category = categories.get(position);
                LiveManager.getInstance().toggleCategory(category.getCategoryId());
                categoryAdapter.notifyItemChanged(position);
                pendingRefresh = true;
            }

            @Override
            public boolean onItemKey(View itemView, int keyCode, KeyEvent event, int position) {
                // Backward or back returns to playback through the listener; forward moves focus
                // to the category entry of the menu.
                if ((CommonUtils.isBackwardKey(keyCode) || keyCode == KeyEvent.KEYCODE_BACK)
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (listener != null) listener.onPlay();
                    return true;
                } else if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    menuBinding.tvCategory.requestFocus();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN
                        && position == categories.size() - 1) {
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN
                        && position == 0) {
                    binding.clLiveMenu.requestFocus();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
                    boolean allShown = Stream.of(categories).allMatch(cat ->
                            LiveManager.getInstance().isCategoryShown(cat.getCategoryId()));
                    if (allShown) LiveManager.getInstance().hideAllCategories();
                    else LiveManager.getInstance().showAllCategories();
                    categories.clear();
                    for (LiveCategoryBean item : LiveManager.getInstance().categories) {
                        categories.add(item.clone());
                    }
                    categoryAdapter.notifyItemRangeChanged(0, categories.size());
                    pendingRefresh = true;
                    return true;
                }
                return false;
            }

            @Override
            public void onItemFocus(View itemView, int position) {
                ItemListener.super.onItemFocus(itemView, position);
            }

            @Override
            public void onItemLongClick(View itemView, int position) {
                ItemListener.super.onItemLongClick(itemView, position);
            }
        });

        // ---- tab switching ----
        menuBinding.tvCategory.setOnFocusChangeListener(this::onFirstMenuFocus);
        menuBinding.tvCategory.setOnClickListener(this::onFirstMenuClick);
        menuBinding.tvSettings.setOnFocusChangeListener(this::onSecondMenuFocus);
        menuBinding.tvSettings.setOnClickListener(this::onSecondMenuClick);
        menuBinding.tvFeedback.setOnFocusChangeListener(this::onThirdMenuFocus);
        menuBinding.tvFeedback.setOnClickListener(this::onThirdMenuClick);
        menuBinding.tvFeedback.setOnKeyListener(this::onThirdMenuKey);
        menuBinding.llHome.setOnClickListener(this::onBackClick);
        menuBinding.llHome.setOnFocusChangeListener(this::onBackFocus);
        // The home button uses isDpadKey, so forward and backward presses are swallowed there.
        menuBinding.llHome.setOnKeyListener(LiveTvPanel::isDpadKey);

        // ---- settings panel ----
        settingsBinding.layoutSubtitleEnable.setOnKeyListener(this::onSubtitleKey);
        settingsBinding.layoutSubtitleEnable.setOnFocusChangeListener(this::onSubtitleFocus);
        settingsBinding.layoutSubtitleEnable.setOnClickListener(this::showSubtitleDialog);
        settingsBinding.layoutScreenRatio.setOnClickListener(this::showRatioDialog);
        settingsBinding.layoutScreenRatio.setOnKeyListener(this::onRatioKey);
        settingsBinding.layoutScreenRatio.setOnFocusChangeListener(this::onRatioFocus);
        settingsBinding.layoutCleanHistory.setOnKeyListener(this::onPageKey);
        settingsBinding.layoutCleanHistory.setOnFocusChangeListener(this::onClearFocus);
        settingsBinding.layoutCleanHistory.setOnClickListener(this::onClearClick);
        settingsBinding.layoutRefresh.setOnClickListener(this::onRefreshClick);
        settingsBinding.layoutRefresh.setOnFocusChangeListener(this::onLastSettingFocus);
        settingsBinding.layoutRefresh.setOnKeyListener(this::onLastSettingKey);
    }

    /**
     * The guide strip uses 10dp spacing and the category list 5dp. Both lists center the selected
     * item and have their animation cleared. The adapters get the panel's own lists, which the
     * update methods refill before notifying.
     */
    public final void setupRecyclerViews() {
        VerticalSpacingDecoration spacing = new VerticalSpacingDecoration(
                AppUtils.dpToPx(10f), 0, 0);
        VerticalSpacingDecoration spacingDecoration = new VerticalSpacingDecoration(
                AppUtils.dpToPx(5f), 0, 0);

        categoryList.setSelectedItemAtCentered(true);
        categoryList.setAnimation(null);
        categoryList.addItemDecoration(spacingDecoration);
        categoryAdapter = new CategoryCheckAdapter(categories, activityRef.get());
        categoryList.setAdapter(categoryAdapter);

        epgList.setSelectedItemAtCentered(true);
        epgList.setAnimation(null);
        epgList.addItemDecoration(spacing);
        epgAdapter = new EpgListAdapter(currentEpgs, activityRef.get());
        epgList.setAdapter(epgAdapter);
    }

    /**
     * LiveData callback for loadCategories. It dismisses the loading indicator and drops the
     * observer before anything else, so an empty or null result still clears both.
     * Pseudo-categories get ids -3 (search), -2 (recent) and -1 (favorites) and are placed at the
     * head of the channel list.
     */
    public final void buildCategories(boolean isRetry, List<LiveCategoryBean> lists) {
        UiHelper.dismissLoading();
        viewModel.allChannelsLive.removeObservers(activityRef.get());

        if (lists == null || lists.isEmpty()) return;
        List<LiveCategoryBean> allList = new ArrayList<>();
        LiveCategoryBean searchChannels = new LiveCategoryBean(-3, activityRef.get().getString(R.string.search), -1);
        allList.add(0, searchChannels);

        List<LiveChannelBean> recentChannels = UserLibraryRepository.getInstance().getHistoryChannels();
        List<LiveChannelBean> newRecentChannels = new ArrayList<>();
        // A history channel is kept if LiveManager reports it as new or it is flagged IPTV;
        // otherwise it is dropped from the stored history in the background.
        for (LiveChannelBean channelBean : recentChannels) {
            if (LiveManager.getInstance().isNewChannel(channelBean) || channelBean.getIsIptv() == 1)
                newRecentChannels.add(channelBean);
            else UserLibraryRepository.getInstance().removeHistoryAsync(channelBean.getId());
        }
        // Recent is always added, even with a count of zero, while favorites is added only when
        // resolveChannels returns at least one channel.
        LiveCategoryBean recent = new LiveCategoryBean(-2, activityRef.get().getString(R.string.recent), newRecentChannels.size());
        allList.add(1, recent);

        List<LiveChannelBean> favorites = UserLibraryRepository.getInstance().getFavoriteChannels();
        List<LiveChannelBean> newFavorites = LiveManager.getInstance().resolveChannels(favorites);
        if (!newFavorites.isEmpty()) {
            LiveCategoryBean favorite = new LiveCategoryBean(-1, activityRef.get().getString(R.string.favorites), newFavorites.size());
            allList.add(2, favorite);
        }

        categories.clear();
        // The menu list gets every category. The channel list gets only those for which
        // isCategoryShown returns true. Both get their own clone of each entry.
        for (LiveCategoryBean categoryBean : lists) {
            if (LiveManager.getInstance().isCategoryShown(categoryBean.getCategoryId()))
                allList.add(categoryBean.clone());
            categories.add(categoryBean.clone());
        }
        presenter.bindCategories(allList, newFavorites, newRecentChannels, isRetry);
    }

    // ---- listeners: tabs ----
    public final void onMenuTabFocus(View v, boolean hasFocus) {
        binding.tvLiveMenu.setTextColor(activityRef.get().getResources().getColor(
                hasFocus ? R.color.main_text : (selectedTab == 0 ? R.color.white : R.color.black_9)));
        AppUtils.setTintedSvgPicture(binding.ivLiveMenu, R.drawable.live_menu,
                hasFocus ? R.color.main_text : (selectedTab == 0 ? R.color.white : R.color.black_9));
    }

    public final void onChannelsTabFocus(View v, boolean hasFocus) {
        binding.tvLiveChannel.setTextColor(activityRef.get().getResources().getColor(
                hasFocus ? R.color.main_text : (selectedTab == 1 ? R.color.white : R.color.black_9)));
        AppUtils.setTintedSvgPicture(binding.ivLiveChannel, R.drawable.live_channels,
                hasFocus ? R.color.main_text : (selectedTab == 1 ? R.color.white : R.color.black_9));
    }

    public final void onMenuTabClick(View v) {
        selectTab(0);
    }

    /**
     * Forward is swallowed because the menu is the last header. Backward selects the channels tab
     * and moves focus to its header.
     */
    public final boolean onMenuTabKey(View v, int key, KeyEvent e) {
        if (CommonUtils.isForwardKey(key) && e.getAction() == KeyEvent.ACTION_DOWN) return true;
        if (CommonUtils.isBackwardKey(key) && e.getAction() == KeyEvent.ACTION_DOWN) {
            selectTab(1);
            binding.clLiveChannel.requestFocus();
            return true;
        }
        return false;
    }

    public final void onChannelsTabClick(View v) {
        selectTab(1);
    }

    /**
     * Forward opens the menu tab, backward is swallowed, and down passes focus into the
     * controller's first category.
     */
    public final boolean onChannelsTabKey(View v, int key, KeyEvent e) {
        if (CommonUtils.isForwardKey(key) && e.getAction() == KeyEvent.ACTION_DOWN) {
            selectTab(0);
            binding.clLiveMenu.requestFocus();
            return true;
        }
        if (CommonUtils.isBackwardKey(key) && e.getAction() == KeyEvent.ACTION_DOWN) return true;
        if (key == KeyEvent.KEYCODE_DPAD_DOWN && e.getAction() == KeyEvent.ACTION_DOWN) {
            presenter.focusFirstCategory();
            return true;
        }
        return false;
    }

    // ---- listeners: menu panels ----
    public final void onFirstMenuFocus(View v, boolean hasFocus) {
        // Gaining focus opens the panel. Losing it only recolors, so the entry drops from the
        // focused color to plain white while staying selected.
        if (hasFocus) menuBinding.tvCategory.performClick();
        else refreshMenuColors();
    }

    public final void onFirstMenuClick(View v) {
        menuIndex = 0;
        refreshMenuColors();
        binding.frameRight.removeAllViews();
        // A view with a parent cannot be added to another ViewGroup. The category panel is
        // detached from any current parent before it is re-added, and its adapter is refreshed in
        // case categories changed.
        if (categoryPanelBinding.getRoot().getParent() != null)
            ((ViewGroup) categoryPanelBinding.getRoot().getParent()).removeView(categoryPanelBinding.getRoot());
        binding.frameRight.addView(categoryPanelBinding.getRoot());
        categoryAdapter.notifyDataSetChanged();
    }

    public final void onSecondMenuFocus(View v, boolean hasFocus) {
        if (hasFocus) menuBinding.tvSettings.performClick();
        else refreshMenuColors();
    }

    /**
     * Settings values are read fresh each time the panel opens: subtitles default to enabled and
     * the ratio key defaults to 4, which is shown through ratioMap.
     */
    public final void onSecondMenuClick(View v) {
        menuIndex = 1;
        refreshMenuColors();
        binding.frameRight.removeAllViews();
        binding.frameRight.addView(settingsBinding.getRoot());
        String on = activityRef.get().getString(R.string.enabled);
        String off = activityRef.get().getString(R.string.disabled);
        boolean subtitle = PreferenceStore.getInstance().getBoolean("sp_live_subtitle_enable", Boolean.TRUE);
        settingsBinding.tvSubtitleEnable.setText(subtitle ? on : off);
        int ratio = PreferenceStore.getInstance().getInt("sp_live_video_ratio", 4);
        settingsBinding.tvScreenRatio.setText(ratioMap.get(ratio));
        // For a language string containing "ar" the row arrows are mirrored horizontally.
        if (AppConfig.getInstance().getLanguage().contains("ar")) {
            settingsBinding.arrowCleanHistory.setScaleX(-1.0F);
            settingsBinding.arrowRefresh.setScaleX(-1.0F);
            settingsBinding.arrowScreenRatio.setScaleX(-1.0F);
            settingsBinding.arrowSubtitle.setScaleX(-1.0F);
        }
    }

    public final void onThirdMenuFocus(View v, boolean hasFocus) {
        if (hasFocus) menuBinding.tvFeedback.performClick();
        else refreshMenuColors();
    }

    public final void onThirdMenuClick(View v) {
        menuIndex = 2;
        refreshMenuColors();
        binding.frameRight.removeAllViews();
        binding.frameRight.addView(helpBinding.getRoot());
    }

    /**
     * Down goes to the home button below. Backward is consumed while the help panel is selected,
     * so focus does not move sideways.
     */
    public final boolean onThirdMenuKey(View v, int key, KeyEvent e) {
        if (key == KeyEvent.KEYCODE_DPAD_DOWN && e.getAction() == KeyEvent.ACTION_DOWN) {
            menuBinding.llHome.requestFocus();
            return true;
        }
        return CommonUtils.isBackwardKey(key) && e.getAction() == KeyEvent.ACTION_DOWN && menuIndex == 2;
    }

    // ---- listeners: bottom ----
    public final void onBackClick(View v) {
        // The home button finishes the host activity, leaving the live screen.
        activityRef.get().finish();
    }

    public final void onBackFocus(View v, boolean hasFocus) {
        menuBinding.tvHome.setTextColor(activityRef.get().getResources().getColor(hasFocus ? R.color.white : R.color.black_9));
    }

    // ---- listeners: settings ----
    public final boolean onSubtitleKey(View v, int key, KeyEvent e) {
        // Up from the first settings row jumps back to the menu tab header.
        if (key == KeyEvent.KEYCODE_DPAD_UP && e.getAction() == KeyEvent.ACTION_DOWN) {
            binding.clLiveMenu.requestFocus();
            return true;
        }
        if ((CommonUtils.isBackwardKey(key) || key == KeyEvent.KEYCODE_BACK)
                && e.getAction() == KeyEvent.ACTION_DOWN) {
            if (listener != null) listener.onPlay();
            return true;
        }
        return false;
    }

    public final void onSubtitleFocus(View v, boolean hasFocus) {
        settingsBinding.tvSubtitlePrefix.setTextColor(activityRef.get().getResources().getColor(hasFocus ? R.color.main_text : R.color.white));
        settingsBinding.tvSubtitleEnable.setTextColor(activityRef.get().getResources().getColor(hasFocus ? R.color.main_text : R.color.white));
        AppUtils.setTintedSvgPicture(settingsBinding.arrowSubtitle, R.drawable.arrow_right, hasFocus ? R.color.main_text : R.color.white);
    }

    /**
     * The dialog rows are built as enabled then disabled, so option 0 means enabled.
     */
    public final void onSubtitleSelected(List<String> items, int option) {
        PreferenceStore.getInstance().putBoolean("sp_live_subtitle_enable", option == 0);
        settingsBinding.tvSubtitleEnable.setText(items.get(option));
        if (listener != null) listener.onPause2();
    }

    public final void showSubtitleDialog(View v) {
        List<String> list = new ArrayList<>();
        String on = activityRef.get().getString(R.string.enabled);
        String off = activityRef.get().getString(R.string.disabled);
        list.add(on);
        list.add(off);
        boolean subtitle = PreferenceStore.getInstance().getBoolean("sp_live_subtitle_enable", Boolean.TRUE);
        // The current setting is preselected: row 0 when enabled, row 1 when disabled.
        new SelectDialog(activityRef.get(), list, subtitle ? 0 : 1, option -> onSubtitleSelected(list, option));
    }

    /**
     * The dialog row index becomes a ratio key by position in ratioMap's key order. This matches
     * because showRatioDialog built its rows from the same map's entry order. Example: with keys
     * iterating [a, b, c], picking row 1 stores b and sends b to the listener.
     */
    public final void onTrack(List<String> items, int ratio) {
        int ratio2 = ratioMap.keySet().toArray(new Integer[0])[ratio];
        PreferenceStore.getInstance().putInt("sp_live_video_ratio", ratio2);
        settingsBinding.tvScreenRatio.setText(items.get(ratio));
        if (listener != null)
            listener.onProgress(ratioMap.keySet().toArray(new Integer[0])[ratio]);
    }

    public final void showRatioDialog(View v) {
        List<String> list = new ArrayList<>();
        for (Map.Entry<Integer, String> e : ratioMap.entrySet()) list.add(e.getValue());
        int ratio = PreferenceStore.getInstance().getInt("sp_live_video_ratio", 4);
        // The stored key is turned back into a row by looking up its label in the row list.
        new SelectDialog(activityRef.get(), list, list.indexOf(ratioMap.get(ratio)), option -> onTrack(list, option));
    }

    public final boolean onRatioKey(View v, int key, KeyEvent e) {
        if ((CommonUtils.isBackwardKey(key) || key == KeyEvent.KEYCODE_BACK)
                && e.getAction() == KeyEvent.ACTION_DOWN) {
            if (listener != null) listener.onPlay();
            return true;
        }
        return false;
    }

    public final void onRatioFocus(View v, boolean hasFocus) {
        settingsBinding.tvScreenRatioPrefix.setTextColor(activityRef.get().getResources().getColor(hasFocus ? R.color.main_text : R.color.white));
        settingsBinding.tvScreenRatio.setTextColor(activityRef.get().getResources().getColor(hasFocus ? R.color.main_text : R.color.white));
        AppUtils.setTintedSvgPicture(settingsBinding.arrowScreenRatio, R.drawable.arrow_right, hasFocus ? R.color.main_text : R.color.white);
    }

    /**
     * Attached to the clean-history row; like the other settings rows, back returns to playback.
     */
    public final boolean onPageKey(View v, int key, KeyEvent e) {
        if ((CommonUtils.isBackwardKey(key) || key == KeyEvent.KEYCODE_BACK)
                && e.getAction() == KeyEvent.ACTION_DOWN) {
            if (listener != null) listener.onPlay();
            return true;
        }
        return false;
    }

    public final void onClearFocus(View v, boolean hasFocus) {
        settingsBinding.tvCleanHistoryPrefix.setTextColor(activityRef.get().getResources().getColor(hasFocus ? R.color.main_text : R.color.white));
        AppUtils.setTintedSvgPicture(settingsBinding.arrowCleanHistory, R.drawable.arrow_right, hasFocus ? R.color.main_text : R.color.white);
    }

    /**
     * Refreshes the stored live history, then empties the controller's recent category.
     */
    public final void clearHistory() {
        UserLibraryRepository.getInstance().refreshLiveHistory();
        presenter.clearRecentCategory();
    }

    public final void onClearClick(View v) {
        // Only a confirmation dialog is shown here; the listener created with this panel gets the
        // user's answer.
        DialogUtils.showDefaultMessageDialog(activityRef.get(), activityRef.get().getString(R.string.clean_channel_tip),
                new ClearHistoryListener(this));
    }

    /**
     * Shows the loading indicator and asks LiveManager for categories again; ChannelReloadCallback
     * receives the result along with this panel.
     */
    public final void refreshChannels() {
        UiHelper.showDefaultLoading(activityRef.get());
        LiveManager.getInstance().requestCategories(new ChannelReloadCallback(this));
    }

    public final void onLastSettingFocus(View v, boolean hasFocus) {
        settingsBinding.tvRefreshPrefix.setTextColor(activityRef.get().getResources().getColor(hasFocus ? R.color.main_text : R.color.white));
        AppUtils.setTintedSvgPicture(settingsBinding.arrowRefresh, R.drawable.arrow_right, hasFocus ? R.color.main_text : R.color.white);
    }

    /**
     * Refresh is the last settings row, so down is consumed to keep focus inside the panel.
     */
    public final boolean onLastSettingKey(View v, int key, KeyEvent e) {
        if (key == KeyEvent.KEYCODE_DPAD_DOWN && e.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        if ((CommonUtils.isBackwardKey(key) || key == KeyEvent.KEYCODE_BACK)
                && e.getAction() == KeyEvent.ACTION_DOWN) {
            if (listener != null) listener.onPlay();
            return true;
        }
        return false;
    }

    public final void onRefreshClick(View v) {
        // As with clean history, the action runs only after confirmation, through
        // LiveRefreshListener holding this panel.
        DialogUtils.showDefaultMessageDialog(activityRef.get(), activityRef.get().getString(R.string.refresh_channel_tip),
                new LiveRefreshListener(LiveTvPanel.this));
    }
}
