package dao;

import com.syvenor.database.entity.ResourceEntity;

import java.util.List;

/**
 * Lookups by scId, by a start and length window, or by id.
 */
public interface ResourceDao {
    List<ResourceEntity> findByChannel(int scId);

    List<ResourceEntity> findByChannelRange(int scId, int start, int length);

    /**
     * findById returns a List, not a single entity.
     */
    List<ResourceEntity> findById(int id);

    void insert(ResourceEntity entity);

    void update(ResourceEntity entity);

    void delete(ResourceEntity entity);
}
