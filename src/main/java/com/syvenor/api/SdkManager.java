/*
 * Drives a local SDK proxy listening on 127.0.0.1. It builds signed local URLs for playback,
 * downloads and live channels, and sends HTTP requests through the proxy with retries. initSdk
 * must succeed first: it opens the proxy on a port and records that port, which baseUrl and every
 * URL builder then use. Fire-and-forget notifications go through sendRequest on a new thread each
 * time. Callback requests go through executeAsync on a ten-thread pool into executeWithRetry,
 * which tracks per-URL retry counts in a shared synchronized map.
 */
package com.syvenor.api;

import android.content.Context;
import android.util.Log;

import com.syvenor.utils.AppUtils;
import com.syvenor.utils.FileUtils;
import com.syvenor.utils.OkHttpUtil;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.Logger;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.CheckResultBean;

import ets.Ets;
import ets.Request;
import ets.Response;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public class SdkManager {
    public static volatile SdkManager instance;
    public final String secret = "YOUR_SDK_PASSWORD";
    public boolean debugEnabled = true;
    public int port = 63000;
    public boolean initialized = false;
    public final ExecutorService executor = Executors.newFixedThreadPool(10);
    /**
     * Keyed by full request URL and shared by all pool threads. Concurrent calls to the same URL
     * therefore draw on one counter.
     */
    public final Map retryCounts = Collections.synchronizedMap(new HashMap<>());
    public final int maxRetries = 15;
    public final int timeoutMs = 5000;

    /**
     * Inflates a gzip body in 1 KB chunks. Any read or format error returns null instead of
     * throwing.
     */
    public static byte[] gunzip(byte[] input) {
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(input);
            GZIPInputStream gis = new GZIPInputStream(bis);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = gis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            gis.close();
            return bos.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    public final void sendRequest(String path, String body, String method) {
        // The path must already end in "?" or "&", because the signature parameters are appended
        // directly. Each caller passes a path ending that way.
        String ts = timestampHex();
        String sign = signatureOf(ts);
        String url = baseUrl() + path + "ws_secret=" + sign + "&ws_time=" + ts;
        new Thread(() -> sendHttp(url, method, body)).start();
    }

    public void postWithHeaders(String url, Map headers, String body, OkHttpUtil.ResponseCallback callback) {
        // Headers are flattened into "key=value" pairs joined by ";". For example, {a=1, b=2}
        // becomes "a=1;b=2" in map iteration order. An empty or null map gives "".
        StringBuilder sb = new StringBuilder("");
        if (headers != null) {
            Iterator iterator = headers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry e = (Map.Entry) iterator.next();
                sb.append((String) e.getKey());
                sb.append("=");
                sb.append((String) e.getValue());
                sb.append(";");
            }
        }
        String h = sb.toString();
        if (h.endsWith(";")) {
            h = h.substring(0, h.length() - 1);
        }
        executeAsync("POST", h, url, body, callback);
    }

    public void setAppInfo(String item, int flag) {
        // A special build always reports the flag as 1, whatever flag is passed in.
        Ets.setAppInfo(item, AppUtils.isSpecialBuild() ? 1L : flag);
    }

    public void addLiveChannel(String url, String playId) {
        // URLs matching isLocalUrl are not registered with the proxy, and deleteLiveData skips the
        // same ones.
        if (isLocalUrl(url)) return;
        sendRequest("/live/me_channel?me_url=" + url + "&", playId, "POST");
    }

    public void postPlay(String path, String body) {
        if (path == null) return;
        sendRequest("/play/" + path + "?", body, "POST");
    }

    public final void sendPassword(String url) {
        Ets.sendPassword(url, secret);
    }

    public final boolean isLocalUrl(String url) {
        // Returns true for null or empty input, or for a URL starting with "http", "/storage" or
        // "/data". Callers treat true as "use the URL as is" and skip proxy calls.
        return url == null || url.isEmpty()
                || url.startsWith("http")
                || url.startsWith("/storage")
                || url.startsWith("/data");
    }

    public void deleteDownload(String taskId) {
        // DELETE requests carry an empty body, and sendHttp writes no body at all for DELETE.
        sendRequest("/down/" + taskId + "?", "", "DELETE");
    }

    public void deleteLiveData(String url) {
        LogUtils.debug("deleteLiveData: " + url);
        if (isLocalUrl(url)) return;
        sendRequest("/live/me_channel?me_url=" + url + "&", "", "DELETE");
    }

    public void deletePlay(String url) {
        if (url == null || url.isEmpty()) return;
        sendRequest("/play/" + url + "?", "", "DELETE");
    }

    public void executeAsync(String method, String headers, String url,
                             String params, OkHttpUtil.ResponseCallback callback) {
        // Each attempt, including every retry, is queued as a new pool task.
        executor.execute(() -> executeWithRetry(method, headers, url, params, callback));
    }

    public void getWithQuery(String url, Map headers, Map query, OkHttpUtil.ResponseCallback callback) {
        // A null query leaves the URL untouched. An empty map also ends up unchanged, because the
        // substring drops the lone "?". Otherwise the trailing "&" is dropped, so {q=x} yields url
        // + "?q=x".
        String fullUrl = url;
        if (query != null) {
            StringBuilder qs = new StringBuilder(url + "?");
            for (Iterator iter = query.entrySet().iterator(); iter.hasNext(); ) {
                Map.Entry e = (Map.Entry) iter.next();
                qs.append((String) e.getKey()).append("=").append((String) e.getValue()).append("&");
            }
            fullUrl = qs.substring(0, qs.length() - 1);
        }

        StringBuilder hdr = new StringBuilder("");
        if (headers != null) {
            for (Iterator iter = headers.entrySet().iterator(); iter.hasNext(); ) {
                Map.Entry e = (Map.Entry) iter.next();
                hdr.append((String) e.getKey()).append("=").append((String) e.getValue()).append(";");
            }
        }
        String h = hdr.toString();
        if (h.endsWith(";")) h = h.substring(0, h.length() - 1);
        executeAsync("GET", h, fullUrl, null, callback);
    }

    public final String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    public final String errorMessage(String code) {
        // Codes -102 and any unlisted code share the same connection message.
        if (Objects.equals(code, "-100")) return "Oops, connection hiccup! \uD83D\uDE80 Tap to retry";
        if (Objects.equals(code, "-101")) return "Whoops, glitch detected! ✨ Try again?";
        if (Objects.equals(code, "-102")) return "Please check your internet connection.";
        if (Objects.equals(code, "-103")) return "Almost there! \uD83E\uDD1E One more try?";
        if (Objects.equals(code, "-104")) return "You canceled - no worries! \uD83D\uDE0A Ready when you are";
        if (Objects.equals(code, "-105")) return "Took too long ⌛ Check Wi-Fi and retry?";
        if (Objects.equals(code, "-106")) return "Working on it! ⚡ Or tap to speed things up";
        return "Please check your internet connection.";
    }

    public String buildDownloadUrl(String tmdbId, String url) {
        // The password for this source URL is registered with the proxy before the signed URL is
        // built.
        sendPassword(url);
        String ts = timestampHex();
        String sign = signatureOf(ts);
        return baseUrl() + "/down/" + tmdbId + "?furl=" + url + "&ws_secret=" + sign + "&ws_time=" + ts;
    }

    public String buildDownloadUrlWithTarget(String tmdbId, String url, String compareTarget) {
        // A null or empty compare target falls back to the plain download URL, with no
        // compare_target parameter.
        if (compareTarget == null || compareTarget.isEmpty()) {
            return buildDownloadUrl(tmdbId, url);
        }
        sendPassword(url);
        String ts = timestampHex();
        String sign = signatureOf(ts);
        return "http://127.0.0.1:" + port + "/down/" + tmdbId
                + "?furl=" + url + "&compare_target=" + compareTarget
                + "&ws_secret=" + sign + "&ws_time=" + ts;
    }

    public String buildLiveUrl(String url) {
        // Local and http URLs are returned unchanged. Anything else is wrapped in a proxy
        // live-channel URL, which is unsigned and has no timestamp.
        if (isLocalUrl(url)) return url;
        return baseUrl() + "/live/me_channel?me_url=" + url;
    }

    public String buildPlayUrl(String path, String url) {
        sendPassword(url);
        String ts = timestampHex();
        String sign = signatureOf(ts);
        return baseUrl() + "/play/" + path + "?furl=" + url + "&ws_secret=" + sign + "&ws_time=" + ts;
    }

    public String getSecret() {
        return secret;
    }

    public Map createPlayParams(String id, String url) {
        Map params = new HashMap();
        // A local URL yields only a "url" entry, with no play_id, and no password is sent.
        if (isLocalUrl(url)) {
            params.put("url", url);
            return params;
        }
        String seed = id;
        if (seed == null || seed.isEmpty()) {
            // Without an id, a random UUID becomes both the play path and play_id, so later
            // deletePlay calls need the returned play_id.
            seed = UUID.randomUUID().toString();
        }
        params.put("url", buildPlayUrl(seed, url));
        params.put("play_id", seed);
        return params;
    }

    // Request signature: first 8 hex chars of the MD5 of the signing prefix plus timestamp
    public final String signatureOf(String ts) {
        // An empty timestamp, or a digest that is missing or shorter than eight characters, gives
        // an empty signature rather than throwing. An MD5 hex string is always 32 characters, so
        // the length check passes whenever md5 succeeds.
        if (ts == null || ts.isEmpty()) return "";
        String digest = md5("YOUR_SIGN_PREFIX/" + ts);
        if (digest == null || digest.isEmpty()) return "";
        if (digest.length() < 8) return "";
        return digest.substring(0, 8);
    }

    public final String timestampHex() {
        // A fixed offset is subtracted from Unix seconds, and the result is truncated to int and
        // printed in hex. A difference of 255 gives "ff", while a negative one prints in two's
        // complement, so -1 gives "ffffffff".
        long epochSec = (System.currentTimeMillis() / 1000) - 2524608000L;
        return Integer.toHexString((int) epochSec);
    }

    // Result format: status code, response header and body, separated by newlines
    public String executeRequest(String methodName, String headers, String url,
                                 String params, int timeout) {
        // The returned text holds the status code, the header line and the body, separated by
        // newlines.
        Request req = new Request();
        req.setMethod(methodName);

        String h = headers;
        // Gzip is always requested, added to any caller headers in the same "key=value;..."
        // format.
        if (h == null || h.isEmpty()) {
            h = "Accept-Encoding=gzip";
        } else {
            h += ";Accept-Encoding=gzip";
        }
        req.setHeader(h);
        req.setUri(url);

        if (params != null) req.setBody(params.getBytes());
        req.setTimeout(timeout);

        Response resp = Ets.httpProxy(req);
        // A null proxy response becomes "", which executeWithRetry reports as "result is empty"
        // without retrying.
        if (resp == null) return "";

        String bodyText = "";
        if (resp.getBody() != null && resp.getBody().length > 0) {
            // Gzip is detected by substring search in the flat header string, using the same
            // "key=value" form.
            boolean gzipped = resp.getHeader() != null
                    && resp.getHeader().contains("Content-Encoding=gzip");
            if (gzipped) {
                bodyText = new String(gunzip(resp.getBody()));
            } else {
                bodyText = new String(resp.getBody());
            }
        }

        return String.valueOf(resp.getStatusCode())
                + "\n"
                + (resp.getHeader() != null ? resp.getHeader() : "")
                + "\n" + bodyText;
    }

    public boolean initSdk(Context context, String language, int port, boolean debugLog) {
        try {
            // Once initialized, repeat calls return true at once and keep the first port and debug
            // setting.
            if (initialized) return true;
            this.port = port;
            debugEnabled = debugLog;

            String resDir = context.getCacheDir().getAbsolutePath();
            File flagFile = new File(resDir, ".me_debug_0b0982f0");
            // A marker file is created in the cache dir, which is also the resource dir passed to
            // the proxy.
            if (!flagFile.exists()) flagFile.createNewFile();

            try {
                File dbFile = new File(resDir + "/db/points");
                // The "points" asset is copied only when missing. A copy failure is logged and
                // initialization carries on.
                if (!dbFile.exists()) {
                    File parent = dbFile.getParentFile();
                    if (parent != null) {
                        if (!parent.exists()) dbFile.getParentFile().mkdirs();
                    }
                    FileUtils.copyAssetToFile(context, "points", dbFile.getAbsolutePath());
                }
            } catch (Exception e) {
                LogUtils.error("initSdk copy points error: " + e.getMessage());
            }

            // The port is passed as a string. Any nonzero result is logged and, apart from code 4,
            // makes initSdk return false.
            long errCode = Ets.open("prod", "YOUR_APP_ID",
                    String.valueOf(this.port), resDir);
            if (errCode != 0) {
                LogUtils.debug("initSdk error: " + errCode);
                // Error 4: try again on the next port
                if (errCode == 4) {
                    // Increments the field before the recursive call, so each attempt tries one
                    // port higher than the last, for example 63000, then 63001.
                    return initSdk(context, language, ++this.port, debugEnabled);
                }
                return false;
            }

            initialized = true;
            // The VIP flag from a stored check-result object defaults to 0 when the object or its
            // flag is absent.
            CheckResultBean checkData = PreferenceStore.getInstance()
                    .getObject("flutter.object_checkData", CheckResultBean.class);
            int vipTag = checkData != null && checkData.getIsVip() != null
                    ? checkData.getIsVip() : 0;
            setAppInfo(language, vipTag);
            return true;
        } catch (Exception e) {
            logMessage("initSdk error: " + e.getMessage());
            return false;
        }
    }

    // Failed requests are retried once per second, except for the codes -100, -101, -104 and -107
    public final void executeWithRetry(String method, String headers, String url,
                                       String params, OkHttpUtil.ResponseCallback callback) {
        try {
            String result = executeRequest(method, headers, url, params, timeoutMs);
            if (result == null || result.isEmpty()) {
                callback.onError(null, new Exception("result is empty"));
                return;
            }

            List lines = Arrays.asList(result.split("\n"));
            // The first line is the status code. A non-numeric value throws and is reported
            // through the catch below.
            int code = Integer.parseInt((String) lines.get(0));
            if (lines.size() >= 3 && code == 200) {
                // Success needs code 200 and at least three lines, and only the third line is
                // passed on as the body.
                callback.onSuccess((String) lines.get(2));
            } else {
                // Code -107 is reported as "restart app" and is never retried.
                if (code == -107) {
                    callback.onError(null, new Exception("restart app"));
                    return;
                }
                Exception err;
                if (code != -100 && code != -101 && code != -104) {
                    // With maxRetries 15, the first failure stores 1 and each later failure
                    // increments the count while it is below 14. The attempt that finds 14 removes
                    // the entry and reports the error, giving 15 attempts and 14 retries in total.
                    Integer count = (Integer) retryCounts.get(url);
                    if (count == null) {
                        retryCounts.put(url, 1);
                        // The sleep holds this pool thread for a second before the retry is queued
                        // as a new task.
                        Thread.sleep(1000L);
                        executeAsync(method, headers, url, params, callback);
                        return;
                    }
                    if (count < maxRetries - 1) {
                        retryCounts.put(url, count + 1);
                        Thread.sleep(1000L);
                        executeAsync(method, headers, url, params, callback);
                        return;
                    }
                    retryCounts.remove(url);
                    err = new Exception(errorMessage((String) lines.get(0)));
                } else {
                    // The codes -100, -101 and -104 fail at once with their mapped message.
                    err = new Exception(errorMessage((String) lines.get(0)));
                }
                callback.onError(null, err);
            }
        } catch (Exception e) {
            callback.onError(null, e);
        }
    }

    public final void sendHttp(String url, String method, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Charset", "UTF-8");

            // Only non-DELETE methods open an output stream and write the body, so a non-DELETE
            // call needs a non-null body.
            if (!method.equals("DELETE")) {
                conn.setDoOutput(true);
                try (OutputStream os = conn.getOutputStream()) {
                    os.write(body.getBytes());
                    os.flush();
                }
            }

            int respCode = conn.getResponseCode();
            // Successful POSTs are not logged. Failures are logged only for play URLs that contain
            // neither "live/" nor "down/".
            if (respCode == 200 && !method.equals("POST")) {
                logMessage(method + " | " + url + " | success | " + body);
            } else if (respCode != 200 && url.contains("play/")
                    && !url.contains("live/") && !url.contains("down/")) {
                logMessage(method + " | " + url + " | error: "
                        + respCode + " | " + conn.getResponseMessage());
            }
        } catch (Exception e) {
            logMessage(method + " error: " + e.getMessage());
        } finally {
            // The connection is released on every path, including after an exception.
            if (conn != null) conn.disconnect();
        }
    }

    public final void logMessage(String text) {
        // Logcat output depends on debugEnabled, but the message always goes to the "sdk" tag of
        // Logger.
        if (debugEnabled) Log.d("SdkManager", text);
        Logger.getInstance().logWithTag("sdk", text);
    }

    public String md5(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(input.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte is masked to 0–255 and written as two lowercase hex digits, so 0x0A
                // becomes "0a".
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
