/*
 * Builds requests from a URL, a query map and a header map, sends them through one lazily created
 * OkHttpClient, and turns each outcome into ResponseCallback calls. getWithHeaders,
 * postJsonWithHeaders, head2 and download share newRequest; enqueueText reads a text reply,
 * download streams the body to a file through saveBody with progress, and cancelAll2 finds
 * download calls by their String tag. When a request cannot even be built, onFailure runs at once
 * on the caller's thread with a null request.
 */
package com.syvenor.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's one OkHttp client and its request helpers. Asynchronous calls end in exactly one
 * onSuccess or onFailure on an OkHttp worker thread; a reply outside 200-299 and a request that
 * cannot be built are failures too.
 */
public class OkHttpUtil {

    /**
     * Sent as the Content-Type of JSON posts.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** Tag of download calls, which cancelAll2 cancels. */
    public static final String DOWNLOAD_TAG = "download";

    /**
     * Stays null until the first getClient call, so read it only through getClient.
     */
    public static volatile OkHttpClient client;

    /**
     * onSuccess forwards to onResponse and onError to onFailure, so an implementer overrides
     * whichever it prefers; only onFailure must be written.
     */
    public interface ResponseCallback {
        void onFailure(Request request, Exception e);

        /** The reply body, or for download the saved file's path, or for head2 the header. */
        default void onSuccess(String response) {
            onResponse(response);
        }

        default void onResponse(String response) {
        }

        default void onError(Request request, Exception e) {
            onFailure(request, e);
        }

        /** Download progress in percent, sent when it changes. */
        default void onProgress(int progress) {
        }
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (OkHttpUtil.class) {
                if (client == null) {
                    // 15 s to connect and 30 s between reads or writes; no limit is set on a whole
                    // call, so a slow but steady download is not cut off by a timeout.
                    client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }

    public static HttpUrl buildUrl(String url, Map<String, String> params) {
        // HttpUrl.get throws IllegalArgumentException for a malformed URL, which the callers below
        // turn into onFailure; query values are percent-encoded here.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    public static Request.Builder newRequest(String url, Map<String, String> headers, Map<String, String> params) {
        Request.Builder builder = new Request.Builder().url(buildUrl(url, params));
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // header replaces any earlier value of the same name, unlike addHeader.
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }

    /**
     * A blocking GET; the caller closes the response. Returns null when the request fails.
     */
    public static Response executeSync(String url, Map<String, String> headers, Map<String, String> params) {
        try {
            // A reply outside 200-299 is still returned, not null; only a transport error or a bad
            // URL gives null.
            return getClient().newCall(newRequest(url, headers, params).build()).execute();
        } catch (IOException | IllegalArgumentException e) {
            LogUtils.error("executeSync " + url + ": " + e.getMessage());
            return null;
        }
    }

    public static void getWithQuery(String url, Map<String, String> query, ResponseCallback callback) {
        getWithHeaders(url, null, query, callback);
    }

    public static void getWithHeaders(String url, Map<String, String> headers, Map<String, String> params, ResponseCallback callback) {
        Request request;
        try {
            request = newRequest(url, headers, params).build();
        } catch (IllegalArgumentException e) {
            // Runs on the caller's thread before anything is queued, with no request to report.
            callback.onFailure(null, e);
            return;
        }
        enqueueText(request, callback);
    }

    public static void postJsonWithHeaders(String url, Map<String, String> headers, String json, ResponseCallback callback) {
        Request request;
        try {
            // The JSON string is sent as UTF-8 with the JSON media type.
            request = newRequest(url, headers, null).post(RequestBody.create(json, JSON)).build();
        } catch (IllegalArgumentException e) {
            callback.onFailure(null, e);
            return;
        }
        enqueueText(request, callback);
    }

    public static void postRawJson(String url, String json, ResponseCallback callback) {
        postJsonWithHeaders(url, null, json, callback);
    }

    /**
     * A HEAD request; onSuccess gets the value of the named header (null if absent).
     */
    public static void head2(String url, String headerName, ResponseCallback callback) {
        Request request;
        try {
            request = newRequest(url, null, null).head().build();
        } catch (IllegalArgumentException e) {
            callback.onFailure(null, e);
            return;
        }
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(request, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A HEAD reply has no body, and its headers stay readable after close.
                response.close();
                if (!response.isSuccessful()) {
                    callback.onFailure(request, httpError(response));
                } else {
                    callback.onSuccess(response.header(headerName));
                }
            }
        });
    }

    /**
     * Saves the body as dir/fileName and hands its path to onSuccess. A failed or cancelled
     * download leaves no file behind.
     */
    public static void download(String url, String fileName, String dir, ResponseCallback callback) {
        Request request;
        try {
            // The String tag is what cancelAll2 matches.
            request = newRequest(url, null, null).tag(String.class, DOWNLOAD_TAG).build();
        } catch (IllegalArgumentException e) {
            callback.onFailure(null, e);
            return;
        }
        File file = new File(dir, fileName);
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(request, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw httpError(response);
                    }
                    saveBody(response.body(), file, callback);
                } catch (IOException e) {
                    callback.onFailure(request, e);
                    return;
                } finally {
                    // The response is closed before onSuccess, which runs only when the whole body
                    // is saved; an error status throws before any file is written.
                    response.close();
                }
                callback.onSuccess(file.getAbsolutePath());
            }
        });
    }

    public static void saveBody(ResponseBody body, File file, ResponseCallback callback) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        long total = body.contentLength();
        long done = 0;
        int percent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                // Example: a total of 200,000 bytes reports 50 after 100,000; percent starts at
                // -1, so the first chunk always reports, even at 0, and an unknown length (-1)
                // reports nothing.
                if (total > 0 && (int) (done * 100 / total) != percent) {
                    percent = (int) (done * 100 / total);
                    callback.onProgress(percent);
                }
            }
        } catch (IOException e) {
            // A cancel or a broken connection shows up here as an IOException, and the partial
            // file is deleted before the error goes to download's onFailure.
            file.delete();
            throw e;
        }
    }

    /** Cancels the downloads queued or running. */
    public static void cancelAll2() {
        // The dispatcher keeps queued and running calls apart, so both lists are scanned.
        for (Call call : getClient().dispatcher().queuedCalls()) {
            if (DOWNLOAD_TAG.equals(call.request().tag(String.class))) {
                call.cancel();
            }
        }
        for (Call call : getClient().dispatcher().runningCalls()) {
            if (DOWNLOAD_TAG.equals(call.request().tag(String.class))) {
                call.cancel();
            }
        }
    }

    public static void enqueueText(Request request, ResponseCallback callback) {
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(request, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    if (!response.isSuccessful()) {
                        throw httpError(response);
                    }
                    // The body is read inside the try, so a read error is reported as a failure
                    // too.
                    body = response.body().string();
                } catch (IOException e) {
                    callback.onFailure(request, e);
                    return;
                } finally {
                    response.close();
                }
                // onSuccess runs outside the try, so an exception thrown by the callback is not
                // turned into a second call, to onFailure.
                callback.onSuccess(body);
            }
        });
    }

    public static IOException httpError(Response response) {
        // For example, code 404 gives "HTTP 404 " followed by the server's reason phrase.
        return new IOException("HTTP " + response.code() + " " + response.message());
    }
}
