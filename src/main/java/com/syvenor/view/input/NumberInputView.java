/*
 * A numeric keypad of ten digit buttons and a delete button that builds a digit string in a
 * private buffer and reports each change to an OnNumberInputListener. Clicks on a button append
 * its own digit. Hardware number keys pressed while any keypad button has focus append that digit
 * and move focus to the matching button. The buffer is the only state; every append, delete or
 * clear sends the whole current string to the listener.
 */
package com.syvenor.view.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import keyboard.OnNumberInputListener;

import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.view.UiHelper;

import app.binding.NumberInputBinding;

import xyz.rogue.R;

public class NumberInputView extends ConstraintLayout {

    /**
     * Bound to the view_number_input layout that initView inflates into this view.
     */
    NumberInputBinding binding;

    /**
     * Holds the typed digits; it is separate from any displayed text and read only through the
     * listener callbacks.
     */
    private final StringBuilder inputBuffer = new StringBuilder();
    private OnNumberInputListener listener;

    public NumberInputView(Context context) {
        super(context);
        initView(null);
    }

    public NumberInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // inflate attaches the layout directly to this view, so the binding is created from this
        // rather than from a new root.
        inflate(getContext(), R.layout.view_number_input, this);
        binding = NumberInputBinding.bind(this);
        // On tablets all eleven keypad buttons are passed to UiHelper.disableFocus.
        if (DeviceTypeDetector.getInstance().isTablet) {
            UiHelper.disableFocus(
                    binding.digit0Button, binding.digit1Button, binding.digit2Button, binding.digit3Button,
                    binding.digit4Button, binding.digit5Button, binding.digit6Button, binding.digit7Button,
                    binding.digit8Button, binding.digit9Button, binding.deleteButton
            );
        }
        setupListeners();
    }

    /**
     * Replaces the buffer without notifying the listener and without a length check, so a longer
     * string is kept and later appends are refused.
     */
    public void setInputString(String inputString) {
        inputBuffer.setLength(0);
        inputBuffer.append(inputString);
    }

    /**
     * Focus starts on digit 1, not digit 0.
     */
    public void focusFirstKey() {
        binding.digit1Button.requestFocus();
    }

    /**
     * The check is length > 6, so appends are accepted at lengths 0 to 6 and the buffer reaches at
     * most seven digits: at length 6 "3" is appended giving 7, and the next digit is ignored
     * without a callback.
     */
    private void appendDigit(String digit) {
        if (inputBuffer.length() > 6)
            return;
        inputBuffer.append(digit);
        if (listener != null) {
            listener.onInputChanged(inputBuffer.toString());
        }
    }

    /**
     * Unlike setInputString, clearing notifies the listener with an empty string.
     */
    public void clearInput() {
        inputBuffer.setLength(0);
        if (listener != null) {
            listener.onInputChanged(inputBuffer.toString());
        }
    }

    /**
     * The listener is notified even when the buffer was already empty, receiving "" again.
     */
    private void deleteLastDigit() {
        if (inputBuffer.length() > 0) {
            inputBuffer.deleteCharAt(inputBuffer.length() - 1);
        }
        if (listener != null) {
            listener.onInputChanged(inputBuffer.toString());
        }
    }

    /**
     * Click and key listeners are separate: clicks append the button's own digit, while every key
     * listener routes to the same handleDigitKeyCode.
     */
    private void setupListeners() {
        binding.digit0Button.setOnClickListener(this::onKey0Click);
        binding.digit1Button.setOnClickListener(this::onKey1Click);
        binding.digit2Button.setOnClickListener(this::onKey2Click);
        binding.digit3Button.setOnClickListener(this::onKey3Click);
        binding.digit4Button.setOnClickListener(this::onKey4Click);
        binding.digit5Button.setOnClickListener(this::onKey5Click);
        binding.digit6Button.setOnClickListener(this::onKey6Click);
        binding.digit7Button.setOnClickListener(this::onKey7Click);
        binding.digit8Button.setOnClickListener(this::onKey8Click);
        binding.digit9Button.setOnClickListener(this::onKey9Click);
        binding.deleteButton.setOnClickListener(this::onDeleteClick);

        binding.digit0Button.setOnKeyListener(this::onZeroKey);
        binding.digit1Button.setOnKeyListener(this::onOneKey);
        binding.digit2Button.setOnKeyListener(this::onTwoKey);
        binding.digit3Button.setOnKeyListener(this::onThreeKey);
        binding.digit4Button.setOnKeyListener(this::onFourKey);
        binding.digit5Button.setOnKeyListener(this::onFiveKey);
        binding.digit6Button.setOnKeyListener(this::onSixKey);
        binding.digit7Button.setOnKeyListener(this::onSevenKey);
        binding.digit8Button.setOnKeyListener(this::onEightKey);
        binding.digit9Button.setOnKeyListener(this::onNineKey);
        binding.deleteButton.setOnKeyListener(this::onDeleteKey);
    }

    /**
     * Acts on the key code, not on which button got the event: pressing hardware 5 while focus is
     * on digit 1 appends "5" and moves focus to the digit-5 button. Only ACTION_DOWN events are
     * handled.
     */
    private boolean handleDigitKeyCode(int keyCode, KeyEvent event){
        if (keyCode == KeyEvent.KEYCODE_1 && event.getAction() == KeyEvent.ACTION_DOWN) {
            appendDigit("1");
            binding.digit1Button.requestFocus();
        }
        if (keyCode == KeyEvent.KEYCODE_2 && event.getAction() == KeyEvent.ACTION_DOWN) {
            appendDigit("2");
            binding.digit2Button.requestFocus();
        }
        if (keyCode == KeyEvent.KEYCODE_3 && event.getAction() == KeyEvent.ACTION_DOWN) {
            appendDigit("3");
            binding.digit3Button.requestFocus();
        }
        if (keyCode == KeyEvent.KEYCODE_4 && event.getAction() == KeyEvent.ACTION_DOWN) {
            appendDigit("4");
            binding.digit4Button.requestFocus();
        }
        if (keyCode == KeyEvent.KEYCODE_5 && event.getAction() == KeyEvent.ACTION_DOWN) {
            appendDigit("5");
            binding.digit5Button.requestFocus();
        }
        if (keyCode == KeyEvent.KEYCODE_6 && event.getAction() == KeyEvent.ACTION_DOWN) {
            appendDigit("6");
            binding.digit6Button.requestFocus();
        }
        if (keyCode == KeyEvent.KEYCODE_7 && event.getAction() == KeyEvent.ACTION_DOWN) {
            appendDigit("7");
            binding.digit7Button.requestFocus();
        }
        if (keyCode == KeyEvent.KEYCODE_8 && event.getAction() == KeyEvent.ACTION_DOWN) {
            appendDigit("8");
            binding.digit8Button.requestFocus();
        }
        if (keyCode == KeyEvent.KEYCODE_9 && event.getAction() == KeyEvent.ACTION_DOWN) {
            appendDigit("9");
            binding.digit9Button.requestFocus();
        }
        if (keyCode == KeyEvent.KEYCODE_0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            appendDigit("0");
            binding.digit0Button.requestFocus();
        }
        // Hardware delete removes the last digit and moves focus to the delete button.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            deleteLastDigit();
            binding.deleteButton.requestFocus();
        }
        // Always returns false, so the event is never consumed and default key handling still runs
        // after the digit is recorded.
        return false;
    }

    /**
     * Each click handler below appends only its own digit, subject to the length limit in
     * appendDigit.
     */
    private void onKey1Click(View view) {
        appendDigit("1");
    }
    private boolean onOneKey(View v, int keyCode, KeyEvent event) {
        return handleDigitKeyCode(keyCode, event);
    }

    private void onKey2Click(View view) {
        appendDigit("2");
    }
    private boolean onTwoKey(View v, int keyCode, KeyEvent event) {
        return handleDigitKeyCode(keyCode, event);
    }

    private void onKey3Click(View view) {
        appendDigit("3");
    }
    private boolean onThreeKey(View v, int keyCode, KeyEvent event) {
        return handleDigitKeyCode(keyCode, event);
    }

    private void onKey4Click(View view) {
        appendDigit("4");
    }
    private boolean onFourKey(View v, int keyCode, KeyEvent event) {
        return handleDigitKeyCode(keyCode, event);
    }

    private void onKey5Click(View view) {
        appendDigit("5");
    }
    private boolean onFiveKey(View v, int keyCode, KeyEvent event) {
        return handleDigitKeyCode(keyCode, event);
    }

    private void onKey6Click(View view) {
        appendDigit("6");
    }
    private boolean onSixKey(View v, int keyCode, KeyEvent event) {
        return handleDigitKeyCode(keyCode, event);
    }

    private void onKey7Click(View view) {
        appendDigit("7");
    }
    private boolean onSevenKey(View v, int keyCode, KeyEvent event) {
        return handleDigitKeyCode(keyCode, event);
    }

    private void onKey8Click(View view) {
        appendDigit("8");
    }
    private boolean onEightKey(View v, int keyCode, KeyEvent event) {
        return handleDigitKeyCode(keyCode, event);
    }

    private void onKey9Click(View view) {
        appendDigit("9");

    }
    private boolean onNineKey(View v, int keyCode, KeyEvent event) {
        return handleDigitKeyCode(keyCode, event);
    }

    private void onKey0Click(View view) {
        appendDigit("0");
    }
    private boolean onZeroKey(View v, int keyCode, KeyEvent event) {
        return handleDigitKeyCode(keyCode, event);
    }

    private void onDeleteClick(View view) {
        deleteLastDigit();
    }
    /**
     * The delete button also accepts hardware digit keys, since it shares the common handler.
     */
    private boolean onDeleteKey(View v, int keyCode, KeyEvent event) {
        return handleDigitKeyCode(keyCode, event);
    }

    /**
     * Callbacks raised while the listener is null are skipped.
     */
    public void setOnNumberInputListener(OnNumberInputListener listener) {
        this.listener = listener;
    }
}
