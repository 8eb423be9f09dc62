/*
 * Keeps the subtitle track list for one video and drives what the player shows for the chosen
 * track. Initialisation builds the list either from local .srt files or from a remote lookup by
 * video id. Once both that list and the optional extra list have arrived, loadSubtitleList merges
 * them, appends AI translation placeholders, puts an "Off" entry at index 0 and picks a default
 * track. Selecting a file-backed track loads it from cache, from a decrypted local copy or by
 * download on a worker thread, parses it, and posts the result to the main-thread handler. The
 * handler applies the result only if it still matches expectedSubtitle. AI entries start a
 * translation request polled every 3 seconds, and release clears all of this shared singleton
 * state.
 */
package com.syvenor.ui.player.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.syvenor.api.VideoApiClient;
import com.syvenor.api.SdkManager;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.FileDecryptor;
import com.syvenor.utils.LanguageUtils;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.OkHttpUtil;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.SubtitleUtils;
import com.syvenor.utils.bean.CmsSubtitle;
import com.syvenor.utils.bean.InnerSubtitleBean;
import com.syvenor.utils.bean.SubtitleBean;
import com.syvenor.view.AiDialogs;
import com.syvenor.view.ProgressHolder;
import com.syvenor.view.UiHelper;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import callback.Action;
import oe.SubtitleListener;

import okhttp3.Request;

import tv.danmaku.ijk.media.player.ui.subtitleconverter.SubtitleView;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.FormatASS;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.FormatSCC;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.FormatSRT;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.FormatSTL;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.FormatTTML;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.TimedTextFileFormat;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.TimedTextObject;

import com.annimon.stream.OptionalInt;
import com.annimon.stream.IntStream;
import com.annimon.stream.Stream;

import xyz.rogue.R;

/**
 * 字幕控制管理器
 * 负责加载、解析、切换和翻译字幕。
 */
public class SubtitleController {

    /**
     * Replaced on each attachView call. The separate activity field keeps a strong reference to
     * the activity given to initWithOptions until release.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Wait dialog for a queued translation. Null means none is showing, and promptSubtitleChoice
     * only opens a new one while it is null.
     */
    public ProgressHolder dialog;
    /**
     * Video id used to request the remote list, to prefix cache names as "<id>_<name>" and to
     * request translations. 0 skips the remote lookup.
     */
    public int cmsId;
    /**
     * Created lazily by getInstance and set back to null by release, so the next getInstance call
     * builds a fresh controller.
     */
    public volatile static SubtitleController instance;
    public String loadingText;
    public String failedText;
    public String pendingDownloadId;
    /**
     * Holds "<app cache dir>/captions", set in initWithOptions. Cache lookups, downloads and
     * decrypted local copies all use this directory.
     */
    public String cacheDir;
    public String localSubtitleDir;
    public WeakReference<SubtitleListener> listenerRef;
    /**
     * Polling executor for translation progress. Non-null and not shut down means a poll is
     * running, which loadSubtitleBean and promptSubtitleChoice both check.
     */
    public ScheduledExecutorService scheduler;
    /**
     * Id under which the current non-http download URL was registered. It is deleted on download
     * success, on failure and on release.
     */
    public String requestId;
    /**
     * File name, with extension, of the track the UI is waiting for. It is volatile because it is
     * written on the selecting thread and read in the main-thread handler. It is set to null for
     * tracks without a file, so any late parse result is dropped.
     */
    public volatile String expectedSubtitle;

    /**
     * Tracks in display order. Indices from getSubtitleTitles and selectedIndex refer to this
     * list. After loadSubtitleList, index 0 holds the synthetic "Off" entry.
     */
    public final List<SubtitleBean> subtitleList = new ArrayList<>();
    public Activity activity;
    public WeakReference<SubtitleView> subtitleViewRef;
    public WeakReference<TextView> subtitleTextRef;
    public int selectedIndex = 0;
    /**
     * Pending translation requests. The head is the one being polled and named in the wait dialog.
     * attachDownloadedSubtitle removes it when its file arrives.
     */
    public List<SubtitleBean> queue = new ArrayList<>();
    public TimedTextObject timedTextObject;
    /**
     * The extra list and the two flags below gate the merge. Whichever of setExtraSubtitles and
     * onCmsSubtitlesLoaded runs second prepends the extras and calls loadSubtitleList.
     */
    public List<SubtitleBean> extraSubtitles;
    public boolean restricted = false;
    public boolean localOnly = false;
    /**
     * When true, startPolling opens the wait dialog. It is set back to true once the queue
     * empties.
     */
    public boolean dialogPending = true;
    public boolean extraLoaded = false;
    public boolean cmsLoaded = false;
    /**
     * True while the selected track has type 1. Such a track is passed to the listener through
     * onSubtitleReset instead of being parsed into the subtitle view.
     */
    public boolean textMode = false;

    /**
     * Double-checked locking. The volatile field makes the instance visible to other threads only
     * after construction completes.
     */
    public static SubtitleController getInstance() {
        if (instance == null) {
            synchronized (SubtitleController.class) {
                if (instance == null) {
                    instance = new SubtitleController();
                }
            }
        }
        return instance;
    }

    /**
     * Runs on the main looper. Message 1 carries a parsed TimedTextObject in obj and its file name
     * under "name" in the data bundle. Message 2 signals any load, download or parse failure.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Stale results are discarded. For example, a slow parse of "12_en.srt" that
                // finishes after the user switched to "12_fr.srt" does nothing. Results are also
                // dropped when expectedSubtitle is null because a track without a file was chosen.
                if (expectedSubtitle == null || !expectedSubtitle.equals(msg.getData().getString("name"))) {
                    return;
                }
                timedTextObject = (TimedTextObject) msg.obj;
                showLoadedSubtitle();
            }
            // Failure messages carry no name, so they are shown whichever request sent them.
            if (msg.what == 2) {
                showFailedState();
            }
        }
    };

    /**
     * 初始化字幕控制器并加载字幕列表
     * @param activity 当前Activity
     * @param cmsId 视频ID
     * @return这个实例返回
     */
    public SubtitleController init(Activity activity, int cmsId) {
        // Uses the remote list, non-restricted mode and no local directory.
        return initWithOptions(activity, false, cmsId, false, null);
    }

    /**
     * 初始化字幕控制器及配置
     * @param activity 当前Activity
     * @param localSubtitles 是否仅加载本地字幕
     * @param cmsId 视频ID
     * @param restrictedMode 是否受限模式
     * @param localSubtitleDir 本地字幕文件目录
     * @return控制器返回
     */
    public SubtitleController initWithOptions(
            Activity activity,
            boolean localSubtitles,
            int cmsId,
            boolean restrictedMode,
            String localSubtitleDir) {
        activityRef = new WeakReference<>(activity);
        this.activity = activityRef.get();
        this.cmsId = cmsId;
        this.restricted = restrictedMode;
        this.localSubtitleDir = localSubtitleDir;
        localOnly = localSubtitles;
        // Both strings are resolved once here and reused by the views later.
        loadingText = activity.getString(R.string.subtitle_loading);
        failedText = activity.getString(R.string.subtitle_failed);
        // Cleared so that a second init does not append to the previous video's tracks.
        subtitleList.clear();
        cacheDir = activity.getCacheDir().getAbsolutePath() + File.separator + "captions";
        // Only regular files directly inside the directory whose names end in ".srt" are taken. A
        // missing or unlistable directory yields an empty list.
        if (localSubtitles) {
            // 从本地目录加载字幕（srt格式）
            File localDir = new File(localSubtitleDir);
            List<File> subtitleFiles = new ArrayList<>();
            if (localDir.isDirectory()) {
                File[] files = localDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.isFile() && file.getName().endsWith(".srt")) {
                            subtitleFiles.add(file);
                        }
                    }
                }
            }
            List<CmsSubtitle> localList = new ArrayList<>();
            for (File subtitleFile : subtitleFiles) {
                // The file name itself becomes the subtitle name. Later, prepareSubtitleFile finds
                // the file again in localSubtitleDir by this name.
                CmsSubtitle subtitle = new CmsSubtitle(subtitleFile.getName(), "srt");
                localList.add(subtitle);
            }
            // The local list goes through the same merge path as a remote result.
            onCmsSubtitlesLoaded(localList);
        } else {
            loadCmsSubtitles();
        }
        // Returns the static field rather than this.
        return instance;
    }

    /**
     * 添加额外字幕列表
     * @param subtitles 额外字幕列表
     */
    public void setExtraSubtitles(List<SubtitleBean> subtitles) {
        // Extras always go in front of the remote tracks. If the remote list has not arrived yet,
        // they are only stored here and onCmsSubtitlesLoaded prepends them later.
        extraSubtitles = subtitles;
        extraLoaded = true;
        if (cmsLoaded) {
            if (subtitles != null && !subtitles.isEmpty()) {
                subtitleList.addAll(0, subtitles);
            }
            loadSubtitleList();
        }
    }

    /**
     * 绑定Activity、字幕视图和字幕文本控件
     * @param activity 当前Activity
     * @param subtitleView 字幕渲染视图
     * @param subtitleTextView 文本显示控件
     */
    public void attachView(Activity activity, SubtitleView subtitleView, TextView subtitleTextView) {
        // Only the weak reference is replaced. The activity field used for UI posts stays as set
        // by initWithOptions.
        activityRef = new WeakReference<>(activity);
        subtitleViewRef = new WeakReference<>(subtitleView);
        subtitleTextRef = new WeakReference<>(subtitleTextView);
        subtitleTextRef.get().setText("");
        subtitleTextRef.get().setVisibility(View.VISIBLE);
        // The text view is cleared and made visible either way. The loading text appears unless
        // the stored language preference is exactly "Off".
        String current = PreferenceStore.getInstance().getString("flutter.spSubtitleLanguage", null);
        if (current == null || !current.equals("Off")) {
            subtitleTextView.setText(loadingText);
        }
    }

    /**
     * 设置字幕事件监听器
     * @param listener 字幕事件监听器
     */
    public void setListener(SubtitleListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * 异步下载字幕文件
     * @param fileName 下载链接或文件名
     * @param type 字幕类型(srt/ass等)
     * @param cacheName 缓存文件名
     */
    public void downloadSubtitleAsync(String fileName, String type, String cacheName) {
        // Set before the worker starts, so results for a previously chosen track that arrive
        // meanwhile are dropped. The name gets the same extension rule as the file: cacheName
        // "12_en" with type "srt" becomes "12_en.srt", matching the name that parseSubtitle posts.
        expectedSubtitle = withType(cacheName, type);
        new Thread(() -> prepareSubtitleFile(type, cacheName, fileName)).start();
    }

    /**
     * 将字幕跳转到指定播放位置
     * @param position 字幕位置
     */
    public void seekSubtitle(int position) {
        // Seeks only when a real track (index above 0) backed by a file is selected and the view
        // is still alive.
        if (!subtitleList.isEmpty() && selectedIndex > 0 && subtitleList.size() > selectedIndex) {
            SubtitleBean subtitleBean = subtitleList.get(selectedIndex);
            if (subtitleBean.getInnerSubtitleBean() != null
                    && subtitleViewRef != null
                    && subtitleViewRef.get() != null) {
                subtitleViewRef.get().seekTo(position);
            }
        }
    }

    /**
     * 根据下标选择字幕
     * @param index 字幕下标
     * @param silent 是否不保存语言偏好
     */
    public void selectSubtitle(int index, boolean silent) {
        // Out-of-range indices are ignored without changing the selection. A -1 from an indexOf
        // miss in pickDefaultSubtitle also ends here.
        if (index < 0) {
            return;
        }
        if (index >= subtitleList.size()) {
            return;
        }
        // The listener is told to stop its own subtitles before every switch, so text-mode output
        // never overlaps a file track.
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().stopSubtitles();
        }
        SubtitleBean selected = subtitleList.get(index);
        // There are four cases. A file-backed track is fetched and parsed. A title containing
        // "(AI)" without a file offers generation and leaves selectedIndex unchanged. Type 1
        // switches to text mode. Anything else just clears the view.
        if (selected != null) {
            if (selected.getInnerSubtitleBean() != null) {
                textMode = false;
                // Reselecting the current track keeps the current display instead of flashing the
                // loading text.
                if (selectedIndex != index) {
                    handler.post(this::showLoadingText);
                }
                String subtitleName = selected.getInnerSubtitleBean().getName();
                // Remote cache names are prefixed with the video id so equal names from different
                // videos do not share a cache file: cmsId 12 and name "en" give "12_en". Local
                // mode keeps the plain name because it must match the file in localSubtitleDir.
                String cacheName = localOnly ? subtitleName : cmsId + "_" + selected.getInnerSubtitleBean().getName();
                downloadSubtitleAsync(
                        selected.getInnerSubtitleBean().getUrl(),
                        selected.getInnerSubtitleBean().getType(),
                        cacheName);
                selectedIndex = index;
            } else if (selected.getTitle().contains("(AI)")) {
                textMode = false;
                promptSubtitleChoice(selected);
            } else if (selected.getType() == 1) {
                selectedIndex = index;
                expectedSubtitle = null;
                textMode = true;
                // Posted through the activity field. The view calls in resetSubtitleView must run
                // on the UI thread.
                activity.runOnUiThread(() -> resetSubtitleView(selected));
            } else {
                textMode = false;
                selectedIndex = index;
                expectedSubtitle = null;
                subtitleViewRef.get().setData(null);
            }
            // Automatic picks pass silent as true and leave the preference alone. User choices
            // store the title reduced by AppUtils.extractTitle.
            if (!silent) {
                PreferenceStore.getInstance().putString(
                        "flutter.spSubtitleLanguage",
                        AppUtils.extractTitle(subtitleList.get(index).getTitle()));
            }
        } else {
            // A null entry is still recorded as selected, and the failure state is shown.
            selectedIndex = index;
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * 开始轮询AI字幕翻译进度
     * @param translateId 翻译任务标识
     */
    public final void startPolling(String translateId) {
        // Opens the wait dialog only for the first poll after the queue was empty. dialogPending
        // is reset to true in attachDownloadedSubtitle.
        if (dialogPending) {
            showUnlockDialog();
        }
        // A new single-thread scheduler on every call. The first poll runs at once, and each later
        // poll starts 3000 ms after the previous one returns. The scheduler is shut down by
        // attachDownloadedSubtitle or release.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleWithFixedDelay(
                () -> pollSubtitleStatus(translateId),
                0L,
                3000L,
                TimeUnit.MILLISECONDS);
    }

    /**
     * 加载CMS字幕列表
     */
    public void loadCmsSubtitles() {
        // With no video id, the merge still completes with an empty remote list, so extras alone
        // can populate the menu.
        if (cmsId == 0) {
            onCmsSubtitlesLoaded(new ArrayList<>());
        } else {
            SubtitleUtils.getInstance().requestSubtitles(cmsId, cmsSubtitles -> {
                onCmsSubtitlesLoaded(cmsSubtitles);
            });
        }
    }

    /**
     * 获取字幕列表标题集合
     * @return 标题列表
     */
    public List<String> getSubtitleTitles() {
        // Same order as subtitleList, so entry i of the result can be passed straight to
        // selectSubtitle(i).
        List<String> titles = new ArrayList<>();
        for (SubtitleBean subtitleBean : subtitleList) {
            titles.add(subtitleBean.getTitle());
        }
        return titles;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 释放字幕控制器相关资源
     */
    public void release() {
        // Stops rendering and drops pending download registrations, references and polling.
        // Clearing instance makes the next getInstance build a new controller.
        SubtitleUtils.getInstance().removeVideoId(cmsId);
        if (subtitleViewRef != null && subtitleViewRef.get() != null) {
            subtitleViewRef.get().setStop();
            subtitleViewRef.clear();
            subtitleViewRef = null;
        }
        if (pendingDownloadId != null) {
            SdkManager.getInstance().deleteDownload(pendingDownloadId);
            pendingDownloadId = null;
        }
        if (requestId != null) {
            SdkManager.getInstance().deleteDownload(requestId);
            requestId = null;
        }
        if (listenerRef != null) {
            listenerRef.clear();
            listenerRef = null;
        }
        if (subtitleTextRef != null) {
            subtitleTextRef.clear();
            subtitleTextRef = null;
        }
        queue = null;
        subtitleList.clear();
        cmsId = 0;
        activityRef = null;
        activity = null;
        timedTextObject = null;
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdownNow();
            scheduler = null;
        }
        instance = null;
    }

    /**
     * Runs on a worker thread. The parser is chosen from the extension of name, not of the file. A
     * null parse result deletes the cache file, so the next selection downloads again instead of
     * reusing a bad file.
     */
    public final void parseSubtitle(File file, String name) {
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            TimedTextFileFormat format = formatForFile(name);
            TimedTextObject parsed = format.parseFile(file.getName(), fileInputStream);
            if (parsed != null) {
                Message message = new Message();
                message.what = 1;
                message.obj = parsed;
                message.getData().putString("name", name);
                handler.sendMessage(message);
            } else {
                file.delete();
                handler.sendEmptyMessage(2);
            }
        } catch (Exception e) {
            // Any exception, including an unknown format error or a missing file, also deletes the
            // cache file and posts failure.
            LogUtils.logWarning("parseSubtitle error: " + e);
            file.delete();
            handler.sendEmptyMessage(2);
            LogUtils.logError(e.getMessage());
        }
    }

    /**
     * Each scheduled tick asks for progress. AiResultCallback receives this controller to act on
     * the answer.
     */
    public final void pollSubtitleStatus(String translateId) {
        VideoApiClient.getInstance().getTranslationProgress(translateId, new AiResultCallback(this));
    }

    /**
     * URLs starting with "http" are used as they are. Anything else is turned into a URL by
     * SdkManager under a fresh requestId. The file is saved as cacheDir/name, and on success that
     * same file is parsed under name, so the handler's name check matches.
     */
    public final void downloadSubtitle(String subtitleUrl, String type, String cacheName) {
        String name = cacheName;
        if (type != null && !type.isEmpty() && !name.endsWith("." + type)) {
            name += "." + type;
        }
        requestId = UUID.randomUUID().toString();
        String finalUrl = subtitleUrl.startsWith("http")
                ? subtitleUrl
                : SdkManager.getInstance().buildDownloadUrl(requestId, subtitleUrl);
        File cacheFile = new File(cacheDir + File.separator + name);
        String finalName = name;
        OkHttpUtil.download(finalUrl, name, cacheDir, new OkHttpUtil.ResponseCallback() {
            @Override
            public void onProgress(int progress) {
                OkHttpUtil.ResponseCallback.super.onProgress(progress);
            }

            @Override
            public void onSuccess(String response) {
                SdkManager.getInstance().deleteDownload(requestId);
                requestId = null;
                parseSubtitleInBackground(cacheFile, finalName);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                LogUtils.logError("download subtitle error: " + e + ", url: " + finalUrl);
                SdkManager.getInstance().deleteDownload(requestId);
                requestId = null;
                // Messages containing "timeout" or "time out", in any case, restart the whole
                // download with a new requestId for as long as the activity is alive. Any other
                // error, or a null message, posts failure instead.
                if (e != null && e.getMessage() != null && (e.getMessage().toLowerCase(Locale.ROOT).contains("timeout") || e.getMessage().toLowerCase(Locale.ROOT).contains("time out"))) {
                    if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                        downloadSubtitle(subtitleUrl, type, cacheName);
                    }
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        });
    }

    /**
     * Each remote entry gets its display title from LanguageUtils. If that throws, the raw name is
     * kept. Null or empty titles are skipped. The second argument is the entry's position in the
     * incoming list. If a title already exists in subtitleList, later entries with that title are
     * dropped, so the first one wins.
     */
    public final void onCmsSubtitlesLoaded(List<CmsSubtitle> cmsSubtitles) {
        if (!cmsSubtitles.isEmpty()) {
            for (CmsSubtitle cmsSubtitle : cmsSubtitles) {
                String title = cmsSubtitle.getName();
                try {
                    title = LanguageUtils.getInstance().getLanguageName(cmsSubtitle.getName());
                } catch (Exception e) {
                    LogUtils.logWarning("get subtitle name error: " + e);
                }
                if (title != null && !title.isEmpty()) {
                    SubtitleBean subtitleBean = new SubtitleBean(
                            title, cmsSubtitles.indexOf(cmsSubtitle), new InnerSubtitleBean(cmsSubtitle.getName(), cmsSubtitle.getTurboUrl(), cmsSubtitle.getType()));
                    if (!Stream.of(subtitleList).anyMatch(item -> hasSameTitle(subtitleBean, item))) {
                        subtitleList.add(subtitleBean);
                    }
                }
            }
        }
        // Marks the remote list as done. If extras already arrived, they are prepended now and the
        // merge finishes here.
        cmsLoaded = true;
        if (extraLoaded) {
            if (extraSubtitles != null && !extraSubtitles.isEmpty()) {
                subtitleList.addAll(0, extraSubtitles);
            }
            loadSubtitleList();
        }
    }

    /**
     * Starts a new thread for each parse, so parsing never runs on the caller's thread.
     */
    public final void parseSubtitleInBackground(File file, String name) {
        new Thread(() -> parseSubtitle(file, name)).start();
    }

    /**
     * A non-empty list gets AI placeholders, is sorted by provider, and then has its first "Off"
     * entry, in any case, replaced by a fresh one at index 0. Only then is the default picked on
     * the UI thread. An empty list gets no placeholders: the listener is stopped and the text view
     * hidden.
     */
    public final void loadSubtitleList() {
        if (!subtitleList.isEmpty()) {
            addAiSubtitleEntries();
            CommonUtils.sortByProvider(subtitleList);
            SubtitleBean offTrack = Stream.of(subtitleList)
                    .filter(item -> isOffTitle(item))
                    .findFirst()
                    .orElse(null);
            if (offTrack != null) {
                subtitleList.remove(offTrack);
            }
            SubtitleBean off = new SubtitleBean("Off", -1, null);
            subtitleList.add(0, off);
            // Reset because the list was rebuilt. Any earlier index would now point at a different
            // track.
            selectedIndex = 0;
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
            activity.runOnUiThread(this::pickDefaultSubtitle);
        } else {
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().stopSubtitles();
            }
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
            activity.runOnUiThread(this::hideSubtitleText);
        }
    }

    /**
     * The target is the stored preference, or the app language if none is stored. When the stored
     * value is the localised "others" string, the first title without English, Español, Português,
     * the Arabic name or Off is used, so French or Turkish titles qualify. Each candidate then
     * goes through findSubtitleIndex, falling back to the app language and then the device
     * language.
     */
    public final void pickDefaultSubtitle() {
        String spLanguage = PreferenceStore.getInstance().getString("flutter.spSubtitleLanguage", null);
        String configLanguage = LanguageUtils.getInstance().normalizeLanguage(AppConfig.getInstance().getLanguage());
        String deviceLanguage = LanguageUtils.getInstance().normalizeLanguage(Locale.getDefault().getLanguage());
        String target;
        if (spLanguage == null) {
            target = configLanguage;
        } else if (spLanguage.equals(this.activity.getString(R.string.others))) {
            target = Stream.of(subtitleList)
                    .filter(item -> isNotMajorLanguage(item))
                    .findFirst()
                    .map(item -> item.getTitle())
                    .orElse(configLanguage);
        } else {
            target = spLanguage;
        }
        OptionalInt index = findSubtitleIndex(target, false);
        if (!index.isPresent()) {
            index = findSubtitleIndex(configLanguage, false);
        }
        if (!index.isPresent()) {
            index = findSubtitleIndex(deviceLanguage, false);
        }
        int targetIndex;
        if (index.isPresent()) {
            targetIndex = index.getAsInt();
        } else {
            // When only "Off" is left, it is selected explicitly.
            if (subtitleList.size() <= 1) {
                selectSubtitle(0, true);
                return;
            }
            // Takes the first entry that is neither AI nor Off. If there is none, the fallback
            // bean is not in the list, indexOf returns -1, and selectSubtitle ignores it, leaving
            // index 0 selected.
            SubtitleBean firstNative = Stream.of(subtitleList)
                    .filter(item -> isNotAiOrOff(item))
                    .findFirst()
                    .orElse(new SubtitleBean("Off", -1, null));
            targetIndex = subtitleList.indexOf(firstNative);
        }
        selectSubtitle(targetIndex, true);
    }

    /**
     * Bails out if a view was collected or nothing was parsed. Otherwise it hides the loading text
     * and gives the parsed track to the view.
     */
    public final void showLoadedSubtitle() {
        if (subtitleViewRef == null
                || subtitleViewRef.get() == null
                || subtitleTextRef == null
                || subtitleTextRef.get() == null
                || timedTextObject == null) {
            return;
        }
        subtitleTextRef.get().setVisibility(View.GONE);
        subtitleViewRef.get().setData(timedTextObject);
        subtitleViewRef.get().setLanguage(1);
    }

    /**
     * The local file is decrypted with the SDK secret into cacheDir under its own name. The copy
     * is then parsed under requestName, the extension-completed name that expectedSubtitle holds.
     */
    public final void copySubtitleFile(File sourceFile, String requestName) {
        FileDecryptor decryptor = new FileDecryptor();
        String secret = SdkManager.getInstance().getSecret();
        File cacheFile = new File(cacheDir + File.separator + sourceFile.getName());
        decryptor.decryptFile(sourceFile, cacheFile, secret);
        parseSubtitleInBackground(cacheFile, requestName);
    }

    /**
     * Lookup order is cache, then local directory, then download. In remote mode, a cache file of
     * at least 100 bytes is parsed directly. A smaller cached file skips the local branch and is
     * downloaded again. Otherwise, a file named cacheKey in localSubtitleDir is decrypted and
     * parsed: a local "en.srt" with type "srt" keeps the name "en.srt".
     */
    public final void prepareSubtitleFile(String type, String cacheKey, String remoteUrl) {
        String name = cacheKey;
        if (type != null && !type.isEmpty() && !name.endsWith("." + type)) {
            name += "." + type;
        }
        File cacheFile = new File(cacheDir + File.separator + name);
        if (!localOnly && cacheFile.exists()) {
            if (cacheFile.length() >= 100L) {
                parseSubtitleInBackground(cacheFile, name);
                return;
            }
        } else if (localSubtitleDir != null) {
            File localFile = new File(localSubtitleDir, cacheKey);
            if (localFile.exists()) {
                copySubtitleFile(localFile, name);
                return;
            }
        }
        downloadSubtitle(remoteUrl, type, cacheKey);
    }

    /**
     * Returns early if either view is gone. Otherwise it hides the text view with the failure text
     * set in it, and clears and stops the subtitle view.
     */
    public final void showFailedState() {
        if (subtitleViewRef == null || subtitleViewRef.get() == null || subtitleTextRef == null || subtitleTextRef.get() == null) {
            return;
        }
        subtitleTextRef.get().setVisibility(View.GONE);
        subtitleTextRef.get().setText(failedText);
        subtitleViewRef.get().setData(null);
        subtitleViewRef.get().setStop();
    }

    /**
     * taskId must equal a title exactly. The matching entry becomes file-backed with type "srt"
     * and is selected silently, so it now goes through the download branch. The queue head is then
     * removed and polling stopped. The next queued request starts, or dialogPending is re-armed
     * when none is left.
     */
    public final void attachDownloadedSubtitle(String downloadUrl, String taskId) {
        SubtitleBean selected = Stream.of(subtitleList)
                .filter(item -> titleHasName(taskId, item))
                .findFirst()
                .orElse(null);
        if (selected != null) {
            int position = subtitleList.indexOf(selected);
            subtitleList.get(position).setInnerSubtitleBean(new InnerSubtitleBean(taskId, downloadUrl, "srt"));
            selectSubtitle(position, true);
        }
        if (!queue.isEmpty()) {
            queue.remove(0);
        }
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
        if (!queue.isEmpty()) {
            loadSubtitleBean(queue.get(0), false);
        } else {
            dialogPending = true;
        }
    }

    /**
     * While a poll is running, the request only goes through promptSubtitleChoice. Otherwise the
     * source is the English file-backed track if there is one, else the first non-AI file-backed
     * entry. With no source, it returns silently. The target language code comes from the
     * placeholder's title, such as "Français(AI)".
     */
    public final void loadSubtitleBean(SubtitleBean subtitleBean, boolean realUnlock) {
        if (scheduler != null && !scheduler.isShutdown()) {
            promptSubtitleChoice(subtitleBean);
            return;
        }
        SubtitleBean source;
        OptionalInt index = findSubtitleIndex("English", true);
        if (index.isPresent()) {
            source = subtitleList.get(index.getAsInt());
        } else {
            source = Stream.of(subtitleList)
                    .filter(item -> isNotAiWithInner(item))
                    .findFirst()
                    .orElse(new SubtitleBean("Off", -1, null));
            if (source == null) {
                return;
            }
            if (source.getTitle().equals("Off")) {
                return;
            }
        }
        if (source.getInnerSubtitleBean() == null) {
            return;
        }
        if (realUnlock) {
            UiHelper.showDefaultLoading(activity);
        }
        VideoApiClient.getInstance().requestSubtitleTranslation(
                source.getInnerSubtitleBean().getName(),
                cmsId,
                source.getInnerSubtitleBean().getUrl(),
                LanguageUtils.toLanguageCode(subtitleBean.getTitle()),
                new TranslateCallback(this, subtitleBean));
    }

    // 按匹配严格程度依次查找字幕下标
    public final OptionalInt findSubtitleIndex(String language, boolean requireInner) {
        // Seven passes, from strictest to loosest. First an exact match that excludes "(CC)", then
        // an exact match, then title contains query, then query contains title. The last three
        // compare the part before the first "(" for equality and containment both ways. Every pass
        // skips titles containing "AI", and with requireInner also entries without a file. A
        // stored preference of "Off" matches index 0 in the first pass.
        OptionalInt result = IntStream.range(0, subtitleList.size())
                .filter(index -> matchExactTitle(language, requireInner, index))
                .findFirst();
        if (!result.isPresent()) {
            result = IntStream.range(0, subtitleList.size())
                    .filter(index -> matchTitleNoAi(language, requireInner, index))
                    .findFirst();
        }

        if (!result.isPresent()) {
            result = IntStream.range(0, subtitleList.size())
                    .filter(index -> containsTitle(language, requireInner, index))
                    .findFirst();
        }

        if (!result.isPresent()) {
            result = IntStream.range(0, subtitleList.size())
                    .filter(index -> titleInQuery(language, requireInner, index))
                    .findFirst();
        }

        if (!result.isPresent()) {
            result = IntStream.range(0, subtitleList.size())
                    .filter(index -> matchLanguagePrefix(language, requireInner, index))
                    .findFirst();
        }

        if (!result.isPresent()) {
            result = IntStream.range(0, subtitleList.size())
                    .filter(index -> containsLanguagePrefix(language, requireInner, index))
                    .findFirst();
        }

        if (!result.isPresent()) {
            result = IntStream.range(0, subtitleList.size())
                    .filter(index -> queryContainsPrefix(language, requireInner, index))
                    .findFirst();
        }

        return result;
    }

    /**
     * The title comparison ignores case, but the "AI" and "(CC)" exclusions are case-sensitive
     * substring checks.
     */
    public final boolean matchExactTitle(String language, boolean requireInner, int index) {
        return subtitleList.get(index).getTitle().toLowerCase(Locale.ROOT).equals(language.toLowerCase(Locale.ROOT))
                && !subtitleList.get(index).getTitle().contains("AI")
                && !subtitleList.get(index).getTitle().contains("(CC)")
                && (!requireInner || subtitleList.get(index).getInnerSubtitleBean() != null);
    }

    public final boolean matchTitleNoAi(String language, boolean requireInner, int index) {
        return subtitleList.get(index).getTitle().toLowerCase(Locale.ROOT).equals(language.toLowerCase(Locale.ROOT))
                && !subtitleList.get(index).getTitle().contains("AI")
                && (!requireInner || subtitleList.get(index).getInnerSubtitleBean() != null);
    }

    public final boolean containsTitle(String language, boolean requireInner, int index) {
        return subtitleList.get(index).getTitle().toLowerCase(Locale.ROOT).contains(language.toLowerCase(Locale.ROOT))
                && !subtitleList.get(index).getTitle().contains("AI")
                && (!requireInner || subtitleList.get(index).getInnerSubtitleBean() != null);
    }

    public final boolean titleInQuery(String language, boolean requireInner, int index) {
        return language.toLowerCase(Locale.ROOT).contains(subtitleList.get(index).getTitle().toLowerCase(Locale.ROOT))
                && !subtitleList.get(index).getTitle().contains("AI")
                && (!requireInner || subtitleList.get(index).getInnerSubtitleBean() != null);
    }

    public final boolean matchLanguagePrefix(String language, boolean requireInner, int index) {
        // Splits at the first "(": "English(CC)" gives "English". A title without "(" is used
        // whole.
        String prefix = subtitleList.get(index).getTitle().split("\\(")[0];
        return prefix.toLowerCase(Locale.ROOT).equals(language.toLowerCase(Locale.ROOT))
                && !subtitleList.get(index).getTitle().contains("AI")
                && (!requireInner || subtitleList.get(index).getInnerSubtitleBean() != null);
    }

    public final boolean containsLanguagePrefix(String language, boolean requireInner, int index) {
        String prefix = subtitleList.get(index).getTitle().split("\\(")[0];
        return prefix.toLowerCase(Locale.ROOT).contains(language.toLowerCase(Locale.ROOT))
                && !subtitleList.get(index).getTitle().contains("AI")
                && (!requireInner || subtitleList.get(index).getInnerSubtitleBean() != null);
    }

    public final boolean queryContainsPrefix(String language, boolean requireInner, int index) {
        String prefix = subtitleList.get(index).getTitle().split("\\(")[0];
        return language.toLowerCase(Locale.ROOT).contains(prefix.toLowerCase(Locale.ROOT))
                && !subtitleList.get(index).getTitle().contains("AI")
                && (!requireInner || subtitleList.get(index).getInnerSubtitleBean() != null);
    }

    /**
     * If the same title is already queued while polling runs, it only makes sure the wait dialog
     * is showing. Otherwise the listener hears onAiRequested and the generate dialog opens on the
     * UI thread, provided the activity is still alive.
     */
    public final void promptSubtitleChoice(SubtitleBean subtitleBean) {
        if (queue != null && !queue.isEmpty() && scheduler != null && !scheduler.isShutdown()
                && Stream.of(queue).filter(item -> matchesTitle(subtitleBean, item)).findFirst().orElse(null) != null) {
            if (dialog == null) {
                showUnlockDialog();
            }
            return;
        }
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onAiRequested();
        }
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> showSubtitleDialog(subtitleBean));
    }

    public final void showSubtitleDialog(SubtitleBean subtitleBean) {
        // SubtitleAction gets this controller and the chosen entry and handles the user's answer.
        AiDialogs.showGenerateDialog(activity, restricted, subtitleBean.getTitle(), new SubtitleAction(this, subtitleBean));
    }

    /**
     * Skipped in local mode. For each of six languages, a "(AI)" placeholder without a file is
     * appended only if no title already contains that language's name, ignoring case. Earlier
     * placeholders count, so repeated calls add nothing.
     */
    public final void addAiSubtitleEntries() {
        if (localOnly) {
            return;
        }
        if (!IntStream.range(0, subtitleList.size()).filter(index -> titleHasEnglish(index)).findFirst().isPresent()) {
            SubtitleBean english = new SubtitleBean("English(AI)", 1, null);
            subtitleList.add(english);
        }
        if (!IntStream.range(0, subtitleList.size()).filter(index -> titleHasSpanish(index)).findFirst().isPresent()) {
            SubtitleBean spanish = new SubtitleBean("Español(AI)", 2, null);
            subtitleList.add(spanish);
        }
        if (!IntStream.range(0, subtitleList.size()).filter(index -> titleHasPortuguese(index)).findFirst().isPresent()) {
            SubtitleBean portuguese = new SubtitleBean("Português(AI)", 3, null);
            subtitleList.add(portuguese);
        }
        if (!IntStream.range(0, subtitleList.size()).filter(index -> titleHasFrench(index)).findFirst().isPresent()) {
            SubtitleBean french = new SubtitleBean("Français(AI)", 4, null);
            subtitleList.add(french);
        }
        if (!IntStream.range(0, subtitleList.size()).filter(index -> titleHasArabic(index)).findFirst().isPresent()) {
            SubtitleBean arabic = new SubtitleBean("بالعربية(AI)", 5, null);
            subtitleList.add(arabic);
        }
        if (!IntStream.range(0, subtitleList.size()).filter(index -> titleHasTurkish(index)).findFirst().isPresent()) {
            SubtitleBean turkish = new SubtitleBean("Türkçe(AI)", 6, null);
            subtitleList.add(turkish);
        }
    }

    public final boolean titleHasEnglish(int index) {
        return subtitleList.get(index).getTitle().toLowerCase(Locale.ROOT).contains("english");
    }

    public final boolean titleHasSpanish(int index) {
        return subtitleList.get(index).getTitle().toLowerCase(Locale.ROOT).contains("español");
    }

    public final boolean titleHasPortuguese(int index) {
        return subtitleList.get(index).getTitle().toLowerCase(Locale.ROOT).contains("português");
    }

    public final boolean titleHasFrench(int index) {
        return subtitleList.get(index).getTitle().toLowerCase(Locale.ROOT).contains("français");
    }

    public final boolean titleHasArabic(int index) {
        return subtitleList.get(index).getTitle().toLowerCase(Locale.ROOT).contains("العربية");
    }

    public final boolean titleHasTurkish(int index) {
        return subtitleList.get(index).getTitle().toLowerCase(Locale.ROOT).contains("türkçe");
    }

    /**
     * Runs on the UI thread for text-mode tracks. It clears and stops the file renderer and hides
     * the text view, then passes the entry to the listener to display.
     */
    public final void resetSubtitleView(SubtitleBean subtitleBean) {
        subtitleViewRef.get().setData(null);
        subtitleViewRef.get().setStop();
        subtitleTextRef.get().setVisibility(View.GONE);
        if (listenerRef != null) {
            SubtitleListener listener = listenerRef.get();
            if (listener != null) {
                listener.onSubtitleReset(subtitleBean);
            }
        }
    }

    public final void hideSubtitleText() {
        subtitleTextRef.get().setVisibility(View.GONE);
    }

    public final void showLoadingText() {
        if (subtitleTextRef == null || subtitleTextRef.get() == null) {
            return;
        }
        subtitleTextRef.get().setVisibility(View.VISIBLE);
        subtitleTextRef.get().setText(loadingText);
    }

    /**
     * Returns if the activity is gone. The dialog title is the head of the queue. Cancelling
     * clears the dialog field so promptSubtitleChoice can open a new one, and notifies the
     * listener through onUnlockConfirmed. Confirming does nothing.
     */
    public final void showUnlockDialog() {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        dialog = AiDialogs.showWaitDialog(
                activity,
                restricted,
                queue.get(0).getTitle(),
                new Action() {
                    @Override
                    public void onCancel() {
                        Action.super.onCancel();
                        dialog = null;
                        if (listenerRef != null && listenerRef.get() != null) {
                            listenerRef.get().onUnlockConfirmed();
                        }
                    }

                    @Override
                    public void onConfirm() {
                    }
                });
    }

    public static boolean isNotAiOrOff(SubtitleBean subtitle) {
        return !subtitle.getTitle().contains("AI") && !subtitle.getTitle().equals("Off");
    }

    /**
     * Case-sensitive substring checks. pickDefaultSubtitle uses the first title passing these as
     * the "others" target.
     */
    public static boolean isNotMajorLanguage(SubtitleBean subtitle) {
        return !subtitle.getTitle().contains("English")
                && !subtitle.getTitle().contains("Español")
                && !subtitle.getTitle().contains("Português")
                && !subtitle.getTitle().contains("بالعربية")
                && !subtitle.getTitle().contains("Off");
    }

    /**
     * Used to find a translation source: any real track with a file that is not itself AI output.
     */
    public static boolean isNotAiWithInner(SubtitleBean subtitle) {
        return !subtitle.getTitle().contains("AI") && subtitle.getInnerSubtitleBean() != null;
    }

    /**
     * Case-sensitive extension match. Unknown extensions, including upper-case ones such as
     * ".ASS", fall back to the SRT parser.
     */
    public static TimedTextFileFormat formatForFile(String name) {
        return name.endsWith(".srt")
                ? new FormatSRT()
                : name.endsWith(".ass")
                ? new FormatASS()
                : name.endsWith(".scc")
                ? new FormatSCC()
                : name.endsWith(".stl")
                ? new FormatSTL()
                : name.endsWith(".xml") ? new FormatTTML() :
                new FormatSRT();
    }

    /**
     * Exact, case-sensitive title equality, used to drop duplicate remote titles.
     */
    public static boolean hasSameTitle(SubtitleBean subtitle, SubtitleBean source) {
        return source.getTitle().equals(subtitle.getTitle());
    }

    public static boolean matchesTitle(SubtitleBean current, SubtitleBean queued) {
        return queued.getTitle().equals(current.getTitle());
    }

    /**
     * Ignores case, so a provider's "OFF" entry is also replaced by the synthetic "Off".
     */
    public static boolean isOffTitle(SubtitleBean subtitle) {
        return subtitle.getTitle().equalsIgnoreCase("Off");
    }

    public static boolean titleHasName(String name, SubtitleBean subtitle) {
        return subtitle.getTitle().equals(name);
    }

    /**
     * Applies the same suffix rule as downloadSubtitle and prepareSubtitleFile, so
     * expectedSubtitle equals the name parseSubtitle posts. ("en.srt", "srt") stays "en.srt",
     * ("en", "srt") becomes "en.srt", and a null or empty type leaves the name unchanged.
     */
    private static String withType(String name, String type) {
        return type != null && !type.isEmpty() && !name.endsWith("." + type) ? name + "." + type : name;
    }

}
