/*
 * A text-entry panel made of a six-column on-screen grid of letters and digits plus space, delete,
 * search and system-keyboard buttons, all writing into one text field (inputPreview). Every change
 * to that field flows through a TextWatcher to the OnInputListener. Submits go to the same
 * listener from the search button and from the IME search action. D-pad edge keys on the grid's
 * outer columns and on the side buttons are handed to the listener so the host can move focus out
 * of the panel. The text field stays non-focusable until it is clicked or the system-keyboard
 * button is pressed, and becomes non-focusable again when it loses focus.
 */
package com.syvenor.view.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ui.base.ItemListener;

import keyboard.KeyboardAdapter;
import keyboard.OnInputListener;

import com.syvenor.utils.AppConfig;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.view.GridSpacingDecoration;
import com.syvenor.view.UiHelper;
import com.syvenor.view.tvrecyclerview.V7GridLayoutManager;

import app.binding.TvInputViewBinding;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import com.annimon.stream.Stream;
import com.annimon.stream.Collectors;

import xyz.rogue.R;
import com.syvenor.utils.AppUtils;

public class InputEnView extends FrameLayout {

    private TvInputViewBinding binding;
    private KeyboardAdapter keyboardAdapter;
    private OnInputListener inputListener;

    /**
     * Key labels, in grid order; position n in the adapter maps to englishChars.get(n).
     */
    private List<String> englishChars;

    public InputEnView(@NonNull Context context) {
        super(context);
        initView(null);
    }

    public InputEnView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    /**
     * Returns 36 labels, A–Z then 0–9, which fill exactly six rows of the six-column grid; the
     * list is fixed-size because it comes from Arrays.asList.
     */
    private List<String> getEnglishCharacters() {
        return Arrays.asList(
                "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
                "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",
                "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"
        );
    }

    /**
     * The search button submits only non-empty text, unlike onEditorAction, which submits even an
     * empty string.
     */
    private void onConfirmClick(View view) {
        if (inputListener != null) {
            String input = binding.inputPreview.getText().toString();
            if (!input.isEmpty()) {
                inputListener.onSubmit(input);
            }
        }
    }

    /**
     * Appending fires the TextWatcher, so the listener sees the new text with the trailing space.
     */
    private void onSpaceClick(View view) {
        binding.inputPreview.append(" ");
    }

    /**
     * Rebuilds the text without its last character; setText fires the TextWatcher, so
     * onInputChanged runs with the shortened text. On empty text nothing changes and the listener
     * is not called.
     */
    private void onBackspaceClick(View view) {
        String currentText = binding.inputPreview.getText().toString();
        if (!currentText.isEmpty()) {
            binding.inputPreview.setText(currentText.substring(0, currentText.length() - 1));
        }
    }

    /**
     * Key handler for the system-keyboard button.
     */
    private boolean onInputKey(View v, int keyCode, KeyEvent event) {
        // Consumes DPAD_DOWN so focus cannot leave this button downward.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        // With no listener, the forward key is not consumed and falls through to false.
        if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (inputListener != null) {
                inputListener.onForwardKey(v);
                return true;
            }
        }
        // The listener's return value decides whether the backward key is consumed.
        if (CommonUtils.isBackwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (inputListener != null) {
                return inputListener.onBackwardKey(v);
            }
        }
        return false;
    }

    /**
     * Replaces the whole text; the TextWatcher then reports it to the listener as an input change.
     */
    public void setInputText(String text) {
        binding.inputPreview.setText(text);
    }

    /**
     * Shows the soft keyboard on gaining focus. On losing focus it makes the field non-focusable
     * again, so d-pad navigation skips it until requestInputFocus or requestInputFocusAndShowIme
     * re-enables it, and it hides the keyboard.
     */
    private void onInputFocusChange(View v, boolean hasFocus) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hasFocus) {
            if (imm != null) {
                imm.showSoftInput(binding.inputPreview, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            binding.inputPreview.setFocusable(false);
            binding.inputPreview.setFocusableInTouchMode(false);
            if (imm != null) {
                imm.hideSoftInputFromWindow(binding.inputPreview.getWindowToken(), 0);
            }
        }
    }

    /**
     * Only IME_ACTION_SEARCH is handled; it is consumed even without a listener, and any other
     * action returns false so default handling runs.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (inputListener != null) {
                inputListener.onSubmit(binding.inputPreview.getText().toString());
            }
            return true;
        }
        return false;
    }

    /**
     * Delete-button key handler: only the forward key is passed on, and only when a listener
     * exists.
     */
    private boolean onDeleteKey(View v, int keyCode, KeyEvent event) {
        if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (inputListener != null) {
                inputListener.onForwardKey(v);
                return true;
            }
        }
        return false;
    }

    /**
     * The focus-change handlers here and below tint their icons main_text while focused and white
     * otherwise.
     */
    private void onDeleteFocusChange(View v, boolean hasFocus) {
        AppUtils.setTintedSvgPicture(binding.btnDelete, R.drawable.input_delete, hasFocus ? R.color.main_text : R.color.white);
    }

    private void onSearchFocusChange(View v, boolean hasFocus) {
        AppUtils.setTintedSvgPicture(binding.btnSearch, R.drawable.search, hasFocus ? R.color.main_text : R.color.white);
    }

    private void onSpaceFocusChange(View v, boolean hasFocus) {
        AppUtils.setTintedSvgPicture(binding.btnSpace, R.drawable.input_space, hasFocus ? R.color.main_text : R.color.white);
    }

    /**
     * Search-button key handler: the backward key is handed to the listener, which decides whether
     * it is consumed.
     */
    private boolean onSearchKey(View v, int keyCode, KeyEvent event) {
        if (CommonUtils.isBackwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (inputListener != null) {
                return inputListener.onBackwardKey(v);
            }
        }
        return false;
    }

    public String getInputText() {
        return binding.inputPreview.getText().toString();
    }

    public void setInputHint(String hint) {
        binding.inputPreview.setHint(hint);
    }

    /**
     * Focusability must be restored before requestFocus, because onInputFocusChange cleared it and
     * requestFocus fails on a non-focusable view.
     */
    private void requestInputFocus(View view) {
        binding.inputPreview.setFocusable(true);
        binding.inputPreview.setFocusableInTouchMode(true);
        binding.inputPreview.requestFocus();

    }

    /**
     * Same as requestInputFocus, then asks CommonUtils to show the keyboard after a delay.
     */
    private void requestInputFocusAndShowIme(View view) {
        binding.inputPreview.setFocusable(true);
        binding.inputPreview.setFocusableInTouchMode(true);
        binding.inputPreview.requestFocus();
        CommonUtils.showKeyboardDelayed(binding.inputPreview);
    }

    /**
     * Needs keyboardAdapter and binding already created, which is why initView calls it after
     * building the grid.
     */
    private void setupListeners() {
        keyboardAdapter.setItemListener(new ItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position of -1 means no adapter item, so nothing is appended.
                if (position != -1) {
                    String key = keyboardAdapter.getItem(position);
                    binding.inputPreview.append(key);
                }
            }

            @Override
            public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
                // The keyboard grid has 6 columns; the top row can't move up while the text field isn't focusable
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Positions 0–5 form the top row; with six columns, position 4 ("E") is
                    // blocked, while position 6 ("G") can move up.
                    if (position < 6 && !binding.inputPreview.isFocusable()) return true;
                }
                if (CommonUtils.isForwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // position % 6 == 0 is the left column, e.g. position 12 is "M"; the listener
                    // receives the view the layout manager holds at that position.
                    if (position % 6 == 0 && inputListener != null) {
                        inputListener.onForwardKey(Objects.requireNonNull(binding.inputGrid.getLayoutManager()).findViewByPosition(position));
                        return true;
                    }
                }
                if (CommonUtils.isBackwardKey(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // position % 6 == 5 is the right column, e.g. position 17 is "R"; the
                    // listener's result decides whether the key is consumed.
                    if (position % 6 == 5 && inputListener != null) {
                        return inputListener.onBackwardKey(view);
                    }
                }
                return false;
            }
        });
        binding.layoutSearch.setOnClickListener(this::onConfirmClick);
        binding.layoutSpace.setOnClickListener(this::onSpaceClick);
        binding.layoutDelete.setOnClickListener(this::onBackspaceClick);
        binding.layoutDelete.setOnKeyListener(this::onDeleteKey);
        binding.layoutDelete.setOnFocusChangeListener(this::onDeleteFocusChange);
        binding.layoutSearch.setOnFocusChangeListener(this::onSearchFocusChange);
        binding.layoutSpace.setOnFocusChangeListener(this::onSpaceFocusChange);
        binding.layoutSearch.setOnKeyListener(this::onSearchKey);


        binding.inputPreview.setOnClickListener(this::requestInputFocus);
        binding.btInputSystem.setOnClickListener(this::requestInputFocusAndShowIme);
        binding.btInputSystem.setOnKeyListener(this::onInputKey);
        // Only afterTextChanged is used; grid keys, space, backspace and setInputText all reach
        // the listener through it.
        binding.inputPreview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (inputListener != null) {
                    inputListener.onInputChanged(s.toString());
                }
            }
        });
        binding.inputPreview.setOnFocusChangeListener(this::onInputFocusChange);
        binding.inputPreview.setOnEditorActionListener(this::onEditorAction);
    }

    /**
     * Loads the 36 labels into the adapter and redraws the whole grid.
     */
    private void refreshKeyboard() {
        keyboardAdapter.setData(englishChars);
        keyboardAdapter.notifyDataSetChanged();
    }

    /**
     * Posting defers the focus request until the grid has had a chance to lay out, since the view
     * at position 0 may not exist yet.
     */
    public void postFocusFirstKey() {
        binding.inputGrid.post(this::focusFirstKey);
    }

    private void initView(@Nullable AttributeSet attrs) {
        // Inflated without attaching, then added explicitly as the only child of this FrameLayout.
        binding = TvInputViewBinding.inflate(LayoutInflater.from(getContext()), this, false);
        addView(binding.getRoot());
        AppUtils.setSvgPicture(binding.btnSearch, R.drawable.search);
        AppUtils.setSvgPicture(binding.btnSpace, R.drawable.input_space);
        AppUtils.setSvgPicture(binding.btnDelete, R.drawable.input_delete);
        binding.layoutDelete.setBackgroundResource(R.drawable.input_button_gray_bg);
        binding.layoutSpace.setBackgroundResource(R.drawable.input_button_gray_bg);
        binding.layoutSearch.setBackgroundResource(R.drawable.input_button_gray_bg);
        binding.btInputSystem.setBackgroundResource(R.drawable.input_button_gray_bg);

        binding.inputGrid.setAnimation(null);

        englishChars = getEnglishCharacters();
        // Upper-cases every label into a new list.
        englishChars = Stream.of(englishChars).map(String::toUpperCase).collect(Collectors.toList());
        // The column count 6 here and in the decoration must match the literal 6 used by onItemKey
        // for row and column checks.
        V7GridLayoutManager layoutManager = new V7GridLayoutManager(getContext(), 6);
        GridSpacingDecoration itemDecoration = new GridSpacingDecoration(
                6,
                AppUtils.dpToPx(30), false
        );
        binding.inputGrid.addItemDecoration(itemDecoration);
        binding.inputGrid.setLayoutManager(layoutManager);
        keyboardAdapter = new KeyboardAdapter(getContext());
        binding.inputGrid.setAdapter(keyboardAdapter);
        binding.inputGrid.setSelectedItemAtCentered(true);

        // On tablets the four side buttons are passed to UiHelper.disableFocus.
        if (DeviceTypeDetector.getInstance().isTablet) {
            UiHelper.disableFocus(binding.layoutSpace);
            UiHelper.disableFocus(binding.layoutDelete);
            UiHelper.disableFocus(binding.btInputSystem);
            UiHelper.disableFocus(binding.layoutSearch);
        }

        // Listeners are attached before the data is loaded.
        setupListeners();
        refreshKeyboard();
    }

    /**
     * Events raised while no listener is set are dropped, since every caller checks for null.
     */
    public void setOnInputListener(OnInputListener listener) {
        this.inputListener = listener;
    }

    /**
     * Does nothing if position 0 has no view yet, for instance before the first layout.
     */
    private void focusFirstKey() {
        View firstChild = Objects.requireNonNull(binding.inputGrid.getLayoutManager()).findViewByPosition(0);
        if (firstChild != null) {
            firstChild.requestFocus();
        }
    }
}
