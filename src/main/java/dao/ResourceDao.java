package dao;

import com.syvenor.database.entity.ResourceEntity;

import java.util.List;

/**
 * Lookups by server, by showcase, or by one episode of a showcase.
 */
public interface ResourceDao {
    List<ResourceEntity> findByServerId(int serverId);

    List<ResourceEntity> findByEpisode(int showcaseId, int seasonNumber, int episodeNumber);

    List<ResourceEntity> findByShowcaseId(int showcaseId);

    void insert(ResourceEntity entity);

    void update(ResourceEntity entity);

    void delete(ResourceEntity entity);
}
