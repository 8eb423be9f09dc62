/*
 * Drives one SMB share through the app end to end, with a real Samba process on a free loopback
 * port, a TMDB stub for metadata and a Room database behind the repository. The test adds the
 * share through the form, lists the share root, browses a folder, selects the share so it is
 * scanned and scraped, and opens the scraped item's poster. It then reads the file back through
 * the loopback HTTP bridge with a plain range, a suffix range and finally as a guest. setUp must
 * finish first because every screen depends on the port, the TMDB base URL and the database it
 * installs. tearDown stops every registered HTTP bridge and the Samba process.
 */
package com.syvenor.utils.smb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvenor.MyApplication;
import com.syvenor.database.AppDatabase;
import com.syvenor.database.entity.ResourceEntity;
import com.syvenor.database.entity.ServerEntity;
import com.syvenor.database.entity.ShowcaseItems;
import com.syvenor.ui.server.ShowcaseListActivity;
import com.syvenor.ui.server.SmbAddActivity;
import com.syvenor.ui.server.SmbFilesActivity;
import com.syvenor.ui.video_info.VideoInfoActivity;
import com.syvenor.utils.ApiConfig;
import com.syvenor.utils.bean.MediaServerEntity;
import com.syvenor.view.input.TipInputView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.repository.VideoRepository;
import stubs.tmdb.TmdbStubServer;
import ui.base.BaseListAdapter;
import xyz.rogue.R;

/**
 * One SMB share job end to end: a Samba server on loopback (src/test/resources/samba/start.sh)
 * serves "media" with Movies/Inception.2010.1080p.mkv, and TmdbStubServer stands in for TMDB.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SmbShareJobTest {
    /**
     * Passed to the start script as the account's password and typed into the add form, so both
     * sides use the same credential.
     */
    private static final String PASSWORD = "Secret-123";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * The current OS user name goes to the start script as the account and is typed into the form
     * as the username.
     */
    private final String user = System.getProperty("user.name");
    /**
     * 300000 bytes filled from Random seeded with 7, so the file has the same content on every run
     * and any byte range can be checked against this array.
     */
    private final byte[] movie = new byte[300_000];
    private Process samba;
    private TmdbStubServer tmdb;
    private int smbPort;

    @Before
    public void setUp() throws Exception {
        // The share tree under the temp folder is share/Movies holding the one generated file, and
        // the script's log is written alongside it.
        File dir = temp.newFolder("samba");
        // Anonymous sessions read as the guest account, which must get through the private temp folder.
        assertTrue(temp.getRoot().setExecutable(true, false));
        File movies = new File(dir, "share/Movies");
        assertTrue(movies.mkdirs());
        new Random(7).nextBytes(movie);
        Files.write(new File(movies, "Inception.2010.1080p.mkv").toPath(), movie);
        // Binding port 0 lets the OS choose a free port; the socket is closed at once so that
        // Samba can bind the same number.
        try (ServerSocket socket = new ServerSocket(0)) {
            smbPort = socket.getLocalPort();
        }
        String script = new File(getClass().getClassLoader().getResource("samba/start.sh").toURI()).getPath();
        samba = new ProcessBuilder("sh", script, dir.getPath(), String.valueOf(smbPort), user, PASSWORD)
                .redirectErrorStream(true).redirectOutput(new File(dir, "start.log")).start();
        // Polls until a TCP connect to the chosen port succeeds, meaning the server accepts
        // connections, and fails the test after 30 seconds.
        await(() -> {
            try (Socket ignored = new Socket("127.0.0.1", smbPort)) {
                return true;
            } catch (Exception e) {
                return false;
            }
        });

        tmdb = new TmdbStubServer(0);
        tmdb.start();
        // The base URL is overwritten before any screen runs, so every metadata lookup made during
        // scraping reaches the stub.
        ApiConfig.TMDB_BASE_URL = tmdb.getBaseUrl();
        // The repository's DAOs are bound to a database built on the Robolectric application,
        // which the screens and offMain lookups then share.
        VideoRepository.getInstance().initDaos(AppDatabase.buildDatabase(RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() throws Exception {
        // Stops every bridge still registered in httpServers, including the two this test starts.
        for (SmbHttpServer server : SmbConnectionManager.getInstance().httpServers.values()) server.stop();
        if (tmdb != null) tmdb.stop();
        if (samba != null) {
            samba.destroy();
            // Waits at most 20 seconds for the process to exit, so a Samba process that ignores
            // the signal cannot hang the run.
            samba.waitFor(20, TimeUnit.SECONDS);
        }
    }

    @Test
    public void shareIsAddedListedBrowsedScrapedAndStreamed() throws Exception {
        // Add: the form turns host and port into the share address and opens the browser on it.
        ActivityController<SmbAddActivity> addScreen = Robolectric.buildActivity(SmbAddActivity.class).setup();
        SmbAddActivity add = addScreen.get();
        type(add.binding.inputName, "Loopback");
        type(add.binding.inputServer, "127.0.0.1:" + smbPort);
        type(add.binding.inputUsername, user);
        type(add.binding.inputPassword, PASSWORD);
        add.binding.tvAdd.performClick();
        // The add screen starts the file browser with a baseUrl extra built from host and port
        // with a trailing slash.
        Intent browse = shadowOf(add).getNextStartedActivity();
        assertEquals("smb://127.0.0.1:" + smbPort + "/", browse.getStringExtra("baseUrl"));
        assertTrue(add.isFinishing());
        addScreen.destroy();

        // List: the root shows the server's shares from srvsvc, without IPC$.
        ActivityController<SmbFilesActivity> filesScreen = Robolectric.buildActivity(SmbFilesActivity.class, browse).setup();
        SmbFilesActivity files = filesScreen.get();
        BaseListAdapter adapter = (BaseListAdapter) files.binding.rvSmbList.getAdapter();
        // Listing runs in the background, so the looper is pumped until the adapter has rows
        // before anything is counted.
        await(() -> adapter.getItemCount() > 0);
        // Exactly one row means no share other than "media" reaches the list.
        assertEquals(1, adapter.getItemCount());
        MediaServerEntity.MediaServerItems share = (MediaServerEntity.MediaServerItems) adapter.getItem(0);
        assertEquals("media", share.getName());
        assertTrue(share.isFolder());

        // Browse: a folder lists its entries with their sizes.
        MediaServerEntity folder = SmbManager.getInstance().listSync("media/Movies/", "media/Movies/");
        assertEquals(1, folder.getItems().size());
        assertEquals("Inception.2010.1080p.mkv", folder.getItems().get(0).getName());
        assertEquals("video", folder.getItems().get(0).getType());
        // The reported size must equal the number of bytes written in setUp.
        assertEquals(movie.length, folder.getItems().get(0).getSize());

        // Scan and scrape: the selected share is walked and its film matched on TMDB.
        CountDownLatch finished = new CountDownLatch(1);
        // The listener is set before the scan starts, so onScanFinished cannot fire before anyone
        // waits on the latch.
        ScratchUtils.getInstance().setListener(new ScratchUtils.ScanListener() {
            @Override
            public void onScanProgress(int additions, int totalFiles, int totalFolders) {
            }

            @Override
            public void onScanFinished(long durationMs, int totalFiles, int totalFolders) {
                finished.countDown();
            }
        });
        // The row is created and bound by hand so that its click handler is attached; clicking it
        // marks the share selected.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(files.binding.rvSmbList, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        row.itemView.performClick();
        assertTrue(share.isSelected());
        // tvAdd starts scanning the selected share; the latch allows up to 60 seconds for the scan
        // and the TMDB matching to finish.
        files.binding.tvAdd.performClick();
        assertTrue(finished.await(60, TimeUnit.SECONDS));
        assertTrue(files.isFinishing());
        filesScreen.destroy();

        // The scan must have stored exactly one server, whose id then opens the showcase list.
        List<ServerEntity> servers = offMain(() -> VideoRepository.getInstance().getServers(2));
        assertEquals(1, servers.size());
        ServerEntity server = servers.get(0);
        Intent showcase = new Intent(RuntimeEnvironment.getApplication(), ShowcaseListActivity.class)
                .putExtra("serverId", server.getId());
        ShowcaseListActivity list = Robolectric.buildActivity(ShowcaseListActivity.class, showcase).setup().get();
        // Items load in the background, so the looper is pumped until the list is non-empty.
        await(() -> !list.items.isEmpty());
        ShowcaseItems item = list.items.get(0);
        assertEquals("Inception", item.getTitle());
        assertEquals(27205, (int) item.getTmdbId());
        // Its poster (ShowcaseAdapter) shows the title and opens it.
        RecyclerView.ViewHolder poster = list.adapter.onCreateViewHolder(list.binding.recyclerView, list.adapter.getItemViewType(0));
        list.adapter.onBindViewHolder(poster, 0);
        assertEquals("Inception", ((TextView) poster.itemView.findViewById(R.id.tv_video_title)).getText().toString());
        poster.itemView.performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoInfoActivity.class.getName(), opened.getComponent().getClassName());

        // Play: the file comes back through the loopback HTTP bridge, here a byte range of it.
        ResourceEntity resource = offMain(() -> VideoRepository.getInstance().getResourceById(item.getId()));
        assertNotNull(resource);
        String base = SmbConnectionManager.getInstance().startHttpServer(server.getBaseUrl(), server.getRootPath(),
                server.getUsername(), server.getPassword());
        // Stripping baseUrl leaves the path relative to the share, and spaces become %20 so the
        // path can go into the bridge URL.
        String file = resource.getUrl().replace(server.getBaseUrl(), "").replace(" ", "%20");
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "play/" + file).openConnection();
        // HTTP ranges include both ends, so 1000-1999 is 1000 bytes, matching copyOfRange(movie,
        // 1000, 2000) whose end is exclusive.
        connection.setRequestProperty("Range", "bytes=1000-1999");
        assertEquals(206, connection.getResponseCode());
        assertEquals("bytes 1000-1999/" + movie.length, connection.getHeaderField("Content-Range"));
        try (InputStream in = connection.getInputStream()) {
            assertArrayEquals(Arrays.copyOfRange(movie, 1000, 2000), in.readAllBytes());
        }
        // A suffix range, as players send for an MP4's tail, gets the file's last 500 bytes.
        HttpURLConnection tail = (HttpURLConnection) new URL(base + "play/" + file).openConnection();
        tail.setRequestProperty("Range", "bytes=-500");
        assertEquals(206, tail.getResponseCode());
        // For 300000 bytes, bytes=-500 must resolve to 299500-299999 out of 300000.
        assertEquals("bytes " + (movie.length - 500) + "-" + (movie.length - 1) + "/" + movie.length,
                tail.getHeaderField("Content-Range"));
        try (InputStream in = tail.getInputStream()) {
            assertArrayEquals(Arrays.copyOfRange(movie, movie.length - 500, movie.length), in.readAllBytes());
        }

        // Anonymous (no user, no password): the share lists its folder and the file plays.
        List<?> anonymous = SmbConnectionManager.getInstance().listShares(browse.getStringExtra("baseUrl") + "media/Movies/", "", "", "");
        assertTrue(String.valueOf(anonymous), anonymous != null && anonymous.toString().contains("Inception.2010.1080p.mkv"));
        // A separate bridge with empty credentials serves the whole file when no Range header is
        // sent.
        String guest = SmbConnectionManager.getInstance().startHttpServer(server.getBaseUrl(), server.getRootPath(), "", "");
        try (InputStream in = new URL(guest + "play/" + file).openStream()) {
            assertArrayEquals(movie, in.readAllBytes());
        }
    }

    private static void type(TipInputView field, String text) {
        ((EditText) field.findViewById(R.id.et_input)).setText(text);
    }

    /** Room refuses the main thread, so lookups run on a worker. */
    private static <T> T offMain(Callable<T> call) throws Exception {
        // Blocks the calling thread for at most 30 seconds; a timeout throws TimeoutException and
        // fails the test.
        return Executors.newSingleThreadExecutor().submit(call).get(30, TimeUnit.SECONDS);
    }

    /** Runs the main looper until the condition holds, for at most 30 seconds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Each round idles the main looper so posted UI work such as adapter updates can run, then
        // sleeps 50 ms to give background threads time.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
