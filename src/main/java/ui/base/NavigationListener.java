/*
 * Contract between a page and its host activity; BaseFragment picks up the host through the
 * context in onAttach.
 */
package ui.base;

/**
 * Implemented by the host activity of the home pages; a page calls it when focus leaves the page
 * towards the menu, or when another page is selected.
 */
public interface NavigationListener {

    void onClose();

    /**
     * Hands the drawable or colour id the host shows behind the selected page.
     */
    void onPageSelected(int backgroundRes);
}
