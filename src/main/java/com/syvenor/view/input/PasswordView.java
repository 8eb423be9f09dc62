/*
 * A six-box code display: each of the six text boxes shows one character of a string, or an
 * asterisk when masked. The string is split across the boxes by setInputString, which also
 * notifies the OnPasswordInputListener once it is exactly six long. getInputString rebuilds the
 * value from the boxes' displayed text. The spacing before each box after the first comes from a
 * styleable attribute in dp.
 */
package com.syvenor.view.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import keyboard.OnPasswordInputListener;

import com.syvenor.utils.AppConfig;


import app.binding.PasswordViewBinding;

import xyz.rogue.R;
import com.syvenor.utils.AppUtils;

public class PasswordView extends FrameLayout {

    private PasswordViewBinding binding;
    /**
     * Gap in dp before each box after the first; stays at 30 when the single-argument constructor
     * is used.
     */
    private int boxMargin = 30;

    private OnPasswordInputListener listener;

    public PasswordView(@NonNull Context context) {
        super(context);
        initView(null);
    }

    public PasswordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initView, because initView applies boxMargin to the
        // layout.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.PasswordView,
                0, 0
        );
        // Reads the first attribute of R.styleable.PasswordView as an int, defaulting to 30 when
        // it is not set.
        boxMargin = a.getInt(0, 30);
        a.recycle();
        initView(attrs);
    }

    private void initView(@Nullable AttributeSet attrs) {
        binding = PasswordViewBinding.inflate(LayoutInflater.from(getContext()), this, false);
        addView(binding.getRoot());
        // Boxes 2 to 6 get a start margin of boxMargin converted to pixels; box 1 keeps its layout
        // margin so the row starts flush.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.tvPwd2.getLayoutParams();
        params.setMarginStart(AppUtils.dpToPx(boxMargin));
        binding.tvPwd2.setLayoutParams(params);

        params = (ViewGroup.MarginLayoutParams) binding.tvPwd3.getLayoutParams();
        params.setMarginStart(AppUtils.dpToPx(boxMargin));
        binding.tvPwd3.setLayoutParams(params);

        params = (ViewGroup.MarginLayoutParams) binding.tvPwd4.getLayoutParams();
        params.setMarginStart(AppUtils.dpToPx(boxMargin));
        binding.tvPwd4.setLayoutParams(params);

        params = (ViewGroup.MarginLayoutParams) binding.tvPwd5.getLayoutParams();
        params.setMarginStart(AppUtils.dpToPx(boxMargin));
        binding.tvPwd5.setLayoutParams(params);

        params = (ViewGroup.MarginLayoutParams) binding.tvPwd6.getLayoutParams();
        params.setMarginStart(AppUtils.dpToPx(boxMargin));
        binding.tvPwd6.setLayoutParams(params);
        afterInit();
    }

    private void afterInit() {

    }

    public void setInputString(String inputString) {
        setInputString(inputString, false);
    }

    /**
     * Box n shows character n-1, or "*" when isPassword, or stays blank when the string is shorter
     * than n. For "1234" boxes 1–4 are filled and boxes 5–6 cleared; characters past the sixth are
     * not shown. A null string throws a NullPointerException.
     */
    public void setInputString(String inputString, boolean isPassword) {
        binding.tvPwd1.setText(inputString.isEmpty() ? "" : isPassword ? "*" : inputString.substring(0, 1));
        binding.tvPwd2.setText(inputString.length() >= 2 ? isPassword ? "*" : inputString.substring(1, 2) : "");
        binding.tvPwd3.setText(inputString.length() >= 3 ? isPassword ? "*" : inputString.substring(2, 3) : "");
        binding.tvPwd4.setText(inputString.length() >= 4 ? isPassword ? "*" : inputString.substring(3, 4) : "");
        binding.tvPwd5.setText(inputString.length() >= 5 ? isPassword ? "*" : inputString.substring(4, 5) : "");
        binding.tvPwd6.setText(inputString.length() >= 6 ? isPassword ? "*" : inputString.substring(5, 6) : "");
        // Completion fires only at exactly six characters, so a seven-character string fills the
        // boxes but does not notify.
        if (inputString.length() == 6 && listener != null) {
            listener.onPasswordComplete(inputString);
        }
    }

    /**
     * Concatenates the non-empty box texts in order; after a masked setInputString it returns
     * asterisks, since it reads what is displayed.
     */
    public String getInputString(){
        StringBuilder sb = new StringBuilder();
        if (!binding.tvPwd1.getText().toString().isEmpty())
            sb.append(binding.tvPwd1.getText().toString());
        if (!binding.tvPwd2.getText().toString().isEmpty())
        sb.append(binding.tvPwd2.getText().toString());
        if (!binding.tvPwd3.getText().toString().isEmpty())
        sb.append(binding.tvPwd3.getText().toString());
        if (!binding.tvPwd4.getText().toString().isEmpty())
        sb.append(binding.tvPwd4.getText().toString());
        if (!binding.tvPwd5.getText().toString().isEmpty())
        sb.append(binding.tvPwd5.getText().toString());
        if (!binding.tvPwd6.getText().toString().isEmpty())
        sb.append(binding.tvPwd6.getText().toString());
        return sb.toString();
    }

    public void setOnPasswordInputListener(OnPasswordInputListener listener) {
        this.listener = listener;
    }

    /**
     * Blanks all six boxes without notifying the listener.
     */
    public void clearInput() {
        binding.tvPwd1.setText("");
        binding.tvPwd2.setText("");
        binding.tvPwd3.setText("");
        binding.tvPwd4.setText("");
        binding.tvPwd5.setText("");
        binding.tvPwd6.setText("");
    }
}
