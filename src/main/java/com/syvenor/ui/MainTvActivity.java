/*
 * Runs the TV main screen: a set of menu icons and one container in which each menu's fragment is
 * created once and then hidden or shown. currentMenu names the selected page, and previousMenu
 * names the page last shown or a pending login target. Clicks and the D-pad center key go through
 * handleMenuClick. It closes the screen, opens another screen, launches login through
 * resultLauncher, or sets currentMenu and calls showCurrentFragment. Icon tints follow focus
 * through onFocusChange and updateMenuIcon. A login result or a sticky CheckResultHolder event
 * resumes the live channel that was asked for.
 */
package com.syvenor.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ui.base.AppViewModel;
import ui.base.BaseFragment;
import ui.base.NavigationListener;

import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.CheckResultBean;
import com.syvenor.utils.bean.LiveChannelBean;
import com.syvenor.view.UiHelper;
import com.syvenor.view.autosize.AutoSize;
import com.syvenor.view.base.BaseActivity;

import app.events.CheckResultHolder;
import app.events.PlainHolder;

import app.repository.UserLibraryRepository;

import app.binding.ActivityMainTvBinding;

import app.home.content.MovieFragment;
import app.home.content.SeriesFragment;

import sport.ui.SportsFragment;

import app.iptv.servers.ServerListFragment;

import app.ui.fragment.HelpFragment;

import kids.KidsPageFragment;

import com.syvenor.ui.live.LiveFragment;

import ui.collection.CollectionFragment;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

import xyz.rogue.R;

public class MainTvActivity extends BaseActivity<AppViewModel, ActivityMainTvBinding>
    implements View.OnKeyListener, View.OnClickListener, View.OnFocusChangeListener, NavigationListener {
    /**
     * Both fields hold menu keys such as "menu_movie". previousMenu starts null, so the first
     * showCurrentFragment call after initViews sees a change and builds a page. handleMenuClick
     * also sets it to "menu_live" or "menu_iptv" before launching login, so the result handler
     * knows what was requested.
     */
    public String previousMenu, currentMenu = "menu_dashboard";
    /**
     * Created in onPreCreate and launched with the login intent from handleMenuClick; every result
     * arrives in handleActivityResult.
     */
    public ActivityResultLauncher resultLauncher;

    public final void showCurrentFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // Choosing the page already shown rebuilds nothing; it only calls onDestroyHook on that
        // fragment.
        if (Objects.equals(previousMenu, currentMenu)) {
            var fragment = (BaseFragment) fm.findFragmentByTag(currentMenu);
            if (fragment != null) {
                fragment.onDestroyHook();
            }
            return;
        }
        // No transaction is started for an activity that is finishing or destroyed.
        if (this.isFinishing() || isDestroyed()) {
            return;
        }

        // refreshMenuIcon must run before previousMenu is overwritten, because it retints the icon
        // of the page being left. Example: going from movie to kids calls
        // updateMenuIcon("menu_movie", false) while currentMenu is already "menu_kids", so movie
        // gets a null tint.
        refreshMenuIcon();
        previousMenu = currentMenu;
        // Sports and the 18-plus page get 60 pixels of top padding in the container; every other
        // page gets none, so the padding is reset on each switch.
        if (Objects.equals(currentMenu, "menu_sports") || Objects.equals(currentMenu, "menu_18_plus")) {
            binding.container.setPadding(0, 60, 0, 0);
        } else {
            binding.container.setPadding(0, 0, 0, 0);
        }

        FragmentTransaction ft = fm.beginTransaction();
        // Every added fragment is hidden first so that only the one shown below stays visible.
        // Hiding rather than removing keeps each page's state for its next visit.
        for (Fragment existingFragment : fm.getFragments()) {
            if (existingFragment != null && existingFragment.isAdded()) {
                ft.hide(existingFragment);
            }
        }

        BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(currentMenu);

        // After onSaveInstanceState a plain commit throws IllegalStateException, so the saved
        // state decides between commit and commitAllowingStateLoss below.
        boolean isStateSaved = fm.isStateSaved();
        if (fragment != null) {
            ft.show(fragment);
        } else {
            // A page is created only on the first visit to its menu. It is added with the menu key
            // as its tag, which is how findFragmentByTag finds it later. Keys without a page, such
            // as "menu_dashboard", give null, and the method returns without committing the queued
            // hides, although previousMenu was already updated.
            fragment = switch (currentMenu) {
                case "menu_18_plus" -> new CollectionFragment();
                case "menu_help" -> new HelpFragment();

                // 电视端
                case "menu_kids" -> new KidsPageFragment(); // 儿童
                case "menu_iptv" -> new ServerListFragment();
                case "menu_live" -> new LiveFragment(); // 直播
                case "menu_movie" -> new MovieFragment(); // 影音
                case "menu_series" -> new SeriesFragment(); // 剧集
                case "menu_sports" -> new SportsFragment(); // 赛事

                default -> null;
            };

            if (fragment == null) {
                return;
            }
            ft.add(binding.container.getId(), fragment, currentMenu);
        }

        if (isStateSaved) {
            ft.commitAllowingStateLoss();
        } else {
            ft.commit();
        }
    }

    /**
     * initViews reads this extra; with no extra, the movie page opens.
     */
    public static void startWithMenu(Context context, String menu) {
        Intent intent = new Intent(context, MainTvActivity.class);
        intent.putExtra("mainTvMenu", menu);
        context.startActivity(intent);
    }

    @Override
    public ActivityMainTvBinding createBinding() {
        return ActivityMainTvBinding.inflate(getLayoutInflater());
    }

    /**
     * Re-applies the global AutoSize density on return. On RESULT_OK with a pending live request,
     * it opens the last channel if check data is stored; otherwise it shows a loading indicator
     * until the CheckResultHolder event arrives. Any other OK result swaps the two menu fields so
     * that showCurrentFragment sees a change and opens the requested page.
     */
    public final void handleActivityResult(ActivityResult result) {
        AutoSize.autoConvertDensityOfGlobal(this);
        if (result.getResultCode() == RESULT_OK) {
            // iptv && live
            if (Objects.equals(previousMenu, "menu_live")) {
                var checkData = PreferenceStore.getInstance().getObject("flutter.object_checkData", CheckResultBean.class);
                if (checkData != null) {
                    LiveChannelBean lastChannel = UserLibraryRepository.getInstance().getLastChannel();
                    // When no last channel is stored, -4 is passed as the category id.
                    CommonUtils.openLiveChannel(this, lastChannel, lastChannel != null ? lastChannel.getCategoryId() : -4);
                    previousMenu = currentMenu;
                } else {
                    UiHelper.showDefaultLoading(this);
                }
                return;
            }
            // Example: on movie, clicking IPTV while logged out sets previousMenu to "menu_iptv".
            // After the swap, currentMenu is "menu_iptv" and previousMenu is "menu_movie".
            // showCurrentFragment then untints movie and shows the IPTV page.
            String temp = currentMenu;
            currentMenu = previousMenu;
            previousMenu = temp;

            showCurrentFragment();
            updateMenuIcon(currentMenu, true);
            return;
        }
        // On cancel or failure, previousMenu points back at the shown page, which drops the
        // pending request.
        previousMenu = currentMenu;
    }

    public final void focusDashboard() {
        binding.ivDashboard.requestFocus();
    }

    public final void focusHelp() {
        binding.ivHelp.requestFocus();
    }

    public final void focusSearch() {
        binding.ivSearch.requestFocus();
    }

    public final void focusLive() {
        binding.ivLive.requestFocus();
    }

    public final void focusSports() {
        binding.ivSports.requestFocus();
    }

    public final void focusMovie() {
        binding.ivMovie.requestFocus();
    }

    public final void focusSeries() {
        binding.ivSeries.requestFocus();
    }

    public final void focusKids() {
        binding.ivKids.requestFocus();
    }

    public final void focus18Plus() {
        binding.ivEighteenPlus.requestFocus();
    }

    public final void focusIptv() {
        binding.ivIptv.requestFocus();
    }

    /**
     * Called from showCurrentFragment while previousMenu still names the page being left. A null
     * value means nothing has been shown yet, so no icon needs resetting.
     */
    public final void refreshMenuIcon() {
        // 切换前先更新图标
        if (previousMenu == null) {
            return;
        }
        updateMenuIcon(previousMenu, false);
    }

    /**
     * Dashboard closes this activity, search opens CommonActivity with the search tag, and live
     * opens the last channel directly without changing the page here. Live and IPTV require login;
     * when the user is logged out they record their key in previousMenu, launch login, and return.
     * Page icons set currentMenu and fall through to showCurrentFragment; any other view is
     * ignored.
     */
    public final void handleMenuClick(View v) {
        // 验证 账号
        boolean hasLogin = CommonUtils.isLoggedIn();
        // Home
        if (v.getId() == binding.ivDashboard.getId()) {
            finish();
            return;
        }

        if (v.getId() == binding.ivSearch.getId()) {
            CommonActivity.startWithTag(this, "fragment_search");
            return;
        }

        if (v.getId() == binding.ivLive.getId()) {
            if (hasLogin) {
                LiveChannelBean lastChannel = UserLibraryRepository.getInstance().getLastChannel();
                CommonUtils.openLiveChannel(MainTvActivity.this, lastChannel, lastChannel != null ? lastChannel.getCategoryId() : -4);
                return;
            }
            previousMenu = "menu_live";
            resultLauncher.launch(CommonUtils.buildLoginIntent(this));
            return;
        }

        if (v.getId() == binding.ivSports.getId()) {
            currentMenu = "menu_sports";
        } else if (v.getId() == binding.ivMovie.getId()) {
            currentMenu = "menu_movie";
        } else if (v.getId() == binding.ivSeries.getId()) {
            currentMenu = "menu_series";
        } else if (v.getId() == binding.ivKids.getId()) {
            currentMenu = "menu_kids";
        } else if (v.getId() == binding.ivEighteenPlus.getId()) {
            currentMenu = "menu_18_plus";
        } else if (v.getId() == binding.ivIptv.getId()) {
            if (!hasLogin) {
                previousMenu = "menu_iptv";
                resultLauncher.launch(CommonUtils.buildLoginIntent(this));
                return;
            }

            currentMenu = "menu_iptv";
        } else if (v.getId() == binding.ivHelp.getId()) {
            currentMenu = "menu_help";
        } else {
            return;
        }

        showCurrentFragment();
    }

    /**
     * Calls onPreShow on the current menu's fragment if it has been created. It runs 500 ms after
     * startup and when a backward key is pressed on a menu icon.
     */
    public final void notifyFragmentVisible() {
        var fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(currentMenu);
        if (fragment == null) {
            return;
        }
        fragment.onPreShow();
    }

    /**
     * A focused icon is tinted white. An unfocused icon gets main_color only when its menu is
     * currentMenu and a null tint otherwise. Example: moving focus off the selected movie icon
     * keeps main_color, while the same call for series gives null. Unknown keys change nothing.
     */
    public final void updateMenuIcon(String menu, boolean hasFocus) {
        switch (menu) {
            case "menu_dashboard": {
                AppUtils.setTintedSvgPicture(binding.ivDashboard, R.drawable.ic_main_dashboard, hasFocus
                        ? (Integer) R.color.white : (Objects.equals(currentMenu, "menu_dashboard") ? R.color.main_color : null));
                break;
            }
            case "menu_search": {
                AppUtils.setTintedSvgPicture(binding.ivSearch, R.drawable.ic_main_search, hasFocus
                        ? (Integer) R.color.white : (Objects.equals(currentMenu, "menu_search") ? R.color.main_color : null));
                break;
            }
            default:
                break;
            case "menu_live": {
                AppUtils.setTintedSvgPicture(binding.ivLive, R.drawable.ic_main_live, hasFocus
                        ? (Integer) R.color.white : (Objects.equals(currentMenu, "menu_live") ? R.color.main_color : null));
                break;
            }
            case "menu_sports": {
                AppUtils.setTintedSvgPicture(binding.ivSports, R.drawable.ic_main_sport, hasFocus
                        ? (Integer) R.color.white : (Objects.equals(currentMenu, "menu_sports") ? R.color.main_color : null));
                break;
            }
            case "menu_movie": {

                AppUtils.setTintedSvgPicture(binding.ivMovie, R.drawable.ic_main_movie, hasFocus
                        ? (Integer) R.color.white : (Objects.equals(currentMenu, "menu_movie") ? R.color.main_color : null));
                break;
            }
            case "menu_series": {
                AppUtils.setTintedSvgPicture(binding.ivSeries, R.drawable.ic_main_tv, hasFocus
                        ? (Integer) R.color.white : (Objects.equals(currentMenu, "menu_series") ? R.color.main_color : null));
                break;
            }
            case "menu_kids": {
                AppUtils.setTintedSvgPicture(binding.ivKids, R.drawable.ic_main_kid, hasFocus
                        ? (Integer) R.color.white : (Objects.equals(currentMenu, "menu_kids") ? R.color.main_color : null));

                break;
            }
            case "menu_18_plus": {
                AppUtils.setTintedSvgPicture(binding.ivEighteenPlus, R.drawable.ic_main_18, hasFocus
                        ? (Integer) R.color.white : (Objects.equals(currentMenu, "menu_18_plus") ? R.color.main_color : null));
                break;
            }
            case "menu_iptv": {
                AppUtils.setTintedSvgPicture(binding.ivIptv, R.drawable.ic_main_iptv, hasFocus
                        ? (Integer) R.color.white : (Objects.equals(currentMenu, "menu_iptv") ? R.color.main_color : null));

                break;
            }
            case "menu_help": {
                AppUtils.setTintedSvgPicture(binding.ivHelp, R.drawable.ic_main_help, hasFocus
                        ? (Integer) R.color.white : (Objects.equals(currentMenu, "menu_help") ? R.color.main_color : null));
                break;
            }
        }
    }

    /**
     * Each focus request is posted to the icon's message queue, so it runs after work already
     * queued instead of immediately. onClose uses this to return focus to the selected icon.
     */
    public final void requestCurrentFocus() {
        switch (currentMenu) {
            case "menu_dashboard": {
                binding.ivDashboard.post(this::focusDashboard);
                break;
            }
            case "menu_live": {
                binding.ivLive.post(this::focusLive);
                break;
            }
            case "menu_sports": {
                binding.ivSports.post(this::focusSports);
                break;
            }
            case "menu_movie": {
                binding.ivMovie.post(this::focusMovie);
                break;
            }
            case "menu_series": {
                binding.ivSeries.post(this::focusSeries);
                break;
            }
            case "menu_kids": {
                binding.ivKids.post(this::focusKids);
                break;
            }
            case "menu_18_plus": {
                binding.ivEighteenPlus.post(this::focus18Plus);
                break;
            }
            case "menu_iptv": {
                binding.ivIptv.post(this::focusIptv);
                break;
            }
            case "menu_help": {
                binding.ivHelp.post(this::focusHelp);
                break;
            }

            case "menu_search": {
                binding.ivSearch.post(this::focusSearch);
                break;
            }
        }
    }

    @Override
    public Class getViewModelClass() {
        return AppViewModel.class;
    }

    /**
     * Because the subscription is sticky, an event posted before registration is still delivered;
     * removing it at once stops it from firing again. Only a pending live request acts: it opens
     * the last channel and resets previousMenu to the shown page.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CheckResultHolder holder) {
        UiHelper.dismissLoading();
        EventBus.getDefault().removeStickyEvent(holder);
        if (previousMenu == null) {
            return;
        }

        if (Objects.equals(previousMenu, "menu_live")) {
            LiveChannelBean lastChannel = UserLibraryRepository.getInstance().getLastChannel();
            CommonUtils.openLiveChannel(MainTvActivity.this, lastChannel, lastChannel != null ? lastChannel.getCategoryId() : -4);
            previousMenu = currentMenu;
        }
    }

    @Override
    public void onPageSelected(int pos) {
    }

    @Override
    public void initListeners() {
        super.initListeners();
        binding.ivDashboard.setOnKeyListener(this);
        binding.ivSearch.setOnKeyListener(this);
        binding.ivLive.setOnKeyListener(this);
        binding.ivSports.setOnKeyListener(this);
        binding.ivMovie.setOnKeyListener(this);
        binding.ivSeries.setOnKeyListener(this);
        binding.ivKids.setOnKeyListener(this);
        binding.ivEighteenPlus.setOnKeyListener(this);
        binding.ivIptv.setOnKeyListener(this);
        binding.ivHelp.setOnKeyListener(this);

        binding.ivDashboard.setOnClickListener(this);
        binding.ivSearch.setOnClickListener(this);
        binding.ivLive.setOnClickListener(this);
        binding.ivSports.setOnClickListener(this);
        binding.ivMovie.setOnClickListener(this);
        binding.ivSeries.setOnClickListener(this);
        binding.ivKids.setOnClickListener(this);
        binding.ivEighteenPlus.setOnClickListener(this);
        binding.ivIptv.setOnClickListener(this);
        binding.ivHelp.setOnClickListener(this);

        binding.ivDashboard.setOnFocusChangeListener(this);
        binding.ivSearch.setOnFocusChangeListener(this);
        binding.ivLive.setOnFocusChangeListener(this);
        binding.ivSports.setOnFocusChangeListener(this);
        binding.ivMovie.setOnFocusChangeListener(this);
        binding.ivSeries.setOnFocusChangeListener(this);
        binding.ivKids.setOnFocusChangeListener(this);
        binding.ivEighteenPlus.setOnFocusChangeListener(this);
        binding.ivIptv.setOnFocusChangeListener(this);
        binding.ivHelp.setOnFocusChangeListener(this);
    }

    @Override
    public void initViews() {
        // The 18-plus icon follows AppConfig.playing here and again on every PlainHolder event.
        if (AppConfig.getInstance().playing) {
            binding.ivEighteenPlus.setVisibility(View.VISIBLE);
        } else {
            binding.ivEighteenPlus.setVisibility(View.GONE);
        }

        String menu = getIntent() != null ? getIntent().getStringExtra("mainTvMenu") : null;
        currentMenu = menu != null ? menu : "menu_movie";
        showCurrentFragment();
        updateMenuIcon(currentMenu, false);
        // The fragment transaction commits asynchronously, so the delay gives the first page time
        // to be added before onPreShow is called on it.
        new Handler().postDelayed(this::notifyFragmentVisible, 500);
    }

    @Override
    public void onClose() {
        requestCurrentFocus();
    }

    @Override
    public void onPreCreate() {
        // registerForActivityResult has to be called before the activity is started, so the
        // launcher is created here rather than on the first click.
        super.onPreCreate();
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            this::handleActivityResult);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlainHolder holder) {
        if (AppConfig.getInstance().playing) {
            binding.ivEighteenPlus.setVisibility(View.VISIBLE);
        } else {
            binding.ivEighteenPlus.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        handleMenuClick(v);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Maps the view id to its menu key so that updateMenuIcon can retint that icon; views
        // without a key are ignored.
        String menu;
        switch (v.getId()) {
            case R.id.iv_dashboard -> menu = "menu_dashboard";
            case R.id.iv_search -> menu = "menu_search";
            case R.id.iv_live -> menu = "menu_live";
            case R.id.iv_sports -> menu = "menu_sports";
            case R.id.iv_movie -> menu = "menu_movie";
            case R.id.iv_series -> menu = "menu_series";
            case R.id.iv_kids -> menu = "menu_kids";
            case R.id.iv_18plus -> menu = "menu_18_plus";
            case R.id.iv_iptv -> menu = "menu_iptv";
            case R.id.iv_help -> menu = "menu_help";
            default -> {
                return;
            }
        }
        updateMenuIcon(menu, hasFocus);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (v.getId() == binding.ivDashboard.getId()) {
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (v.getId() == binding.ivHelp.getId()) {
                return true;
            }
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleMenuClick(v);
            return true;
        }

        // The backward key is consumed, so this activity's default back handling does not run for
        // presses on the icons.
        if (CommonUtils.isBackwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            notifyFragmentVisible();
            return true;
        }
        return false;
    }
}
