/*
 * Turns the asynchronous API request for version info into a blocking call. getVersionInfo sends a
 * GET with the client's headers and lets the callback parse the reply into a shared holder. It
 * then waits on a latch that both callback paths release, and returns whatever was set, or null.
 */
package com.syvenor.utils;

import com.syvenor.api.VideoApiClient;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.utils.bean.ExportVersionInfo;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Request;

/**
 * Fetches the published version info (app/version: current and beta app, beta rules, minimum
 * version) through the API's request path. Called from worker threads, so it waits for the reply.
 */
public class VersionInfoManager {

    public static final String VERSION_URL = "https://as.videoapi.example/api/v1/app/version";
    /**
     * Upper bound on the wait. A reply that arrives after it is never read.
     */
    public static final long TIMEOUT_SECONDS = 60;

    public static volatile VersionInfoManager instance;

    public static VersionInfoManager getInstance() {
        if (instance == null) {
            synchronized (VersionInfoManager.class) {
                if (instance == null) {
                    instance = new VersionInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * The data of a 200 reply, or null on any failure or after the timeout.
     */
    public ExportVersionInfo getVersionInfo() {
        // A one-shot latch and an atomic holder pass the result from the callback thread to the
        // waiting thread.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<ExportVersionInfo> result = new AtomicReference<>();
        VideoApiClient client = VideoApiClient.getInstance();
        client.getRequest(VERSION_URL, client.headers(), null, new OkHttpUtil.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    BaseModel model = JsonUtils.getInstance().fromJson(response, BaseModel.class);
                    if (model != null && model.getCode() == 200 && model.getData() != null) {
                        // data is an untyped Gson tree, so it is written back to JSON and parsed
                        // again to get a typed ExportVersionInfo.
                        result.set(JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(model.getData()), ExportVersionInfo.class));
                    }
                } catch (Exception e) {
                    LogUtils.error("getVersionInfo: " + e.getMessage());
                } finally {
                    // Counting down in finally means a parse failure still releases the waiter
                    // instead of leaving it for the full timeout.
                    done.countDown();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                LogUtils.error("getVersionInfo: " + e.getMessage());
                done.countDown();
            }
        });
        try {
            // The returned flag is not checked. On timeout the holder is still empty, so null is
            // returned.
            done.await(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can see it. The result read next may be null.
            Thread.currentThread().interrupt();
        }
        return result.get();
    }
}
