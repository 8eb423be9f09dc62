/*
 * Shared RecyclerView adapter for the app's lists. onCreateViewHolder delegates to the subclass's
 * createHolder, and onBindViewHolder goes through bindHolder, which wires the row's input
 * listeners and then asks the subclass to fill the row in bindData. The list and the activity
 * passed in are held as given. selectedPosition records a single highlighted row that subclasses
 * can read while binding.
 */
package ui.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;

/**
 * RecyclerView adapter over a list of items, each row held by an ItemViewHolder around its view
 * binding. Click, long click, key and focus of a row's root view go to the item listener; a
 * subclass that sets its own listener on the root replaces that one.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null, which getItemCount treats as an empty list. getItem has no such guard and is
     * reached only for positions below getItemCount.
     */
    public List items;
    public Activity activity;
    public ItemListener itemListener;
    /**
     * -1 means no row is selected. Storing a value here draws nothing by itself; the highlight
     * appears only where a subclass's bindData reads it.
     */
    public int selectedPosition = -1;

    public BaseListAdapter(List items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    public abstract ItemViewHolder createHolder(ViewGroup parent, int viewType);

    public abstract void bindData(ItemViewHolder holder, Object item, int position);

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Rebinds the old and the new selected row; -1 selects none.
     */
    public void setSelectedPosition(int position) {
        // With 10 rows, moving from 2 to 5 rebinds rows 2 and 5. Setting 3 when it is already 3
        // rebinds row 3 once, because the second check skips position == old. An out-of-range
        // value is still stored but triggers no rebind.
        int old = selectedPosition;
        selectedPosition = position;
        if (old >= 0 && old < getItemCount()) {
            notifyItemChanged(old);
        }
        if (position >= 0 && position != old && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // createHolder always returns an ItemViewHolder, so this cast holds. A subclass that
        // overrides onCreateViewHolder to return a SimpleHolder or FooterHolder must also override
        // this method.
        bindHolder((ItemViewHolder) holder, position);
    }

    public void bindHolder(ItemViewHolder holder, int position) {
        View root = holder.itemView;
        // The position is captured when the row binds, so it stays correct only while the adapter
        // rebinds rows after inserts, moves or removals.
        root.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onItemClick(v, position);
            }
        });
        // The long click is consumed only when a listener exists; without one, returning false
        // tells the system the long press was not handled.
        root.setOnLongClickListener(v -> {
            if (itemListener == null) {
                return false;
            }
            itemListener.onItemLongClick(v, position);
            return true;
        });
        // Returns the listener's own result, so keys it does not consume, such as D-pad moves,
        // continue to normal focus handling.
        root.setOnKeyListener((v, keyCode, event) ->
                itemListener != null && itemListener.onItemKey(v, keyCode, event, position));
        // Only gaining focus is reported; losing focus is ignored.
        root.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && itemListener != null) {
                itemListener.onItemFocus(v, position);
            }
        });
        // bindData runs last, so listeners a subclass sets on the root there overwrite the ones
        // above rather than being overwritten by them.
        bindData(holder, getItem(position), position);
    }

    /**
     * Row holder that keeps the row's binding.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ViewBinding binding;

        public ItemViewHolder(ViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holder of a plain row view with no binding kept.
     */
    public static class SimpleHolder extends RecyclerView.ViewHolder {
        public SimpleHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder of a header or footer view.
     */
    public static class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
