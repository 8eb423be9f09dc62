/*
 * Callback contract with five notifications: text, index, item update, reset, count.
 */
package feature.callbacks;

public interface ResultListener {
    void onTextInput(String text);

    void onIndexSelected(int index);

    void onItemUpdated(int index, String text);

    void onReset();

    void onCountChanged(int count);
}
