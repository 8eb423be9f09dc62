/*
 * Runs the main screen: a side menu of tabs, each mapped to a menu key string, with one page shown
 * per key in the container. A tab change follows a fixed order: updateTabIcons restyles the old
 * selectedTab, currentMenu is set, showFragment swaps pages by tag, and then the new tab is styled
 * and stored in selectedTab. Startup either goes straight to the home tab in lite mode or waits on
 * two view-model LiveData values before building it. Sticky EventBus events, D-pad keys, clicks
 * and a drag gesture on the menu all feed this same tab state, and menuExpanded tracks whether the
 * menu is animated between 135 dp and 345 dp wide.
 */
package com.syvenor.ui.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ui.base.BaseFragment;
import ui.base.NavigationListener;
import app.binding.HomeBinding;
import lanvonex.CloudFragment;
import org.greenrobot.eventbus.EventBus;
import app.events.BooleanHolder;
import app.events.CheckResultHolder;
import app.events.EmptyHolder;
import app.events.TitleHolder;
import app.ui.fragment.HelpFragment;
import app.ui.fragment.UserFragment;
import history.HistoryFragment;
import ui.home.HomeFragment;
import app.mylist.MyListFragment;
import app.settings.SettingsFragment;
import feature.subscription.SubscriptionFragment;

import com.syvenor.api.VideoApiClient;
import com.syvenor.ui.CommonActivity;
import com.syvenor.ui.live.LiveManager;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.ApkInstaller;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.MyListUtils;
import com.syvenor.utils.PageTracker;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.SupportChecker;
import com.syvenor.utils.UpdateChecker;
import com.syvenor.utils.bean.CmsCategory;
import com.syvenor.utils.bean.InstallBean;
import com.syvenor.view.DialogUtils;
import com.syvenor.view.UiHelper;
import com.syvenor.view.autosize.AutoSize;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.PlaybackViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.rogue.R;

public class HomeActivity extends BaseActivity<PlaybackViewModel, HomeBinding> implements View.OnKeyListener, View.OnClickListener, View.OnFocusChangeListener, NavigationListener {
    /**
     * True only once an expand animation has ended or a drag passes 240 dp; expandMenu and
     * collapseMenu read it to skip work when the menu is already in the wanted state.
     */
    public boolean menuExpanded = false;
    /**
     * Tab view that is styled as selected; null until the first tab setup, and while null
     * onTabSelected ignores every tab press.
     */
    public View selectedTab;
    /**
     * Key of the page meant to be shown; showFragment uses it as the fragment tag, so each key
     * maps to at most one page instance in the fragment manager.
     */
    public String currentMenu = "menu_home";
    /**
     * Created in initViews because result launchers must be registered before the activity is
     * started; launching it before initViews has run would hit a null.
     */
    public ActivityResultLauncher loginLauncher = null;
    /**
     * Raw screen x and menu width in pixels at ACTION_DOWN; onDrawerTouch adds later finger
     * movement to this start width.
     */
    public float touchStartX;
    public float touchStartWidth;
    /**
     * Key of the page last committed by showFragment; comparing it with currentMenu lets repeated
     * calls for the same tab return without a transaction.
     */
    public String shownMenu = "";
    // Lets showFragment run again for the shown tab and rebind the home fragment
    public boolean pendingFragmentReload = false;

    /**
     * Ends the whole process through System.exit, not just this activity; used by the exit dialog
     * on back from the home tab.
     */
    public static void forceExit() {
        exitApp();
    }

    @Override
    public HomeBinding createBinding() {
        return HomeBinding.inflate(getLayoutInflater());
    }

    @Override
    public Class<PlaybackViewModel> getViewModelClass() {
        return PlaybackViewModel.class;
    }

    /**
     * Sticky result of a check; it is left in the bus, so each later registration gets it again
     * and refreshes the avatar and name once more.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CheckResultHolder holder) {
        UiHelper.dismissLoading();
        binding.ivHeader.setImageResource(CommonUtils.getAvatarResource());
        // The stored user id is shown as the name only when logged in; otherwise the label keeps
        // its current text.
        if (CommonUtils.isLoggedIn()) {
            String email = PreferenceStore.getInstance().getString("sp_unid", "");
            binding.tvUserName.setText(email);
        }
    }

    /**
     * The int is used directly as a resource id for the root background; callers pass either a
     * drawable or a color resource.
     */
    @Override
    public void onPageSelected(int position) {
        binding.getRoot().setBackgroundResource(position);
    }

    @Override
    public void initData() {
        super.initData();
        // Tabs start unfocusable so D-pad focus cannot land on the menu before the home page
        // exists; setupHomeTab turns them back on after 2 seconds.
        setTabsFocusable(false);
        viewModel.resumeFromIntent(HomeActivity.this);
        // Lite mode skips the loading dialog and both remote flags and builds the home tab right
        // away.
        if (CommonUtils.isLiteMode()) {
            setupHomeTab();
            return;
        }

        UiHelper.showLoading(this, getString(R.string.init));

        VideoApiClient.getInstance().fetchAppInfo();

        viewModel.loadAutoPlayFlag();

        // Startup continues in onLiveReady and onAppReady, each of which removes its observer
        // after the first value it acts on.
        viewModel.autoPlayData.observe(this, aBoolean -> onLiveReady(aBoolean));

        viewModel.loadPlaybackFlag(this);

        viewModel.flagLiveData.observe(this, this::onAppReady);
    }

    @Override
    public void initListeners() {
        super.initListeners();
         binding.llMainMenu.setOnTouchListener((v, event) -> onDrawerTouch(v, event));
         binding.ivMainLogo.setOnClickListener(v -> onMenuToggleClick(v));

        binding.llUser.setOnKeyListener(this);
        binding.llHistory.setOnKeyListener(this);
        binding.llSearch.setOnKeyListener(this);
        binding.llHome.setOnKeyListener(this);
        binding.llMyCloud.setOnKeyListener(this);
        binding.llSubscription.setOnKeyListener(this);
        binding.llMyList.setOnKeyListener(this);
        binding.llSetting.setOnKeyListener(this);
        binding.llHelp.setOnKeyListener(this);

        binding.llUser.setOnClickListener(this);
        binding.llHistory.setOnClickListener(this);
        binding.llSearch.setOnClickListener(this);
        binding.llHome.setOnClickListener(this);
        binding.llMyCloud.setOnClickListener(this);
        binding.llSubscription.setOnClickListener(this);
        binding.llMyList.setOnClickListener(this);
        binding.llSetting.setOnClickListener(this);
        binding.llHelp.setOnClickListener(this);
        binding.llUser.setOnFocusChangeListener(this);
        binding.llHistory.setOnFocusChangeListener(this);
        binding.llSearch.setOnFocusChangeListener(this);
        binding.llHome.setOnFocusChangeListener(this);
        binding.llMyCloud.setOnFocusChangeListener(this);
        binding.llSubscription.setOnFocusChangeListener(this);
        binding.llMyList.setOnFocusChangeListener(this);
        binding.llSetting.setOnFocusChangeListener(this);
        binding.llHelp.setOnFocusChangeListener(this);
    }

    @Override
    public void initViews() {
        // Lite mode hides the account, cloud, subscription and settings tabs and sends no open_app
        // tracking event.
        if (CommonUtils.isLiteMode()) {
            binding.llUser.setVisibility(View.GONE);
            binding.llMyCloud.setVisibility(View.GONE);
            binding.llSubscription.setVisibility(View.GONE);
            binding.llSetting.setVisibility(View.GONE);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("device_type", DeviceTypeDetector.getInstance().getDeviceType());
            params.put("flavor_name", AppUtils.getBrand());
            params.put("version_name", "1.1.3");
            params.put("android_id", AppConfig.getInstance().getDeviceId());
            PageTracker.track("open_app", params);
        }

        // One brand value hides the user and subscription tabs in every mode.
        if (AppUtils.getBrand().equals("zoku")) {
            binding.llUser.setVisibility(View.GONE);
            binding.llSubscription.setVisibility(View.GONE);
        }

        // The cloud tab is hidden whatever the mode or brand, so it can be reached only through a
        // TitleHolder event.
        binding.llMyCloud.setVisibility(View.GONE);
        binding.ivMainLogo.setImageResource(R.mipmap.main_logo_close);
        loginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onLoginResult);

        binding.ivHeader.setImageResource(CommonUtils.getAvatarResource());

        if (!CommonUtils.isLiteMode()) {
            String language = PreferenceStore.getInstance().getString("sp_language", "");
            // For special builds, an empty stored language is filled with en-US; a language
            // already chosen is kept.
            if (AppUtils.isSpecialBuild() && language.isEmpty()) {
                PreferenceStore.getInstance().putString("sp_language", "en-US");
            }
        }
    }

    /**
     * Builds the initial home selection; called once startup is ready, and it is the first place
     * selectedTab becomes non-null.
     */
    public final void setupHomeTab() {
        // selectedTab is still null on a first call, so updateTabIcons returns without doing
        // anything here.
        updateTabIcons();
        selectedTab = binding.llHome;
        currentMenu = "menu_home";
        showFragment();
        notifyFragmentVisible();
        styleTab(binding.tvHome, R.color.main_color, Typeface.BOLD);
        CommonUtils.setMenuIcon(binding.ivHome, currentMenu);

        // The my-list tab is only shown when the stored list has entries; EmptyHolder events keep
        // this in sync later.
        if (!MyListUtils.getMyList().isEmpty()) {
            binding.llMyList.setVisibility(View.VISIBLE);
        }
        // Re-enables tab focus 2 seconds later, giving the home page time to load before the menu
        // can take D-pad focus.
        new Handler().postDelayed(this::enableTabFocus, 2000L);
    }

    public final void enableTabFocus() {
        setTabsFocusable(true);
    }

    /**
     * On tablets, enabling is skipped but disabling still runs, so tablet tabs stay unfocusable
     * after initData.
     */
    private void setTabsFocusable(boolean focusable) {
        if (focusable && DeviceTypeDetector.getInstance().isTablet) return;
        binding.llUser.setFocusable(focusable);
        binding.llHistory.setFocusable(focusable);
        binding.llSearch.setFocusable(focusable);
        binding.llHome.setFocusable(focusable);
        binding.llMyCloud.setFocusable(focusable);
        binding.llSubscription.setFocusable(focusable);
        binding.llMyList.setFocusable(focusable);
        binding.llSetting.setFocusable(focusable);
        binding.llHelp.setFocusable(focusable);
        binding.llUser.setFocusableInTouchMode(focusable);
        binding.llHistory.setFocusableInTouchMode(focusable);
        binding.llSearch.setFocusableInTouchMode(focusable);
        binding.llHome.setFocusableInTouchMode(focusable);
        binding.llMyCloud.setFocusableInTouchMode(focusable);
        binding.llSubscription.setFocusableInTouchMode(focusable);
        binding.llMyList.setFocusableInTouchMode(focusable);
        binding.llSetting.setFocusableInTouchMode(focusable);
        binding.llHelp.setFocusableInTouchMode(focusable);
    }

    /**
     * Selected tabs use the main color in bold and unselected ones the tag color in normal weight.
     */
    public final void styleTab(TextView tvLabel, int colorRes, int typefaceStyle) {
        tvLabel.setTextColor(ContextCompat.getColor(this, colorRes));
        tvLabel.setTypeface(Typeface.DEFAULT, typefaceStyle);
    }

    /**
     * Callback from a page closing: focus returns to the current tab and the menu opens.
     */
    @Override
    public void onClose() {
        requestCurrentTabFocus();
        expandMenu();
    }

    /**
     * Sticky event that returns to home and opens login; it is removed first so it is handled once
     * and not on every registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BooleanHolder holder) {
        EventBus.getDefault().removeStickyEvent(holder);
        // Resets the user label to the login prompt before going home, since the user is being
        // sent to sign in.
        binding.tvUserName.setText(getString(R.string.login));
        updateTabIcons();
        currentMenu = "menu_home";
        showFragment();
        styleTab(binding.tvHome, R.color.main_color, Typeface.BOLD);

        CommonUtils.setMenuIcon(binding.ivHome, currentMenu);
        selectedTab = binding.llHome;
        requestCurrentTabFocus();
        loginLauncher.launch(CommonUtils.buildLoginIntent(this));
    }

    /**
     * Sticky event that is not removed, so it runs again on each registration; it only acts when
     * the tab visibility disagrees with whether the list is empty.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EmptyHolder holder) {
        List myList = MyListUtils.getMyList();
        boolean isVisible = binding.llMyList.getVisibility() == View.VISIBLE;
        // Visible tab with an empty list: the tab is hidden and the screen falls back to home in
        // case my list was the page on screen.
        if (isVisible && myList.isEmpty()) {
            binding.llMyList.setVisibility(View.GONE);
            updateTabIcons();
            currentMenu = "menu_home";
            selectedTab = binding.llHome;
            styleTab(binding.tvHome, R.color.main_color, Typeface.BOLD);
            CommonUtils.setMenuIcon(binding.ivHome, currentMenu);
            showFragment();
            notifyFragmentVisible();
         } else if (!isVisible && !myList.isEmpty()) {
             binding.llMyList.setVisibility(View.VISIBLE);
         }
    }

    /**
     * Sticky event naming a menu key to switch to; it is removed first so it is not replayed, and
     * the old tab is restyled before the switch.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TitleHolder holder) {
        EventBus.getDefault().removeStickyEvent(holder);
        String menu = holder.title;
        updateTabIcons();
        switch (menu) {
            case "menu_home":
                currentMenu = "menu_home";
                showFragment();
                styleTab(binding.tvHome, R.color.main_color, Typeface.BOLD);
                CommonUtils.setMenuIcon(binding.ivHome, currentMenu);
                selectedTab = binding.llHome;
                break;
            // No page exists for this key, so showFragment returns without committing and only the
            // tab highlight and focus move.
            case "menu_search":
                currentMenu = "menu_search";
                showFragment();
                styleTab(binding.tvSearch, R.color.main_color, Typeface.BOLD);
                CommonUtils.setMenuIcon(binding.ivSearch, currentMenu);
                selectedTab = binding.llSearch;
                break;
            case "menu_cloud":
                currentMenu = "menu_cloud";
                showFragment();
                styleTab(binding.tvCloud, R.color.main_color, Typeface.BOLD);
                CommonUtils.setMenuIcon(binding.ivCloud, currentMenu);
                selectedTab = binding.llMyCloud;
                break;
            // The user tab has no icon to swap, so only its label is styled.
            case "menu_user":
                currentMenu = "menu_user";
                styleTab(binding.tvUserName, R.color.main_color, Typeface.BOLD);
                showFragment();
                selectedTab = binding.llUser;
                break;
            case "menu_history":
                currentMenu = "menu_history";
                showFragment();
                styleTab(binding.tvHistory, R.color.main_color, Typeface.BOLD);
                CommonUtils.setMenuIcon(binding.ivHistory, currentMenu);
                selectedTab = binding.llHistory;
                break;
            case "menu_favorite":
                currentMenu = "menu_favorite";
                showFragment();
                styleTab(binding.tvMyList, R.color.main_color, Typeface.BOLD);
                CommonUtils.setMenuIcon(binding.ivMyList, currentMenu);
                selectedTab = binding.llMyList;
                break;
            case "menu_subscription":
                currentMenu = "menu_subscription";
                styleTab(binding.tvSubscription, R.color.main_color, Typeface.BOLD);
                showFragment();
                CommonUtils.setMenuIcon(binding.ivSubscription, currentMenu);
                selectedTab = binding.llSubscription;
                break;
            case "menu_setting":
                currentMenu = "menu_setting";
                showFragment();
                styleTab(binding.tvSetting, R.color.main_color, Typeface.BOLD);
                CommonUtils.setMenuIcon(binding.ivSetting, currentMenu);
                selectedTab = binding.llSetting;
                break;
            case "menu_help":
                currentMenu = "menu_help";
                showFragment();
                styleTab(binding.tvHelp, R.color.main_color, Typeface.BOLD);
                CommonUtils.setMenuIcon(binding.ivHelp, currentMenu);
                selectedTab = binding.llHelp;
                break;
        }
        // An unknown title matches no case, so currentMenu and selectedTab stay the same and focus
        // goes back to the current tab.
        requestCurrentTabFocus();
    }

    /**
     * Resets only the tab in selectedTab to the unselected look, so it must run before selectedTab
     * is replaced; a null selectedTab does nothing.
     */
    private void updateTabIcons() {
        if (selectedTab == null) return;
        switch (selectedTab.getId()) {
            case R.id.ll_setting:
                styleTab(binding.tvSetting, R.color.main_tag_text, Typeface.NORMAL);
                AppUtils.setSvgPicture(binding.ivSetting, R.drawable.main_setting);
                break;
            case R.id.ll_home:
                styleTab(binding.tvHome, R.color.main_tag_text, Typeface.NORMAL);
                AppUtils.setSvgPicture(binding.ivHome, R.drawable.main_home);
                break;
            case R.id.ll_history:
                styleTab(binding.tvHistory, R.color.main_tag_text, Typeface.NORMAL);
                AppUtils.setSvgPicture(binding.ivHistory, R.drawable.main_history);
                break;
            case R.id.ll_search:
                styleTab(binding.tvSearch, R.color.main_tag_text, Typeface.NORMAL);
                AppUtils.setSvgPicture(binding.ivSearch, R.drawable.main_search);
                break;
            case R.id.ll_my_list:
                styleTab(binding.tvMyList, R.color.main_tag_text, Typeface.NORMAL);
                AppUtils.setSvgPicture(binding.ivMyList, R.drawable.main_my_list);
                break;
            // The user tab shows an avatar, not an svg icon, so only its text is reset.
            case R.id.ll_user:
                styleTab(binding.tvUserName, R.color.main_tag_text, Typeface.NORMAL);
                break;
            case R.id.ll_my_cloud:
                styleTab(binding.tvCloud, R.color.main_tag_text, Typeface.NORMAL);
                AppUtils.setSvgPicture(binding.ivCloud, R.drawable.main_cloud);
                break;
             case R.id.ll_subscription:
                 styleTab(binding.tvSubscription, R.color.main_tag_text, Typeface.NORMAL);
                 AppUtils.setSvgPicture(binding.ivSubscription, R.drawable.main_subscrip);
                 break;
            case R.id.ll_help:
                styleTab(binding.tvHelp, R.color.main_tag_text, Typeface.NORMAL);
                AppUtils.setSvgPicture(binding.ivHelp, R.drawable.main_help);
                break;
        }
    }

    private void onMenuToggleClick(View v) {
        if (menuExpanded) {
            collapseMenu();
        } else {
            expandMenu();
        }
    }

    /**
     * Acts only when a tab other than the selected one is pressed; pressing the same tab again
     * leaves the page and styles unchanged.
     */
    private void onTabSelected(View v) {
        if (selectedTab != null && selectedTab.getId() != v.getId()) {
            boolean isLoggedIn = CommonUtils.isLoggedIn();
            switch (v.getId()) {
                // The account page needs a login; when logged out, the login screen opens and the
                // selection stays on the old tab.
                case R.id.ll_user:
                    if (!isLoggedIn) {
                        loginLauncher.launch(CommonUtils.buildLoginIntent(this));
                        return;
                    }
                    currentMenu = "menu_user";
                    styleTab(binding.tvUserName, R.color.main_color, Typeface.BOLD);
                    showFragment();
                    break;
                // Search opens in its own activity and returns early, so the selected tab and
                // shown page do not change.
                case R.id.ll_search:
                    CommonActivity.startWithTag(this, "fragment_search");
                     return;
                case R.id.ll_history:
                     // History needs a login except for one brand value, which lets logged-out
                     // users see it.
                     if (!isLoggedIn && !AppUtils.getBrand().equals("zoku")) {
                         loginLauncher.launch(CommonUtils.buildLoginIntent(this));
                         return;
                     }
                    currentMenu = "menu_history";
                    showFragment();
                    styleTab(binding.tvHistory, R.color.main_color, Typeface.BOLD);
                    CommonUtils.setMenuIcon(binding.ivHistory, currentMenu);
                    break;
                case R.id.ll_my_list:
                    currentMenu = "menu_favorite";
                    showFragment();
                    styleTab(binding.tvMyList, R.color.main_color, Typeface.BOLD);
                    CommonUtils.setMenuIcon(binding.ivMyList, currentMenu);
                    break;
                case R.id.ll_home:
                    currentMenu = "menu_home";
                    showFragment();
                    styleTab(binding.tvHome, R.color.main_color, Typeface.BOLD);
                    CommonUtils.setMenuIcon(binding.ivHome, currentMenu);
                    break;
                case R.id.ll_my_cloud:
                    currentMenu = "menu_cloud";
                    showFragment();
                    styleTab(binding.tvCloud, R.color.main_color, Typeface.BOLD);
                    CommonUtils.setMenuIcon(binding.ivCloud, currentMenu);
                    break;
                // Subscription also needs a login; when logged out, login opens and nothing else
                // changes.
                case R.id.ll_subscription:
                     if (!isLoggedIn) {
                         loginLauncher.launch(CommonUtils.buildLoginIntent(this));
                         return;
                     }
                    currentMenu = "menu_subscription";
                    styleTab(binding.tvSubscription, R.color.main_color, Typeface.BOLD);
                    showFragment();
                    CommonUtils.setMenuIcon(binding.ivSubscription, currentMenu);
                    break;
                case R.id.ll_setting:
                    currentMenu = "menu_setting";
                    showFragment();
                    styleTab(binding.tvSetting, R.color.main_color, Typeface.BOLD);
                    CommonUtils.setMenuIcon(binding.ivSetting, currentMenu);
                    break;
                case R.id.ll_help:
                    currentMenu = "menu_help";
                    showFragment();
                    styleTab(binding.tvHelp, R.color.main_color, Typeface.BOLD);
                    CommonUtils.setMenuIcon(binding.ivHelp, currentMenu);
                    break;
            }
            // Runs after the new tab is styled but before selectedTab moves, so it resets the
            // previous tab and not the new one.
            updateTabIcons();
            selectedTab = v;
        }
    }

    /**
     * Makes the page for currentMenu the only attached fragment, reusing an instance found by tag
     * or adding a new one, and records the result in shownMenu.
     */
    private void showFragment() {
        // A repeat call for the page already shown returns at once unless pendingFragmentReload
        // asks for a rebind.
        if (shownMenu.equals(currentMenu) && !pendingFragmentReload) return;
        // No transaction is built once the activity is finishing or destroyed.
        if (isFinishing() || isDestroyed()) return;

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // Take every attached page off screen; the page for currentMenu is attached or added below
        for (Fragment f : fm.getFragments()) {
            if (f != null && f.isAdded()) {
                transaction.detach(f);
            }
        }

        Fragment fragment = fm.findFragmentByTag(currentMenu);
        // After state is saved, a plain commit would throw, so the commits below fall back to
        // commitAllowingStateLoss in that case.
        boolean stateSaved = fm.isStateSaved();

        if (fragment != null) {
            transaction.attach(fragment);
            if (stateSaved) {
                transaction.commitAllowingStateLoss();
            } else {
                transaction.commit();
            }
            // The home page with no categories yet is bound from scratch; with categories, the
            // background follows the current category, a source type of 5 giving the kid drawable
            // and any other the plain background color.
            if (Objects.equals(currentMenu, "menu_home")) {
                HomeFragment homeFragment = (HomeFragment) fragment;
                if (homeFragment.categories.isEmpty()) {
                    homeFragment.bindViews();
                } else {
                    CmsCategory tabData = homeFragment.categories.get(homeFragment.currentTab);
                    onPageSelected(tabData.getSourceType() == 5 ? R.drawable.shadow_kid : R.color.bg_color);
                    // The reload flag is only cleared in this branch, so for other pages it stays
                    // set and later calls go through the early check again.
                    if (pendingFragmentReload) {
                        pendingFragmentReload = false;
                        homeFragment.bindViews();
                    }
                }
            } else {
                onPageSelected(R.color.bg_color);
                BaseFragment baseFragment = (BaseFragment) fragment;
                // These four pages rebind each time they are shown again; the other pages keep
                // their earlier views.
                if (Objects.equals(currentMenu, "menu_favorite")
                        || Objects.equals(currentMenu, "menu_subscription")
                        || Objects.equals(currentMenu, "menu_history")
                        || Objects.equals(currentMenu, "menu_setting")) {
                    baseFragment.bindViews();
                }
            }
        } else {
            // New pages are built from the key; home receives categoryType from the launching
            // intent, with 1 when the extra is missing.
            switch (currentMenu) {
                case "menu_home":
                    fragment = new HomeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("categoryType", getIntent().getIntExtra("categoryType", 1));
                    fragment.setArguments(bundle);
                    break;
                case "menu_user":
                    fragment = new UserFragment();
                    break;
                case "menu_subscription":
                    fragment = new SubscriptionFragment();
                    break;
                case "menu_favorite":
                    fragment = new MyListFragment();
                    break;
                case "menu_cloud":
                    fragment = new CloudFragment();
                    break;
                 case "menu_history":
                     fragment = new HistoryFragment();
                     break;
                case "menu_setting":
                    fragment = new SettingsFragment();
                    break;
                case "menu_help":
                    fragment = new HelpFragment();
                    break;
            }

            // A key with no page here, such as menu_search, returns before commit, so the detaches
            // queued above are dropped and the old page stays on screen; shownMenu also stays
            // unchanged.
            if (fragment == null) return;
            onPageSelected(R.color.bg_color);

            transaction.add(R.id.container, fragment, currentMenu);
            if (stateSaved) {
                transaction.commitAllowingStateLoss();
            } else {
                transaction.commit();
            }
        }
        // Recorded only after a commit, so the early check at the top matches what is really on
        // screen.
        shownMenu = currentMenu;
    }

    /**
     * Each frame sets the menu width from the animated dp value converted to pixels; the same
     * conversion is done in onCollapseAnimationUpdate.
     */
    public final void onExpandAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams layoutParams = binding.llMainMenu.getLayoutParams();
        int animatedWidthDp = (int) animation.getAnimatedValue();
        int animatedWidthPx = AppUtils.dpToPx(animatedWidthDp);
        layoutParams.width = animatedWidthPx;
        binding.llMainMenu.setLayoutParams(layoutParams);
    }

    /**
     * Opens the menu from 135 dp to 345 dp over 300 ms; the flag flips only when the animation
     * ends, so it stays false while the menu is opening.
     */
    public final void expandMenu() {
        if (menuExpanded) {
            return;
        }

        ValueAnimator valueAnimator = ValueAnimator.ofInt(135, 345);
        valueAnimator.setDuration(300);

        valueAnimator.addUpdateListener(this::onExpandAnimationUpdate);

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                binding.ivMainLogo.setImageResource(R.mipmap.main_logo_open);
                menuExpanded = true;
            }
        });
        valueAnimator.start();
    }

    public final void onCollapseAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams layoutParams = binding.llMainMenu.getLayoutParams();
        int animatedWidthDp = (int) animation.getAnimatedValue();
        int animatedWidthPx = AppUtils.dpToPx(animatedWidthDp);
        layoutParams.width = animatedWidthPx;
        binding.llMainMenu.setLayoutParams(layoutParams);
    }

    /**
     * Mirror of expandMenu: 345 dp down to 135 dp over 300 ms, with the closed logo and a false
     * flag set at the end.
     */
    public final void collapseMenu() {
        if (!menuExpanded) {
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(345, 135);
        valueAnimator.setDuration(300);

        valueAnimator.addUpdateListener(this::onCollapseAnimationUpdate);

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                binding.ivMainLogo.setImageResource(R.mipmap.main_logo_close);
                menuExpanded = false;
            }
        });
        valueAnimator.start();
    }

    /**
     * Moves focus to the tab for currentMenu; an unknown key returns without changing focus.
     */
    private void requestCurrentTabFocus() {
        View targetView;
        Runnable focusAction;
        switch (currentMenu) {
            case "menu_home":
                targetView = binding.llHome;
                focusAction = this::focusHomeTab;
                break;
            case "menu_favorite":
                targetView = binding.llMyList;
                focusAction = this::focusFavoriteTab;
                break;
            case "menu_cloud":
                targetView = binding.llMyCloud;
                focusAction = this::focusCloudTab;
                break;
            case "menu_history":
                targetView = binding.llHistory;
                focusAction = this::focusHistoryTab;
                break;
            case "menu_search":
                targetView = binding.llSearch;
                focusAction = this::focusSearchTab;
                break;
            case "menu_setting":
                targetView = binding.llSetting;
                focusAction = this::focusSettingTab;
                break;
            case "menu_help":
                targetView = binding.llHelp;
                focusAction = this::focusHelpTab;
                break;
            case "menu_subscription":
                targetView = binding.llSubscription;
                focusAction = this::focusSubscriptionTab;
                break;
            case "menu_user":
                targetView = binding.llUser;
                focusAction = this::focusUserTab;
                break;
            default:
                return;
        }
        // Posted on the target view so the focus request runs after layout and visibility changes
        // queued in the same pass.
        targetView.post(focusAction);
    }

    private void focusUserTab() {
        binding.llUser.requestFocus();
    }

    private void focusHomeTab() {
        binding.llHome.requestFocus();
    }

    private void focusHistoryTab() {
        binding.llHistory.requestFocus();
    }

    private void focusSearchTab() {
        binding.llSearch.requestFocus();
    }

    public final void focusCloudTab() {
        binding.llMyCloud.requestFocus();
    }

    public final void focusSubscriptionTab() {
        binding.llSubscription.requestFocus();
    }

    public final void focusFavoriteTab() {
        binding.llMyList.requestFocus();
    }

    public final void focusSettingTab() {
        binding.llSetting.requestFocus();
    }

    public final void focusHelpTab() {
        binding.llHelp.requestFocus();
    }

    /**
     * Called when focus heads into the page: the menu closes first, then the page's onPreShow runs
     * after 300 ms, the same length as the collapse animation.
     */
    private void notifyFragmentVisible() {
        // Looked up by the current key, so a key with no added page, such as menu_search, returns
        // without closing the menu.
        BaseFragment page = (BaseFragment) getSupportFragmentManager().findFragmentByTag(currentMenu);
        if (page == null) {
            return;
        }

        if (menuExpanded) {
            collapseMenu();
        }

        new Handler().postDelayed(() -> page.onPreShow(), 300);
    }

    /**
     * Back on a non-home page returns to home; back on home exits, either by finishing in lite
     * mode or through a confirm dialog that ends the process.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(currentMenu);
            // While the home page reports isLoadOnVisible, back is consumed and does nothing.
            if (fragment instanceof HomeFragment && ((HomeFragment) fragment).isLoadOnVisible()) {
                return true;
            }

            if (!Objects.equals(currentMenu, "menu_home")) {
                updateTabIcons();
                currentMenu = "menu_home";
                selectedTab = binding.llHome;
                styleTab(binding.tvHome, R.color.main_color, Typeface.BOLD);
                CommonUtils.setMenuIcon(binding.ivHome, currentMenu);
                showFragment();
                notifyFragmentVisible();
            } else {
                if (CommonUtils.isLiteMode()) {
                    finish();
                } else {
                    DialogUtils.showEnjoyingDialog(this, () -> forceExit());
                }
            }
            // Every back key-down is consumed here, so the base handler never sees it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private static void exitApp() {
        System.exit(0);
    }

    /**
     * A false value returns early and leaves the loading dialog and observer in place, so a later
     * true value can still finish startup.
     */
    private void onAppReady(Boolean isDev) {
        if (!isDev) {
            return;
        }
        LiveManager.getInstance().loadChannelsAsync(null);
        // The observer is removed right after the first true value, so the home tab is set up at
        // most once from this path.
        viewModel.flagLiveData.removeObservers(this);
        UiHelper.dismissLoading();
        setupHomeTab();
        // Support, update and push-token checks run on a plain new thread so they do not hold up
        // the main thread while the home page builds.
        new Thread(HomeActivity.this::initInBackground).start();
    }

    /**
     * The observer is removed on the first value whatever it is, so the plan check can run at most
     * once per observation.
     */
    public final void onLiveReady(Boolean autoPlay) {
        viewModel.autoPlayData.removeObservers(this);
        if (autoPlay) {
            CommonUtils.checkPlan(HomeActivity.this);
        }
    }

    public final void initInBackground() {
        SupportChecker.checkSupport(this);
        UpdateChecker.getInstance().checkUpdate(HomeActivity.this, false, false);
        CommonUtils.registerPushToken();
    }

    /**
     * Drags the menu width with the finger, clamped between 135 dp and 345 dp; for example, a 150
     * dp drag from 135 dp gives 285 dp, above the 240 dp line, so the open logo shows and
     * menuExpanded turns true.
     */
    public final boolean onDrawerTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getRawX();
                // The start width is the measured pixel width, so each drag goes on from wherever
                // the menu currently is.
                touchStartWidth = binding.llMainMenu.getWidth();
                return true;
            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getRawX() - touchStartX;
                int newWidth = (int) (touchStartWidth + deltaX);
                newWidth = Math.max(AppUtils.dpToPx(135), Math.min(AppUtils.dpToPx(345), newWidth));
                ViewGroup.LayoutParams params = binding.llMainMenu.getLayoutParams();
                params.width = newWidth;
                binding.llMainMenu.setLayoutParams(params);
                binding.ivMainLogo.setImageResource(newWidth > AppUtils.dpToPx(240) ? R.mipmap.main_logo_open : R.mipmap.main_logo_close);
                menuExpanded = newWidth > AppUtils.dpToPx(240);
                return true;
            // On release, the 240 dp line picks expandMenu or collapseMenu; each returns early
            // when menuExpanded already matches the value the drag set.
            case MotionEvent.ACTION_UP:
                if (binding.llMainMenu.getWidth() > AppUtils.dpToPx(240)) {
                    expandMenu();
                } else {
                    collapseMenu();
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Density is reset for every result, since the login screen may have changed it; only
     * RESULT_OK refreshes the account view and goes home.
     */
    private void onLoginResult(ActivityResult activityResult) {
      AutoSize.autoConvertDensityOfGlobal(this);
      if (activityResult.getResultCode() == RESULT_OK) {
        // After login, the plan is checked and the avatar and stored user id are shown before
        // switching back to home.
        CommonUtils.checkPlan(this);
        binding.ivHeader.setImageResource(CommonUtils.getAvatarResource());

        String email = PreferenceStore.getInstance().getString("sp_unid", "");
        binding.tvUserName.setText(email);

        updateTabIcons();
        currentMenu = "menu_home";
        selectedTab = binding.llHome;
        styleTab(binding.tvHome, R.color.main_color, Typeface.BOLD);
        CommonUtils.setMenuIcon(binding.ivHome, currentMenu);
        showFragment();
        notifyFragmentVisible();
      }
    }

    /**
     * Refreshes the user label on each return to the foreground, since login may have finished in
     * another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean isLoggedIn = CommonUtils.isLoggedIn();
        if (binding == null) {
            binding = HomeBinding.inflate(getLayoutInflater());
        }
        if (isLoggedIn) {
            String email = PreferenceStore.getInstance().getString("sp_unid", "");
            binding.tvUserName.setText(email);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Any tab gaining focus opens the menu; losing focus closes nothing here, as
        // notifyFragmentVisible does that.
        if (hasFocus) expandMenu();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // D-pad up on the top visible tab is consumed so focus cannot leave the menu upward; in
        // lite mode search is the top tab because the user tab is hidden.
        if (CommonUtils.isLiteMode()) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN
               && v.getId() == binding.llSearch.getId()) {
                return true;
            }
        } else {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN && v.getId() == binding.llUser.getId()) {
                return true;
            }
        }
        // D-pad down on help, the last tab, is consumed for the same reason.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN && v.getId() == binding.llHelp.getId()) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            onTabSelected(v);
            return true;
        }
        // The menu key acts on key-up and only refocuses the current tab while the menu is closed.
        if (CommonUtils.isFocusMenuKey(keyCode) && event.getAction() == KeyEvent.ACTION_UP) {
            if (!menuExpanded) requestCurrentTabFocus();
            return true;
        }
        // The content key closes the menu and then, after the collapse delay, prepares the current
        // page to be shown.
        if (CommonUtils.isFocusContentKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            notifyFragmentVisible();
            return true;
        }
        return false;
    }

    /**
     * Clicking the already selected tab toggles the menu; onTabSelected then does nothing for it,
     * since it is the same tab.
     */
    @Override
    public void onClick(View v) {
        if (selectedTab == v) {
            if (!menuExpanded) {
                expandMenu();
            } else {
                collapseMenu();
            }
        }
        onTabSelected(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus after base teardown so sticky events no longer reach this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 with RESULT_OK shows a loading dialog and checks the plan again.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            UiHelper.showDefaultLoading(this);
            CommonUtils.checkPlan(this);
            return;
        } else if (requestCode == ApkInstaller.INSTALL_PERMISSION_REQUEST) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                InstallBean installBean = PreferenceStore.getInstance().getObject("sp_install_bean", InstallBean.class);
                // No stored install info means no pending update, so nothing more is done.
                if (installBean == null) return;

                PackageManager pm = getPackageManager();
                if (pm.canRequestPackageInstalls()) {
                    ApkInstaller.install(this, installBean.getInstallPath());
                } else if (installBean.isForceUpdate()) {
                    AppUtils.exitApp(this);
                }
            }
            return;
        } else if (requestCode == ApkInstaller.INSTALL_REQUEST) {
            InstallBean installBean = PreferenceStore.getInstance().getObject("sp_install_bean", InstallBean.class);
            if (installBean == null) return;

            if (installBean.isForceUpdate()) {
                AppUtils.exitApp(this);
            }
            return;
        }
    }
}
