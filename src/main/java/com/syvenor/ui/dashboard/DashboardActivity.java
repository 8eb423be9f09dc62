/*
 * Runs the home dashboard of a TV app: a horizontal menu of entries, a banner carousel of up to
 * ten videos, and search, settings, account, update and wallet controls. initViews logs an
 * app-open event and fills the menu. initData starts the ad-flag and permission loads; each
 * LiveData callback removes its own observer, and only a true permission result starts background
 * setup and the banner fetch. The carousel rotates three BannerHolder slots instead of rebinding
 * one view set, and a Handler advances it every 5 seconds between onStart and onStop. Sticky
 * EventBus events refresh the menu, the login display and the update badge, and drop disliked
 * banner items.
 */
package com.syvenor.ui.dashboard;

import app.binding.DashboardBinding;
import app.dashboard.DashboardActivityListener;
import app.dashboard.DashboardAdapter;
import app.dashboard.DashboardDefaultListener;
import app.events.BooleanHolder;
import app.events.CheckResultHolder;
import app.events.IntHolder;
import app.events.MatchReminderHolder;
import app.events.PlainHolder;
import app.events.AbstractHolder;
import app.events.VisibilityHolder;
import app.repository.UserLibraryRepository;
import ui.base.ItemListener;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.syvenor.api.VideoApiClient;
import com.syvenor.ui.CommonActivity;
import com.syvenor.ui.MainTvActivity;
import com.syvenor.ui.live.LiveManager;
import com.syvenor.ui.wallet.WalletActivity;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.ApkInstaller;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.ExpiryCountdown;
import com.syvenor.utils.PageTracker;
import com.syvenor.utils.PlaybackReporter;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.SupportChecker;
import com.syvenor.utils.UpdateChecker;
import com.syvenor.utils.bean.DashboardBean;
import com.syvenor.utils.bean.InstallBean;
import com.syvenor.utils.bean.LiveChannelBean;
import com.syvenor.utils.bean.VideoJoin;
import com.syvenor.view.CustomImageView;
import com.syvenor.view.autosize.AutoSize;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.view.SettingsDialogs;
import com.syvenor.view.DialogUtils;
import com.syvenor.view.HorizontalSpacingDecoration;
import com.syvenor.view.AccountDialogHelper;
import com.syvenor.viewmodel.CollectionViewModel;
import com.syvenor.viewmodel.PlaybackViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

import xyz.rogue.R;

/**
 * getViewModelClass and createBinding supply the two type arguments, so BaseActivity can provide
 * the viewModel and binding fields used throughout.
 */
public class DashboardActivity extends BaseActivity<CollectionViewModel, DashboardBinding> {

    /**
     * The same list instance is handed to the adapter; onMessageEvent(PlainHolder) refills it in
     * place and then notifies the adapter, and click positions index into it.
     */
    public final List<DashboardBean> menuItems = new ArrayList<>();
    public DashboardAdapter menuAdapter;

    /**
     * Limits the VIP guide dialog to one showing per activity instance, because the
     * CheckResultHolder handler can run more than once.
     */
    public boolean vipPromptShown = false;

    /**
     * Registered in initViews and shared by onAccountClick and openLogin; its result is handled by
     * onLoginResult.
     */
    public ActivityResultLauncher loginLauncher;

    /**
     * Groups the views of one carousel slot, so the three slots can swap roles by reassigning
     * references instead of moving views.
     */
    public static class BannerHolder {
        public ViewGroup container;
        public CustomImageView backdrop;
        public TextView title;
        public TextView overview;
        public CustomImageView logo;

        public BannerHolder(ViewGroup container, CustomImageView backdrop, TextView title, TextView overview, CustomImageView logo) {
            this.container = container;
            this.backdrop = backdrop;
            this.title = title;
            this.overview = overview;
            this.logo = logo;
        }

        /**
         * INVISIBLE rather than GONE keeps the hidden slot's space in the layout. Only the
         * container and the backdrop are toggled here.
         */
        public void setVisible(boolean visible) {
            container.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            backdrop.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    // ===== Banner 轮播相关 =====
    public final List<VideoJoin> bannerItems = new ArrayList<>(); // 轮播数据列表
    /**
     * finishSlide reassigns these on every slide, so any binding view set (infoLayout,
     * infoNextLayout, infoPreviousLayout) can end up in any role.
     */
    public BannerHolder currentSlide, previousSlide, nextSlide; // 当前、上一个、下一个轮播视图
    /**
     * When the list is not empty, this stays in [0, bannerItems.size()) and names the item shown
     * in currentSlide; neighbours are computed modulo the size.
     */
    public int bannerIndex = 0;  // 当前轮播索引
    public final Handler autoSlideHandler = new Handler();  // 自动轮播 Handler
    /**
     * Set in slideBanner and cleared in finishSlide, so key presses or timer ticks during the 300
     * ms animation are dropped rather than queued.
     */
    public boolean slideInProgress = false;  // 当前是否正在执行轮播动画

    /**
     * Reschedules itself after every run, making an endless 5 second chain; removeCallbacks or
     * removeCallbacksAndMessages is the only way to break it.
     */
    public final Runnable autoSlideTask = new Runnable() {
        @Override
        public void run() {
            slideBanner(true);  // 向右滑动 Banner
            autoSlideHandler.postDelayed(this, 5000);  // 每 5 秒执行一次
        }
    };

    @Override
    public void initViews() {
        // Analytics payload for the open_app event; the device id comes from AppConfig.
        Map<String, String> params = new HashMap<>();
        params.put("device_type", DeviceTypeDetector.getInstance().getDeviceType());
        params.put("flavor_name", AppUtils.getBrand());
        params.put("version_name", "1.1.3");
        params.put("android_id", AppConfig.getInstance().getDeviceId());
        PageTracker.track("open_app", params);

        // The raw launcher sends each result to onLoginResult, whatever the result code.
        loginLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), this::onLoginResult);

        HorizontalSpacingDecoration divider = new HorizontalSpacingDecoration(AppUtils.dpToPx(20f), 0, 0);
        binding.launcherList.addItemDecoration(divider);

        List<DashboardBean> items = CommonUtils.getDashboardItems(this);
        menuItems.addAll(items);
        menuAdapter = new DashboardAdapter(menuItems, this);
        binding.launcherList.setAdapter(menuAdapter);
        // Posted so the RecyclerView has laid out its children first; called directly,
        // getChildAt(0) could still be null and nothing would get focus.
        binding.launcherList.post(this::focusFirstMenuItem);
    }

    @Override
    public Class<CollectionViewModel> getViewModelClass() {
        return CollectionViewModel.class;
    }

    @Override
    public DashboardBinding createBinding() {
        return DashboardBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        super.initData();

        // A home-screen card or deep link forwarded by the splash opens its title.
        new ViewModelProvider(this).get(PlaybackViewModel.class).resumeFromIntent(this);
        // Both loads below are started before their observers attach; LiveData hands the latest
        // value to a new active observer, so a result that arrives early is not lost.
        VideoApiClient.getInstance().fetchAppInfo();

        viewModel.loadAdFlag();
        viewModel.adFlagData.observe(this, this::onLoginStateChanged);

        viewModel.loadPermission(this);
        viewModel.permissionLiveData.observe(this, this::onSessionReady);
    }

    /**
     * One-shot: removing the observer first means later ad-flag changes do not re-run this. The
     * name shows only when the stored value is non-empty and not the literal text "null";
     * otherwise the field is blank.
     */
    public final void onLoginStateChanged(Boolean loggedIn) {
        viewModel.adFlagData.removeObservers(this);
        CommonUtils.checkPlan(this);
        if (loggedIn) {
            binding.avatarImage.setImageResource(CommonUtils.getAvatarResource());
            String username = PreferenceStore.getInstance().getString("sp_unid", "");
            binding.usernameText.setText(!username.isEmpty() && !username.equals("null") ? username : "");
        } else {
            binding.avatarImage.setImageResource(CommonUtils.getAvatarResource());
            binding.usernameText.setText(R.string.login);
        }
    }

    /**
     * One-shot like onLoginStateChanged. initAppData runs on a new plain thread, while the banner
     * fetch is observed on the main thread.
     */
    public final void onSessionReady(Boolean ready) {
        viewModel.permissionLiveData.removeObservers(this);
        if (!ready) return;
        new Thread(this::initAppData).start();
        observeBannerList();
    }

    public final void observeBannerList() {
        viewModel.loadShuffledList();
        viewModel.shuffledLiveData.observe(this, this::onBannerListLoaded);
    }

    /**
     * Takes at most the first ten items: 25 results leave items 0 to 9. Neighbour slots wrap, so
     * with 10 items index 0 has next 1 and previous 9; with a single item both neighbours are item
     * 0.
     */
    public final void onBannerListLoaded(List<VideoJoin> result) {
        viewModel.shuffledLiveData.removeObservers(this);
        if (result == null || result.isEmpty()) return;

        binding.indicator.setVisibility(View.VISIBLE);
        binding.playText.setVisibility(View.VISIBLE);

        bannerItems.clear();
        bannerItems.addAll(result.subList(0, Math.min(result.size(), 10)));

        bannerIndex = 0;
        // Started before the slots exist, but the first tick is 5 seconds away, so the holders
        // below are set up by the time slideBanner reads them.
        startAutoSlide();
        currentSlide = new BannerHolder(binding.infoLayout, binding.bannerImage, binding.titleText, binding.descriptionText, binding.logoImage);
        previousSlide = new BannerHolder(binding.infoPreviousLayout, binding.bannerPreviousImage, binding.titlePreviousText, binding.descriptionPreviousText, binding.logoPreviousImage);
        nextSlide = new BannerHolder(binding.infoNextLayout, binding.bannerNextImage, binding.titleNextText, binding.descriptionNextText, binding.logoNextImage);

        bindBanner(currentSlide, bannerItems.get(0));
        currentSlide.setVisible(true);

        int nextIndex = (bannerIndex + 1) % bannerItems.size();
        bindBanner(nextSlide, bannerItems.get(nextIndex));
        nextSlide.setVisible(false);

        int prevIndex = (bannerIndex - 1 + bannerItems.size()) % bannerItems.size();
        bindBanner(previousSlide, bannerItems.get(prevIndex));
        previousSlide.setVisible(false);
    }

    @Override
    public void initListeners() {
        super.initListeners();

        binding.searchLayout.setOnClickListener(this::onSearchClick);
        // playText acts as the banner's focus target: clicks open the current item and the key
        // listener below pages the carousel.
        binding.playText.setOnClickListener(this::onBannerClick);
        binding.settingsImage.setOnClickListener(this::onSettingsClick);
        binding.userLayout.setOnClickListener(this::onAccountClick);
        binding.updateImage.setOnClickListener(this::onRefreshClick);
        binding.subscriptionLayout.setOnClickListener(this::onWalletClick);

        binding.playText.setOnKeyListener(this::onBannerKey);

        menuAdapter.setItemListener(new ItemListener() {
            @Override
            public void onItemFocus(View view, int position) {
                ItemListener.super.onItemFocus(view, position);
            }

            @Override
            public void onItemClick(View view, int position) {
                ItemListener.super.onItemClick(view, position);
                // Positions index into menuItems, so the list must not change between binding and
                // click without notifying the adapter.
                DashboardBean item = menuItems.get(position);
                if (item == null) return;

                // Source type 6 opens the last watched live channel; the other listed types open
                // MainTvActivity on a named menu. Types not listed open nothing but are still
                // reported below.
                if (item.getSourceType() == 6) {
                    LiveChannelBean lastChannel = UserLibraryRepository.getInstance().getLastChannel();
                    // When no channel has been watched yet, -4 is passed as the category id.
                    CommonUtils.openLiveChannel(DashboardActivity.this, lastChannel, lastChannel != null ? lastChannel.getCategoryId() : -4);
                } else if (item.getSourceType() == 7) {
                    MainTvActivity.startWithMenu(DashboardActivity.this, "menu_iptv");
                } else if (item.getSourceType() == 9) {
                    MainTvActivity.startWithMenu(DashboardActivity.this, "menu_18_plus");
                } else if (item.getSourceType() == 2) {
                    MainTvActivity.startWithMenu(DashboardActivity.this, "menu_movie");
                } else if (item.getSourceType() == 3) {
                    MainTvActivity.startWithMenu(DashboardActivity.this, "menu_series");
                } else if (item.getSourceType() == 5) {
                    MainTvActivity.startWithMenu(DashboardActivity.this, "menu_kids");
                } else if (item.getSourceType() == 11) {
                    MainTvActivity.startWithMenu(DashboardActivity.this, "menu_sports");
                }

                PlaybackReporter.reportDashboard(item.getSourceType());
            }

            @Override
            public void onItemLongClick(View view, int position) {
                ItemListener.super.onItemLongClick(view, position);
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                // Consumes the backward key on the last item and the forward key on the first, so
                // focus stays inside the list at its ends; every other key goes to the default
                // handling.
                if (CommonUtils.isBackwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN && position == menuItems.size() - 1) {
                    return true;
                } else if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN && position == 0) {
                    return true;
                }

                return ItemListener.super.onItemKey(view, keyCode, event, position);
            }
        });
    }

    private void onSettingsClick(View view) {
        SettingsDialogs.showSettingsDialog(this);
    }

    /**
     * Logged-in users get the account dialog; others get the login screen through the shared
     * launcher.
     */
    private void onAccountClick(View view) {
        if (CommonUtils.isLoggedIn()) {
            AccountDialogHelper.showAccountDialog(this);
        } else {
            Intent intent = CommonUtils.buildLoginIntent(this);
            loginLauncher.launch(intent);
        }
    }

    private void onRefreshClick(View view) {
        UpdateChecker.getInstance().checkUpdate(this, true, true);
    }

    private void onWalletClick(View view) {
        WalletActivity.start(this);
    }

    private void onSearchClick(View view) {
        CommonActivity.startWithTag(this, "fragment_search");
    }

    private void onBannerClick(View view) {
        // The bounds check covers the dislike handler having emptied or shortened bannerItems
        // since the last slide.
        if (!bannerItems.isEmpty() && bannerIndex >= 0 && bannerIndex < bannerItems.size()) {
            CommonUtils.openVideoInfo(this, bannerItems.get(bannerIndex).getVideoId(), bannerItems.get(bannerIndex).getSourceType());
        }
    }

    /**
     * The forward key pages to the previous banner and the backward key to the next; both consume
     * the event and restart the 5 second timer.
     */
    public final boolean onBannerKey(View view, int keyCode, KeyEvent event) {
        if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            showPreviousBanner();
            return true;
        } else if (CommonUtils.isBackwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            showNextBanner();
            return true;
        }
        return false;
    }

    public final void onLoginResult(androidx.activity.result.ActivityResult result) {
        // Density is re-applied for every result, including a cancelled login; the avatar and name
        // refresh only on RESULT_OK.
        AutoSize.autoConvertDensityOfGlobal(this); // 重新适配屏幕密度
        if (result.getResultCode() == RESULT_OK) {
            CommonUtils.checkPlan(this);
            binding.avatarImage.setImageResource(CommonUtils.getAvatarResource());
            String username = PreferenceStore.getInstance().getString("sp_unid", "");
            binding.usernameText.setText(!username.isEmpty() && !username.equals("null") ? username : "");
        }
    }

    /**
     * Same login launch as an account click when logged out, for callers outside this class.
     */
    public final void openLogin() {
        loginLauncher.launch(CommonUtils.buildLoginIntent(this));
    }

    public final void focusFirstMenuItem() {
        View firstItem = binding.launcherList.getChildAt(0);
        if (firstItem != null) firstItem.requestFocus();
    }

    /**
     * Sticky delivery means a post made before registration still arrives; removing it stops a
     * later registration from rebuilding the menu again. When AppConfig.playing is true, a
     * source-type 9 entry is appended, which the click handler maps to menu_18_plus.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    public void onMessageEvent(PlainHolder event) {
        EventBus.getDefault().removeStickyEvent(event);

        boolean playing = AppConfig.getInstance().playing;
        List<DashboardBean> fetched = CommonUtils.getDashboardItems(this);
        menuItems.clear();

        // 开启时在末尾添加 18+ 入口
        if (playing) {
            DashboardBean bean = new DashboardBean(getString(R.string.only_18), 9, R.mipmap.dash_18, R.drawable.bg_dashboard_adult, 0, 0L);
            fetched.add(bean);
        }

        menuItems.addAll(fetched);
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Only ever shows the update badge; a false event leaves the current visibility unchanged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VisibilityHolder event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (event.visible) {
            binding.updateImage.setVisibility(View.VISIBLE);
            binding.updateText.setVisibility(View.VISIBLE);
            binding.updateTriangle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Not sticky, so only reminders posted while registered arrive; a channel id LiveManager
     * cannot find is ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MatchReminderHolder event) {
        LiveChannelBean channel = LiveManager.getInstance().findChannelById(event.reminder.getChannelId());
        if (channel != null) {
            CommonUtils.openLiveChannel(DashboardActivity.this, channel, channel.getCategoryId());
        }
    }

    /**
     * The sticky event is not removed here, so a later registration receives it again; the
     * countdown restarts on each delivery, while vipPromptShown keeps the dialog to once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CheckResultHolder event) {
        ExpiryCountdown.getInstance().start(this);

        boolean loggedIn = CommonUtils.isLoggedIn();
        binding.avatarImage.setImageResource(CommonUtils.getAvatarResource());
        if (loggedIn) {
            String username = PreferenceStore.getInstance().getString("sp_unid", "");
            binding.usernameText.setText(!username.isEmpty() && !username.equals("null") ? username : "");
        }

        // 非会员时只弹出一次会员指南
        if (event.result != null && event.result.getIsVip() != 1 && !vipPromptShown) {
            vipPromptShown = true;
            DialogUtils.showVipGuideDialog(DashboardActivity.this);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AbstractHolder limitEvent) {
        throw null;
    }

    /**
     * Removes banner items whose video id is in the stored dislike list. For example, with items
     * A, B, C and D, index 3, and D disliked, the size drops to 3 and the index resets to 0. If A
     * were removed at index 1, the index stays 1 and now shows C.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntHolder coverEvent) {
        EventBus.getDefault().removeStickyEvent(coverEvent);
        if (bannerItems.isEmpty()) return;

        List<VideoJoin> toRemove = new ArrayList<>();
        List<Integer> disliked = PreferenceStore.getInstance().getList("sp_dislike_list", Integer.class);

        for (VideoJoin item : bannerItems) {
            if (disliked.contains(item.getVideoId())) {
                toRemove.add(item);
            }
        }

        if (!toRemove.isEmpty()) {
            bannerItems.removeAll(toRemove);

            // With no items left, the timer stops and the banner views are hidden, so nothing
            // tries to slide an empty list.
            if (bannerItems.isEmpty()) {
                stopAutoSlide();
                binding.indicator.setVisibility(View.GONE);
                binding.playText.setVisibility(View.GONE);
                binding.infoLayout.setVisibility(View.GONE);
                binding.bannerImage.setVisibility(View.GONE);
            } else {
                if (bannerIndex >= bannerItems.size()) {
                    bannerIndex = 0; // 边界处理：只有当数量减少并且索引越界时才重置
                }
                // The slots are rebound in place without animation, because removal can shift
                // which item sits at each index.
                bindBanner(this.currentSlide, bannerItems.get(bannerIndex));

                int nextIndex = (bannerIndex + 1) % bannerItems.size();
                bindBanner(this.nextSlide, bannerItems.get(nextIndex));

                int prevIndex = (bannerIndex - 1 + bannerItems.size()) % bannerItems.size();
                bindBanner(this.previousSlide, bannerItems.get(prevIndex));
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BooleanHolder reloginEvent) {
        if (!reloginEvent.flag) {
            DialogUtils.showLoginExpiredDialog(DashboardActivity.this, new DashboardActivityListener(DashboardActivity.this));
        }
        EventBus.getDefault().removeStickyEvent(reloginEvent);
        this.binding.avatarImage.setImageResource(CommonUtils.getAvatarResource());
        this.binding.usernameText.setText(getString(R.string.login));
    }

    /**
     * 启动自动轮播任务
     */
    public final void startAutoSlide() {
        // Clearing every pending message first keeps repeated calls from starting a second chain,
        // which would double the slide rate.
        autoSlideHandler.removeCallbacksAndMessages(null);
        autoSlideHandler.postDelayed(autoSlideTask, 5000L);  // 5 秒后开始轮播
    }

    /**
     * 停止自动轮播任务
     */
    public final void stopAutoSlide() {
        autoSlideHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 显示下一张 Banner
     */
    public final void showNextBanner() {
        // Removes only the pending tick, so the manual slide is followed by a full 5 second wait.
        autoSlideHandler.removeCallbacks(autoSlideTask);  // 取消已有的自动轮播任务
        slideBanner(true);  // 向右滑动 Banner
        autoSlideHandler.postDelayed(autoSlideTask, 5000L);  // 重新启动自动轮播
    }

    /**
     * 显示上一张 Banner
     */
    public final void showPreviousBanner() {
        autoSlideHandler.removeCallbacks(autoSlideTask);
        slideBanner(false);  // 向左滑动 Banner
        autoSlideHandler.postDelayed(autoSlideTask, 5000L);
    }

    /**
     * 布局测量完成后再执行轮播
     */
    public final void slideBannerWhenLaidOut(boolean directionRight) {
        // Reached through a post when the info layout had zero width; slideBanner checks the width
        // again and posts once more until layout has happened.
        slideBanner(directionRight);
    }

    /**
     * 执行轮播动画逻辑
     */
    public final void slideBanner(boolean directionRight) {
        // The width is the slide distance; it is 0 before the first layout pass, so the slide is
        // deferred instead of animating over zero pixels.
        int width = binding.infoLayout.getWidth();
        if (width == 0) {
            binding.infoLayout.post(() -> slideBannerWhenLaidOut(directionRight));
            return;
        }

        // Dropped requests are not retried; the timer simply tries again on its next tick.
        if (slideInProgress) return;  // 如果当前有动画正在执行，禁止新动画
        slideInProgress = true;

        final BannerHolder hiddenSlide = directionRight ? currentSlide : currentSlide;
        final BannerHolder newSlide = directionRight ? nextSlide : previousSlide;
        final BannerHolder offscreen = hiddenSlide;

        // 初始位置：新 Banner 放在右侧或左侧，透明
        newSlide.container.setTranslationX(directionRight ? width : -width);
        newSlide.container.setAlpha(0f);
        newSlide.setVisible(true);

        // 执行滑动动画：当前 Banner 向左或向右滑出
        offscreen.container
                .animate()
                .translationX(directionRight ? -width : width)
                .alpha(0f)
                .setDuration(300)
                .start();

        // 新 Banner 从右侧滑入或从左侧滑入
        newSlide.container
                .animate()
                .translationX(0)
                .alpha(1f)
                .setDuration(300)
                .withEndAction(() -> finishSlide(directionRight, offscreen))
                .start();

        // 更新指示器
        if (directionRight) {
            binding.indicator.animateDotsLeft();
        } else {
            binding.indicator.animateDotsRight();
        }

        // 背景图淡入淡出
        offscreen.backdrop.animate().alpha(0f).setDuration(300).start();
        newSlide.backdrop.setAlpha(0f);
        newSlide.backdrop.setVisibility(View.VISIBLE);
        newSlide.backdrop.animate().alpha(1f).setDuration(300).start();
    }

    /**
     * 更新轮播后的视图资源，并重置动画状态
     */
    public final void finishSlide(boolean directionRight, BannerHolder offscreen) {
        // A modulo of size fails on an empty list, but this runs only after a slide that started
        // with loaded items.
        int size = bannerItems.size();
        slideInProgress = false;

        if (directionRight) {
            // Moving right, the index wraps: with 5 items, 4 becomes 0. The old previous slot
            // becomes the new next slot and is rebound to item 1.
            bannerIndex = (bannerIndex + 1) % size;

            // 切换三个 slide
            BannerHolder tempI = previousSlide;
            previousSlide = currentSlide;
            currentSlide = nextSlide;
            nextSlide = tempI;

            int newNext = (bannerIndex + 1) % size;
            bindBanner(tempI, bannerItems.get(newNext));
            int newPrev = (bannerIndex - 1 + size) % size;
            bindBanner(previousSlide, bannerItems.get(newPrev));
        } else {
            // Moving left, 0 becomes size - 1, and the old next slot is recycled as the new
            // previous slot.
            bannerIndex = (bannerIndex - 1 + size) % size;

            // 切换三个 slide
            BannerHolder temp = nextSlide;
            nextSlide = currentSlide;
            currentSlide = previousSlide;
            previousSlide = temp;

            int newPrev = (bannerIndex - 1 + size) % size;
            bindBanner(temp, bannerItems.get(newPrev));
            int newNext = (bannerIndex + 1) % size;
            bindBanner(nextSlide, bannerItems.get(newNext));
        }

        // 隐藏旧 slide 并重置动画
        offscreen.setVisible(false);
        offscreen.container.setTranslationX(0);
    }

    /**
     * 绑定轮播数据到视图
     */
    public final void bindBanner(BannerHolder bannerHolder, VideoJoin item) {
        // A null item leaves the slot showing its previous content.
        if (item == null) return;

        bannerHolder.backdrop.setImage(item.getBackdropPath());
        // For language codes containing "ar", the backdrop image is mirrored horizontally and its
        // layout direction set to right-to-left.
        if (AppConfig.getInstance().getLanguage().contains("ar")) {
            bannerHolder.backdrop.getImageView().setScaleX(-1);
            bannerHolder.backdrop.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        String desc = item.getOverview();
        bannerHolder.overview.setText(desc != null && !desc.isEmpty() ? desc : getString(R.string.default_description));

        // 设置 Logo 图片或文字标题
        if (item.getLogo() != null && !item.getLogo().isEmpty()) {
            bannerHolder.logo.setVisibility(View.VISIBLE);
            // Logo paths starting with "/" are treated as relative to a public image service;
            // others are used as full URLs. The callback falls back to the text title through
            // showTitle.
            String target = item.getLogo().startsWith("/") ? "https://image.tmdb.org/t/p/w500" + item.getLogo() : item.getLogo();
            bannerHolder.logo.setImageNoBg(target, ImageView.ScaleType.FIT_END, () -> showTitle(bannerHolder, item));
            bannerHolder.title.setVisibility(View.GONE);
        } else {
            bannerHolder.logo.setVisibility(View.GONE);
            bannerHolder.title.setText(item.getTitle());
            bannerHolder.title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示标题
     */
    public static void showTitle(BannerHolder bannerHolder, VideoJoin item) {
        // Static so the logo callback refers to no activity state beyond the holder and item it
        // was given.
        bannerHolder.logo.setVisibility(View.GONE);
        bannerHolder.title.setVisibility(View.VISIBLE);
        bannerHolder.title.setText(item.getTitle());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 100 only re-checks the plan; the two installer codes continue the APK
        // update flow kept in the stored InstallBean.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            CommonUtils.checkPlan(DashboardActivity.this);
        } else if (requestCode == ApkInstaller.REQUEST_INSTALL_PERMISSION) {
            // canRequestPackageInstalls exists only from Android O, so older versions skip the
            // check entirely.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;

            InstallBean bean = PreferenceStore.getInstance().getObject("sp_install_bean", InstallBean.class);
            if (bean == null) return;

            boolean canInstall = getPackageManager().canRequestPackageInstalls();
            if (canInstall) {
                ApkInstaller.install(DashboardActivity.this, bean.getInstallPath());
            } else if (bean.isForceUpdate()) {
                AppUtils.exitApp(DashboardActivity.this);
            }
        } else if (requestCode == ApkInstaller.REQUEST_INSTALL) {
            // Once the installer returns, a forced update exits the app whatever the result code.
            InstallBean bean = PreferenceStore.getInstance().getObject("sp_install_bean", InstallBean.class);
            if (bean != null && bean.isForceUpdate()) {
                AppUtils.exitApp(DashboardActivity.this);
            }
        }
    }

    public final void fetchConfig() {
        // Called on a new thread from onResume, only when the view model reports permission.
        UpdateChecker.getInstance().checkUpdateInternal(DashboardActivity.this, false, false, false);
    }

    public final void initAppData() {
        // Runs off the main thread; the channel load reports back through LiveChannelListener.
        SupportChecker.checkSupport(DashboardActivity.this);
        UpdateChecker.getInstance().checkUpdate(DashboardActivity.this, false, false);
        CommonUtils.registerPushToken();
        LiveManager.getInstance().loadChannelsAsync(new LiveChannelListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the carousel chain so no tick runs against a destroyed activity.
        autoSlideHandler.removeCallbacksAndMessages(null);  // 清除自动轮播的 Handler 任务
    }

    public static void exitApp() {
        // Ends the whole process immediately, not just this activity.
        System.exit(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not close the dashboard; the dialog and its listener decide what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            DialogUtils.showEnjoyingDialog(DashboardActivity.this, new DashboardDefaultListener());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();

        boolean loggedIn = CommonUtils.isLoggedIn();
        // Re-read on every resume, so changes made on other screens show when returning.
        binding.avatarImage.setImageResource(CommonUtils.getAvatarResource());
        if (loggedIn) {
            String username = PreferenceStore.getInstance().getString("sp_unid", "");
            binding.usernameText.setText(!username.isEmpty() && !username.equals("null") ? username : "");
        }
        if (viewModel.permitted) {
            new Thread(this::fetchConfig).start();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The slides are rebound, since onStop cleared their images. With one item or none, there
        // is nothing to cycle. Otherwise the timer restarts and one slide runs immediately.
        if (bannerItems != null && !bannerItems.isEmpty()) {
            // Before the first banner load the list is empty and the slots are still null, so the
            // rebinding is skipped.
            bindBanner(currentSlide, bannerItems.get(bannerIndex));
            bindBanner(nextSlide, bannerItems.get((bannerIndex + 1) % bannerItems.size()));
            bindBanner(previousSlide, bannerItems.get((bannerIndex - 1 + bannerItems.size()) % bannerItems.size()));
        }
        if (bannerItems != null && bannerItems.size() > 1) {
            startAutoSlide();  // 页面显示时启动自动轮播
            slideBanner(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Matches startAutoSlide in onStart, so the timer runs only while the screen is visible.
        stopAutoSlide();  // 页面不可见时停止自动轮播

        // 清除图片绑定资源
        binding.bannerImage.clearImage();
        // Only the three backdrops are cleared; logos and texts remain and are rebound in onStart.
        binding.bannerNextImage.clearImage();
        binding.bannerPreviousImage.clearImage();
    }
}
