/*
 * Shows a paged, filterable grid of videos for one source type, with six filter bars (tag, region,
 * sort, year, network, audio) above a seven-column list. Loading runs as a chain of LiveData
 * observers: initData requests tags, onTagsLoaded requests categories, and onCategoryLoaded
 * resolves the starting selections and calls loadVideos. Each page then passes through
 * onVideosLoaded, showVideoList and renderVideos. Each filter bar opens a selector through its own
 * ActivityResultLauncher, and the result reaches onFilterSelected, which stores the new value,
 * resets paging to page 1 and reloads. Refresh, load-more, focus tracking and key handling all
 * share pageInfo, videoList and scrollPosition, and a null first entry in videoList means
 * placeholders are still showing.
 */
package com.syvenor.ui.video_library;

import app.events.BooleanHolder;
import app.events.IntHolder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import callback.ReloginCallback;

import app.binding.VideoListBinding;
import app.binding.LayoutVideosBinding;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import ui.base.ItemListener;

import com.syvenor.ui.main.adapter.VideoJoinAdapter;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.LanguageUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.CmsTags;
import com.syvenor.utils.bean.PageInfo;
import com.syvenor.utils.bean.VideoCategory;
import com.syvenor.utils.bean.VideoJoin;
import com.syvenor.view.DialogUtils;
import com.syvenor.view.GridSpacingDecoration;
import com.syvenor.view.UiHelper;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.view.tvrecyclerview.V7GridLayoutManager;
import com.syvenor.viewmodel.VideoActionViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.rogue.R;

/**
 * Uses VideoActionViewModel as viewModel and VideoListBinding as binding, both supplied through
 * BaseActivity's generic parameters.
 */
public class VideoLibraryActivity extends BaseActivity<VideoActionViewModel, VideoListBinding> {

    /**
     * 当前选中的标签索引（默认选中第一个）
     */
    public int tagIndex = 0;

    /**
     * 当前选中的地区索引
     */
    public int regionIndex = 0;

    /**
     * 当前选中的排序方式索引
     */
    public int orderIndex = 0;

    /**
     * 当前选中的年份索引
     */
    public int yearIndex = 0;

    /**
     * 当前选中的网络索引
     */
    public int networkIndex = 0;

    /**
     * 当前选中的音频索引
     */
    public int audioIndex = 0;

    /**
     * 分页信息
     */
    public final PageInfo pageInfo = PageInfo.init(21);

    /**
     * 标签列表
     */
    public final List<CmsTags> tagList = new ArrayList<>();

    /**
     * 地区列表
     */
    public final List<VideoCategory.RegionDTO> regionList = new ArrayList<>();

    /**
     * 排序列表
     */
    public final List<VideoCategory.OrderDTO> orderList = new ArrayList<>();

    /**
     * 年份列表
     */
    public final List<VideoCategory.YearDTO> yearList = new ArrayList<>();

    /**
     * 网络列表
     */
    public final List<VideoCategory.NetworkDTO> networkList = new ArrayList<>();

    /**
     * 音频列表
     */
    public final List<String> audioList = new ArrayList<>();

    /**
     * 视频列表
     */
    public final List<VideoJoin> videoList = new ArrayList<>();

    /**
     * Holds the filter bars, refresh layout and grid, and is taken from binding.layoutVideos in
     * initViews. Nearly every method below goes through it, so none of them may run before
     * initViews.
     */
    public LayoutVideosBinding binding4;
    /**
     * Wraps videoList directly, so every change to videoList must be followed by a matching
     * adapter notify call.
     */
    public VideoJoinAdapter adapter;

    /**
     * 源类型
     */
    public int sourceType;

    // ================= ActivityResultLauncher 成员变量 =================
    public ActivityResultLauncher tagLauncher, regionLauncher, orderLauncher, yearLauncher, networkLauncher, audioLauncher;

    /**
     * These stay null until onCategoryLoaded fills them from the first region and year entries,
     * and loadVideos sends no request while any of them is null.
     */
    public String selectedRegion, yearMin, yearMax;

    /**
     * A tag id of -1 means no tag was passed in, and a network id of 0 means no network. Because
     * loadVideos refuses a network id of 0, onCategoryLoaded must resolve one first.
     */
    public int selectedTagId = -1, selectedNetworkId = 0;
    /**
     * A null selectedOrder means no preset order. A null selectedAudio sends no audio filter, and
     * that is what audio index 0 maps to.
     */
    public String selectedOrder = null, selectedAudio = null;

    /**
     * 当前滚动位置
     */
    public int scrollPosition = 0;

    /**
     * Created while the activity is built on the main thread, so it posts to the main looper. It
     * carries both the load-more debounce and the delayed clearLoading.
     */
    public final Handler handler = new Handler();

    /**
     * 返回按钮点击回调
     *
     * @param v The view that was clicked.
     */
    private void onBackClick(View v) {
        this.finish();
    }

    /**
     * Passes tagId under the key categoryId. initViews reads these four extras back, falling back
     * to 2, -1, 0 and null when a key is absent.
     */
    public static void start(Context context, int sourceType,
                              int tagId, int networkId, String orderBy) {
        Intent intent = new Intent(context, VideoLibraryActivity.class);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("categoryId", tagId);
        intent.putExtra("networkId", networkId);
        intent.putExtra("orderBy", orderBy);
        context.startActivity(intent);
    }

    /**
     * Tells the base class which ViewModel type backs viewModel.
     */
    @Override
    public Class<VideoActionViewModel> getViewModelClass() {
        return VideoActionViewModel.class;
    }

    @Override
    public VideoListBinding createBinding() {
        return VideoListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews() {
        // The default source type 2 picks the search_movie title below and makes setupFilterViews
        // hide the network bar. Any other value shows the series title.
        sourceType = getIntent().getIntExtra("sourceType", 2);
        selectedTagId = getIntent().getIntExtra("categoryId", -1);
        selectedNetworkId = getIntent().getIntExtra("networkId", 0);
        selectedOrder = getIntent().getStringExtra("orderBy");

        // Must be assigned before anything touches binding4, including the resetVideoList call a
        // few steps below.
        binding4 = binding.layoutVideos;
        Drawable windowBg = getWindow().getDecorView().getBackground();
        // Blurs the target view into shadowView, with the window background as the clear drawable.
        // The blur is made visible only while a filter selector is open.
        binding.shadowView.setupWith(binding.target)
            .setBlurRadius(10.0F)
            .setFrameClearDrawable(windowBg);


        binding.tvTitle.setText(getString(sourceType == 2 ? R.string.search_movie : R.string.series));

        binding4.recyclerView.setAnimation(null);

        // The column count is fixed at 7, and the spacing decoration below must be given the same
        // count to place its gaps per column.
        int calculateSpanCount = 7;
        V7GridLayoutManager layoutManager = new V7GridLayoutManager(this, calculateSpanCount);
        binding4.recyclerView.setSelectedItemAtCentered(true);

        // 固定间距 10dp
        final int spacing = AppUtils.dpToPx(10.0F);
        binding4.recyclerView.addItemDecoration(new GridSpacingDecoration(calculateSpanCount, spacing, false));
        binding4.recyclerView.setLayoutManager(layoutManager);

        adapter = new VideoJoinAdapter(this, videoList, AppUtils.dpToPx(240.0F));
        binding4.recyclerView.setAdapter(adapter);

        // Launchers have to be registered here, during creation, because AndroidX rejects
        // registerForActivityResult once the activity has started.
        registerLaunchers();

        // Fills the grid with placeholders straight away, so the skeleton shows while tags and
        // categories load.
        resetVideoList();

        // On tablets the filter bars lose focusability and the back arrow is shown. onKeyDown also
        // skips its own back handling on tablets.
        if (DeviceTypeDetector.getInstance().isTablet) {
            // 禁用焦点效果
            UiHelper.disableFocus(binding4.llCategory);
            UiHelper.disableFocus(binding4.llRegion);
            UiHelper.disableFocus(binding4.llSort);
            UiHelper.disableFocus(binding4.llYear);
            UiHelper.disableFocus(binding4.llNetwork);
            UiHelper.disableFocus(binding4.llAudio);

            binding.ivBack.setVisibility(View.VISIBLE);

            // contains() matches any language string holding "ar", not only an exact code.
            if (AppConfig.getInstance().getLanguage().contains("ar")) {
                // 阿拉伯語需要镜像效果
                binding.ivBack.setScaleX(-1.0F);
            }
        }
    }

    /**
     * 加载更多任务：焦点接近列表底部时短延迟触发
     */
    public final Runnable loadMoreRunnable = this::loadMoreIfReady;

    /**
     * 尝试加载更多数据
     * <p>
     * 说明：
     * 未在加载、还有更多数据且列表已有真实数据时，触发刷新组件的上拉加载动作。
     */
    public final void loadMoreIfReady() {
        // Stops if a request is already in flight or the last page has been reached. onLoadMore,
        // renderVideos and clearLoading maintain both flags in pageInfo.
        if (pageInfo.isLoading() || !pageInfo.isHasMore()) {
            return;
        }

        // 列表为空或仍是占位项时不加载
        if (videoList.isEmpty() || videoList.get(0) == null) {
            return;
        }
        // autoLoadMore makes the refresh layout fire its load-more listener. The page step itself
        // therefore happens in onLoadMore, which repeats these checks.
        binding4.refreshLayout.autoLoadMore();
    }

    /**
     * 设置标签列表
     */
    public final void setupFilterViews() {
        // 电影类型隐藏网络筛选
        if (sourceType == 2) {
            binding4.llNetwork.setVisibility(View.GONE);
        }
        
        // 初始化各筛选项样式
        updateFilterStyle(binding4.llCategory, tagIndex, binding4.tvCategory, binding4.ivCategory);
        updateFilterStyle(binding4.llRegion, regionIndex, binding4.tvRegion, binding4.ivRegion);
        updateFilterStyle(binding4.llSort, orderIndex, binding4.tvSort, binding4.ivSort);
        updateFilterStyle(binding4.llYear, yearIndex, binding4.tvYear, binding4.ivYear);
        updateFilterStyle(binding4.llNetwork, networkIndex, binding4.tvNetwork, binding4.ivNetwork);
        updateFilterStyle(binding4.llAudio, audioIndex, binding4.tvAudio, binding4.ivAudio);

        // 在 setupFilterViews() 中设置各分类listener
        setFilterFocusListener(binding4.llCategory, tagIndex, binding4.tvCategory, binding4.ivCategory);
        // Each focus listener keeps the index it was given. onFilterSelected replaces the listener
        // whenever a selection changes, so losing focus restores the style for the new index.
        setFilterFocusListener(binding4.llRegion, regionIndex, binding4.tvRegion, binding4.ivRegion);
        setFilterFocusListener(binding4.llSort, orderIndex, binding4.tvSort, binding4.ivSort);
        setFilterFocusListener(binding4.llYear, yearIndex, binding4.tvYear, binding4.ivYear);
        setFilterFocusListener(binding4.llNetwork, networkIndex, binding4.tvNetwork, binding4.ivNetwork);
        setFilterFocusListener(binding4.llAudio, audioIndex, binding4.tvAudio, binding4.ivAudio);

        // Each click handler passes the bar's current index, so the selector can mark the active
        // entry.
        binding4.llCategory.setOnClickListener(this::onTagClick);
        binding4.llRegion.setOnClickListener(this::onRegionClick);
        binding4.llSort.setOnClickListener(this::onOrderClick);
        binding4.llYear.setOnClickListener(this::onYearClick);
        binding4.llNetwork.setOnClickListener(this::onNetworkClick);
        binding4.llAudio.setOnClickListener(this::onAudioClick);

        // 添加键盘事件监听器
        binding4.llCategory.setOnKeyListener((v, keyCode, event) -> handleDpadDown(v, keyCode, event));
        // Pressing down from any bar jumps to the first grid item instead of using the default
        // focus search.
        binding4.llRegion.setOnKeyListener((v, keyCode, event) -> handleDpadDown(v, keyCode, event));
        binding4.llSort.setOnKeyListener((v, keyCode, event) -> handleDpadDown(v, keyCode, event));
        binding4.llYear.setOnKeyListener((v, keyCode, event) -> handleDpadDown(v, keyCode, event));
        binding4.llNetwork.setOnKeyListener((v, keyCode, event) -> handleDpadDown(v, keyCode, event));
        binding4.llAudio.setOnKeyListener((v, keyCode, event) -> handleDpadDown(v, keyCode, event));
    }

    /**
     * 筛选变化回调（统一处理所有 filter 选择）
     *
     * @param type 筛选类型
     * @param position 选中项索引
     */
    public void onFilterSelected(int type, int position) {
        // The constants map to bars as follows: TYPE_VIDEO is tag, TYPE_SEARCH is region,
        // TYPE_YEAR is sort, TYPE_LIVE is year, TYPE_NETWORK is network and TYPE_REGION is audio.
        // This matches registerLaunchers and the click handlers. Picking the index that is already
        // selected returns without reloading.
        if (type == CommonUtils.TYPE_VIDEO) {
            if (tagIndex == position) return;
            tagIndex = position;
            // The focus listener is swapped so that, when this bar loses focus, updateFilterStyle
            // uses the new index, giving white text for any index above 0.
            setFilterFocusListener(binding4.llCategory, position, binding4.tvCategory, binding4.ivCategory);
            selectedTagId = tagList.get(position).getId();
            binding4.tvCategory.setText(tagList.get(position).getTitle());
            // Every branch resets to page 1, re-enables more data and clears scrollPosition, so
            // loadVideos replaces the list rather than appending to it.
            pageInfo.setPage(1);
            pageInfo.setHasMore(true);
            scrollPosition = 0;
            loadVideos();
        }
        if (type == CommonUtils.TYPE_SEARCH) {
            if (regionIndex == position) return;
            regionIndex = position;
            setFilterFocusListener(binding4.llRegion, position, binding4.tvRegion, binding4.ivRegion);
            selectedRegion = regionList.get(position).getValue();
            binding4.tvRegion.setText(regionList.get(position).getLabel());
            pageInfo.setPage(1);
            pageInfo.setHasMore(true);
            scrollPosition = 0;
            loadVideos();
        }
        if (type == CommonUtils.TYPE_YEAR) {
            if (orderIndex == position) return;
            orderIndex = position;
            setFilterFocusListener(binding4.llSort, position, binding4.tvSort, binding4.ivSort);
            selectedOrder = orderList.get(position).getValue();
            binding4.tvSort.setText(orderList.get(position).getLabel());
            pageInfo.setPage(1);
            pageInfo.setHasMore(true);
            scrollPosition = 0;
            loadVideos();
        }
        if (type == CommonUtils.TYPE_LIVE) {
            if (yearIndex == position) return;
            yearIndex = position;
            setFilterFocusListener(binding4.llYear, position, binding4.tvYear, binding4.ivYear);
            yearMin = yearList.get(position).getMin();
            yearMax = yearList.get(position).getMax();
            binding4.tvYear.setText(yearList.get(position).getValue());
            pageInfo.setPage(1);
            pageInfo.setHasMore(true);
            scrollPosition = 0;
            loadVideos();
        }
        if (type == CommonUtils.TYPE_NETWORK) {
            if (networkIndex == position) return;
            networkIndex = position;
            setFilterFocusListener(binding4.llNetwork, position, binding4.tvNetwork, binding4.ivNetwork);
            selectedNetworkId = networkList.get(position).getId();
            binding4.tvNetwork.setText(networkList.get(position).getValue());
            pageInfo.setPage(1);
            pageInfo.setHasMore(true);
            scrollPosition = 0;
            loadVideos();
        }
        if (type == CommonUtils.TYPE_REGION) {
            if (audioIndex == position) return;
            audioIndex = position;
            setFilterFocusListener(binding4.llAudio, position, binding4.tvAudio, binding4.ivAudio);
            // Index 0 is the all-audio entry and sends no filter. Every other entry is a display
            // name that is looked up through findLanguageKey, such as the entry built from ENG in
            // onCategoryLoaded.
            selectedAudio = position == 0 ? null : LanguageUtils.getInstance().findLanguageKey(audioList.get(position));
            binding4.tvAudio.setText(audioList.get(position));
            pageInfo.setPage(1);
            pageInfo.setHasMore(true);
            scrollPosition = 0;
            loadVideos();
        }
    }

    /**
     * 显示筛选项标签
     *
     * @param category 分类
     * @param region   地区
     * @param order    排序
     * @param year     年份
     * @param network  网络
     * @param audio    音频
     */
    public void showFilterLabels(String category, String region, String order, String year,
                                 String network, String audio) {
        // The tag title and audio name are shown exactly as given, while the other four labels
        // pass through translateLabel first.
        binding4.tvCategory.setText(category);

        region = CommonUtils.translateLabel(this, region);
        order = CommonUtils.translateLabel(this, order);
        year = CommonUtils.translateLabel(this, year);
        network = CommonUtils.translateLabel(this, network);

        binding4.tvRegion.setText(region);
        binding4.tvSort.setText(order);
        binding4.tvYear.setText(year);
        binding4.tvNetwork.setText(network);
        binding4.tvAudio.setText(audio);
    }

    public final void updateFilterStyle(View target, int position, TextView textView, ImageView imageView) {
        // Index 0 draws the bar grey with selector_tag, and any other index draws it white with
        // selector_tag_white, so a changed filter stands out.
        if (position == 0) {
            textView.setTextColor(ContextCompat.getColor(this, R.color.black_9));
            AppUtils.setTintedSvgPicture(imageView, R.drawable.drop_down, R.color.black_9);
            target.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.selector_tag, null));
        } else {
            textView.setTextColor(ContextCompat.getColor(this, R.color.white));
            AppUtils.setTintedSvgPicture(imageView, R.drawable.drop_down, R.color.white);
            target.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.selector_tag_white, null));
        }
    }

    public final void showVideoList(List<VideoJoin> videos) {
        // The loading indicator is dismissed before the null check, so a null result still hides
        // it and leaves the list as it was.
        UiHelper.dismissLoading();
        if (videos == null) return;
        // Rendering is posted to the UI thread because the adapter and views may only be changed
        // there.
        this.runOnUiThread(() -> renderVideos(videos));
    }


    /**
     * Puts in twenty-one null entries as placeholder cells. loadMoreIfReady, onLoadMore and
     * onKeyDown all treat a null first entry as meaning no real data has arrived yet.
     */
    public final void resetVideoList() {
        // 重置 UI
        videoList.clear();
        // 填充占位项以显示骨架图
        for (int i = 0; i < 21; i++) {
            videoList.add(null);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * 观察标签和分类加载结果
     */
    public final void onTagsLoaded(List<CmsTags> list) {
        // 移除观察者
        viewModel.resultData.removeObservers(this);
        // Observers are removed before the null check, so a null tag list ends the chain and no
        // categories or videos are requested.
        if (list == null) {
            return;
        }
        tagList.clear();
        // Adds a synthetic first tag with id 0 that stands for no tag filter. Tag index 0
        // therefore means unfiltered, and every server tag sits one place later.
        CmsTags filterTag = new CmsTags(0, getString(R.string.filter), 0, 0, 0, 0, 0);
        tagList.add(filterTag);
        tagList.addAll(list);
        // Categories are requested only after tags arrive, because onCategoryLoaded looks up the
        // passed tag id inside tagList.
        viewModel.loadCategories(this);
        // 观察分类结果
        viewModel.categoryLiveData.observe(this, this::onCategoryLoaded);
    }

    /**
     * 处理分类加载结果
     */
    public final void onCategoryLoaded(VideoCategory category) {
        // 移除观察者，避免重复触发
        viewModel.categoryLiveData.removeObservers(this);

        // 初始化数据
        if (category != null) {
            // A missing list is replaced by an empty one. The defaults below still read the first
            // entry of region, order, year and network, so each of these is expected to have at
            // least one entry.
            regionList.addAll(category.getRegion() != null ? category.getRegion() : new ArrayList<>());
            orderList.addAll(category.getOrder() != null ? category.getOrder() : new ArrayList<>());
            yearList.addAll(category.getYear() != null ? category.getYear() : new ArrayList<>());
            networkList.addAll(category.getNetwork() != null ? category.getNetwork() : new ArrayList<>());
            // 赋值默认选中值

            if (selectedTagId > -1) {
                // Finds the index of a tag id passed through start; for example, id 5 sitting at
                // tagList position 3 gives tagIndex 3. With no match, tagIndex keeps its value and
                // selectedTagId keeps the passed id.
                for (CmsTags item : tagList) {
                    if (item.getId() == selectedTagId) {
                        tagIndex = tagList.indexOf(item);
                        break;
                    }
                }
            } else {
                // When no tag was passed, the synthetic tag with id 0 is selected.
                tagIndex = 0;
                selectedTagId = tagList.get(0).getId();
            }

            // Does the same lookup for the network. With none passed it takes the first network's
            // id, which also lets the non-zero network check in loadVideos pass.
            if (selectedNetworkId != 0) {
                for (VideoCategory.NetworkDTO item : networkList) {
                    if (item.getId() == selectedNetworkId) {
                        networkIndex = networkList.indexOf(item);
                        break;
                    }
                }
            } else {
                networkIndex = 0;
                selectedNetworkId = networkList.get(0).getId();
            }
            
            // 赋值默认选中值
            if (selectedOrder != null) {
                // equals is called on each item's value, so the passed order string must match a
                // server value exactly.
                for (VideoCategory.OrderDTO item : orderList) {
                    if (item.getValue().equals(selectedOrder)) {
                        orderIndex = orderList.indexOf(item);
                        break;
                    }
                }
            } else {
                orderIndex = 0;
                selectedOrder = category.getOrder().get(0).getValue();
            }

            // 静态音频列表
            audioList.add(getString(R.string.all_audio));
            // Builds a fixed list of index 0 for all audio followed by five language names, which
            // onFilterSelected maps back to keys.
            audioList.add(LanguageUtils.getInstance().getLanguageName("ENG"));
            audioList.add(LanguageUtils.getInstance().getLanguageName("SPA"));
            audioList.add(LanguageUtils.getInstance().getLanguageName("FRA"));
            audioList.add(LanguageUtils.getInstance().getLanguageName("ARA"));
            audioList.add(LanguageUtils.getInstance().getLanguageName("POR"));
            audioIndex = 0;

            // Region and year always start at their first entry, while tag, sort and network use
            // the indices resolved above.
            showFilterLabels(tagList.get(tagIndex).getTitle(), category.getRegion().get(0).getLabel(),
                    category.getOrder().get(orderIndex).getLabel(), category.getYear().get(0).getValue(),
                    category.getNetwork().get(networkIndex).getValue(), audioList.get(audioIndex));

            // 初始化筛选项样式与监听
            setupFilterViews();

            // 加载视频列表
            yearMin = category.getYear().get(0).getMin();
            yearMax = category.getYear().get(0).getMax();
            selectedRegion = category.getRegion().get(0).getValue();
            // Page 1 makes loadVideos reset the grid to placeholders and replace its contents
            // rather than append.
            pageInfo.setPage(1);
            loadVideos();

        }
    }


    /**
     * 下拉刷新监听器
     *
     * @param refreshLayout The layout view.
     */
    public final void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to page 1 sends renderVideos down its replace branch. Setting the loading flag
        // makes onLoadMore ignore triggers until clearLoading runs.
        pageInfo.setPage(1);
        pageInfo.setHasMore(true);
        pageInfo.setLoading(true);
        scrollPosition = 0;
        loadVideos();
    }

    /**
     * 上拉加载更多监听器
     *
     * @param refreshLayout The layout view.
     */
    public final void onLoadMore(RefreshLayout refreshLayout) {
        // Uses the same guards as loadMoreIfReady, repeated here because a pull gesture on the
        // refresh layout can fire this listener directly.
        if (pageInfo.isLoading() || !pageInfo.isHasMore() || videoList.isEmpty() || videoList.get(0) == null) {
            return;
        }
        // The flag is set before the page step, so a second trigger during the request is dropped.
        pageInfo.setLoading(true);
        pageInfo.setPage(pageInfo.getPage() + 1);
        loadVideos();

    }


    /**
     * 清除加载状态
     */

    public final void clearLoading() {
        // Runs through the handler 300 ms after a render rather than being called directly.
        pageInfo.setLoading(false);
    }


    @Override
    public void initListeners() {
        super.initListeners();

        binding.ivBack.setOnClickListener(this::onBackClick);
        binding4.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding4.refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        // These item callbacks tie focus movement in the grid to paging.
        adapter.setListener(new ItemListener() {
            @Override
            public boolean onItemKey(View v, int keyCode, KeyEvent event, int position) {
                // 正在加载且焦点接近列表底部时拦截下键
                if (pageInfo.isLoading() && keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN && position > videoList.size() - 8) {
                    // Consuming the down key while a page loads stops focus from running off the
                    // last rows. With 42 items, for example, this holds for positions 35 to 41.
                    return true;
                }
                // Any other key falls back to the interface's default handling.
                return ItemListener.super.onItemKey(v, keyCode, event, position);
            }

            // Uses the same last-seven threshold as onItemKey. With 21 items, focusing position 14
            // or later schedules a load.
            @Override
            public void onItemFocus(View v, int position) {
                // 聚焦时记录当前位置，刷新后用于恢复定位
                scrollPosition = position;
                // 优化：当位置接近列表底部时，才触发预加载
                if (position > videoList.size() - 8 && pageInfo.isHasMore()) {
                    // 防抖延迟触发加载更多
                    handler.removeCallbacks(loadMoreRunnable);
                    // The previous callback is removed first, so a burst of focus moves triggers
                    // only one load, 120 ms after the last move.
                    handler.postDelayed(loadMoreRunnable, 120);
                }
            }
        });
    }


    /**
     * 刷新后根据 scrollPosition 复位聚焦与滚动
     */
    public final void scrollToSavedPosition() {
        // This is posted, so it runs after the newly inserted rows have been laid out.
        binding4.recyclerView.setSelection(scrollPosition);
    }

    /**
     * 渲染视频列表
     */
    public final void renderVideos(List<VideoJoin> videos) {
        // An empty page marks the end of the data, and on page 1 it also leaves the empty view
        // showing.
        if (videos.isEmpty()) {
            pageInfo.setHasMore(false);
        }
        // 刷新视频列表
        if (pageInfo.getPage() > 1) {
            // count is the list size before appending and becomes the insert start. For example,
            // 21 rows plus a page of 21 gives notifyItemRangeInserted(21, 21).
            int count = videoList.size();
            videoList.addAll(videos);
            if (!pageInfo.isHasMore()) {
                // Makes the refresh layout stop offering load-more until loadVideos calls
                // resetNoMoreData.
                binding4.refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                binding4.refreshLayout.finishLoadMore(500);
            }
            Runnable postTask = () -> notifyRangeInserted(count, videos);

            // RecyclerView throws if it is notified while computing layout, so in that case the
            // notify is posted instead.
            if (binding4.recyclerView.isComputingLayout()) {
                binding4.recyclerView.post(postTask);
            } else {
                postTask.run();
            }
            // 恢复滚动位置
            if (!videoList.isEmpty() && scrollPosition > 0 && scrollPosition < videoList.size()) {
                // Focus returns to the item focused before loading, but only when that index lies
                // inside the list and is not the first.
                binding4.recyclerView.post(this::scrollToSavedPosition);
            }
        } else {
            // Page 1 replaces whatever is there, including the 21 placeholders put in by
            // loadVideos.
            binding4.refreshLayout.finishRefresh(500);
            videoList.clear();
            videoList.addAll(videos);

            adapter.notifyDataSetChanged();
            if (!videoList.isEmpty() && scrollPosition < videoList.size()) {
                // restoreFocusAfterDelay acts only on TV devices.
                binding4.recyclerView.post(this::restoreFocusAfterDelay);
            }
        }
        // 延迟清除加载标记
        handler.removeCallbacksAndMessages(null);
        // removeCallbacksAndMessages(null) clears every pending task on the shared handler,
        // including a queued loadMoreRunnable, before clearLoading is posted. Until those 300 ms
        // pass, loading stays true and onLoadMore ignores triggers.
        handler.postDelayed(this::clearLoading, 300);
        // The empty view shows only when no rows remain.
        binding4.emptyView.setVisibility(!videoList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * 安全调用 notifyItemRangeInserted 的封装方法，出错时退回全量刷新
     *
     * @param startIndex 插入起始位置索引，表示从哪个位置开始插入新的数据项
     * @param items      要插入的数据列表，其大小决定了要插入多少个项
     */
    public final void notifyRangeInserted(int startIndex, List<VideoJoin> items) {
        try {
            adapter.notifyItemRangeInserted(startIndex, items.size());
        } catch (Exception e) {
            // 捕获可能的异常，防止程序崩溃
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 移除已标记为不喜欢的视频
     *
     * @param event 事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IntHolder event) {
        // The ids come from sp_dislike_list in PreferenceStore, not from the event itself.
        List<Integer> dots = PreferenceStore.getInstance().getList("sp_dislike_list", Integer.class);
        if (dots != null && !dots.isEmpty()) {
            // Walks the list backward so that removing an entry does not shift the indices still
            // to be checked. Null placeholders are skipped.
            for (int i = videoList.size() - 1; i >= 0; i--) {
                VideoJoin video = videoList.get(i);
                if (video != null && dots.contains(video.getVideoId())) {
                    videoList.remove(i);
                    adapter.notifyItemRemoved(i);
                }
            }
        }
    }

    /**
     * 响应全局事件，显示重新登录弹窗
     *
     * @param event 事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BooleanHolder event) {
        // Because the subscription is sticky, it also receives the last posted BooleanHolder when
        // the subscriber registers.
        DialogUtils.showLoginExpiredDialog(this, new ReloginCallback(this));
    }


    @Override
    public void initData() {
        super.initData();
        // Starts the chain of tags, then categories, then videos. Each step observes its LiveData
        // and removes the observer after the first result.
        viewModel.loadTags(sourceType);

        // 观察标签和分类加载结果
        viewModel.resultData.observe(this, this::onTagsLoaded);
    }


    /**
     * 加载视频列表 - 根据选择的筛选项
     */
    public final void loadVideos() {
        // Nothing is requested until onCategoryLoaded has set the order, region, years and a
        // non-zero network. Refresh or filter actions before that point only change their own
        // state.
        if (selectedOrder == null || selectedRegion == null || selectedNetworkId == 0 || yearMin == null || yearMax == null) {
            return;
        }

        // 第一页时清空当前列表
        if (pageInfo.getPage() == 1) {
            // Page 1 clears the end-of-data mark and swaps in placeholders before the request goes
            // out.
            binding4.emptyView.setVisibility(View.GONE);
            binding4.refreshLayout.resetNoMoreData();
            resetVideoList();
        }
        viewModel.loadJoinList(this, sourceType, selectedTagId, yearMin, yearMax, selectedRegion, selectedAudio, selectedNetworkId, selectedOrder, pageInfo.getPage(), pageInfo.getPageSize());
        // Observed anew for each request, and onVideosLoaded removes the observer after one
        // delivery.
        viewModel.joinStateData.observe(this, this::onVideosLoaded);
    }

    /**
     * 根据后端返回数据刷新UI列表并收起加载并重置加载状态
     */
    public final void onVideosLoaded(List<VideoJoin> videos) {
        // 回调中关闭骨架并渲染真实数据
        showVideoList(videos);
        // 移除观察者
        viewModel.joinStateData.removeObservers(this);

    }

    /**
     * 还原刷新前的焦点位置（TV 侧）
     */
    public final void restoreFocusAfterDelay() {
        // On other devices focus is left as it is. On TV the filter bars are made focusable again
        // 500 ms later through a separate Handler, which the cleanup in renderVideos does not
        // cancel.
        if (DeviceTypeDetector.getInstance().isTv) {
            binding4.recyclerView.setSelection(scrollPosition);
            new Handler().postDelayed(this::enableFocusables, 500);
        }
    }


    /**
     * 处理方向键下事件，让焦点能够移动到内容区域
     *
     * @param keyCode 按键代码
     * @param event   按键事件
     * @return 是否已处理事件
     */
    public final boolean handleDpadDown(View v, int keyCode, KeyEvent event) {
        // Only the press of the down key is handled; the release and every other key return false
        // so default handling runs.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 让焦点移动到内容区域的第一个元素
            if (!videoList.isEmpty()) {
                // findViewByPosition returns null when the first item is not laid out, for example
                // after scrolling far down. In that case focus stays where it is, but the key is
                // still consumed.
                View firstView = Objects.requireNonNull(binding4.recyclerView.getLayoutManager()).findViewByPosition(0);
                if (firstView != null) {
                    firstView.requestFocus();
                    binding4.recyclerView.scrollToPosition(0);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Each launcher carries its filter type, so the one callback, onFilterResult, serves all six
     * selectors.
     */
    public final ActivityResultLauncher registerLauncher(int type) {
        return this.registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            (ActivityResult result) -> onFilterResult(type, result)
        );
    }

    /**
     * 处理筛选项选择结果
     *
     * @param type   筛选项类型
     * @param result 选择结果
     */
    public final void onFilterResult(int type, ActivityResult result) {
        // The blur is hidden whatever the result, including a cancel.
        binding.shadowView.setVisibility(View.GONE);
        if (result != null && result.getResultCode() == RESULT_OK && result.getData() != null) {
            // A missing selectIndex is read as 0, which is the default entry.
            int index = result.getData().getIntExtra("selectIndex", 0);
            onFilterSelected(type, index);
        }
    }

    /**
     * 注册筛选项 ActivityResultLauncher
     */
    public void registerLaunchers() {
        // 标签选择器
        tagLauncher = registerLauncher(CommonUtils.TYPE_VIDEO);
        // 年份选择器
        yearLauncher = registerLauncher(CommonUtils.TYPE_LIVE);
        // 地区选择器
        regionLauncher = registerLauncher(CommonUtils.TYPE_SEARCH);
        // 排序选择器
        orderLauncher = registerLauncher(CommonUtils.TYPE_YEAR);
        // 网络选择器
        networkLauncher = registerLauncher(CommonUtils.TYPE_NETWORK);
        // 音频选择器
        audioLauncher = registerLauncher(CommonUtils.TYPE_REGION);
    }

    /**
     * 启动筛选项选择器
     */
    public final void launchFilterDialog(ActivityResultLauncher launcher, int type, List<?> list, int index) {
        // The blur backdrop is shown after the selector is launched and hidden again in
        // onFilterResult.
        CommonUtils.openTagSelector(this, launcher, type, list, index);
        binding.shadowView.setVisibility(View.VISIBLE);
    }

    /**
     * 筛选项焦点变化处理
     */
    public final void onFilterFocusChanged(TextView textView, ImageView imageView, View target, int position, View v, boolean hasFocus) {
        // Focus overrides the selection colours with main_text. Losing focus restores them from
        // the index held by the listener.
        if (hasFocus) {
            textView.setTextColor(ContextCompat.getColor(this, R.color.main_text));
            AppUtils.setTintedSvgPicture(imageView, R.drawable.drop_down, R.color.main_text);
        } else {
            // 失去焦点时按选中索引恢复样式
            updateFilterStyle(target, position, textView, imageView);
        }
    }

    /**
     * 标签点击事件处理
     *
     */
    public final void onTagClick(View v) {
        // Titles are extracted fresh on every click, so the selector always lists the synthetic
        // filter tag first.
        launchFilterDialog(tagLauncher, CommonUtils.TYPE_VIDEO, CommonUtils.extractTagTitles(tagList), tagIndex);
    }

    public final void onRegionClick(View v) {
        launchFilterDialog(regionLauncher, CommonUtils.TYPE_SEARCH, CommonUtils.extractRegionLabels(regionList), regionIndex);
    }

    public final void onOrderClick(View v) {
        launchFilterDialog(orderLauncher, CommonUtils.TYPE_YEAR, CommonUtils.extractOrderLabels(orderList), orderIndex);
    }

    public final void onYearClick(View v) {
        launchFilterDialog(yearLauncher, CommonUtils.TYPE_LIVE, CommonUtils.extractYearValues(yearList), yearIndex);
    }

    public final void onNetworkClick(View v) {
        launchFilterDialog(networkLauncher, CommonUtils.TYPE_NETWORK, CommonUtils.extractNetworkLogos(networkList), networkIndex);
    }

    public final void onAudioClick(View v) {
        // The audio list is passed as it is, since it already holds display strings.
        launchFilterDialog(audioLauncher, CommonUtils.TYPE_REGION, audioList, audioIndex);
    }

    public void setFilterFocusListener(View view, int index, TextView textView, ImageView imageView) {
        // index is captured by value, which is why onFilterSelected calls this method again after
        // each change.
        view.setOnFocusChangeListener((v, hasFocus) ->
            onFilterFocusChanged(textView, imageView, view, index, v, hasFocus));
    }

    /**
     * 重新启用焦点
     */
    public final void enableFocusables() {
        // 重新启用筛选项的焦点


        binding4.llCategory.setFocusable(true);
        binding4.llRegion.setFocusable(true);
        binding4.llSort.setFocusable(true);
        binding4.llYear.setFocusable(true);
        binding4.llNetwork.setFocusable(true);
        binding4.llAudio.setFocusable(true);

        // Both flags are set so the bars can take focus in key mode and in touch mode.
        binding4.llCategory.setFocusableInTouchMode(true);
        binding4.llRegion.setFocusableInTouchMode(true);
        binding4.llSort.setFocusableInTouchMode(true);
        binding4.llYear.setFocusableInTouchMode(true);
        binding4.llNetwork.setFocusableInTouchMode(true);
        binding4.llAudio.setFocusableInTouchMode(true);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        DeviceTypeDetector detector = DeviceTypeDetector.getInstance();
        // Tablets keep the default back behaviour. On other devices, a back press inside the grid
        // returns focus to the top instead of closing the screen.
        if (!detector.isTablet && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Applies only once real items are shown and none of the category, region, sort, year
            // or network bars has focus. A back press from one of those bars goes to the default
            // handling.
            if (!videoList.isEmpty() && videoList.get(0) != null && !(binding4.llCategory.hasFocus() || binding4.llRegion.hasFocus() || binding4.llSort.hasFocus() || binding4.llYear.hasFocus() || binding4.llNetwork.hasFocus())) {
                binding4.llCategory.requestFocus();
                binding4.recyclerView.scrollToPosition(0);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
