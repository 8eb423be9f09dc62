/*
 * Handles key, focus, click and long-press events for the recent-history row of RecommendFragment,
 * reading and changing the fragment's public fields directly. A click looks up the full stored
 * entry for the chosen MainRecordBean in the view model's recordEntities or liveHistories list,
 * depending on its type, and opens the player or the live channel. A long press, or the menu key,
 * shows a confirmation dialog whose RemoveRecordCallback calls back into removeRecord. Every
 * adapter position received here indexes fragment.historyItems, so that list and historyAdapter
 * must stay in step.
 */
package app.recommend;

import android.view.KeyEvent;
import android.view.View;

import app.repository.UserLibraryRepository;
import app.repository.VideoRepository;

import com.syvenor.database.entity.LiveHistory;
import com.syvenor.database.entity.RecordEntity;
import com.syvenor.database.entity.ShowcaseItems;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.bean.LiveChannelBean;
import com.syvenor.utils.bean.MainRecordBean;
import com.syvenor.view.DialogUtils;

import java.util.Objects;

import ui.base.ItemListener;

import com.annimon.stream.Stream;

import xyz.rogue.R;

/**
 * [最近]列表item监听
 */
public class HistoryItemListener implements ItemListener {
    /**
     * The owning fragment; its lists, bindings and listeners are shared state that every handler
     * here reads or changes.
     */
    private final RecommendFragment fragment;

    public HistoryItemListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only ACTION_DOWN events are consumed. The branches are tried in order, so the menu key wins
     * over the forward and down checks, and returning false lets the view's default key handling
     * run.
     */
    @Override
    public boolean onItemKey(View view, int keyCode, KeyEvent keyEvent, int adapterPosition) {
        if (keyCode == KeyEvent.KEYCODE_MENU && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            onItemLongClick(view, adapterPosition);
            return true;
        } else if (adapterPosition == 0 && CommonUtils.isForwardKey(keyCode) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // Only the first card (position 0) hands focus out of the page on a forward key; the
            // card is remembered so onPreShow can give focus back to it.
            fragment.lastFocusedView = view;
            if (fragment.activityListener != null) {
                fragment.activityListener.onClose();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // Down goes to the first top-channel item when collectionItems has entries, else to
            // the first recommendation row. If that row is not laid out, findViewByPosition
            // returns null and focus stays put, but the key is still consumed.
            if (!fragment.collectionItems.isEmpty()) {
                View target = Objects.requireNonNull(fragment.headerBinding.topChannelList.getLayoutManager()).findViewByPosition(0);
                if (target != null)
                    target.requestFocus();
            } else {
                View target = Objects.requireNonNull(fragment.binding.rvRecommend.getLayoutManager()).findViewByPosition(0);
                if (target != null)
                    target.requestFocus();
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onItemFocus(View view, int itemPosition) {
        // The top channel list is reset to its start only when it has items; the outer scroll view
        // always follows the focused card.
        if (!fragment.collectionItems.isEmpty()) {
            //滚动到顶部
            fragment.headerBinding.topChannelList.smoothScrollToPosition(0);
        }
        CommonUtils.scrollToViewDelayed(fragment.binding.nsvRecommend, view);
    }

    @Override
    public void onItemClick(View itemView, int adapterPosition) {
        // adapterPosition indexes historyItems directly, so the adapter must show exactly this
        // list.
        MainRecordBean history = fragment.historyItems.get(adapterPosition);
        // Type 2 entries are matched by id against viewModel.recordEntities and all other types
        // against viewModel.liveHistories; with no match the click does nothing.
        if (history.getType() == 2) {
            RecordEntity recordEntity = Stream.of(fragment.viewModel.recordEntities)
                    .filter(entity -> entity.getId().intValue() == history.getId()).findFirst()
                    .orElse(null);
            if (recordEntity == null) {
                return;
            }
            ShowcaseItems showcaseItems = null;
            // The showcase lookup runs only for a non-null, positive showcase id; otherwise null
            // goes to the player.
            if (recordEntity.getShowcaseId() != null && recordEntity.getShowcaseId() > 0) {
                showcaseItems = VideoRepository.getInstance().getShowcaseItemSync(recordEntity.getShowcaseId());
            }
            // The stored play time, subtitle delay and hardware-decode flag are passed through
            // unchanged.
            CommonUtils.openPlayer(fragment.requireActivity(), CommonUtils.pickVideoSourceUrl(null), recordEntity.getVideoId(), recordEntity.getSeriesId(),
                    recordEntity.getPlayTime(), null, recordEntity.getSubtitleDelay(), recordEntity.getHardwareDecode(), showcaseItems);
        } else {
            LiveHistory liveHistory = Stream.of(fragment.viewModel.liveHistories)
                    .filter(live -> live.getId().intValue() == history.getId())
                    .findFirst()
                    .orElse(null);
            if (liveHistory == null) {
                return;
            }
            // The channel bean is rebuilt field by field from the history row, with the group id
            // used as the category id.
            LiveChannelBean liveChannelBean = new LiveChannelBean();
            liveChannelBean.setId(liveHistory.getChannelId());
            liveChannelBean.setCategoryId(liveHistory.getGroupId());
            liveChannelBean.setName(liveHistory.getTvgName());
            liveChannelBean.setLogo(liveHistory.getTvgLogo());
            liveChannelBean.setTurboUrl(liveHistory.getUrl());
            liveChannelBean.setExtra(liveHistory.getExtra());
            liveChannelBean.setProtocol(liveHistory.getProtocol());
            CommonUtils.openLiveChannel(fragment.requireActivity(), liveChannelBean, -2);
        }
    }

    @Override
    public void onItemLongClick(View itemView, int adapterPosition) {
        // The dialog only asks; deletion happens when the user confirms and RemoveRecordCallback
        // calls removeRecord with the position captured here.
        MainRecordBean history = fragment.historyItems.get(adapterPosition);
        DialogUtils.showDefaultMessageDialog(fragment.requireActivity(), fragment.getString(R.string.remove_recent),
                new RemoveRecordCallback(this, history, adapterPosition));
    }

    /**
     * Deletes the entry from storage by id, through a different repository call for type 2, then
     * removes it from historyItems and updates the adapter. The position was captured when the
     * dialog opened, so it must still point at the same entry.
     */
    public final void removeRecord(MainRecordBean history, int adapterPosition) {
        if (history.getType() == 2) {
            UserLibraryRepository.getInstance().removeRecordAsync(history.getId());
        } else {
            UserLibraryRepository.getInstance().deleteHistoryAsync(history.getId());
        }
        fragment.historyItems.remove(adapterPosition);
        fragment.historyAdapter.notifyItemRemoved(adapterPosition);
        // Rows after the removed one shift down, so their bound positions are refreshed; removing
        // position 1 of 4 leaves size 3 and refreshes range (1, 2). Removing the last row skips
        // this.
        if (adapterPosition != fragment.historyItems.size()) {
            fragment.historyAdapter.notifyItemRangeChanged(adapterPosition, fragment.historyItems.size() - adapterPosition);
        }

        // When the list empties, the label and row are hidden and focus moves to the play area, so
        // it is not lost with the removed card.
        if (fragment.historyItems.isEmpty()) {
            fragment.headerBinding.recentlyText.setVisibility(View.GONE);
            fragment.headerBinding.recentList.setVisibility(View.GONE);
            fragment.headerBinding.flContent.requestFocus();
        }
    }
}
