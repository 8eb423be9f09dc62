/*
 * Shows a vertical list of rows, each a horizontal RecyclerView backed by a new RowItemAdapter
 * built from that row's sublist and the shared childItems. Every row starts at the shared
 * scrollOffset and gets the shared scroll listener, so rows can be kept in step horizontally.
 * Focus inside a row is forwarded to selectListener with both the row and item positions. Keys go
 * to keyListener. Both listeners are read when each event fires, so they may be set before or
 * after binding.
 */
package app.tv.rows;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.EpgListItemBinding;

import com.syvenor.view.HorizontalSpacingDecoration;

import java.util.List;

import listener.ChannelClickListener;
import listener.KeyEventListener;

import ui.base.BaseListAdapter;
import ui.base.ItemListener;
import ui.base.ViewBindingAdapter;

public class ScrollableRowAdapter extends ViewBindingAdapter {
    /**
     * Passed unchanged to each row's RowItemAdapter.
     */
    public final List childItems;
    public final RecyclerView.OnScrollListener scrollListener;
    /**
     * Horizontal offset in pixels applied to each newly bound row; it changes only through
     * setScrollOffset.
     */
    public int scrollOffset;


    public ScrollableRowAdapter(List items, Activity activity, List childItems, RecyclerView.OnScrollListener scrollListener) {
        super(items, activity);
        this.childItems = childItems;
        this.scrollListener = scrollListener;
    }


    @Override
    public void bindItem(androidx.viewbinding.ViewBinding viewHolder, Object item, int position) {
        // Each item is itself a list, holding the entries of one row.
        bindRow((EpgListItemBinding) viewHolder, (List<?>) item, position);
    }

    public void setKeyListener(KeyEventListener keyListener) {
        this.keyListener = keyListener;
    }

    public KeyEventListener keyListener;


    public void setSelectListener(ChannelClickListener selectListener) {
        this.selectListener = selectListener;
    }

    public ChannelClickListener selectListener;


    @Override
    public EpgListItemBinding createView(ViewGroup parent) {
        return EpgListItemBinding.inflate(activity.getLayoutInflater(), parent, false);
    }

    public void setScrollOffset(int i) {
        this.scrollOffset = i;
    }

    // Re-applies the shared horizontal offset while no scroll listener is attached
    public final void restoreScroll(EpgListItemBinding binding) {
        binding.getRecyclerView().clearOnScrollListeners();
        // scrollBy is relative to where the row's list currently sits.
        binding.getRecyclerView().scrollBy(scrollOffset, 0);
        binding.getRecyclerView().setScrollListener(scrollListener);
    }

    public void bindRow(EpgListItemBinding view, List<?> item, int position) {
        view.getRecyclerView().setAnimation(null);
        int count = view.getRecyclerView().getItemDecorationCount();
        // Drop spacing decorations left over from a previous bind
        for (int i = count - 1; i >= 0; i--) {
            RecyclerView.ItemDecoration decoration = view.getRecyclerView().getItemDecorationAt(i);
            if (decoration instanceof HorizontalSpacingDecoration) {
                view.getRecyclerView().removeItemDecorationAt(i);
            }
        }
        view.getRecyclerView().setItemAnimator(null);
        // A row with one item is not centred on selection; rows with more are.
        view.getRecyclerView().setSelectedItemAtCentered(item.size() == 1 ? false : true);
        // A new adapter is built on every bind, so a recycled row shows none of the previous row's
        // items.
        final BaseListAdapter adapter = new RowItemAdapter(item, activity, childItems);
        view.getRecyclerView().setAdapter(adapter);
        // The offset is restored only when a scroll listener exists. It is posted so it runs after
        // the new adapter is set.
        if (scrollListener != null) {
            view.getRecyclerView().post(() -> restoreScroll(view));
        }

        adapter.setItemListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                ItemListener.super.onItemClick(view, position);
            }

            @Override
            public void onItemFocus(View itemView, int itemPosition) {
                ItemListener.super.onItemFocus(itemView, itemPosition);
                // position is the outer row index captured at bind; itemPosition is the index
                // within that row.
                if (selectListener != null)
                    selectListener.onChannelClick(position, view.getRecyclerView(), itemPosition, itemView);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                ItemListener.super.onItemLongClick(view, position);
            }

            @Override
            public boolean onItemKey(View view, int adapterPosition, KeyEvent event, int key) {
                // The outer row position is passed along, so keyListener knows which row the key
                // came from. Its result decides whether the key counts as handled.
                if (keyListener != null)
                    return keyListener.onKey(view, adapterPosition, event, position, key);
                else
                    return ItemListener.super.onItemKey(view, adapterPosition, event, key);
            }

        });
    }

}
