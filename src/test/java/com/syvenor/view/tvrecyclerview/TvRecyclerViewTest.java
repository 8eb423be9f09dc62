/*
 * Checks TvRecyclerView's focus-driven scrolling using 50 rows of 100 px in a 1000 px list, so ten
 * rows fit at once. Each test builds the list, moves focus with setSelection or a simulated down
 * arrow, then lets the main looper run two seconds of time before reading where the focused row
 * sits. With centring on, the focused row's midpoint must land at 500 px. With centring off, the
 * list scrolls only far enough to bring the row fully into view.
 */
package com.syvenor.view.tvrecyclerview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "mdpi")
public class TvRecyclerViewTest {
    private static final int ITEM_HEIGHT = 100;
    private static final int LIST_HEIGHT = 1000;

    /** A vertical list of 50 focusable 100 px rows in a 1000 px high TvRecyclerView. */
    private TvRecyclerView showList(boolean centred) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TvRecyclerView list = new TvRecyclerView(activity);
        list.setLayoutManager(new V7LinearLayoutManager(activity));
        list.setSelectedItemAtCentered(centred);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView item = new TextView(parent.getContext());
                // Rows must take focus or focusSearch would find no target and setSelection could
                // not focus a row.
                item.setFocusable(true);
                item.setFocusableInTouchMode(true);
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ITEM_HEIGHT));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("item " + position);
            }

            @Override
            public int getItemCount() {
                return 50;
            }
        });
        // The fixed 1000 px height is what makes exactly ten 100 px rows visible.
        activity.setContentView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LIST_HEIGHT));
        settle();
        return list;
    }

    private static void settle() {
        // idleFor moves the main looper's clock forward two seconds and runs everything due by
        // then, so smooth scrolls and posted focus requests finish before positions are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** What the window does on an arrow key: move focus to the next view in that direction. */
    private static void pressDown(TvRecyclerView list) {
        // Assumes a row already holds focus and a focusable view lies below it; if either is
        // missing this throws NullPointerException.
        View focused = list.findFocus();
        focused.focusSearch(View.FOCUS_DOWN).requestFocus(View.FOCUS_DOWN);
        settle();
    }

    private static View focusedItem(TvRecyclerView list) {
        // findFocus may return a view nested inside a row, and findContainingItemView maps it to
        // that row's item view.
        return list.findContainingItemView(list.findFocus());
    }

    @Test
    public void dpadDownMovesSelectionAndKeepsItCentred() {
        TvRecyclerView list = showList(true);
        list.setSelection(0);
        settle();
        for (int i = 0; i < 8; i++) {
            pressDown(list);
        }
        View item = focusedItem(list);
        assertEquals(8, list.getChildAdapterPosition(item));
        // A centred 100 px row has top 450 and bottom 550, giving a midpoint of 500, half of
        // LIST_HEIGHT.
        assertEquals(LIST_HEIGHT / 2, (item.getTop() + item.getBottom()) / 2);
    }

    @Test
    public void dpadDownPastTheLastVisibleRowScrollsJustEnough() {
        TvRecyclerView list = showList(false);
        // Rows 0 to 9 fill 0 to 1000 px, so row 9 is the last one fully visible; moving down to
        // row 10 must scroll exactly 100 px so that its bottom lands on 1000.
        list.setSelection(9);
        settle();
        pressDown(list);
        View item = focusedItem(list);
        assertEquals(10, list.getChildAdapterPosition(item));
        assertEquals(LIST_HEIGHT, item.getBottom());
    }

    @Test
    public void setSelectionOfAnItemNotLaidOutScrollsToItAndFocusesIt() {
        TvRecyclerView list = showList(true);
        // Row 30 is far past the rows first laid out, so setSelection has to scroll before it can
        // focus the row.
        list.setSelection(30);
        settle();
        View item = focusedItem(list);
        assertEquals(30, list.getChildAdapterPosition(item));
        assertEquals(LIST_HEIGHT / 2, (item.getTop() + item.getBottom()) / 2);
    }
}
