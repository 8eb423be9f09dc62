package app.mylist;

import app.events.NameHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import ui.base.AppViewModel;
import ui.base.BaseFragment;

import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.PageTracker;
import com.syvenor.utils.bean.MyListBean;
import com.syvenor.utils.MyListUtils;
import com.syvenor.utils.ExpiryCountdown;
import com.syvenor.view.GridSpacingDecoration;
import com.syvenor.view.tvrecyclerview.V7GridLayoutManager;

import app.binding.MyListFragmentBinding;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.rogue.R;

/**
 * Shows the saved list in a grid NUM_COLUMNS wide. MyListKeyListener reads items, adapter and
 * focusPosition directly.
 */
public class MyListFragment extends BaseFragment<AppViewModel, MyListFragmentBinding> {

    /**
     * MyListKeyListener's edge checks use this width: position % 4 == 0 marks the first column.
     */
    static final int NUM_COLUMNS = 4;

    public MyListAdapter adapter;
    public List<MyListBean> items;
    /**
     * Written by MyListKeyListener when focus leaves from the first column. onPreShow tries to focus this
     * position again.
     */
    public int focusPosition;

    public MyListFragment() {

    }

    @Override
    public Class<AppViewModel> getViewModelClass() {
        return AppViewModel.class;
    }

    @Override
    public void bindViews() {
        // Setup RecyclerView with grid layout
        V7GridLayoutManager layoutManager = new V7GridLayoutManager(getContext(), NUM_COLUMNS);
        binding.rvMyList.setLayoutManager(layoutManager);
        binding.rvMyList.addItemDecoration(new GridSpacingDecoration(NUM_COLUMNS, 0, false));
        binding.rvMyList.setSelectedItemAtCentered(true);

        // Initialize adapter
        items = MyListUtils.getMyList();
        adapter = new MyListAdapter(items, getActivity());
        binding.rvMyList.setAdapter(adapter);
        // Newest entries first
        Collections.sort(items, (o1, o2) -> Long.compare(o2.getUpdateTime(), o1.getUpdateTime()));

        // Set up item listener
        adapter.setItemListener(new MyListKeyListener(this));
    }

    @Override
    public void setupView() {
        // Track page view
        PageTracker.trackPage("MyListPage");
        binding.titleInclude.tvTitle.setText(getString(R.string.my_list));
    }

    @Override
    public void onPreShow() {
        // Restore focus to the last remembered item
        binding.rvMyList.post(this::focusSelectedItem);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only from onStart to onStop, so onMessageEvent touches the binding only while
        // the fragment is started.
        EventBus.getDefault().register(this);
        // Update expiry countdown
        ExpiryCountdown.getInstance().updateCountdown(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public MyListFragmentBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return MyListFragmentBinding.inflate(inflater, container,false);
    }

    private void focusSelectedItem() {
        // The cast depends on bindViews having set a V7GridLayoutManager.
        LinearLayoutManager layoutManager = (V7GridLayoutManager) binding.rvMyList.getLayoutManager();
        if (layoutManager != null) {
            // If the remembered position has no laid-out view, focus stays where it is.
            View itemView = layoutManager.findViewByPosition(focusPosition);
            if (itemView != null) {
                itemView.requestFocus();
            }
        }
    }

    /**
     * Sticky, so the last posted NameHolder arrives on registration and not only on later posts.
     * It is removed once handled, so the same name is applied only once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NameHolder nameHolder) {
        EventBus.getDefault().removeStickyEvent(nameHolder);
        CommonUtils.bindLabel(binding.titleInclude, nameHolder.name);
    }
}
