/*
 * Keeps top-video lists and collection lists in memory and on disk, in two JSON files in the app's
 * files directory that are copied from bundled assets when missing. init must run first: it sets
 * the file paths, loads both maps and stamps each category's last-fetch time with its file's
 * modification time. Five seconds later it starts a background pass that re-fetches every category
 * that already has cached data. Reads go through getTopVideos and getCollectionPage, which reload
 * from disk when a map is null and drop disliked ids. Refreshes go through the preload methods,
 * which allow one request per key every ten minutes and write the merged map back to its file.
 */
package com.syvenor.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.FileUtils;
import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.PeriodTables;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.utils.bean.VideoCollectionBean;
import com.syvenor.utils.bean.VideoInfoBean;
import com.syvenor.utils.bean.VideoJoin;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import com.annimon.stream.Stream;

public class ApiDataCacheUtils {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built object.
     */
    private volatile static ApiDataCacheUtils instance;
    /**
     * Time in milliseconds of the last fetch attempt for each top category, read by
     * preloadTopCategory to throttle requests.
     */
    private final Map<Integer, Long> topLastFetch = new ConcurrentHashMap<>();
    /**
     * Same as topLastFetch, but keyed by "category_pageNo_pageSize" strings built in init and
     * preloadCollectionPage.
     */
    private final Map<String, Long> collectionLastFetch = new ConcurrentHashMap<>();
    /**
     * Keyed by the category number as a string, exactly as stored in cms_top.json; null until
     * loaded and again after reset.
     */
    private Map<String, List<VideoInfoBean>> topData;
    /**
     * Keyed by AppUtils.getCategoryName(category), unlike the numeric keys of the throttle maps.
     */
    private Map<String, List<VideoCollectionBean>> collectionData;
    private File cmsTopFile;
    private File cmsCollectionsFile;
    /**
     * Held by mergeCollectionPage around its read-modify-write of collectionData and the file
     * rewrite.
     */
    private final Object lock = new Object();


    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * racing threads from each creating one.
     */
    public static ApiDataCacheUtils getInstance() {
        if (instance == null) {
            synchronized (ApiDataCacheUtils.class) {
                if (instance == null) {
                    instance = new ApiDataCacheUtils();
                }
            }
        }
        return instance;
    }

    public void init() {
        try {
            cmsTopFile = new File(AppConfig.getInstance().getContext().getFilesDir(), "cms_top.json");
            cmsCollectionsFile = new File(AppConfig.getInstance().getContext().getFilesDir(), "cms_collections.json");
        } catch (Exception e) {
            LogUtils.error("ApiDataCacheUtils init error: " + e.getMessage());
            // The app restarts and the loaders are skipped, because they dereference the file
            // fields that were not set.
            CommonUtils.restartApp();
            return;
        }
        loadTopData();
        loadCollectionData();
        // 初始化最后拉取时间
        for (int category : PeriodTables.shortPeriods) {
            // Using the file time means a fresh cache blocks an early refetch: a file written
            // three minutes ago blocks preloads for the next seven minutes.
            topLastFetch.put(category, cmsTopFile.lastModified());// 缓存文件修改时间
        }
        for (int category : PeriodTables.longPeriods) {
            // This key format must match the one built in preloadCollectionPage, since
            // clearInvalidEntries preloads exactly page 1 with size 3.
            String categoryName = category + "_" + 1 + "_" + 3;// 第1页，每页3条
            collectionLastFetch.put(categoryName, cmsCollectionsFile.lastModified());// 缓存文件修改时间
        }
        // Posted to the main looper only as a timer; clearInBackground moves the actual fetching
        // onto a pool thread.
        new Handler(Looper.getMainLooper()).postDelayed(ApiDataCacheUtils::clearInBackground, 5000L);// 延迟5秒

    }

    /**
     * Clearing the throttle maps lets the next preload fetch at once. The file fields are kept, so
     * the getters can reload from disk.
     */
    public void reset() {
        if (instance == null) return;
        topData = null;// 重置顶级数据
        collectionData = null;// 重置集合数据
        topLastFetch.clear();
        collectionLastFetch.clear();
    }

    /**
     * Fills topData from cms_top.json, copying the bundled asset first when the file does not
     * exist.
     */
    private void loadTopData() {
        String cmsTop = "";
        try {
            if (!cmsTopFile.exists()) {
                FileUtils.copyAssetToFile(AppConfig.getInstance().getContext(), "cms_top.json", cmsTopFile.getAbsolutePath());
            }
            cmsTop = FileUtils.readFile(cmsTopFile);
            if (cmsTop.isEmpty()) {
                FileUtils.copyAssetToFile(AppConfig.getInstance().getContext(), "cms_top.json", cmsTopFile.getAbsolutePath());
            }
            cmsTop = cmsTop.trim();
            // The texts "null" and "{}", or a blank file, count as no data and leave topData
            // unchanged.
            if (!(cmsTop.isEmpty() || cmsTop.equals("null") || cmsTop.equals("{}"))) {
                Type type = new TypeToken<Map<String, List<VideoInfoBean>>>() {
                }.getType();
                try {
                    // The strict parse via JsonUtils comes first. On failure a lenient Gson reader
                    // gets a second attempt, and its error is only logged.
                    topData = JsonUtils.getInstance().fromJson(cmsTop, type);
                } catch (Exception e) {
                    // 宽松模式再试一次
                    try {
                        com.google.gson.stream.JsonReader jr = new com.google.gson.stream.JsonReader(new java.io.StringReader(cmsTop));
                        jr.setLenient(true);
                        Map<String, List<VideoInfoBean>> tmp = new Gson().fromJson(jr, type);
                        topData = tmp;
                    } catch (Exception e2) {
                        LogUtils.error("initTopData parse error lenient: " + e2.getMessage());
                    }
                }
                // Ensure trending pushed
                List<VideoInfoBean> trending = topData.get(String.valueOf(2));
                // On a TV device, when lists "2" and "3" are both non-empty, their entries are
                // joined with category 2 first and passed to pushTrending.
                List<VideoInfoBean> latest = topData.get(String.valueOf(3));
                if (DeviceTypeDetector.getInstance().isTv && trending != null && !trending.isEmpty() && latest != null && !latest.isEmpty()) {
                    List<VideoInfoBean> mergedTrending = new ArrayList<>();
                    mergedTrending.addAll(trending);
                    mergedTrending.addAll(latest);
                    AppInitManager.getInstance().pushTrending(mergedTrending);
                }
            }
        } catch (Exception e) {
            LogUtils.error("initTopData error: " + e.getMessage() + ", cmsTop: " + cmsTop);
            // Deleting the file makes the next load copy the asset again, because the existence
            // check at the top then fails.
            if (cmsTopFile != null && cmsTopFile.exists()) {
                cmsTopFile.delete();
            }
        }
    }

    /**
     * Fills collectionData from cms_collections.json. Unlike loadTopData, it does not trim, has no
     * lenient retry and never deletes the file on error.
     */
    private void loadCollectionData() {
        // 集合列表
        String cmsCollection = "";
        try {
            if (!cmsCollectionsFile.exists()) {
                FileUtils.copyAssetToFile(AppConfig.getInstance().getContext(), "cms_collections.json", cmsCollectionsFile.getAbsolutePath());
            }
            cmsCollection = FileUtils.readFile(cmsCollectionsFile);
            if (cmsCollection.isEmpty()) {
                FileUtils.copyAssetToFile(AppConfig.getInstance().getContext(), "cms_collections.json", cmsCollectionsFile.getAbsolutePath());
            }
            if (!(cmsCollection.isEmpty() || cmsCollection.equals("null") || cmsCollection.equals("{}"))) {
                collectionData = JsonUtils.getInstance().fromJson(cmsCollection, new TypeToken<java.util.Map<String, java.util.List<VideoCollectionBean>>>() {
                }.getType());
            }
        } catch (Exception e) {
            LogUtils.error("initCollectionData error: " + e.getMessage());
        }
    }

    /**
     * 遍历所有分类，对已有缓存数据的分类重新拉取
     */
    public static void clearInvalidEntries() {
        // 遍历所有短期分类(TOP分类)
        for (int category : PeriodTables.shortPeriods) {
            // getTopVideos may load from disk first. Only categories with at least one
            // non-disliked entry are preloaded, and each preload is still held back for ten
            // minutes after its stamp.
            List<VideoInfoBean> data = ApiDataCacheUtils.getInstance().getTopVideos(category);
            if (data != null && !data.isEmpty()) {
                ApiDataCacheUtils.getInstance().preloadTopCategory(category);

            }
        }

        // 遍历所有长期分类(集合分类)
        for (int category : PeriodTables.longPeriods) {
            // For a category with no cached list, this call already fetches from the network and
            // blocks this pool thread until the callback arrives.
            List<VideoCollectionBean> listPage = ApiDataCacheUtils.getInstance().getCollectionPage(category, 1, 3);// 第1页，每页3条
            if (listPage != null && !listPage.isEmpty()) {
                ApiDataCacheUtils.getInstance().preloadCollectionPage(category, 1, 3);
            }
        }
    }

    private static void clearInBackground() {
        // A new cached thread pool is created on each call and given a single task.
        Executors.newCachedThreadPool().execute(ApiDataCacheUtils::clearInvalidEntries);
    }

    /**
     * Starts a background refresh of one top category unless a fetch started less than ten minutes
     * ago.
     */
    public void preloadTopCategory(int category) {
        // 防止短时间内重复请求
        long now = System.currentTimeMillis();
        if (topLastFetch.containsKey(category)) {
            Long lastFetch = topLastFetch.get(category);
            long last = lastFetch == null ? 0 : lastFetch;
            // 10 * 60 * 1000 = 600000 ms, so a category fetched at 12:00:00 is skipped until
            // 12:10:00.
            if (now - last < 10 * 60 * 1000) {
                return;
            }
        }
        // The stamp is written before the request, so a failed request also waits out the full ten
        // minutes.
        topLastFetch.put(category, now);

        // Category 5 is filled from getRandomVideo with a fixed rating list, not from the
        // top-videos endpoint.
        if(category==5){
            List<String> ratings= List.of("TV-Y", "TV-7","TV-G","G","PG");
            Executors.newSingleThreadExecutor().execute(()-> fetchTopAndSave(ratings,category));
        }else Executors.newSingleThreadExecutor().execute(() -> fetchTopCategory(category));
    }



    /**
     * Converts the response data to a JSON tree and reads its "list" member as the new list for
     * the category.
     */
    private void fetchTopCategory(int category) {
        VideoApiClient.getInstance().getTopVideos(category, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                handleModel((BaseModel) result);
            }
            private void handleModel(BaseModel result) {
                if (result == null || result.getData() == null) return;
                JsonElement resultData = JsonUtils.getInstance().toJsonTree(result.getData());
                JsonElement data;
                if (resultData != null && resultData.isJsonObject()) {
                    data = resultData.getAsJsonObject().get("list");
                } else {
                    data = null;
                }

                if (data != null && !data.isJsonNull()) {
                    List<VideoInfoBean> resultList = JsonUtils.getInstance().fromJsonElement(data, new TypeToken<List<VideoInfoBean>>() {
                        }.getType());

                    // An empty result keeps the old list. Nothing is stored if topData was never
                    // loaded, and on success the whole map is rewritten to the file.
                    if (resultList != null && !resultList.isEmpty() && topData!= null) {
                        topData.put(String.valueOf(category), resultList);// 覆盖更新
                        String newJson = JsonUtils.getInstance().toJson(topData);
                        FileUtils.writeFile(cmsTopFile, newJson);
                    }
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }


    /**
     * Returns null for an unknown, null or empty category. Otherwise it returns a new filtered
     * list, which can be empty when every entry is disliked.
     */
    public List<VideoInfoBean> getTopVideos(int category) {
        if (topData == null) {
            loadTopData();
        }
        if (topData != null && topData.containsKey(String.valueOf(category))) {
            List<VideoInfoBean> dataList = topData.get(String.valueOf(category));
            if (dataList == null || dataList.isEmpty()) return null;

            return Stream.of(dataList)
                    .filter(ApiDataCacheUtils::hasValidId)  // 过滤无效ID
                    .toList();  // 返回处理后的列表
        }
        return null;
    }

    /**
     * Serves one page from the cache, or fetches it synchronously on a cache miss.
     */
    public List<VideoCollectionBean> getCollectionPage(int category, int pageNo, int pageSize) {
        if (collectionData == null) loadCollectionData();// 确保数据已加载
        String categoryName = AppUtils.getCategoryName(category);
        // 检查collectionData中是否存在该分类
        List<VideoCollectionBean> dataList;
        if (collectionData != null && collectionData.containsKey(categoryName)) {
            dataList = collectionData.get(categoryName);
            if (dataList == null || dataList.isEmpty()) return null;
            // Example: pageNo 2 and pageSize 3 give fromIndex 3. With 4 items, toIndex is min(6,
            // 4) = 4, so the page holds one item.
            int fromIndex = (pageNo - 1) * pageSize;// 分页计算
            if (fromIndex >= dataList.size()) return null;
            int toIndex = Math.min(fromIndex + pageSize, dataList.size());
            List<VideoCollectionBean> pageData = dataList.subList(fromIndex, toIndex);// 实际返回分页数据
            if (pageData.isEmpty()) return null;

            return Stream.of(pageData)
                    .filter(ApiDataCacheUtils::filterCollectionVideosById)  // 过滤无效视频
                    .toList();  // 返回处理后的列表
        }else { // 如果没有缓存，网络请求
            // Blocks the calling thread until the API callback fires. The result is then merged
            // into the cache on a separate thread.
            List<VideoCollectionBean> newCollection = fetchCollectionFromApi(category, pageNo, pageSize);
            Executors.newSingleThreadExecutor().execute(() -> mergeCollectionPageLater(newCollection, category, pageNo, pageSize));

            if (newCollection == null || newCollection.isEmpty()) return null;
            // Collections whose videos were all disliked are dropped, while collections without a
            // video list are kept.
            return Stream.of(newCollection)
                    .filter(ApiDataCacheUtils::filterCollectionVideos)  // 过滤无效视频
                    .toList();  // 返回处理后的列表
        }
    }

    public void preloadCollectionPage( int category, int pageNo, int pageSize) {
        long now = System.currentTimeMillis();
        // Page number and size are part of the key, so each page of a category is throttled on its
        // own.
        String key = category + "_" + pageNo + "_" + pageSize;// 包含页码和条数
        if (collectionLastFetch.containsKey(key)) {
            Long lastFetch = collectionLastFetch.get(key);
            long last = lastFetch == null ? 0 : lastFetch;
            if (now - last < 10 * 60 * 1000) {
                return;
            }
        }
        collectionLastFetch.put(key, now);
        Executors.newSingleThreadExecutor().execute(() -> fetchCollectionPage(category, pageNo, pageSize));
    }

    /**
     * Runs on a worker thread because fetchCollectionFromApi waits for the callback.
     */
    private void fetchCollectionPage(int category, int pageNo, int pageSize) {
        List<VideoCollectionBean> newCollection =  fetchCollectionFromApi(category, pageNo, pageSize);
        // 覆盖新数据
        mergeCollectionPage(newCollection, category, pageNo, pageSize);

    }

    private void mergeCollectionPageLater(List<VideoCollectionBean> newCollection, int category, int pageNo, int pageSize) {
        mergeCollectionPage(newCollection, category, pageNo, pageSize);
    }

    /**
     * Replaces the stored slice for the given page, or appends when the page starts past the end.
     * Nothing changes if the result is empty or collectionData was never loaded.
     */
    private void mergeCollectionPage(List<VideoCollectionBean> newCollection, int category, int pageNo, int pageSize) {
        if (newCollection != null && !newCollection.isEmpty()) {
            if (collectionData == null) return;
            String categoryName = AppUtils.getCategoryName(category);

            synchronized (lock){
                List<VideoCollectionBean> existingData = collectionData.get(categoryName);
                if (existingData == null) {
                    // The first data for a category becomes the whole list, whatever page it was
                    // fetched for.
                    existingData = new ArrayList<>(newCollection);
                } else {
                    // 如果pageNo大于已有数据的页数，直接追加到末尾
                    int startIndex = (pageNo - 1) * pageSize;
                    // Example: a page 3 of size 3 fetched into a 2-item list starts at index 6 ≥
                    // 2, so it is appended at index 2.
                    if (startIndex >= existingData.size()) {
                        existingData.addAll(newCollection);
                    } else {
                        // Example: with 5 stored items, page 2 of size 3 gives start 3 and end
                        // min(6, 5) = 5. Two items are removed and the new page is inserted at
                        // index 3.
                        int endIndex = Math.min(startIndex + pageSize, existingData.size());
                        existingData.subList(startIndex, endIndex).clear();// 删除原有数据
                        existingData.addAll(startIndex, newCollection); // 替换指定页数据
                    }
                }
                collectionData.put(categoryName, existingData);
                // The whole map is serialized and the file is rewritten while the lock is still
                // held.
                String newJson = JsonUtils.getInstance().toJson(collectionData);
                FileUtils.writeFile(cmsCollectionsFile, newJson);
            }
        }
    }

    /**
     * Replaces the bean's video list with its non-disliked videos. It returns false to drop the
     * bean only when that list becomes empty, and true when there was no list.
     */
    private static boolean filterCollectionVideos(VideoCollectionBean bean) {
        List<VideoJoin> videoList = bean.getVideoList();
        if (videoList == null || videoList.isEmpty()) return true;
        List<VideoJoin> videos = Stream.of(videoList)
                .filter(ApiDataCacheUtils::isValidVideoJoin)  // 过滤无效视频
                .toList();

        bean.setVideoList(videos);
        if(videos.isEmpty())return false;
        return true;
    }

    private static boolean isValidVideoJoin(VideoJoin video) {
        return !CommonUtils.isDislikedId(video.getVideoId());
    }

    private static boolean hasValidId(VideoInfoBean item) {
        return !CommonUtils.isDislikedId(item.getId());
    }

    /**
     * Same filtering as filterCollectionVideos, used for pages served from the cache.
     */
    private static boolean filterCollectionVideosById(VideoCollectionBean bean) {
        List<VideoJoin> videoList = bean.getVideoList();
        if (videoList == null || videoList.isEmpty()) return true;
        List<VideoJoin> videos = Stream.of(videoList)
                .filter(ApiDataCacheUtils::isValidVideoJoinEntry)  // 过滤无效视频
                .toList();
        bean.setVideoList(videos);
        if(videos.isEmpty())return false;
        return true;
    }

    private static boolean isValidVideoJoinEntry(VideoJoin video) {
        return !CommonUtils.isDislikedId(video.getVideoId());
    }
    /**
     * Turns the callback API into a blocking call: the calling thread waits on a latch with count
     * 1, which onSuccess or onError releases.
     */
    private List<VideoCollectionBean> fetchCollectionFromApi(int s, int start, int size) {
        // 使用CountDownLatch等待异步结果
        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference<List<VideoCollectionBean>> resultRef = new AtomicReference<>();

        VideoApiClient.getInstance().getCollections(s, start, size, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    handleModel((BaseModel) result);
                } finally {
                    // The finally block releases the waiting thread even when handleModel returns
                    // early or throws.
                    latch.countDown();
                }
            }

            private void handleModel(BaseModel result) {
                if (result == null || result.getData() == null) return;
                JsonElement resultData = JsonUtils.getInstance().toJsonTree(result.getData());
                JsonElement data;
                if (resultData != null && resultData.isJsonObject()) {
                    data = resultData.getAsJsonObject().get("list");
                } else {
                    data = null;
                }
                if (data != null && !data.isJsonNull()) {
                    List<VideoCollectionBean> resultList = JsonUtils.getInstance().fromJsonElement(data, new TypeToken<List<VideoCollectionBean>>() {
                    }.getType());
                    // resultRef stays null when the response has no "list" member, so the caller
                    // gets null.
                    resultRef.set(resultList);
                    latch.countDown();
                }
            }

            @Override
            public void onError(String error) {
                latch.countDown();
            }
        });
        // 等待异步结果
        try {
            latch.await();
            return resultRef.get();
        } catch (InterruptedException e) {
            LogUtils.error("getCollectionFromApi interrupted: " + e.getMessage());
            // An interrupt while waiting is logged and reported as no data.
            return null;
        }
    }

    /**
     * Returns the newer of the two files' modification times, or 0 when neither file exists or
     * init has not run.
     */
    public long getCacheLastModified() {
        long cmsTopFileLastModified = (cmsTopFile != null && cmsTopFile.exists()) ? cmsTopFile.lastModified() : 0;
        long cmsCollectionsFileLastModified = (cmsCollectionsFile != null && cmsCollectionsFile.exists()) ? cmsCollectionsFile.lastModified() : 0;
        return Math.max(cmsTopFileLastModified, cmsCollectionsFileLastModified);
    }

    /**
     * Fetches random videos with the given ratings and stores them under the category, but only
     * when the response code is 200.
     */
    private void fetchTopAndSave(List<String> ratings, int category) {
        VideoApiClient.getInstance().getRandomVideo(null,ratings, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                handleModel((BaseModel) result);
            }

            private void handleModel(BaseModel result) {
                if (result.getCode() != 200 || result.getData() == null) return;
                // The data is serialized to a JSON string and parsed back as a list of
                // VideoInfoBean.
                List<VideoInfoBean> data = JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(result.getData()), new TypeToken<List<VideoInfoBean>>() {
                }.getType());
                if (data == null || data.isEmpty()) return;
                // Stored and written to the file only if topData has been loaded; otherwise the
                // result is dropped.
                if (topData != null) {
                    topData.put(String.valueOf(category), data);
                    // 写入文件
                    String newJson = JsonUtils.getInstance().toJson(topData);
                    FileUtils.writeFile(cmsTopFile, newJson);
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }
}
