/*
 * Drives a three-pane live TV picker: categories, the channels of the selected category, and the
 * programme guide of the focused channel. Each pane is a RecyclerView backed by a list that this
 * controller owns and changes in place. init must run first; it builds the adapters, starts the
 * category load and wires the listeners. Choosing a category reloads channels from the view model
 * or from the favourites snapshot. Focusing a channel requests its programme list after a 300 ms
 * pause, and scroll stops trigger current-programme requests for the visible rows. Key handlers
 * move focus between panes and stop it at list ends, and a channel click either goes to
 * CommonUtils.openLiveChannel or returns the channel as the activity result.
 */
package app.live;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.repository.IptvManager;
import app.repository.UserLibraryRepository;
import app.binding.SelectChannelBinding;

import com.syvenor.api.ResultCallback;
import com.syvenor.database.entity.ServerEntity;
import com.syvenor.ui.live.LiveManager;
import com.syvenor.ui.live.epg.EpgManager;
import com.syvenor.ui.live.epg.EpgTimeFormatter;
import com.syvenor.ui.wallet.WalletActivity;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CmsConfigUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.CheckResultBean;
import com.syvenor.utils.bean.LiveCategoryBean;
import com.syvenor.utils.bean.LiveChannelBean;
import com.syvenor.utils.bean.LiveEpgBean;
import com.syvenor.view.UiHelper;
import com.syvenor.view.VerticalSpacingDecoration;
import com.syvenor.viewmodel.LiveViewModel;

import ui.base.ItemListener;

import ui.livetv.EpgItemAdapter;
import ui.livetv.LiveCategoryAdapter;
import ui.livetv.LiveChannelAdapter;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import xyz.rogue.R;

public class LiveChannelController {

    SelectChannelBinding binding;
    Handler handler;
    /**
     * Mode 0 passes the clicked channel to CommonUtils.openLiveChannel and gives focus to the
     * selected category; mode 1 loads channels with the intent's channel preselected and hands the
     * choice back through setResult.
     */
    int mode;
    /**
     * Set when a programme list arrives, to the index of the programme on air now; reset to 0 on a
     * category change, and otherwise kept from the previous channel when the new list has no
     * current programme.
     */
    private int epgPosition = 0;
    /**
     * Increases with each programme-list request and each category change; a reply is kept only
     * while its number is still the latest.
     */
    private int epgRequestSeq = 0;

    public LiveChannelController() {
        this.channels = new ArrayList();
        this.categories = new ArrayList();
        this.epgList = new ArrayList();
        // Bound to the main looper, so every runnable posted here runs on the UI thread;
        // removeCallbacksAndMessages(null) on channel focus and category change cancels any
        // pending programme-list load.
        this.handler = new Handler(Looper.getMainLooper());
        this.mode = 0;
    }

    // Shows today's programme for every visible channel, requesting it when it is not cached yet.
    private void fetchVisibleEpg() {
        LinearLayoutManager slmChannel = (LinearLayoutManager) this.binding.lvChannel.getLayoutManager();
        if (slmChannel == null) {
            return;
        }
        // Despite its name, this holds the first visible adapter position.
        int nowDate = slmChannel.findFirstVisibleItemPosition();
        final int lastVisibleItemPosition = slmChannel.findLastVisibleItemPosition();
        // Nothing visible gives a negative position, and rows can still be laid out after channels
        // was cleared; any position outside the current list skips the whole pass.
        if (nowDate < 0 || lastVisibleItemPosition < 0 || nowDate >= this.channels.size() || lastVisibleItemPosition >= this.channels.size() || nowDate > lastVisibleItemPosition) {
            return;
        }
        String nowDate2 = DateUtils.formatNow("yyyy-MM-dd");
        for (int i = nowDate; i <= lastVisibleItemPosition; i++) {
            // A channel counts as cached when its extra text contains today's date in yyyy-MM-dd
            // form; cached rows are only redrawn, the rest get one request each.
            if (this.channels.get(i).getExtra() == null || this.channels.get(i).getExtra().isEmpty() || !this.channels.get(i).getExtra().contains(nowDate2)) {
                final int finalI = i;
                // The id is captured instead of the index because the channel list can be replaced
                // before the reply arrives.
                final int channelId = this.channels.get(finalI).getId();
                EpgManager.getInstance().loadCurrentEpg(channelId, new ResultCallback<LiveEpgBean>() {
                    @Override
                    public void onSuccess(LiveEpgBean data) {
                        onEpgLoaded(data);
                    }

                    public void onEpgLoaded(LiveEpgBean epg) {
                        if (channels.isEmpty() || activity == null) {
                            return;
                        }
                        // Looks the channel up again by id in the current list; after a category
                        // change it is usually absent and the reply is dropped.
                        LiveChannelBean targetChannel = Stream.of(channels).filter(channel -> Objects.equals(channel.getId(), channelId)).findFirst().orElse(null);
                        if (targetChannel == null) {
                            return;
                        }
                        // The bean and adapter are touched only on the UI thread, whatever thread
                        // the callback runs on.
                        activity.runOnUiThread(() -> applyEpg(epg, targetChannel));
                    }

                    @Override
                    public void onError(String error) {
                        if (channels.isEmpty() || activity == null) {
                            return;
                        }
                        LiveChannelBean targetChannel = Stream.of(channels).filter(channel -> Objects.equals(channel.getId(), channelId)).findFirst().orElse(null);
                        if (targetChannel == null) {
                            return;
                        }
                        activity.runOnUiThread(() -> applyNoEpg(targetChannel));
                    }

                    private void applyEpg(LiveEpgBean epg, LiveChannelBean channel) {
                        // A null programme stores the no-EPG text so the row still shows a line.
                        channel.setExtra(epg == null
                            ? activity.getString(R.string.no_epg)
                            : epg.getTitle());
                        // The position is looked up at apply time, since rows may have moved since
                        // the request.
                        channelAdapter.refreshEpg(channels.indexOf(channel));
                    }

                    private void applyNoEpg(LiveChannelBean channel) {
                        channel.setExtra(activity.getString(R.string.no_epg));
                        channelAdapter.refreshEpg(channels.indexOf(channel));
                    }
                });
            } else {
                this.channelAdapter.refreshEpg(i);
            }
        }
    }

    /**
     * Replaces the guide pane with the programme list of one channel, ignoring any reply that is
     * no longer the latest request.
     */
    private void loadEpg(int channelId) {
        // The remembered programme view belonged to the previous channel's list, so it is
        // forgotten.
        this.epgFocusView = null;
        this.epgList.clear();
        this.epgAdapter.notifyDataSetChanged();
        // Example: focusing channel A takes number 5, then channel B takes 6; when A's reply
        // arrives, 5 != 6 and it is discarded.
        final int requestSeq = ++this.epgRequestSeq;

        EpgManager.getInstance().loadEpgList(channelId, new ResultCallback<List<LiveEpgBean>>() {
            @Override
            public void onSuccess(List<LiveEpgBean> data) {
                onEpgListReady(data);
            }

            public void onEpgListReady(List<LiveEpgBean> epgData) {
                activity.runOnUiThread(() -> addEpgList(epgData));
            }

            // A failure leaves the guide empty, as it was cleared above.
            @Override
            public void onError(String message) {
            }

            private void addEpgList(List<LiveEpgBean> epgData) {
                // An empty or null list also changes nothing, so the guide stays empty.
                if (requestSeq != epgRequestSeq || epgData == null || epgData.isEmpty()) {
                    return;
                }
                epgList.addAll(epgData);
                epgAdapter.notifyDataSetChanged();
                
                // Takes the first programme whose start and end bracket the current time; with
                // none, epgPosition keeps its earlier value.
                for (LiveEpgBean epg : epgList) {
                    if (EpgTimeFormatter.isNowBetween(epg.getStartTime(), epg.getEndTime())) {
                        epgPosition = epgList.indexOf(epg);
                        break;
                    }
                }
                // The delay lets the adapter lay out the new rows before scrolling to the current
                // programme.
                binding.rvEpg.postDelayed(() -> scrollToEpgPosition(), 300);
            }

            private void scrollToEpgPosition() {
                CommonUtils.scrollToPositionWithOffset2(binding.rvEpg, epgPosition);
            }
        });
    }
    AppCompatActivity activity;
    LiveViewModel viewModel;
    LiveCategoryAdapter categoryAdapter;

    /**
     * Read from the intent extras "id" and "groupId" (0 when absent); channelId then follows the
     * focused channel.
     */
    int groupId,channelId;
    LiveChannelAdapter channelAdapter;
    EpgItemAdapter epgAdapter;



    /**
     * Index into categories of the open category; callers of loadChannelsForCategory set it first.
     */
    private int selectedCategoryIndex = -1;
    /**
     * Focused channel row, or -1 after a category change or once focus moves to the category pane.
     */
    private int selectedChannelIndex = -1;
    private final List<LiveCategoryBean> categories;
    /**
     * Snapshot taken in applyCategoryList; the favourites category (id -1) shows these without a
     * view model call.
     */
    List<LiveChannelBean> favoriteChannels = new ArrayList<>();
    private final List<LiveChannelBean> channels;
    private final List<LiveEpgBean> epgList;
    /**
     * Channel row that the category pane's backward key returns focus to.
     */
    private int playingIndex = -1;
    /**
     * Last programme row left with the forward key, so the channel pane's backward key can return
     * to it.
     */
    private View epgFocusView;






    /**
     * Order matters: the adapters must exist before loadCategories notifies the category adapter
     * and before bindListeners sets their listeners.
     */
    public void init(AppCompatActivity activity, LiveViewModel viewModel, SelectChannelBinding binding, int mode) {

        this.activity = activity;
        this.viewModel = viewModel;
        this.binding = binding;
        this.mode = mode;
        this.channelId = (Integer) activity.getIntent().getIntExtra("id", 0);
        this.groupId = (Integer) activity.getIntent().getIntExtra("groupId", 0);

        setupAdapters();
        loadCategories();
        bindListeners();
    }
    /**
     * Merges the loaded categories with a favourites entry and server entries, then selects one
     * and loads its channels; a null or empty list only closes the loading UI and leaves
     * categories as the caller cleared them.
     */
    void applyCategoryList(List<LiveCategoryBean> list) {
        UiHelper.dismissLoading();
        binding.getRoot().finishRefresh();
        if (list != null && !list.isEmpty()) {
            categories.clear();
            categories.addAll(list);

            favoriteChannels = LiveManager.getInstance().resolveChannels(UserLibraryRepository.getInstance().getFavoriteChannels());
            // Favourites always sits at index 0 with id -1, which loadChannelsForCategory treats
            // as the local list.
            LiveCategoryBean bean = new LiveCategoryBean(-1, this.activity.getString(R.string.favorites), Integer.valueOf(favoriteChannels.size()));
            categories.add(0, bean);

            List<ServerEntity> servers = IptvManager.getInstance().getServerListAll();
            if (!servers.isEmpty()) {
                // A server with channels replaces the category with the same id or is inserted
                // after favourites in server order. Example: [Fav, A(id 10), B(id 20)] with
                // servers of ids 20 and 30 gives [Fav, A, server 30, server 20].
                for (int i = 0; i < servers.size(); i++) {
                    ServerEntity server = servers.get(i);
                    int channelCount = IptvManager.getInstance().getChannelCount(server.getId());
                    if (channelCount > 0){
                        LiveCategoryBean category = new LiveCategoryBean(server.getId(), server.getServerName(), channelCount, 1);
                        int index = -1;
                        for (int j = 0; j < categories.size(); j++) {
                            LiveCategoryBean existing = categories.get(j);
                            if (Objects.equals(existing.getCategoryId(), category.getCategoryId())) {
                                index = j;
                                break;
                            }
                        }
                        if (index != -1) {
                            categories.set(index, category);
                        } else {
                            categories.add(i + 1, category);
                        }
                    }
                }
            }
            categoryAdapter.notifyDataSetChanged();

            LiveCategoryBean bean1 = Stream.of(categories)
                .filter(category -> matchesGroup(category)).findFirst()
                .orElse(null);
            // Falls back to index 0, the favourites entry, when no category matches groupId.
            selectedCategoryIndex = bean1 != null ? categories.indexOf(bean1) : 0;
            // Posted so that the category rows are laid out before scrolling and focusing.
            binding.lvGroup.post(() -> selectCurrentCategory());

        }
    }

    public void loadCategories() {
        CommonUtils.checkPlan(this.activity);
        UiHelper.showDefaultLoading(this.activity);
        this.categories.clear();
        this.categoryAdapter.notifyDataSetChanged();
        this.viewModel.loadAllChannels();
        // A LiveData observer receives the latest held value; onCategoriesReady removes the
        // observer, so only the first value per load is applied.
        this.viewModel.allChannelsLive.observe(this.activity, list -> onCategoriesReady((List) list));

    }

    public void bindListeners() {
        this.binding.lvChannel.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int state) {
                super.onScrollStateChanged(rv, state);
                // Current programmes are fetched only when scrolling stops, not for every row
                // passed on the way.
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    fetchVisibleEpg();
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
            }
        });
        this.binding.getRoot().setOnRefreshListener(refreshLayout -> onLiveManagerChanged(refreshLayout));
        // Click and focus do the same thing, so moving focus across categories reloads channels
        // for each one reached.
        this.categoryAdapter.setItemListener((ItemListener) new ItemListener() {
            @Override
            public void onItemClick(View v, int pos) {
                selectedCategoryIndex = pos;
                loadChannelsForCategory(categories.get(selectedCategoryIndex).getCategoryId(),categories.get(selectedCategoryIndex).getType(),false);
                binding.lvGroup.setSelection(selectedCategoryIndex);
                categoryAdapter.setSelectedPosition(selectedCategoryIndex);
            }

            @Override
            public void onItemFocus(View view, int pos) {
                ItemListener.super.onItemFocus(view, pos);
                selectedCategoryIndex = pos;
                loadChannelsForCategory(categories.get(selectedCategoryIndex).getCategoryId(),categories.get(selectedCategoryIndex).getType(),false);
                binding.lvGroup.setSelection(selectedCategoryIndex);
                categoryAdapter.setSelectedPosition(selectedCategoryIndex);
            }

            @Override
            public void onItemLongClick(View v, int pos) {
                ItemListener.super.onItemLongClick(v, pos);
            }

            @Override
            public boolean onItemKey(View v, int pos, KeyEvent event, int data) {
                if (CommonUtils.isBackwardKey(pos) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The backward key moves the channel pane's selection to the row remembered in
                    // playingIndex.
                    binding.lvChannel.setSelection(playingIndex);
                    return true;
                }
                // Down on the last row and up on the first are consumed so focus cannot leave the
                // list.
                if (pos == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN && data == categories.size() - 1) {
                    return true;
                }
                return pos == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN && data == 0;

            }
        });

        this.channelAdapter.setItemListener(new ItemListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // A premium status above 1 opens the wallet screen instead of the channel.
                if (CommonUtils.getPremiumStatus(channels.get(pos)) > 1) {
                    WalletActivity.start(activity, true);
                    return;
                }
                if (mode == 0) {
                    CommonUtils.openLiveChannel(activity, channels.get(pos), categories.get(selectedCategoryIndex).getCategoryId());
                    return;
                }
                // Mode 1 reads a stored check result; an adult channel needs VIP when the CMS
                // config marks adult content as VIP-only.
                CheckResultBean resultBean = (CheckResultBean) PreferenceStore.getInstance().getObject("flutter.object_checkData", CheckResultBean.class);
                if (resultBean != null && channels.get(pos).getIsAdult() == 1 && CmsConfigUtils.getInstance().isAdultVip() && resultBean.getIsVip().intValue() != 1) {
                    WalletActivity.start(activity, true);
                    return;
                }
                Intent intent = new Intent();
                // The category id and the channel are returned to the caller, which then closes
                // this screen.
                intent.putExtra("groupId", categories.get(selectedCategoryIndex).getCategoryId());
                intent.putExtra("channel", (Parcelable) channels.get(pos));
                activity.setResult(100, intent);
                activity.finish();
            }

            @Override
            public void onItemFocus(View view, int pos) {
                ItemListener.super.onItemFocus(view, pos);
                // Debounce: each focus cancels the pending load, so fast scrolling through
                // channels requests only the channel still focused after 300 ms.
                handler.removeCallbacksAndMessages(null);
                selectedChannelIndex = pos;
                // Refocusing the channel already shown does not reload its guide.
                if (channelId == channels.get(pos).getId().intValue()) {
                    return;
                }
                channelId = channels.get(pos).getId();
                handler.postDelayed(() -> loadEpgForChannel(pos), 300);
            }

            public void onItemLongClick(View v, int pos) {
                ItemListener.super.onItemLongClick(v, pos);
            }

            @Override
            public boolean onItemKey(View v, int pos, KeyEvent event, int data) {
                // Leaving for the category pane records this row in playingIndex for the way back
                // and clears the channel selection.
                if (CommonUtils.isForwardKey(pos) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    playingIndex = data;
                    selectedChannelIndex = -1;
                    binding.lvGroup.setSelection(selectedCategoryIndex);
                    categoryAdapter.notifyItemChanged(selectedCategoryIndex);
                    return true;
                }
                if (pos == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN && data == channels.size() - 1) {
                    return true;
                }
                if (pos == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN && data == 0) {
                    return true;
                }
                // The backward key goes to the remembered programme view, else to the current
                // programme's row if it is laid out; it is consumed even when neither exists.
                if (CommonUtils.isBackwardKey(pos) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (!epgList.isEmpty()) {
                        if (epgFocusView != null) {
                            epgFocusView.requestFocus();
                            return true;
                        }
                        View epgView = binding.rvEpg.getLayoutManager().findViewByPosition(epgPosition);
                        if (epgView != null) {
                            CommonUtils.scrollToPositionWithOffset2(binding.rvEpg, epgPosition);
                            epgView.requestFocus();
                            return true;
                        }
                        return true;
                    }
                    return true;
                }
                return false;
            }

            private void loadEpgForChannel(int position) {
                loadEpg(channels.get(position).getId());
            }
        });

        this.epgAdapter.setItemListener(new ItemListener() {
            @Override
            public void onItemFocus(View view, int pos) {
                ItemListener.super.onItemFocus(view, pos);
            }

            @Override
            public void onItemClick(View v, int pos) {
                ItemListener.super.onItemClick(v, pos);
            }

            @Override
            public void onItemLongClick(View v, int pos) {
                ItemListener.super.onItemLongClick(v, pos);
            }

            @Override
            public boolean onItemKey(View v, int pos, KeyEvent event, int data) {
                // Going back to the channel pane remembers this programme view for the next
                // backward key from there.
                if (CommonUtils.isForwardKey(pos) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    binding.lvChannel.setSelection(selectedChannelIndex);
                    epgFocusView = v;
                    return true;
                }
                // The guide is the last pane, so the backward key is consumed with no move.
                if (CommonUtils.isBackwardKey(pos) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                if (pos == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN && data == epgList.size() - 1) {
                    return true;
                }
                return pos == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN && data == 0;
            }

        });
    }

    public void setupAdapters() {
        this.binding.getRoot().setEnableLoadMore(false);
        this.binding.lvGroup.setSelectedItemAtCentered(true);
        this.binding.lvGroup.setAnimation((Animation) null);
        // One spacing decoration instance is shared by all three lists.
        VerticalSpacingDecoration spacing = new VerticalSpacingDecoration(AppUtils.dpToPx(5.0f), 0, 0);
        this.binding.lvGroup.addItemDecoration(spacing);
        // Adapters receive the controller's own lists, so every change to them needs a notify call
        // here.
        this.categoryAdapter = new LiveCategoryAdapter(this.categories, this.activity);
        this.binding.lvGroup.setAdapter(this.categoryAdapter);

        this.binding.lvChannel.setSelectedItemAtCentered(true);
        this.binding.lvChannel.setAnimation((Animation) null);
        this.binding.lvChannel.addItemDecoration(spacing);
        this.channelAdapter = new LiveChannelAdapter(this.channels, this.activity);
        this.binding.lvChannel.setAdapter(this.channelAdapter);

        this.binding.rvEpg.setSelectedItemAtCentered(true);
        this.binding.rvEpg.setAnimation((Animation) null);
        this.binding.rvEpg.addItemDecoration(spacing);
        this.epgAdapter = new EpgItemAdapter(this.epgList, this.activity);
        this.binding.rvEpg.setAdapter(this.epgAdapter);

        // Tablets get a visible back button that closes the activity, mirrored when the language
        // string contains "ar".
        if (DeviceTypeDetector.getInstance().isTablet) {
            this.binding.ivBack.setVisibility(0);
            this.binding.ivBack.setOnClickListener(v -> onBackClick(v));


            if(AppConfig.getInstance().getLanguage().contains("ar")){
                this.binding.ivBack.setScaleX(-1);
            }
        }
    }

    /**
     * Favourites (id -1) never matches the default groupId of 0.
     */
    private boolean matchesGroup(LiveCategoryBean category) {
        return category.getCategoryId().intValue() == this.groupId;
    }

    private void selectCurrentCategory() {
        CommonUtils.scrollToPositionWithOffset2(this.binding.lvGroup, this.selectedCategoryIndex);
        this.categoryAdapter.setSelectedPosition(this.selectedCategoryIndex);
        if (this.mode == 0) {
            final int focusIndex = this.selectedCategoryIndex;
            // Focus is requested after the scroll is posted, because the row view may not exist
            // before layout.
            this.binding.lvGroup.post(() -> {
                View selectedView = this.binding.lvGroup.getLayoutManager().findViewByPosition(focusIndex);
                if (selectedView != null) {
                    selectedView.requestFocus();
                }
            });
        }
        // Mode 1 loads with fromHome true, so the intent's channel is selected instead of the
        // playing one.
        loadChannelsForCategory(categories.get(this.selectedCategoryIndex).getCategoryId(),categories.get(selectedCategoryIndex).getType(),this.mode == 1);
    }










    /**
     * Removing the observer makes later emissions ignored until the next loadCategories.
     */
    private void onCategoriesReady(List<LiveCategoryBean> categories) {
        this.viewModel.allChannelsLive.removeObservers(this.activity);
        applyCategoryList(categories);
    }

    /**
     * Pull-to-refresh: empties the category pane and asks LiveManager for categories again,
     * passing a listener built from this controller.
     */
    private void onLiveManagerChanged(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        UiHelper.showDefaultLoading(this.activity);
        this.categories.clear();
        this.categoryAdapter.notifyDataSetChanged();
        
        LiveManager.getInstance().requestCategories(new ListUpdateListener(this));
    }

    private void onBackClick(View v) {
        this.activity.finish();
    }

    /**
     * Fills the channel pane from the view model, then picks the row to select and scroll to.
     */
    private void onChannelsLoaded(boolean fromHome, List<LiveChannelBean> channels) {
        this.viewModel.channelListLive.removeObservers(this.activity);
        // Appends to the list that loadChannelsForCategory cleared.
        this.channels.addAll(channels);
        // In an adult category every channel is marked adult, so the VIP check on click covers all
        // of them.
        if (this.categories.get(this.selectedCategoryIndex).getIsAdult() == 1) {
            Stream.of(this.channels).forEach(channel -> markAdult(channel));
        }
        this.channelAdapter.notifyDataSetChanged();
        // With fromHome, the channel whose id equals channelId is selected, or row 0 when none
        // matches.
        if (fromHome) {
            LiveChannelBean bean5 = Stream.of(this.channels).filter(channelBean -> matchesChannelId(channelBean)).findFirst().orElse(null);
            selectedChannelIndex = bean5 != null ? this.channels.indexOf(bean5) : 0;
            CommonUtils.scrollToPositionWithOffset2(this.binding.lvChannel, selectedChannelIndex);
            this.binding.lvChannel.post(() -> scrollToCurrentChannel());
            return;
        }
        // Otherwise a channel matching channelId is centred and becomes playingIndex; with no
        // match the list goes to the top with no selection.
        LiveChannelBean bean = Stream.of(this.channels).filter(channelBean2 -> matchesPlayingChannel(channelBean2)).findFirst().orElse(null);
        selectedChannelIndex = bean != null ? this.channels.indexOf(bean) : -1;
        if (selectedChannelIndex >= 0) {
            this.binding.lvChannel.post(() -> centerChannel());
        } else {
            this.binding.lvChannel.post(() -> resetChannelScroll());
        }
    }

    private static void markAdult(LiveChannelBean channel) {
        channel.setIsAdult(1);
    }

    private boolean matchesChannelId(LiveChannelBean channel) {
        return channel.getId().intValue() == this.channelId;
    }

    private void scrollToCurrentChannel() {
        this.binding.lvChannel.setSelection(this.selectedChannelIndex);
        this.channelAdapter.setSelectedPosition(this.selectedChannelIndex);
        fetchVisibleEpg();
    }

    /**
     * Compares against channelId, which channel focus also updates.
     */
    private boolean matchesPlayingChannel(LiveChannelBean channel) {
        return channel.getId().intValue() == this.channelId;
    }

    private void centerChannel() {
        CommonUtils.scrollToPositionWithOffset2(this.binding.lvChannel, this.selectedChannelIndex);
        this.channelAdapter.setSelectedPosition(this.selectedChannelIndex);

        this.playingIndex = this.selectedChannelIndex;

        fetchVisibleEpg();
    }

    private void resetChannelScroll() {
        this.binding.lvChannel.scrollToPosition(0);
        this.channelAdapter.setSelectedPosition(-1);
        this.playingIndex = 0;
        fetchVisibleEpg();
    }

    /**
     * Used for favourites; unlike resetChannelScroll it does not fetch current programmes.
     */
    private void scrollChannelsToTop() {
        this.binding.lvChannel.scrollToPosition(0);
        this.channelAdapter.setSelectedPosition(-1);
        this.playingIndex = 0;
    }

    /**
     * Resets the channel and guide panes and loads the channels of a category.
     */
    private void loadChannelsForCategory(int categoryId, int type, boolean fromHome) {
        this.channels.clear();
        this.channelAdapter.notifyDataSetChanged();
        this.epgList.clear();
        this.epgAdapter.notifyDataSetChanged();
        // Makes any programme-list reply still in flight stale, and the next line cancels a
        // pending debounced load.
        this.epgRequestSeq++;
        this.handler.removeCallbacksAndMessages(null);
        this.selectedChannelIndex = -1;
        this.epgPosition = 0;
        // Visibility 8 is View.GONE and 0 is View.VISIBLE; the empty view is hidden until the
        // favourites branch finds nothing.
        this.binding.llEmpty.setVisibility(8);
        this.binding.lvChannel.setVisibility(0);
        this.binding.rvEpg.setVisibility(0);

        if (categoryId != -1) {
            // Reads the id from the selected category rather than the parameter, so
            // selectedCategoryIndex must already point at it.
            this.viewModel.loadChannelList(this.categories.get(this.selectedCategoryIndex).getCategoryId(),type);
            this.viewModel.channelListLive.observe(this.activity, channels -> onChannelsLoaded(fromHome, (List) channels));
        } else if (!this.favoriteChannels.isEmpty()) {
            this.channels.addAll(this.favoriteChannels);
            this.channelAdapter.notifyDataSetChanged();
            this.binding.lvChannel.post(() -> scrollChannelsToTop());
        } else {
            this.binding.llEmpty.setVisibility(0);
            this.binding.lvChannel.setVisibility(8);
            this.binding.rvEpg.setVisibility(8);
        }
    }

    /**
     * Redraws all channel rows from the current beans without reloading anything.
     */
    public void refreshChannels() {
        this.channelAdapter.notifyDataSetChanged();
    }
}
