/*
 * Looks up and stores resource rows through the resource DAO of the inherited database field. Four
 * lookups fetch rows by episode or showcase and return the first row whose type is exactly "video"
 * or "image", or null; listResources returns a server's rows as the DAO gives them. syncResources
 * matches each incoming resource against stored rows of the same showcase by the composite key
 * from buildKey and indexByKey, then hands the update and insert lists to applyResourceChanges
 * inside one transaction.
 */
package com.syvenor.database.helper;

import com.syvenor.database.AppDatabase;
import com.syvenor.database.entity.ResourceEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 资源数据表助手
 */
public class ResourceHelper extends BaseDbHelper {

    public ResourceHelper(AppDatabase database) {
        this.database = database;
    }

    /**
     * 查询视频资源详情
     */
    public ResourceEntity findVideoResource(int showcaseId, int seasonNum, int episodeNum) {
        // A null result, an empty list and a list with no "video" row all give null; otherwise the
        // DAO's list order decides which video row wins.
        List<ResourceEntity> fromEntity = database.getResourceDao().findByEpisode(showcaseId, seasonNum, episodeNum);
        if (fromEntity != null && !fromEntity.isEmpty()) {
            for (ResourceEntity record : fromEntity) {
                if (Objects.equals(record.getResourceType(), "video"))
                    return record;
            }
        }
        return null;
    }

    /**
     * 查询海报资源详情
     */
    public ResourceEntity findImageResource(Integer showcaseId) {
        // Same scan over all rows of the showcase, picking the first row typed "image".
        List<ResourceEntity> fromEntity = database.getResourceDao().findByShowcaseId(showcaseId);
        if (fromEntity != null && !fromEntity.isEmpty()) {
            for (ResourceEntity record : fromEntity) {
                if (Objects.equals(record.getResourceType(), "image"))
                    return record;
            }
        }
        return null;
    }

    public ResourceEntity findVideoByShowcaseId(int showcaseId) {
        List<ResourceEntity> fromEntity = database.getResourceDao().findByShowcaseId(showcaseId);
        if (fromEntity != null && !fromEntity.isEmpty()) {
            for (ResourceEntity record : fromEntity) {
                if (Objects.equals(record.getResourceType(), "video"))
                    return record;
            }
        }
        return null;
    }

    public List<ResourceEntity> listResources(int libraryServerId) {
        return database.getResourceDao().findByServerId(libraryServerId);
    }

    public ResourceEntity findVideoByItemId(int videoId) {
        // The argument is passed to findByShowcaseId, so this behaves exactly like
        // findVideoByShowcaseId.
        List<ResourceEntity> fromEntity = database.getResourceDao().findByShowcaseId(videoId);
        if (fromEntity != null && !fromEntity.isEmpty()) {
            for (ResourceEntity record : fromEntity) {
                if (Objects.equals(record.getResourceType(), "video"))
                    return record;
            }
        }
        return null;
    }

    /**
     * 同步服务器资源
     */
    public void syncResources(List<ResourceEntity> resources) {
        // Null or empty input returns before any query runs or any transaction opens.
        if (resources == null || resources.isEmpty()) return;

        List<ResourceEntity> resourcesToUpdate = new ArrayList<>();
        List<ResourceEntity> resourcesToInsert = new ArrayList<>();

        // 与同一影视条目下的已有资源逐条匹配
        for (ResourceEntity resource : resources) {
            if (resource == null) {
                continue;
            }

            // Stored rows are reloaded for each incoming resource, and nothing is written until
            // after the loop, so two incoming resources with the same key and no stored match are
            // both queued for insert.
            List<ResourceEntity> existingRecords = database.getResourceDao().findByShowcaseId(resource.getShowcaseId());
            Map<String, ResourceEntity> recordMap = indexByKey(existingRecords);

            String key = buildKey(resource);
            if (recordMap.containsKey(key)) {
                // 已存在且属于同一服务器：改为更新
                ResourceEntity oldRecord = recordMap.get(key);
                // A key match on a row of a different server, or a null stored row, puts the
                // resource in neither list, so it is silently skipped.
                if (oldRecord != null && Objects.equals(oldRecord.getServerId(), resource.getServerId())) {
                    // Copying the stored id makes the DAO update target the existing row.
                    resource.setId(oldRecord.getId());
                    resourcesToUpdate.add(resource);
                }
            } else {
                // 不存在：加入待插入列表
                resourcesToInsert.add(resource);
            }
        }

        if (database != null) {
            // 在一个事务中执行更新与插入
            database.runInTransaction(() -> applyResourceChanges(resourcesToUpdate, resourcesToInsert));
        }
    }

    /**
     * Runs every update before any insert; syncResources calls it inside runInTransaction so all
     * changes commit or roll back together.
     */
    public final void applyResourceChanges(List<ResourceEntity> resourcesToUpdate,
                                           List<ResourceEntity> resourcesToInsert) {
        for (ResourceEntity resource : resourcesToUpdate) {
            database.getResourceDao().update(resource);
        }
        for (ResourceEntity resource : resourcesToInsert) {
            database.getResourceDao().insert(resource);
        }
    }

    /**
     * 基于资源实体生成复合键，字段之间以 "-" 分隔。
     */
    public final String buildKey(ResourceEntity record) {
        // A null record yields an empty key. Example: showcase 12, name "Ep1", type "video",
        // season 1 and no episode give "12-Ep1-video-1-null"; a null type also prints as "null"
        // through string concatenation.
        if (record == null) return "";
        return record.getShowcaseId() + "-"
                + toSafeString(record.getName()) + "-"
                + record.getResourceType() + "-"
                + toSafeString(record.getSeasonNumber()) + "-"
                + toSafeString(record.getEpisodeNumber());
    }

    /**
     * 将资源记录集合转换成 Map，便于后续快速判断是否已存在。
     */
    public final Map<String, ResourceEntity> indexByKey(List<ResourceEntity> records) {
        Map<String, ResourceEntity> recordMap = new HashMap<>();
        if (records == null) {
            return recordMap;
        }
        for (ResourceEntity record : records) {
            // When two records build the same key, the later one in the list replaces the earlier
            // in the map.
            recordMap.put(buildKey(record), record);
        }
        return recordMap;
    }

    /**
     * Null becomes the text "null", so a missing field and the string "null" produce the same key
     * part.
     */
    public final String toSafeString(Object obj) {
        return obj == null ? "null" : String.valueOf(obj);
    }
}
