/*
 * On each broadcast it does nothing while AppUtils.canDownload still allows downloading; otherwise
 * it walks DownloadManager's task list and pauses the matching tasks one by one.
 */
package com.syvenor.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvenor.download.DownloadFile;

import java.util.ArrayList;
import java.util.List;

import app.download.DownloadManager;

/**
 * Keeps downloads Wi-Fi only (the default): when the Wi-Fi state changes and downloading is no
 * longer allowed, every running download (status 44) is paused.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppUtils.canDownload(context)) {
            return;
        }
        DownloadManager manager = DownloadManager.getInstance(context);
        List<DownloadFile> tasks = DownloadManager.getTasks(manager);
        if (tasks == null) {
            return;
        }
        // Iterates over a copy, so changes that pausing makes to the manager's list cannot disturb
        // the loop.
        for (DownloadFile file : new ArrayList<>(tasks)) {
            // Integer.valueOf(44).equals keeps a null status from matching; a task is paused by
            // its episode id when it has one, else by its video id.
            if (Integer.valueOf(44).equals(file.getStatus())) {
                // pauseDownload is the command VideoCloudPlugin's "pauseDownload" runs.
                manager.pauseDownload(file.getEpisodeId() != null ? file.getEpisodeId() : file.getVideoId());
            }
        }
    }
}
