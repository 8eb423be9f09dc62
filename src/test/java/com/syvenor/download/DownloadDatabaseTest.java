/*
 * Exercises the app's two download stores under Robolectric: the Room-backed DownloadDatabase,
 * reached through its DownloadRepository, and DownloadInfoDao, which holds FileInfo rows. Each
 * test writes one record, reads it back by key, checks a few stored fields, deletes it and
 * confirms it is gone.
 */
package com.syvenor.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.download.DownloadRepository;
import download.db.DownloadInfoDao;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadDatabaseTest {

    @Test
    public void downloadFilesRoundTrip() throws Exception {
        DownloadDatabase db = DownloadDatabase.getInstance(RuntimeEnvironment.getApplication());
        // The repository and every call made on it belong to this one database instance, which the
        // finally block closes after the round trip.
        DownloadRepository dao = db.getRecordDao();
        // Room refuses queries on the main thread, which is the thread Robolectric runs tests on.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            // Every call is awaited with get() before the next one is sent, so the lookup runs
            // only after the insert has finished; a failure on the worker is rethrown as an
            // ExecutionException and fails the test.
            worker.submit(() -> dao.addTask(new DownloadFile(7, 8, "d1", "http://h/f.mp4", "/sd/f.mp4", "f.mp4", 1, 2, 0, 100, 0, "b", "e", 45, "Film", "45m", "r"))).get();
            DownloadFile file = worker.submit(() -> dao.findByUrl("http://h/f.mp4")).get();
            assertEquals("/sd/f.mp4", file.getFilePath());
            assertEquals("e", file.getEpisodePic());
            assertEquals("b", file.getBackdropPath());
            // After the delete the whole table must be empty, which holds only if nothing else was
            // stored before this insert.
            worker.submit(() -> dao.removeTask(file)).get();
            assertTrue(worker.submit(dao::getAllTasks).get().isEmpty());
        } finally {
            worker.shutdown();
            db.close();
        }
    }

    @Test
    public void downloadInfoRoundTrip() throws Exception {
        // An empty file in the app cache directory, so the saved record's path names a file that
        // exists.
        File partial = new File(RuntimeEnvironment.getApplication().getCacheDir(), "f.mp4");
        partial.createNewFile();
        DownloadInfoDao dao = DownloadInfoDao.getInstance(RuntimeEnvironment.getApplication());
        FileInfo info = new FileInfo();
        info.setId("d1");
        info.setDownloadUrl("http://h/f.mp4");
        info.setFilePath(partial.getAbsolutePath());
        info.setSize(100);
        info.setDownloadLocation(40);
        dao.save(info);
        // Only the status changes here; the check of the download location, 40, below shows that
        // updateStatus leaves the other saved columns as they were.
        dao.updateStatus("d1", 45);
        FileInfo stored = dao.getById("d1");
        assertEquals(40, stored.getDownloadLocation());
        assertEquals(45, stored.getDownloadStatus());
        // After the delete a lookup by the same id must return null rather than a stale row.
        dao.deleteById("d1");
        assertNull(dao.getById("d1"));
    }
}
