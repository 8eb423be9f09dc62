/*
 * Submit trims the text and refuses an empty one with a hint toast. Otherwise it hands
 * buildReport's text to LogUploader.upload, shows the success toast and closes; cancel just
 * closes. The report reads its video fields straight from the opening intent's extras.
 */
package com.syvenor.mobile;

import android.view.View;
import android.widget.Toast;

import com.syvenor.utils.AppConfig;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.LogUploader;
import com.syvenor.view.base.BaseActivity;

import app.binding.FeedbackPopupBinding;

import java.util.LinkedHashMap;
import java.util.Map;

import ui.base.AppViewModel;

import xyz.rogue.R;

/**
 * Feedback form for one video ("id", "title", optional "imdbId" extras): the text is sent as a
 * report log together with the video and device it is about.
 */
public class FeedbackPopActivity extends BaseActivity<AppViewModel, FeedbackPopupBinding> {
    /** Flag of an opening with no special mode. */
    public static final int NONE = 0;

    @Override
    public Class<AppViewModel> getViewModelClass() {
        return AppViewModel.class;
    }

    @Override
    public FeedbackPopupBinding createBinding() {
        return FeedbackPopupBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews() {
        String title = getIntent().getStringExtra("title");
        // Without a title extra, the heading falls back to the feedback string.
        binding.tvTitle.setText(title != null ? title : getString(R.string.feedback));
    }

    @Override
    public void initListeners() {
        super.initListeners();
        binding.btnCancel.setOnClickListener(v -> finish());
        binding.btnSubmit.setOnClickListener(this::onSubmitClick);
    }

    private void onSubmitClick(View v) {
        // Trimming makes a whitespace-only entry count as empty.
        String message = binding.etFeedback.getText().toString().trim();
        if (message.isEmpty()) {
            Toast.makeText(this, R.string.input_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        LogUploader.upload(buildReport(message));
        // The success toast follows the upload call directly; nothing here waits for or checks a
        // result.
        Toast.makeText(this, R.string.submit_success, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * One "Key: value" line each, e.g. "VideoID: 42".
     */
    public final String buildReport(String message) {
        // LinkedHashMap keeps insertion order, so the lines always come out as Type, VideoID,
        // Name, ImdbId, Message, Time, AndroidId.
        Map<String, String> report = new LinkedHashMap<>();
        report.put("Type", "Feedback");
        // String.valueOf turns a missing extra into the text "null", while a missing imdbId below
        // becomes an empty value.
        report.put("VideoID", String.valueOf(getIntent().getStringExtra("id")));
        report.put("Name", String.valueOf(getIntent().getStringExtra("title")));
        String imdbId = getIntent().getStringExtra("imdbId");
        report.put("ImdbId", imdbId != null ? imdbId : "");
        report.put("Message", message);
        report.put("Time", DateUtils.formatNowUtc("yyyy-MM-dd HH:mm:ss") + " [UTC]");
        report.put("AndroidId", AppConfig.getInstance().getDeviceId());
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : report.entrySet()) {
            // Every line ends with a newline, so the report ends with one too. A message
            // containing line breaks spans several lines.
            builder.append(entry.getKey()).append(": ").append(entry.getValue()).append("\n");
        }
        return builder.toString();
    }
}
