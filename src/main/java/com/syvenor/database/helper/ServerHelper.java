/*
 * Deletes, finds and saves server rows, which go through getMovieDetailDao, and clears data tied
 * to a deleted server. deleteServer first clears each showcase item's linked details through
 * VideoRepository, then removes the server row, deletes series-detail rows by server id and calls
 * deleteRecordById with the server id, while deleteServerResources runs on its own thread to drop
 * resource rows and local image files. saveServer upserts a server by matching name, type, root
 * path and path id.
 */
package com.syvenor.database.helper;

import com.syvenor.database.AppDatabase;
import com.syvenor.database.entity.ResourceEntity;
import com.syvenor.database.entity.ServerEntity;
import com.syvenor.database.entity.ShowcaseItems;

import app.repository.VideoRepository;

import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 服务器数据表助手
 */
public class ServerHelper extends BaseDbHelper {

    public ServerHelper(AppDatabase database) {
        this.database = database;
    }

    /**
     * 删除服务器并清除其影视条目、资源与播放记录。
     *
     * @param serverEntity 要删除的服务器
     */
    public void deleteServer(ServerEntity serverEntity) {
        // Each showcase item of the server is handed to VideoRepository.clearLinkedDetails. This
        // happens before any row of the server is deleted.
        List<ShowcaseItems> services = VideoRepository.getInstance().getShowcaseRecords(serverEntity.getId());
        if (services != null && !services.isEmpty()) {
            for (ShowcaseItems service : services) {
                VideoRepository.getInstance().clearLinkedDetails(service);
            }
        }
        // Later steps use only the entity's id, not the stored row, so they still work after this
        // delete.
        database.getMovieDetailDao().delete(serverEntity);
        // 清除媒体
        database.getSeriesDetailDao().deleteByServerId(serverEntity.getId());

        // 异步清除资源
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Resource deletion runs on a new single-thread executor, so it may still be running after
        // deleteServer returns, and its exceptions do not reach the caller.
        executor.execute(() -> deleteServerResources(serverEntity));

        // 清除播放记录
        database.getPlayRecordDao().deleteRecordById(serverEntity.getId());
    }

    /**
     * 根据服务器 ID 查找服务器
     */
    public ServerEntity findServerById(int serverId) {
        return database.getMovieDetailDao().findById(serverId);
    }

    /**
     * 列出指定类型（server_type）的所有服务器
     */
    public List<ServerEntity> listServerItems(int serverID) {
        return database.getMovieDetailDao().findAllByGroupId(serverID);
    }

    /**
     * 保存服务器信息到数据库
     */
    public ServerEntity saveServer(ServerEntity entity) {
        // Only rows from findAllActive are candidates; the first one equal on all four fields
        // counts as the same server.
        List<ServerEntity> localService = database.getMovieDetailDao().findAllActive();
        ServerEntity existing = null;
        if (localService != null && !localService.isEmpty()) {
            for (ServerEntity local : localService) {
                if (Objects.equals(local.getServerName(), entity.getServerName()) && Objects.equals(local.getServerType(), entity.getServerType()) && Objects.equals(local.getRootPath(), entity.getRootPath()) && Objects.equals(local.getPathId(), entity.getPathId())) {
                    existing = local;
                    break;
                }
            }
        }
        // Whole seconds since the epoch, narrowed to int; for example 1,234,567,890 ms gives
        // 1,234,567.
        int creationTime = (int) (System.currentTimeMillis() / 1000);
        if (existing != null) {
            // Keeping the stored id and creation time turns the save into an update of that row,
            // with only the update time renewed.
            entity.setId(existing.getId());
            entity.setCreateAt(existing.getCreateAt());
            entity.setUpdateAt(creationTime);
            database.getMovieDetailDao().update(entity);
        } else {
            entity.setCreateAt(creationTime);
            entity.setUpdateAt(creationTime);
            // The id returned by the insert is narrowed to int and written back, so the caller
            // gets the saved id in the returned entity.
            entity.setId((int) database.getMovieDetailDao().insertServer(entity));
        }
        return entity;
    }

    /**
     * 清除指定服务器下的所有资源
     */
    public final void deleteServerResources(ServerEntity serverEntity) {
        List<ResourceEntity> resources = database.getResourceDao().findByServerId(serverEntity.getId());
        if (resources != null) {
            for (ResourceEntity resource : resources) {
                database.getResourceDao().delete(resource);
                // Only image resources also lose a local file, found at the path held in the url
                // field; other types lose only their row.
                if (Objects.equals(resource.getResourceType(), "image")) {
                    File file = new File(resource.getUrl());
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
    }
}
