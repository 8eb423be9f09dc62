/*
 * Uploads log files and text reports without blocking the caller: uploadIfDue throttles,
 * uploadLogs queues both log types on one background thread, upload(int) reads each matching file,
 * and send posts it as JSON through VideoApiClient. Accepted uploads are announced to the listener
 * on the main thread; refusals and network failures are only logged. The listener, the last-upload
 * time and the executor are shared by every caller through the single instance.
 */
package com.syvenor.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.syvenor.api.VideoApiClient;
import com.syvenor.utils.bean.BaseModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;

/**
 * Sends log files to the backend's app/log endpoint, through the same request path and headers as
 * VideoApiClient. Log type 0 is the app's own log (Logger's logs/video.log); type 1 is the "*.log"
 * files that the loopback proxy, opened on the cache folder, writes there.
 */
public class LogUploader {

    /**
     * Receives each accepted upload by its file name, not its path, and is called on the main
     * thread.
     */
    public interface UploadListener {
        void onUploaded(String uploadedFile);
    }

    public static final String UPLOAD_URL = "https://as.videoapi.example/api/v1/app/log";

    /**
     * uploadIfDue sends at most once in this span, so a burst of playback errors or a crash loop
     * does not flood the backend.
     */
    public static final long MIN_INTERVAL_MS = 10 * 60 * 1000L;

    /**
     * Created lazily with double-checked locking; volatile makes the published object fully
     * visible to other threads.
     */
    public static volatile LogUploader instance;

    /**
     * One worker thread, so the two log types queued by uploadLogs are read and sent in order and
     * never in parallel.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public UploadListener listener;
    /**
     * -1 means nothing has been sent yet; it is compared with elapsedRealtime, so device clock
     * changes do not affect the throttle.
     */
    public long lastUploadTime = -1;

    public static LogUploader getInstance() {
        if (instance == null) {
            synchronized (LogUploader.class) {
                if (instance == null) {
                    instance = new LogUploader();
                }
            }
        }
        return instance;
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    public synchronized void uploadIfDue() {
        long now = SystemClock.elapsedRealtime();
        if (lastUploadTime >= 0 && now - lastUploadTime < MIN_INTERVAL_MS) {
            return;
        }
        // Stamped before the work is queued, so a failed upload still counts and the next try
        // waits the full ten minutes.
        lastUploadTime = now;
        uploadLogs();
    }

    public void uploadLogs() {
        uploadLogAsync(0);
        uploadLogAsync(1);
    }

    public void uploadLogAsync(int type) {
        executor.execute(() -> upload(type));
    }

    /**
     * Sends each non-empty file of the type; the listener hears of each one the backend accepts.
     */
    public void upload(int type) {
        // Runs on the executor thread; a missing context or folder gives an empty list, and then
        // nothing is sent.
        for (File file : logFiles(type)) {
            String content = FileUtils.readFile(file);
            if (content != null && !content.isEmpty()) {
                send(type, file.getName(), content);
            }
        }
    }

    /**
     * Sends a text report, e.g. a playback error's details, as its own log.
     */
    public static void upload(String text) {
        // Type -1 with the fixed name "report" keeps reports apart from the file types 0 and 1.
        getInstance().send(-1, "report", text);
    }

    public final List<File> logFiles(int type) {
        List<File> files = new ArrayList<>();
        Context context = AppConfig.getInstance().getContext();
        if (context == null) {
            return files;
        }
        if (type == 0) {
            File file = new File(context.getCacheDir(), "logs" + File.separator + "video.log");
            if (file.isFile()) {
                files.add(file);
            }
        } else if (type == 1) {
            // listFiles only looks at the top of the cache folder, so video.log, which sits in its
            // logs subfolder, is not picked up again as type 1.
            File[] found = context.getCacheDir().listFiles((dir, name) -> name.endsWith(".log"));
            if (found != null) {
                for (File file : found) {
                    if (file.isFile()) {
                        files.add(file);
                    }
                }
            }
        }
        return files;
    }

    public final void send(int type, String name, String content) {
        Map<String, Object> params = new HashMap<>();
        // The body is a JSON object with the keys type, name and content, built by Gson from this
        // map.
        params.put("type", type);
        params.put("name", name);
        params.put("content", content);
        VideoApiClient client = VideoApiClient.getInstance();
        client.postRequest(UPLOAD_URL, client.headers(), JsonUtils.getInstance().toJson(params), new OkHttpUtil.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                BaseModel model = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                // Only a parsed reply whose code is 200 counts as accepted; any other code is
                // logged with the server's message.
                if (model != null && model.getCode() == 200) {
                    // The reply arrives on a network thread, so the listener call is moved to the
                    // main looper.
                    mainHandler.post(() -> notifyUploaded(name));
                } else {
                    LogUtils.error("Log upload refused: " + name + ", " + (model == null ? "empty reply" : model.getMsg()));
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                LogUtils.error("Log upload failed: " + name + ", " + e.getMessage());
            }
        });
    }

    public final void notifyUploaded(String name) {
        if (listener != null) {
            listener.onUploaded(name);
        }
    }
}
