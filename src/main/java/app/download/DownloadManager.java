/*
 * Coordinates video downloads. It keeps an in-memory list of DownloadFile tasks that mirrors a
 * DownloadRepository, starts and pauses transfers through FileDownloader, and fetches subtitles
 * into each video's folder. Progress arrives as broadcasts handled by DownloadReceiver, which
 * calls back into updateDownloadStatus. Status changes are posted to the main thread, reported to
 * the listener and VideoCloudPlugin, then written to the repository on a worker pool. Call
 * registerReceiver before anything that touches the repository, and call queryTasks before any
 * lookup, because only loadTasks assigns tasks.
 */
package app.download;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.syvenor.SplashActivity;
import com.syvenor.api.SdkManager;
import com.syvenor.download.DownloadDatabase;
import com.syvenor.download.DownloadFile;
import com.syvenor.download.FileInfo;
import com.syvenor.plugin.VideoCloudPlugin;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.OkHttpUtil;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.SubtitleUtils;
import com.syvenor.utils.bean.CmsSubtitle;
import com.syvenor.utils.bean.VideoInfoBean;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import listener.DownloadProgressListener;

import okhttp3.Request;

import download.db.DownloadInfoDao;

import com.annimon.stream.Stream;
import com.syvenor.utils.AppUtils;

public class DownloadManager {
    /**
     * Lazily created singleton; volatile so the double-checked lock in getInstance publishes a
     * fully constructed object.
     */
    public static volatile DownloadManager instance;
    public final Context context;
    /**
     * Ten-thread pool that runs repository writes, deletions and task loading off the main thread.
     */
    public final ExecutorService executor;
    /**
     * Per-task flags keyed by task id. deleteTask stores false, which makes downloadSubtitles stop
     * before fetching further subtitles for that id; a missing entry stops nothing.
     */
    public final Map<Integer, Boolean> cancelFlags = new HashMap<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final BroadcastReceiver downloadReceiver = new DownloadReceiver(this);
    public DownloadProgressListener progressListener;
    /**
     * Assigned only by loadTasks, as a CopyOnWriteArrayList, so the receiver can iterate it while
     * workers add and remove entries.
     */
    public List<DownloadFile> tasks;
    /**
     * createDownload sets this before onDownloadFallback reads it, and addNewTask replaces it with
     * the record read back from storage.
     */
    public DownloadFile currentFile;
    public DownloadDatabase database;
    public DownloadRepository repository;

    public DownloadManager(Context context) {
        this.context = context;
        this.executor = Executors.newFixedThreadPool(10);
    }

    /**
     * Only the context from the first call is kept; later calls return the existing instance and
     * ignore their argument.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(context);
                }
            }
        }
        return instance;
    }

    public static boolean matchesId(Integer tid, DownloadFile m) { return m.getId().equals(tid); }
    /**
     * Compares by episode id when the task has one, otherwise by video id; e.g. a task with a null
     * episode id and video id 7 matches id 7.
     */
    public static boolean matchesEpisodeOrVideoId(Integer id, DownloadFile m) { return (m.getEpisodeId() != null ? m.getEpisodeId() : m.getVideoId()).equals(id); }
    public static boolean matchesFilePath(DownloadFile f, FileInfo i) { return i.getFilePath().equals(f.getFilePath()); }
    /**
     * Same rule as matchesEpisodeOrVideoId, used by startDownload.
     */
    public static boolean matchesEpisodeOrVideoKey(Integer id, DownloadFile f) { return (f.getEpisodeId() != null ? f.getEpisodeId() : f.getVideoId()).equals(id); }
    public static boolean matchesEpisodeOrVideoBean(Integer episodeId, VideoInfoBean bean, DownloadFile m) {
        // A task without an episode id is compared by video id with the bean; a task with one is
        // compared by episode id, so a null episodeId argument never matches it.
        if (m.getEpisodeId() == null) return Objects.equals(m.getVideoId(), bean.getId());
        return Objects.equals(m.getEpisodeId(), episodeId);
    }
    /** Accesses the tasks list for the DownloadReceiver dispatch path. */
    public static List<DownloadFile> getTasks(DownloadManager mgr) { return mgr.tasks; }
    /**
     * Lets DownloadReceiver feed a broadcast into updateDownloadStatus.
     */
    public static void dispatchProgress(DownloadManager mgr, int status, int progress, float current, float total, String downloadId, DownloadFile file) {
        mgr.updateDownloadStatus(status, progress, current, total, downloadId, file);
    }

    /**
     * Each call builds the SDK download URL under a fresh random UUID, so signing the same URL
     * twice gives different results; the raw-data parameter is appended at the end.
     */
    public final String signUrl(String url) {
        SdkManager sdkManager = SdkManager.getInstance();
        return sdkManager.buildDownloadUrl(UUID.randomUUID().toString(), url) + "&me_raw_data=1";
    }

    /**
     * Initialises database and repository, so it must run before any method that reads or writes
     * stored tasks.
     */
    public void registerReceiver() {
        database = DownloadDatabase.getInstance(context);
        repository = database.getRecordDao();
        IntentFilter filter = new IntentFilter();
        filter.addAction("download_movie_helper_first_action");
        // From API 26 the receiver is registered as not exported, so only broadcasts from this app
        // reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(downloadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(downloadReceiver, filter);
        }
    }

    /**
     * Runs handleProgressUpdate on the main thread; onDownloadFallback uses it to store a newly
     * created task.
     */
    public final void postProgressUpdate(DownloadFile m) {
        mainHandler.post(() -> handleProgressUpdate(m));
    }

    public final void removeFromRepository(DownloadFile m) { repository.removeTask(m); }

    /**
     * Removes a task from every place it lives: the DownloadInfoDao row keyed by download id, the
     * repository record inside a transaction, the in-memory list, and the files on disk. An
     * unknown id returns without changing anything.
     */
    public final void deleteTask(Integer taskId) {
        DownloadFile found = Stream.of(tasks).filter(m -> matchesId(taskId, m)).findFirst().orElse(null);
        if (found == null) return;
        DownloadInfoDao.getInstance(context).deleteById(found.getDownloadId());
        database.runInTransaction(() -> removeFromRepository(found));
        tasks.remove(found);
        File f = new File(found.getFilePath());
        // Marking the id false stops any subtitle loop still running for this task.
        cancelFlags.put(taskId, false);
        // The folder cleanup runs only when the video file exists. It deletes every direct entry
        // of the folder createDownload made for the video, then the folder itself.
        if (f.exists()) {
            f.delete();
            File parentDir = f.getParentFile();
            if (parentDir != null && parentDir.exists()) {
                File[] contents = parentDir.listFiles();
                if (contents != null) for (File file : contents) file.delete();
                parentDir.delete();
            }
        }
    }

    /**
     * Runs deleteTask on the pool, so file and database work stay off the caller's thread.
     */
    public final void deleteTaskAsync(Integer taskId) {
        executor.submit(() -> deleteTask(taskId));
    }

    /**
     * Fetches each named subtitle into destPath in list order, skipping entries with a null or
     * empty name and returning as soon as the task's flag is false.
     */
    public final void downloadSubtitles(int taskId, String destPath, List<CmsSubtitle> list) {
        if (list.isEmpty()) return;
        for (CmsSubtitle s : list) {
            if (s.getName() == null || s.getName().isEmpty()) continue;
            if (Boolean.FALSE.equals(cancelFlags.get(taskId))) return;
            downloadSubtitle(destPath, s.getTurboUrl(), s.getType(), s.getName());
        }
    }

    public final void updateInRepository(DownloadFile m) { repository.updateTask(m); }

    /**
     * Inserts the task inside a transaction, then reads the stored record back by download URL;
     * that record, not the passed object, becomes currentFile and is appended to tasks.
     */
    public final void addNewTask(DownloadFile newTask) {
        database.runInTransaction(() -> addToRepository(newTask));
        currentFile = repository.findByUrl(newTask.getDownloadUrl());
        tasks.add(currentFile);
    }

    /**
     * Reports the new task to the listener, keyed by episode id or else video id, then inserts it
     * on the pool.
     */
    public final void handleProgressUpdate(DownloadFile file) {
        if (progressListener != null) {
            progressListener.onProgressChanged(file.getEpisodeId() == null ? file.getVideoId() : file.getEpisodeId(), file.getStatus(), file.getProgress());
        }
        executor.submit(() -> addNewTask(file));
    }

    /**
     * Copies the downloader's id when the task has none and takes over the downloader's status.
     * When pause is requested, any status other than 46 becomes 45 and is also persisted in
     * DownloadInfoDao; e.g. a task reported as 44 with pause true ends up as 45.
     */
    public final void syncWithFileInfo(DownloadFile f, boolean p, FileInfo info) {
        if (f.getDownloadId() == null) f.setDownloadId(info.getId());
        f.setStatus(info.getDownloadStatus());
        if (f.getStatus() != 46 && p) {
            f.setStatus(45);
            DownloadInfoDao.getInstance(context).updateStatus(f.getFilePath(), 45);
        }
        postStatusUpdate(f);
    }

    /**
     * Used when the downloader has no record for the file. The same forced-status rule applies,
     * but the change reaches only memory and, through postStatusUpdate, the repository, not
     * DownloadInfoDao.
     */
    public final void applyFallbackStatus(boolean p, DownloadFile f) {
        if (p && f.getStatus() != 46) f.setStatus(45);
        postStatusUpdate(f);
    }

    /**
     * Rebuilds tasks from the repository and matches each entry by file path against the
     * downloader's file records. When the downloader returns null, the tasks come back unmatched
     * and no status is posted.
     */
    public final List<DownloadFile> loadTasks(boolean pause) {
        tasks = new CopyOnWriteArrayList<>(repository.getAllTasks());
        List<FileInfo> fileInfos = FileDownloader.getInstance().queryFileInfos(context);
        if (fileInfos == null) return tasks;
        for (DownloadFile f : tasks) {
            Stream.of(fileInfos).filter(i -> matchesFilePath(f, i)).findFirst()
                    .ifPresentOrElse(i -> syncWithFileInfo(f, pause, i), () -> applyFallbackStatus(pause, f));
        }
        return tasks;
    }

    /**
     * Handles a download that already has a task. It starts the transfer, fetches subtitles keyed
     * by episode id or else the bean's id, and moves the matched task to the end of the list. The
     * DownloadFile built by createDownload is dropped in favour of the match.
     */
    public final void onDownloadReady(String url, File f, File parentFile, Integer episodeId, VideoInfoBean bean, DownloadFile match) {
        FileDownloader.getInstance().createTask(url, f, "download_movie_helper_first_action").start(context);
        loadSubtitles(parentFile.getAbsolutePath(), episodeId == null ? bean.getId() : episodeId);
        currentFile = match;
        tasks.remove(currentFile);
        tasks.add(currentFile);
        postStatusUpdate(currentFile);
    }

    /**
     * Handles a new download: the task built in createDownload is stored through
     * postProgressUpdate, which ends in addNewTask.
     */
    public final void onDownloadFallback(String url, File f, File parentFile, Integer episodeId, VideoInfoBean bean) {
        FileDownloader.getInstance().createTask(url, f, "download_movie_helper_first_action").start(context);
        loadSubtitles(parentFile.getAbsolutePath(), episodeId == null ? bean.getId() : episodeId);
        postProgressUpdate(currentFile);
    }

    public final void addToRepository(DownloadFile m) { repository.addTask(m); }

    /**
     * Performs an update of an existing record, not an insert, inside a transaction.
     */
    public final void addToRepositoryAsync(DownloadFile file) {
        database.runInTransaction(() -> updateInRepository(file));
    }

    /**
     * Runs on the main thread via postStatusUpdate. It sends a status change to the listener and
     * VideoCloudPlugin, then persists it on the pool.
     */
    public final void notifyStatusUpdate(DownloadFile file) {
        if (progressListener != null) {
            progressListener.onProgressChanged(file.getEpisodeId() == null ? file.getVideoId() : file.getEpisodeId(), file.getStatus(), file.getProgress());
        }
        VideoCloudPlugin.getInstance().sendDownloadProgress(file.getId(), file.getProgress(), file.getStatus(), file.getCurrentBytes(), file.getTotalBytes());
        executor.submit(() -> addToRepositoryAsync(file));
    }

    /**
     * Looks the task up by episode or video id and asks the downloader to pause the transfer for
     * its URL and file; unknown ids are ignored. The task's own status is not changed here.
     */
    public void pauseDownload(Integer episodeId) {
        DownloadFile found = Stream.of(tasks).filter(m -> matchesEpisodeOrVideoId(episodeId, m)).findFirst().orElse(null);
        if (found == null) return;
        File savedFile = new File(found.getFilePath());
        FileDownloader.getInstance().pauseTask(found.getDownloadUrl(), savedFile, "download_movie_helper_first_action").start(context);
    }

    /**
     * Blocks the caller until loadTasks finishes on the pool; returns null if loading failed or
     * the wait was interrupted.
     */
    public List<DownloadFile> queryTasks(boolean p) {
        Future<List<DownloadFile>> future = executor.submit(() -> loadTasks(p));
        try {
            return future.get();
        } catch (ExecutionException | InterruptedException e) {
            LogUtils.log("queryDownloadTask error: " + e.getMessage());
            LogUtils.logError(e.getMessage());
            return null;
        }
    }

    public void clearListener() {
        progressListener = null;
    }

    /**
     * Restarts a known task. It signs the stored URL again, marks the task 42 before the transfer
     * starts, fetches subtitles into the video's folder and posts the status.
     */
    public void startDownload(Integer episodeId) {
        DownloadFile found = Stream.of(tasks).filter(m -> matchesEpisodeOrVideoKey(episodeId, m)).findFirst().orElse(null);
        if (found == null) return;
        String url = signUrl(found.getDownloadUrl());
        File savedFile = new File(found.getFilePath());
        found.setStatus(42);
        FileDownloader.getInstance().createTask(url, savedFile, "download_movie_helper_first_action").start(context);
        loadSubtitles(savedFile.getParent(), episodeId);
        postStatusUpdate(found);
    }

    public void setListener(DownloadProgressListener evt) {
        progressListener = evt;
    }

    /**
     * Applies one broadcast to a task. Statuses 43 and 46 show a notification at 100% with the
     * done icon and fall through to 47, which only records the status. Statuses 45 and 44 also
     * copy progress and sizes and show the pause or download icon. Status 42 records the
     * downloader's id, and other values are ignored.
     */
    public final void updateDownloadStatus(int status, int progress, float current, float total, String downloadId, DownloadFile file) {
        switch (status) {
            case 43:
            case 46:
                showNotification(context, file.getFileName(), 100, android.R.drawable.stat_sys_download_done);
                // fall through
            case 47:
                file.setStatus(status);
                postStatusUpdate(file);
                break;
            case 45:
                file.setStatus(status);
                // The values are megabyte floats from DownloadReceiver, truncated by the cast;
                // e.g. 12.7 becomes 12.
                file.setCurrentBytes((int) current);
                file.setTotalBytes((int) total);
                file.setProgress(progress);
                postStatusUpdate(file);
                showNotification(context, file.getFileName(), progress, android.R.drawable.ic_media_pause);
                break;
            case 44:
                file.setStatus(status);
                file.setProgress(progress);
                file.setTotalBytes((int) total);
                file.setCurrentBytes((int) current);
                postStatusUpdate(file);
                showNotification(context, file.getFileName(), progress, android.R.drawable.stat_sys_download);
                break;
            case 42:
                file.setDownloadId(downloadId);
                file.setStatus(status);
                postStatusUpdate(file);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the path video/[category/]name/name.mp4 under the files directory, creates the
     * folder, and makes a fresh task with status 42. For example, category tv and name ep1 give
     * video/tv/ep1/ep1.mp4. It then branches on whether tasks already holds an entry for this
     * episode or video.
     */
    public void createDownload(VideoInfoBean data, Integer episodeId, String episodesName, Integer seasonNum, String episodeRuntime, String url, String category, String name, String subtitles) {
        // The downloader receives the signed URL while the task stores the unsigned one, which
        // startDownload signs afresh.
        String signed = this.signUrl(url);
        File rootFile = category == null
                ? new File(context.getFilesDir().getAbsolutePath() + "/video/" + name)
                : new File(context.getFilesDir().getAbsolutePath() + "/video/" + category + File.separator + name);
        if (!rootFile.exists()) rootFile.mkdirs();
        String pathStr = rootFile.getAbsolutePath() + File.separator + name + ".mp4";
        File pathFile = new File(pathStr);
        currentFile = new DownloadFile(data.getId(), episodeId, "", url, pathStr, name,
                42, data.getSourceType(), 0, 0, 0,
                data.getBackdropPath(), episodesName, seasonNum, data.getTitle(),
                AppUtils.formatRuntimeHm(episodeRuntime), subtitles);
        String signedCopy = signed;
        File pathFileCopy = pathFile;
        File rootFileCopy = rootFile;
        DownloadManager mgr = this;
        Stream.of(tasks)
                .filter(s -> matchesEpisodeOrVideoBean(episodeId, data, s))
                .findFirst()
                .ifPresentOrElse(s -> mgr.onDownloadReady(signedCopy, pathFileCopy, rootFileCopy, episodeId, data, s),
                        () -> mgr.onDownloadFallback(signedCopy, pathFileCopy, rootFileCopy, episodeId, data));
    }

    public final void postStatusUpdate(DownloadFile file) {
        mainHandler.post(() -> notifyStatusUpdate(file));
    }

    /**
     * Every call uses notification id 1, so each update replaces the previous one, whichever file
     * reported last. Progress at or below 0 shows 0%, and a progress bar appears only for 1 to 99.
     */
    public void showNotification(Context context, String message, int progress, int icon) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "download_channel")
                .setContentTitle(message)
                .setContentText(progress > 0 ? progress + "%" : "0%")
                .setSmallIcon(icon)
                .setAutoCancel(true);
        Intent intent = new Intent(context, SplashActivity.class);
        // Android 12 and later require a mutability flag on PendingIntents; FLAG_UPDATE_CURRENT
        // reuses and refreshes an existing matching intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);
        if (progress > 0 && progress < 100) {
            builder.setProgress(100, progress, false);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(1, builder.build());
    }

    /**
     * Hops to the main thread first, then deleteTaskAsync moves the actual deletion onto the pool.
     */
    public void postDeleteTask(Integer id) {
        mainHandler.post(() -> deleteTaskAsync(id));
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, which is
     * logged rather than propagated.
     */
    public void unregisterReceiver() {
        try {
            context.unregisterReceiver(downloadReceiver);
        } catch (IllegalArgumentException e) {
            LogUtils.log("Receiver not registered: " + e.getMessage());
        }
    }

    /**
     * Skips the fetch when the file exists and is at least 100 bytes long. The type is added as an
     * extension unless it is already there; e.g. name movie with type srt gives movie.srt.
     */
    public final void downloadSubtitle(String cacheDir, String url, String type, String fileName) {
        String name = fileName;
        if (!name.endsWith("." + type)) name += "." + type;
        File file = new File(cacheDir + File.separator + name);
        if (!file.exists() || file.length() < 100) {
            String id = UUID.randomUUID().toString();
            String realUrl = url;
            // Only URLs not starting with http are signed through the SDK, and the random id is
            // released with deleteDownload whether the download succeeds or fails.
            if (!realUrl.startsWith("http")) {
                realUrl = SdkManager.getInstance().buildDownloadUrl(id, realUrl) + "&me_raw_data=1";
            }
            OkHttpUtil.download(realUrl, name, cacheDir, new OkHttpUtil.ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    SdkManager.getInstance().deleteDownload(id);
                }

                @Override
                public void onFailure(Request request, Exception e) {
                    SdkManager.getInstance().deleteDownload(id);
                }

                @Override
                public void onProgress(int progress) {
                    OkHttpUtil.ResponseCallback.super.onProgress(progress);
                }
            });
        }
    }

    /**
     * Asks SubtitleUtils for the subtitle list of this id and hands it to downloadSubtitles in the
     * callback.
     */
    public void loadSubtitles(String destPath, int taskId) {
        SubtitleUtils.getInstance().requestSubtitles(taskId, list -> downloadSubtitles(taskId, destPath, list));
    }
}
