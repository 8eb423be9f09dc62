/*
 * Drives the live tab: a vertical list of channel tags, each a horizontal row of channels,
 * followed by an all-channels button row. On the first bind it fills the list with placeholder
 * tags, asks the view model for tags, and on the first delivery swaps in the real data and stops
 * observing. After loading, and again on each resume, it rebuilds the favourite tag (id -1) and
 * the recent tag (id -2) from UserLibraryRepository, inserting, replacing or removing them in
 * tagList with matching adapter notifications. Forward presses at the start of a row or on the
 * button hand control back to the host and remember which view to focus later.
 */
package com.syvenor.ui.main.home.live;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ui.base.BaseFragment;

import com.syvenor.ui.live.LiveManager;
import com.syvenor.ui.live.tablet.ChannelListActivity;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.PageTracker;
import com.syvenor.utils.bean.LiveChannelBean;
import com.syvenor.utils.bean.TagLive;
import com.syvenor.view.UiHelper;
import com.syvenor.view.VerticalSpacingDecoration;
import com.syvenor.viewmodel.LiveViewModel;

import app.binding.FooterLiveBinding;
import app.binding.LiveFragmentBinding;

import app.repository.UserLibraryRepository;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import xyz.rogue.R;

/**
 * 直播主界面，展示频道 tag 列表
 */
public class LiveFragment extends BaseFragment<LiveViewModel, LiveFragmentBinding> {
    /**
     * TagAdapter shares this list by reference, so every change here must be followed by a notify
     * call on tagAdapter.
     */
    private final List<TagLive> tagList = new ArrayList<>();
    private TagAdapter tagAdapter;
    private FooterLiveBinding headerBinding;
    /**
     * The view to focus again when the page is next shown. It is set when focus is handed to the
     * host, and cleared after use or when the list is scrolled back to the top.
     */
    private View pendingFocusView;
    /**
     * Once true it stays true for this fragment instance, so later bindViews calls skip the reload
     * when tags are present.
     */
    private boolean dataLoaded = false;

    /**
     * Clears the field even when it was null, so a stored view gets focus at most once.
     */
    private void restoreFocus(){
        if (pendingFocusView != null) {
            pendingFocusView.requestFocus();
        }
        pendingFocusView = null;
    }

    private void onDataLoaded(List<TagLive> list) {
        dataLoaded = true;
        tagList.clear();
        //移除监听
        viewModel.tagListLive.removeObservers(getViewLifecycleOwner());
        tagAdapter.setPlaceholderMode(false);

        //给tag 列表赋值
        if (list != null && !list.isEmpty()) {
            tagList.addAll(list);
            tagAdapter.notifyDataSetChanged();
            // The button row is added as the footer only when tags arrived; setFooterView places
            // it after the last tag.
            tagAdapter.setFooterView(headerBinding.getRoot());
        } else {
            tagAdapter.setPlaceholderMode(false);
        }
        // Runs even when the result is empty, so the favourite and recent tags can still be shown
        // on their own.
        updateFavoriteTag();
    }

    private void openChannelList(View v){
        startActivity(new Intent(getActivity(), ChannelListActivity.class));
    }

    /** 恢复之前聚焦的条目*/
    @Override
    public void onPreShow() {
        super.onPreShow();
        if (pendingFocusView == null) {
            //取第一个条目作为聚焦对象
            var lm = binding.rvLive.getLayoutManager();
            // If nothing was remembered, the view at position 0 becomes the target when it is laid
            // out; otherwise no focus is requested.
            var v0 = Objects.requireNonNull(lm).findViewByPosition(0);
            if (v0 != null) {
                pendingFocusView = v0;
            }
        }


        if (pendingFocusView != null) {
            // Posting delays the request until the view's queued work, such as the current layout
            // pass, has run.
            pendingFocusView.post(this::restoreFocus);
        }
    }

    private void showLoadingPlaceholders() {
        tagList.clear();
        // Fills tagList with three tags of seven null entries each; with placeholder mode on,
        // TagAdapter binds these rows through bindPlaceholderChannels.
        for (int i = 0; i < 3; i++) {
            TagLive hodling = new TagLive();
            hodling.setVideoList(new ArrayList<>());
            for (int j = 0; j < 7; j++) {
                hodling.getVideoList().add( null);
            }
            tagList.add(hodling);
        }
        // Returns early if the adapter is not created yet, leaving the filled list for it to read
        // once it exists.
        if (tagAdapter == null) {
            return;
        }
        tagAdapter.setPlaceholderMode(true);
        tagAdapter.notifyDataSetChanged();
    }


    @Override
    public Class<LiveViewModel> getViewModelClass() {
        return LiveViewModel.class;
    }

    @Override
    public void bindViews() {


        //以下 判断tag列表数据是否为空  -》》》占位符
        if (tagList.isEmpty() || !dataLoaded) {
            binding.noContent.setVisibility(View.GONE);
            tagList.clear();

            showLoadingPlaceholders();
            viewModel.loadTagList();
            viewModel.tagListLive.observe(getViewLifecycleOwner(), list -> {
                //加载 tag 列表

                this.onDataLoaded(list);
            });
        } else {
            updateFavoriteTag();
        }
    }

    @Override
    public void loadData() {

        //给tag 列表 头布局 设置点击事件
        headerBinding.tvAllChannel.setOnClickListener(v -> {
                this.openChannelList(v);
        });

        headerBinding.tvAllChannel.setOnKeyListener((v, keyCode, event) -> {
            return this.onTagButtonKey(v, keyCode, event);
        });

        //滚动监听
        binding.rvLive.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The vertical scroll change dy, in pixels, is passed to callback.onSeek when a
                // callback is set.
                if (callback != null) {
                    callback.onSeek(dy);
                }
            }
        });


        // The listener receives the tag index as position and the item index inside that tag as
        // keyPos.
        tagAdapter.setKeyListener((v, keyCode, event, position, keyPos) -> {
            //对应 tag 的位置 及 tag 内第几个条目
            return this.onTagItemKey(v, keyCode, event, position, keyPos);
        });
    }

    @Override
    public void setupView() {
        PageTracker.trackPage("LivePage");


        AppUtils.setTintedSvgPicture(
                binding.ivCloudNoContent, R.drawable.cloud_no_content, R.color.main_color
        );

        binding.rvLive.setSelectedItemAtCentered(true);
        binding.rvLive.setAnimation(null);
        // Inflated without a parent and later added to TagAdapter as its footer view.
        headerBinding = FooterLiveBinding.inflate(getLayoutInflater());

        VerticalSpacingDecoration itemDecoration = new VerticalSpacingDecoration(
                AppUtils.dpToPx(15), 0, 0);
        binding.rvLive.addItemDecoration(itemDecoration);


        tagAdapter = new TagAdapter(
               getActivity(),
                tagList
        );
        binding.rvLive.setAdapter(tagAdapter);


        // On tablets the button goes through UiHelper.disableFocus and gets the login-select
        // background and main text colour.
        if (DeviceTypeDetector.getInstance().isTablet) {
            UiHelper.disableFocus(headerBinding.tvAllChannel);
            headerBinding.tvAllChannel.setBackgroundResource(R.drawable.shape_login_select);
            headerBinding.tvAllChannel.setTextColor(getResources().getColor(R.color.main_text));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dataLoaded) {
            updateFavoriteTag();
        }
    }

    @Override
    public boolean isLoadOnVisible() {

        // When a view exists but its binding is gone, returns false. Otherwise it scrolls to the
        // top and drops the remembered view, so onPreShow falls back to the first row.
        if (getView() != null) {
            if (binding == null ){
                return false;
            }
            //滚动到顶部并清除待恢复的焦点
            binding.rvLive.scrollToPosition(0);
            pendingFocusView = null;
        }
        return true;
    }

    @Override
    public LiveFragmentBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return LiveFragmentBinding.inflate(inflater, container, false);
    }

    private boolean onTagButtonKey(View v, int keyCode, KeyEvent event) {
        // A forward key-down remembers the button and closes through activityListener. Down and
        // backward key-downs are consumed, so focus stays on the button.
        if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            pendingFocusView = v;
            if (activityListener != null) {
                activityListener.onClose();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        } else if (
                CommonUtils.isBackwardKey(keyCode) &&
                event.getAction() == KeyEvent.ACTION_DOWN
        ) {
            return true;
        }
        return false;
    }

    /** tag 内第一个条目按前进键、第一个 tag 按上键时交给上层处理 */
    private boolean onTagItemKey(View v, int keyCode, KeyEvent event, int position, int keyPos) {
        // keyPos 0 is the first channel inside a tag and position 0 is the first tag. Forward on a
        // first channel hands control to the host; up on the first tag returns focus to the tabs.
        if (keyPos == 0
                && CommonUtils.isForwardKey(keyCode)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            pendingFocusView = v;
            if (activityListener != null) {
                activityListener.onClose();
            }
            return true;
        } else if (position == 0 && keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (callback != null) {
                callback.returnFocusToTabs();
            }
            return true;
        }

        return false;
    }

    /** 更新最近观看 tag*/
    private void updateRecentTag() {
        var history = UserLibraryRepository.getInstance().getHistoryChannels();
        // With no history, the first recent tag found is removed, and noContent is shown only if
        // nothing is left; noContent is updated only in this branch.
        if(history == null || history.isEmpty()){
            for (int i = 0; i < tagList.size(); i++) {
                if (isRecentTag(tagList.get(i))) {
                    tagList.remove(i);
                    tagAdapter.notifyItemRemoved(i);
                    break;
                }
            }
            binding.noContent.setVisibility(tagList.isEmpty() ? View.VISIBLE : View.GONE);
            return;
        }
        //设置tag 参数  tag title TagId...
        TagLive recentTag = new TagLive();
        // Id -2 and the localized title together mark the recent tag; isRecentTag checks both.
        recentTag.setTagId(-2);
        recentTag.setTagTitle(getString(R.string.recent));
        recentTag.setVideoList(history);
        //列表为空就直接添加
        if (tagList.isEmpty()) {
            tagList.add(recentTag);
            tagAdapter.notifyDataSetChanged();
        } else {
            //不为空
            if(Stream.of(tagList).anyMatch( t->{return isRecentTag(t);})){
                //替换已有的最近 tag
                for (int i = 0; i < tagList.size(); i++) {
                    TagLive t = tagList.get(i);
                    if (t.getTagTitle().equals(getString(R.string.recent)) && t.getTagId() == -2) {
                        tagList.set(i, recentTag);
                        tagAdapter.notifyItemChanged(i);
                        break;
                    }
                }

            }else{
                // The recent tag goes just after the favourite tag when the favourite sits at
                // index 1, otherwise at index 1. For example, [A, Fav, B] becomes [A, Fav, Recent,
                // B], [A, B] becomes [A, Recent, B], and [A] becomes [A, Recent].
                if (tagList.size() > 1 && tagList.get(1).getTagTitle().equals(getString(R.string.favorite)) ){
                    tagList.add(2,recentTag);
                    tagAdapter.notifyItemInserted(2);

                }else{
                    tagList.add(1, recentTag);
                    tagAdapter.notifyItemInserted(1);

                }
            }
        }
    }



    private boolean isRecentTag(TagLive t) {
        return t.getTagTitle().equals(getString(R.string.recent)) && t.getTagId() == -2;
    }

    private void updateFavoriteTag() {
        // Stored favourites are resolved into channel beans by LiveManager before they are
        // checked.
        List<LiveChannelBean> favor  = LiveManager.getInstance().resolveChannels(UserLibraryRepository.getInstance().getFavoriteChannels());
        if(favor ==null || favor.isEmpty()){
            //收藏为空，直接更新最近
            for (int i = 0; i < tagList.size(); i++) {
                if (isFavoriteTag(tagList.get(i))) {
                    tagList.remove(i);
                    tagAdapter.notifyItemRemoved(i);
                    break;
                }
            }
            updateRecentTag();
            return;
        }
        TagLive favoriteTag = new TagLive();
        favoriteTag.setTagId(-1);
        favoriteTag.setTagTitle(getString(R.string.favorite));
        favoriteTag.setVideoList(favor);
        //tag 列表为空就直接添加 ; 不为空则替换或插入
        if (tagList.isEmpty()) {
            tagList.add(favoriteTag);
            tagAdapter.notifyDataSetChanged();
        } else {

            //不为空
            if(Stream.of(tagList).anyMatch( t->{return isFavoriteTag(t);})){
                //替换已有的收藏 tag
                for (int i = 0; i < tagList.size(); i++) {
                    TagLive t = tagList.get(i);
                    if (t.getTagTitle().equals(getString(R.string.favorite)) && t.getTagId() == -1) {
                        tagList.set(i, favoriteTag);
                        tagAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }else{
                //插入到第二个位置
                tagList.add(1, favoriteTag);
                tagAdapter.notifyItemInserted(1);
            }
        }


        // Both branches end in updateRecentTag, so the recent tag is placed against the list after
        // the favourite tag has changed.
        updateRecentTag();
    }

    /** 判断是否是收藏  tag  */
    private boolean isFavoriteTag(TagLive t) {
        return t.getTagTitle().equals(getString(R.string.favorite)) && t.getTagId() == -1;
    }
}
