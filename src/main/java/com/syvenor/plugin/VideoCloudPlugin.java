/*
 * Bridges a Flutter engine to native Android features. Dart calls arrive on one "common"
 * MethodChannel, and four EventChannels push data back to Dart. attachToEngine must run first: it
 * stores the Activity, makes this object the record repository's listener, registers with EventBus
 * and creates every channel, and all other methods depend on that state. onMethodCall dispatches
 * calls by name. Many handlers work on a background thread and post their reply to the main
 * looper; others answer later through pendingResults or as events on the method event channel. One
 * shared instance is available through getInstance.
 */
package com.syvenor.plugin;

import app.events.PlainHolder;
import app.events.TextHolder;
import app.download.DownloadManager;
import app.repository.RecordListener;
import app.repository.UserLibraryRepository;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvenor.MyApplication;
import com.syvenor.api.VideoApiClient;
import com.syvenor.api.SdkManager;
import com.syvenor.database.entity.RecordEntity;
import com.syvenor.database.entity.ShowcaseItems;
import com.syvenor.mobile.AirplayGuideActivity;
import com.syvenor.mobile.FeedbackPopActivity;
import com.syvenor.mobile.VideoDetailActivity;
import com.syvenor.mobile.playback.PlaybackMobileActivity;
import com.syvenor.mobile.view.MobileLogActivity;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.ApkInstaller;
import com.syvenor.utils.ConfigHolder;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.DeviceLocaleAndId;
import com.syvenor.utils.DeviceIdentity;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.OkHttpUtil;
import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.LogUploader;
import com.syvenor.utils.Logger;
import com.syvenor.utils.PageTracker;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.NetSpeedUtils;
import com.syvenor.utils.UpdateManager;
import com.syvenor.utils.bean.BaseResult;
import com.syvenor.utils.bean.MatchBean;
import com.syvenor.utils.bean.ParamStruct;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import io.flutter.embedding.engine.FlutterEngine;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import callback.UpdateCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

import com.google.android.gms.tasks.Task;

public class VideoCloudPlugin implements RecordListener, UpdateCallback, MethodChannel.MethodCallHandler {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * object.
     */
    public static volatile VideoCloudPlugin instance;
    public MethodChannel methodChannel;
    /**
     * Each holder's config is the EventSink while Dart listens on the matching event channel and
     * null otherwise; registerChannel maintains this, and senders drop data while it is null.
     */
    public ConfigHolder methodSink = new ConfigHolder();
    public final ConfigHolder updateSink = new ConfigHolder();
    public final ConfigHolder downloadSink = new ConfigHolder();
    public final ConfigHolder messageSink = new ConfigHolder();
    public UserLibraryRepository recordManager;
    /**
     * Holds the latest Result for each method name, written on every incoming call. replyResult
     * answers a Result and then removes it, and a newer call with the same name replaces the
     * stored one.
     */
    public final Map pendingResults = new HashMap<String, MethodChannel.Result>();
    public Activity activity;


    public PipModeListener pipListener;


    public VideoCloudPlugin() {
    }


    /**
     * The second null check inside the lock stops two racing threads from each creating an
     * instance.
     */
    public static VideoCloudPlugin getInstance() {
        if (instance == null) {
            synchronized (VideoCloudPlugin.class) {
                if (instance == null) {
                    instance = new VideoCloudPlugin();
                }
            }
        }
        return instance;
    }

    /**
     * Runs on the thread started in onMethodCall and reports its outcome as an "initSdk" event,
     * not through the call's Result.
     */
    public final void initSdk() {
        final boolean initRet = SdkManager.getInstance().initSdk(activity, DeviceLocaleAndId.getAndroidId(MyApplication.getAppContext()), AppUtils.getPortForBrand(), false);
        sendEvent("initSdk", BaseResult.successResult(initRet));
    }

    /**
     * A failed token task sends no event at all.
     */
    public final void onFirebaseToken(Task task) {
        if (!task.isSuccessful()) {
            return;
        }

        String token = (String) task.getResult();
        sendEvent("getFirebaseToken", BaseResult.successResult(token));
    }

    /**
     * Runs on an executor thread. A null update response is sent as an empty string, so Dart
     * always receives a payload.
     */
    public static void replyAppVersion(MethodChannel.Result result) {
        Object response = UpdateManager.getInstance().checkAppUpdate("1.1.3");
        new Handler(Looper.getMainLooper()).post(() -> result.success(BaseResult.successResult(response == null ? "" : response)));
    }

    public final void handleUpdateVersion(MethodCall methodCall, MethodChannel.Result result) {
        String params = methodCall.argument("params");
        ParamStruct paramStruct = JsonUtils.getInstance().fromJson(params, ParamStruct.class);
        final UpdateManager updateManager = UpdateManager.getInstance();
        // A forceUpdate value of 1 means a forced update. Passing this as the UpdateCallback
        // routes later progress to onUpdate and onError.
        final boolean isForceUpdating = updateManager.updateVersionApp(paramStruct.getForceUpdate() == 1, this);
        new Handler(Looper.getMainLooper()).post(() -> result.success(BaseResult.successResult(isForceUpdating)));
    }

    /**
     * The blocking request runs on a worker thread, and the raw response string is posted back to
     * the main looper.
     */
    public static void sendHttpRequest(String method, String headers, String url, String bodyContent, MethodChannel.Result result) {
        final String executeRet = SdkManager.getInstance().executeRequest(method, headers, url, bodyContent, 5000);
        new Handler(Looper.getMainLooper()).post(() -> replySuccess(result, executeRet));

    }

    public static void replySuccess(MethodChannel.Result result, String content) {
        result.success(content);
    }


    /**
     * Runs on a worker thread. A failed copy is answered with an empty string instead of null.
     */
    public final void resolveTempFile(String params, MethodChannel.Result result) {
        final String copyPath = AppUtils.copyUriToTempFile(activity, Uri.parse(params));
        if (copyPath == null) {
            new Handler(Looper.getMainLooper()).post(() -> replyTempFile(result, ""));
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> replyTempFile(result, copyPath));
    }

    public static void replyTempFile(MethodChannel.Result result, String path) {
        result.success(path);
    }

    /**
     * Must run on the main thread because it calls invokeMethod; reportErrorAsync arranges that.
     * Its callers pass the exception message as code and the method name as msg.
     */
    public final void reportError(String code, String msg) {
        methodChannel.invokeMethod("reportError", BaseResult.successError(code, msg));
    }

    public final void sendToMethodChannel(Map data) {
        methodSink.config.success(data);
    }

    /**
     * Re-enters sendEvent, so together they form the 500 ms retry loop until a listener appears.
     */
    public final void sendMethodDelayed(String method, String content) {
        sendEvent(method, content);
    }

    /**
     * Like every invokeMethod caller, this needs attachToEngine to have created methodChannel
     * first, and any reply from Dart is ignored.
     */
    public void requestNextChannel() {
        methodChannel.invokeMethod("nextLiveChannel", null);
    }

    public void requestDownloadWifi() {
        methodChannel.invokeMethod("openDownloadWifi", null);
    }

    public void requestPreChannel() {
        methodChannel.invokeMethod("preLiveChannel", null);
    }

    public void removeFromMyList(int id) {
        Map data = new HashMap();
        data.put("id", id);
        methodChannel.invokeMethod("removeMyList", data);
    }

    public void reportErrorAsync(String code, String msg) {
        new Handler(Looper.getMainLooper()).post(() -> reportError(code, msg));
    }

    public void saveLanguage(String language, String subtitle) {
        Map data = new HashMap();
        data.put("audioLanguage", language);
        data.put("subtitleLanguage", subtitle);
        methodChannel.invokeMethod("saveLanguage", data);
    }

    /**
     * Stamps the record with the current time and the saved selectRoles value. Both showcase ids
     * are null when no showcase item is given.
     */
    public void recordPlayback(String code, int seasonId, int episodeId, int videoId, int position, String name, int contentType, String image, Double duration, int status, int favorite, int fromID, ShowcaseItems showcaseItem) {
        String selectRoles = PreferenceStore.getInstance().getString("flutter.selectRoles", "");
        RecordEntity item = RecordEntity.make(code, seasonId, episodeId, videoId, DateUtils.nowMillisStr(), position, name, selectRoles, contentType, image, duration, status, favorite, fromID, showcaseItem == null ? null : showcaseItem.getServerId(), showcaseItem == null ? null : showcaseItem.getId());
        recordManager.saveRecord(item);
    }

    /**
     * Answers the "selectFile" Result stored when the picker was launched; nothing happens if none
     * is pending.
     */
    public void selectFile(String path) {
        replyResult("selectFile", path);
    }

    /**
     * Dart's listen hands over the sink and cancel clears it, which is why every sender checks
     * config for null.
     */
    public final void registerChannel(BinaryMessenger binaryMessenger, String path, ConfigHolder sink) {
        EventChannel messageChannel = new EventChannel(binaryMessenger, path);
        messageChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object args, EventChannel.EventSink events) {
                sink.config = events;
            }

            @Override
            public void onCancel(Object args) {
                sink.config = null;
            }
        });
    }

    public void setPipListener(PipModeListener listener) {
        this.pipListener = listener;
    }

    public interface PipModeListener {
        /**
         * @param action the requested mode, e.g. "enterPipMode"
         */
        void onModeChanged(String action);
    }

    /**
     * Removing the Result after success ensures each stored Result is answered only once. A
     * failure is reported to Dart instead of thrown.
     */
    public final void replyResult(String method, String result) {
        try {
            MethodChannel.Result result1 = (MethodChannel.Result) pendingResults.get(method);
            if (result1 != null) {
                result1.success(result);
                pendingResults.remove(method);
            }
        } catch (Exception e) {
            reportErrorAsync(e.getMessage(), method);
        }
    }

    /**
     * Delivers a map of {"method": name, "data": params}, posted to the main looper before the
     * sink is used.
     */
    public final void sendEvent(String method, String params) {
        try {
            if (methodSink.config != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                Map data = new HashMap<>();
                data.put("method", method);
                data.put("data", params);
                handler.post(() -> sendToMethodChannel(data));
            } else {
                // Retry until the Dart side listens on the method event channel.
                new Handler(Looper.getMainLooper()).postDelayed(() -> sendMethodDelayed(method, params), 500);
            }
        } catch (Exception e) {
            reportErrorAsync(e.getMessage(), method);
        }
    }

    /**
     * Maps its parameters onto keys as they stand: code goes to "progress", peerMode to "status",
     * downloadRate to "currentBytes" and uploadRate to "totalBytes". It calls the sink on the
     * caller's thread and drops the update when no listener is attached.
     */
    public void sendDownloadProgress(int id, int code, int peerMode, int downloadRate, int uploadRate) {
        if (downloadSink.config != null) {
            Map data = new HashMap<>();
            data.put("id", id);
            data.put("progress", code);
            data.put("status", peerMode);
            data.put("currentBytes", downloadRate);
            data.put("totalBytes", uploadRate);
            downloadSink.config.success(data);
        }
    }

    @Override
    public void onRecord(RecordEntity item) {
        sendEvent("getRecordByVideoId", BaseResult.successResult(item));
    }

    @Override
    public void onRecordList(List recordList) {
        // Answers the Result stored by the "getRecordBySeriesId" call.
        replyResult("getRecordBySeriesId", BaseResult.successList(recordList));
    }

    @Override
    public void onRecordsLoaded(List recordList) {
        sendEvent("getAllRecord", BaseResult.successList(recordList));
        sendEvent("getAllRecordForChannel", BaseResult.successList(recordList));
    }

    @Override
    public void onUpdate(Object event) {
        // deliverPlayerEvent checks the sink again, since Dart can cancel between this post and
        // its run.
        if (updateSink.config != null) {
            new Handler(Looper.getMainLooper()).post(() -> deliverPlayerEvent(event));
        }
    }


    @Override
    public void onError(String errorMessage) {
        if (updateSink.config != null) {
            new Handler(Looper.getMainLooper()).post(() -> deliverPlayerError(errorMessage));
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Every call's Result is stored first. The checks below are independent ifs, each name
        // matches at most one of them, and handlers that return exit early.
        pendingResults.put(call.method, result);


        if (call.method.equals("getFlavorName")) {
            result.success(AppUtils.getBrand());
        }

        if (call.method.equals("initSdk")) {
            // Runs on a new thread; the answer arrives as an "initSdk" event.
            new Thread(this::initSdk).start();
        }

        // Failures while building or starting the detail screen are only logged.
        if (call.method.equals("play_mobile")) {
            try {
                Integer id = call.argument("id");
                Integer sourceType = call.argument("sourceType");
                Integer lastPlayId = call.argument("lastPlayId");
                Boolean isMyList = call.argument("isMyList");
                String searchName = call.argument("searchName");
                String videoIds = call.argument("videoIds");

                Intent intent = new Intent(activity, VideoDetailActivity.class);
                Boolean canDownload = call.argument("canDownload");
                Boolean isFromSearch = call.argument("isFromSearch");
                Boolean isFromDownload = call.argument("isFromDownload");
                String showcaseEntity = call.argument("showcaseEntity");
                // The showcase item is attached only when a non-empty JSON string is supplied.
                if (showcaseEntity != null && !showcaseEntity.isEmpty()) {
                    ShowcaseItems item = JsonUtils.getInstance().fromJson(showcaseEntity, ShowcaseItems.class);
                    intent.putExtra("showcaseEntity", item);
                }

                intent.putExtra("id", id);
                intent.putExtra("sourceType", sourceType);
                intent.putExtra("lastPlayId", lastPlayId);
                intent.putExtra("isMyList", isMyList);
                intent.putExtra("searchName", searchName);
                intent.putExtra("videoIds", videoIds);
                intent.putExtra("canDownload", canDownload);
                intent.putExtra("isFromSearch", isFromSearch);
                intent.putExtra("isFromDownload", isFromDownload);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                Logger.getInstance().log("play video mobile failed: " + e.getMessage());
            }
        }

        if (call.method.equals("openFeedbackPop")) {
            try {
                if (false) {
                    throw (ClassNotFoundException) null;
                }
                int flag = FeedbackPopActivity.NONE;
                Intent intent = new Intent(activity, FeedbackPopActivity.class);
                intent.putExtra("id", (String) call.argument("id"));
                intent.putExtra("title", (String) call.argument("title"));
                activity.startActivity(intent);
            } catch (ClassNotFoundException e) {
                Logger.getInstance().log("open feedback failed: " + e.getMessage());
            }
        }


        if (call.method.equals("getFirebaseToken")) {
            try {
                // The token arrives asynchronously and is forwarded as a "getFirebaseToken" event.
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                    onFirebaseToken(task);
                });
            } catch (Exception ignored) {
            }
        }

        if (call.method.equals("speed")) {
            int rate = NetSpeedUtils.getSpeed();
            result.success(rate);
        }

        if (call.method.equals("getAndroidId")) {
            String serverId = AppConfig.getInstance().getDeviceId();
            result.success(serverId);
        }

        if (call.method.equals("setLanguage")) {
            String params = call.argument("params");
            ParamStruct paramStruct = JsonUtils.getInstance().fromJson(params, ParamStruct.class);
            // Applies the language in memory and also persists it under "sp_language".
            AppConfig.getInstance().setLanguage(paramStruct.getLanguage());
            PreferenceStore.getInstance().putString("sp_language", paramStruct.getLanguage());
        }

        if (call.method.equals("cancelDownload")) {
            OkHttpUtil.cancelAll2();
        }

        // Reads "playId" and "fileUrl" and answers with JSON of the form {"url": built}.
        if (call.method.equals("getDownloadUrl")) {
            String url = call.argument("playId");
            String startPlace = call.argument("fileUrl");
            final String urlStr = SdkManager.getInstance().buildDownloadUrl(url, startPlace);
            Map htmlData = new HashMap();
            htmlData.put("url", urlStr);
            final String htmlStr = JsonUtils.getInstance().toJson(htmlData);
            result.success(htmlStr);
        }

        if (call.method.equals("deleteDownloadData")) {
            String params = call.argument("params");
            if (params != null && !params.isEmpty()) {
                SdkManager.getInstance().deleteDownload(params);
            }
        }

        if (call.method.equals("updateVersionApp")) {
            // Each call creates a new single-thread executor for the blocking update check.
            Executors.newSingleThreadExecutor().execute(() -> handleUpdateVersion(call, result));
        }

        if (call.method.equals("checkVersionAppUpdate")) {
            Executors.newSingleThreadExecutor().execute(() -> replyAppVersion(result));
        }

        if (call.method.equals("getDownloadList")) {
            // Runs on the calling thread; a null task list is answered with an empty string.
            final List tasks = DownloadManager.getInstance(activity).queryTasks(false);
            if (tasks == null) {
                result.success(BaseResult.successResult(""));
            } else {
                result.success(BaseResult.successResult(JsonUtils.getInstance().toJson(tasks)));
            }
        }

        if (call.method.equals("pauseDownload")) {
            Integer id = call.argument("params");
            DownloadManager.getInstance(activity).pauseDownload(id);
        }

        if (call.method.equals("resumeDownload")) {
            Integer id = call.argument("params");
            DownloadManager.getInstance(activity).startDownload(id);
        }

        if (call.method.equals("deleteDownload")) {
            Integer id = call.argument("params");
            DownloadManager.getInstance(activity).postDeleteTask(id);
        }

        if (call.method.equals("getAllRecord")) {
            final String nameKey = "flutter.selectRoles";
            final String selectRoles = PreferenceStore.getInstance().getString(nameKey, "");
            // Results come back through onRecordsLoaded, which emits both record-list events
            // whichever of the two calls triggered the load.
            recordManager.loadRecords(selectRoles);
        }

        if (call.method.equals("removeAllRecord")) {
            final String nameKey = "flutter.selectRoles";
            final String selectRoles = PreferenceStore.getInstance().getString(nameKey, "");
            recordManager.clearRecords(selectRoles);
        }

        if (call.method.equals("getAllRecordForChannel")) {
            final String nameKey = "flutter.selectRoles";
            final String selectRoles = PreferenceStore.getInstance().getString(nameKey, "");
            recordManager.loadRecords(selectRoles);
        }

        if (call.method.equals("getRecordByVideoId")) {
            String params = call.argument("params");
            if (params == null) {
                return;
            }
            // params must be a JSON object with an integer "id". The record is delivered later by
            // onRecord as a "getRecordByVideoId" event.
            JsonObject jsonObj = JsonParser.parseString(params).getAsJsonObject();
            int id = jsonObj.get("id").getAsInt();
            final String nameKey = "flutter.selectRoles";
            final String selectRoles = PreferenceStore.getInstance().getString(nameKey, "");
            recordManager.loadRecord(id, selectRoles);
        }

        if (call.method.equals("getRecordBySeriesId")) {
            String params = call.argument("params");
            if (params == null) {
                return;
            }
            JsonObject jsonObj = JsonParser.parseString(params).getAsJsonObject();
            int id = jsonObj.get("id").getAsInt();
            final String nameKey = "flutter.selectRoles";
            final String selectRoles = PreferenceStore.getInstance().getString(nameKey, "");
            // The list comes back through onRecordList, which answers the Result stored for this
            // call.
            recordManager.loadRecordList(id, selectRoles);
        }

        if (call.method.equals("removeRecord")) {
            Integer videoId = call.argument("params");
            recordManager.removeRecordAsync(videoId);
        }

        if (call.method.equals("httpProxy")) {
            String method = call.argument("method");
            String headers = call.argument("header");
            String url = call.argument("url");
            String data = call.argument("body");

            new Thread(() -> sendHttpRequest(method, headers, url, data, result)).start();
        }

        if (call.method.equals("deleteImage")) {
            String path = call.argument("params");
            // Only paths containing "turbo" are handled. For example, "a/turbo/x.jpg?v=1" loses
            // its query to give "a/turbo/x.jpg", and its last segment "x.jpg" is passed to
            // deleteDownload.
            if (path == null || !path.contains("turbo")) {
                return;
            }
            String last = path.split("\\?")[0];
            List<String> items = Arrays.asList(last.split("/"));
            String finalPath = items.get(items.size() - 1);
            SdkManager.getInstance().deleteDownload(finalPath);
        }

        if (call.method.equals("reportPage")) {
            String params = call.argument("params");
            if (params == null || params.isEmpty()) {
                return;
            }
            PageTracker.trackPage(params);
        }

        if (call.method.equals("openLog")) {
            Intent intent = new Intent(activity, MobileLogActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }

        if (call.method.equals("uploadLog")) {
            LogUploader.getInstance().uploadIfDue();
        }

        if (call.method.equals("openAirplay")) {
            activity.startActivity(new Intent(activity, AirplayGuideActivity.class));
        }

        if (call.method.equals("enterPipMode")) {
            if (pipListener != null) {
                // Delegates to the listener, so the call is a no-op until setPipListener has run.
                pipListener.onModeChanged("enterPipMode");
            }
        }

        if (call.method.equals("getSecurityMap")) {
            final Map somap = DeviceIdentity.getDeviceInfoMap();
            result.success(somap);
        }

        if (call.method.equals("selectFile")) {
            final Intent filePickerIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            filePickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
            filePickerIntent.setType("*/*");
            final String[] mimeTypes = {
                    "application/vnd.apple.mpegurl",
                    "application/x-mpegurl",
                    "audio/mpegurl",
                    "audio/x-mpegurl",
                    "text/plain"
            };
            filePickerIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            filePickerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);

            activity.startActivityForResult(filePickerIntent, 1002);
        }

        if (call.method.equals("getTempFile")) {
            final String params = call.argument("uri");
            if (params != null) {
                // Nothing is started when "uri" is missing.
                new Thread(() -> resolveTempFile(params, result)).start();
            }
        }

        if (call.method.equals("getStorageInfo")) {
            final Map storageInfo = AppUtils.getStorageInfo();
            result.success(BaseResult.successResult(storageInfo));
        }

        if (call.method.equals("openParentalLock")) {
            Map param = new HashMap();
            param.put("device_type", DeviceTypeDetector.getInstance().getDeviceType());
            param.put("language", AppConfig.getInstance().getLanguage());
            param.put("android_id", AppConfig.getInstance().getDeviceId());
            PageTracker.trackEvent("open_parental_lock", param);
        }

        if (call.method.equals("postAppId")) {
            Integer isVip = call.argument("isVip");
            // A missing isVip argument is sent as 0.
            SdkManager.getInstance().setAppInfo(AppConfig.getInstance().getDeviceId(), isVip == null ? 0 : isVip);
        }

        if (call.method.equals("playbackLive")) {
            String match = call.argument("match");
            Integer id = call.argument("channelId");
            MatchBean matchBean = JsonUtils.getInstance().fromJson(match, MatchBean.class);
            Intent intent = new Intent(activity, PlaybackMobileActivity.class);
            intent.putExtra("matchBean", matchBean);
            intent.putExtra("id", id);
            activity.startActivity(intent);
        }

    }


    /**
     * Being sticky, this also receives the last posted TextHolder at registration time. The text
     * is forwarded only while Dart listens on the message channel.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TextHolder holder) {
        if (messageSink.config != null) {
            messageSink.config.success(holder.text);
        }
    }

    public void addToMyList(int id, String url, String poster, String bannerimage, int type, String vtitle) {
        Map data = new HashMap();
        data.put("id", id);
        data.put("videoUrl", url);
        data.put("videoPic", poster);
        data.put("backdropPath", bannerimage);
        data.put("sourceType", type);
        data.put("title", vtitle);
        methodChannel.invokeMethod("addMyList", data);
    }

    public void notifyEnterPip() {
        methodChannel.invokeMethod("enterPip", null);
    }

    public void notifyExitPip() {
        methodChannel.invokeMethod("exitPip", null);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlainHolder holder) {
        // The holder's content is ignored; any PlainHolder triggers the Dart call.
        methodChannel.invokeMethod("openParentalLock", null);
    }

    public void attachToEngine(Activity activity, FlutterEngine engine) {
        // Stored first because almost every handler and the download and install paths use it.
        this.activity = activity;

        recordManager = UserLibraryRepository.getInstance();
        recordManager.setListener(this);

        VideoApiClient.getInstance().fetchConfigKey();
        VideoApiClient.getInstance().fetchAppInfo();

        // The isRegistered guard keeps repeated attaches from registering this subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The local folder under the app files directory is created once; a failure is only
        // logged.
        final File fileFolder = new File(MyApplication.getAppContext().getFilesDir().getAbsolutePath() + "/local");
        if (!fileFolder.exists()) {
            if (!fileFolder.mkdirs()) {
                Logger.getInstance().log("create local root path failed");
            }
        }

        BinaryMessenger binaryMessenger = engine.getDartExecutor().getBinaryMessenger();
        // The channel names must match the ones the Dart side opens; the event sinks stay null
        // until Dart listens.
        methodChannel = new MethodChannel(binaryMessenger, "common");
        methodChannel.setMethodCallHandler(this);
        registerChannel(binaryMessenger, "com.syvenor/method", methodSink);
        registerChannel(binaryMessenger, "com.syvenor/updateAppVersion", updateSink);
        registerChannel(binaryMessenger, "com.syvenor/download", downloadSink);
        registerChannel(binaryMessenger, "com.syvenor/message", messageSink);

    }

    public final void deliverPlayerEvent(Object event) {
        // A String event is treated as an APK path and installed; any other event is forwarded to
        // the update listener.
        if (event instanceof String) {
            ApkInstaller.install(activity, (String) event);
        } else if (updateSink.config != null) {
            updateSink.config.success(event);
        }
    }

    public final void deliverPlayerError(String errorMessage) {
        if (updateSink.config != null) {
            updateSink.config.error("10001", errorMessage, null);
        }
    }
}
