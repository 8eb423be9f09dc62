/*
 * Adds typed item and binding parameters on top of BaseListAdapter. createHolder wraps each new
 * binding in an ItemViewHolder, and bindData casts the held binding and the item back to VB and T
 * before calling bindItem.
 */
package ui.base;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.util.List;

/**
 * BaseListAdapter whose rows are one binding type: a subclass inflates it in createView and fills
 * it in bindItem.
 */
public abstract class ViewBindingAdapter<T, VB extends ViewBinding> extends BaseListAdapter {

    public ViewBindingAdapter(List<T> items, Activity activity) {
        super(items, activity);
    }

    protected abstract VB createView(ViewGroup parent);

    protected abstract void bindItem(VB binding, T item, int position);

    @Override
    public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(createView(parent));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindData(ItemViewHolder holder, Object item, int position) {
        // Both casts are unchecked and erased. An item list or a binding of another type therefore
        // fails only where bindItem uses it, with a ClassCastException.
        bindItem((VB) holder.binding, (T) item, position);
    }
}
