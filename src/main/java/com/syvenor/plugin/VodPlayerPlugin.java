package com.syvenor.plugin;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.syvenor.api.SdkManager;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.LanguageUtils;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.OkHttpUtil;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.TextureRegistry;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.UUID;

import okhttp3.Request;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ExoTrackInfo;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.FormatASS;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.FormatSCC;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.FormatSRT;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.FormatSTL;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.FormatTTML;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.TimedTextFileFormat;

/**
 * VodPlayerPlugin — 点播播放器插件。
 *
 * 功能划分：
 *
 *   控制类（Control）：
 *     pauseVodPlayer  暂停播放
 *     resumeVodPlayer 恢复播放
 *     closeVodPlayer  关闭播放器
 *     vodSeekTo       Seek 到指定位置
 *     setVodPlaybackSpeed 设置播放速度
 *     enterVodPip     进入画中画
 *
 *   信息类（Info）：
 *     createVodPlayer 创建播放器并初始化
 *     getVodDuration  获取时长
 *     getVodCurrentPosition 获取当前位置
 *     getVodBufferPosition 获取缓冲位置
 *     getVodVideoSize 获取视频尺寸
 *     getVodAudioTrack 获取音轨列表
 *     setVodHardwareAcceleration 设置硬解模式
 *     isInVodPip      是否画中画
 *
 *   字幕类（Subtitle）：
 *     setVodSubtitle  加载外挂字幕
 *     selectVodAudioTrack 切换音轨
 *
 *   状态类（Status）：
 *     监听播放事件（onInit/onPrepared/onCompletion/onError/onInfo...）
 *     监听字幕事件（onSubtitle）
 *
 * 对外 Channel：
 *   - 方法通道：VodPlayer
 *   - 事件通道：com.syvenor/vodPlayer
 *     事件类型：onInit | onPrepared | onClose | onPause | onResume |
 *               onCompletion | onError | onInfo | onStop | onSubtitle
 */
public class VodPlayerPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler,
        IMediaPlayer.Listener {

    private final Activity activity;
    private MethodChannel channel;
    /**
     * Created once in onAttachedToEngine and reused. initPlayer stops and releases it before each
     * new source, and this class never sets it to null.
     */
    private IjkVideoView player;
    private TextureRegistry textureRegistry;
    private SurfaceTexture surfaceTexture;
    private TextureRegistry.SurfaceTextureEntry vodTextureEntry;
    private EventChannel.EventSink eventSink;
    /**
     * Decode mode given to the player. It changes only through setVodHardwareAcceleration while a
     * player exists, and initPlayer applies it again to every new source.
     */
    private int decodeMode = 1;
    private String cacheKey;
    /**
     * Key of the SDK download in progress; both download callbacks and releasePlayer delete it. A
     * callback clears the field only while it still holds that callback's key.
     */
    private String subtitleKey;
    /**
     * Last info code recorded by onInfo, either 701 or 702. progressRunnable sends this value as
     * it stands when the runnable runs, not as it was when posted.
     */
    private int infoWhat;
    private PipController pipController;
    /**
     * Absolute path of the captions folder inside the app cache dir; every subtitle file is read
     * from or written to it.
     */
    private final String captionsDir;

    /**
     * Main-looper handler for progressRunnable, so the delayed report runs on the UI thread, the
     * same thread the other event sends use.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Timer timer;

    /**
     * Posted 500 ms after info 701. If 702 or 10008 arrives first, onInfo removes it and sends its
     * own event instead.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (eventSink != null) {
                Map<String, Object> event = new HashMap<>();
                event.put("state", player.getPlaybackState());
                event.put("what", infoWhat);
                event.put("status", "onInfo");
                eventSink.success(event);
            }
        }
    };

    public VodPlayerPlugin(Activity activity) {
        this.activity = activity;
        // captionsDir is fixed here from the activity's cache dir. One PipController is built here
        // and used for every source.
        this.captionsDir = activity.getCacheDir().getAbsolutePath() + File.separator + "captions";
        pipController = new PipController(activity);
    }

    // ========================================================================
    // 生命周期（Lifecycle）
    // ========================================================================
    private void releasePlayer() {
        // Does nothing without a player. It frees the SdkManager play and download entries and
        // sends onClose with the state read before the stop. It then stops and releases the view,
        // and the player field stays set.
        if (player != null) {
            if (cacheKey != null) {
                SdkManager.getInstance().deletePlay(cacheKey);
            }
            if (subtitleKey != null) {
                SdkManager.getInstance().deleteDownload(subtitleKey);
                subtitleKey = null;
            }
            if (eventSink != null) {
                Map<String, Object> event = new HashMap<>();
                event.put("state", player.getPlaybackState());
                event.put("status", "onClose");
                eventSink.success(event);
            }
            cancelTimer();
            player.stop();
            player.release();
            cacheKey = null;
        }
    }

    // ========================================================================
    // 方法通道分发（Method Channel Dispatch）
    // ========================================================================
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            // ============================================================
            // 控制类（Control）
            // ============================================================
            case "resumeVodPlayer": {
                // Each control call replies with success even when there is no player; the event
                // carries the state read right after the command.
                if (player != null) {
                    player.start();
                    if (eventSink != null) {
                        Map<String, Object> event = new HashMap<>();
                        event.put("state", player.getPlaybackState());
                        event.put("status", "onResume");
                        eventSink.success(event);
                    }
                }
                result.success(null);
                break;
            }
            case "pauseVodPlayer": {
                if (player != null) {
                    player.pause();
                    if (eventSink != null) {
                        Map<String, Object> event = new HashMap<>();
                        event.put("state", player.getPlaybackState());
                        event.put("status", "onPause");
                        eventSink.success(event);
                    }
                }
                result.success(null);
                break;
            }
            case "closeVodPlayer": {
                // The onClose sent by releasePlayer comes before this onStop, so a listener gets
                // both events in that order.
                releasePlayer();
                if (eventSink != null) {
                    Map<String, Object> event = new HashMap<>();
                    event.put("state", player.getPlaybackState());
                    event.put("status", "onStop");
                    eventSink.success(event);
                }
                result.success(null);
                break;
            }
            case "vodSeekTo": {
                if (player != null) {
                    int progress = (int) call.arguments;
                    player.seekTo(progress);
                }
                result.success(null);
                break;
            }
            case "setVodPlaybackSpeed": {
                if (player != null) {
                    // Dart doubles arrive as Double and are narrowed to the float setSpeed takes;
                    // 1.5, for example, stays 1.5.
                    double speed = (double) call.arguments;
                    player.setSpeed((float) speed);
                }
                result.success(null);
                break;
            }
            case "enterVodPip": {
                boolean enterPip = false;
                if (player != null) {
                    // Adapter that lets PipController read the video size and play state and start
                    // or pause the view without holding the view itself.
                    PipController.PipPlayerControl pipControl = new PipController.PipPlayerControl() {
                        @Override
                        public boolean isPlaying() { return player.isPlaying(); }
                        @Override
                        public int getWidth() { return player.getVideoWidth(); }
                        @Override
                        public int getHeight() { return player.getVideoHeight(); }
                        @Override
                        public void start() { player.start(); }
                        @Override
                        public void pause() { player.pause(); }
                    };
                    enterPip = pipController.enterPip(pipControl);
                }
                // Replies false when there is no player; otherwise it replies with whatever
                // enterPip returns.
                result.success(enterPip);
                break;
            }

            // ============================================================
            // 信息类（Info）
            // ============================================================
            case "createVodPlayer": {
                // Expects a map with "url" and an optional "seekAtStart". With null arguments it
                // returns without replying and creates no texture.
                Map<String, Object> params = (Map<String, Object>) call.arguments;
                if (params == null) return;
                TextureRegistry.SurfaceTextureEntry textureEntry = textureRegistry.createSurfaceTexture();
                // Must be set before initPlayer, which binds the player to this SurfaceTexture.
                surfaceTexture = textureEntry.surfaceTexture();
                String vodUrl = (String) params.get("url");
                Integer seekAtStart = (Integer) params.get("seekAtStart");
                initPlayer(vodUrl, seekAtStart);
                // The previous texture entry is freed only after the player has moved to the new
                // one.
                if (vodTextureEntry != null) {
                    vodTextureEntry.release();
                }
                vodTextureEntry = textureEntry;
                long textureId = textureEntry.id();
                result.success(textureId);
                break;
            }
            case "getVodDuration": {
                // Replies only when a player exists; otherwise no reply is sent. The two position
                // queries below work the same way.
                if (player != null) {
                    int duration = player.getDuration();
                    result.success(duration);
                }
                break;
            }
            case "getVodCurrentPosition": {
                if (player != null) {
                    int position = player.getCurrentPosition();
                    result.success(position);
                }
                break;
            }
            case "getVodBufferPosition": {
                if (player != null) {
                    long positionMs = player.getBufferedPosition();
                    result.success(positionMs);
                }
                break;
            }
            case "getVodVideoSize": {
                // With no player the reply is a width and height of 0, not an error.
                HashMap<String, Integer> sizeMap = new HashMap<>();
                if (player != null) {
                    sizeMap.put("width", player.getVideoWidth());
                    sizeMap.put("height", player.getVideoHeight());
                    result.success(sizeMap);
                } else {
                    sizeMap.put("width", 0);
                    sizeMap.put("height", 0);
                    result.success(sizeMap);
                }
                break;
            }
            case "getVodAudioTrack": {
                if (player == null) {
                    // Replies with a JSON string, not a list, and with an empty JSON array when
                    // there is no player.
                    result.success("[]");
                    return;
                }
                List<ExoTrackInfo> tracks = new ArrayList<>();
                List<ITrackInfo> allTracks = player.getTrackInfo();
                if (allTracks != null && !allTracks.isEmpty()) {
                    for (ITrackInfo trackInfo : allTracks) {
                        // 轨道类型 1 为音轨
                        if (trackInfo.getTrackType() == 1) {
                            // Each language code is turned into a display name before the list is
                            // serialised. Every entry keeps its type, index and group index, so
                            // Dart can send them back to selectVodAudioTrack.
                            String language = LanguageUtils.getInstance().getLanguageName(trackInfo.getLanguage());
                            tracks.add(new ExoTrackInfo(
                                    trackInfo.getTrackType(),
                                    trackInfo.getIndex(),
                                    trackInfo.getGroupIndex(),
                                    language));
                        }
                    }
                }
                String json = JsonUtils.getInstance().toJson(tracks);
                result.success(json);
                break;
            }
            case "setVodHardwareAcceleration": {
                if (player != null) {
                    // The mode is stored only when a player exists; initPlayer then applies it
                    // again to later sources.
                    decodeMode = (int) call.arguments;
                    player.decode(decodeMode);
                }
                result.success(null);
                break;
            }
            case "isInVodPip": {
                boolean inPip = pipController.isInPip();
                result.success(inPip);
                break;
            }

            // ============================================================
            // 字幕类（Subtitle）
            // ============================================================
            case "setVodSubtitle": {
                // Needs a player and an argument map; without them it replies with null and loads
                // nothing. The reply goes out once the worker thread has started, and the real
                // outcome arrives later as an onSubtitle event.
                Map<String, Object> map = (Map<String, Object>) call.arguments;
                if (player == null || map == null) {
                    result.success(null);
                    return;
                }
                String url = (String) map.get("url");
                String type = (String) map.get("type");
                String name = (String) map.get("name");
                loadSubtitle(url, type, name);
                result.success(null);
                break;
            }
            case "selectVodAudioTrack": {
                if (player != null) {
                    Map<String, Integer> map = (Map<String, Integer>) call.arguments;
                    Integer groupIndex = map.get("groupIndex");
                    Integer trackIndex = map.get("trackIndex");
                    // Both indices must be present, but only trackIndex is passed to selectTrack,
                    // with track type 1.
                    if (groupIndex != null && trackIndex != null) {
                        player.selectTrack(1, trackIndex, true);
                    }
                }
                result.success(null);
                break;
            }
        }
    }

    // ========================================================================
    // 引擎回调（Engine Lifecycle）
    // ========================================================================
    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        // The player view is built here, so every method call depends on the engine attaching
        // first. Focus is turned off on the view.
        textureRegistry = binding.getTextureRegistry();
        channel = new MethodChannel(binding.getBinaryMessenger(), "VodPlayer");
        channel.setMethodCallHandler(this);
        player = new IjkVideoView(activity);
        player.setFocusable(false);
        player.setFocusableInTouchMode(false);

        EventChannel model = new EventChannel(binding.getBinaryMessenger(), "com.syvenor/vodPlayer");
        model.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onCancel(Object arguments) { eventSink = null; }
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) { eventSink = events; }
        });
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Unhooks the method handler and the PiP receiver; the player and texture are left as they
        // are.
        channel.setMethodCallHandler(null);
        pipController.unregisterPipReceiver();
    }

    // ========================================================================
    // 播放器初始化（Player Init）
    // ========================================================================
    private void initPlayer(String url, Integer seekAtStart) {
        // A null or empty url leaves the current player as it is and sends no onInit.
        if (player == null) return;

        if (url != null && !url.isEmpty()) {
            if (eventSink != null) {
                Map<String, Object> event = new HashMap<>();
                event.put("status", "onInit");
                eventSink.success(event);
            }
            // Stops and releases the previous source, binds the view to the current surfaceTexture
            // and applies decodeMode again, all before the new source is set.
            player.stop();
            player.release();
            player.setIjkPlayer(surfaceTexture);
            player.decode(decodeMode);
            // removeListener runs first, and then this plugin is added as the listener for the new
            // source.
            player.removeListener();
            player.addListener(this);
            if (url.startsWith("turbo://")) {
                cacheKey = UUID.randomUUID().toString();
                url = "ijkio:cache:ffio:" + SdkManager.getInstance().buildPlayUrl(cacheKey, url);
            }
            LogUtils.log("initPlayer: " + url);
            // A null seekAtStart starts playback at 0, and the audio language from CommonUtils is
            // passed along with the source.
            player.setMediaSourceStart(url, seekAtStart != null ? seekAtStart : 0, CommonUtils.getAudioLanguage());
        }
    }

    // ========================================================================
    // 字幕加载（Subtitle Loading）
    // ========================================================================
    public void loadSubtitle(String url, String type, String name) {
        // Runs on a new thread, so the cache-file check and any later download or parse stay off
        // the caller's thread.
        new Thread(() -> loadCachedOrDownload(type, name, url)).start();
    }

    private void loadCachedOrDownload(String type, String name, String url) {
        // Appends the type as an extension unless the name already ends with it. For example, name
        // movie with type srt gives movie.srt, movie.srt with srt stays movie.srt, and a null or
        // empty type keeps the name.
        String fullName = (type != null && !type.isEmpty() && !name.endsWith("." + type))
                ? name + "." + type : name;
        File localSub = new File(captionsDir + File.separator + fullName);
        // Names that resolve outside captionsDir, such as ../x.srt, are rejected before any read
        // or download.
        if (!isInCaptionsDir(localSub)) {
            LogUtils.log("loadSubtitle invalid name: " + fullName);
            return;
        }
        // A cached file shorter than 100 bytes is treated as missing and downloaded again.
        if (localSub.exists() && localSub.length() >= 100) {
            parseSubtitleAsync(localSub, fullName);
        } else {
            downloadSubtitle(url, type, name);
        }
    }

    /**
     * Compares canonical paths, so .. segments and links are resolved before the prefix test. The
     * trailing separator stops a sibling folder such as captions2 from matching. Any IOException
     * counts as outside.
     */
    private boolean isInCaptionsDir(File file) {
        try {
            String base = new File(captionsDir).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private void downloadSubtitle(String url, String type, String name) {
        // Applies the same name rule and folder check as loadCachedOrDownload, because the timeout
        // retry calls this method directly.
        String fullName = (type != null && !type.isEmpty() && !name.endsWith("." + type))
                ? name + "." + type : name;
        File file = new File(captionsDir + File.separator + fullName);
        if (!isInCaptionsDir(file)) {
            LogUtils.log("downloadSubtitle invalid name: " + fullName);
            return;
        }
        // Each attempt takes a new key, copied to a final local. Each callback then deletes its
        // own entry even after a later attempt has replaced the field.
        subtitleKey = UUID.randomUUID().toString();
        final String key = subtitleKey;
        // URLs starting with http are fetched as given; any other URL is turned into a download
        // URL by SdkManager under this key.
        String downUrl = url.startsWith("http") ? url
                : SdkManager.getInstance().buildDownloadUrl(subtitleKey, url);

        OkHttpUtil.download(downUrl, fullName, captionsDir, new OkHttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(String content) {
                SdkManager.getInstance().deleteDownload(key);
                if (key.equals(VodPlayerPlugin.this.subtitleKey)) {
                    VodPlayerPlugin.this.subtitleKey = null;
                }
                // After a successful download, parsing runs on another thread.
                VodPlayerPlugin.this.parseSubtitleAsync(file, fullName);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                SdkManager.getInstance().deleteDownload(key);
                if (key.equals(VodPlayerPlugin.this.subtitleKey)) {
                    VodPlayerPlugin.this.subtitleKey = null;
                }
                // A timeout is detected only from the message text, ignoring case. A message such
                // as "Connect timeout" leads to a retry; anything else, including a null exception
                // or message, is reported as an error.
                boolean isTimeout = e != null && e.getMessage() != null
                        && (e.getMessage().toLowerCase(Locale.ROOT).contains("timeout")
                        || e.getMessage().toLowerCase(Locale.ROOT).contains("time out"));
                if (isTimeout) {
                    // There is no retry counter; the only stop is the check that the activity is
                    // neither destroyed nor finishing.
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        VodPlayerPlugin.this.downloadSubtitle(url, type, name);  // retry
                    }
                } else {
                    // The error is posted to the UI thread before eventSink is used.
                    activity.runOnUiThread(() -> reportError(e));
                }
            }

            private void reportError(Exception e) {
                if (eventSink != null) {
                    Map<String, Object> event = new HashMap<>();
                    event.put("result", "error");
                    event.put("message", "Download failed: " + e.getMessage());
                    event.put("status", "onSubtitle");
                    eventSink.success(event);
                }
            }
        });
    }

    private void parseSubtitleAsync(File file, String name) {
        new Thread(() -> parseSubtitleFile(file, name)).start();
    }

    private void parseSubtitleFile(File file, String name) {
        // The file extension picks the parser. A non-null parse result reports success, and an
        // unknown extension or a null result reports an unsupported format. Any exception deletes
        // the file, so the next load downloads it again, and then the failure is reported.
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            TimedTextFileFormat format = getTimedTextFileFormat(name);
            Object timedTextObject = null;
            if (format != null) {
                timedTextObject = format.parseFile(file.getName(), fileInputStream);
            }
            if (timedTextObject != null) {
                activity.runOnUiThread(this::notifySubtitleParsed);
            } else {
                activity.runOnUiThread(() -> notifyUnsupportedFormat(name));
            }
        } catch (Exception e) {
            LogUtils.log("parseSubtitle error: " + e);
            file.delete();
            activity.runOnUiThread(() -> notifyParseFailed(e));
            LogUtils.logError(e.getMessage());
        }
    }

    @Nullable
    private static TimedTextFileFormat getTimedTextFileFormat(String name) {
        // Matching uses exact lowercase suffixes, so names ending in .SRT or .vtt return null and
        // are reported as unsupported.
        TimedTextFileFormat format = null;
        if (name.endsWith(".srt")) {
            format = new FormatSRT();
        } else if (name.endsWith(".ass")) {
            format = new FormatASS();
        } else if (name.endsWith(".scc")) {
            format = new FormatSCC();
        } else if (name.endsWith(".stl")) {
            format = new FormatSTL();
        } else if (name.endsWith(".xml")) {
            format = new FormatTTML();
        }
        return format;
    }

    /**
     * The notifiers are called through runOnUiThread and drop the event when no Dart listener is
     * attached.
     */
    private void notifySubtitleParsed() {
        if (eventSink == null) return;
        Map<String, Object> event = new HashMap<>();
        event.put("result", "success");
        event.put("message", "Subtitle parsed successfully");
        event.put("status", "onSubtitle");
        eventSink.success(event);
    }

    private void notifyUnsupportedFormat(String name) {
        if (eventSink == null) return;
        Map<String, Object> event = new HashMap<>();
        event.put("result", "error");
        event.put("message", "Subtitle format not supported: " + name);
        event.put("status", "onSubtitle");
        eventSink.success(event);
    }

    private void notifyParseFailed(Exception e) {
        if (eventSink == null) return;
        Map<String, Object> event = new HashMap<>();
        event.put("result", "error");
        event.put("message", "Parse failed: " + e.getMessage());
        event.put("status", "onSubtitle");
        eventSink.success(event);
    }

    // ========================================================================
    // 播放器回调（Player Listeners）
    // ========================================================================
    @Override
    public void onLog(IMediaPlayer mp, String msg) {
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Sends onPrepared, then asks the PiP controller to update its parameters for the prepared
        // source.
        if (eventSink != null) {
            Map<String, Object> event = new HashMap<>();
            event.put("state", player.getPlaybackState());
            event.put("status", "onPrepared");
            eventSink.success(event);
        }
        if (player != null) {
            pipController.updatePipParams();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (eventSink == null) return;
        Map<String, Object> event = new HashMap<>();
        event.put("state", player.getPlaybackState());
        event.put("status", "onCompletion");
        eventSink.success(event);
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra, String msg) {
        // Logs and forwards what and extra to Dart, then returns false.
        LogUtils.log("onError: " + what + ", extra: " + extra);
        if (eventSink != null) {
            Map<String, Object> event = new HashMap<>();
            event.put("state", player.getPlaybackState());
            event.put("what", what);
            event.put("extra", extra);
            event.put("status", "onError");
            eventSink.success(event);
        }
        return false;
    }

    @Override
    public void onInfo(IMediaPlayer mp, int what, int extra) {
        // Info 3 is forwarded at once. Any other code reaches Dart only through the 701, 702 and
        // 10008 handling below.
        if (what == 3 && eventSink != null) {
            Map<String, Object> event = new HashMap<>();
            event.put("state", player.getPlaybackState());
            event.put("what", 3);
            event.put("status", "onInfo");
            eventSink.success(event);
        }
        // 701 schedules one report after 500 ms with infoWhat set to 701. 702 or 10008 cancels
        // that pending report and sends 702 at once, so a 701 followed by a 702 within 500 ms
        // reaches Dart only as 702.
        if (what == 701) {
            infoWhat = 701;
            handler.postDelayed(progressRunnable, 500);
        } else if (what == 702 || what == 10008) {
            handler.removeCallbacks(progressRunnable);
            infoWhat = 702;
            if (eventSink != null) {
                Map<String, Object> event = new HashMap<>();
                event.put("state", player.getPlaybackState());
                event.put("what", infoWhat);
                event.put("status", "onInfo");
                eventSink.success(event);
            }
        }
    }

    /**
     * Cancels and drops the timer if one is set; releasePlayer calls it before stopping the view.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
