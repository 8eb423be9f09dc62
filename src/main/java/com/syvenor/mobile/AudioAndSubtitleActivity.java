/*
 * Picker screen for audio and subtitle tracks that reports the choice back through a static
 * listener. start() puts titles, string lists and the initial indexes into Intent extras, stores
 * the listener in a static field, then launches the activity. initViews rebuilds two ListViews
 * from those extras; a click or DPAD-center press calls the listener only when the pick differs
 * from the initial index, and then finishes. onDestroy clears the static listener, so start() must
 * set it again for each launch.
 */
package com.syvenor.mobile;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import app.adapter.LanguageAdapter;
import app.binding.LayoutAudioSubtitleBinding;

import com.syvenor.view.UiHelper;
import com.syvenor.view.base.BaseActivity;

import listener.AudioSubtitleListener;

import ui.base.AppViewModel;

import java.util.ArrayList;
import java.util.List;

public class AudioAndSubtitleActivity extends BaseActivity<AppViewModel, LayoutAudioSubtitleBinding> {
    /**
     * Intent extra keys shared by start() and initViews; both must use the same names for the
     * values to round-trip.
     */
    public static String EXTRA_TITLE_AUDIO = "titleAudio";
    public static String EXTRA_TITLE_SUBTITLE = "titleSubtitle";
    public static String EXTRA_LIST_AUDIO = "listAudio";
    public static String EXTRA_LIST_SUBTITLE = "listSubtitle";
    public static String EXTRA_SELECT_INDEX_AUDIO = "selectIndexAudio";
    public static String EXTRA_SELECT_INDEX_SUBTITLE = "selectIndexSubtitle";
    /**
     * Static so it can pass from start() to the new instance without going through the Intent. It
     * is nulled in onDestroy, so callbacks can only arrive while this screen is alive.
     */
    public static AudioSubtitleListener listener;
    /**
     * Audio track labels read back from EXTRA_LIST_AUDIO. Null when the extra was absent.
     */
    public List audioTracks;
    /**
     * Indexes received at launch; each selection handler compares against them to decide whether
     * anything changed.
     */
    public int initialSubtitleIndex;
    public int initialAudioIndex;

    @Override
    public Class getViewModelClass() {
        return AppViewModel.class;
    }

    @Override
    public void onDestroy() {
        listener = null;
        super.onDestroy();
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        String titleSubtitle = intent.getStringExtra(EXTRA_TITLE_SUBTITLE);
        ArrayList<String> listSubtitle = intent.getStringArrayListExtra(EXTRA_LIST_SUBTITLE);
        audioTracks = intent.getStringArrayListExtra(EXTRA_LIST_AUDIO);

        initialAudioIndex = intent.getIntExtra(EXTRA_SELECT_INDEX_AUDIO, 0);
        String titleAudio = intent.getStringExtra(EXTRA_TITLE_AUDIO);
        initialSubtitleIndex = intent.getIntExtra(EXTRA_SELECT_INDEX_SUBTITLE, 0);

        binding.tvMenuTitle.setText(titleSubtitle);
        binding.tvMenuTitleLeft.setText(titleAudio);
        binding.ivClose.setOnClickListener(this::onCloseClick);

        // The audio column is shown only with two or more tracks: with null, zero or one track
        // there is nothing to switch between.
        binding.llWindowLeft.setVisibility(audioTracks == null || audioTracks.isEmpty() || audioTracks.size() == 1 ? View.GONE : View.VISIBLE);

        // A single track still gets its adapter and handlers even though the column is hidden.
        if (audioTracks != null && !audioTracks.isEmpty()) {
            // 初始化左侧列表（音频选项）
            LanguageAdapter leftAdapter = new LanguageAdapter(audioTracks, this, initialAudioIndex);
            binding.listLeft.setAdapter(leftAdapter);

            // 设置左侧列表的事件监听器
            binding.listLeft.setOnKeyListener((v, keyCode, event) -> onAudioKeyEvent(leftAdapter, v, keyCode, event));
            // Starts the list focused on the row passed in, so a DPAD-center press without moving
            // counts as no change.
            binding.listLeft.setSelection(initialAudioIndex);

            binding.listLeft.setOnItemClickListener((parent, view, position, id) -> onAudioItemClick(leftAdapter, parent, view, position, id));
        }

        // 初始化右侧列表（字幕选项）
        LanguageAdapter rightAdapter = new LanguageAdapter(listSubtitle, this, initialSubtitleIndex);
        binding.list.setAdapter(rightAdapter);

        binding.list.setOnKeyListener((v, keyCode, event) -> onSubtitleKeyEvent(rightAdapter, v, keyCode, event));
        binding.list.setSelection(initialSubtitleIndex);

        binding.list.setOnItemClickListener((parent, view, position, id) -> onSubtitleItemClick(rightAdapter, parent, view, position, id));
    }


    private void onCloseClick(View v) {
        finish();
    }

    /**
     * A click on a different row notifies the listener and marks the row in the adapter. Clicking
     * the current row just closes the screen.
     */
    public final void onAudioItemClick(LanguageAdapter adapter, AdapterView<?> p, View view, int position, long id){
        if (initialAudioIndex != position) {
            if (listener != null) {
                listener.onAudioSelected(position);
            }
            adapter.setSelectedPosition(position);
        }
        finish();
    }

    /**
     * Acts only on a DPAD-center key-down while the focused row differs from the initial one. In
     * that case it notifies, marks the row, finishes and consumes the event. Every other key, or a
     * press on the unchanged row, returns false and leaves the event to the ListView's default
     * handling.
     */
    public final boolean onAudioKeyEvent(LanguageAdapter adapter, View v, int keyCode, KeyEvent event){
        if (initialAudioIndex != binding.listLeft.getSelectedItemPosition()){
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (listener != null) {
                        listener.onAudioSelected(binding.listLeft.getSelectedItemPosition());
                    }
                    adapter.setSelectedPosition(binding.listLeft.getSelectedItemPosition());
                    finish();
                    return true;
                }
            }
        }
        return false;
    }

    public final void onSubtitleItemClick(LanguageAdapter adapter, AdapterView<?> p, View view, int position, long id) {
        // The change check reads the list's focused position, while the listener and adapter are
        // given the clicked position.
        if (initialSubtitleIndex != binding.list.getSelectedItemPosition()) {
            if (listener != null) {
                listener.onSubtitleSelected(position);
            }
            adapter.setSelectedPosition(position);
        }
        finish();
    }

    public final boolean onSubtitleKeyEvent(LanguageAdapter adapter, View v, int keyCode, KeyEvent event) {
        // Unlike the audio handler, any DPAD-center key-down closes the screen and is consumed.
        // The listener is called only when the focused row changed, and the adapter is never
        // updated here.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (initialSubtitleIndex != binding.list.getSelectedItemPosition()) {
                    if (listener != null) {
                        listener.onSubtitleSelected(binding.list.getSelectedItemPosition());
                    }
                }
                finish();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPreCreate() {
        super.onPreCreate();
        UiHelper.setupFullscreenWindow(this, null);
    }

    @Override
    public LayoutAudioSubtitleBinding createBinding() {
        return LayoutAudioSubtitleBinding.inflate(LayoutInflater.from(this));
    }

    /**
     * listAudio and listSubtitle are cast to ArrayList<String>; any other List implementation
     * throws ClassCastException here, while null passes through and arrives as a null extra.
     */
    public static void start(Activity context, String titleAudio, String titleSubtitle, List listAudio, List listSubtitle, int selectIndexAudio, int selectIndexSubtitle, AudioSubtitleListener listener) {
        Intent starter = new Intent(context, AudioAndSubtitleActivity.class);
        starter.putExtra(EXTRA_TITLE_AUDIO, titleAudio);
        starter.putExtra(EXTRA_TITLE_SUBTITLE, titleSubtitle);
        starter.putStringArrayListExtra(EXTRA_LIST_AUDIO, (ArrayList<String>) listAudio);
        starter.putStringArrayListExtra(EXTRA_LIST_SUBTITLE, (ArrayList<String>) listSubtitle);

        starter.putExtra(EXTRA_SELECT_INDEX_AUDIO, selectIndexAudio);
        starter.putExtra(EXTRA_SELECT_INDEX_SUBTITLE, selectIndexSubtitle);
        // Stored before startActivity, so the listener is in place by the time the new instance
        // handles input.
        AudioAndSubtitleActivity.listener = listener;
        context.startActivity(starter);
    }
}
