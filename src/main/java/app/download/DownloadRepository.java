/*
 * Storage contract for download tasks used by DownloadManager: insert, update, delete, look up by
 * download URL, and list all.
 */
package app.download;

import com.syvenor.download.DownloadFile;

import java.util.List;

public interface DownloadRepository {
    void addTask(DownloadFile file);

    void updateTask(DownloadFile file);

    void removeTask(DownloadFile file);

    DownloadFile findByUrl(String downloadUrl);

    List<DownloadFile> getAllTasks();
}
