/*
 * Passed to two-button dialogs; implementers need only supply onConfirm.
 */
package callback;

/**
 * Two-button dialog callback: onConfirm for the positive button, onCancel for the negative
 * button, back or dismiss (no-op unless overridden).
 */
public interface Action {

    void onConfirm();

    default void onCancel() {
    }
}
