/*
 * Callback contract delivering a list of strings with a selected index.
 */
package feature.callbacks;

import java.util.List;

public interface ListChangeListener {
    void onListChanged(List<String> items, int selectedIndex);
}
