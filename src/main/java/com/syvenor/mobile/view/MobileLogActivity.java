/*
 * Debug screen that toggles a stored live-bitrate flag, shows the device id, opens local log
 * viewers for types 1 and 2, and uploads logs of types 0 and 1. Each upload shows a loading dialog
 * and goes through the uploader singleton. The listener registered in initViews dismisses the
 * dialog, appends the uploaded file name to the builder and refreshes the text on the UI thread.
 * Messages build up across uploads for the life of the activity.
 */
package com.syvenor.mobile.view;

import android.content.Intent;
import android.view.View;

import com.syvenor.ui.log.LocalLogActivity;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.LogUploader;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.view.UiHelper;

import app.binding.MobileLogBinding;

import ui.base.AppViewModel;

public class MobileLogActivity extends BaseActivity<AppViewModel, MobileLogBinding> {

    public final StringBuilder logBuilder = new StringBuilder();

    @Override
    public Class<AppViewModel> getViewModelClass() {
        return AppViewModel.class;
    }

    @Override
    public MobileLogBinding createBinding() {
        return MobileLogBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews() {
        // The label names the action the next click will take, e.g. a stored true shows "Hide Live
        // Bitrate".
        boolean isShowLive = PreferenceStore.getInstance().getBoolean("flutter.spShowBitrate", false);
        binding.bitrateToggle.setText(isShowLive ? "Hide Live Bitrate" : "Show Live Bitrate");

        // Read the stored state on each click so the toggle keeps alternating
        binding.bitrateToggle.setOnClickListener(v ->
                toggleBitrate(PreferenceStore.getInstance().getBoolean("flutter.spShowBitrate", false), v)
        );

        binding.deviceIdText.setText(AppConfig.getInstance().getDeviceId());

        binding.localLogType2Button.setOnClickListener(this::openLogType2);
        binding.localLogType1Button.setOnClickListener(this::openLogType1);

        // Upload listener
        LogUploader.getInstance().setListener(new LogUploader.UploadListener() {
            @Override
            public void onUploaded(String uploadedFile) {
                UiHelper.dismissLoading();
                logBuilder
                        .append("Log file uploaded successfully: ")
                        .append(uploadedFile)
                        .append("\n");
                postLogRefresh();
            }
        });

        binding.uploadLogType0Button.setOnClickListener(this::sendLogType0);
        binding.uploadLogType1Button.setOnClickListener(this::sendLogType1);
    }

    /**
     * Stores the inverse of the passed state and relabels to match, e.g. isShown false writes true
     * and shows "Hide Live Bitrate".
     */
    public final void toggleBitrate(boolean isShown, View v) {
        PreferenceStore.getInstance().putBoolean("flutter.spShowBitrate", !isShown);

        if (!isShown) {
            binding.bitrateToggle.setText("Hide Live Bitrate");
        } else {
            binding.bitrateToggle.setText("Show Live Bitrate");
        }
    }

    /**
     * Both viewer buttons open the same activity and differ only in the logType extra.
     */
    private void openLogType2(View v) {
        Intent intent = new Intent(this, LocalLogActivity.class);
        intent.putExtra("logType", 2);
        startActivity(intent);
    }

    public final void openLogType1(View v) {
        Intent intent = new Intent(this, LocalLogActivity.class);
        intent.putExtra("logType", 1);
        startActivity(intent);
    }

    /**
     * In this class the loading dialog is dismissed only in onUploaded.
     */
    public final void sendLogType0(View v) {
        UiHelper.showDefaultLoading(this);
        LogUploader.getInstance().uploadLogAsync(0);
    }

    public final void sendLogType1(View v) {
        UiHelper.showDefaultLoading(this);
        LogUploader.getInstance().uploadLogAsync(1);
    }

    /**
     * Replaces the whole text with the builder's contents, so earlier upload messages stay on
     * screen.
     */
    public final void refreshLogText() {
        binding.logText.setText(logBuilder.toString());
    }

    /**
     * runOnUiThread runs the refresh at once when already on the UI thread, and posts it
     * otherwise.
     */
    public final void postLogRefresh() {
        runOnUiThread(this::refreshLogText);
    }
}
