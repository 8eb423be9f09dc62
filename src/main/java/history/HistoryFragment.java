/*
 * Shows one of three history lists under a row of menu views. bindViews creates the three
 * children, gives each its type through a Bundle, registers this fragment as their callback and
 * adds them to layoutContent in one transaction. loadData wires focus, click and key listeners to
 * the menus. Those listeners call switchTab, which records currentTab and shows one child while
 * hiding the others. A DPAD-down press hands control to the visible child by calling its
 * onPreShow. switchTab dereferences all three child fields, so bindViews must run before it.
 */
package history;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import ui.base.BaseFragment;
import ui.base.PlaybackCallback;

import app.binding.FragmentHistoryBinding;

import com.syvenor.utils.AppConfig;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.PageTracker;
import com.syvenor.view.UiHelper;
import com.syvenor.viewmodel.HomeListViewModel;

import xyz.rogue.R;
import com.syvenor.utils.AppUtils;

/**
 * Hosts the live, series and movie history lists as HistoryListFragment instances in layoutContent. The
 * strings "history_live", "history_series" and "history_movie" are used as fragment tags, "type"
 * arguments and currentTab values. switchTab and returnFocusToTabs match on them, so all of these
 * must stay identical.
 */
public class HistoryFragment extends BaseFragment<HomeListViewModel, FragmentHistoryBinding>
    implements PlaybackCallback {
    /**
     * Changed only by switchTab. The key handlers look up the visible child by this tag, and
     * returnFocusToTabs uses it to choose a menu.
     */
    public String currentTab = "history_live";
    /**
     * All three are assigned in bindViews and stay null until then.
     */
    public HistoryListFragment liveFragment;
    public HistoryListFragment movieFragment;
    public HistoryListFragment seriesFragment;

    @Override
    public void bindViews() {
        super.bindViews();
        liveFragment = new HistoryListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "history_live");
        liveFragment.setArguments(bundle);

        seriesFragment = new HistoryListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("type", "history_series");
        seriesFragment.setArguments(bundle1);

        movieFragment = new HistoryListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("type", "history_movie");
        movieFragment.setArguments(bundle2);
        // The children get a reference to this fragment as their PlaybackCallback.
        liveFragment.setCallback(this);
        seriesFragment.setCallback(this);
        movieFragment.setCallback(this);

        // On tablets the menus start with live styled as selected (white, bold) and the others
        // grey and normal. This matches the else branch below, where live is the only visible
        // child.
        if(DeviceTypeDetector.getInstance().isTablet) {
            binding.menuLive.setTextColor(ContextCompat.getColor(context, R.color.white));
            binding.menuLive.setTypeface(null, Typeface.BOLD);

            binding.menuMovie.setTextColor(ContextCompat.getColor(context, R.color.black_9));
            binding.menuMovie.setTypeface(null, Typeface.NORMAL);

            binding.menuSeries.setTextColor(ContextCompat.getColor(context, R.color.black_9));

            binding.menuSeries.setTypeface(null, Typeface.NORMAL);

            binding.layoutEdit.setVisibility(View.GONE);
        }
        // HistoryListFragment instances already held by the child manager are removed first, so the adds
        // below don't leave two fragments under one tag. Removal and adds go into the same
        // transaction.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The loop collects every HistoryListFragment the child manager holds, including ones
        // restored from a previous state.
        for(Fragment fragment : getChildFragmentManager().getFragments()){
            if (fragment instanceof HistoryListFragment){
                transaction.remove(fragment);
            }
        }

        if (AppUtils.getBrand().equals("netfly") && DeviceTypeDetector.getInstance().isTv) {
            transaction.add(binding.layoutContent.getId(), seriesFragment, "history_series");
            transaction.add(binding.layoutContent.getId(), movieFragment, "history_movie");
        } else {
            transaction.add(binding.layoutContent.getId(), liveFragment, "history_live");
            transaction.add(binding.layoutContent.getId(), seriesFragment, "history_series");
            transaction.add(binding.layoutContent.getId(), movieFragment, "history_movie");
            transaction.hide(seriesFragment);

        }
        transaction.hide(movieFragment);
        // commit schedules the transaction on the main thread instead of running it immediately.
        transaction.commit();
    }

    @Override
    public Class<HomeListViewModel> getViewModelClass() {
        return HomeListViewModel.class;
    }

    @Override
    public boolean isLoadOnVisible() {
        return super.isLoadOnVisible();
    }

    @Override
    public void onPreShow() {
        super.onPreShow();
        // This condition mirrors setupView: menuLive is gone exactly when the device is not a
        // tablet and the brand is netfly, so initial focus goes to series then. post defers
        // requestFocus to a later pass of the UI thread's queue instead of running it inside
        // onPreShow.
        if(!DeviceTypeDetector.getInstance().isTablet && AppUtils.getBrand().equals("netfly")) {
            binding.menuSeries.post(this::focusSeries);
        } else {
            binding.menuLive.post(this::focusLive);
        }
    }

    public final void focusLive() {
        binding.menuLive.requestFocus();
    }

    /**
     * Gaining focus both highlights the menu and switches the tab, so on TV moving focus along the
     * menus changes the visible list. Losing focus only restores the grey, normal style; the newly
     * focused menu highlights itself.
     */
    public final void onLiveFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            binding.menuLive.setTextColor(ContextCompat.getColor(context, R.color.white));

            binding.menuLive.setTypeface(null, Typeface.BOLD);
            switchTab("history_live");
        } else {
            binding.menuLive.setTextColor(ContextCompat.getColor(context, R.color.black_9));
            binding.menuLive.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * Clicks switch the tab and, on tablets, restyle all three menus, because setupView passes the
     * menus to UiHelper.disableFocus there.
     */
    private void onLiveClick(View view) {
        switchTab("history_live");
        if (DeviceTypeDetector.getInstance().isTablet) {
            binding.menuLive.setTextColor(ContextCompat.getColor(context, R.color.white));
            binding.menuLive.setTypeface(null, Typeface.BOLD);

            binding.menuMovie.setTextColor(ContextCompat.getColor(context, R.color.black_9));
            binding.menuMovie.setTypeface(null, Typeface.NORMAL);

            binding.menuSeries.setTextColor(ContextCompat.getColor(context, R.color.black_9));

            binding.menuSeries.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * A DPAD-down press finds the child for currentTab and calls its onPreShow to pass control
     * into the list. Returning true marks the key as handled. A forward key closes the page
     * through activityListener, if one is set. Only ACTION_DOWN events act, so the release of the
     * same press returns false and does nothing.
     */
    public final boolean onLiveKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            BaseFragment fragment = (BaseFragment) getChildFragmentManager().findFragmentByTag(currentTab);
            if (fragment != null) {
                fragment.onPreShow();
            }
            return true;
        } else if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (activityListener != null) activityListener.onClose();
            return true;
        }
        return false;
    }

    private void onSeriesFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            binding.menuSeries.setTextColor(ContextCompat.getColor(context, R.color.white));
            binding.menuSeries.setTypeface(null, Typeface.BOLD);
            switchTab("history_series");
        } else {
            binding.menuSeries.setTextColor(ContextCompat.getColor(context, R.color.black_9));
            binding.menuSeries.setTypeface(null, Typeface.NORMAL);
        }
    }

    private void onSeriesClick(View view) {
        switchTab("history_series");
        if (DeviceTypeDetector.getInstance().isTablet) {
            binding.menuSeries.setTextColor(ContextCompat.getColor(context, R.color.white));
            binding.menuSeries.setTypeface(null, Typeface.BOLD);

            binding.menuMovie.setTextColor(ContextCompat.getColor(context, R.color.black_9));
            binding.menuMovie.setTypeface(null, Typeface.NORMAL);

            binding.menuLive.setTextColor(ContextCompat.getColor(context, R.color.black_9));

            binding.menuLive.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * Works like onLiveKey, except that a forward key closes the page only for the netfly brand.
     * On non-tablet devices of that brand menuSeries is the first visible menu.
     */
    private boolean onSeriesKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            BaseFragment fragment = (BaseFragment) getChildFragmentManager().findFragmentByTag(currentTab);
            if (fragment != null) {
                fragment.onPreShow();
            }
            return true;
        } else if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN
                && AppUtils.getBrand().equals("netfly")) {
            if (activityListener != null) activityListener.onClose();
            return true;
        }
        return false;
    }

    public final void focusSeries() {
        binding.menuSeries.requestFocus();
    }

    private void onMovieFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            binding.menuMovie.setTextColor(ContextCompat.getColor(context, R.color.white));
            binding.menuMovie.setTypeface(null, Typeface.BOLD);
            switchTab("history_movie");
        } else {
            binding.menuMovie.setTextColor(ContextCompat.getColor(context, R.color.black_9));
            binding.menuMovie.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * A backward key press is consumed and does nothing. DPAD-down hands control to the current
     * child as in the other menus; any other key, including forward, returns false.
     */
    private boolean onMovieKey(View view, int keyCode, KeyEvent event) {
        if (CommonUtils.isBackwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            BaseFragment fragment = (BaseFragment) getChildFragmentManager().findFragmentByTag(currentTab);
            if (fragment != null) {
                fragment.onPreShow();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onSeek(int index) {

    }

    private void onMovieClick(View view) {
        // Unlike the focus handlers, a click restyles all three menus at once, because on tablets
        // no focus change follows to clear the previous highlight.
        switchTab("history_movie");
        if (DeviceTypeDetector.getInstance().isTablet) {
            binding.menuMovie.setTextColor(ContextCompat.getColor(context, R.color.white));
            binding.menuMovie.setTypeface(null, Typeface.BOLD);

            binding.menuLive.setTextColor(ContextCompat.getColor(context, R.color.black_9));
            binding.menuLive.setTypeface(null, Typeface.NORMAL);

            binding.menuSeries.setTextColor(ContextCompat.getColor(context, R.color.black_9));

            binding.menuSeries.setTypeface(null, Typeface.NORMAL);
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // The menus have no listeners until loadData runs, so focus moves or clicks made before
        // then don't switch tabs.
        binding.menuLive.setOnFocusChangeListener((view, val) -> onLiveFocusChanged(view, val));
        binding.menuLive.setOnClickListener(view -> onLiveClick(view));
        binding.menuSeries.setOnFocusChangeListener((view, val) -> onSeriesFocusChanged(view, val));
        binding.menuSeries.setOnClickListener(view -> onSeriesClick(view));
        binding.menuMovie.setOnFocusChangeListener((view, val) -> onMovieFocusChanged(view, val));
        binding.menuLive.setOnKeyListener((v, keyCode, event) -> onLiveKey(v, keyCode, event));
        binding.menuSeries.setOnKeyListener((v, keyCode, event) -> onSeriesKey(v, keyCode, event));
        binding.menuMovie.setOnKeyListener((v, keyCode, event) -> onMovieKey(v, keyCode, event));
        binding.menuMovie.setOnClickListener(view -> onMovieClick(view));
    }

    @Override
    public void resetScroll() {

    }

    @Override
    public FragmentHistoryBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToParent is false, so the caller is responsible for placing the returned root
        // view.
        return FragmentHistoryBinding.inflate(inflater, container, false);
    }

    @Override
    public void setupView() {
        PageTracker.trackPage("HistoryPage");
        // On tablets the three menus and layoutEdit are passed to UiHelper.disableFocus, which
        // leaves tab changes to the click listeners.
        if(DeviceTypeDetector.getInstance().isTablet) {
            UiHelper.disableFocus(binding.menuLive);
            UiHelper.disableFocus(binding.menuMovie);
            UiHelper.disableFocus(binding.menuSeries);
            UiHelper.disableFocus(binding.layoutEdit);
        }
        // menuLive is visible unless the device is not a tablet and the brand is netfly. onPreShow
        // depends on this same condition.
        binding.menuLive.setVisibility(DeviceTypeDetector.getInstance().isTablet || !AppUtils.getBrand().equals("netfly") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void returnFocusToTabs() {
        // A currentTab value outside the three tags moves no focus.
        switch (currentTab) {
            case "history_live":
                binding.menuLive.requestFocus();
                break;
            case "history_series":
                binding.menuSeries.requestFocus();
                break;
            case "history_movie":
                binding.menuMovie.requestFocus();
                break;
        }
    }

    /**
     * Shows one child and hides the other two in a single transaction. For example,
     * switchTab("history_movie") sets currentTab to "history_movie", shows movieFragment and hides
     * liveFragment and seriesFragment. currentTab is updated before the commit, so a key lookup
     * made right after already uses the new tag. An unknown tab still sets currentTab and commits
     * an empty transaction.
     */
    public final void switchTab(String tab) {
        currentTab = tab;

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        switch (tab) {
            case "history_live":
                transaction.show(liveFragment);
                transaction.hide(seriesFragment);
                transaction.hide(movieFragment);
                break;
            case "history_series":
                transaction.show(seriesFragment);
                transaction.hide(liveFragment);
                transaction.hide(movieFragment);
                break;
            case "history_movie":
                transaction.show(movieFragment);
                transaction.hide(liveFragment);
                transaction.hide(seriesFragment);
                break;
        }

        transaction.commit();
    }
}
