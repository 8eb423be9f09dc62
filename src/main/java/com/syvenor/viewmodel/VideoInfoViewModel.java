/*
 * Loads a video detail screen's data (descriptive info, playable sources, related videos and a
 * paged episode list) from VideoApiClient or, when a ShowcaseItems is given, from VideoRepository,
 * and publishes each result through LiveData. loadEpisodesAsync creates a fresh videoListMutable
 * and starts a thread for refreshEpisodeList. That method picks one of four builders to fill the
 * shared episodeCollection, merges saved play records into its episodes and posts the selected
 * page. The two network builders block on a CountDownLatch until the API callback fires.
 * sourcesMutable and videoListMutable start null, so loadVideoSources and loadEpisodesAsync must
 * run before anything posts to them.
 */
package com.syvenor.viewmodel;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.repository.UserLibraryRepository;
import app.repository.VideoRepository;

import player.PlayerManager;

import com.annimon.stream.Stream;

import ui.base.AppViewModel;

import com.google.gson.reflect.TypeToken;
import com.syvenor.api.VideoApiClient;
import com.syvenor.api.ResultCallback;
import com.syvenor.database.entity.RecordEntity;
import com.syvenor.database.entity.ResourceEntity;
import com.syvenor.database.entity.ShowcaseItems;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.Logger;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.utils.bean.CmsVideoSource;
import com.syvenor.utils.bean.EpisodeCollectionBean;
import com.syvenor.utils.bean.EpisodeTitleCollectionBean;
import com.syvenor.utils.bean.SeasonCollectionBean;
import com.syvenor.utils.bean.SeriesBean;
import com.syvenor.utils.bean.VideoInfoBean;
import com.syvenor.utils.bean.VideoJoin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

public class VideoInfoViewModel extends AppViewModel {
    /**
     * Picks the current episode in a page; Objects.equals boxes both sides and compares them by
     * equals.
     */
    public static boolean matchesVideoId(int videoId , SeriesBean s) {
        return Objects.equals(s.getVideoId() , videoId);
    }
    /**
     * A record belongs to the episode at index i when its video id matches and its series id
     * equals showcaseItems.getId(). i must be a valid index into episodes. Used by
     * buildEpisodeCollection.
     */
    public static boolean matchesRecordAt(List<SeriesBean> episodes , int i , ShowcaseItems showcaseItems , RecordEntity r) {
        return Objects.equals(r.getVideoId() , episodes.get(i).getVideoId()) &&
               Objects.equals(r.getSeriesId() , showcaseItems.getId());
    }
    /**
     * Same test as matchesRecordAt, used by populateEpisodeCollection on the local page path.
     */
    public static boolean matchesEpisodeRecord(List<SeriesBean> episodes , int i , ShowcaseItems showcaseItems , RecordEntity r) {
        return Objects.equals(r.getVideoId() , episodes.get(i).getVideoId()) &&
               Objects.equals(r.getSeriesId() , showcaseItems.getId());
    }
    /**
     * Variant for the network builders, which have a plain series id instead of a ShowcaseItems to
     * compare against.
     */
    private static boolean matchesSeriesRecord(List<SeriesBean> episodes , int i , int seriesId , RecordEntity r) {
        return Objects.equals(r.getVideoId() , episodes.get(i).getVideoId()) &&
               Objects.equals(r.getSeriesId() , seriesId);
    }
    /**
     * Shared, mutable episode structure: the builders update it in place and return it, and
     * refreshEpisodeList reassigns it. Its season number and episode title index decide which page
     * gets posted. The builders only fill pages for a season already listed in its season
     * collections and never add a season.
     */
    public EpisodeCollectionBean episodeCollection = new EpisodeCollectionBean();
    /**
     * Null until loadEpisodesAsync replaces both fields; refreshEpisodeList posts to it, so it
     * must not run first.
     */
    public MutableLiveData<List<SeriesBean>> videoListMutable;
    public LiveData<List<SeriesBean>> videoListLiveData;

    /**
     * Fed by fetchVideoInfo on the network path and by loadVideoInfoLocal on the local path; both
     * use postValue, so either may run off the main thread.
     */
    public final MutableLiveData<VideoInfoBean> infoMutable = new MutableLiveData<>();
    public LiveData<VideoInfoBean> infoLiveData = infoMutable;

    /**
     * Null until loadVideoSources runs; loadLocalSource posts to whatever this field holds when it
     * executes.
     */
    public MutableLiveData<List<CmsVideoSource>> sourcesMutable;
    public LiveData<List<CmsVideoSource>> sourcesLiveData;

    /**
     * videoId is sent only on the network path, together with seriesBean's own video id; the local
     * path uses seriesBean's season and episode numbers instead.
     */
    public void loadVideoSources(int videoId, SeriesBean seriesBean, ShowcaseItems showcaseItems) {
        // Each call replaces sourcesMutable and sourcesLiveData, so observers must subscribe again
        // after calling. The remote callbacks post to the LiveData created by the same call, so a
        // reply to an earlier request does not reach the LiveData of a later call.
        final MutableLiveData<List<CmsVideoSource>> target = new MutableLiveData<>();
        sourcesMutable = target;
        sourcesLiveData = sourcesMutable;
        if (showcaseItems != null) {
            // The local path calls sourcesMutable.postValue only when a resource with a non-empty URL
            // exists. The remote path always calls it, with an empty list when data is missing or
            // the request fails.
            new Thread(() -> loadLocalSource(showcaseItems, seriesBean)).start();
        } else {
            VideoApiClient.getInstance().getEpisodeSources(videoId, seriesBean.getVideoId(), new ResultCallback<BaseModel>() {
                @Override
                public void onSuccess(BaseModel data) {
                    if (data != null && data.getData() != null) {
                        // Re-serialize the loosely typed payload and parse it with a Gson
                        // TypeToken so the list elements are built as CmsVideoSource.
                        List<CmsVideoSource> cmsVideoSources = JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(data.getData()), new TypeToken<List<CmsVideoSource>>() {}.getType());
                        target.postValue(cmsVideoSources);
                    } else {
                        target.postValue(new ArrayList<>());
                    }
                }
                @Override
                public void onError(String error) {
                    // A failure posts an empty list, the same value as a missing payload, and the
                    // error text is not shown, unlike in loadVideoJoins.
                    target.postValue(new ArrayList<>());
                }
            });
        }

    }

    public final MutableLiveData<List<VideoJoin>> joinMutable = new MutableLiveData<>();
    public LiveData<List<VideoJoin>> joinLiveData = joinMutable;

    /**
     * q selects the mode: non-null runs a text search and ignores ids, videoId and genres, while
     * null runs the filter query. ctx is used only to show an error message. On error nothing is
     * posted, so observers keep the previous list.
     */
    public void loadVideoJoins(Context ctx, List<String> ids, int videoId, String q , List<Integer> genres) {
        if (q != null) {
            VideoApiClient.getInstance().searchVideo(q, new ResultCallback<BaseModel>() {
                @Override
                public void onSuccess(BaseModel data) {
                    // The search result is posted as parsed, without the dislike filter applied on
                    // the filter path.
                    if (data != null && data.getData() != null) {
                        List<VideoJoin> videoJoins = JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(data.getData()), new TypeToken<List<VideoJoin>>() {}.getType());
                        joinMutable.postValue(videoJoins);
                    } else {
                        joinMutable.postValue(new ArrayList<>());
                    }
                }

                @Override
                public void onError(String error) {
                    showMessage(ctx , error);
                }
            });
        } else {
            // Exactly one filter is sent. A non-empty genres list turns ids into null; a null or
            // empty genres list sends ids with null genres. For example, genres [42] sends
            // ids as null.
            VideoApiClient.getInstance().getVideosByFilter(genres != null && !genres.isEmpty() ? null: ids, videoId, genres == null || genres.isEmpty() ? null: genres , new ResultCallback<BaseModel>() {
                @Override
                public void onSuccess(BaseModel data) {
                    if (data != null && data.getData() != null) {
                        // The filter reply wraps the list in an object, so it is parsed as a map
                        // first; the "list" entry is then parsed again as VideoJoin items.
                        Map<String, Object> map = JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(data.getData()), new TypeToken<Map<String, Object>>() {
                        }.getType());
                        if (map != null && !map.isEmpty() && map.containsKey("list") && map.get("list") != null) {
                            List<VideoJoin> videoJoins = JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(map.get("list")), new TypeToken<List<VideoJoin>>() {
                            }.getType());
                            if (videoJoins != null && !videoJoins.isEmpty()) {
                                // Drops entries whose video id CommonUtils.isDislikedId flags; if
                                // every entry is dropped, the posted list is empty.
                                videoJoins = Stream.of(videoJoins)
                                        .filter(m -> !CommonUtils.isDislikedId(m.getVideoId()))
                                        .toList();
                                joinMutable.postValue(videoJoins);
                            } else {
                                joinMutable.postValue(new ArrayList<>());
                            }
                        } else {
                            // Each missing-data branch posts an empty list, so every successful
                            // reply produces exactly one post.
                            joinMutable.postValue(new ArrayList<>());
                        }

                    } else {
                        joinMutable.postValue(new ArrayList<>());
                    }
                }

                @Override
                public void onError(String error) {
                    showMessage(ctx , error);
                }
            });
        }
    }

    public void fetchVideoInfo(Activity activity , int seriesId , int videoId) {
        // An early return when activity is null, finishing or destroyed sends no request and
        // leaves PlayerManager's videoInfo untouched.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Cleared before the request so PlayerManager does not hold the previous video's info
        // while this one loads; it stays null if the reply carries no data or fails.
        PlayerManager.getInstance().videoInfo = null;
        VideoApiClient.getInstance().getVideoInfo(seriesId, videoId, new ResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel data) {
                if (data != null && data.getData() != null) {
                    VideoInfoBean info = JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(data.getData()), VideoInfoBean.class);
                    // Written to PlayerManager before posting, so the singleton already holds the
                    // info when observers are notified.
                    PlayerManager.getInstance().videoInfo = info;
                    infoMutable.postValue(info);
                }
            }

            @Override
            public void onError(String error) {
               // Errors only show a message; infoMutable is not posted, so observers keep their
               // last value.
               showMessage(activity , error);
            }
        });
    }

    /**
     * Runs synchronously against VideoRepository and posts whatever toVideoInfo returns, with no
     * null check. Unlike fetchVideoInfo, it does not write PlayerManager's videoInfo.
     */
    public final void loadVideoInfoLocal(ShowcaseItems showcaseItems) {
        VideoInfoBean info = VideoRepository.getInstance().toVideoInfo(showcaseItems);
        infoMutable.postValue(info);
    }
    /**
     * Looks up a resource by showcaseItems' tmdb id plus seriesBean's season and episode numbers,
     * and wraps it as the single entry of a source list.
     */
    public final void loadLocalSource(ShowcaseItems showcaseItems , SeriesBean seriesBean) {
        ResourceEntity resource = VideoRepository.getInstance().getResource(showcaseItems.getTmdbId() , seriesBean.getSeasonNumber() , seriesBean.getEpisodeNumber());
        if (resource != null && !resource.getUrl().isEmpty()) {
            List<CmsVideoSource> list = new ArrayList<>();
            CmsVideoSource videoSource = new CmsVideoSource(resource.getId() , resource.getUrl() , "Local Source" , "HD" , 0 , 1);
            list.add(videoSource);
            // Posts to the field, not to a captured LiveData, so loadVideoSources must have set
            // sourcesMutable. A newer loadVideoSources call made before this runs receives the
            // result.
            sourcesMutable.postValue(list);
        }
    }

    /**
     * Clears PlayerManager's videoInfo and never refills it on this path, because
     * loadVideoInfoLocal only posts to infoMutable.
     */
    public void loadVideoInfoLocalAsync(Activity activity , ShowcaseItems showcaseItems) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        PlayerManager.getInstance().videoInfo = null;
        // Each call creates a new single-thread executor to run the repository read off the
        // calling thread.
        Executors.newSingleThreadExecutor().execute(() -> loadVideoInfoLocal(showcaseItems));
    }


    /**
     * Blocks the calling thread until getEpisodeDetail answers, then returns collection updated to
     * show the page that contains videoId. refreshEpisodeList passes a play record's series id as
     * episodeIndex. That value is the request's first argument and also the series id used for
     * matching records.
     */
    public EpisodeCollectionBean fetchEpisodeCollection(EpisodeCollectionBean collection , int episodeIndex, int videoId) {

        // The latch and reference carry the callback's result back to this thread; they are
        // created before the null check, which returns at once without a request.
        CountDownLatch cd = new CountDownLatch(1);
        AtomicReference<EpisodeCollectionBean> result = new AtomicReference<>();

        if (collection == null) {
            return null;
        }

        VideoApiClient.getInstance().getEpisodeDetail(episodeIndex ,videoId, new ResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel data) {

                if (data != null && data.getData() != null) {
                    // Numbers in this untyped map arrive as Double under Gson's default, hence the
                    // Double cast on page.
                    Map<String, Object> map = JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(data.getData()), Map.class);
                    if (map != null && !map.isEmpty() && map.containsKey("list") && map.get("list") != null) {
                        int current = 0;
                        if(map.get("page") != null){
                            // The reply's page is one-based and current is the zero-based index;
                            // for example, page 3 gives 2, and a missing page leaves 0.
                            current = ((Double)map.get("page")).intValue() - 1;
                        }
                        // The "list" entry is itself an object holding this page's episodes and
                        // one title per page of the season.
                        Map<String, Object> info = JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(map.get("list")), new TypeToken<Map<String, Object>>() {}.getType());
                        List<SeriesBean> episodes = JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(info.get("episodes")), new TypeToken<List<SeriesBean>>() {}.getType());
                        List<String> episodeTitles = JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(info.get("episode_ranges")), new TypeToken<List<String>>() {}.getType());

                        // Selects the episode whose video id equals videoId and falls back to the
                        // first. orElse evaluates episodes.get(0) up front, so the page must
                        // contain at least one episode.
                        SeriesBean series = Stream.of(episodes)
                                .filter(e -> matchesVideoId(videoId, e))
                                .findFirst().orElse(episodes.get(0));

                        // idx is the selected episode's position within this page, not within the
                        // season.
                        int idx = episodes.indexOf(series);

                        collection.setEpisodeIndex(idx);
                        collection.setEpisodeTitleIndex(current);
                        collection.setEpisodeTitles(episodeTitles);
                        // Records are matched by the episode's video id and the series id. The
                        // first matching record wins, and episodes without one keep the values
                        // from the reply.
                        List<RecordEntity> records = UserLibraryRepository.getInstance().getRecordsByVideo(episodeIndex , "");
                        if (records != null && !records.isEmpty()) {
                            for (int i = 0; i < episodes.size(); i++) {
                                int finalI = i;
                                RecordEntity r = Stream.of(records)
                                        .filter(t -> matchesSeriesRecord(episodes , finalI , episodeIndex, t))
                                        .findFirst().orElse(null);
                                if (r != null) {
                                    // Play time and total time are copied as returned;
                                    // fetchSeasonEpisodes and populateEpisodeCollection instead
                                    // replace null values with 0.
                                    episodes.get(i).setCurrentDuration(r.getPlayTime());
                                    episodes.get(i).setRuntime(r.getTotalTime());
                                }
                            }
                        }
                        // Finds the season of the returned episodes and rebuilds its pages, one
                        // per title, with only page current filled. With three titles and page 2,
                        // pages 0 and 2 get empty lists and page 1 gets the episodes. Earlier
                        // pages of that season are discarded.
                        for (int i = 0; i < collection.getSeasonCollections().size(); i++) {
                            SeasonCollectionBean seasonCollectionBean = collection.getSeasonCollections().get(i);
                            if (Objects.equals(episodes.get(0).getSeasonNumber(), seasonCollectionBean.getSeasonNumber())) {
                                seasonCollectionBean.setTitleCollections(new ArrayList<>());
                                for (int j = 0; j < episodeTitles.size(); j++) {
                                    EpisodeTitleCollectionBean episodeTitleCollectionBean = new EpisodeTitleCollectionBean();
                                    episodeTitleCollectionBean.setTitle(episodeTitles.get(j));
                                    episodeTitleCollectionBean.setVideoList(new ArrayList<>());
                                    if (j == current) {
                                        episodeTitleCollectionBean.getVideoList().addAll(episodes);
                                    }

                                    seasonCollectionBean.getTitleCollections().add(episodeTitleCollectionBean);
                                }
                                break;
                            }
                        }
                        // The collection switches to the returned episodes' season, so
                        // refreshEpisodeList looks up that season's pages.
                        collection.setSeasonNumber(episodes.get(0).getSeasonNumber());
                    }
                }
                // Reached for any success reply, parsed or not; without data the collection comes
                // back unchanged.
                result.set(collection);
                cd.countDown();
            }

            @Override
            public void onError(String error) {
               // An error returns the collection unchanged rather than null, so refreshEpisodeList
               // still posts its current page.
               result.set(collection);
               cd.countDown();
            }
        });
        // Wait for the callback to store the result before returning it.
        try {
            // await has no timeout, so the thread waits until one of the callbacks counts down.
            cd.await();
            return result.get();
        } catch (Exception e) {
            // If waiting is interrupted, the collection is returned as it stands, and the callback
            // may still modify it in place later.
            Logger.error(e.getMessage());
            return collection;
        }
    }

    /**
     * Returns collection showing the one-based page episodeIndex of its current season. It reuses
     * an already filled page when possible and otherwise blocks on getEpisodes. It returns null
     * when there are no seasons, which makes refreshEpisodeList keep its previous collection.
     */
    public EpisodeCollectionBean fetchSeasonEpisodes(EpisodeCollectionBean collection, int videoId , int episodeIndex) {
        if (collection == null) {
            return null;
        }
        if (collection.getSeasonCollections() == null || collection.getSeasonCollections().isEmpty()) {
            return null;
        }
        // Reuse the already loaded page of the current season if it is present.
        for (int i = 0; i < collection.getSeasonCollections().size(); i++) {
            SeasonCollectionBean seasonCollectionBean = collection.getSeasonCollections().get(i);
            if (seasonCollectionBean.getSeasonNumber() != collection.getSeasonNumber()) {
                continue;
            }
            // size < episodeIndex means the page does not exist yet; for example, two pages and
            // episodeIndex 3 fall through to the request. episodeIndex 0 would index -1.
            if(seasonCollectionBean.getTitleCollections() == null || seasonCollectionBean.getTitleCollections().isEmpty() || seasonCollectionBean.getTitleCollections().size() < episodeIndex) {
                break;
            }
            EpisodeTitleCollectionBean titleCollection = seasonCollectionBean.getTitleCollections().get(episodeIndex - 1);
            if (titleCollection.getVideoList() == null || titleCollection.getVideoList().isEmpty()) {
                break;
            }
            // A cached page is shown from its first episode, and the titles are rebuilt from the
            // stored pages.
            collection.setEpisodeIndex(0);
            collection.setEpisodeTitles(Stream.of(seasonCollectionBean.getTitleCollections()).map(EpisodeTitleCollectionBean::getTitle).toList());
            collection.setEpisodeTitleIndex(episodeIndex - 1);
            return collection;
        }
        CountDownLatch cd = new CountDownLatch(1);
        AtomicReference<EpisodeCollectionBean> result = new AtomicReference<>();

        // Requests one page: the collection's current season, with episodeIndex as the page
        // number.
        VideoApiClient.getInstance().getEpisodes(videoId, collection.getSeasonNumber() ,episodeIndex, new ResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel data) {
                if (data != null && data.getData() != null) {
                    Map<String, Object> map = JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(data.getData()), Map.class);
                    // Missing data returns the collection unchanged; the latch is counted down
                    // here because the shared tail is skipped.
                    if (map == null || map.isEmpty() || !map.containsKey("list") || map.get("list") == null) {
                        result.set(collection);
                        cd.countDown();
                        return;
                    }
                    Map<String, Object> info = JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(map.get("list")), new TypeToken<Map<String, Object>>() {}.getType());
                    List<SeriesBean> episodes = JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(info.get("episodes")), new TypeToken<List<SeriesBean>>() {}.getType());
                    List<String> episodeTitles = JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(info.get("episode_ranges")), new TypeToken<List<String>>() {}.getType());

                    // Selection and titles are set before the season lookup, so they change even
                    // if no season matches.
                    collection.setEpisodeIndex(0);
                    collection.setEpisodeTitles(episodeTitles);
                    collection.setEpisodeTitleIndex(episodeIndex - 1);
                    // Records are looked up by videoId, and they must also carry that same videoId
                    // as their series id to match.
                    List<RecordEntity> records = UserLibraryRepository.getInstance().getRecordsByVideo(videoId , "");
                    if (records != null && !records.isEmpty()) {
                        for (int i = 0; i < episodes.size(); i++) {
                            int finalI = i;
                            RecordEntity r = Stream.of(records)
                                    .filter(t -> matchesSeriesRecord(episodes , finalI , videoId , t))
                                    .findFirst().orElse(null);
                            if (r != null) {
                                episodes.get(i).setCurrentDuration(r.getPlayTime() != null ? r.getPlayTime() : 0);
                                episodes.get(i).setRuntime(r.getTotalTime() != null ? r.getTotalTime() : 0);
                            }
                        }
                    }
                    for (int i = 0; i < collection.getSeasonCollections().size(); i++) {
                        SeasonCollectionBean seasonCollectionBean = collection.getSeasonCollections().get(i);
                        if (Objects.equals(episodes.get(0).getSeasonNumber(), seasonCollectionBean.getSeasonNumber())) {
                            // The first load of a season creates all pages with only the requested
                            // one filled. Later loads replace that page's list in place and keep
                            // the others, so pages accumulate as different pages are requested.
                            if (seasonCollectionBean.getTitleCollections() == null || seasonCollectionBean.getTitleCollections().isEmpty()) {
                                seasonCollectionBean.setTitleCollections(new ArrayList<>());
                                for (int j = 0; j < episodeTitles.size(); j++) {
                                    EpisodeTitleCollectionBean episodeTitleCollectionBean = new EpisodeTitleCollectionBean();
                                    episodeTitleCollectionBean.setTitle(episodeTitles.get(j));
                                    episodeTitleCollectionBean.setVideoList(new ArrayList<>());
                                    if (j == episodeIndex - 1) {
                                        episodeTitleCollectionBean.getVideoList().addAll(episodes);
                                    }
                                    seasonCollectionBean.getTitleCollections().add(episodeTitleCollectionBean);
                                }
                            } else {
                                // Existing pages are indexed up to the new title count, so the
                                // season must already have at least as many pages as episodeTitles
                                // has entries.
                                for (int j = 0; j < episodeTitles.size(); j++) {
                                    EpisodeTitleCollectionBean episodeTitleCollectionBean = seasonCollectionBean.getTitleCollections().get(j);
                                    if (j == episodeIndex - 1) {
                                        episodeTitleCollectionBean.getVideoList().clear();
                                        episodeTitleCollectionBean.getVideoList().addAll(episodes);
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
                // The collection's season number is left as it was, unlike in
                // fetchEpisodeCollection.
                result.set(collection);
                cd.countDown();
            }

            @Override
            public void onError(String error) {
                result.set(collection);
                cd.countDown();
            }
        });
        try {
            cd.await();
            return result.get();
        } catch (Exception e) {
            Logger.error(e.getMessage());
            return collection;
        }
    }

    /**
     * Local counterpart of fetchEpisodeCollection: it runs synchronously and reads VideoRepository
     * by showcaseItems' tmdb id. refreshEpisodeList passes a play record's video id as
     * episodeIndex. That value is the repository's third argument and also the id of the episode
     * to select.
     */
    public EpisodeCollectionBean buildEpisodeCollection(EpisodeCollectionBean episodeCollection , ShowcaseItems showcaseItems , int episodeIndex) {
        if (episodeCollection == null) {
            return null;
        }
        List<SeriesBean> episodes = VideoRepository.getInstance().getEpisodeDetails(showcaseItems.getTmdbId() , episodeCollection.getSeasonNumber() , episodeIndex);
        List<String> episodeTitles = VideoRepository.getInstance().getTmdbEpisodes(showcaseItems.getTmdbId() , episodeCollection.getSeasonNumber());
        // As in fetchEpisodeCollection, orElse evaluates episodes.get(0) first, so the repository
        // must return at least one episode.
        SeriesBean series = Stream.of(episodes)
                .filter(e -> matchesVideoId(episodeIndex, e))
                .findFirst().orElse(episodes.get(0));
        int idx = episodes.indexOf(series);

        episodeCollection.setEpisodeIndex(idx);
        episodeCollection.setEpisodeTitles(episodeTitles);
        // The repository's episodes always go to page 0, so the title index is 0 regardless of
        // which page range the episode falls in.
        episodeCollection.setEpisodeTitleIndex(0);

        // Records are matched with showcaseItems.getId() as the series id; null play or total
        // times are copied as they are.
        List<RecordEntity> records = UserLibraryRepository.getInstance().getRecordsByVideo(showcaseItems.getTmdbId() , "");
        if (records != null && !records.isEmpty()) {
            for (int i = 0; i < episodes.size(); i++) {
                int finalI = i;
                RecordEntity r = Stream.of(records)
                        .filter(t -> matchesRecordAt(episodes , finalI , showcaseItems, t))
                        .findFirst().orElse(null);
                if (r != null) {
                    episodes.get(i).setCurrentDuration(r.getPlayTime());
                    episodes.get(i).setRuntime(r.getTotalTime());
                }
            }
        }
        for (int i = 0; i < episodeCollection.getSeasonCollections().size(); i++) {
            SeasonCollectionBean seasonCollectionBean = episodeCollection.getSeasonCollections().get(i);
            if (Objects.equals(episodes.get(0).getSeasonNumber(), seasonCollectionBean.getSeasonNumber())) {
                // Earlier pages of the season are discarded and rebuilt with only page 0 filled.
                seasonCollectionBean.setTitleCollections(new ArrayList<>());
                for (int j = 0; j < episodeTitles.size(); j++) {
                    EpisodeTitleCollectionBean episodeTitleCollectionBean = new EpisodeTitleCollectionBean();
                    episodeTitleCollectionBean.setTitle(episodeTitles.get(j));
                    episodeTitleCollectionBean.setVideoList(new ArrayList<>());
                    if (j == 0) {
                        episodeTitleCollectionBean.getVideoList().addAll(episodes);
                    }

                    seasonCollectionBean.getTitleCollections().add(episodeTitleCollectionBean);
                }
                break;
            }
        }
        episodeCollection.setSeasonNumber(episodes.get(0).getSeasonNumber());
        return episodeCollection;
    }
    /**
     * Local counterpart of fetchSeasonEpisodes, with the same reuse check and page merging,
     * reading VideoRepository synchronously; episodeIndex is the one-based page number.
     */
    public EpisodeCollectionBean populateEpisodeCollection(EpisodeCollectionBean collection , ShowcaseItems showcaseItems , int episodeIndex) {
        if (collection == null) {
            return null;
        }
        if (collection.getSeasonCollections() == null || collection.getSeasonCollections().isEmpty()) {
            return null;
        }
        for (int i = 0; i < collection.getSeasonCollections().size(); i++) {
            SeasonCollectionBean seasonCollectionBean = collection.getSeasonCollections().get(i);
            if (seasonCollectionBean.getSeasonNumber() != collection.getSeasonNumber()) {
                continue;
            }
            // Same rule as fetchSeasonEpisodes: a page is reused only if it already exists and
            // holds episodes.
            if(seasonCollectionBean.getTitleCollections() == null || seasonCollectionBean.getTitleCollections().isEmpty() || seasonCollectionBean.getTitleCollections().size() < episodeIndex) {
                break;
            }
            EpisodeTitleCollectionBean titleCollection = seasonCollectionBean.getTitleCollections().get(episodeIndex - 1);
            if (titleCollection.getVideoList() == null || titleCollection.getVideoList().isEmpty()) {
                break;
            }
            collection.setEpisodeIndex(0);
            collection.setEpisodeTitles(Stream.of(seasonCollectionBean.getTitleCollections()).map(EpisodeTitleCollectionBean::getTitle).toList());
            collection.setEpisodeTitleIndex(episodeIndex - 1);
            return collection;
        }
        // getSeries supplies the requested page of the current season, and getTmdbEpisodes
        // supplies every page title.
        List<SeriesBean> episodes = VideoRepository.getInstance().getSeries(showcaseItems.getTmdbId() , collection.getSeasonNumber() ,episodeIndex);
        List<String> episodeTitles = VideoRepository.getInstance().getTmdbEpisodes(showcaseItems.getTmdbId() , collection.getSeasonNumber());

        List<RecordEntity> records = UserLibraryRepository.getInstance().getRecordsByVideo(showcaseItems.getTmdbId() , "");
        if (records != null && !records.isEmpty()) {
            for (int i = 0; i < episodes.size(); i++) {
                int finalI = i;
                RecordEntity r = Stream.of(records)
                        .filter(t -> matchesEpisodeRecord(episodes , finalI , showcaseItems , t))
                        .findFirst().orElse(null);
                if (r != null) {
                    episodes.get(i).setCurrentDuration(r.getPlayTime() != null ? r.getPlayTime() : 0);
                    episodes.get(i).setRuntime(r.getTotalTime() != null ? r.getTotalTime() : 0);
                }
            }
        }
        for (int i = 0; i < collection.getSeasonCollections().size(); i++) {
            SeasonCollectionBean seasonCollectionBean = collection.getSeasonCollections().get(i);
            // Merging follows fetchSeasonEpisodes: the first load builds all pages, and later
            // loads replace only the requested page's list.
            if (Objects.equals(episodes.get(0).getSeasonNumber(), seasonCollectionBean.getSeasonNumber())) {
                if (seasonCollectionBean.getTitleCollections() == null || seasonCollectionBean.getTitleCollections().isEmpty()) {
                    seasonCollectionBean.setTitleCollections(new ArrayList<>());
                    for (int j = 0; j < episodeTitles.size(); j++) {
                        EpisodeTitleCollectionBean episodeTitleCollectionBean = new EpisodeTitleCollectionBean();
                        episodeTitleCollectionBean.setTitle(episodeTitles.get(j));
                        episodeTitleCollectionBean.setVideoList(new ArrayList<>());
                        if (j == episodeIndex - 1) {
                            episodeTitleCollectionBean.getVideoList().addAll(episodes);
                        }
                        seasonCollectionBean.getTitleCollections().add(episodeTitleCollectionBean);
                    }
                } else {
                    for(int j = 0; j < episodeTitles.size(); j++) {
                        EpisodeTitleCollectionBean episodeTitleCollectionBean = seasonCollectionBean.getTitleCollections().get(j);
                        if (j == episodeIndex - 1) {
                            episodeTitleCollectionBean.getVideoList().clear();
                            episodeTitleCollectionBean.getVideoList().addAll(episodes);
                        }
                    }
                }
                break;
            }
        }


        // Set after the merge, so the returned collection shows the first episode of page
        // episodeIndex - 1 even when no season matched.
        collection.setEpisodeIndex(0);
        collection.setEpisodeTitles(episodeTitles);
        collection.setEpisodeTitleIndex(episodeIndex - 1);
        return collection;
    }

    /**
     * Rebuilds episodeCollection from local data when showcaseItems is given, otherwise from the
     * network, then hands the selected page's list to videoListMutable.postValue. It blocks on the network
     * path, so it must run off the caller's thread, as loadEpisodesAsync does.
     */
    public final void refreshEpisodeList(ShowcaseItems showcaseItems, boolean isTv, int seasonNumber, int videoId) {
        // Kept so a null result from a builder, from a null collection or no season collections,
        // leaves the earlier collection in place.
        EpisodeCollectionBean previous = episodeCollection;
        if (showcaseItems != null) {
            // For TV, the first play record decides the page: the record-based builders jump to
            // that episode. Without records, the page comes from seasonNumber.
            if (isTv) {
                List<RecordEntity> records = UserLibraryRepository.getInstance().getRecordsByVideo(showcaseItems.getTmdbId() , "");
                if (records != null && !records.isEmpty()) {
                    RecordEntity r = records.get(0);
                    // A record with a null video id leaves episodeCollection untouched, and the
                    // unchanged collection's current page is still posted below.
                    if (r != null && r.getVideoId() != null) {
                        episodeCollection = buildEpisodeCollection(episodeCollection, showcaseItems, r.getVideoId());
                    }
                } else {
                    episodeCollection = populateEpisodeCollection(episodeCollection, showcaseItems, seasonNumber);
                }
            } else {
                episodeCollection = populateEpisodeCollection(episodeCollection, showcaseItems, seasonNumber);
            }
        } else {
            if (isTv) {
                List<RecordEntity> records = UserLibraryRepository.getInstance().getRecordsByVideo(videoId , "");
                if (records != null && !records.isEmpty()) {
                    RecordEntity r = records.get(0);
                    if (r != null && r.getVideoId() != null) {
                        episodeCollection = fetchEpisodeCollection(episodeCollection, r.getSeriesId(), r.getVideoId());
                    }
                } else {
                    episodeCollection = fetchSeasonEpisodes(episodeCollection, videoId, seasonNumber);
                }
            } else {
                episodeCollection = fetchSeasonEpisodes(episodeCollection, videoId, seasonNumber);
            }
        }
        if (episodeCollection == null) {
            episodeCollection = previous;
            return;
        }
        for (int i = 0; i < episodeCollection.getSeasonCollections().size(); i++) {
            SeasonCollectionBean seasonCollectionBean = episodeCollection.getSeasonCollections().get(i);
            if (seasonCollectionBean.getSeasonNumber() != episodeCollection.getSeasonNumber()) {
                continue;
            }
            // getEpisodeTitleIndex is zero-based, hence <=; with two pages, an index of 2 has no
            // page and nothing is posted.
            if (seasonCollectionBean.getTitleCollections() == null || seasonCollectionBean.getTitleCollections().isEmpty()
                    || seasonCollectionBean.getTitleCollections().size() <= episodeCollection.getEpisodeTitleIndex()) {
                break;
            }
            EpisodeTitleCollectionBean titleCollection = seasonCollectionBean.getTitleCollections().get(episodeCollection.getEpisodeTitleIndex());
            if (titleCollection.getVideoList() == null || titleCollection.getVideoList().isEmpty()) {
                break;
            }
            // Only the selected page's list is handed on; when no season or page matches, postValue
            // is never called.
            videoListMutable.postValue(titleCollection.getVideoList());
            break;
        }
    }

    public void loadEpisodesAsync(int seriesId , ShowcaseItems showcaseItems , int videoId, boolean seriesTv) {
        // Fresh LiveData on every call, so observers must subscribe to videoListLiveData after
        // calling. An earlier thread that posts later also reaches the new instance, because
        // refreshEpisodeList reads the field at post time.
        videoListMutable = new MutableLiveData();
        videoListLiveData = videoListMutable;

        // Arguments are passed positionally: videoId becomes refreshEpisodeList's seasonNumber,
        // and seriesId becomes its videoId.
        new Thread(() -> refreshEpisodeList(showcaseItems, seriesTv, videoId , seriesId)).start();
    }
}
