/*
 * Has one abstract method, so a lambda can implement it when only onItemSelected matters.
 */
package callback;

/**
 * Callback of a single-choice dialog: the chosen position, or onCancel when the dialog is closed
 * without a choice (no-op unless overridden).
 */
public interface DialogCallback {

    void onItemSelected(int position);

    default void onCancel() {
    }
}
