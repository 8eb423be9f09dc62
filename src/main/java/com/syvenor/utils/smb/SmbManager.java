/*
 * Keeps the SMB settings in a lazily created singleton and turns SMB listings into
 * MediaServerEntity objects. configure stores the credentials and base path; for sourceType 2 it
 * also starts a listing of the root. listAsync runs buildEntity on a worker thread and reports
 * through MediaListCallback, while listSync returns the result directly. buildEntity takes raw
 * entries from SmbConnectionManager, strips prefixes and an optional %size suffix, and classifies
 * each one by name. listAsync, listSync, resolvePath and getImageCachePath act only when
 * sourceType is 2.
 */
package com.syvenor.utils.smb;

import com.syvenor.utils.bean.MediaServerEntity;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;

import java.io.File;
import java.util.List;
import java.util.Objects;

public class SmbManager {
    /**
     * volatile lets double-checked locking in getInstance publish a fully constructed instance to
     * other threads.
     */
    public static volatile SmbManager instance;
    /* ----- Global settings ----- */
    public int sourceType = 2;
    public String host, domain, username, password, basePath;

    /**
     * Both methods are called on the worker thread that ran the listing, not on the caller's
     * thread.
     */
    public interface MediaListCallback {
        void onSuccess(MediaServerEntity m);

        void onError(String msg);
    }

    public static SmbManager getInstance() {
        if (instance == null) {
            synchronized (SmbManager.class) {
                if (instance == null) {
                    instance = new SmbManager();
                }
            }
        }
        return instance;
    }

    public void listAsync(String root, String logicalPath, MediaListCallback cb) {
        if (Objects.equals(sourceType, 2)) submitList(root, logicalPath, cb);
    }

    public MediaServerEntity listSync(String root, String logicalPath) {
        if (Objects.equals(sourceType, 2)) return buildEntity(root, logicalPath);
        return null;
    }

    public String resolvePath(String subPath) {
        // This is plain concatenation with no separator added, so the slash must come from
        // basePath or from subPath.
        if (Objects.equals(sourceType, 2)) return basePath + subPath;
        return "";
    }

    /**
     * Checks are made in order: video, subtitle, image, json. Anything else, such as "notes.txt",
     * is reported as "folder". The exact name "video" also counts as video.
     */
    public final String typeOf(String path) {
        String lower = path.toLowerCase();
        if (!(Objects.equals(lower, "video") || lower.endsWith(".mp4") || lower.endsWith(".mkv") || lower.endsWith(".mov") || lower.endsWith(".avi")))
            if (!(lower.endsWith(".srt") || lower.endsWith(".ass") || lower.endsWith(".vtt")))
                if (!(lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".webp") || lower.endsWith(".gif")))
                    if (lower.endsWith(".json")) return "json";
                    else return "folder";
                else return "image";
            else return "subtitle";
        else return "video";
    }

    public final void submitList(String root, String logical, MediaListCallback cb) {
        // Each call creates a new cached pool and runs a single task on it.
        java.util.concurrent.Executors.newCachedThreadPool()
                .execute(() -> deliver(root, logical, cb));
    }

    public final MediaServerEntity buildEntity(String root, String logical) {
        try {
            List<String> list = SmbConnectionManager.getInstance()
                    .listShares(basePath + root, domain, username, password);
            if (list == null) return null;
            MediaServerEntity entity = new MediaServerEntity();
            entity.setItems(new java.util.ArrayList<>());
            entity.setPath(logical);

            for (String rawItem : list) {
                int size;
                try {
                    // "a.mp4%1048576" gives 1048576. No "%", text that isn't a number, or a value
                    // beyond int range all give 0.
                    size = rawItem.contains("%") ? Integer.parseInt(rawItem.split("%")[1]) : 0;
                } catch (Exception e) {
                    size = 0;
                }
                // Every occurrence of basePath and root is removed, then the "%size" suffix is
                // dropped. With root "Films/", basePath+"Films/a.mp4%12" becomes "a.mp4".
                String itemName = rawItem
                        .replace(basePath, "")
                        .replace(root == null ? "" : root, "")
                        .split("%")[0];
                if (itemName.startsWith("/")) itemName = itemName.substring(1);
                // Names starting with a dot are skipped, including "." and "..".
                if (itemName.startsWith(".")) continue;

                // A trailing slash on the raw entry marks a folder, whatever its name. Only these
                // entries get isFolder true, even when typeOf also answers "folder".
                String type = rawItem.endsWith("/") ? "folder" : typeOf(itemName);

                // Build item
                MediaServerEntity.MediaServerItems item = new MediaServerEntity.MediaServerItems();
                item.setName(itemName.replace("/", ""));
                // Folders get null, as does a name typeOf calls "folder", such as "notes.txt".
                // Otherwise the text after the last dot is used, or "" if there is no dot.
                item.setExtension(
                        type.equals("folder") ? null :
                                itemName.split("\\.").length > 1 ?
                                        itemName.substring(itemName.lastIndexOf(".") + 1) : ""
                );
                // The id and the path are the same. itemName still carries a folder's trailing
                // slash, so "Films/" plus "Sub/" gives "Films/Sub/".
                item.setId(AppUtils.nonNullString(logical) + AppUtils.nonNullString(itemName));
                item.setPath(AppUtils.nonNullString(logical) + AppUtils.nonNullString(itemName));
                item.setFolder(rawItem.endsWith("/"));
                item.setType(type);
                item.setSize(size);

                entity.getItems().add(item);
            }
            // The count excludes the entries skipped above.
            entity.setTotalRecordCount(entity.getItems().size());
            return entity;
        } catch (Exception e) {
            LogUtils.error("getSmbEntity error: " + e.getMessage());
            return null;
        }
    }

    public void configure(
            String basePath,
            String user,
            String pass,
            String domain,
            String host,
            int sourceType,
            MediaListCallback cb) {
        this.sourceType = sourceType;
        this.host = host;
        this.domain = domain;
        this.username = user;
        this.password = pass;
        this.basePath = basePath;

        // Lists the root at once with an empty root and logical path. deliver calls cb without a
        // null check.
        if (Objects.equals(sourceType, 2)) submitList("", "", cb);
    }

    public final void deliver(String root, String logical, MediaListCallback cb) {
        MediaServerEntity res = buildEntity(root, logical);
        // A null result, from an exception or a null share list, gets the same fixed error
        // message.
        if (res != null) cb.onSuccess(res);
        else cb.onError("Failed to fetch SMB data");
    }

    public String getImageCachePath(String fileName, String cacheFile) {
        if (Objects.equals(sourceType, 2)) {
            // Saves into the image_manager_disk_cache folder under the app's cache directory,
            // passing the folder and the file name to saveFile separately. Its result is returned
            // unchanged.
            File pvd = new File(AppConfig.getInstance().getContext().getCacheDir() + "/image_manager_disk_cache/", cacheFile);
            return SmbConnectionManager.getInstance()
                    .saveFile(basePath + fileName, domain, username, password, pvd.getParent(), cacheFile);
        }
        return null;
    }
}
