/*
 * Handles clicks, focus and keys on MyListFragment's grid, reading and changing the fragment's
 * items, adapter, focusPosition and activityListener directly. A long press or a MENU key-down
 * opens a confirm dialog whose ConfirmRemove calls back through removeFrom into removeItem.
 * removeItem removes the entry from storage, then from the list, then from the adapter. onItemKey
 * returns true to consume keys at the grid's edges and hands focus to the activity from the first
 * column; click and focus fall through to the interface defaults.
 */
package app.mylist;

import android.view.KeyEvent;
import android.view.View;

import ui.base.ItemListener;
import ui.base.NavigationListener;

import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.MyListUtils;
import com.syvenor.view.DialogUtils;

import xyz.rogue.R;

/**
 * Grid key handling. MENU or a long press asks to remove an entry. The rest keeps focus inside the
 * grid edges.
 */
public class MyListKeyListener implements ItemListener {
    private final MyListFragment fragment;

    public MyListKeyListener(MyListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Lets ConfirmRemove reach the private removeItem.
     */
    public static void removeFrom(MyListKeyListener listener, int position) {
        listener.removeItem(position);
    }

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
        // The position is fixed now; on confirm, ConfirmRemove removes whatever entry sits at that
        // index at that time.
        DialogUtils.showDefaultMessageDialog(fragment.getActivity(),
                fragment.getString(R.string.remove_my_list), new ConfirmRemove(this, position));
    }

    @Override
    public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
        // Only the key-down of MENU counts, so one press opens one dialog.
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
            onItemLongClick(view, position);
            return true;
        } else if (position % MyListFragment.NUM_COLUMNS == 0 && event.getAction() == KeyEvent.ACTION_DOWN &&
                CommonUtils.isForwardKey(keyCode)) {
            // First column (positions 0, 4, 8, …) on a forward key. The position is remembered for
            // onPreShow before focus is handed out.
            fragment.focusPosition = position;
            // With no activityListener the key is still consumed, but nothing is closed.
            NavigationListener navigationListener = fragment.activityListener;
            if (navigationListener != null) {
                navigationListener.onClose();
            }
            return true;
        } else if (position == fragment.items.size() - 1 && event.getAction() == KeyEvent.ACTION_DOWN &&
                CommonUtils.isBackwardKey(keyCode)) {
            // The last item consumes a backward key press.
            return true;
        } else if (position >= fragment.items.size() - MyListFragment.NUM_COLUMNS && event.getAction() == KeyEvent.ACTION_DOWN &&
                keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // Any position with no item four places later consumes DPAD_DOWN. With 10 items, that
            // is positions 6 to 9.
            return true;
        } else if (position < MyListFragment.NUM_COLUMNS) {
            // For the first row, only the DPAD_DOWN key-up is consumed.
            return event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
        } else {
            // Every other key goes unconsumed and gets default handling.
            return false;
        }
    }

    /**
     * The id must be read before items.remove and the adapter told after it, so storage, list and
     * adapter stay in step. An index out of range throws at items.get before anything changes.
     */
    private void removeItem(int position) {
        // Remove from stored list
        MyListUtils.removeFromMyList(fragment.items.get(position).getId());
        // Remove from list
        fragment.items.remove(position);
        // Notify adapter
        fragment.adapter.notifyItemRemoved(position);
        // Update positions of other items
        if (position != fragment.items.size()) {
            // Rebinding the items after the removed one refreshes the positions their listeners
            // captured. This is skipped when the last item was removed.
            fragment.adapter.notifyItemRangeChanged(position, fragment.items.size());
        }
    }
}
