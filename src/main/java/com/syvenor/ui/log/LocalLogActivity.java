package com.syvenor.ui.log;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.syvenor.utils.FileUtils;
import com.syvenor.utils.LogUploader;
import com.syvenor.view.base.BaseActivity;

import app.binding.ActivityLocalLogBinding;
import app.binding.ItemLogBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ui.base.AppViewModel;
import ui.base.ViewBindingAdapter;

/**
 * Shows the log kept on the device, one line a row: "logType" 1 is the app log, 2 the SDK logs
 * (the files LogUploader uploads as types 0 and 1).
 */
public class LocalLogActivity extends BaseActivity<AppViewModel, ActivityLocalLogBinding> {
    public final List<String> lines = new ArrayList<>();
    public LineAdapter adapter;

    @Override
    public Class<AppViewModel> getViewModelClass() {
        return AppViewModel.class;
    }

    @Override
    public ActivityLocalLogBinding createBinding() {
        return ActivityLocalLogBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews() {
        binding.rvLocalLog.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LineAdapter(lines, this);
        binding.rvLocalLog.setAdapter(adapter);
        binding.ivClose.setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        super.initData();
        int logType = getIntent().getIntExtra("logType", 1);
        // The files are read off the UI thread; the list is filled on it.
        new Thread(() -> {
            List<String> read = readLines(logType - 1);
            runOnUiThread(() -> showLines(read));
        }).start();
    }

    public static List<String> readLines(int uploadType) {
        List<String> read = new ArrayList<>();
        for (File file : LogUploader.getInstance().logFiles(uploadType)) {
            String content = FileUtils.readFile(file);
            if (content != null && !content.isEmpty()) {
                read.addAll(Arrays.asList(content.split("\n")));
            }
        }
        return read;
    }

    private void showLines(List<String> read) {
        lines.clear();
        lines.addAll(read);
        adapter.notifyDataSetChanged();
        // The newest lines are at the end.
        if (!lines.isEmpty()) {
            binding.rvLocalLog.scrollToPosition(lines.size() - 1);
        }
    }

    /**
     * One log line a row; rows take focus so a remote can scroll through them.
     */
    public static class LineAdapter extends ViewBindingAdapter<String, ItemLogBinding> {

        public LineAdapter(List<String> items, Activity activity) {
            super(items, activity);
        }

        @Override
        public ItemLogBinding createView(ViewGroup parent) {
            return ItemLogBinding.inflate(LayoutInflater.from(activity), parent, false);
        }

        @Override
        public void bindItem(ItemLogBinding binding, String line, int position) {
            binding.getRoot().setFocusable(true);
            binding.getRoot().setText(line);
        }
    }
}
