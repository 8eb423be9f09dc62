/*
 * Commands wrap a DownloadInfo and a pause flag, and start routes them into the synchronized run.
 * run pauses the mapped task, passes an existing unfinished task to the executor's
 * handleTaskState, or builds, records and executes a new DownloadTask. The tasks map is shared by
 * all commands and guarded by the instance lock that run holds. getInstance lazily makes one
 * shared downloader.
 */
package app.download;

import android.content.Context;

import com.syvenor.download.FileInfo;
import com.syvenor.download.bean.DownloadInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import download.DownloadExecutor;
import download.DownloadTask;
import download.db.DownloadInfoDao;

/**
 * Runs file downloads as DownloadTasks on a DownloadExecutor. A task is keyed by its file's path,
 * which is also the id its progress is saved under in download_info, so a download picks up where
 * it stopped, even after a restart. Progress goes out as broadcasts with the task's action.
 */
public class FileDownloader {

    /**
     * volatile so the double-checked getInstance never hands a partly built instance to another
     * thread.
     */
    public static volatile FileDownloader instance;

    public final DownloadExecutor executor = new DownloadExecutor(3, 3, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    /**
     * run only adds or replaces entries, so a finished task stays mapped until a new run for the
     * same path replaces it.
     */
    public final Map<String, DownloadTask> tasks = new HashMap<>();

    public static FileDownloader getInstance() {
        if (instance == null) {
            synchronized (FileDownloader.class) {
                if (instance == null) {
                    instance = new FileDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * A command to start the download, or to go on with a paused or failed one.
     */
    public Command createTask(String url, File file, String action) {
        return new Command(info(url, file, action), false);
    }

    /**
     * The command DownloadManager.pauseDownload sends, which is the pause: it pauses the running
     * task for the file.
     */
    public Command pauseTask(String url, File file, String action) {
        return new Command(info(url, file, action), true);
    }

    @SuppressWarnings("unchecked")
    public List<FileInfo> queryFileInfos(Context context) {
        return DownloadInfoDao.getInstance(context).getAll();
    }

    public static DownloadInfo info(String url, File file, String action) {
        DownloadInfo info = new DownloadInfo();
        info.setUrl(url);
        info.setFile(file);
        // Worked case: two URLs saved to the same file share one key and so one task, while one
        // URL saved to two files gives two.
        info.setUniqueId(file.getAbsolutePath());
        info.setAction(action);
        return info;
    }

    public final synchronized void run(Context context, DownloadInfo info, boolean pause) {
        DownloadTask task = tasks.get(info.getUniqueId());
        // Pausing a path with no mapped task does nothing and starts nothing.
        if (pause) {
            if (task != null) {
                task.pause();
            }
            return;
        }
        // A finished task is not reused: its file may have been deleted since.
        if (task != null && task.getStatus() != 46) {
            executor.handleTaskState(task);
            return;
        }
        // The application context keeps the task from holding the caller's activity or service
        // context.
        task = new DownloadTask(context.getApplicationContext(), info, DownloadInfoDao.getInstance(context));
        tasks.put(info.getUniqueId(), task);
        executor.execute(task);
    }

    public class Command {
        public final DownloadInfo info;
        public final boolean pause;

        public Command(DownloadInfo info, boolean pause) {
            this.info = info;
            this.pause = pause;
        }

        public void start(Context context) {
            run(context, info, pause);
        }
    }
}
