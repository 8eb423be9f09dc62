/*
 * One callback, with positions and views for both levels of the nested list.
 */
package listener;

import android.view.View;

/**
 * Click or focus of an item in a nested row: the row's position and view, then the item's.
 */
public interface ChannelClickListener {

    void onChannelClick(int groupPosition, View groupView, int childPosition, View childView);
}
