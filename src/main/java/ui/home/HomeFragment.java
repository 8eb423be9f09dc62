/*
 * Hosts the home page: a row of category tabs from CategoryAdapter above a content container that
 * shows one child fragment at a time. loadCategories builds the tab list and opens the requested
 * tab. showCategory finds or creates the child fragment tagged "fragment" plus the source type,
 * hides the others in the same transaction, and updates currentTab and the adapter's selection.
 * onSeek accumulates scroll into scrollOffset to toggle a shadow view, and tab switches, resets
 * and isLoadOnVisible set it back to zero. EventBus handlers add or remove the type-9 tab, update
 * a remaining-time label and show update progress; the bus is joined in setupView and left in
 * onDestroy.
 */
package ui.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import ui.base.BaseFragment;
import ui.base.ItemListener;
import ui.base.PlaybackCallback;

import app.binding.FragmentHomeBinding;

import app.events.CheckResultHolder;
import app.events.NameHolder;
import app.events.PlainHolder;
import app.events.RangeHolder;

import app.home.content.MovieFragment;
import app.home.content.SeriesFragment;

import app.recommend.RecommendFragment;

import kids.KidsPageFragment;

import sport.ui.SportsFragment;

import ui.collection.CollectionFragment;

import com.syvenor.ui.main.home.live.LiveFragment;
import com.syvenor.ui.main.home.live.LiveHomeFragment;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.ExpiryCountdown;
import com.syvenor.utils.PageTracker;
import com.syvenor.utils.bean.CmsCategory;
import com.syvenor.viewmodel.PlaybackViewModel;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import xyz.rogue.R;

/**
 * 首页 Fragment
 */
public class HomeFragment extends BaseFragment<PlaybackViewModel, FragmentHomeBinding> implements PlaybackCallback {

    /**
     * Created in setupView. loadData and loadCategories both dereference it, so setupView must run
     * first.
     */
    public CategoryAdapter categoryAdapter;
    /**
     * Index into categories of the tab whose page is shown. It is used to look up the page by tag
     * and to place focus.
     */
    public int currentTab = 0;
    /**
     * Sum of offsets reported through onSeek since the last reset. A value above zero tells
     * isLoadOnVisible the page has scrolled.
     */
    public int scrollOffset = 0;
    /**
     * Passed to the adapter in setupView. loadCategories and the PlainHolder handler change it and
     * then notify the adapter.
     */
    public final List<CmsCategory> categories = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in setupView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Class getViewModelClass() {
        return PlaybackViewModel.class;
    }

    @Override
    public void bindViews() {
        if(null == binding){
            return;
        }
        binding.ivDownload.setVisibility(View.GONE);
        binding.llUpdate.setVisibility(View.GONE);
        binding.triangle.setVisibility(View.GONE);
        // Tabs are built only on the first bind; later binds keep the existing list and selection.
        if (this.categories.isEmpty()) {
            loadCategories();
        }

    }
    /**
     * Needs categoryAdapter to exist, which is why loadCategories calls setupView before this.
     */
    @Override
    public void loadData() {

        // 设置分类点击监听器
        categoryAdapter.setItemListener(new ItemListener() {
            @Override
            public void onItemClick(View v, int position) {
                showCategory(position);
            }

            @Override
            public void onItemFocus(View v, int position) {
                ItemListener.super.onItemFocus(v, position);

                // Focusing the tab already shown only pokes its page. Focusing any other tab
                // switches the page at once, so D-pad movement changes content without a click.
                if (HomeFragment.this.currentTab == position) {
                    CmsCategory category = HomeFragment.this.categories.get(position);
                    BaseFragment fragment = (BaseFragment) HomeFragment.this.getChildFragmentManager().findFragmentByTag("fragment" + category.getSourceType());
                    if (fragment != null) {
                        fragment.isLoadOnVisible();
                    }
                }else {
                    HomeFragment.this.showCategory(position);
                }
            }

            @Override
            public void onItemLongClick(View v, int position) {
                ItemListener.super.onItemLongClick(v, position);
            }

            @Override
            public boolean onItemKey(View v, int keyCode, KeyEvent event, int position) {
                // D-pad down hands control to the current page through onPreShow and consumes the
                // key. If that page has no fragment yet, the key falls through.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    int sourceType = HomeFragment.this.categories.get(HomeFragment.this.currentTab).getSourceType();
                    BaseFragment fragment = (BaseFragment) HomeFragment.this.getChildFragmentManager().findFragmentByTag("fragment" + sourceType);
                    if (fragment != null) {
                        fragment.onPreShow();
                        return true;
                    }
                }
                // A key accepted by CommonUtils.isBackwardKey is consumed on the last tab, so it
                // has no effect there.
                if (CommonUtils.isBackwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (position == HomeFragment.this.categories.size() - 1) {
                        return true;
                    }
                }
                // A key accepted by CommonUtils.isForwardKey on the first tab asks
                // activityListener to close and is consumed even when there is no listener.
                if (position == 0 && CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (activityListener != null) {
                        activityListener.onClose();
                    }
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void setupView() {
        // Creates the adapter over categories with tab 0 selected, sets tab spacing, then joins
        // EventBus. Sticky events are delivered during registration, so the sticky handlers below
        // can run at that point.
        PageTracker.trackPage("HomePage");

        // 设置 RecyclerView - 使用 BaseListAdapter
        this.categoryAdapter = new CategoryAdapter(this.categories, this.requireActivity(), 0);

        binding.rvCategory.setSpacingWithMargins(0, AppUtils.dpToPx(20.0F));
        binding.rvCategory.setAdapter(categoryAdapter);

        EventBus.getDefault().register(this);
    }

    @Override
    public void onPreShow() {
        // Forwards onPreShow to the current page. If categories is empty, get throws and the
        // exception is caught here, so the call does nothing.
        try{
            CmsCategory category = this.categories.get(this.currentTab);
            // The class cast throws if the tagged fragment is not a BaseFragment, and that case is
            // caught as well.
            Fragment f = (Fragment) BaseFragment.class.cast(getChildFragmentManager().findFragmentByTag("fragment" + category.getSourceType()));
            if (null == f) {
                return;
            }
            BaseFragment page = (BaseFragment) f;
            page.onPreShow();
        }catch (Exception ignored){

        }
    }

    @Override
    public boolean isLoadOnVisible() {
        // Returns true only when the page has scrolled and its fragment exists. In that case it
        // notifies the page, hides the shadow, zeroes the offset and moves the tab row back to
        // currentTab.
        if (this.categories.isEmpty()) {
            return false;
        }
        int sourceType = this.categories.get(this.currentTab).getSourceType();
        BaseFragment fragment = (BaseFragment) getChildFragmentManager().findFragmentByTag("fragment" + sourceType);
        if (this.scrollOffset > 0) {
            if (fragment == null) {
                return false;
            }
            fragment.isLoadOnVisible();
            binding.vShadow.setVisibility(View.GONE);
            this.scrollOffset = 0;
            // 切换到当前Tab
            binding.rvCategory.setSelection(currentTab);
            return true;
        }
        return false;
    }

    @Override
    public FragmentHomeBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentHomeBinding.inflate(inflater, container, false);
    }

    /**
     * Applies transaction.hide to every fragment whose tag differs from tag. Null entries and
     * fragments failing isAdded() are skipped.
     */
    public final void removeStaleFragments(FragmentManager manager, FragmentTransaction transaction, String tag) {
        List fragments = manager.getFragments();
        if (fragments.isEmpty()) {
            return;
        }
        Iterator iterator = fragments.iterator();
        while (true) {
            Fragment f;
            // The nested loops skip null entries and fragments that are not added, and return once
            // the iterator is exhausted.
            do {
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }
                    f = (Fragment) iterator.next();
                } while (f == null);
            } while (!f.isAdded());

            String fTag = f.getTag();
            if (fTag == null || !fTag.equals(tag)) {
                // A visible BaseFragment gets isLoadOnVisible called before it is hidden.
                if (f.isVisible() && (f instanceof BaseFragment)) {
                    ((BaseFragment) f).isLoadOnVisible();
                }
                transaction.hide(f);
            }
        }
    }

    /**
     * 聚焦当前Tab
     */
    public final void focusSelectedTab() {
        // Returns quietly when there is no layout manager or when the row at currentTab is not
        // laid out, since findViewByPosition then gives null.
        RecyclerView rv = binding.rvCategory;
        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View tabView = layoutManager.findViewByPosition(currentTab);
        if (tabView == null) {
            return;
        }
        tabView.requestFocus();
    }

    /**
     * 聚焦当前Tab
     */
    public final void focusCurrentTab() {
        // Same lookup as focusSelectedTab; loadCategories posts this one so it runs after the list
        // has laid out its rows.
        RecyclerView rv = binding.rvCategory;
        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View tabView = layoutManager.findViewByPosition(currentTab);
        if (tabView == null) {
            return;
        }
        tabView.requestFocus();
    }

    /**
     * 显示对应分类的内容
     * 分类类型：1 推荐，2 电影，3 剧集，5 儿童，6 直播，9 18+，11 体育
     */
    public final void showCategory(int position) {
        // Any tab switch starts from an unscrolled state: the shadow is hidden and the offset is
        // cleared.
        binding.vShadow.setVisibility(View.GONE);
        this.scrollOffset = 0;
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        CmsCategory currentCategory = categories.get(position);
        int sourceType = currentCategory.getSourceType();

        // Every type except movie (2) and series (3) gets 150 px of top padding in the content
        // area.
        if (sourceType != 2 && sourceType != 3) {
            binding.flContent.setPadding(0, 150, 0, 0);
        } else {
            binding.flContent.setPadding(0, 0, 0, 0);
        }
        String newTag = "fragment" + sourceType;
        BaseFragment newF = (BaseFragment) manager.findFragmentByTag("fragment" + sourceType);
        // The hide operations join the same transaction that later shows or adds the chosen page.
        removeStaleFragments(manager, transaction, newTag);
        // These kid-style colors are the defaults and are kept only for type 5; every other type
        // switches both to bg_color.
        int shadowDrawable = R.drawable.shadow_kid;
        int background = R.color.kid_top;
        if (null != newF){
            transaction.show(newF);

            // After the state is saved a plain commit would throw, so commitAllowingStateLoss is
            // used instead.
            if (!manager.isStateSaved()) {
                transaction.commit();
            } else {
                transaction.commitAllowingStateLoss();
            }
            if (this.currentTab == position) {
                newF.onDestroyHook();
            } else {
                if (sourceType == 6) {
                    if (AppUtils.isSpecialBuild()) {
                        ((LiveHomeFragment) newF).playFirstLive();
                    }
                }
            }
            newF.isLoadOnVisible();
            if (sourceType != 5) {
                shadowDrawable = R.color.bg_color;
                background = R.color.bg_color;
            }
            if(null != this.activityListener){
                this.activityListener.onPageSelected(shadowDrawable);
            }

            binding.vShadow.setBackgroundResource(background);
            this.currentTab = position;
            this.categoryAdapter.setSelectedPosition(position);
            return;
        }
        // Only types 1, 2, 3, 5, 6, 9 and 11 get a page. Any other type returns before commit, so
        // the queued hides are dropped and currentTab does not change.
        if (sourceType == 1) {
            newF = new RecommendFragment();
            newF.setCallback(this);
            background = R.color.bg_color;
            shadowDrawable = R.color.bg_color;
        } else if (sourceType == 3) {
            newF = new SeriesFragment();
            newF.setCallback(this);
            background = R.color.bg_color;
            shadowDrawable = R.color.bg_color;
        } else if (sourceType == 6) {
            if(AppUtils.isSpecialBuild()){
                newF = new LiveHomeFragment();
            }else{
                newF = new LiveFragment();
            }
            newF.setCallback(this);

            background = R.color.bg_color;
            shadowDrawable = R.color.bg_color;
        } else if (sourceType == 11) {
            newF = new SportsFragment();
            newF.setCallback(this);
            background = R.color.bg_color;
            shadowDrawable = R.color.bg_color;
        } else if (sourceType == 2) {
            newF = new MovieFragment();
            newF.setCallback(this);
            background = R.color.bg_color;
            shadowDrawable = R.color.bg_color;
        }  else if (sourceType == 5) {
            // The kids page keeps the shadow_kid and kid_top defaults.
            newF = new KidsPageFragment();
            newF.setCallback(this);
        } else if (sourceType == 9) {
            newF = new CollectionFragment();
            newF.setCallback(this);
            background = R.color.bg_color;
            shadowDrawable = R.color.bg_color;
        } else {
            return;
        }
        if(null != this.activityListener){
            this.activityListener.onPageSelected(shadowDrawable);
        }

        binding.vShadow.setBackgroundResource(background);
        this.currentTab = position;
        this.categoryAdapter.setSelectedPosition(position);
        // The tag matches the lookup above, so the next visit to this type reuses this fragment
        // instead of creating another.
        transaction.add(binding.flContent.getId(), newF, "fragment" + sourceType);

        if (!manager.isStateSaved()) {
            transaction.commit();
        } else {
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 加载分类数据
     */
    public final void loadCategories() {
        // Ensures the adapter and its listener exist before the list is filled and notified.
        if(this.categoryAdapter == null){
            setupView();
            loadData();
        }
        categories.clear();
        // The list is built in this order, and live TV is then inserted at index 1. For example,
        // with that brand check true, live TV enabled and playing false, the types are [1, 6, 11,
        // 3, 2, 5]; without the brand check they are [1, 6, 3, 2, 5].
        categories.add(new CmsCategory(getString(R.string.for_you), 1));
        if(AppUtils.getBrand().equals("netfly")){
            categories.add(new CmsCategory(getString(R.string.sports), 11));
        }
        categories.add(new CmsCategory(getString(R.string.series), 3));
        categories.add(new CmsCategory(getString(R.string.search_movie), 2));
        categories.add(new CmsCategory(getString(R.string.kids), 5));
        if(!CommonUtils.isLiveTvDisabled()){
            categories.add(1, new CmsCategory(getString(R.string.live_tv), 6));
        }
        AppConfig appConfig = AppConfig.getInstance();
        if(appConfig.playing){
            categories.add( new CmsCategory(getString(R.string.only_18), 9));
        }
        categoryAdapter.notifyDataSetChanged();
        // The tab to open comes from the categoryType argument, defaulting to 1. If no tab has
        // that type, the first tab is used.
        int type = 1;
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("categoryType", 1);
        }
        final int finalType  = type;

        Object selected = Stream.of(categories)
            .filter(c -> matchesSourceType(finalType, c))
            .findFirst()
            .orElse(categories.get(0));

        // selected is always an element of categories, so indexOf never returns -1 here.
        currentTab = this.categories.indexOf(selected);

        categoryAdapter.setSelectedPosition(currentTab);
        showCategory(currentTab);
        // Posted so it runs after the RecyclerView has laid out the rows; before that,
        // findViewByPosition would find no tab.
        binding.rvCategory.post(this::focusCurrentTab);


    }

    @Override
    public void resetScroll() {
        // Puts the page back in its unscrolled state without switching tabs.
        binding.vShadow.setVisibility(View.GONE);
        this.scrollOffset = 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(CheckResultHolder holder) {
        // A sticky check result refreshes the expiry countdown, including a result posted before
        // this fragment registered.
        ExpiryCountdown.getInstance().updateCountdown(requireActivity());
    }

    @Override
    public void returnFocusToTabs() {
        // Gives focus back to the current tab, and does nothing if that row is not laid out.
        RecyclerView rv = binding.rvCategory;
        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View tabView = layoutManager.findViewByPosition(currentTab);
        if (tabView == null) {
            return;
        }
        tabView.requestFocus();
    }

    @Override
    public void onSeek(int offset) {
        // The thresholds form a band. The shadow appears above 200 dp and disappears below 50 dp,
        // with no change in between. For example, reaching 250 dp shows it, and dropping back to
        // 100 dp keeps it shown.
        this.scrollOffset += offset;
        if (this.scrollOffset > AppUtils.dpToPx(200.0F) && binding.vShadow.getVisibility() == View.GONE) {
            binding.vShadow.setVisibility(View.VISIBLE);
        } else if (this.scrollOffset < AppUtils.dpToPx(50.0F) && binding.vShadow.getVisibility() == View.VISIBLE) {
            binding.vShadow.setVisibility(View.GONE);
        }
    }

    public static boolean matchesSourceType(int finalType, CmsCategory c) {
        // Compares the unboxed source type with the requested type.
        return c.getSourceType().intValue() == finalType;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(PlainHolder passWordEvent) {
        // With playing off, the first type-9 tab is removed, and if it was the current tab the
        // page switches to tab 0. With playing on, a type-9 tab is appended unless one already
        // exists, so repeated events add no duplicates.
        if (!AppConfig.getInstance().playing) {
            int pos = -1;
            for (int i = 0; i < this.categories.size(); i++) {
                if (this.categories.get(i).getSourceType().intValue() == 9) {
                    pos = i;
                    break;
                }
            }
            if (pos != -1) {
                this.categories.remove(pos);
                this.categoryAdapter.notifyItemRemoved(pos);
                if (this.currentTab == pos) {
                    this.currentTab = 0;
                    showCategory(0);
                    binding.rvCategory.post(this::focusSelectedTab);
                }
            }
            return;
        }
        if (Stream.of(categories).anyMatch(c -> matchesSourceType(9, c))) {
            return;
        }
        categories.add(new CmsCategory(getString(R.string.only_18), 9));
        categoryAdapter.notifyItemInserted(this.categories.size() - 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(NameHolder nameHolder) {
        // The sticky event is removed so the label is applied once and not replayed on a later
        // registration.
        EventBus.getDefault().removeStickyEvent(nameHolder);
        CommonUtils.setLabelVisibility(binding.llRemainTime, binding.tvRemainTime, binding.tvTriangle, nameHolder.name);
    }

    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RangeHolder rangeHolder) {
        // 视图绑定为空时直接返回
        if (binding == null) {
            return;
        }

        // A selected range hides the update row, triangle and download icon and also resets the
        // scroll shadow. Otherwise they are shown with text "updating start/end", and the progress
        // bar is set to the event's index.
        if (rangeHolder.selected) {
            binding.llUpdate.setVisibility(View.GONE);
            binding.triangle.setVisibility(View.GONE);
            binding.ivDownload.setVisibility(View.GONE);
            this.scrollOffset = 0;
            binding.vShadow.setVisibility(View.GONE);
            return;
        }
        binding.ivDownload.setVisibility(View.VISIBLE);
        binding.llUpdate.setVisibility(View.VISIBLE);
        binding.triangle.setVisibility(View.VISIBLE);
        binding.tvUpdateTop.setText(getString(R.string.updating) + " " + rangeHolder.start + "/" + rangeHolder.end);

        binding.pbProgress.setProgress(rangeHolder.index);
    }

}
