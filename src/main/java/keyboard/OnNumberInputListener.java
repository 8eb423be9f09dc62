/*
 * One callback; implement it to mirror the number keyboard's input.
 */
package keyboard;

/**
 * Told the digits typed so far on the number keyboard.
 */
public interface OnNumberInputListener {

    void onInputChanged(String input);
}
