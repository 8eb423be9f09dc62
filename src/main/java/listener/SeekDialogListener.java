/*
 * Confirm carries the saved position as an int; cancel carries nothing.
 */
package listener;

/**
 * Buttons of the resume dialog: resume at the saved position, or start from the beginning.
 */
public interface SeekDialogListener {

    void onConfirmClick(int position);

    void onCancelClick();
}
