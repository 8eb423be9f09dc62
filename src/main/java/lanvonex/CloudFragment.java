/*
 * Drives the cloud page: a horizontal row of four tabs, a cloud entry, an add-share button and a
 * no-content panel. setupView builds the tabs, creates tabAdapter and applies the first visibility
 * state. loadData then attaches listeners to that adapter, so it relies on setupView having run
 * first. Selecting a tab stores its index in selectedTab and calls updateViewsForState. Forward
 * keys at the edges record focusView and call activityListener.onClose. onPreShow later refocuses
 * that view once. Sticky events refresh the panels or the title and are removed after handling.
 */
package lanvonex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.FragmentCloudBinding;

import app.events.CheckResultHolder;
import app.events.NameHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.base.BaseFragment;
import ui.base.ItemListener;
import ui.base.AppViewModel;

import com.syvenor.api.ApiDataCacheUtils;
import com.syvenor.ui.main.cloud.AddShareActivity;
import com.syvenor.ui.main.cloud.MyCloudActivity;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.PageTracker;
import com.syvenor.utils.bean.CheckResultBean;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.view.UiHelper;

import xyz.rogue.R;

public class CloudFragment extends BaseFragment<AppViewModel, FragmentCloudBinding> {

    /**
     * Stays null until setupView runs, and loadData and the tab listener dereference it.
     */
    public CategoryAdapter tabAdapter;
    /**
     * View to refocus when the page is shown again. It is set when a forward key hands focus out
     * and cleared by requestFocusOnce.
     */
    public View focusView;


    @Override
    public FragmentCloudBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentCloudBinding.inflate(inflater, container, false);
    }

    @Override
    public void bindViews() {
    }


    /**
     * Index into the four tabs (0 to 3). It seeds the adapter's selection and is reused when a
     * CheckResultHolder event refreshes the panels.
     */
    public int selectedTab = 0;

    @Override
    public void loadData() {
        tabAdapter.setItemListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedTab = position;
                tabAdapter.setSelectedPosition(position);
                updateViewsForState(position);
            }

            @Override
            public void onItemFocus(View view, int position) {
                ItemListener.super.onItemFocus(view, position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                ItemListener.super.onItemLongClick(view, position);
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                // Swallowing the up press stops focus from leaving the tab row upward.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                } else if (CommonUtils.isBackwardKey(keyCode) && position == tabAdapter.getItemCount() - 1 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                } else if (CommonUtils.isForwardKey(keyCode) && position == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    focusView = view;
                    if (activityListener != null) activityListener.onClose();
                    return true;
                } else {
                    return false;
                }
            }
        });

        binding.llCloud.setOnKeyListener(this::handleKeyEvent);

        // Backward and down presses on the add button are consumed, so focus cannot leave it in
        // those directions; other keys fall through to normal handling.
        binding.llAddCloud.setOnKeyListener(CloudFragment::isSelectKey);

        binding.llAddCloud.setOnFocusChangeListener(this::updateAddButtonFocus);
        binding.llCloud.setOnFocusChangeListener(this::updateLinkFocus);

        binding.llAddCloud.setOnClickListener(this::onAddShareClick);
        binding.llCloud.setOnClickListener(this::onMyCloudClick);
    }

    @Override
    public void setupView() {
        PageTracker.trackPage("CloudPage");
        binding.titleBinding.tvTitle.setText(getString(R.string.my_cloud));

        AppUtils.setTintedSvgPicture(binding.ivCloudNoContent, R.drawable.cloud_no_content, R.color.main_color);
        AppUtils.setSvgPicture(binding.ivCloudIcon, R.drawable.group_link);
        AppUtils.setSvgPicture(binding.ivAddNew, R.drawable.add_new);

        // List tabs
        List<String> tabList = new ArrayList<>();
        tabList.add(getString(R.string.all));
        tabList.add(getString(R.string.my_cloud));
        tabList.add(getString(R.string.share_with_me));
        tabList.add(getString(R.string.share_by_me));

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvCloud.setLayoutManager(manager);

        tabAdapter = new CategoryAdapter(tabList, requireActivity(), selectedTab);
        binding.rvCloud.setAdapter(tabAdapter);

        // Applies the panels for the initial tab before any event arrives.
        updateViewsForState(selectedTab);

        // Disable focus modes when tablet detected.
        if (DeviceTypeDetector.getInstance().isTablet) {
            UiHelper.disableFocus(binding.llAddCloud);
            UiHelper.disableFocus(binding.llCloud);
        }
    }


    /**
     * Expects focusView to be non-null, which onPreShow checks before posting. Clearing it means
     * the next show falls back to the first tab unless a forward key sets it again.
     */
    public final void requestFocusOnce() {
        focusView.requestFocus();
        focusView = null; // Consume once.
    }

    @Override
    public void onPreShow() {
        super.onPreShow();
        if (focusView == null) {
            // Falls back to the first tab. findViewByPosition returns null if that row is not laid
            // out, and then no focus is requested.
            RecyclerView.LayoutManager layoutManager = binding.rvCloud.getLayoutManager();
            Objects.requireNonNull(layoutManager);
            View view = layoutManager.findViewByPosition(0);
            if (view != null) {
                focusView = view;
            }
        }
        if (focusView == null) return;
        // Posting defers the request until the view's queued work has run, rather than focusing
        // during onPreShow itself.
        focusView.post(this::requestFocusOnce);
    }


    /**
     * Handles keys on the cloud entry. A forward press remembers the entry and notifies
     * activityListener, a down press is swallowed, and any other key returns false for default
     * handling.
     */
    public final boolean handleKeyEvent(View view, int keyCode, KeyEvent event) {
        if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            focusView = view;
            if (activityListener != null) activityListener.onClose();
            return true;
        } else {
            return keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN;
        }
    }

    /**
     * Despite its name, this returns true only for backward or down ACTION_DOWN presses, which
     * consumes them.
     */
    public static boolean isSelectKey(View view, int keyCode, KeyEvent event) {
        return (CommonUtils.isBackwardKey(keyCode) || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) && event.getAction() == KeyEvent.ACTION_DOWN;
    }

    private void updateAddButtonFocus(View view, boolean hasFocus) {
        binding.tvAddNew.setTextColor(ContextCompat.getColor(this.requireContext(), hasFocus ? R.color.main_text : R.color.white));
        AppUtils.setTintedSvgPicture(binding.ivAddNew, R.drawable.add_new, hasFocus ? R.color.main_text : R.color.white);
    }

    private void updateLinkFocus(View view, boolean hasFocus) {
        binding.tvCloudName.setTextColor(ContextCompat.getColor(this.requireContext(), hasFocus ? R.color.main_text : R.color.white));
        binding.tvCloudUpdateAt.setTextColor(ContextCompat.getColor(this.requireContext(), hasFocus ? R.color.main_text : R.color.white));
        AppUtils.setTintedSvgPicture(binding.ivCloudIcon, R.drawable.group_link, hasFocus ? R.color.main_text : R.color.white);
    }

    private void onAddShareClick(View view) {
        Intent intent = new Intent(getContext(), AddShareActivity.class);
        startActivity(intent);
    }

    private void onMyCloudClick(View view) {
        Intent intent = new Intent(getContext(), MyCloudActivity.class);
        startActivity(intent);
    }

    /**
     * Tabs 0 and 2 show the add button, plus the cloud entry only when a CheckResultBean is stored
     * under the given key. Tabs 1 and 3 show only the no-content panel, and any other position
     * changes nothing. Example: position 2 with a stored result and database version "7" shows the
     * name "spiderman_7".
     */
    public final void updateViewsForState(int position) {
        CheckResultBean checkResult = PreferenceStore.getInstance().getObject("flutter.object_checkData", CheckResultBean.class);
        switch (position) {
            case 0, 2:
                if (checkResult != null) {
                    binding.llCloud.setVisibility(View.VISIBLE);
                    String version = AppConfig.getInstance().getDbVersion();
                    binding.tvCloudName.setText("spiderman_" + version);
                    long timeMillis = ApiDataCacheUtils.getInstance().getCacheLastModified();
                    // The date is only written when a positive timestamp exists, so otherwise the
                    // text view keeps whatever it already showed.
                    if (timeMillis > 0) {
                        binding.tvCloudUpdateAt.setText(getString(R.string.last_update) + " " + DateUtils.formatMillisUtc(timeMillis, "dd/MM/yyyy"));
                    }
                } else {
                    binding.llCloud.setVisibility(View.GONE);
                }
                binding.llAddCloud.setVisibility(View.VISIBLE);
                binding.llNoContent.setVisibility(View.GONE);
                break;
            case 1, 3:
                binding.llNoContent.setVisibility(View.VISIBLE);
                binding.llAddCloud.setVisibility(View.GONE);
                binding.llCloud.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public Class getViewModelClass() {
        return AppViewModel.class;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @SuppressLint("SetTextI18n")
    public void onMessageEvent(CheckResultHolder event) {
        // Removing the sticky event stops it being replayed to later subscribers; the panels are
        // then rebuilt for the current tab.
        EventBus.getDefault().removeStickyEvent(event);
        updateViewsForState(selectedTab);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(NameHolder event) {
        // Also removed once handled; the event's name goes into the title bar label.
        EventBus.getDefault().removeStickyEvent(event);
        CommonUtils.bindLabel(binding.titleBinding, event.name);
    }
}
