/*
 * One callback; the view comes first, then the two positions.
 */
package listener;

import android.view.View;

/**
 * Click on an item in a nested row: the item view, the row's position and the item's.
 */
public interface ParentClickListener {

    void onChildClick(View view, int parentPosition, int childPosition);
}
