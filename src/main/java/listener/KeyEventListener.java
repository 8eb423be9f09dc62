/*
 * One callback giving the key together with both positions, the row's and the item's.
 */
package listener;

import android.view.KeyEvent;
import android.view.View;

/**
 * Key on an item in a nested row; returns true when consumed.
 */
public interface KeyEventListener {

    boolean onKey(View view, int keyCode, KeyEvent event, int position, int childPosition);
}
