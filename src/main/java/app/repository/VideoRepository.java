/*
 * Forwards video-library operations on movies, series, episodes, showcase items, servers and
 * resources to four database helpers held by a process-wide singleton. The helpers are null until
 * initDaos builds them from the shared AppDatabase, which UserLibraryRepository.initialize does,
 * so any call before that throws NullPointerException. Apart from getShowcaseItemSync, every
 * method runs its helper call on the caller's thread and returns the helper's result unchanged,
 * with no caching, validation or error handling.
 */
package app.repository;

import com.syvenor.database.AppDatabase;
import com.syvenor.database.entity.EpisodeDetail;
import com.syvenor.database.entity.MovieDetail;
import com.syvenor.database.entity.ResourceEntity;
import com.syvenor.database.entity.SeriesDetail;
import com.syvenor.database.entity.ServerEntity;
import com.syvenor.database.entity.ShowcaseItems;
import com.syvenor.database.helper.ResourceHelper;
import com.syvenor.database.helper.ServerHelper;
import com.syvenor.database.helper.ShowcaseHelper;
import com.syvenor.database.helper.TmdbHelper;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.bean.VideoInfoBean;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class VideoRepository {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    public static volatile VideoRepository instance;
    /**
     * All four helper fields are assigned together in initDaos and share one database.
     */
    public ResourceHelper resourceHelper;
    public ShowcaseHelper showcaseHelper;
    public TmdbHelper tmdbHelper;
    public ServerHelper serverHelper;

    public static VideoRepository getInstance() {
        if (instance == null) {
            synchronized (VideoRepository.class) {
                if (instance == null) {
                    instance = new VideoRepository();
                }
            }
        }
        return instance;
    }

    public void saveMovieDetail(MovieDetail item) {
        tmdbHelper.saveMovieDetail(item);
    }

    public void saveSeriesDetail(SeriesDetail item) {
        tmdbHelper.saveSeriesDetail(item);
    }

    public ServerEntity saveServer(ServerEntity server) {
        return serverHelper.saveServer(server);
    }

    public int saveShowcaseItem(ShowcaseItems item) {
        return showcaseHelper.saveShowcaseItem(item);
    }

    public void saveResources(List<ResourceEntity> items) {
        // Hands the whole list to syncResources in one call rather than saving items one by one.
        resourceHelper.syncResources(items);
    }

    public final ShowcaseItems getShowcaseItemById(Integer id) {
        return showcaseHelper.getShowcaseItemById(id);
    }

    public void clearLinkedDetails(ShowcaseItems item) {
        tmdbHelper.clearLinkedDetails(item);
    }

    public void deleteServer(ServerEntity server) {
        serverHelper.deleteServer(server);
    }

    public void deleteShowcaseItem(ShowcaseItems item, boolean deleteServer) {
        showcaseHelper.deleteShowcaseItem(item, deleteServer);
    }

    public List getMovies(int serverId, int page) {
        // page is passed straight through as the helper's second argument; no paging arithmetic
        // happens here.
        return tmdbHelper.getEpisodeBeans(serverId, page);
    }

    public List getSeries(int serverId, int offset, int limit) {
        // offset and limit are forwarded unchanged, so the caller works out the offset; a caller
        // wanting rows 40 to 59 passes offset 40 and limit 20.
        return tmdbHelper.getEpisodeBeansPage(serverId, offset, limit);
    }

    public List getEpisodeDetails(Integer tmdbId, int page, int limit) {
        return tmdbHelper.getEpisodesContainingNumber(tmdbId, page, limit);
    }

    public List getSeriesDetails(Integer tmdbId, Integer seasonNumber) {
        return tmdbHelper.getSeasonEpisodes(tmdbId, seasonNumber);
    }

    public ResourceEntity getResource(Integer videoId, int contentType, int episodeIndex) {
        return resourceHelper.findVideoResource(videoId, contentType, episodeIndex);
    }

    public List getTmdbEpisodes(Integer tvId, int season) {
        return tmdbHelper.getEpisodeRangeLabels(tvId, season);
    }

    public ResourceEntity getResourceByVideo(Integer videoId) {
        // Uses the helper's image lookup, whereas getResource, getResourceById and
        // getResourceEntity use its video lookups.
        return resourceHelper.findImageResource(videoId);
    }

    public ResourceEntity getResourceById(Integer id) {
        return resourceHelper.findVideoByShowcaseId(id);
    }

    public List<ResourceEntity> getResourceList(int limit) {
        return resourceHelper.listResources(limit);
    }

    public ServerEntity getServerById(Integer id) {
        return serverHelper.findServerById(id);
    }

    public List<ServerEntity> getServers(int hasMedia) {
        return serverHelper.listServerItems(hasMedia);
    }

    public int countShowcaseByType(Integer severId) {
        return showcaseHelper.countByServer(severId);
    }

    public List<ShowcaseItems> getShowcaseList(int limit) {
        // limit is the only argument to listShowcaseItemsByServer; getShowcaseRecords calls the
        // same helper method with a tmdb id instead.
        return showcaseHelper.listShowcaseItemsByServer(limit);
    }

    public ShowcaseItems getShowcaseItemSync(Integer id) {
        // Runs the lookup off the calling thread and waits for the result
        Future<ShowcaseItems> future = Executors.newSingleThreadExecutor().submit(() -> getShowcaseItemById(id));
        try {
            // Each call creates a new single-thread executor, submits one lookup and blocks until
            // it finishes.
            return future.get();
        } catch (Exception e) {
            // Interruption or a helper exception is logged and turned into null, so the caller
            // cannot tell a failure from a null lookup result.
            LogUtils.error("getShowcaseItemsSync error: " + e.getMessage());
            return null;
        }
    }

    public ResourceEntity getResourceEntity(Integer videoId) {
        return resourceHelper.findVideoByItemId(videoId);
    }

    public ShowcaseItems getShowcaseItem(Integer id) {
        // Same helper call as getShowcaseItemById, made on the caller's thread.
        return showcaseHelper.getShowcaseItemById(id);
    }

    public ShowcaseItems findShowcaseItem(String path, String name) {
        return showcaseHelper.findShowcaseItemByPath(path, name);
    }

    public List<ShowcaseItems> getShowcaseRecords(Integer tmdbId) {
        return showcaseHelper.listShowcaseItemsByServer(tmdbId);
    }

    public VideoInfoBean toVideoInfo(ShowcaseItems item) {
        return tmdbHelper.buildVideoInfo(item);
    }

    /**
     * Creates the helpers backed by the given database.
     *
     * @param db AppDatabase instance
     */
    public void initDaos(AppDatabase db) {
        // All four helpers are built over the same database; calling this again replaces every one
        // of them.
        this.resourceHelper = new ResourceHelper(db);
        this.showcaseHelper = new ShowcaseHelper(db);
        this.tmdbHelper = new TmdbHelper(db);
        this.serverHelper = new ServerHelper(db);
    }

    public void saveEpisodeDetail(EpisodeDetail item) {
        tmdbHelper.saveEpisodeDetail(item);
    }
}
