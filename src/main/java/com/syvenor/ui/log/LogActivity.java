package com.syvenor.ui.log;

import android.content.Intent;
import android.view.View;

import com.syvenor.utils.AppConfig;
import com.syvenor.utils.LogUploader;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.view.base.BaseActivity;

import app.binding.ActivityLogBinding;

import ui.base.AppViewModel;

/**
 * Hidden diagnostics screen of the TV app (ten taps on the version in Settings): device id, live
 * bitrate overlay toggle, local log viewers and log upload.
 */
public class LogActivity extends BaseActivity<AppViewModel, ActivityLogBinding> {

    /**
     * Upload messages for this screen, appended after each successful upload.
     */
    public final StringBuilder logBuilder = new StringBuilder();

    @Override
    public Class<AppViewModel> getViewModelClass() {
        return AppViewModel.class;
    }

    @Override
    public ActivityLogBinding createBinding() {
        return ActivityLogBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews() {
        binding.tvTitle.setText(AppConfig.getInstance().getDeviceId());
        showBitrateLabel(PreferenceStore.getInstance().getBoolean("flutter.spShowBitrate", false));
        binding.btAppUpload.requestFocus();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        binding.liveShowBitrate.setOnClickListener(this::toggleBitrate);
        binding.btAppView.setOnClickListener(v -> openLocalLog(1));
        binding.btSdkView.setOnClickListener(v -> openLocalLog(2));
        binding.btAppUpload.setOnClickListener(v -> LogUploader.getInstance().uploadLogAsync(0));
        binding.btSdkUpload.setOnClickListener(v -> LogUploader.getInstance().uploadLogAsync(1));
        LogUploader.getInstance().setListener(this::onUploaded);
    }

    /**
     * The label names the action the next click performs.
     */
    private void showBitrateLabel(boolean shown) {
        binding.liveShowBitrate.setText(shown ? "Hide Live Bitrate" : "Show Live Bitrate");
    }

    private void toggleBitrate(View v) {
        boolean shown = !PreferenceStore.getInstance().getBoolean("flutter.spShowBitrate", false);
        PreferenceStore.getInstance().putBoolean("flutter.spShowBitrate", shown);
        showBitrateLabel(shown);
    }

    /**
     * LocalLogActivity reads the "logType" extra: 1 is the app log, 2 the SDK logs.
     */
    private void openLocalLog(int logType) {
        Intent intent = new Intent(this, LocalLogActivity.class);
        intent.putExtra("logType", logType);
        startActivity(intent);
    }

    private void onUploaded(String uploadedFile) {
        logBuilder.append("Log file uploaded successfully: ").append(uploadedFile).append("\n");
        binding.tvLog.setText(logBuilder.toString());
    }
}
