/*
 * Downloads XMLTV guide data for each channel over HTTP, turns every programme into one
 * tab-separated row in a per-channel file under the app cache, and reads those rows back for a
 * given day or for the programme playing now. A stats list of channel id, load time and URL, kept
 * in memory and in all_stats.tsv, decides whether a channel's file is fresh enough (under 72
 * hours) to skip the download. Writes of that list are batched through a task delayed by 5
 * seconds. setChannels and preloadChannels fan the fetches out to a thread pool, block until a
 * latch shows every channel has finished, and post RangeHolder progress events on EventBus along
 * the way. init must run before any fetch or read, because it sets epgDir and statsFile.
 */
package com.syvenor.ui.live.epg;

import app.events.RangeHolder;

import android.content.Context;

import com.syvenor.api.ResultCallback;
import com.syvenor.database.entity.EpgEntity;
import com.syvenor.utils.bean.LiveChannelBean;
import com.syvenor.utils.bean.LiveEpgBean;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.OkHttpUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import org.greenrobot.eventbus.EventBus;

public class XmltvEpgManager {
    public final Map cache = Collections.synchronizedMap(new HashMap<>());  // 缓存数据
    public File epgDir;
    public ExecutorService executor;
    public File statsFile;

    /**
     * The fetch methods compute the progress percent as done * 100 / total, so it must be set
     * before any fetch posts progress.
     */
    public int total = 0; // 待加载频道总数
    /**
     * Each finished path of fetchChannelEpg adds one, except an empty URL and a failure to create
     * the output file; a fresh channel is counted inside recordStat instead.
     */
    public int done = 0; // 已加载频道数

    /**
     * Each entry is a map with the keys channelId (Integer), date (Long, epoch millis) and url
     * (String); code that walks or edits it synchronizes on the list itself.
     */
    public final List stats = new ArrayList<>();  // 频道 EPG 加载记录（频道 id、地址、时间）
    /**
     * preloadChannels shuts this down, and scheduleSave replaces it with a new one when it finds
     * it shut down.
     */
    public ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();  // 延时保存调度器
    /**
     * Holds the pending delayed save; scheduleSave skips scheduling while it is unfinished, and
     * saveStats cancels and clears it.
     */
    public volatile ScheduledFuture saveTask = null;  // 延时保存任务

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    public volatile static XmltvEpgManager instance;
    public static XmltvEpgManager getInstance() {
        if (instance == null) {
            synchronized (XmltvEpgManager.class) {
                if (instance == null) {
                    instance = new XmltvEpgManager();
                }
            }
        }
        return instance;
    }

    /**
     * Creates cache/epg when it is absent, then either creates an empty stats file or loads the
     * records from the existing one.
     */
    public void init(Context context) {
        epgDir = new File(context.getCacheDir() + "/epg");

        if (!epgDir.exists()) {
            epgDir.mkdirs();
        }

        // Each row has the form channelId, load time in millis and URL, separated by tabs, as
        // written by saveStats.
        statsFile = new File(epgDir + "/all_stats.tsv");

        if (!statsFile.exists()) {
            try {
                statsFile.createNewFile();
            } catch (Exception e) {
                LogUtils.error("RogueEpgManager init error: " + e.getMessage());
            }
        } else {
            loadStats();
        }
    }

    // 后台加载频道
    public void setChannels(List channels) {
        // shutdownNow interrupts any fetches still running from an earlier call before the
        // counters are reset.
        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
        }

        done = 0;
        total = channels.size();
        // The first event reports 0 of total at 0 percent; the final event below reports 100 and
        // completion.
        EventBus.getDefault().post(new RangeHolder(0, total, 0, false));
        // Twice the processor count, kept between 1 and 8: 2 cores give 4 threads, 6 cores give 8.
        executor = Executors.newFixedThreadPool(Math.max(1, Math.min(8, Runtime.getRuntime().availableProcessors() * 2)));
        // The count equals the number of channels, and every task counts down once in its finally
        // block, so await returns only after all of them end; an empty list returns at once.
        CountDownLatch latch = new CountDownLatch(channels.size());

        for (Object obj : channels) {
            // The list must hold LiveChannelBean objects; any other element fails this cast before
            // its task is submitted.
            LiveChannelBean bean = (LiveChannelBean) obj;
            executor.submit(() -> setChannelTask(bean, latch));
        }

        try {
            // Blocks the calling thread until every channel has finished.
            latch.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see the interruption.
            Thread.currentThread().interrupt();
        } finally {
            executor.shutdownNow();
        }

        // 发布刷新命令
        EventBus.getDefault().post(new RangeHolder(100, true));

        // 重置状态
        done = 0;
        // Cleared only after the completion event, so progress posted during the run uses the real
        // total.
        total = 0;
    }

    /**
     * Passes update as false, so a channel with a fresh record and file is skipped. The countDown
     * in finally releases the latch even when the fetch throws.
     */
    public final void setChannelTask(LiveChannelBean bean, CountDownLatch latch) {
        try {
            fetchChannelEpg(bean.getId(), bean.getEpgUrl(), false);
        } catch (Exception e) {
            LogUtils.error("setChannelList error: " + e.getMessage());
        } finally {
            latch.countDown();
        }
    }

    // 预加载所有频道
    public void preloadChannels(List channels) {
        if (channels == null || channels.isEmpty()) return;
        // Returns without work while a pool from another load is still running, rather than
        // interrupting it.
        if (executor != null && !executor.isShutdown()) return;

        done = 0;
        total = channels.size();
        EventBus.getDefault().post(new RangeHolder(0, total, 0, false));
        CountDownLatch latch = new CountDownLatch(channels.size());
        // One thread, so channels download one at a time, in list order.
        executor = Executors.newFixedThreadPool(1);

        for (Object item : channels) {
            LiveChannelBean channel = (LiveChannelBean) item;
            executor.submit(() -> addChannelTask(channel, latch));
        }

        try {
            latch.await();
        } catch (InterruptedException ie) {
            Thread.currentThread().interrupt();
        } finally {
            executor.shutdownNow();
        }

        // Writes the records at once and cancels any pending delayed save; the scheduler is then
        // shut down, and scheduleSave creates a new one later.
        saveStats();
        scheduler.shutdownNow();

        // 发布进度100%
        EventBus.getDefault().post(new RangeHolder(100, true));
    }

    /**
     * Passes update as true, which makes recordStat skip the freshness check, so every channel is
     * downloaded again.
     */
    public final void addChannelTask(LiveChannelBean channel, CountDownLatch latch) {
        try {
            fetchChannelEpg(channel.getId(), channel.getEpgUrl(), true);
        } catch (Exception e) {
            LogUtils.error("addChannelList error: " + e.getMessage());
        } finally {
            latch.countDown();
        }
    }

    // 清空缓存
    public void clearCache() {
        // Locks on the synchronized map itself, the same monitor that guards its single calls.
        synchronized (cache) {
            cache.clear();
        }
    }

    // 记录加载完成的事件（url地址+加载时间）
    @SuppressWarnings("all")
    public final boolean recordStat(int channelId, String url, boolean update) {
        // The whole check and update run under the stats lock, so two threads cannot both add a
        // record for one channel at the same time.
        synchronized (stats) {
            // The freshness search runs only when update is false; with update true the old record
            // is always replaced.
            if (!update && !stats.isEmpty()) {
                boolean isFound = false;

                // 按需更新
                for (Map eps : (List<Map>) stats) {
                    // Records missing any of the three keys never count as fresh.
                    if (eps.get("channelId") == null || eps.get("url") == null || eps.get("date") == null) {
                        continue;
                    }

                    Integer tmpId = (Integer) eps.get("channelId");
                    String tmpUrl = (String) eps.get("url");

                    // The URL must match as well, so a channel whose guide address changed is
                    // downloaded again even inside 72 hours.
                    if (tmpId != null && tmpId == channelId && url.equals(tmpUrl)) {
                        // 检查时间是否有效（72 小时内）
                        Long date = (Long) eps.get("date");
                        // A record counts as fresh for 72 h, which is 259,200,000 ms. A fresh
                        // record with the same id and url, whose file is there, counts the
                        // channel as done, adds no new record and tells the caller to skip the
                        // download.
                        if (date != null && System.currentTimeMillis() - date < 72 * 60 * 60 * 1000L
                                && new File(epgDir, "epg_channel_" + channelId + ".tsv").exists()) {
                            // 更新加载程数
                            done += 1;
                            // Integer percent; for example, 3 of 8 channels gives 300 / 8 = 37.
                            EventBus.getDefault().post(new RangeHolder(done, total, done * 100 / total, false));
                            isFound = true;
                            break;
                        }
                    }
                }

                // 有效且不需要更新时，直接返回
                if (isFound) {
                    // True tells fetchChannelEpg to skip the download.
                    return true;
                }
            }

            // 移除同一频道的旧记录
            Iterator iterator = stats.iterator();
            while (iterator.hasNext()) {
                Map saved = (Map) iterator.next();
                try {
                    // The try around the cast makes a malformed entry be left in place instead of
                    // ending the sweep.
                    Integer oldId = (Integer) saved.get("channelId");
                    if (oldId != null && oldId == channelId) {
                        iterator.remove();
                    }
                } catch (Throwable ignore) {
                }
            }

            // The new record is stamped with the current time before the download begins.
            Map tmp = new HashMap();
            tmp.put("channelId", channelId);
            tmp.put("date", System.currentTimeMillis());
            tmp.put("url", url);
            stats.add(tmp);

            // 延时保存
            scheduleSave();
        }
        // False tells the caller to go ahead and download.
        return false;
    }

    // 清空加载记录
    public void clearStats() {
        // Only the memory copy is cleared; the file keeps its rows until the next saveStats
        // rewrites it.
        stats.clear();
    }

    // 从文件加载加载完成信息
    public final void loadStats() {
        // Reads the rows written by saveStats; this runs from init when the file already exists.
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream(statsFile), StandardCharsets.UTF_8);
             BufferedReader br = new BufferedReader(reader)) {

            String line;
            // Memory is cleared first, so the file's rows replace anything recorded before this
            // call.
            stats.clear();  // 清空内存缓存，以文件为准

            while ((line = br.readLine()) != null) {
                // The limit of -1 keeps trailing empty fields, so a row with an empty URL still
                // has three parts.
                String[] p = line.split("\t", -1);
                // Rows with fewer than three fields are skipped.
                if (p.length < 3) continue;

                Map item = new HashMap<>();
                // A number that fails to parse throws into the catch, which ends the read; rows
                // read before it are kept.
                item.put("channelId", Integer.parseInt(p[0]));
                item.put("date", Long.parseLong(p[1]));
                item.put("url", p[2]);

                stats.add(item);
            }

        } catch (Exception e) {
            LogUtils.error("loadEpgStats error: " + e.getMessage());
        }
    }

    // 保存加载完成信息到文件（及时）
    public void saveStats() {
        // Copies the list under the lock and writes outside it, so recordStat is not blocked by
        // file I/O.
        final List snapshot;

        // 快速拷贝
        synchronized (stats) {
            snapshot = new ArrayList<>(stats);
            if (saveTask != null) {
                // cancel(false) does not interrupt, so when the scheduled task itself runs this
                // method it finishes its own write.
                saveTask.cancel(false);
                saveTask = null;
            }
        }

        // 拷贝到文件
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(statsFile, false), 64 * 1024);) {

            for (Object info : snapshot) {
                Map it = (Map) info;
                // Row layout matches what loadStats parses: id, millis and URL, separated by tabs
                // and ending in a newline.
                String line = it.get("channelId") + "\t" + it.get("date") + "\t" + it.get("url") + "\n";
                bos.write(line.getBytes(StandardCharsets.UTF_8));
            }

            bos.flush();

        } catch (Exception e) {
            LogUtils.error("saveEpgStats error: " + e.getMessage());
        }
    }

    // 延时保存加载完成信息到文件（延后）
    public final void scheduleSave() {
        // While an earlier save is still pending, that save will write the newest records as well,
        // so no second task is queued.
        if (saveTask != null && !saveTask.isDone()) {
            return;
        }

        try {
            // Needed after preloadChannels has shut the scheduler down; the check is repeated
            // under the lock so only one new scheduler is made.
            if (scheduler == null || scheduler.isShutdown() || scheduler.isTerminated()) {
                synchronized (this) {
                    if (scheduler == null || scheduler.isShutdown() || scheduler.isTerminated()) {
                        scheduler = Executors.newSingleThreadScheduledExecutor();
                    }
                }
            }
            // The save runs 5 seconds later on the scheduler thread.
            saveTask = scheduler.schedule(this::saveStats, 5000, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException re) {
            LogUtils.error("scheduleEpgStatsSaveLocked rejected: " + re.getMessage());
        } catch (Throwable t) {
            LogUtils.error("scheduleEpgStatsSaveLocked error: " + t.getMessage());
        }
    }

    // 下载并解析单个频道的 EPG，写入本地 tsv 文件
    public void fetchChannelEpg(int channelId, String epgUrl, boolean update) {
        // 如果 URL 为空或者不是 HTTP/HTTPS 开头，跳过下载
        if (epgUrl == null || epgUrl.isEmpty()) {
            // An empty URL returns without adding to done.
            return;
        }
        if (!(epgUrl.startsWith("http://") || epgUrl.startsWith("https://"))) {
            // A URL that is not HTTP or HTTPS is counted as finished without a download.
            done += 1;
            EventBus.getDefault().post(new RangeHolder(done, total, done * 100 / total, false));
            return;
        }

        // A channel whose file was loaded within 72 h keeps it, unless update asks for a new one.
        if (recordStat(channelId, epgUrl, update)) return;

        String xmlData = null;

        try {
            // OkHttpUtil's shared client runs the request synchronously on the worker thread.
            Request request = new Request.Builder().url(epgUrl).build();

            // try-with-resources closes the response after the body has been read in full into
            // memory.
            try (Response response = OkHttpUtil.getClient().newCall(request).execute()) {
                // A non-success status leaves xmlData null, which the check below counts as
                // finished.
                if (response.isSuccessful() && response.body() != null) {
                    xmlData = response.body().string();
                }
            }
        } catch (Exception e) {
            // Network or URL errors count the channel as finished, and no file is written.
            LogUtils.error("parseXmlEpg download error: " + e.getMessage() + ", channelId: " + channelId + ", xmlUrl: " + epgUrl);
            // 频道加载完成
            done += 1;
            EventBus.getDefault().post(new RangeHolder(done, total, done * 100 / total, false));
            return;
        }

        if (xmlData == null || xmlData.isEmpty()) {
            // 频道加载完成
            done += 1;
            EventBus.getDefault().post(new RangeHolder(done, total, done * 100 / total, false));
            return;
        }

        // Keeps the first two letters of the app language, for example zh-CN becomes zh, for
        // matching against the lang attributes below.
        String lang = AppConfig.getInstance().getLanguage().substring(0, 2);
        File outFile = new File(epgDir, "epg_channel_" + channelId + ".tsv");

        // 创建文件
        try {
            if (epgDir == null) {
                epgDir = new File(AppConfig.getInstance().getContext().getCacheDir() + "/epg");
            }
            if (!epgDir.exists()) {
                epgDir.mkdirs();
            }
            // The old file is deleted and recreated, so the file holds only this download's
            // programmes.
            if (outFile.exists()) {
                outFile.delete();
            }
            outFile.createNewFile();
        } catch (Exception e) {
            LogUtils.error("parseXmlEpg tsv file create error: " + e.getMessage());
            return;
        }

        // Parses XMLTV times such as 20221229233000 +0800, where a space must come before the
        // offset.
        final SimpleDateFormat inputTimeSdf = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US);
        final SimpleDateFormat outputTimeSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        // Output times are in UTC with no zone suffix; 20221229233000 +0800 becomes
        // 2022-12-29T15:30:00.
        outputTimeSdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Append mode on the empty file just created, so rows build up in document order.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outFile, true), 64 * 1024)) {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespaces on, attributes are read with a null namespace, which matches plain
            // XMLTV attributes.
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xmlData));

            int eventType = parser.getEventType();

            // Per-programme state; a programme start tag resets the title and description and
            // replaces the start, stop and id.
            String title = "";
            String desc = "";
            String start = null;
            String stop = null;
            String epgId = "";

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();

                        // Only programme, title and desc or description elements matter; channel
                        // and all other tags are passed over.
                        if ("programme".equalsIgnoreCase(name)) {
                            start = parser.getAttributeValue(null, "start");
                            stop = parser.getAttributeValue(null, "stop");
                            epgId = parser.getAttributeValue(null, "id");
                            title = "";
                            desc = "";
                        } else if ("title".equalsIgnoreCase(name)) {
                            // 提取 title
                            String lg = parser.getAttributeValue(null, "lang");
                            // Steps to the element's content; an empty element gives no TEXT
                            // event, and the title is left as it was.
                            parser.next();
                            if (parser.getEventType() == XmlPullParser.TEXT) {
                                String t = parser.getText();
                                // 视语言处理
                                if (lg != null && lg.startsWith(lang)) {
                                    title = t == null ? "" : t;
                                } else if (title.isEmpty()) {
                                    // 仅在目前还没有值时使用（可被优先语言覆盖）
                                    title = t == null ? "" : t;
                                }
                            }
                        } else if ("desc".equalsIgnoreCase(name) || "description".equalsIgnoreCase(name)) {
                            // 提取描述
                            String lg = parser.getAttributeValue(null, "lang");
                            parser.next();
                            if (parser.getEventType() == XmlPullParser.TEXT) {
                                String d = parser.getText();
                                // 视语言处理
                                if (lg != null && lg.startsWith(lang)) {
                                    // Same rule as for the title: a matching language overwrites,
                                    // any other only fills an empty description.
                                    desc = d == null ? "" : d;
                                } else if (desc.isEmpty()) {
                                    desc = d == null ? "" : d;
                                }
                            }
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        // The row is written when the programme closes, after its title and
                        // description have been gathered.
                        if ("programme".equalsIgnoreCase(parser.getName())) {
                            // Parse start/stop
                            String startOut = "";
                            String endOut = "";
                            String dateOut = "";
                            try {
                                if (start != null) {
                                    String rawStart = start.trim();
                                    // 处理这两种格式：'20221229233000 +0800' 或 '20221229233000'
                                    String st = rawStart;
                                    // A time of 14 or more characters that holds a sign gets a
                                    // space before its last five characters if none is there, so
                                    // 20221229233000+0800 becomes 20221229233000 +0800; one with
                                    // no sign is treated as UTC. Shorter values are left as they
                                    // are.
                                    if (st.length() >= 14 && (st.contains("+") || st.contains("-"))) {
                                        if (!st.matches(".*\\s[+\\-]\\d{4}$")) {
                                            int cutIdx = st.length() - 5;
                                            st = st.substring(0, cutIdx) + " " + st.substring(cutIdx);
                                        }
                                    } else if (st.length() >= 14) {
                                        st = st + " +0000";
                                    }

                                    // A parse error jumps to the catch below, which also skips the
                                    // stop time, because both share one try; the failed fields
                                    // stay empty.
                                    Date d = inputTimeSdf.parse(st);
                                    if (d != null) {
                                        startOut = outputTimeSdf.format(d);
                                    }
                                }

                                if (stop != null) {
                                    String rawStop = stop.trim();
                                    String st = rawStop;
                                    if (st.length() >= 14 && (st.contains("+") || st.contains("-"))) {
                                        if (!st.matches(".*\\s[+\\-]\\d{4}$")) {
                                            int cut = st.length() - 5;
                                            st = st.substring(0, cut) + " " + st.substring(cut);
                                        }
                                    } else if (st.length() >= 14) {
                                        st = st + " +0000";
                                    }
                                    Date d2 = inputTimeSdf.parse(st);
                                    if (d2 != null) {
                                        endOut = outputTimeSdf.format(d2);
                                    }
                                }
                            } catch (Exception e) {
                                LogUtils.error("parseXmlEpg time parse error: " + e.getMessage());
                            }

                            // 生成唯一 id using start time
                            String localDate = "";
                            // Takes the date part of the UTC start, for example 2022-12-29;
                            // without a start time it falls back to the current date.
                            if (startOut.length() >= 10) {
                                localDate = startOut.substring(0, 10);
                            } else {
                                localDate = DateUtils.formatCurrentTime("yyyy-MM-dd");
                            }
                            // 去除不应该出现的字符
                            title = title.replace("\t", " ").replace("\r", " ").replace("\n", " ");
                            desc = desc.replace("\t", " ").replace("\r", " ").replace("\n", " ");
                            // 生成唯一 id
                            String uid = channelId + "_" + (epgId == null ? "" : epgId) + "_" + startOut;

                            // Nine columns: uid, programme id, title, description, start, end,
                            // channel id, date and language; loadEpgFromFile reads them by these
                            // positions.
                            StringBuilder sb = new StringBuilder();
                            sb.append(uid).append('\t')
                                    .append((epgId == null ? "" : epgId)).append('\t')
                                    .append(title).append('\t')
                                    .append(desc).append('\t')
                                    .append(startOut).append('\t')
                                    .append(endOut).append('\t')
                                    .append(channelId).append('\t')
                                    .append(localDate).append('\t')
                                    .append(lang).append('\n');

                            bos.write(sb.toString().getBytes(StandardCharsets.UTF_8));
                        }
                        break;
                }

                eventType = parser.next();
            }

            // A parse error thrown before this line is caught and ignored, and rows already
            // written stay in the file.
            bos.flush();
        } catch (Exception e) {
            // 解析失败时忽略，继续更新进度
        }

        // 频道加载完成
        done += 1;
        // 发布进度
        EventBus.getDefault().post(new RangeHolder(done, total, done * 100 / total, false));
    }

    // ------------------------------- 对外加载函数 -------------------------------
    // 异步加载指定频道的 EPG 数据
    public void getEpgAsync(int channelId, String date, ResultCallback callback) {
        // Reads the file on a new worker thread; the callback runs on that thread, not on the
        // caller's.
        Executors.newSingleThreadExecutor().execute(() -> fetchEpgAsync(channelId, date, callback));
    }
    // 同步读取
    public List getEpgSync(int channelId, String date) {
        // The read runs on a separate thread, but future.get blocks the caller until it returns.
        ExecutorService service = Executors.newSingleThreadExecutor();
        Future future = service.submit(() -> fetchEpgList(channelId, date));
        List res;
        try {
            res = (List) future.get();
        } catch (Exception e) {
            // Any failure or interruption gives an empty list instead of an exception.
            res = new ArrayList<>();
            LogUtils.error("getEpgListSync error: " + e.getMessage());
        } finally {
            // shutdown lets the worker thread end once its one task is done.
            service.shutdown();
        }
        return res;
    }

    // 异步加载指定频道当前正在播放的节目
    public void getNowEpgAsync(int channelId, ResultCallback callback) {
        Executors.newSingleThreadExecutor().execute(() -> fetchNowEpg(channelId, callback));
    }

    /**
     * The callback always gets a list, which is empty when the file is missing, no row matches the
     * date, or reading fails.
     */
    public final void fetchEpgAsync(int channelId, String time, ResultCallback callback) {
        try {
            List results = loadEpgFromFile(channelId, time);
            if (!results.isEmpty()) {
                List returnData = new ArrayList<>();
                for (int i = 0; i < results.size(); i++) {
                    EpgEntity epg = (EpgEntity) results.get(i);
                    // Carries over the row's id, title, description and start and end times.
                    LiveEpgBean e2 = new LiveEpgBean(epg.getEpgId(), epg.getTitle(), epg.getDescription(), epg.getStartTime(), epg.getEndTime());
                    returnData.add(e2);
                }
                callback.onSuccess(returnData);
                return;
            }
        } catch (Exception e) {
            LogUtils.error("getEpgData error: " + e.getMessage());
        }
        callback.onSuccess(new ArrayList<>());
    }
    /**
     * Same mapping as fetchEpgAsync, but the list is returned to the caller instead of sent
     * through a callback.
     */
    public final List fetchEpgList(int channelId, String time) {
        try {
            List results = loadEpgFromFile(channelId, time);
            if (!results.isEmpty()) {
                List returnData = new ArrayList<>();
                for (int i = 0; i < results.size(); i++) {
                    EpgEntity epg = (EpgEntity) results.get(i);
                    LiveEpgBean e2 = new LiveEpgBean(epg.getEpgId(), epg.getTitle(), epg.getDescription(), epg.getStartTime(), epg.getEndTime());
                    returnData.add(e2);
                }
                return returnData;
            }
        } catch (Exception e) {
            LogUtils.error("getEpgData error: " + e.getMessage());
        }
        return new ArrayList<>();
    }
    /**
     * Loads rows for every date and sends the first one that EpgTimeFormatter.isNowPlaying accepts
     * for its start and end. Without a match, the callback gets null.
     */
    public final void fetchNowEpg(int channelId, ResultCallback callback) {
        try {
            List results = loadEpgFromFile(channelId, null);
            if (!results.isEmpty()) {
                LiveEpgBean returnData = null;
                for (int i = 0; i < results.size(); i++) {
                    EpgEntity epg = (EpgEntity) results.get(i);
                    String startTime = epg.getStartTime();
                    String endTime = epg.getEndTime();
                    if (EpgTimeFormatter.isNowPlaying(startTime, endTime)) {
                        returnData = new LiveEpgBean(epg.getEpgId(), epg.getTitle(), epg.getDescription(), startTime, endTime);
                        break;
                    }
                }

                callback.onSuccess(returnData);
                return;
            }
        } catch (Exception e) {
            LogUtils.error("getEpgData error: " + e.getMessage());
        }
        callback.onSuccess(null);
    }
    /**
     * date must be in yyyy-MM-dd form to equal the eighth column, which holds the UTC start date
     * written by fetchChannelEpg.
     */
    public final List loadEpgFromFile(int channelId, String date) {
        File file = new File(epgDir, "epg_channel_" + channelId + ".tsv");
        // A channel that was never downloaded yields an empty list.
        if (!file.exists()) return new ArrayList();

        List list = new ArrayList<>();
        try (
                InputStreamReader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
                BufferedReader br = new BufferedReader(reader)
        ) {
            String line;
            // Every entity gets the current app language, not the language column stored in the
            // row.
            String lg = AppConfig.getInstance().getLanguage().substring(0, 2);

            while ((line = br.readLine()) != null) {
                String[] p = line.split("\t", -1);
                // Rows with fewer than nine columns are skipped.
                if (p.length < 9) continue;
                // A null date keeps every day's programmes.
                if (date != null && !date.equals(p[7])) continue;

                // Uses columns 0, 2, 3, 4, 5 and 7, with 0 as the second argument and the
                // requested channel id.
                EpgEntity entity = new EpgEntity(p[0], 0, p[2], p[3], p[4], p[5], channelId, p[7], lg);
                list.add(entity);
            }
        } catch (Exception e) {
            LogUtils.error("getEpgByChannelAndDate error: " + e.getMessage());
            // A read error discards the rows gathered so far and returns an empty list.
            return new ArrayList();
        }

        return list;
    }
}
