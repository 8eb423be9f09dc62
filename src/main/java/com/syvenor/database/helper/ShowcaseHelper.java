/*
 * Deletes, finds and saves showcase items through getSeriesDetailDao. deleteShowcaseItem removes
 * the item, its linked details, its resources with their local image files, and the records
 * getRecords returns for its id, then can delete the server once no items remain on it.
 * saveShowcaseItem looks up an item by path and scratch name and either updates it, keeping play
 * count and id, or inserts a new row; -1 marks a rejected save.
 */
package com.syvenor.database.helper;

import com.syvenor.database.AppDatabase;
import com.syvenor.database.entity.RecordEntity;
import com.syvenor.database.entity.ResourceEntity;
import com.syvenor.database.entity.ServerEntity;
import com.syvenor.database.entity.ShowcaseItems;
import com.syvenor.utils.smb.MediaNameParser;

import app.repository.VideoRepository;

import java.io.File;
import java.util.List;
import java.util.Objects;

/**
 * 影视库数据表助手
 */
public class ShowcaseHelper extends BaseDbHelper {

    public ShowcaseHelper(AppDatabase database) {
        this.database = database;
    }

    /**
     * 删除媒体记录及其资源文件、播放记录
     *
     * @param deleteServer 是否删除空服务器
     */
    public void deleteShowcaseItem(ShowcaseItems externalData, boolean deleteServer) {
        // 清除媒体数据
        database.getSeriesDetailDao().delete(externalData);
        // Linked details are cleared through VideoRepository after the item row itself is deleted.
        VideoRepository.getInstance().clearLinkedDetails(externalData);
        // 清除关联资源，包括本地文件
        List<ResourceEntity> resources = database.getResourceDao().findByShowcaseId(externalData.getId());
        if (resources != null) {
            for (ResourceEntity resource : resources) {
                database.getResourceDao().delete(resource);
                if (Objects.equals(resource.getResourceType(), "image")) {
                    File file = new File(resource.getUrl());
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
        // 清除关联播放记录
        List<RecordEntity> records = database.getPlayRecordDao().getRecords(externalData.getId());
        if (records != null) {
            for (RecordEntity record : records) {
                database.getPlayRecordDao().delete(record);
            }
        }
        if (deleteServer) {
            // 排查服务器是否已空
            List<ShowcaseItems> remainingItems = database.getSeriesDetailDao().findByServerId(externalData.getServerId());
            if (remainingItems == null || remainingItems.isEmpty()) {
                // The server is reloaded by id, and nothing happens if that row is already gone.
                ServerEntity serverEntity = database.getMovieDetailDao().findById(externalData.getServerId());
                if (serverEntity != null) {
                    VideoRepository.getInstance().deleteServer(serverEntity);
                }
            }
        }
    }

    /**
     * 根据服务器ID，统计剩余的影视资源数目
     */
    public int countByServer(Integer serverId) {
        return database.getSeriesDetailDao().countByServerId(serverId);
    }

    /**
     * 查找影视节目
     */
    public ShowcaseItems getShowcaseItemById(int showcaseId) {
        return database.getSeriesDetailDao().findById(showcaseId);
    }

    public ShowcaseItems findShowcaseItemByPath(String pathId, String scratchName) {
        // Both path and scratch name pass through MediaNameParser.escapeRegex before the DAO query
        // receives them.
        String path = MediaNameParser.escapeRegex(pathId);
        String scratchNamePath = MediaNameParser.escapeRegex(scratchName);
        return database.getSeriesDetailDao().findByPath(path, scratchNamePath);
    }

    /**
     * 查找服务器下的所有记录
     */
    public List<ShowcaseItems> listShowcaseItemsByServer(int serverId) {
        return database.getSeriesDetailDao().findByServerId(serverId);
    }

    /**
     * 保存媒体记录到数据库。
     * <p>
     * 此方法根据给定的外部媒体数据是否已存在于数据库中，来决定是更新现有记录还是插入新记录。
     *
     * @param incomingItem 即将被保存的新媒体
     * @return 数据记录的唯一ID。如果返回 -1，则意味着标题为空或外部数据跟内部数据冲突
     */
    public int saveShowcaseItem(ShowcaseItems incomingItem) {
        // Only a null title is rejected here; an empty title still proceeds.
        if (incomingItem.getTitle() == null) return -1;
        // 根据媒体资源的路径和名称，查找数据库中是否已存在相同的资源项。
        ShowcaseItems existing = findShowcaseItemByPath(incomingItem.getPath(), incomingItem.getScratchName());
        // 数据冲突
        if (existing != null && !Objects.equals(existing.getServerId(), incomingItem.getServerId())) {
            return -1;
        }
        // Without a match the item is inserted and the DAO's row id, narrowed to int, is returned.
        if (existing != null) {
            // 保留原有的播放次数
            incomingItem.setPlayCount(existing.getPlayCount());
            incomingItem.setId(existing.getId());
            database.getSeriesDetailDao().update(incomingItem);
            // 返回更新记录的id
            return incomingItem.getId();
        } else {
            // 插入新的媒体记录，并返回其自动生成的 ID。
            return (int) database.getSeriesDetailDao().insert(incomingItem);
        }
    }
}
