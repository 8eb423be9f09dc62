/*
 * Lets a list adapter report row events to one object. BaseListAdapter calls these methods from
 * the listeners it puts on each row's root view, passing the row position captured at bind time.
 */
package ui.base;

import android.view.KeyEvent;
import android.view.View;

/**
 * Callbacks of a list item: click, focus, key and long click. Every method has a no-op default,
 * so a listener overrides only what it handles.
 */
public interface ItemListener {

    default void onItemClick(View view, int position) {
    }

    default void onItemFocus(View view, int position) {
    }

    /**
     * Returns true when the key was consumed.
     */
    default boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
        return false;
    }

    default void onItemLongClick(View view, int position) {
    }
}
