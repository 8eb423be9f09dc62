/*
 * A labelled text field with an optional required-field asterisk and an optional show/hide button
 * for secret input. showTipWithInput sets the label, hint, initial text and secret mode in one
 * call. The toggle switches between hidden and visible password input types while keeping the
 * cursor where it was. getInputText returns the trimmed text.
 */
package com.syvenor.view.input;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.view.UiHelper;

import app.binding.TipInputBinding;

import xyz.rogue.R;

public class TipInputView extends FrameLayout {

    TipInputBinding binding;

    public TipInputView(@NonNull Context context) {
        super(context);
        initView(null);
    }

    public TipInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    private void initView(@Nullable AttributeSet attrs) {
        binding = TipInputBinding.inflate(LayoutInflater.from(getContext()), this, false);
        addView(binding.getRoot());
        setupListeners();
    }


    private void setupListeners() {
        binding.visibilityToggle.setOnClickListener(this::togglePasswordVisibility);
    }

    /**
     * Shows an empty, non-secret field.
     */
    public void showTip(String tipText, boolean required, String hintText) {
        showTipWithInput(tipText, required, hintText, "", false);
    }

    /**
     * A later call with secret false does not reset the input type, so a field made secret earlier
     * keeps its password type.
     */
    public void showTipWithInput(String tipText, boolean required, String hintText, String inputText, boolean secret) {
        binding.asterisk.setVisibility(required ? View.VISIBLE : View.GONE);
        binding.input.setHint(hintText);
        binding.tip.setText(tipText);
        binding.input.setText(inputText);
        binding.visibilityToggle.setVisibility(secret ? View.VISIBLE : View.GONE);
        if (DeviceTypeDetector.getInstance().isTablet)
            UiHelper.disableFocus(binding.visibilityToggle);
        // This exact type value is what togglePasswordVisibility tests to tell that the text is
        // hidden.
        if (secret) binding.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * Null text yields ""; surrounding whitespace is trimmed.
     */
    public String getInputText() {
        return binding.input.getText() != null ? binding.input.getText().toString().trim() : "";
    }

    /**
     * Any type other than the exact hidden-password value is switched to hidden, so the first
     * press on a visible field hides it.
     */
    private void togglePasswordVisibility(View view) {
        int start = binding.input.getSelectionEnd();
        if (binding.input.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            binding.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            binding.visibilityToggle.setImageResource(R.drawable.ic_visibility_off);
        } else {
            binding.input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            binding.visibilityToggle.setImageResource(R.drawable.ic_visibility_on);
        }
        // Restores the cursor position saved before the input type change.
        binding.input.setSelection(start);
    }

    public void focusInput() {
        binding.input.requestFocus();
    }
}
