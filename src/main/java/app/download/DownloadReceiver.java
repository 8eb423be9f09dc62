/*
 * Turns downloader broadcasts into task updates. Each intent with the download action carries a
 * FileInfo, from which a whole percentage and megabyte sizes are computed. The task in the
 * manager's list with the same file path receives these values through updateDownloadStatus.
 */
package app.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.syvenor.download.DownloadFile;
import com.syvenor.download.FileInfo;

import java.util.Objects;

import com.annimon.stream.Stream;

public class DownloadReceiver extends BroadcastReceiver {
    private final DownloadManager manager;

    public DownloadReceiver(DownloadManager manager) { this.manager = manager; }

    public static boolean matchesPath(String p, DownloadFile f) { return f.getFilePath().equals(p); }

    public final void dispatchProgress(int status, int progress, float currentBytes, float totalBytes, String downloadId, DownloadFile file) {
        DownloadManager.dispatchProgress(manager, status, progress, currentBytes, totalBytes, downloadId, file);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && Objects.equals(intent.getAction(), "download_movie_helper_first_action")) {
            FileInfo info = null;
            // API 33 added the typed getSerializableExtra; older versions need the untyped call
            // and a cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                info = intent.getSerializableExtra("syvenor_download_extra", FileInfo.class);
            } else {
                info = (FileInfo) intent.getSerializableExtra("syvenor_download_extra");
            }
            if (info == null) return;
            float ratio = 0;
            float currentMb = 0;
            int itemId = 0;
            // Progress is the downloaded fraction truncated to a whole percent; e.g. 30 of 120
            // bytes gives 0.25, then 25. A size of zero leaves progress at 0 and avoids dividing
            // by zero.
            if (info.getSize() > 0) {
                ratio = (float) (info.getDownloadLocation() * 1.0 / info.getSize());
                itemId = (int) (ratio * 100);
            }
            // Sizes are passed in mebibytes; e.g. 5,242,880 bytes becomes 5.0.
            currentMb = info.getDownloadLocation() / 1024f / 1024f;
            float totalMb = info.getSize() / 1024f / 1024f;
            int status = info.getDownloadStatus();
            String downloadId = info.getId();
            String filePath = info.getFilePath();
            int progress = itemId;
            float currentBytes = currentMb;
            float totalBytes = totalMb;
            // Broadcasts for files with no task in the list are dropped.
            Stream.of(DownloadManager.getTasks(manager))
                    .filter(m -> matchesPath(filePath, m))
                    .findFirst()
                    .ifPresent(m -> dispatchProgress(status, progress, currentBytes, totalBytes, downloadId, m));
        }
    }
}
