/*
 * Shows a program guide as three linked lists: a horizontal time header (rvTimeLine), a vertical
 * column of channels (rvChannels) and a vertical list of horizontal program rows (rvEpg). setData
 * fills all three and builds their adapters. It then posts a channel selection, which marks the
 * channel, scrolls it into view and posts focus requests for its row and current program. Scroll
 * listeners keep the lists in step: a horizontal scroll of the header or of any row moves the
 * others and updates the shared scrollOffset, and a vertical scroll of either vertical list moves
 * the other. The adapters are null until setData runs, so scrolling and key handling depend on it
 * having run first.
 */
package com.syvenor.ui.live.epg;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ui.base.ItemListener;

import app.binding.EpgRecyclerBinding;

import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.bean.LiveChannelBean;
import com.syvenor.utils.bean.LiveEpgBean;
import com.syvenor.view.VerticalSpacingDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import ui.adapter.ChannelAdapter;
import app.tv.rows.OnNowTimeAdapter;
import app.tv.rows.RowItemAdapter;
import app.tv.rows.ScrollableRowAdapter;

public class EPGView extends ConstraintLayout {
    public final EpgRecyclerBinding binding;
    public ChannelAdapter channelAdapter;
    public ScrollableRowAdapter epgAdapter;
    /**
     * Filled by setData. The code indexes these in parallel: epgLists.get(i) and the rvEpg row at
     * position i belong to channels.get(i).
     */
    public final List<LiveChannelBean> channels = new ArrayList<>();
    public final List<String> dates = new ArrayList<>();
    public final List<List<LiveEpgBean>> epgLists = new ArrayList<>();
    /**
     * Accumulated horizontal scroll of the header and rows, in pixels. scrollDateList keeps it at
     * zero or above, and the time indicator and row adapter read it.
     */
    public int scrollOffset = 0;
    public LiveChannelBean selectedChannel = null;

    /**
     * Attached to the timeline, and also handed to ScrollableRowAdapter for the program rows. The
     * view that scrolled is passed as the boundary so it is skipped and not moved twice.
     */
    public final RecyclerView.OnScrollListener headerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            super.onScrolled(rv, dx, dy);
            syncEpgRowsScroll(rv, dx);
            scrollDateList(rv, dx);
            updateTimeIndicator();
        }
    };
    /**
     * Attached to both rvChannels and rvEpg, so a vertical scroll of either one is copied to the
     * other.
     */
    public final RecyclerView.OnScrollListener contentScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            scrollEpgRows(rv, dy);
            scrollChannelList(rv, dy);
        }
    };

    public EPGView(Context context) {
        this(context, null);
    }

    public EPGView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EPGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with this view as parent so the binding's lists become its children before
        // setupViews configures them.
        binding = EpgRecyclerBinding.inflate(LayoutInflater.from(context), this, true);

        setupViews();

    }

    private void setupViews() {
        setupChannelList();
        setupDateList();
        setupEpgList();
    }

    /**
     * Called from setData after both adapters have been created, because each is null before that.
     */
    private void setupListeners() {
        channelAdapter.setItemListener(new ItemListener() {

            @Override
            public boolean onItemKey(View itemView, int keyCode, KeyEvent event, int position) {
                // Only key-down is handled. Key-up returns false so it falls through to default
                // handling.
                if (event.getAction() != KeyEvent.ACTION_DOWN)
                    return false;

                // A backward key on a channel cell moves focus to the first program of the row at
                // the same position. If that row or program is not attached, the key falls through
                // to the checks below.
                if (CommonUtils.isBackwardKey(keyCode)) {
                    RecyclerView.LayoutManager lm = binding.rvEpg.getLayoutManager();
                    Objects.requireNonNull(lm);
                    RecyclerWithPositionView row = (RecyclerWithPositionView) lm.findViewByPosition(position);
                    if (row != null) {
                        lm = row.getLayoutManager();
                        Objects.requireNonNull(lm);
                        View epg = lm.findViewByPosition(0);
                        if (epg != null) {
                            epg.requestFocus();
                            return true;
                        }
                    }
                }
                // UP on the first channel is consumed, so focus stays on it.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && position == 0)
                    return true;
                return ItemListener.super.onItemKey(itemView, keyCode, event, position);
            }
        });
        epgAdapter.setKeyListener(this::onChannelKey);
        epgAdapter.setSelectListener(this::onProgramFocused);
    }

    /**
     * Width of one 30-minute slot. With 5 date labels it is 1670 / 5 = 334, and with 8 labels 208
     * is raised to 250. With no labels it is 250 dp converted to pixels.
     */
    private int getMaxItemWidth() {
        if (dates.isEmpty())
            return AppUtils.dpToPx(250.0F);
        return Math.max(1670 / dates.size(), 250);
    }

    // One item width for every 30 minutes between start and end
    public final int calcProgramWidth(String start, String end) {
        // Any exception gives width 0, and so does an unparsable time, because duration stays 0.
        try {
            Calendar cs = DateUtils.parseCalendar(start, "yyyy-MM-dd'T'HH:mm:ss");
            Calendar ce = DateUtils.parseCalendar(end, "yyyy-MM-dd'T'HH:mm:ss");
            int duration = 0;
            if (cs != null && ce != null) {
                // The full date and time are compared, so a span across midnight counts. With a width
                // of 334, 10:00 to 11:30 is 90 minutes, so 90 * 334 / 30 = 1002.
                duration = (int) ((ce.getTimeInMillis() - cs.getTimeInMillis()) / 60000L);
            }
            // The multiplication comes before the integer division, so the rounding happens only
            // once. An end before the start gives a negative width.
            return duration * getMaxItemWidth() / 30;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Spacing decorations are removed from the last index down so the indexes still to be checked
     * keep their place. Calling this again therefore leaves one spacing decoration, not a stack of
     * them.
     */
    public final void setupChannelList() {
        int cellSpace = AppUtils.dpToPx(5.0F);
        VerticalSpacingDecoration decoration = new VerticalSpacingDecoration(cellSpace, 0, 0);
        binding.rvChannels.setAnimation(null);
        int count = binding.rvChannels.getItemDecorationCount();
        for (int i = count - 1; i >= 0; i--) {
            if (binding.rvChannels.getItemDecorationAt(i) instanceof VerticalSpacingDecoration)
                binding.rvChannels.removeItemDecorationAt(i);
        }
        binding.rvChannels.addItemDecoration(decoration);
        binding.rvChannels.setHasFixedSize(true);
        binding.rvChannels.addOnScrollListener(contentScrollListener);
    }

    public final void setupEpgList() {
        int spacing = AppUtils.dpToPx(5.0F);
        VerticalSpacingDecoration decoration = new VerticalSpacingDecoration(spacing, 0, 0);
        binding.rvEpg.setHasFixedSize(true);
        binding.rvEpg.addOnScrollListener(contentScrollListener);
        binding.rvEpg.setAnimation(null);
        int count = binding.rvEpg.getItemDecorationCount();
        for (int i = count - 1; i >= 0; i--) {
            if (binding.rvEpg.getItemDecorationAt(i) instanceof VerticalSpacingDecoration)
                binding.rvEpg.removeItemDecorationAt(i);
        }
        binding.rvEpg.addItemDecoration(decoration);
    }

    public final void setupDateList() {
        binding.rvTimeLine.setHasFixedSize(true);
        binding.rvTimeLine.addOnScrollListener(headerScrollListener);
    }

    /**
     * Dates are set first because the row adapter and calcProgramWidth depend on them. Each list
     * is copied into this view's own list before its adapter is built.
     */
    public void setData(Activity activity, List<LiveChannelBean> channels, List<List<LiveEpgBean>> epgLists, Integer channelId) {
        dates.clear();
        dates.addAll(EpgTimeFormatter.getDateLabels());

        OnNowTimeAdapter dateAdapter = new OnNowTimeAdapter(dates, activity);
        binding.rvTimeLine.setAdapter(dateAdapter);

        this.channels.clear();
        this.channels.addAll(channels);
        channelAdapter = new ChannelAdapter(this.channels, activity);
        binding.rvChannels.setAdapter(channelAdapter);

        this.epgLists.clear();
        this.epgLists.addAll(epgLists);
        epgAdapter = new ScrollableRowAdapter(this.epgLists, activity, dates, headerScrollListener);
        binding.rvEpg.setAdapter(epgAdapter);
        // Posted so the selection runs after layout, when rows and cells may be attached and
        // findViewByPosition can find them.
        post(() -> selectChannel(channelId));
        setupListeners();
    }

    /**
     * Key handler for program rows. position is the row and index is the program within that row.
     * A forward key on the first program returns focus to the channel cell; otherwise the key is
     * left unconsumed unless it is UP on row 0.
     */
    public final boolean onChannelKey(View view, int keyCode, KeyEvent event, int position, int index) {
        if (event.getAction() != KeyEvent.ACTION_DOWN)
            return false;

        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && position == 0) {
            return true;
        }
        if (CommonUtils.isForwardKey(keyCode) && index == 0) {
            RecyclerView.LayoutManager lm = binding.rvChannels.getLayoutManager();
            Objects.requireNonNull(lm);
            View channel = lm.findViewByPosition(position);
            if (channel != null) {
                channel.requestFocus();
                return true;
            }
        }
        return false;
    }

    /**
     * Scrolls the row back to its start, then moves the other rows and the header by
     * -scrollOffset. For example, with scrollOffset 500, dx is -500 and scrollDateList sets the
     * offset to max(0, 0) = 0.
     */
    public final void resetRowPosition(RecyclerWithPositionView row) {
        row.scrollToHorizontalPosition(0);
        int dx = -scrollOffset;
        syncEpgRowsScroll(row, dx);
        scrollDateList(row, dx);
        updateTimeIndicator();
    }

    /**
     * Only a row with exactly one program is reset to its start. The reset is posted so it runs
     * after the current focus change; empty rows are ignored.
     */
    public final void onProgramFocused(int position, View itemView, int direction, View v) {
        if (epgLists.get(position).isEmpty())
            return;
        if (epgLists.get(position).size() == 1) {
            if (itemView instanceof RecyclerWithPositionView) {
                RecyclerWithPositionView row = (RecyclerWithPositionView) itemView;
                row.post(() -> resetRowPosition(row));
            }
        }
    }

    /**
     * A null id falls back to the first channel's id. With no channels the id stays null, and
     * applyChannelSelection returns without selecting.
     */
    public final void selectChannel(Integer channelId) {
        Integer id = channelId;
        if (id == null) {
            if (channels.isEmpty()) {
                id = null;
            } else {
                id = channels.get(0).getId();
            }
        }
        applyChannelSelection(id);
    }

    public final void focusChannelRow(int position) {
        RecyclerView.LayoutManager lm = binding.rvEpg.getLayoutManager();
        Objects.requireNonNull(lm);
        // Does nothing if the row at this position is not attached. If the row's first program is
        // not attached, focus goes to the channel cell instead.
        RecyclerWithPositionView row = (RecyclerWithPositionView) lm.findViewByPosition(position);
        if (row == null)
            return;
        lm = row.getLayoutManager();
        Objects.requireNonNull(lm);
        View epg = lm.findViewByPosition(0);
        if (epg != null) {
            epg.requestFocus();
        } else {
            lm = binding.rvChannels.getLayoutManager();
            Objects.requireNonNull(lm);
            View channel = lm.findViewByPosition(position);
            if (channel != null) {
                channel.requestFocus();
            }
        }
    }

    /**
     * Looks up the selected channel's row and asks its adapter to select the first program that
     * isCurrentProgram accepts. Nothing happens if the row is not attached or no program matches.
     */
    public final void focusCurrentProgram() {
        if (selectedChannel != null) {
            int index = channels.indexOf(selectedChannel);
            RecyclerView.LayoutManager lm = binding.rvEpg.getLayoutManager();
            Objects.requireNonNull(lm);
            RecyclerWithPositionView row = (RecyclerWithPositionView) lm.findViewByPosition(index);
            if (row != null) {
                RowItemAdapter adapter = (RowItemAdapter) row.getAdapter();
                if (adapter != null) {
                    LiveEpgBean epg = null;
                    for (LiveEpgBean item : epgLists.get(index)) {
                        if (EpgTimeFormatter.isCurrentProgram(item.getStartTime(), item.getEndTime())) {
                            epg = item;
                            break;
                        }
                    }
                    if (epg != null)
                        adapter.selectProgram(epg.getId());
                }
            }
        }
    }

    /**
     * Only attached child rows are scrolled. The boundary row is skipped because it has already
     * scrolled itself.
     */
    public final void syncEpgRowsScroll(RecyclerView boundary, int dx) {
        int count = binding.rvEpg.getChildCount();

        for (int i = 0; i < count; i++) {
            View row = binding.rvEpg.getChildAt(i);
            if (row != boundary && row instanceof RecyclerWithPositionView) {
                ((RecyclerWithPositionView) row).scrollHorizontallyBy(dx);
            }
        }
    }

    /**
     * The listeners are removed during scrollBy so this scroll does not call contentScrollListener
     * again and bounce back to the other list, and then the listener is re-added.
     * clearOnScrollListeners removes every listener on rvEpg. A null rv always scrolls.
     */
    public final void scrollEpgRows(RecyclerView rv, int dy) {
        if (binding.rvEpg != rv) {
            binding.rvEpg.clearOnScrollListeners();
            binding.rvEpg.scrollBy(0, dy);
            binding.rvEpg.addOnScrollListener(contentScrollListener);
        }
    }

    /**
     * Same pattern as scrollEpgRows, but for the channel column.
     */
    public final void scrollChannelList(RecyclerView rv, int dy) {
        if (binding.rvChannels != rv) {
            binding.rvChannels.clearOnScrollListeners();
            binding.rvChannels.scrollBy(0, dy);
            binding.rvChannels.addOnScrollListener(contentScrollListener);
        }
    }

    /**
     * The offset is clamped at zero: with offset 100 and dx -300 it becomes 0. The header is
     * scrolled only when it was not the source, with its listener detached for the same reason as
     * in scrollEpgRows.
     */
    public final void scrollDateList(RecyclerView rv, int dx) {
        scrollOffset = Math.max(dx + scrollOffset, 0);
        epgAdapter.setScrollOffset(scrollOffset);
        updateTimeIndicator();
        if (binding.rvTimeLine != rv) {
            binding.rvTimeLine.clearOnScrollListeners();
            binding.rvTimeLine.scrollBy(dx, 0);
            binding.rvTimeLine.addOnScrollListener(headerScrollListener);
        }
    }

    // Each row takes 100 plus 10 spacing; scroll only when the row is out of view
    public final void centerChannelRow(int position) {
        // Example: for position 3, top = 30 + 400 = 430 and bottom = 330. With a height of 400 the
        // row is out of view; topDiff 330 is larger than bottomDiff 30, so both lists scroll down
        // by 30.
        int top = position * 10 + (position + 1) * 100;
        int bottom = top - 100;
        int height = binding.rvChannels.getHeight();
        if (bottom >= 0 && top <= height)
            return;

        int topDiff = Math.abs(bottom);
        int bottomDiff = Math.abs(top - height);

        // The smaller distance decides the direction: a negative dy scrolls up by the distance to
        // 0, and a positive dy scrolls down by the overflow past the height.
        if (topDiff < bottomDiff) {
            topDiff = -topDiff;
            scrollChannelList(null, topDiff);
            scrollEpgRows(null, topDiff);
        } else {
            scrollChannelList(null, bottomDiff);
            scrollEpgRows(null, bottomDiff);
        }
    }

    public final void applyChannelSelection(Integer channelId) {
        if (channelId != null) {
            // The last matching id wins. If none matches, the earlier selectedChannel is kept while
            // it is still in the list.
            for (LiveChannelBean liveChannelBean : channels) {
                if (liveChannelBean.getId().equals(channelId))
                    selectedChannel = liveChannelBean;
            }
        }
        // This also applies when the id was null.
        if (selectedChannel == null || !channels.contains(selectedChannel))
            selectedChannel = channels.isEmpty() ? null : channels.get(0);
        if (selectedChannel == null)
            return;
        int position = channels.indexOf(selectedChannel);

        // The cell is marked and scrolled into view now. The two posts run later on rvEpg's queue
        // in the order posted, so the row focus request comes after the current-program selection.
        channelAdapter.setSelectedId(selectedChannel.getId());
        centerChannelRow(position);

        scheduleProgramFocus();
        binding.rvEpg.post(() -> focusChannelRow(position));
    }

    public final void scheduleProgramFocus() {
        binding.rvEpg.post(this::focusCurrentProgram);
    }

    /**
     * Reads dates.get(0), so the date labels must already be set by setData.
     */
    public void updateTimeIndicator() {
        String now = DateUtils.formatNow("yyyy-MM-dd'T'HH:mm:ss");

        // Horizontal distance from the first date label to now. If the first label parses as 10:00
        // and it is now 10:45, with 5 labels this is 45 * 334 / 30 = 501.
        int pos = calcProgramWidth(dates.get(0), now);

        // Visible only while the position, shifted by scrollOffset, lies within the timeline's
        // width. With offset 200, 501 becomes 301, which is shown if the width is at least 301.
        int visibility = pos - scrollOffset >= 0 && pos - scrollOffset <= binding.rvTimeLine.getWidth() ? 1 : 0;
        binding.timeIndicator.setVisibility(visibility != 1 ? View.GONE : View.VISIBLE);
        binding.tvTimeLineLabel.setVisibility(visibility != 1 ? View.GONE : View.VISIBLE);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.tvTimeLineLabel
                .getLayoutParams();
        // The label is offset 10 to the left of the computed position. That value is then treated
        // as dp, and the scrollOffset pixels are taken off.
        pos -= 10;
        pos = AppUtils.dpToPx(pos) - scrollOffset;
        layoutParams.setMarginStart(pos);
        binding.tvTimeLineLabel.setLayoutParams(layoutParams);

        // This runs on every header scroll and every timer tick, so each one posts a new focus
        // request for the current program.
        scheduleProgramFocus();
    }
}
