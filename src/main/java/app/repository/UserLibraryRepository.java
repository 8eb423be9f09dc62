/*
 * Keeps the user's live-channel favorites, live watch history and playback records in the app
 * database and exposes them through one process-wide singleton. initialize must run first: it
 * migrates the old database file, builds the database, takes the record and live DAOs, and hands
 * the same database to the IPTV, EPG and video managers. Writes are queued on a single worker
 * thread. Most reads are submitted to that same worker while the caller blocks on the Future, so
 * work queued here runs in submission order. Results come back as return values or through the one
 * RecordListener, and failures are logged and replaced with an empty list, null or a blank record.
 */
package app.repository;

import android.content.Context;

import com.syvenor.database.AppDatabase;
import com.syvenor.database.entity.LiveFavorite;
import com.syvenor.database.entity.LiveHistory;
import com.syvenor.database.entity.RecordEntity;
import com.syvenor.ui.live.epg.EpgManager;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.FileUtils;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.bean.LiveChannelBean;

import dao.LiveDao;
import dao.RecordDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class UserLibraryRepository {

    /**
     * Set through double-checked locking in getInstance; volatile makes the fully constructed
     * object visible to threads that skip the synchronized block.
     */
    public static volatile UserLibraryRepository instance;
    /**
     * One worker thread, so every task queued here runs alone and in submission order; a read
     * submitted after a write sees that write's effect.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Null until initialize runs, like the two DAO fields below; every query and write
     * dereferences them, so calling one earlier throws NullPointerException, which the query
     * wrappers log and turn into their fallback value.
     */
    public AppDatabase database;
    public RecordDao recordHelper;
    public LiveDao liveHelper;

    /**
     * Only one listener is held; setListener replaces it, and the load methods skip the callback
     * while it is null.
     */
    public RecordListener listener;

    public static UserLibraryRepository getInstance() {
        if (instance == null) {
            synchronized (UserLibraryRepository.class) {
                if (instance == null) {
                    instance = new UserLibraryRepository();
                }
            }
        }
        return instance;
    }

    // Copies the old play_record database (with its -shm/-wal files) to app.db once
    public static void migrateDatabaseFiles(Context context) {
        // Runs only when the old file exists and app.db does not, so after the first copy later
        // calls return at the second check and the new database is never overwritten.
        File oldDbFile = context.getDatabasePath("play_record.db");
        File newDbFile = context.getDatabasePath("app.db");
        if (!oldDbFile.exists()) {
            return;
        }
        if (newDbFile.exists()) {
            return;
        }
        File oldDbShmFile = new File(oldDbFile.getPath() + "-shm");
        File oldDbwalFile = new File(oldDbFile.getPath() + "-wal");
        File newDbShmFile = new File(newDbFile.getPath() + "-shm");
        File newDbwalFile = new File(newDbFile.getPath() + "-wal");
        // The -shm and -wal companions are copied before the main file, each only if present and
        // not already at the target; a missing companion is skipped.
        if (oldDbShmFile.exists() && !newDbShmFile.exists()) {
            FileUtils.copyFile(oldDbShmFile, newDbShmFile);
        }
        if (oldDbwalFile.exists() && !newDbwalFile.exists()) {
            FileUtils.copyFile(oldDbwalFile, newDbwalFile);
        }
        FileUtils.copyFile(oldDbFile, newDbFile);
    }

    public void refreshAll() {
        // Queues clearing first; refreshLiveHistory then submits its history query behind that
        // task on the same worker, so records are cleared before the history snapshot is taken.
        clearRecordsAsync("");
        refreshLiveHistory();
    }

    public void refreshLiveHistory() {
        // Reads the history on the worker and blocks until it returns, then queues deletion of
        // exactly those rows; entries saved after this snapshot stay in place.
        List<LiveHistory> list = getHistoryList();
        executor.execute(() -> deleteHistoryEntries(list));
    }

    public void clearRecordsAsync(String id) {
        executor.execute(() -> clearRecords(id));
    }

    public void removeFavoriteAsync(Integer channelId, String id) {
        executor.execute(() -> removeFavorite(channelId, id));
    }

    public void deleteHistoryAsync(Integer id) {
        executor.execute(() -> deleteHistoryById(id));
    }

    public void removeHistoryAsync(Integer id) {
        executor.execute(() -> removeHistory(id));
    }

    public void removeRecordAsync(Integer id) {
        // A null id returns before anything is queued, so removeRecord never receives null from
        // here.
        if (id == null) {
            return;
        }
        executor.execute(() -> removeRecord(id));
    }

    public List<LiveChannelBean> getFavoriteChannels() {
        // Blocks the caller until the worker finishes; it must not be called from a task already
        // running on executor, because the single worker would then wait on itself.
        Future<List<LiveFavorite>> future = executor.submit(this::queryFavorites);
        try {
            List<LiveFavorite> data = future.get();
            List<LiveChannelBean> result = new ArrayList<>();
            // Copies each favorite into a channel bean field by field, with the stored url
            // becoming the turbo url; bean fields not set here keep their defaults.
            for (LiveFavorite favorite : data) {
                LiveChannelBean bean = new LiveChannelBean();
                bean.setId(favorite.getChannelId());
                bean.setName(favorite.getTvgName());
                bean.setLogo(favorite.getTvgLogo());
                bean.setCategoryId(favorite.getGroupId());
                bean.setTurboUrl(favorite.getUrl());
                bean.setIsPremium(favorite.getIsPremium());
                bean.setIsIptv(favorite.getIsIptv());
                bean.setBackupTurboUrl(favorite.getBackupTurboUrl());
                bean.setEpgUrl(favorite.getEpgUrl());
                bean.setProtocol(favorite.getProtocol());
                bean.setCategoryProperty(favorite.getCategoryProperty());
                result.add(bean);
            }
            return result;
        } catch (Exception e) {
            // A failure is logged and falls through to an empty list, which looks the same as
            // having no favorites.
            LogUtils.error(e.getMessage());
        }
        return new ArrayList<>();
    }

    public List<LiveHistory> getHistoryList() {
        Future<List<LiveHistory>> future = executor.submit(this::queryHistory);
        try {
            return future.get();
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
        return new ArrayList<>();
    }

    public List<LiveChannelBean> getHistoryChannels() {
        Future<List<LiveChannelBean>> future = executor.submit(this::queryHistoryChannels);
        try {
            return future.get();
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
        return new ArrayList<>();
    }

    public void loadRecords(String id) {
        // The query is queued even with no listener, but its result is awaited and delivered only
        // when a listener is set; the callback then runs on the calling thread.
        Future<List<RecordEntity>> future = executor.submit(() -> queryRecords(id));
        if (listener != null) {
            try {
                listener.onRecordsLoaded(future.get());
            } catch (Exception e) {
                LogUtils.error(e.getMessage());
            }
        }
    }

    public List<RecordEntity> getRecordList() {
        Future<List<RecordEntity>> future = executor.submit(this::queryAllRecords);
        try {
            return future.get();
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
        return new ArrayList<>();
    }

    public LiveChannelBean getLastChannel() {
        Future<LiveChannelBean> future = executor.submit(this::queryLastChannel);
        try {
            return future.get();
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
        return null;
    }

    public void loadRecordList(int pageNum, String id) {
        // pageNum is forwarded as the first argument of queryRecordList, which passes it to
        // findRecords.
        Future<List<RecordEntity>> future = executor.submit(() -> queryRecordList(pageNum, id));
        if (listener != null) {
            try {
                listener.onRecordList(future.get());
            } catch (Exception e) {
                LogUtils.error(e.getMessage());
            }
        }
    }

    public List<RecordEntity> getRecordsByVideo(Integer videoId, String id) {
        // Unlike the load methods, calls the DAO directly on the caller's thread, without the
        // executor or any error handling.
        return recordHelper.findRecords(videoId, id);
    }

    public void loadRecord(int videoId, String collectId) {
        Future<RecordEntity> future = executor.submit(() -> queryRecord(videoId, collectId));
        if (listener != null) {
            try {
                // queryRecord never returns null, so the listener receives a blank record when
                // none is stored or the query failed.
                listener.onRecord(future.get());
            } catch (Exception e) {
                LogUtils.error(e.getMessage());
            }
        }
    }

    public RecordEntity getRecord(Integer videoId, String collectId) {
        return recordHelper.findRecord(videoId, collectId);
    }

    public void initialize(Context context) {
        // Migration comes before buildDatabase so the copied files are already in place when
        // app.db is opened.
        migrateDatabaseFiles(context);
        database = AppDatabase.buildDatabase(context);
        recordHelper = database.getPlayRecordDao();
        liveHelper = database.getIptvDao();
        // The other managers receive the same database instance here.
        IptvManager.getInstance().setDatabase(database);
        EpgManager.getInstance().init(context, database);
        VideoRepository.getInstance().initDaos(database);
    }

    public void saveChannel(LiveChannelBean channel) {
        executor.execute(() -> insertFavoriteChannel(channel));
    }

    public void saveHistory(LiveHistory history) {
        executor.execute(() -> upsertHistory(history));
    }

    public void saveRecord(RecordEntity record) {
        executor.execute(() -> upsertRecord(record));
    }

    public boolean hasFavorite(Integer id, String url) {
        Future<LiveFavorite> future = executor.submit(() -> queryFavorite(id, url));
        try {
            // False both when no favorite matches and when the lookup fails.
            return future.get() != null;
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
        return false;
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    public final void deleteHistoryEntries(List<LiveHistory> list) {
        // Deletes rows one at a time, each as its own DAO call; a null or empty list deletes
        // nothing.
        if (list != null && !list.isEmpty()) {
            for (LiveHistory history : list) {
                liveHelper.deleteHistory(history);
            }
        }
    }

    public final void clearRecords(String id) {
        // Fetches every record for the key and deletes them one by one; no transaction wraps the
        // loop.
        List<RecordEntity> records = recordHelper.findRecordsByKey(id);
        if (records != null && !records.isEmpty()) {
            for (RecordEntity record : records) {
                recordHelper.delete(record);
            }
        }
    }

    public final void deleteFavorite(LiveFavorite favorite) {
        liveHelper.deleteFavorite(favorite);
    }

    public final void removeFavorite(Integer channelId, String uid) {
        // The lookup happens outside the transaction; only the delete of the found row runs in
        // runInTransaction, and a missing favorite returns without opening one.
        LiveFavorite favorite = liveHelper.getFavorite(channelId, uid);
        if (favorite == null) {
            return;
        }
        database.runInTransaction(() -> deleteFavorite(favorite));
    }

    public final void deleteHistory(LiveHistory history) {
        liveHelper.deleteHistory(history);
    }

    public final void deleteHistoryById(Integer id) {
        LiveHistory history = liveHelper.getHistoryById(id);
        if (history == null) {
            return;
        }
        database.runInTransaction(() -> deleteHistory(history));
    }

    public final void removeHistoryEntry(LiveHistory history) {
        liveHelper.deleteHistory(history);
    }

    public final void removeHistory(Integer tmdbId) {
        // Looks the row up by this id through findHistory and, if found, deletes it in a
        // transaction; otherwise returns quietly.
        LiveHistory history = liveHelper.findHistory(tmdbId, "");
        if (history == null) {
            return;
        }
        database.runInTransaction(() -> removeHistoryEntry(history));
    }

    public final void removeRecord(Integer id) {
        RecordEntity item = recordHelper.findRecordById(id);
        if (item == null) {
            return;
        }
        // A record with a series id is removed through deleteRecord with that series id rather
        // than by the row itself; for example, series id 42 triggers deleteRecord(42). Other
        // records delete only this row.
        if (item.getSeriesId() != null) {
            recordHelper.deleteRecord(item.getSeriesId());
        } else {
            recordHelper.delete(item);
        }
    }

    public final List<LiveFavorite> queryFavorites() {
        try {
            List<LiveFavorite> result = liveHelper.getFavoritesByKey("");
            // A null DAO result and an exception both yield a new empty list, so callers never get
            // null.
            if (result != null) {
                return result;
            }
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
        return new ArrayList<>();
    }

    public final List<LiveHistory> queryHistory() {
        try {
            List<LiveHistory> favorite = liveHelper.getHistoryByKey("");
            if (favorite != null) {
                return favorite;
            }
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
        return new ArrayList<>();
    }

    public final List<LiveChannelBean> queryHistoryChannels() {
        try {
            // Same field mapping as getFavoriteChannels but from history rows, done on the worker
            // so getHistoryChannels only waits for the finished list.
            List<LiveHistory> favorite = liveHelper.getHistoryByKey("");
            if (favorite != null) {
                List<LiveChannelBean> result = new ArrayList<>();
                for (LiveHistory history : favorite) {
                    LiveChannelBean bean = new LiveChannelBean();
                    bean.setId(history.getChannelId());
                    bean.setName(history.getTvgName());
                    bean.setLogo(history.getTvgLogo());
                    bean.setCategoryId(history.getGroupId());
                    bean.setTurboUrl(history.getUrl());
                    bean.setIsPremium(history.getIsPremium());
                    bean.setIsIptv(history.getIsIptv());
                    bean.setBackupTurboUrl(history.getBackupTurboUrl());
                    bean.setEpgUrl(history.getEpgUrl());
                    bean.setProtocol(history.getProtocol());
                    bean.setCategoryProperty(history.getCategoryProperty());
                    result.add(bean);
                }
                return result;
            }
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
        return new ArrayList<>();
    }

    public final List<RecordEntity> queryRecords(String id) {
        try {
            List<RecordEntity> result = recordHelper.findRecordsByKey(id);
            if (result != null) {
                return result;
            }
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
        return new ArrayList<>();
    }

    public final List<RecordEntity> queryAllRecords() {
        try {
            List<RecordEntity> result = recordHelper.findRecordsByKey("");
            if (result != null) {
                return result;
            }
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
        return new ArrayList<>();
    }

    public final LiveChannelBean queryLastChannel() {
        try {
            // Maps the one matching history row to a channel bean; returns null when nothing
            // matches or the lookup throws, and getLastChannel passes that null on.
            LiveHistory result = liveHelper.findHistoryByUrl("");
            if (result != null) {
                LiveChannelBean bean = new LiveChannelBean();
                bean.setId(result.getChannelId());
                bean.setName(result.getTvgName());
                bean.setLogo(result.getTvgLogo());
                bean.setCategoryId(result.getGroupId());
                bean.setTurboUrl(result.getUrl());
                bean.setIsPremium(result.getIsPremium());
                bean.setIsIptv(result.getIsIptv());
                bean.setBackupTurboUrl(result.getBackupTurboUrl());
                bean.setEpgUrl(result.getEpgUrl());
                bean.setProtocol(result.getProtocol());
                bean.setCategoryProperty(result.getCategoryProperty());
                return bean;
            }
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
        return null;
    }

    public final List<RecordEntity> queryRecordList(int videoId, String id) {
        try {
            List<RecordEntity> result = recordHelper.findRecords(videoId, id);
            if (result != null) {
                return result;
            }
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
        return new ArrayList<>();
    }

    public final RecordEntity queryRecord(int videoId, String id) {
        try {
            RecordEntity result = recordHelper.findRecord(videoId, id);
            if (result != null) {
                return result;
            }
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
        // A blank record with every field null is returned instead of null, so loadRecord's
        // listener can call its getters without a null check, though each getter still yields
        // null.
        return new RecordEntity(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    public final void insertFavoriteChannel(LiveChannelBean channel) {
        // Skips insertion when getFavorite already finds this channel id, so saving the same
        // channel twice keeps one row.
        LiveFavorite favorite = liveHelper.getFavorite(channel.getId(), "");
        if (favorite != null) {
            return;
        }
        // The url is built by CommonUtils.getChannelUrl from the whole bean; the timestamp and
        // date are taken when the worker runs this task, not when saveChannel was called.
        LiveFavorite item = new LiveFavorite(
                null, channel.getId(), channel.getName(), channel.getLogo(), channel.getCategoryId(), null, channel.getExtra(), null,
                CommonUtils.getChannelUrl(channel), (int) System.currentTimeMillis(), "", DateUtils.getCurrentDate(), channel.getIsPremium(),
                channel.getIsIptv(), "", channel.getBackupTurboUrl(), channel.getEpgUrl(), channel.getProtocol(), channel.getCategoryProperty());
        liveHelper.insertFavorite(item);
    }

    public final void upsertHistory(LiveHistory history) {
        // Matches on channel id plus role id; a hit keeps the stored row and copies the listed
        // fields onto it, while fields not copied, such as the role id, keep their stored values.
        LiveHistory favorite = liveHelper.findHistory(history.getChannelId(), history.getRoleId());
        if (favorite == null) {
            liveHelper.insertHistory(history);
        } else {
            favorite.setUpdatedAt(history.getUpdatedAt());
            favorite.setTvgName(history.getTvgName());
            favorite.setTvgLogo(history.getTvgLogo());
            favorite.setGroupId(history.getGroupId());
            favorite.setGroupTitle(history.getGroupTitle());
            favorite.setRegion(history.getRegion());
            favorite.setUrl(history.getUrl());
            favorite.setChannelId(history.getChannelId());
            favorite.setUpdateDate(history.getUpdateDate());
            favorite.setIsPremium(history.getIsPremium());
            favorite.setIsIptv(history.getIsIptv());
            favorite.setBackupTurboUrl(history.getBackupTurboUrl());
            favorite.setContentRating(history.getContentRating());
            favorite.setEpgUrl(history.getEpgUrl());
            favorite.setProtocol(history.getProtocol());
            favorite.setCategoryProperty(history.getCategoryProperty());
            liveHelper.updateHistory(favorite);
        }
    }

    public final void upsertRecord(RecordEntity record) {
        // Keyed by video id and role id; on a hit only these eight fields are copied before the
        // update, so the other stored columns are preserved.
        RecordEntity entity = recordHelper.findRecord(record.getVideoId(), record.getRoleId());
        if (entity == null) {
            recordHelper.insertRecord(record);
        } else {
            entity.setTitle(record.getTitle());
            entity.setPlayTime(record.getPlayTime());
            entity.setUpdateDate(record.getUpdateDate());
            entity.setSubtitleDelay(record.getSubtitleDelay());
            entity.setVideoPic(record.getVideoPic());
            entity.setSourceType(record.getSourceType());
            entity.setImdbId(record.getImdbId());
            entity.setHardwareDecode(record.getHardwareDecode());
            recordHelper.updateRecord(entity);
        }
    }

    /**
     * Runs on the worker via hasFavorite and returns the DAO result unchanged, which may be null.
     */
    public final LiveFavorite queryFavorite(Integer id, String url) {
        return liveHelper.getFavorite(id, url);
    }
}
