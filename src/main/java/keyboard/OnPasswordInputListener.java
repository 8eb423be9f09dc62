/*
 * One callback, handed the full code as a single string.
 */
package keyboard;

/**
 * Told the code once all of its digits are entered.
 */
public interface OnPasswordInputListener {

    void onPasswordComplete(String password);
}
