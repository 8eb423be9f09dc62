/*
 * Walks folders on a remote share, turns each media file into a catalogue entry matched against
 * TMDB, and separately fetches full TMDB details for one movie or series on request. startScan
 * saves a server record per chosen folder, then removeMissingResources walks the folders through
 * scanDirectory. That walk deletes showcase items whose stored files are gone and enqueues one
 * ScratchEntity per file found. A single worker thread takes entities one at a time through
 * findOrCreateItem, searchMovie or searchSeries, and saveResources. The counters, the scanning
 * flag and the queue are shared by the scanning thread and the worker; drainQueue reports the
 * finish once discovery is over and nothing is pending or active.
 */
package com.syvenor.utils.smb;

import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import app.repository.VideoRepository;
import com.syvenor.database.entity.EpisodeDetail;
import com.syvenor.database.entity.MovieDetail;
import com.syvenor.database.entity.ResourceEntity;
import com.syvenor.database.entity.SeriesDetail;
import com.syvenor.database.entity.ServerEntity;
import com.syvenor.database.entity.ShowcaseItems;
import com.syvenor.utils.bean.MediaServerEntity;
import com.syvenor.utils.bean.ScratchEntity;
import com.syvenor.utils.bean.ScratchFileEntity;
import com.syvenor.utils.bean.TmdbCastEntity;
import com.syvenor.utils.bean.TmdbCrewEntity;
import com.syvenor.utils.bean.TmdbImages;
import com.syvenor.utils.bean.TmdbMovieEntity;
import com.syvenor.utils.bean.TmdbSearchMovieBean;
import com.syvenor.utils.bean.TmdbSearchTvBean;
import com.syvenor.utils.bean.TmdbSeasonEntity;
import com.syvenor.utils.bean.TmdbSeriesEntity;
import com.syvenor.utils.JsonUtils;
import android.text.TextUtils;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.ApiConfig;
import com.syvenor.utils.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Response;

public class ScratchUtils {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * half-built object.
     */
    public static volatile ScratchUtils instance;

    /**
     * Request headers sent with every TMDB call in this class; they are filled once by the
     * constructor.
     */
    public final Map headers = new HashMap();

    /**
     * The first check skips the lock once the instance exists; the second, inside the lock, stops
     * two threads that both saw null from building two instances.
     */
    public static ScratchUtils getInstance() {
        if (instance == null) {
            synchronized (ScratchUtils.class) {
                if (instance == null) {
                    instance = new ScratchUtils();
                }
            }
        }
        return instance;
    }

    public ScratchUtils() {
        // The token is read once, when the singleton is built. A later change to
        // ApiConfig.API_TOKEN does not reach these headers.
        headers.put("Authorization", "Bearer " + ApiConfig.API_TOKEN);
        headers.put("Content-type", "application/json");
    }

    // ---- region 远程资源刮削  --------------------------------------------------------------------------
    public boolean scanning = false;
    /**
     * Running totals for the current scan: files of a recognised type, folders entered, and
     * resources saved; startScan resets all of them and passes them to the listener with every
     * progress event.
     */
    public int fileCount = 0;
    public int folderCount = 0;
    public int savedCount = 0;
    /**
     * Wall-clock start of the scan; drainQueue subtracts it from the time of the finish to give
     * the duration reported to the listener.
     */
    public long scanStartMillis = 0L;
    /**
     * Optional observer; every callback is guarded by a null check and runs on whichever thread
     * reached that point, the scanning thread or the worker.
     */
    public ScanListener listener;

    // 单线程依次执行刮削任务
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    // 必须用 volatile，避免在不同线程之间不可见
    public volatile boolean discoveryDone = false;
    /**
     * Entities waiting for the worker, kept in the order they were added; a set, so an entity
     * equal to one already waiting is not added a second time. All reads and writes lock on this
     * set.
     */
    public final LinkedHashSet<ScratchEntity> pendingQueue = new LinkedHashSet<>();
    /**
     * The entity the worker is handling now, or null; while it is set drainQueue hands out nothing
     * more, so at most one entity is processed at a time.
     */
    public ScratchEntity activeEntity = null;
    /**
     * Read once from AppConfig when the singleton is built and placed in every search and detail
     * URL, so a later language change is not seen by this instance.
     */
    public final String language = AppConfig.getInstance().getLanguage();

    /**
     * Progress reports carry the saved count first, then the file and folder counts; the finish
     * carries the elapsed milliseconds, or zero when a scan is refused.
     */
    public interface ScanListener {
        void onScanProgress(int additions, int totalFiles, int totalFolders);

        void onScanFinished(long durationMs, int totalFiles, int totalFolders);
    }

    /**
     * Replaces any earlier listener; callbacks already in flight may still reach the old one.
     */
    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    /**
     * 后台开启远程资源刮削
     * <br/>
     * Kick off background scanning.
     */
    public void scanInBackground(List<MediaServerEntity.MediaServerItems> items) {
        // A new thread pool is made on each call, so startScan and its whole recursive walk run
        // off the caller's thread.
        ExecutorService executor = Executors.newCachedThreadPool();
        executor.execute(() -> startScan(items));
    }

    /**
     * Runs the whole discovery phase on the calling thread; entity processing continues on the
     * worker after this returns.
     */
    public final void startScan(List<MediaServerEntity.MediaServerItems> items) {
        List<MediaServerEntity> list = new ArrayList<>();
        if (listener != null) {
            listener.onScanProgress(0, 0, 0);
        }
        // Each selected folder becomes its own server record and a one-item MediaServerEntity, so
        // the walk below scans each folder as a separate server.
        for (MediaServerEntity.MediaServerItems folders : items) {
            MediaServerEntity server = new MediaServerEntity();
            // Random id in the range 0 to 49,999,999 for the new server record; the id used
            // afterwards is the one returned by saveServer.
            int rand = new Random().nextInt(50000000);
            ServerEntity serverEntity = new ServerEntity(
                    rand,
                    SmbManager.getInstance().host,
                    (int) (System.currentTimeMillis() / 1000),
                    (int) (System.currentTimeMillis() / 1000),
                    folders.getPath(),
                    SmbManager.getInstance().basePath,
                    SmbManager.getInstance().username,
                    SmbManager.getInstance().password,
                    SmbManager.getInstance().sourceType,
                    folders.getId(),
                    1
            );
            // The returned entity's id ties every file found under this folder to the stored
            // server row.
            ServerEntity added = VideoRepository.getInstance().saveServer(serverEntity);
            server.setServerId(added.getId());
            server.setPath(folders.getPath());
            server.setTotalRecordCount(1);
            List<MediaServerEntity.MediaServerItems> serverItems = new ArrayList<>();
            serverItems.add(folders);
            server.setItems(serverItems);
            list.add(server);
        }
        // A scan already running, or no folders at all, ends at once with a zero-duration finish
        // event and no counter reset.
        if (scanning || list.isEmpty()) {
            if (listener != null) {
                listener.onScanFinished(0L, 0, 0);
            }
            return;
        }
        // The counters are reset only after the refusal check, so a refused call leaves the
        // running scan's totals intact.
        scanning = true;
        savedCount = 0;
        fileCount = 0;
        scanStartMillis = System.currentTimeMillis();
        folderCount = 0;
        discoveryDone = false;
        //清除丢失的资源
        removeMissingResources(list);
        // discoveryDone turns true only after the whole recursive walk in removeMissingResources
        // has returned. Entities enqueued during the walk are already being processed on the
        // worker thread meanwhile; if they are all done by now, this drain reports the finish.
        discoveryDone = true;
        drainQueue();
    }

    // ==================================================删除丢失的资源====================================================
    public final void removeMissingResources(List<MediaServerEntity> list) {
        // Reset here as well, because this method is also the discovery pass and the worker may
        // already be adding to the count.
        savedCount = 0;
        for (MediaServerEntity item : list) {
            List<ScratchFileEntity> files = new ArrayList<>();
            for (MediaServerEntity.MediaServerItems folder : item.getItems()) {
                // scanDirectory also enqueues every file it finds, so this loop starts the worker
                // even though its own result is only used to collect paths.
                List<ScratchEntity> scratchEntities = scanDirectory(folder.getId(), folder.getPath(), item.getServerId());
                if (scratchEntities.isEmpty()) {
                    continue;
                }
                for (ScratchEntity entity : scratchEntities) {
                    files.addAll(entity.getFiles());
                }
            }
            // Servers with no stored resources are skipped, so a first scan of a folder deletes
            // nothing.
            List<ResourceEntity> resourceList = VideoRepository.getInstance().getResourceList(item.getServerId());
            if (resourceList == null || resourceList.isEmpty()) {
                continue;
            }
            // A stored resource counts as present only if some scanned file has an equal path.
            // When none does, its showcase item is deleted, keeping the server (deleteServer false).
            for (ResourceEntity resource : resourceList) {
                boolean find = false;
                for (ScratchFileEntity file : files) {
                    if (Objects.equals(file.getPath(), resource.getPath())) {
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    ShowcaseItems showcaseItem = VideoRepository.getInstance().getShowcaseItem(resource.getShowcaseId());
                    if (showcaseItem != null) {
                        VideoRepository.getInstance().deleteShowcaseItem(showcaseItem, false);
                    }
                }
            }
        }
    }

    //==================================================END=========================================
    public final List<ScratchEntity> scanDirectory(String userId, String dirPath, int serverId) {
        // Recurses into subfolders and returns every entity made below dirPath; an empty list
        // comes back when the listing is null or has no items.
        List<ScratchEntity> results = new ArrayList<>();
        MediaServerEntity response = SmbManager.getInstance().listSync(userId, dirPath);
        if (response == null || response.getItems() == null) {
            return results;
        }
        for (MediaServerEntity.MediaServerItems item : response.getItems()) {
            // Only these three item types count as files; any other non-folder item is ignored and
            // not counted.
            if (Objects.equals(item.getType(), "video") || Objects.equals(item.getType(), "subtitle") || Objects.equals(item.getType(), "image")) {
                fileCount++;
                if (listener != null) {
                    listener.onScanProgress(savedCount, fileCount, folderCount);
                }
                ScratchFileEntity scratchFile = toScratchFile(item, serverId);
                // Takes the last path segment of the parent path, e.g. "/media/Foo" splits to "",
                // "media", "Foo" and yields "Foo"; a trailing slash does not change this because
                // split drops trailing empty strings.
                String scratchName = scratchFile.getParentPath().split("/")[scratchFile.getParentPath().split("/").length - 1];
                // Without both a season and an episode number the file is treated on its own, so
                // its own name is parsed instead of the folder's.
                if (scratchFile.getEpisodeNumber() == null || scratchFile.getSeasonNumber() == null) {
                    scratchName = scratchFile.getName();
                }
                // Random id from 0 to 49,999,999; each file gets its own entity holding just that
                // one file.
                int rand = new Random().nextInt(50000000);
                ScratchEntity entry = new ScratchEntity(rand, MediaNameParser.parseTitle(scratchName), scratchFile.getParentPath(), new ArrayList<>());
                entry.getFiles().add(scratchFile);
                results.add(entry);
                // Enqueued at once, so the worker may be matching this file while the walk is
                // still listing other folders.
                enqueue(entry);
            } else if (item.isFolder()) {
                folderCount++;
                if (listener != null) {
                    listener.onScanProgress(savedCount, fileCount, folderCount);
                }
                // Depth-first: the whole subtree is walked and its entities appended before the
                // next sibling item is looked at.
                results.addAll(scanDirectory(item.getId(), item.getPath(), serverId));
            }
        }
        return results;
    }

    /**
     * 添加到刮削列表，并触发开始刮削
     * <br/>
     * Add entity to queue and drain.
     */
    public final void enqueue(ScratchEntity entity) {
        // The add is locked because drainQueue on the worker thread removes from the same set.
        synchronized (pendingQueue) {
            pendingQueue.add(entity);
        }
        // Starts the worker if it is idle; if an entity is already active this returns at once and
        // the worker picks the new one up when it finishes.
        drainQueue();
    }

    /**
     * 触发开始刮削
     * <br/>
     * Drain queue of entities.
     */
    public final void drainQueue() {
        // Called from enqueue, from startScan after discovery, and from the worker after each
        // entity; the lock on pendingQueue makes taking an entity and marking it active one step.
        ScratchEntity next = null;

        // 同步读取队列和状态，防止竞争
        synchronized (pendingQueue) {
            // One entity at a time: the worker's own call after processEntity clears this field is
            // what moves the queue on.
            if (activeEntity != null) {
                return;
            }
            // The iterator yields the oldest entry because the set keeps insertion order; removing
            // it through the iterator keeps the set consistent.
            Iterator<ScratchEntity> iterator = pendingQueue.iterator();
            if (iterator.hasNext()) {
                next = iterator.next();
                iterator.remove();
                activeEntity = next;
            } else {
                // 没有下一个任务
                if (discoveryDone && !scanning) {
                    // The scan has already been reported finished, so a late call with an empty
                    // queue does nothing and no second finish event is sent.
                    return; // 没有任务也没扫描了，直接退出
                }

                // 再 check 一遍是否所有任务都已经完成
                synchronized (pendingQueue) {
                    // The finish is reported only when discovery is over, nothing is waiting and
                    // nothing is active; the scanning flag is cleared first, so a later call takes
                    // the early return above.
                    if (discoveryDone && pendingQueue.isEmpty() && activeEntity == null) {
                        scanning = false;
                        long duration = System.currentTimeMillis() - scanStartMillis;
                        if (listener != null) {
                            listener.onScanFinished(duration, fileCount, folderCount);
                        }
                    }
                }
            }
        }
        // The task is submitted after leaving the lock; the single-thread executor runs tasks one
        // after another.
        if (next != null) {
            ScratchEntity finalNext = next;
            executor.execute(() -> processEntity(finalNext));
        }
    }

    /**
     * 开始执行批量刮削
     * <br/>
     * Process individual entity in worker thread.
     */
    public final void processEntity(ScratchEntity entity) {
        // Whatever attachResources does, including throwing, the finally block frees the active
        // slot and pulls the next entity, so one failing entity does not stall the queue.
        try {
            attachResources(entity);
        } finally {
            // Cleared under the same lock drainQueue uses, so drainQueue never sees a stale active
            // entity.
            synchronized (pendingQueue) {
                activeEntity = null;
            }
            drainQueue();
        }
    }

    /**
     * 关联资源，更新季信息并保存资源
     * <br/>
     * Attach resources to showcase item.
     */
    public final void attachResources(ScratchEntity entity) {
        // A null item, for an empty entity, a non-video file with no stored match, or a failed
        // save, means none of the entity's files are saved.
        ShowcaseItems showcaseItems = findOrCreateItem(entity);
        if (showcaseItems != null) {
            // Distinct season numbers in first-seen order, e.g. files with seasons 1, 1, 2 give
            // the list [1, 2], stored as "1,2" with a season count of 2.
            List<Integer> list = new ArrayList<>();
            for (ScratchFileEntity file : entity.getFiles()) {
                if (file.getSeasonNumber() != null && !list.contains(file.getSeasonNumber())) {
                    list.add(file.getSeasonNumber());
                }
            }
            // The item is saved again only when some file had a season number; movies keep
            // whatever seasons they already had.
            if (!list.isEmpty()) {
                showcaseItems.setSeasons(TextUtils.join(",", list));
                showcaseItems.setSeasonCount(list.size());
                VideoRepository.getInstance().saveShowcaseItem(showcaseItems);
            }
            // Each file increments savedCount inside saveResources, so the progress event below
            // already includes them.
            saveResources(entity.getFiles(), showcaseItems);
        }
        // Sent even when nothing was saved, so the listener sees the entity handled.
        if (listener != null) {
            listener.onScanProgress(savedCount, fileCount, folderCount);
        }
    }

    /**
     * 刮削单个电影资源，或刮削单集电影资源
     */
    public ShowcaseItems searchTmdb(ScratchFileEntity resource) {
        // The name parsed is chosen the same way as in scanDirectory: the parent folder's last
        // segment for an episode file, the file's own name otherwise.
        String nameFile = resource.getParentPath().split("/")[resource.getParentPath().split("/").length - 1];
        String nameResource = resource.getName();
        if (resource.getSeasonNumber() == null || resource.getEpisodeNumber() == null) {
            nameFile = nameResource;
        }
        Map regMap = MediaNameParser.parseMetadata(nameFile);
        LogUtils.info("ScratchUtils searchTmdb: " + nameFile + ", regMap:" + regMap);
        // Both numbers must be present for a series search; a file with a season and no episode is
        // searched as a movie.
        if (resource.getSeasonNumber() != null && resource.getEpisodeNumber() != null) {
            return searchSeries(resource, regMap);
        } else {
            return searchMovie(resource, regMap);
        }
    }

    /**
     * 查找或创建媒体信息
     */
    public ShowcaseItems findOrCreateItem(ScratchEntity entity) {
        // Returns an existing item when the repository has one for this path and name; otherwise
        // TMDB is searched only when the chosen file is a video.
        if (entity.getFiles().isEmpty()) {
            return null;
        }
        // 先在数库中查找数据
        ShowcaseItems item = VideoRepository.getInstance().findShowcaseItem(entity.getPath(), entity.getName());
        if (item != null) {
            return item;
        }
        // Prefers the first video file; failing that it falls back to the first file, which then
        // fails the video check below.
        ScratchFileEntity video = null;
        for (ScratchFileEntity file : entity.getFiles()) {
            if (Objects.equals(file.getType(), "video")) {
                video = file;
                break;
            }
        }
        if (video == null) {
            video = entity.getFiles().get(0);
        }
        // Subtitles and images with no existing item give null, so attachResources saves nothing
        // for them.
        if (Objects.equals(video.getType(), "video")) {
            return searchTmdb(video);
        }
        return null;
    }
    // ===================== 集中 TMDB 请求部分 =====================

    public final ShowcaseItems searchMovie(ScratchFileEntity entity, Map regMap) {
        // The parsed "title" wins when present and non-empty; otherwise the whole file name is
        // used as the query.
        String title = null;
        if (regMap.get("title") != null && !((String) Objects.requireNonNull(regMap.get("title"))).isEmpty()) {
            title = (String) regMap.get("title");
        } else {
            title = entity.getName();
        }
        // The year, when parsed, only chooses among results; it is not sent in the query.
        String year = (String) regMap.get("year");
        // Only the first result page is requested, so matches past the first page are never
        // considered.
        String json = ApiConfig.TMDB_BASE_URL + "search/movie?language=" + language + "&query=" + Uri.encode(title) + "&page=1&include_adult=true";
        Response response = OkHttpUtil.executeSync(json, headers, null);
        TmdbSearchMovieBean tmdbSearchMovieBean = null;
        // A failed request, an error status, a missing body or an unreadable body all leave the
        // bean null and lead to the fallback item below.
        if (response != null && response.isSuccessful() && response.body() != null) {
            try {
                tmdbSearchMovieBean = JsonUtils.getInstance().fromJson(response.body().string(), TmdbSearchMovieBean.class);
            } catch (IOException e) {
                LogUtils.error("searchMovieTmdb error: " + e);
            }
        }
        if (tmdbSearchMovieBean != null && tmdbSearchMovieBean.getResults() != null && !tmdbSearchMovieBean.getResults().isEmpty()) {
            // 找到年份对应的电影信息,如果找不到则取第一条
            TmdbSearchMovieBean.ResultsDTO select = tmdbSearchMovieBean.getResults().get(0);
            // The year is matched as a substring of the release date, e.g. year "2010" picks a
            // result dated "2010-07-15"; with no match the first result stays chosen.
            if (year != null) {
                for (TmdbSearchMovieBean.ResultsDTO result : tmdbSearchMovieBean.getResults()) {
                    if (result.getReleaseDate() != null && result.getReleaseDate().contains(year)) {
                        select = result;
                        break;
                    }
                }
            }

            // Stored with type 2, the value getCastAndCrew, getCertification and getLogo map to
            // the movie endpoints, and the TMDB id of the chosen result.
            ShowcaseItems showcaseItems = new ShowcaseItems(
                    select.getTitle(),
                    select.getPosterPath(),
                    select.getBackdropPath(),
                    (int) (System.currentTimeMillis() / 1000),
                    (int) (System.currentTimeMillis() / 1000),
                    2,
                    "",
                    0,
                    0,
                    select.getId(),
                    select.getReleaseDate(),
                    MediaNameParser.escapeRegex(title),
                    MediaNameParser.escapeRegex(entity.getParentPath()),
                    entity.getServerId()
            );

            // The stored id comes from saveShowcaseItem. A non-positive result makes this return
            // null, so the entity's files are not saved.
            int newID = VideoRepository.getInstance().saveShowcaseItem(showcaseItems);
            if (newID > 0) {
                showcaseItems.setId(newID);
            } else {
                return null;
            }
            return showcaseItems;

        } else {
            // With no usable search result the item is still stored, under the query title, so the
            // file is catalogued without TMDB data.
            return saveFallbackItem(entity, title);
        }
    }

    public final ShowcaseItems searchSeries(ScratchFileEntity entity, Map regMap) {
        // Mirrors searchMovie against the TV search: the name and first air date stand in for the
        // title and release date.
        String title = null;
        if (regMap.get("title") != null && !((String) Objects.requireNonNull(regMap.get("title"))).isEmpty()) {
            title = (String) regMap.get("title");
        } else {
            title = entity.getName();
        }
        // As for movies, the year only picks among results, matched as a substring of the first
        // air date.
        String year = (String) regMap.get("year");
        String json = ApiConfig.TMDB_BASE_URL + "search/tv?language=" + language + "&query=" + Uri.encode(title) + "&page=1&include_adult=true";
        Response response = OkHttpUtil.executeSync(json, headers, null);
        TmdbSearchTvBean tmdbSearchMovieBean = null;
        if (response != null && response.isSuccessful() && response.body() != null) {
            try {
                tmdbSearchMovieBean = JsonUtils.getInstance().fromJson(response.body().string(), TmdbSearchTvBean.class);
            } catch (IOException e) {
                LogUtils.error("searchSeriesTmdb error: " + e);
            }
        }
        if (tmdbSearchMovieBean != null && tmdbSearchMovieBean.getResults() != null && !tmdbSearchMovieBean.getResults().isEmpty()) {
            // 找到年份对应的剧集信息,如果找不到则取第一条
            TmdbSearchTvBean.ResultsDTO select = tmdbSearchMovieBean.getResults().get(0);
            // With no result whose first air date contains the year, the first result stays
            // chosen.
            if (year != null) {
                for (TmdbSearchTvBean.ResultsDTO result : tmdbSearchMovieBean.getResults()) {
                    if (result.getFirstAirDate() != null && result.getFirstAirDate().contains(year)) {
                        select = result;
                        break;
                    }
                }
            }

            // Stored with type 3, which the detail helpers send to the tv endpoints since they
            // treat any value other than 2 that way.
            ShowcaseItems showcaseItems = new ShowcaseItems(
                    select.getName(),
                    select.getPosterPath(),
                    select.getBackdropPath(),
                    (int) (System.currentTimeMillis() / 1000),
                    (int) (System.currentTimeMillis() / 1000),
                    3,
                    "",
                    0,
                    0,
                    select.getId(),
                    select.getFirstAirDate(),
                    MediaNameParser.escapeRegex(title),
                    MediaNameParser.escapeRegex(entity.getParentPath()),
                    entity.getServerId()
            );

            int newID = VideoRepository.getInstance().saveShowcaseItem(showcaseItems);
            if (newID > 0) {
                showcaseItems.setId(newID);
            } else {
                return null;
            }
            return showcaseItems;

        } else {
            // No TV match falls back the same way as a movie, keeping the parsed or file-name
            // title.
            return saveFallbackItem(entity, title);
        }
    }

    public ShowcaseItems saveFallbackItem(ScratchFileEntity entity, String title) {
        // Computed from the file type but not passed into the stored item.
        boolean movie = Objects.equals(entity.getType(), "video");
        // A stored item with no poster, no backdrop, TMDB id 0 and type 99; its search title and
        // path are escaped through MediaNameParser like matched items.
        ShowcaseItems items = new ShowcaseItems(
                title,
                "",
                "",
                (int) (System.currentTimeMillis() / 1000),
                (int) (System.currentTimeMillis() / 1000),
                99,
                "",
                0,
                0,
                0,
                "",
                MediaNameParser.escapeRegex(title),
                MediaNameParser.escapeRegex(entity.getParentPath()),
                entity.getServerId()
        );
        // A non-positive id from the save means failure; returning null stops the entity's files
        // from being saved.
        int newID = VideoRepository.getInstance().saveShowcaseItem(items);
        if (newID > 0) {
            items.setId(newID);
        } else {
            return null;
        }
        return items;
    }

    public final void saveResources(List<ScratchFileEntity> files, ShowcaseItems item) {
        // Builds every resource first and writes them in one call at the end, so the progress
        // count climbs before anything is stored.
        List<ResourceEntity> list = new ArrayList<>();
        for (ScratchFileEntity file : files) {
            // The resolved path is what is stored for playback; the file's own path goes in the
            // next field and is what removeMissingResources compares against.
            String path = SmbManager.getInstance().resolvePath(file.getId());
            // 图片资源使用缓存路径
            if (Objects.equals(file.getType(), "image")) {
                // Images keep a local cache path instead of the resolved remote one.
                path = SmbManager.getInstance().getImageCachePath(path, file.getName());
            }
            // Every resource points at the showcase item's id and TMDB id, and carries the file's
            // season and episode numbers, which may be null.
            list.add(new ResourceEntity(
                    file.getSize(),
                    item.getId(),
                    file.getServerId(),
                    path,
                    file.getPath(),
                    file.getType(),
                    item.getTmdbId(),
                    file.getEpisodeNumber(),
                    file.getSeasonNumber(),
                    (int) (System.currentTimeMillis() / 1000),
                    file.getExtension(),
                    file.getName()
            ));
            savedCount += 1;
            if (listener != null) {
                listener.onScanProgress(savedCount, fileCount, folderCount);
            }
        }
        // A failure here comes after savedCount has already risen, so the count covers built
        // resources rather than stored ones.
        VideoRepository.getInstance().saveResources(list);
    }

    public Map getCastAndCrew(int id, int type) {
        // Both keys start as an empty JSON array, so callers always get two strings even when the
        // request or parse fails.
        Map result = new HashMap();
        result.put("cast", "[]");
        result.put("crew", "[]");
        // Type 2 uses the movie credits endpoint; any other type uses the tv one.
        String json = type == 2 ? ApiConfig.TMDB_BASE_URL + "movie/" + id + "/credits" : ApiConfig.TMDB_BASE_URL + "tv/" + id + "/credits";
        Response response = OkHttpUtil.executeSync(json, headers, null);
        Map map = null;
        if (response != null && response.isSuccessful() && response.body() != null) {
            try {
                // The body is read into a generic map first so that each list can be decoded on
                // its own below.
                map = JsonUtils.getInstance().fromJsonType(response.body().string(), new TypeToken<Map<String, Object>>() {
                }.getType());
            } catch (IOException e) {
                LogUtils.error("getCastAndCrew error: " + e);
            }
        }
        if (map == null) {
            return result;
        }
        if (map.containsKey("cast")) {
            // The raw list is serialised and read back as TmdbCastEntity, so the stored JSON holds
            // only the fields that class maps; Gson skips the rest.
            List<TmdbCastEntity> cast = JsonUtils.getInstance().fromJsonType(JsonUtils.getInstance().toJson(map.get("cast")), new TypeToken<List<TmdbCastEntity>>() {
            }.getType());
            result.put("cast", JsonUtils.getInstance().toJson(cast));
        }
        if (map.containsKey("crew")) {
            List<TmdbCrewEntity> crew = JsonUtils.getInstance().fromJsonType(JsonUtils.getInstance().toJson(map.get("crew")), new TypeToken<List<TmdbCrewEntity>>() {
            }.getType());
            result.put("crew", JsonUtils.getInstance().toJson(crew));
        }
        return result;
    }

    public final String getCertification(int id, int type) {
        // The default is "TV-MA" for anything but type 2 and "default" for movies, and is returned
        // whenever the request, parse or lookup gives nothing.
        String defaultCert = "TV-MA";
        // Movies take certifications from release dates, series from content ratings; the two
        // responses differ in shape, which the branches below follow.
        String json = type == 2 ? ApiConfig.TMDB_BASE_URL + "movie/" + id + "/release_dates" : ApiConfig.TMDB_BASE_URL + "tv/" + id + "/content_ratings";
        if (type == 2) {
            defaultCert = "default";
        }
        Response response = OkHttpUtil.executeSync(json, headers, null);
        Map map = null;
        if (response != null && response.isSuccessful() && response.body() != null) {
            try {
                map = JsonUtils.getInstance().fromJsonType(response.body().string(), new TypeToken<Map<String, Object>>() {
                }.getType());
            } catch (Exception e) {
                LogUtils.error("getCertification error: " + e);
            }
        }
        if (map == null) {
            return defaultCert;
        }
        if (!map.containsKey("results")) {
            return defaultCert;
        }
        // Results are re-read as a list of maps; an empty list keeps the default.
        List<Map<String, Object>> results = JsonUtils.getInstance().fromJsonType(JsonUtils.getInstance().toJson(map.get("results")), new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        if (results.isEmpty()) {
            return defaultCert;
        }

        // Only the entry for the device's country counts, e.g. a default locale of en_US gives
        // "US".
        String country = Locale.getDefault().getCountry().toUpperCase(Locale.ROOT);
        for (Map<String, Object> result : results) {
            if (!result.containsKey("iso_3166_1")) {
                continue;
            }
            if (Objects.equals(result.get("iso_3166_1"), country)) {
                // Movie entries hold a list of release dates, each with its own certification;
                // series entries hold one rating directly.
                if (type == 2) {
                    if (!result.containsKey("release_dates")) {
                        continue;
                    }
                    List<Map<String, Object>> releaseDates = JsonUtils.getInstance().fromJsonType(JsonUtils.getInstance().toJson(result.get("release_dates")), new TypeToken<List<Map<String, Object>>>() {
                    }.getType());
                    // Takes the first non-empty certification in the list; the break leaves only
                    // this inner loop, so a later entry for the same country could replace it.
                    for (Map<String, Object> dates : releaseDates) {
                        if (dates.containsKey("certification")) {
                            if (!Objects.requireNonNull(dates.get("certification")).toString().isEmpty()) {
                                defaultCert = Objects.requireNonNull(dates.get("certification")).toString();
                                break;
                            }
                        }
                    }
                } else {
                    if (!result.containsKey("rating")) {
                        continue;
                    }
                    // A series returns at the first matching country that has a rating.
                    return Objects.requireNonNull(result.get("rating")).toString();
                }
            }
        }
        return defaultCert;
    }

    public final void fetchSeasonEpisodes(int movieID, int seasonNumber, String name) {
        // Episodes are requested in the instance's language and stored with that language, the
        // series id and the season name passed in.
        String json = ApiConfig.TMDB_BASE_URL + "tv/" + movieID + "/season/" + seasonNumber + "?language=" + language;
        Response response = OkHttpUtil.executeSync(json, headers, null);
        TmdbSeasonEntity response2 = null;
        if (response != null && response.isSuccessful() && response.body() != null) {
            try {
                response2 = JsonUtils.getInstance().fromJson(response.body().string(), TmdbSeasonEntity.class);
            } catch (IOException e) {
                LogUtils.error("getEpisodeDetail error: " + e);
            }
            // Each episode of the season is saved on its own; an empty or unreadable season saves
            // nothing and reports nothing back.
            if (response2 != null && response2.getEpisodes() != null && !response2.getEpisodes().isEmpty()) {
                for (TmdbSeasonEntity.SeasonEpisodes episode : response2.getEpisodes()) {
                    EpisodeDetail episodeDetail = new EpisodeDetail(
                            episode.getId(),
                            response2.getId(),
                            language,
                            movieID,
                            episode.getEpisodeNumber(),
                            name,
                            seasonNumber,
                            episode.getAirDate(),
                            episode.getName(),
                            episode.getOverview(),
                            episode.getStillPath(),
                            "",
                            "",
                            "",
                            episode.getVoteAverage(),
                            episode.getRuntime()
                    );
                    VideoRepository.getInstance().saveEpisodeDetail(episodeDetail);
                }
            }
        }
    }

    public final TmdbImages.LogosDTO getLogo(int id, int type) {
        // Type 2 asks for movie images, any other type for tv images.
        String json = type == 2 ? ApiConfig.TMDB_BASE_URL + "movie/" + id + "/images" : ApiConfig.TMDB_BASE_URL + "tv/" + id + "/images";
        Response response = OkHttpUtil.executeSync(json, headers, null);
        if (response != null && response.isSuccessful() && response.body() != null) {
            TmdbImages tmdbImages = null;
            try {
                tmdbImages = JsonUtils.getInstance().fromJson(response.body().string(), TmdbImages.class);
            } catch (IOException e) {
                LogUtils.error("getLogo error: " + e);
            }
            if (tmdbImages == null) {
                return null;
            }
            if (tmdbImages.getLogos() == null || tmdbImages.getLogos().isEmpty()) {
                return null;
            }
            for (TmdbImages.LogosDTO logo : tmdbImages.getLogos()) {
                // The logo language is compared with the first two characters of the instance
                // language, e.g. "en-US" gives "en", so that language must be at least two
                // characters long.
                if (logo.getIso6391().equals(language.substring(0, 2))) {
                    if (logo.getFilePath() == null || logo.getAspectRatio() == null) {
                        continue;
                    }
                    // The first matching logo with a path and aspect ratio that is not an SVG is
                    // returned; SVG logos are passed over.
                    if (!logo.getFilePath().endsWith("svg")) {
                        return logo;
                    }
                }
            }

        }
        return null;
    }

    /**
     * 手动触发获取某部剧的详细信息
     * <br/>
     * Manually fetch series detail by ID.
     */
    public SeriesDetail fetchSeriesDetail(int movieID) {
        // Makes several requests in sequence: the series itself, then certification, credits and
        // logo, then one per season for episodes.
        String json = ApiConfig.TMDB_BASE_URL + "tv/" + movieID + "?language=" + language;
        Response response = OkHttpUtil.executeSync(json, headers, null);
        // A failed request returns null before any further request is made or anything is saved.
        if (response == null || !response.isSuccessful() || response.body() == null) {
            return null;
        }
        try {
            TmdbSeriesEntity series = null;
            try {
                series = JsonUtils.getInstance().fromJson(response.body().string(), TmdbSeriesEntity.class);
            } catch (IOException e) {
                LogUtils.error("getTvDetail error: " + e);
            }
            if (series == null) {
                return null;
            }
            // Type 3 sends the three helpers to their tv endpoints; each falls back to its own
            // default rather than failing.
            String certification = getCertification(movieID, 3);
            Map map = getCastAndCrew(movieID, 3);
            TmdbImages.LogosDTO logosDTO = getLogo(movieID, 3);
            SeriesDetail detail = new SeriesDetail();
            detail.setTmdbId(series.getId());
            detail.setBackdropPath(series.getBackdropPath());
            detail.setGenres(JsonUtils.getInstance().toJson(series.getGenres()));
            detail.setOriginalLanguage(series.getOriginalLanguage());
            detail.setOriginalCountry(JsonUtils.getInstance().toJson(series.getProductionCountries()));
            detail.setOriginalTitle(series.getOriginalName());
            detail.setOverview(series.getOverview());
            detail.setPosterPath(series.getPosterPath());
            // Release date and runtime come from the last aired episode, and stay null when the
            // series has none.
            detail.setReleaseDate(series.getLastEpisodeToAir() != null ? series.getLastEpisodeToAir().getAirDate() : null);
            detail.setTitle(series.getName());
            detail.setRuntime(series.getLastEpisodeToAir() != null ? series.getLastEpisodeToAir().getRuntime() : null);
            detail.setVoteAverage(series.getVoteAverage());
            detail.setCertification(certification);
            detail.setCast((String) map.get("cast"));
            detail.setCrew((String) map.get("crew"));
            detail.setLogo(logosDTO != null ? logosDTO.getFilePath() : null);
            detail.setLogoAspectRatio(logosDTO != null ? logosDTO.getAspectRatio() : null);
            VideoRepository.getInstance().saveSeriesDetail(detail);
            // The detail is saved before the seasons are fetched, so it stays stored even if an
            // episode fetch later fails.
            if (series.getSeasons() == null) {
                return detail;
            }
            // Each season costs one more request, and its episodes are saved as they arrive.
            for (TmdbSeriesEntity.SeriesDetailSeasons season : series.getSeasons()) {
                fetchSeasonEpisodes(movieID, season.getSeasonNumber(), season.getName());
            }
            return detail;
        } catch (Exception e) {
            LogUtils.error("getTvDetail error: " + e);
            return null;
        }
    }

    /**
     * 手动触发获取某部电影的详细信息
     * <br/>
     * Manually fetch movie detail by ID.
     */
    public MovieDetail fetchMovieDetail(int movieID) {
        // Same flow as the series version but with type 2 throughout and no season fetch.
        String json = ApiConfig.TMDB_BASE_URL + "movie/" + movieID + "?language=" + language;
        Response response = OkHttpUtil.executeSync(json, headers, null);
        if (response == null || !response.isSuccessful() || response.body() == null) {
            return null;
        }
        try {
            TmdbMovieEntity tmdbMovie = null;
            try {
                tmdbMovie = JsonUtils.getInstance().fromJson(response.body().string(), TmdbMovieEntity.class);
            } catch (IOException e) {
                LogUtils.error("getMovieDetail error: " + e);
            }
            if (tmdbMovie == null) {
                return null;
            }
            // Type 2 sends certification, credits and logo lookups to the movie endpoints.
            String certification = getCertification(movieID, 2);
            Map map = getCastAndCrew(movieID, 2);
            TmdbImages.LogosDTO logosDTO = getLogo(movieID, 2);
            MovieDetail detail = new MovieDetail();
            detail.setTmdbId(tmdbMovie.getId());
            detail.setBackdropPath(tmdbMovie.getBackdropPath());
            detail.setGenres(JsonUtils.getInstance().toJson(tmdbMovie.getGenres()));
            detail.setImdbId(tmdbMovie.getImdbId());
            detail.setOriginalLanguage(tmdbMovie.getOriginalLanguage());
            detail.setOriginalCountry(JsonUtils.getInstance().toJson(tmdbMovie.getProductionCountries()));
            detail.setOriginalTitle(tmdbMovie.getOriginalTitle());
            detail.setOverview(tmdbMovie.getOverview());
            detail.setPosterPath(tmdbMovie.getPosterPath());
            detail.setReleaseDate(tmdbMovie.getReleaseDate());
            detail.setTitle(tmdbMovie.getTitle());
            detail.setRuntime(tmdbMovie.getRuntime());
            detail.setVoteAverage(tmdbMovie.getVoteAverage());
            detail.setCertification(certification);
            detail.setCast((String) map.get("cast"));
            detail.setCrew((String) map.get("crew"));
            detail.setLogo(logosDTO != null ? logosDTO.getFilePath() : null);
            // Unlike the series version, a missing logo leaves the aspect ratio at 1.0 instead of
            // null.
            detail.setLogoAspectRatio(logosDTO != null ? logosDTO.getAspectRatio() : 1.0d);
            VideoRepository.getInstance().saveMovieDetail(detail);
            return detail;
        } catch (Exception e) {
            LogUtils.error("getMovieDetail error: " + e);
            return null;
        }
    }

    /**
     * Returns the text after the last colon, e.g. "primary:Movies/A.mkv" gives "Movies/A.mkv";
     * with no colon, or a colon as the last character, the whole text comes back unchanged, and
     * null gives null.
     */
    public static String substringAfterColon(String text) {
        if (text == null) return null;
        int index = text.lastIndexOf(':');
        if (index >= 0 && index + 1 < text.length()) {
            return text.substring(index + 1);
        }
        return text;
    }

    /**
     * 转换信息
     */
    public final ScratchFileEntity toScratchFile(MediaServerEntity.MediaServerItems item, int serverId) {
        // Builds the per-file entity used by scanDirectory, choosing the path, parent path and
        // season and episode numbers from either a content URI or the plain item path.
        String path = SmbManager.getInstance().resolvePath(item.getId());
        String parentPath = MediaNameParser.removeSeasonSuffix(item.getPath());
        String originalPath = item.getPath();
        Integer parentSeasonNumber = null;
        Integer episodeNumber = null;
        // For a content URI the season and episode are parsed from the decoded text after the last
        // colon, and the stored and parent paths are decoded too.
        if(path.startsWith("content://")) {
            String pathDecode = Uri.decode(path);
            String targetValue = substringAfterColon(pathDecode);
            parentSeasonNumber = MediaNameParser.parseSeason(targetValue);
            episodeNumber = MediaNameParser.parseEpisode(targetValue);
            originalPath = Uri.decode(item.getPath());
            // The parent path here is built from the decoded path after its last colon, replacing
            // the value set from the raw item path above.
            parentPath = MediaNameParser.removeSeasonSuffix(substringAfterColon(originalPath));
        }
        // Numbers not found on the URI path, or for non-URI paths, are parsed from the raw item
        // path with all spaces removed.
        if (parentSeasonNumber == null) {
            parentSeasonNumber = MediaNameParser.parseSeason(item.getPath().replaceAll(" ", ""));
        }
        if (episodeNumber == null) {
            episodeNumber = MediaNameParser.parseEpisode(item.getPath().replaceAll(" ", ""));
        }
        return new ScratchFileEntity(
                item.getName(),
                item.getExtension(),
                item.getId(),
                originalPath,
                item.getType(),
                path,
                parentPath,
                parentSeasonNumber,
                episodeNumber,
                item.getSize(),
                serverId
        );
    }
    // endregion 远程资源刮削  ===================================================
}
