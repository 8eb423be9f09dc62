/*
 * Runs a TV search screen: an on-screen keyboard submits a query, the view model returns results
 * grouped by tag, and the fragment fills a row of tab titles plus one of three grids (videos, live
 * channels, people). Before any search it shows recommended videos; once a search starts, the
 * recommendation observer is dropped and a search-result observer that removes itself after one
 * delivery takes over. Tab selection, the D-pad handlers of each grid and the pendingFocusView
 * field work together to move focus between the keyboard, the title row and the grids. Search
 * history is stored under a single PreferenceStore key, newest first, and shown as up to ten
 * chips.
 */
package app.tv.cards;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.SearchBinding;
import app.events.IntHolder;

import keyboard.OnInputListener;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.syvenor.ui.CommonActivity;
import com.syvenor.ui.main.adapter.VideoJoinAdapter;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.PageTracker;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.CmsCredits;
import com.syvenor.utils.bean.LiveChannelBean;
import com.syvenor.utils.bean.TagVideo;
import com.syvenor.utils.bean.VideoJoin;
import com.syvenor.view.FlexSpaceDecoration;
import com.syvenor.view.GridSpacingDecoration;
import com.syvenor.view.HorizontalSpacingDecoration;
import com.syvenor.view.UiHelper;
import com.syvenor.view.input.InputEnView;
import com.syvenor.view.tvrecyclerview.V7GridLayoutManager;
import com.syvenor.viewmodel.SearchResultViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.base.BaseFragment;
import ui.base.ItemListener;

import org.greenrobot.eventbus.EventBus;

import com.annimon.stream.Stream;

import xyz.rogue.R;

/**
 * The public lists are read directly by the adapters, so every change to them is followed by a
 * notify call on the matching adapter. loadData dereferences inputView and the adapters, so
 * setupView must have created them first, or it throws a NullPointerException.
 */
public class SearchFragment extends BaseFragment<SearchResultViewModel, SearchBinding> implements OnInputListener {

    /**
     * Tab row positions are used directly as indexes into this list, and selectedTagId is looked
     * up in it to find the tab to highlight.
     */
    public final List<TagVideo> tagVideos = new ArrayList<>();
    /**
     * Backs videoAdapter. It holds recommendations before the first search and afterwards the
     * video list of the selected tab.
     */
    public final List<VideoJoin> videos = new ArrayList<>();
    /**
     * Filled from the tag with id 4 and shown in the two-column channel grid.
     */
    public final List<LiveChannelBean> channels = new ArrayList<>();
    /**
     * Filled from the tag with id 5 and shown in the person grid.
     */
    public final List<CmsCredits> people = new ArrayList<>();
    /**
     * Backs tagAdapter. Search labels carry an item count, for example a movie tab with 12 videos
     * reads as the movie string followed by " (12)".
     */
    public final List<String> tabTitles = new ArrayList<>();
    public SelectableTextAdapter tagAdapter;
    public VideoJoinAdapter videoAdapter;
    public LiveChannelAdapter channelAdapter;
    public CreditsAdapter peopleAdapter;
    public TextItemAdapter historyAdapter;
    /**
     * -1 means no tab is selected yet. Comparing against it lets the tab handlers ignore a click
     * or focus on the tab that is already shown.
     */
    public int selectedTagId = -1;
    /**
     * Holds at most the ten newest stored queries.
     */
    public final List<String> historyItems = new ArrayList<>();
    public InputEnView inputView;
    /**
     * Grid item to return to after focus moves to the keyboard or the host closes this page. It is
     * set by the grids' forward key and by onForwardKey, cleared on a tab switch and by
     * restorePendingFocus.
     */
    public View pendingFocusView;


    @Override
    public Class<SearchResultViewModel> getViewModelClass() {
        return SearchResultViewModel.class;
    }

    /**
     * Hides the empty view, starts the recommendation load and observes its result; showRecommend
     * removes this observer on its first delivery.
     */
    @Override
    public void bindViews() {
        binding.emptyView.setVisibility(View.GONE);
        viewModel.loadRecommend();
        viewModel.recommendData.observe(this, this::showRecommend);
    }

    @Override
    public void loadData() {

        inputView.setOnInputListener(this);
        videoAdapter.setListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                ItemListener.super.onItemClick(view, position);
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
            public boolean onItemKey(View v, int keyCode, KeyEvent event, int position) {
                // Consumes DOWN on the last three positions so focus cannot leave the bottom of
                // the grid; with 10 videos, positions 7, 8 and 9 are blocked.
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && position > videos.size() - 4) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && position < 4) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        int index = Stream.of(tagVideos).map(tag -> tag.getTagId()).toList().indexOf(selectedTagId);
                        binding.rvSearchResultTitle.setSelection(index);
                        return true;
                    }
                } else if (CommonUtils.isForwardKey(keyCode) && (position % 4) == 0) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        inputView.postFocusFirstKey();
                        pendingFocusView = v;
                        return true;
                    }
                }
                // Key-up events and all other keys fall through to default focus handling.
                return false;
            }
        });
        channelAdapter.setItemListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                ItemListener.super.onItemClick(view, position);
                // Opens the channel together with its own category id.
                CommonUtils.openLiveChannel(
                        requireActivity(),
                        channels.get(position),
                        channels.get(position).getCategoryId()
                );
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
            public boolean onItemKey(View v, int keyCode, KeyEvent event, int position) {
                // In the channel grid only the last position blocks DOWN (with 5 channels,
                // position 4), and only positions 0 and 1 redirect UP to the title row.
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && position > channels.size() - 2) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && position < 2) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        int index = Stream.of(tagVideos).map(tag -> tag.getTagId()).toList().indexOf(selectedTagId);
                        binding.rvSearchResultTitle.setSelection(index);
                        return true;
                    }
                } else if (CommonUtils.isForwardKey(keyCode) && (position % 4) == 0) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        inputView.postFocusFirstKey();
                        pendingFocusView = v;
                        return true;
                    }
                }
                return false;
            }
        });
        peopleAdapter.setItemListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                ItemListener.super.onItemClick(view, position);
                // Passes the CmsCredits parcelable under the key "person" to the host activity,
                // which is started with the "fragment_person" name.
                Bundle book = new Bundle();
                book.putParcelable("person", people.get(position));
                CommonActivity.startWithParams(context, "fragment_person", book);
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
            public boolean onItemKey(View v, int keyCode, KeyEvent event, int position) {
                // Same boundary rules as the video grid: four columns, so the last three positions
                // block DOWN and positions 0 to 3 redirect UP.
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && position > people.size() - 4) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && position < 4) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        int index = Stream.of(tagVideos).map(tag -> tag.getTagId()).toList().indexOf(selectedTagId);
                        binding.rvSearchResultTitle.setSelection(index);
                        return true;
                    }
                } else if (CommonUtils.isForwardKey(keyCode) && (position % 4) == 0) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        inputView.postFocusFirstKey();
                        pendingFocusView = v;
                        return true;
                    }
                }
                return false;
            }
        });
        tagAdapter.setItemListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                ItemListener.super.onItemClick(view, position);

                // Guards against a click arriving while the recommendation tab is shown (tagVideos
                // is empty then), against a stale position, and against re-selecting the current
                // tab.
                if (tagVideos.isEmpty()) {
                    return;
                }

                if (position < 0 || position >= tagVideos.size()) {
                    return;
                }

                if (selectedTagId == tagVideos.get(position).getTagId()) {
                    return;
                }

                // 处理点击事件
                pendingFocusView = null;
                selectedTagId = tagVideos.get(position).getTagId();
                tagAdapter.setSelectedPosition(position);
                // Id 4 shows the channel grid and id 5 the person grid. Those lists were filled
                // once in showResults, so they are only made visible here; any other id refills
                // the video grid from that tag's own list.
                if (tagVideos.get(position).getTagId() == 4) {
                    binding.rvSearchVideoResult.setVisibility(View.GONE);
                    binding.rvSearchChannelResult.setVisibility(View.VISIBLE);
                    binding.rvSearchChannelResult.scrollToPosition(0);
                    binding.rvSearchPersonResult.setVisibility(View.GONE);
                } else if (tagVideos.get(position).getTagId() == 5) {
                    binding.rvSearchVideoResult.setVisibility(View.GONE);
                    binding.rvSearchChannelResult.setVisibility(View.GONE);
                    binding.rvSearchPersonResult.setVisibility(View.VISIBLE);
                } else {
                    videos.clear();
                    binding.rvSearchVideoResult.setVisibility(View.VISIBLE);
                    binding.rvSearchChannelResult.setVisibility(View.GONE);
                    binding.rvSearchPersonResult.setVisibility(View.GONE);
                    videos.addAll(tagVideos.get(position).getVideoList());
                    videoAdapter.notifyDataSetChanged();
                    binding.rvSearchVideoResult.scrollToPosition(0);
                }
            }

            @Override
            public void onItemFocus(View view, int position) {
                // Moving focus onto a different tab clicks it, so browsing the title row with the
                // D-pad switches grids without pressing OK.
                if (position < 0 || position >= tagVideos.size()) {
                    return;
                }
                if (selectedTagId == tagVideos.get(position).getTagId()) {
                    return;
                }
                view.performClick();
            }
        });
        historyAdapter.setItemListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Puts the chip's text into the keyboard field and searches for it directly.
                inputView.setInputText(historyItems.get(position));
                doSearch(historyItems.get(position));
            }
        });
        binding.btnClearHistory.setOnClickListener(this::onClearHistoryClick);
    }

    /**
     * Hides history, saves the query, closes any soft keyboard, shows a loading dialog and then
     * starts the search. It drops the recommendation observer and observes the search result;
     * showResults removes that observer again, so each search registers it anew.
     */
    public final void doSearch(String query) {
        binding.llSearchHistory.setVisibility(View.GONE);
        saveSearchHistory(query);

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus can be null when nothing in the window has focus, and then there is no
        // window token to pass.
        if (imm != null && requireActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(requireActivity().getCurrentFocus().getWindowToken(), 0);
        }
        UiHelper.showDefaultLoading(context);
        binding.emptyView.setVisibility(View.GONE);
        viewModel.search(query);
        if (viewModel.recommendData != null) {
            viewModel.recommendData.removeObservers(this);
        }
        viewModel.searchResult.observe(this, this::showResults);
    }

    /**
     * Runs only once, because it removes its own observer first. A null or empty list leaves the
     * screen untouched.
     */
    public final void showRecommend(List<VideoJoin> recommend) {
        viewModel.recommendData.removeObservers(this);

        if (recommend == null || recommend.isEmpty()) {
            return;
        }
        tabTitles.clear();
        tabTitles.add(getString(R.string.recommend));
        tagAdapter.notifyDataSetChanged();
        videos.clear();
        // Take first 20 videos
        videos.addAll(recommend.subList(0, Math.min(20, recommend.size())));
        videoAdapter.notifyDataSetChanged();
        ArrayList<VideoJoin> recommendList = new ArrayList<>(recommend);
        Collections.shuffle(recommendList);
    }

    /**
     * Clears and notifies before checking the input, so a null or empty result still empties the
     * tabs and the video grid and then shows the empty view.
     */
    public final void showResults(List<TagVideo> tagVideoList) {
        UiHelper.dismissLoading();
        tagVideos.clear();
        videos.clear();
        tabTitles.clear();

        tagAdapter.notifyDataSetChanged();
        videoAdapter.notifyDataSetChanged();

        if (tagVideoList != null && !tagVideoList.isEmpty()) {
            binding.rvSearchResultTitle.setVisibility(View.VISIBLE);
            tagVideos.addAll(tagVideoList);
            boolean hasVideos = false;
            boolean hasChannels = false;
            boolean hasPeople = false;

            // Only ids 2 and 3 (video lists), 4 (channels) and 5 (people) get a tab title. Channel
            // and person lists are replaced here, while videos are filled later from the selected
            // tag alone.
            for (TagVideo tv : tagVideos) {
                if (tv.getTagId() == 2) {
                    hasVideos = true;
                    tabTitles.add(getString(R.string.search_movie) + " (" + tv.getVideoList().size() + ")");
                } else if (tv.getTagId() == 3) {
                    hasVideos = true;
                    tabTitles.add(getString(R.string.series) + " (" + tv.getVideoList().size() + ")");
                } else if (tv.getTagId() == 4) {
                    hasChannels = true;
                    tabTitles.add(getString(R.string.channel) + " (" + tv.getChannelList().size() + ")");
                    channels.clear();
                    channels.addAll(tv.getChannelList());
                    channelAdapter.notifyDataSetChanged();
                } else if (tv.getTagId() == 5) {
                    hasPeople = true;
                    tabTitles.add(getString(R.string.person) + " (" + tv.getPeopleList().size() + ")");
                    people.clear();
                    people.addAll(tv.getPeopleList());
                    peopleAdapter.notifyDataSetChanged();
                }
            }
            tagAdapter.notifyDataSetChanged();
            // The first tag of the kind that is shown becomes the selected one, and the title row
            // highlights its position to match.
            int selectedIndex = 0;
            // Walks backwards so the lowest matching index is assigned last and wins. Videos take
            // priority over channels and channels over people. For tags [4, 5, 3, 2] with videos
            // present, indexes 3 and 2 match and index 2 (id 3) is selected. With no known id,
            // index 0 stays selected.
            for (int i = tagVideos.size() - 1; i >= 0; i--) {
                int id = tagVideos.get(i).getTagId();
                if (hasVideos ? (id == 2 || id == 3) : hasChannels ? id == 4 : id == 5) {
                    selectedIndex = i;
                }
            }
            selectedTagId = tagVideos.get(selectedIndex).getTagId();
            tagAdapter.setSelectedPosition(selectedIndex);
            if (hasVideos) {
                binding.rvSearchVideoResult.setVisibility(View.VISIBLE);
                binding.rvSearchChannelResult.setVisibility(View.GONE);
                binding.rvSearchPersonResult.setVisibility(View.GONE);
                videos.addAll(tagVideos.get(selectedIndex).getVideoList());
                videoAdapter.notifyDataSetChanged();
                // Focus is posted so it runs after layout, when the item at position 0 has a view.
                binding.rvSearchVideoResult.post(this::focusVideoListDeferred);
            } else if (hasChannels) {
                binding.rvSearchChannelResult.setVisibility(View.VISIBLE);
                binding.rvSearchVideoResult.setVisibility(View.GONE);
                binding.rvSearchPersonResult.setVisibility(View.GONE);
                binding.rvSearchChannelResult.post(this::focusChannelListDeferred);
            } else if (hasPeople) {
                binding.rvSearchPersonResult.setVisibility(View.VISIBLE);
                binding.rvSearchVideoResult.setVisibility(View.GONE);
                binding.rvSearchChannelResult.setVisibility(View.GONE);
                binding.rvSearchPersonResult.post(this::focusPeopleListDeferred);
            }
        }

        // The empty view shows only when the result was null or empty.
        binding.emptyView.setVisibility(tagVideos.isEmpty() ? View.VISIBLE : View.GONE);

        viewModel.searchResult.removeObservers(this);
    }


    @Override
    public void setupView() {
        // Builds a fresh keyboard view and replaces whatever the container held, then posts focus
        // to its first key so it runs after the view is laid out. The lists and history are set up
        // after that.
        PageTracker.trackPage("SearchPage");
        binding.ivSearchEmpty.setVisibility(View.VISIBLE);
        binding.ivSearchEmpty.setImageResource(R.mipmap.qr_help);
        binding.inputView.removeAllViews();
        inputView = new InputEnView(requireActivity());
        inputView.setOnInputListener(this);
        binding.inputView.addView(inputView);
        binding.inputView.post(this::hideInputCursor);
        initResultLists();
        initHistoryList();
        setupEmptyHint();
    }

    /**
     * Puts focus on the keyboard's first key.
     */
    private void hideInputCursor() {
        inputView.postFocusFirstKey();
    }

    /**
     * Registration in onStart is paired with unregistration in onStop. Because the subscriber
     * below is sticky, the last IntHolder posted is delivered again on each registration.
     */
    @Override
    public void onStart() {
        super.onStart();
        // register this fragment for bus events
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // unregister this fragment from bus events
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onInputChanged(String text) {
    }

    /**
     * Only an empty string and a single space are ignored; other blank text such as two spaces is
     * still searched.
     */
    @Override
    public void onSubmit(String text) {
        if (text.equals(" ")) {
            return;
        }
        if (text.isEmpty()) {
            return;
        }
        doSearch(text);
    }

    /**
     * Ignores the event's payload and uses it only as a trigger to reload the stored dislike list.
     * Disliked video ids are removed in place from every tag's video list and from the visible
     * video grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(IntHolder uiEvent) {
        List<Integer> dislikeList = PreferenceStore.getInstance().getList("sp_dislike_list", Integer.class);
        if (dislikeList != null && !dislikeList.isEmpty()) {
            // 1) 多类型列表过滤
            for (int t = tagVideos.size() - 1; t >= 0; t--) {
                java.util.List<VideoJoin> list = tagVideos.get(t).getVideoList();
                if (list == null || list.isEmpty()) continue;

                for (int i = list.size() - 1; i >= 0; i--) {
                    VideoJoin vj = list.get(i);
                    if (vj == null) continue;
                    if (dislikeList.contains(vj.getVideoId())) {
                        list.remove(i);
                    }
                }
            }
            // 2) 当前“综合”视频列表过滤
            for (int i = videos.size() - 1; i >= 0; i--) {
                VideoJoin vj = videos.get(i);
                if (vj == null) continue;
                if (dislikeList.contains(vj.getVideoId())) {
                    videos.remove(i);
                    videoAdapter.notifyItemRemoved(i);
                }
            }
        }
    }

    /**
     * Remembers the item that had focus and asks the host, when one is attached, to close this
     * page.
     */
    @Override
    public void onForwardKey(View v) {
        pendingFocusView = v;
        if (activityListener != null) {
            activityListener.onClose();
        }
    }

    /**
     * Returns false while the history panel is visible, leaving the key to default handling.
     * Otherwise it returns to the remembered item, or else to the first cell of the first
     * non-empty list in the order videos, channels, people. This checks list contents, not which
     * grid is visible.
     */
    @Override
    public boolean onBackwardKey(View v) {
        if (binding.llSearchHistory.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (pendingFocusView != null) {
            pendingFocusView.post(this::focusPendingView);
            return true;
        }
        if (!videos.isEmpty()) {
            binding.rvSearchVideoResult.scrollToPosition(0);
            binding.rvSearchVideoResult.post(this::focusVideoList);
            return true;
        }
        if (!channels.isEmpty()) {
            binding.rvSearchChannelResult.scrollToPosition(0);
            binding.rvSearchChannelResult.post(this::focusChannelList);
            return true;
        }
        if (!people.isEmpty()) {
            binding.rvSearchPersonResult.scrollToPosition(0);
            binding.rvSearchPersonResult.post(this::focusPeopleList);
            return true;
        }
        return false;
    }

    /**
     * Unlike restorePendingFocus, leaves pendingFocusView set.
     */
    public final void focusPendingView() {
        pendingFocusView.requestFocus();
    }

    /**
     * findViewByPosition returns null when position 0 is not laid out. Callers scroll to 0 and
     * post this method so the view usually exists, and the null check covers the cases where it
     * does not.
     */
    public final void focusVideoList() {
        RecyclerView.LayoutManager layoutManager = binding.rvSearchVideoResult.getLayoutManager();
        View holder = Objects.requireNonNull(layoutManager).findViewByPosition(0);
        if (holder != null) {
            holder.requestFocus();
        }
    }

    public final void focusChannelList() {
        RecyclerView.LayoutManager layoutManager = binding.rvSearchChannelResult.getLayoutManager();
        View holder = Objects.requireNonNull(layoutManager).findViewByPosition(0);
        if (holder != null) {
            holder.requestFocus();
        }
    }

    public final void focusPeopleList() {
        RecyclerView.LayoutManager layoutManager = binding.rvSearchPersonResult.getLayoutManager();
        View holder = Objects.requireNonNull(layoutManager).findViewByPosition(0);
        if (holder != null) {
            holder.requestFocus();
        }
    }

    /**
     * Posted from showResults once a search has only people, and behaves like focusPeopleList.
     */
    public final void focusPeopleListDeferred() {
        RecyclerView.LayoutManager layoutManager = binding.rvSearchPersonResult.getLayoutManager();
        View holder = Objects.requireNonNull(layoutManager).findViewByPosition(0);
        if (holder != null) {
            holder.requestFocus();
        }
    }

    /**
     * Posted from showResults after the video grid is refilled.
     */
    public final void focusVideoListDeferred() {
        RecyclerView.LayoutManager layoutManager = binding.rvSearchVideoResult.getLayoutManager();
        View holder = Objects.requireNonNull(layoutManager).findViewByPosition(0);
        if (holder != null) {
            holder.requestFocus();
        }
    }

    /**
     * Posted from showResults when channels are the highest-priority kind present.
     */
    public final void focusChannelListDeferred() {
        RecyclerView.LayoutManager layoutManager = binding.rvSearchChannelResult.getLayoutManager();
        View holder = Objects.requireNonNull(layoutManager).findViewByPosition(0);
        if (holder != null) {
            holder.requestFocus();
        }
    }

    /**
     * Trims the query, moves an existing copy to the front (or adds a new one there) and saves the
     * whole list, which is not capped; only the first ten are shown. Example: a stored [b, a, c]
     * with query " a " becomes [a, b, c].
     */
    public final void saveSearchHistory(String query) {
        query = query.trim();
        List<String> history = PreferenceStore.getInstance().getList("sp_search_history", String.class);
        if (history == null) {
            history = new ArrayList<>();
        } else {
            // 如果已存在，先移除
            history.remove(query);
        }
        history.add(0, query); // 添加到最前面
        PreferenceStore.getInstance().putList("sp_search_history", history);

        // 更新UI
        historyItems.clear();
        historyItems.addAll(history.subList(0, Math.min(history.size(), 10)));
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public SearchBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return SearchBinding.inflate(inflater, container, false);
    }

    /**
     * Builds the empty-result hint from three colored segments; the middle one is white and padded
     * with a space on each side.
     */
    public final void setupEmptyHint() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString part1 = new SpannableString(getString(R.string.search_empty_2));
        part1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.b1)), 0, part1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(part1);

        SpannableString part2 = new SpannableString(" " + getString(R.string.search_empty_3) + " ");
        part2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white)), 0, part2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(part2);

        SpannableString part3 = new SpannableString(getString(R.string.search_empty_4));
        part3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.b1)), 0, part3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(part3);

        binding.tvSearchEmptyContent.setText(builder);
    }

    /**
     * Shows the history panel and hides the results when there is stored history; otherwise it
     * does the reverse. The flexbox values 0, 1 and 0 are the library's row direction, wrapping
     * and start alignment, so chips flow left to right and wrap.
     */
    public final void initHistoryList() {
        // 1. 初始化搜索历史
        List<String> history = PreferenceStore.getInstance().getList("sp_search_history", String.class);
        if (history != null && !history.isEmpty()) {
            historyItems.addAll(history.subList(0, Math.min(history.size(), 10)));
            binding.historyTitle.setVisibility(View.VISIBLE);
            binding.btnClearHistory.setVisibility(View.VISIBLE);
            binding.rvSearchHistory.setVisibility(View.VISIBLE);
            binding.llSearchHistory.setVisibility(View.VISIBLE);
            binding.rvSearchResultTitle.setVisibility(View.GONE);
            binding.rvSearchVideoResult.setVisibility(View.GONE);
        } else {
            binding.historyTitle.setVisibility(View.GONE);
            binding.btnClearHistory.setVisibility(View.GONE);
            binding.rvSearchHistory.setVisibility(View.GONE);
            binding.llSearchHistory.setVisibility(View.GONE);
            binding.rvSearchResultTitle.setVisibility(View.VISIBLE);
            binding.rvSearchVideoResult.setVisibility(View.VISIBLE);
        }
        binding.rvSearchHistory.setAnimation(null);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.setFlexDirection(0);
        layoutManager.setFlexWrap(1);
        layoutManager.setJustifyContent(0);
        binding.rvSearchHistory.setLayoutManager(layoutManager);
        FlexSpaceDecoration flexSpaceDecoration = new FlexSpaceDecoration(com.syvenor.utils.AppUtils.dpToPx(30f), 0, 0);
        binding.rvSearchHistory.addItemDecoration(flexSpaceDecoration);
        historyAdapter = new TextItemAdapter(requireActivity(), historyItems);
        binding.rvSearchHistory.setAdapter(historyAdapter);
    }

    /**
     * The video and person grids use four columns and the channel grid two; the D-pad handlers in
     * loadData rely on these counts for their edge checks.
     */
    public final void initResultLists() {
        V7GridLayoutManager gridLayoutManager = new V7GridLayoutManager(context, 4);

        GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration(4, com.syvenor.utils.AppUtils.dpToPx(30f), true);

        binding.rvSearchVideoResult.addItemDecoration(gridSpacingDecoration);
        binding.rvSearchVideoResult.setLayoutManager(gridLayoutManager);

        // Each video cell gets a 250dp size hint, and autoplay is switched on for the grid.
        videoAdapter = new VideoJoinAdapter(requireActivity(), videos, com.syvenor.utils.AppUtils.dpToPx(250f));
        binding.rvSearchVideoResult.setAdapter(videoAdapter);
        videoAdapter.setAutoPlay(true);

        V7GridLayoutManager gridLayoutManager1 = new V7GridLayoutManager(context, 2);
        GridSpacingDecoration gridSpacingDecoration1 = new GridSpacingDecoration(2, com.syvenor.utils.AppUtils.dpToPx(30f), true);
        binding.rvSearchChannelResult.addItemDecoration(gridSpacingDecoration1);
        binding.rvSearchChannelResult.setLayoutManager(gridLayoutManager1);

        channelAdapter = new LiveChannelAdapter(channels, requireActivity());
        binding.rvSearchChannelResult.setAdapter(channelAdapter);

        V7GridLayoutManager gridLayoutManager2 = new V7GridLayoutManager(context, 4);
        GridSpacingDecoration gridSpacingDecoration2 = new GridSpacingDecoration(4, com.syvenor.utils.AppUtils.dpToPx(30f), true);
        binding.rvSearchPersonResult.addItemDecoration(gridSpacingDecoration2);
        binding.rvSearchPersonResult.setLayoutManager(gridLayoutManager2);

        peopleAdapter = new CreditsAdapter(people, requireActivity());
        binding.rvSearchPersonResult.setAdapter(peopleAdapter);

        HorizontalSpacingDecoration spacingDecoration = new HorizontalSpacingDecoration(com.syvenor.utils.AppUtils.dpToPx(20f), 0, 0);
        binding.rvSearchResultTitle.addItemDecoration(spacingDecoration);
        // The title row shares tabTitles with showRecommend and showResults, which rewrite it in
        // place.
        tagAdapter = new SelectableTextAdapter(requireActivity(), tabTitles);
        binding.rvSearchResultTitle.setAdapter(tagAdapter);
    }

    /**
     * Deletes the stored history, clears the chips and switches back from the history panel to the
     * result views.
     */
    private void onClearHistoryClick(View view) {
        PreferenceStore.getInstance().remove("sp_search_history");
        historyItems.clear();
        historyAdapter.notifyDataSetChanged();
        binding.historyTitle.setVisibility(View.GONE);
        binding.btnClearHistory.setVisibility(View.GONE);
        binding.rvSearchHistory.setVisibility(View.GONE);
        binding.llSearchHistory.setVisibility(View.GONE);
        binding.rvSearchResultTitle.setVisibility(View.VISIBLE);
        binding.rvSearchVideoResult.setVisibility(View.VISIBLE);
    }

    /**
     * When the page shows again, returns focus to the remembered item, or to the keyboard's first
     * key if there is none.
     */
    @Override
    public void onPreShow() {
        super.onPreShow();
        if (pendingFocusView != null) {
            pendingFocusView.post(this::restorePendingFocus);
        } else {
            inputView.postFocusFirstKey();
        }
    }

    /**
     * Clears the field after use so a later show without new navigation falls back to the
     * keyboard.
     */
    public final void restorePendingFocus() {
        pendingFocusView.requestFocus();
        pendingFocusView = null;
    }
}
