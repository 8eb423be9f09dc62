/*
 * Runs download tasks on a thread pool and decides what follows once a task reports a status.
 * Tasks in status 45 or 47 are set to 42, announced by broadcast and submitted again; other
 * statuses are only logged or announced.
 */
package download;

import android.content.Intent;
import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadExecutor extends ThreadPoolExecutor {

    public DownloadExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    public void handleTaskState(DownloadTask task) {
        int status = task.getStatus();
        if (status != 45 && status != 47) {
            Log.w("Download","FileInfo="+task.getFileInfo());
            // A task in status 46 gets one broadcast carrying its FileInfo and is not resubmitted;
            // any other status is only logged.
            if (status == 46) {
                Intent intent = new Intent();
                intent.setAction(task.getDownloadInfo().getAction());
                intent.putExtra("syvenor_download_extra", task.getFileInfo());
                task.sendIntent(intent);
                return;
            }
            return;
        }
        // paused or failed tasks are queued again
        task.setStatus(42);
        Intent intent = new Intent();
        intent.setAction(task.getDownloadInfo().getAction());
        intent.putExtra("syvenor_download_extra", task.getFileInfo());
        task.sendIntent(intent);
        // The same object runs again with its FileInfo, so download resumes from the stored
        // location and keeps its retry count.
        execute(task);
    }
}
