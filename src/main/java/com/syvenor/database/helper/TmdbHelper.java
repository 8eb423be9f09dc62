/*
 * Turns stored movie and series details into view beans and keeps the detail tables in step with
 * showcase items. The parse methods convert JSON arrays of genres, cast and crew into CmsTags and
 * CmsCredits lists. buildVideoInfo looks up a detail by the item's tmdbId, falls back to
 * ScratchUtils when the database has none, and feeds the JSON fields through those parsers. The
 * episode methods load one season's episodes and split them into blocks of ten. Label i from
 * getEpisodeRangeLabels, page i+1 from getEpisodeBeansPage and the block chosen by
 * getEpisodesContainingNumber cover the same episodes as long as the DAO returns them in the same
 * order. The save methods upsert by id, and clearLinkedDetails deletes linked rows.
 */
package com.syvenor.database.helper;

import com.google.gson.reflect.TypeToken;
import com.syvenor.database.AppDatabase;
import com.syvenor.database.entity.EpisodeDetail;
import com.syvenor.database.entity.MovieDetail;
import com.syvenor.database.entity.SeriesDetail;
import com.syvenor.database.entity.ShowcaseItems;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.bean.CmsCredits;
import com.syvenor.utils.bean.CmsTags;
import com.syvenor.utils.bean.SeriesBean;
import com.syvenor.utils.bean.TmdbCastEntity;
import com.syvenor.utils.bean.TmdbCrewEntity;
import com.syvenor.utils.bean.TmdbMovieEntity;
import com.syvenor.utils.bean.VideoInfoBean;
import com.syvenor.utils.smb.ScratchUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.annimon.stream.Stream;

public class TmdbHelper extends BaseDbHelper {
    public TmdbHelper(AppDatabase database) {
        this.database = database;
    }

    /**
     * Parses a JSON array of genre objects into CmsTags, copying id and name. On any exception,
     * including the loop throwing on a null result from fromJson, it logs the error and returns
     * the tags built so far. Callers therefore get an empty or partial list, not an exception.
     */
    public final List parseGenresFromJson(String json) {
        List cmsTags = new ArrayList<>();
        try {
            List<TmdbMovieEntity.MovieDetailGenres> genres = JsonUtils.getInstance().fromJson(json, new TypeToken<List<TmdbMovieEntity.MovieDetailGenres>>() {
            }.getType());
            for (TmdbMovieEntity.MovieDetailGenres genre : genres) {
                CmsTags cmsTag = new CmsTags();
                cmsTag.setId(genre.getId());
                cmsTag.setTitle(genre.getName());
                cmsTags.add(cmsTag);
            }
        } catch (Exception e) {
            LogUtils.error("getGenresFromJson: parse genres error" + e);
        }
        return cmsTags;
    }

    /**
     * Uses the same parse-and-catch pattern for cast. Each entry becomes a CmsCredits with the
     * character in the second argument and an empty string in the third, the slot that crew
     * entries fill with the department.
     */
    public final List parseCastFromJson(String json) {
        List credits = new ArrayList<>();
        try {
            List<TmdbCastEntity> tmdbCastEntities = JsonUtils.getInstance().fromJson(json, new TypeToken<List<TmdbCastEntity>>() {
            }.getType());
            for (TmdbCastEntity tmdbCastEntity : tmdbCastEntities) {
                CmsCredits cmsCredit = new CmsCredits(tmdbCastEntity.getId(), tmdbCastEntity.getCharacter(), "", tmdbCastEntity.getName(), tmdbCastEntity.getProfilePath());
                credits.add(cmsCredit);
            }
        } catch (Exception e) {
            LogUtils.error("getActorsFromJson: parse genres error" + e);
        }
        return credits;
    }

    /**
     * Mirrors parseCastFromJson for crew: the department goes in the third argument and the
     * character slot is an empty string.
     */
    public final List parseCrewFromJson(String json) {
        List credits = new ArrayList<>();
        try {
            List<TmdbCrewEntity> tmdbCastEntities = JsonUtils.getInstance().fromJson(json, new TypeToken<List<TmdbCrewEntity>>() {
            }.getType());
            for (TmdbCrewEntity tmdbCastEntity : tmdbCastEntities) {
                CmsCredits cmsCredit = new CmsCredits(tmdbCastEntity.getId(), "", tmdbCastEntity.getDepartment(), tmdbCastEntity.getName(), tmdbCastEntity.getProfilePath());
                credits.add(cmsCredit);
            }
        } catch (Exception e) {
            LogUtils.error("getCrewFromJson: parse genres error" + e);
        }
        return credits;
    }

    /**
     * Deletes rows tied to the item's tmdbId. For source type 2 it deletes the movie details that
     * queryListByCategory returns. For type 3 it deletes the series details from findBySeriesId,
     * then calls deleteById on the DAO the episode methods query. It does nothing when tmdbId is
     * null or the type is neither value.
     */
    public void clearLinkedDetails(ShowcaseItems showcaseItems) {
        if (showcaseItems.getTmdbId() == null) {
            return;
        }
        if (showcaseItems.getSourceType() == 2) {
            List<MovieDetail> movieDetails = database.getEpgDao().queryListByCategory(showcaseItems.getTmdbId());
            if (movieDetails == null) {
                return;
            }
            for (MovieDetail movieDetail : movieDetails) {
                database.getEpgDao().delete(movieDetail);
            }
        } else if (showcaseItems.getSourceType() == 3) {
            List<SeriesDetail> seriesDetails = database.getShowcaseDao().findBySeriesId(showcaseItems.getTmdbId());
            // A null result from findBySeriesId returns early, so deleteById below is skipped as
            // well.
            if (seriesDetails == null) {
                return;
            }
            for (SeriesDetail seriesDetail : seriesDetails) {
                database.getShowcaseDao().delete(seriesDetail);
            }
            database.getLiveFavoriteDao().deleteById(showcaseItems.getTmdbId());
        }
    }

    /**
     * Matches on the episode's id. The int is autoboxed, so equals compares values, and id 7
     * matches 7.
     */
    public static boolean hasEpisodeId(int episodeNumber, EpisodeDetail episode) {
        return episode.getId().equals(episodeNumber);
    }

    /**
     * Boxed variant of hasEpisodeId; a null argument yields false because Integer.equals(null) is
     * false.
     */
    public static boolean hasEpisodeIdBoxed(Integer episodeNumber, EpisodeDetail episode) {
        return episode.getId().equals(episodeNumber);
    }

    /**
     * Converts every episode of the season into a SeriesBean in DAO order. Runtime is multiplied
     * by 60, so 45 becomes 2700, and the sixth argument is fixed at 0. A null list from the DAO
     * gives an empty list.
     */
    public List getEpisodeBeans(int showcaseId, int seasonNumber) {
        List<EpisodeDetail> episodes = database.getLiveFavoriteDao().queryEpisodesByRange(showcaseId, seasonNumber);
        if (episodes == null) {
            return new ArrayList<>();
        }
        List beans = new ArrayList<>();
        for (EpisodeDetail episode : episodes) {
            beans.add(new SeriesBean(episode.getId(), episode.getName(), episode.getOverview(), episode.getStillPath(), episode.getRuntime() * 60, 0, episode.getSeasonNumber(), episode.getEpisodeNumber()));
        }
        return beans;
    }

    /**
     * Pages are 1-based and hold ten episodes each. Page 1 covers indices 0-9, and with 23
     * episodes page 3 covers indices 20-22. A page past the end yields an empty list because its
     * start is not below the Math.min bound.
     */
    public List getEpisodeBeansPage(int showcaseId, int seasonNumber, int page) {
        List<EpisodeDetail> episodes = database.getLiveFavoriteDao().queryEpisodesByRange(showcaseId, seasonNumber);
        if (episodes == null) {
            return new ArrayList<>();
        }
        List beans = new ArrayList<>();
        for (int i = (page - 1) * 10; i < Math.min((page - 1) * 10 + 10, episodes.size()); i++) {
            EpisodeDetail episode = episodes.get(i);
            beans.add(new SeriesBean(episode.getId(), episode.getName(), episode.getOverview(), episode.getStillPath(), episode.getRuntime() * 60, 0, episode.getSeasonNumber(), episode.getEpisodeNumber()));
        }
        return beans;
    }

    // Returns the block of ten episodes that contains the episode with the given id
    public List getEpisodesContainingNumber(Integer showcaseId, int seasonNumber, int episodeNumber) {
        List<EpisodeDetail> episodes = database.getLiveFavoriteDao().queryEpisodesByRange(showcaseId, seasonNumber);
        if (episodes == null) {
            return new ArrayList<>();
        }
        List beans = new ArrayList<>();
        // Steps through the list in blocks of ten and stops at the first block holding a match.
        // With 25 episodes and the matching id at index 14, it returns the ten beans from indices
        // 10-19. With no match, the list stays empty.
        for (int i = 0; i < episodes.size(); i += 10) {
            // Math.min lets the last block be shorter than ten, so 25 episodes give blocks of 10,
            // 10 and 5.
            List<EpisodeDetail> subList = episodes.subList(i, Math.min(i + 10, episodes.size()));
            if (Stream.of(subList).anyMatch(episode -> hasEpisodeId(episodeNumber, episode))) {
                for (int j = 0; j < subList.size(); j++) {
                    EpisodeDetail episode = subList.get(j);
                    beans.add(new SeriesBean(episode.getId(), episode.getName(), episode.getOverview(), episode.getStillPath(), episode.getRuntime() * 60, 0, episode.getSeasonNumber(), episode.getEpisodeNumber()));
                }
                break;
            }
        }
        return beans;
    }

    /**
     * Builds one label per block of ten, using the episode numbers of the block's first and last
     * entries, so the labels line up with the pages of getEpisodeBeansPage.
     */
    public List getEpisodeRangeLabels(Integer showcaseId, int seasonNumber) {
        List<EpisodeDetail> episodes = database.getLiveFavoriteDao().queryEpisodesByRange(showcaseId, seasonNumber);
        if (episodes == null) {
            return new ArrayList<>();
        }
        List rangeLabels = new ArrayList<>();
        int totalEpisodes = episodes.size();
        if (totalEpisodes == 0) {
            return rangeLabels;
        }
        // This is ceiling division: 23 episodes give (23 + 9) / 10 = 3 ranges.
        int totalRanges = (totalEpisodes + 10 - 1) / 10;
        for (int i = 0; i < totalRanges; i++) {
            int startIndex = i * 10;
            // The last block ends at the final index. With 23 episodes the ranges are indices 0-9,
            // 10-19 and 20-22, labelled for example "1-10", "11-20" and "21-23".
            int endIndex = Math.min((i + 1) * 10 - 1, totalEpisodes - 1);
            int startNumber = episodes.get(startIndex).getEpisodeNumber();
            int endNumber = episodes.get(endIndex).getEpisodeNumber();
            // A block of one episode gets a bare number. With 21 episodes the third range spans
            // only index 20, so its label is "21".
            String label = (startIndex == endIndex) ? String.valueOf(startNumber) : startNumber + "-" + endNumber;
            rangeLabels.add(label);
        }
        return rangeLabels;
    }

    /**
     * Returns every episode of the season holding the episode whose id is given, or an empty list
     * when no episode passes hasEpisodeIdBoxed.
     */
    public List getSeasonEpisodes(Integer showcaseId, Integer seasonNumber) {
        List<EpisodeDetail> episodes = database.getLiveFavoriteDao().queryEpisodesByMovieId(showcaseId);
        if (episodes == null) {
            return new ArrayList<>();
        }
        // Looks up the first episode whose id equals the second argument, searching all of the
        // show's episodes rather than one season.
        EpisodeDetail episodeDetail = Stream.of(episodes).filter(episode -> hasEpisodeIdBoxed(seasonNumber, episode)).findFirst().orElse(null);
        if (episodeDetail == null) {
            return new ArrayList<>();
        }
        List beans = new ArrayList<>();
        for (EpisodeDetail episode : episodes) {
            // Integer.equals compares season numbers by value, so the matched episode's whole
            // season is collected in DAO order.
            if (episode.getSeasonNumber().equals(episodeDetail.getSeasonNumber())) {
                beans.add(new SeriesBean(episode.getId(), episode.getName(), episode.getOverview(), episode.getStillPath(), episode.getRuntime() * 60, 0, episode.getSeasonNumber(), episode.getEpisodeNumber()));
            }
        }
        return beans;
    }

    /**
     * Builds a VideoInfoBean for source type 2 from MovieDetail and for type 3 from SeriesDetail.
     * It tries the database first and falls back to ScratchUtils, returning null when both fail.
     * Only the series branch fills in seasons.
     */
    public VideoInfoBean buildVideoInfo(ShowcaseItems showcase) {
        if (showcase.getSourceType() == 2) {
            MovieDetail movieDetail = database.getEpgDao().queryById(showcase.getTmdbId());
            if (movieDetail == null) {
                // The fetched detail is used only for this bean; nothing here writes it to the
                // database.
                movieDetail = ScratchUtils.getInstance().fetchMovieDetail(showcase.getTmdbId());
                if (movieDetail == null) {
                    return null;
                }
            }
            VideoInfoBean movie = new VideoInfoBean();
            movie.setId(movieDetail.getTmdbId());
            movie.setBackdropPath(movieDetail.getBackdropPath());
            // Genres are parsed only when the JSON is present; otherwise setTags is not called.
            if (movieDetail.getGenres() != null) {
                List genres = parseGenresFromJson(movieDetail.getGenres());
                movie.setTags(genres);
            }
            movie.setImdbId(movieDetail.getImdbId());
            movie.setOriginalLanguage(movieDetail.getOriginalLanguage());
            movie.setDescription(movieDetail.getOverview());
            movie.setBackdropPath(movieDetail.getBackdropPath());
            movie.setVideoPic(movieDetail.getPosterPath());
            movie.setReleaseDate(movieDetail.getReleaseDate());
            movie.setTitle(movieDetail.getTitle());
            movie.setSourceType(2);
            movie.setCertificate(movieDetail.getCertification());
            // Runtime and vote average are passed to the bean as strings through toString.
            movie.setRuntime(movieDetail.getRuntime().toString());
            movie.setVoteAverage(movieDetail.getVoteAverage().toString());
            if (movieDetail.getCast() != null) {
                movie.setActors(parseCastFromJson(movieDetail.getCast()));
            }
            if (movieDetail.getCrew() != null) {
                movie.setCreators(parseCrewFromJson(movieDetail.getCrew()));
            }
            movie.setLogo(movieDetail.getLogo());
            return movie;
        } else if (showcase.getSourceType() == 3) {
            SeriesDetail seriesDetail = database.getShowcaseDao().findById(showcase.getTmdbId());
            if (seriesDetail == null) {
                seriesDetail = ScratchUtils.getInstance().fetchSeriesDetail(showcase.getTmdbId());
                if (seriesDetail == null) {
                    return null;
                }
            }
            VideoInfoBean series = new VideoInfoBean();
            series.setId(seriesDetail.getTmdbId());
            series.setBackdropPath(seriesDetail.getBackdropPath());
            if (seriesDetail.getGenres() != null) {
                List genres = parseGenresFromJson(seriesDetail.getGenres());
                series.setTags(genres);
            }
            series.setImdbId(seriesDetail.getImdbId());
            series.setOriginalLanguage(seriesDetail.getOriginalLanguage());
            series.setDescription(seriesDetail.getOverview());
            series.setBackdropPath(seriesDetail.getBackdropPath());
            series.setVideoPic(seriesDetail.getPosterPath());
            series.setReleaseDate(seriesDetail.getReleaseDate());
            series.setTitle(seriesDetail.getTitle());
            series.setSourceType(3);
            series.setCertificate(seriesDetail.getCertification());
            series.setRuntime(seriesDetail.getRuntime().toString());
            series.setVoteAverage(seriesDetail.getVoteAverage().toString());
            series.setLogo(seriesDetail.getLogo());

            // Collects the distinct season numbers of the stored episodes and sorts them
            // ascending, so episodes in seasons 2, 1, 2 give [1, 2].
            List<EpisodeDetail> episodes = database.getLiveFavoriteDao().queryEpisodesByMovieId(seriesDetail.getTmdbId());
            List<Integer> seasons = new ArrayList<>();
            for (EpisodeDetail episode : episodes) {
                if (!seasons.contains(episode.getSeasonNumber())) {
                    seasons.add(episode.getSeasonNumber());
                }
            }
            Collections.sort(seasons);
            series.setSeasons(seasons);
            if (seriesDetail.getCast() != null) {
                series.setActors(parseCastFromJson(seriesDetail.getCast()));
            }
            if (seriesDetail.getCrew() != null) {
                series.setCreators(parseCrewFromJson(seriesDetail.getCrew()));
            }
            return series;
        }
        // Any other source type returns null, the same result as a failed lookup.
        return null;
    }

    /**
     * Upserts by tmdbId: a null id is ignored, an existing row is updated and otherwise the detail
     * is inserted. The lookup and the write are separate DAO calls.
     */
    public void saveMovieDetail(MovieDetail movieDetail) {
        if (movieDetail.getTmdbId() == null) {
            return;
        }
        AppConfig.getInstance().getLanguage();
        MovieDetail detail = database.getEpgDao().queryById(movieDetail.getTmdbId());
        if (detail != null) {
            database.getEpgDao().update(movieDetail);
        } else {
            database.getEpgDao().insert(movieDetail);
        }
    }

    /**
     * Applies the same tmdbId upsert rule as saveMovieDetail to series details through findById.
     */
    public void saveSeriesDetail(SeriesDetail seriesDetail) {
        if (seriesDetail.getTmdbId() == null) {
            return;
        }
        SeriesDetail detail = database.getShowcaseDao().findById(seriesDetail.getTmdbId());
        if (detail != null) {
            database.getShowcaseDao().update(seriesDetail);
        } else {
            database.getShowcaseDao().insert(seriesDetail);
        }
    }

    /**
     * Upserts an episode keyed on its own id rather than on a tmdbId, and skips episodes whose id
     * is null.
     */
    public void saveEpisodeDetail(EpisodeDetail episodeDetail) {
        if (episodeDetail.getId() == null) {
            return;
        }
        EpisodeDetail detail = database.getLiveFavoriteDao().queryById(episodeDetail.getId());
        if (detail != null) {
            database.getLiveFavoriteDao().update(episodeDetail);
        } else {
            database.getLiveFavoriteDao().insert(episodeDetail);
        }
    }
}
