/*
 * Exercises the Room database built by AppDatabase.buildDatabase under Robolectric: each test
 * opens it, writes rows through one DAO group, reads them back by several keys and deletes them
 * again. Every database call is sent to one worker thread through io or run, which block until it
 * finishes and rethrow its failure. One test writes a version-1 file by hand first, so opening it
 * must run the migrations to version 21 and keep the old row. tearDown closes whatever was opened
 * and stops the worker.
 */
package com.syvenor.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.syvenor.database.entity.EpgEntity;
import com.syvenor.database.entity.EpisodeDetail;
import com.syvenor.database.helper.TmdbHelper;
import com.syvenor.database.entity.IptvEntity;
import com.syvenor.database.entity.LiveFavorite;
import com.syvenor.database.entity.LiveHistory;
import com.syvenor.database.entity.MovieDetail;
import com.syvenor.database.entity.RecordEntity;
import com.syvenor.database.entity.ResourceEntity;
import com.syvenor.database.entity.SeriesDetail;
import com.syvenor.database.entity.ServerEntity;
import com.syvenor.database.entity.ShowcaseItems;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dao.EpgDao;
import dao.EpisodeDetailSource;
import dao.LiveDao;
import dao.RecordDao;
import dao.ResourceDao;
import dao.ServerDao;
import dao.ShowcaseDao;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDatabaseTest {
    /**
     * One thread runs all database work in submission order, so a test's writes are finished
     * before its next read starts.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private AppDatabase db;

    @After
    public void tearDown() {
        // db stays null if open() threw before assigning it.
        if (db != null) db.close();
        worker.shutdown();
    }

    // Room refuses queries on the main thread, which is the thread Robolectric runs tests on.
    private <T> T io(Callable<T> work) throws Exception {
        // get() blocks until the work ends; an exception inside it comes back wrapped in
        // ExecutionException and fails the test.
        return worker.submit(work).get();
    }

    private void run(Runnable work) throws Exception {
        worker.submit(work).get();
    }

    private void open() {
        // The migration test expects this to open the file named app.db in the application's
        // database directory.
        db = AppDatabase.buildDatabase(RuntimeEnvironment.getApplication());
    }

    private int version() throws Exception {
        // Getting the writable database forces Room to open the file and run any migrations, and
        // getVersion reads SQLite's stored schema version.
        return io(() -> db.getOpenHelper().getWritableDatabase().getVersion());
    }

    @Test
    public void freshDatabaseOpensAtVersion21() throws Exception {
        open();
        assertEquals(21, version());
        // A fresh database has no records, so a lookup by the empty key returns an empty list.
        assertTrue(io(() -> db.getPlayRecordDao().findRecordsByKey("")).isEmpty());
    }

    @Test
    public void version1FileMigratesTo21KeepingRecords() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Removes any leftover file so the hand-built schema below starts from nothing.
        context.deleteDatabase("app.db");
        File file = context.getDatabasePath("app.db");
        // The databases directory may not exist yet, because nothing has opened a database in this
        // application.
        file.getParentFile().mkdirs();
        // play_record as it was before MIGRATION_1_2 and the later ALTERs added their columns.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE play_record (id INTEGER PRIMARY KEY AUTOINCREMENT, video_id INTEGER, series_id INTEGER, play_time INTEGER, update_date TEXT, total_time INTEGER, video_pic TEXT)");
        old.execSQL("INSERT INTO play_record (video_id, series_id, play_time, update_date, total_time, video_pic) VALUES (?, ?, ?, ?, ?, ?)",
                new Object[]{7, 3, 120, "2024-01-02", 600, "pic"});
        // The stored version 1 makes Room apply every migration from 1 up to 21 on open().
        old.setVersion(1);
        old.close();

        open();
        // The only row inserted into an AUTOINCREMENT table gets id 1.
        RecordEntity record = io(() -> db.getPlayRecordDao().findRecordById(1));
        assertEquals(21, version());
        assertEquals(120, (int) record.getPlayTime());
        assertEquals("pic", record.getVideoPic());
        // Columns added by the migrations must come back with their defaults: title null, source
        // type 0 and hardware decode 1.
        assertNull(record.getTitle());
        assertEquals(0, (int) record.getSourceType());
        assertEquals(1, (int) record.getHardwareDecode());
    }

    @Test
    public void playRecordsRoundTrip() throws Exception {
        open();
        RecordDao dao = db.getPlayRecordDao();
        // Video id 7, series id 3, key "r" and the final 4 are the values the three lookups below
        // use to find this one row.
        run(() -> dao.insertRecord(RecordEntity.make("Pilot", 7, 3, 10, "2024-01-02", 100, "pic", "r", 3, "tt1", 0.5, 1, 2, 1, 9, 4)));
        RecordEntity record = io(() -> dao.findRecord(7, "r"));
        assertEquals("Pilot", record.getTitle());
        assertEquals(0.5, record.getSubtitleDelay(), 0);
        assertEquals(2, (int) record.getEpisodeNumber());
        assertEquals(1, io(() -> dao.findRecords(3, "r")).size());
        assertEquals(1, io(() -> dao.getRecords(4)).size());
        // delete removes the row by id.
        run(() -> dao.delete(record));
        // The id on the row read back was assigned by the database on insert, so deleting by it
        // leaves nothing to find.
        assertNull(io(() -> dao.findRecordById(record.getId())));
    }

    @Test
    public void liveHistoryAndFavoritesRoundTrip() throws Exception {
        open();
        LiveDao dao = db.getIptvDao();
        // History row for channel 5 on server 9 with key "r", not IPTV (0), protocol 2.
        run(() -> dao.insertHistory(new LiveHistory(null, 5, "News", "logo", 9, "TV", null, null, "http://h/5", 100, "r", "d", 1, 0, "", "", "", 2, "")));
        LiveHistory history = io(() -> dao.findHistory(5, "r"));
        assertEquals("News", history.getTvgName());
        assertEquals(2, (int) history.getProtocol());
        assertEquals(0, (int) history.getIsIptv());
        // The favorite for the same channel differs only in its IPTV flag, which is read back as
        // 1.
        run(() -> dao.insertFavorite(new LiveFavorite(null, 5, "News", "logo", 9, "TV", null, null, "http://h/5", 100, "r", "d", 0, 1, "", "", "", 2, "")));
        LiveFavorite favorite = io(() -> dao.getFavorite(5, "r"));
        assertEquals(1, (int) favorite.getIsIptv());
        assertEquals(2, (int) favorite.getProtocol());
        // Deleting by server id 9 removes the favorite; the history row is removed separately
        // below.
        run(() -> dao.deleteChannelsByServerId(9));
        assertTrue(io(() -> dao.getFavoritesByKey("r")).isEmpty());
        run(() -> dao.deleteHistory(history));
        assertTrue(io(() -> dao.getHistoryByKey("r")).isEmpty());
    }

    @Test
    public void serversAndIptvChannelsRoundTrip() throws Exception {
        open();
        ServerDao servers = db.getMovieDetailDao();
        // insertServer returns the new row id as a Long, which is unboxed and narrowed to int.
        int id = (int) (long) io(() -> servers.insertServer(new ServerEntity(null, "nas", 1, 1, "/media", "smb://h", "u", "p", 2, "pid", 1)));
        ServerEntity server = io(() -> servers.findById(id));
        assertEquals("smb://h", server.getBaseUrl());
        assertEquals(1, io(() -> servers.findAllByGroupId(2)).size());
        // IptvManager writes channels with raw statements on the open helper.
        run(() -> db.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO iptv_entity (name, url, server_id) VALUES (?, ?, ?)", new Object[]{"News", "http://h/5", id}));
        EpisodeDetailSource channels = db.getServerDao();
        // The server now has exactly one channel row, written directly above.
        assertEquals(1, (int) io(() -> channels.getSeriesIdOf(id)));
        assertEquals("News", ((IptvEntity) io(() -> channels.listSeriesEpisodes(id)).get(0)).getName());
        run(() -> channels.removeSeries(id));
        // After removeSeries(id), no channel row remains at all.
        assertTrue(io(channels::listAll).isEmpty());
        run(() -> servers.delete(server));
        assertNull(io(() -> servers.findById(id)));
    }

    @Test
    public void epgRoundTrip() throws Exception {
        open();
        EpgDao dao = db.getLiveHistoryDao();
        run(() -> {
            // Two guide rows for channel 5 on consecutive days, the later one first.
            dao.insert(new EpgEntity("5-1", 1, "Today", "", "10:00", "11:00", 5, "2024-01-02", "en"));
            dao.insert(new EpgEntity("5-0", 0, "Yesterday", "", "10:00", "11:00", 5, "2024-01-01", "en"));
        });
        // findEpgs matches on channel, day and language together.
        assertEquals("Today", io(() -> dao.findEpgs(5, "2024-01-02", "en")).get(0).getTitle());
        run(() -> dao.deleteEpgs(5, "2024-01-02"));
        // Deleting with the later day also removes the earlier day's row.
        assertTrue(io(() -> dao.findEpgs(5, "2024-01-01", "en")).isEmpty());
        run(dao::deleteAll);
        // deleteAll clears whatever the day-based delete left.
        assertTrue(io(() -> dao.findEpgs(5, "2024-01-02", "en")).isEmpty());
    }

    @Test
    public void showcaseItemsAndResourcesRoundTrip() throws Exception {
        open();
        ShowcaseDao items = db.getSeriesDetailDao();
        // Showcase item on server 4 with path "/movies/film" and key "film"; the returned row id
        // links the resource below.
        int id = (int) (long) io(() -> items.insert(new ShowcaseItems("Film", "p", "b", 1, 1, 2, null, 0, 0, 77, "2020", "film", "/movies/film", 4)));
        assertEquals(id, (int) io(() -> items.findByPath("/movies/film", "film")).getId());
        assertEquals(1, (int) io(() -> items.countByServerId(4)));
        ResourceDao resources = db.getResourceDao();
        run(() -> resources.insert(new ResourceEntity(1024, id, 4, "smb://h/film.mkv", "/movies/film.mkv", "video", 77, 0, 0, 1, "mkv", "film.mkv")));
        // The resource was stored with the showcase id and zeros in the two fields findByEpisode
        // matches on.
        ResourceEntity video = io(() -> resources.findByEpisode(id, 0, 0)).get(0);
        assertEquals("video", video.getResourceType());
        assertEquals(1, io(() -> resources.findByServerId(4)).size());
        run(() -> resources.delete(video));
        assertTrue(io(() -> resources.findByShowcaseId(id)).isEmpty());
        // Deleting by server id 4 removes the showcase item along with any other item on that
        // server.
        run(() -> items.deleteByServerId(4));
        assertNull(io(() -> items.findById(id)));
    }

    @Test
    public void movieSeriesAndEpisodeDetailsRoundTrip() throws Exception {
        open();
        MovieDetail movie = new MovieDetail();
        movie.setTmdbId(77);
        movie.setVoteAverage(7.5);
        // Only the id and vote average are set; the vote average is checked to survive storage
        // unchanged.
        run(() -> db.getEpgDao().insert(movie));
        MovieDetail storedMovie = io(() -> db.getEpgDao().queryById(77));
        assertEquals(7.5, storedMovie.getVoteAverage(), 0);
        run(() -> db.getEpgDao().delete(storedMovie));
        assertNull(io(() -> db.getEpgDao().queryById(77)));

        SeriesDetail series = new SeriesDetail();
        series.setTmdbId(88);
        series.setCast("[]");
        run(() -> db.getShowcaseDao().insert(series));
        SeriesDetail storedSeries = io(() -> db.getShowcaseDao().findById(88));
        assertEquals("[]", storedSeries.getCast());
        run(() -> db.getShowcaseDao().delete(storedSeries));
        assertTrue(io(() -> db.getShowcaseDao().findBySeriesId(88)).isEmpty());

        // Episode 501 of series 88, season 1.
        run(() -> db.getLiveFavoriteDao().insert(new EpisodeDetail(501, 1, "en", 88, 2, "S1", 1, "2020-01-01", "Pilot", "", "/s.jpg", null, null, null, 8.0, 45)));
        assertEquals("Pilot", io(() -> db.getLiveFavoriteDao().queryEpisodesByRange(88, 1)).get(0).getName());
        // The season holding an episode lists all of that season's episodes.
        run(() -> db.getLiveFavoriteDao().insert(new EpisodeDetail(502, 1, "en", 88, 3, "S1", 1, "2020-01-08", "Second", "", "/s.jpg", null, null, null, 8.0, 45)));
        // Episode 502 shares series 88 and season 1 with 501, so the season looked up from 501 has
        // two episodes.
        assertEquals(2, io(() -> new TmdbHelper(db).getSeasonEpisodes(88, 501)).size());
        // deleteById takes the series id 88, so episode 501 goes with it.
        run(() -> db.getLiveFavoriteDao().deleteById(88));
        assertNull(io(() -> db.getLiveFavoriteDao().queryById(501)));
    }
}
