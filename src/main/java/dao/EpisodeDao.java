/*
 * Declares storage operations for episode records: insert, update, delete by id, lookup by id or
 * movie id, and reads by start number and limit.
 */
package dao;

import com.syvenor.database.entity.EpisodeDetail;

import java.util.List;

public interface EpisodeDao {

    void insert(EpisodeDetail episodeDetail);

    void update(EpisodeDetail episodeDetail);

    void deleteById(Integer ep_id);

    EpisodeDetail queryById(int id);

    List<EpisodeDetail> queryEpisodesByMovieId(int movie_id);

    List<EpisodeDetail> queryEpisodesByRange(Integer startNum, int limit);
}
