/*
 * Declares series-keyed episode reads and removal, with raw untyped list results.
 */
package dao;

import java.util.List;

public interface EpisodeDetailSource {
    List listSeriesEpisodes(int seriesId);

    List listAll();

    Integer getSeriesIdOf(int id);

    void removeSeries(Integer seriesId);
}
