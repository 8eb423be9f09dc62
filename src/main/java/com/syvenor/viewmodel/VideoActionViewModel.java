/*
 * Backs video browsing screens with a category config parsed from CMS configuration, cached
 * collection pages and top videos, tag lists for a category, and a filtered, paged video list from
 * the API. Tag loading takes a layered path. loadTags or loadFilteredTags hands a fresh holder to
 * the shared pool, and the worker starts a FutureTask running requestTags on its own thread and
 * blocks on it. requestTags waits up to 3000 ms for the API callback, and an empty or failed
 * result falls back to loadCmsTags, which reads stored genre JSON.
 */
package com.syvenor.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;
import com.syvenor.api.ApiDataCacheUtils;
import com.syvenor.api.ResultCallback;
import com.syvenor.api.VideoApiClient;
import com.syvenor.utils.CmsConfigUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.utils.bean.CmsTags;
import com.syvenor.utils.bean.VideoCategory;
import com.syvenor.utils.bean.VideoCollectionBean;
import com.syvenor.utils.bean.VideoInfoBean;
import com.syvenor.utils.bean.VideoJoin;
import com.annimon.stream.Stream;
import ui.base.AppViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * ViewModel for video-related actions
 */
public class VideoActionViewModel extends AppViewModel {
    /**
     * Three threads are shared by loadPage, the tag loads and loadCachedList; onCleared shuts them
     * down.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(3);

    public final MutableLiveData<VideoCategory> categoryData = new MutableLiveData<>();
    /**
     * Points at the same object as categoryData, so observers of either one see every posted
     * category.
     */
    public LiveData<VideoCategory> categoryLiveData = categoryData;
    
    /**
     * tagsData and resultData are both set to the holder of the latest tag load. The public
     * methods without a target post into whatever tagsData holds at that moment.
     */
    public MutableLiveData<List<CmsTags>> tagsData;
    public MutableLiveData<List<VideoJoin>> joinData;
    public LiveData<List<VideoJoin>> joinStateData;
    public LiveData<List<CmsTags>> resultData;
    public LiveData<List<VideoCollectionBean>> cacheData;
    public LiveData<List<VideoInfoBean>> cachedListData;
    /**
     * Every tag callback from requestTags overwrites this, including a callback that arrives after
     * its wait has timed out.
     */
    public List<CmsTags> videoList = new ArrayList<>();
    
    // Tag IDs kept by the filtered tag list
    public List<Integer> tagIds = List.of(28, 35, 80, 18, 10749, 27, 14, 37, 53);
    
    /**
     * Load categories configuration
     */
    public void loadCategories(Context context) {
        String categoryBody = CmsConfigUtils.getInstance().getConfigString("categories_config");
        // A null, empty, "null" or "{}" config posts nothing, so categoryData keeps any earlier
        // value; the check and the parse run on the caller's thread.
        if (categoryBody == null || categoryBody.isEmpty() || categoryBody.equals("null") || categoryBody.equals("{}")) {
            return;
        }
        try {
            VideoCategory videoCategory = JsonUtils.getInstance().fromJson(categoryBody, VideoCategory.class);
            categoryData.postValue(videoCategory);
        } catch (Exception e) {
            // A parse failure shows the exception message instead of posting a category.
            showMessage(context, e.getMessage());
        }
    }
    
    /**
     * Load paged cache
     */
    public void loadPage(int categoryId, int page, int pageSize) {
        MutableLiveData<List<VideoCollectionBean>> pageData = new MutableLiveData<>();
        cacheData = pageData;
        executor.execute(() -> {
            loadCachedPage(categoryId, page, pageSize, pageData);
        });
    }
    
    /**
     * Posts the cached page, or an empty list if it is null, before calling preloadCollectionPage
     * with the same arguments, so the preload does not hold up the value.
     */
    @SuppressWarnings("unchecked")
    public static void loadCachedPage(int categoryId, int page, int pageSize, MutableLiveData<List<VideoCollectionBean>> cacheData) {
        List<VideoCollectionBean> listData = ApiDataCacheUtils.getInstance().getCollectionPage(categoryId, page, pageSize);
        cacheData.postValue(listData != null ? listData : new ArrayList<>());
        ApiDataCacheUtils.getInstance().preloadCollectionPage(categoryId, page, pageSize);
    }
    
    /**
     * Load tags
     */
    public void loadTags(int categoryId) {
        // Results arrive through the holder created here, even if tagsData is replaced later.
        MutableLiveData<List<CmsTags>> holder = new MutableLiveData<>();
        tagsData = holder;
        resultData = holder;
        executor.execute(() -> {
            fetchTags(categoryId, holder);
        });
    }
    
    /**
     * Load filtered tags
     */
    public void loadFilteredTags(int categoryId) {
        MutableLiveData<List<CmsTags>> holder = new MutableLiveData<>();
        tagsData = holder;
        resultData = holder;
        // Same hand-off as loadTags, but the worker keeps only the tags listed in tagIds.
        executor.execute(() -> {
            fetchFilteredTags(categoryId, holder);
        });
    }
    
    /**
     * Posts into whatever tagsData holds now, so loadTags or loadFilteredTags must have set it
     * first. It blocks the calling thread for the whole request.
     */
    public final void fetchTags(int categoryId) {
        fetchTags(categoryId, tagsData);
    }

    /**
     * Runs the request on its own thread through a FutureTask and waits on get with no limit; the
     * latch wait inside requestTags is what is limited to 3000 ms. A null or empty response, a
     * timeout (which returns an empty list) or any exception from the task falls back to
     * loadCmsTags for the same target.
     */
    private void fetchTags(int categoryId, MutableLiveData<List<CmsTags>> target) {
        FutureTask<List<CmsTags>> future = createFetchTask(categoryId);
        new Thread(future).start();
        
        try {
            List<CmsTags> response = future.get();
            if (response == null || response.isEmpty()) {
                loadCmsTags(categoryId, target);
                return;
            }
            target.postValue(response);
        } catch (Exception ignored) {
            loadCmsTags(categoryId, target);
        }
    }
    
    public final void fetchFilteredTags(int categoryId) {
        fetchFilteredTags(categoryId, tagsData);
    }

    private void fetchFilteredTags(int categoryId, MutableLiveData<List<CmsTags>> target) {
        FutureTask<List<CmsTags>> future = createFetchTask(categoryId);
        new Thread(future).start();
        
        try {
            List<CmsTags> response = future.get();
            if (response == null || response.isEmpty()) {
                loadCmsTags(categoryId, target);
                return;
            }
            // Filter by tag ids
            List<CmsTags> filterData = new ArrayList<>();
            for (CmsTags item : response) {
                if (tagIds.contains(item.getId())) {
                    filterData.add(item);
                }
            }
            if (!filterData.isEmpty()) {
                target.postValue(filterData);
            } else {
                target.postValue(response);
            }
        } catch (Exception ignored) {
            loadCmsTags(categoryId, target);
        }
    }
    
    /**
     * Returns a task that has not started, so the caller must run it, as both fetch methods do on
     * a new Thread.
     */
    public final FutureTask<List<CmsTags>> createFetchTask(int categoryId) {
        return new FutureTask<>(() -> requestTags(categoryId));
    }
    
    /**
     * Waits at most 3000 ms for either callback. It returns this call's tags, or an empty list
     * if the wait timed out.
     */
    public final List<CmsTags> requestTags(int categoryId) throws InterruptedException {
        // Blocks the task thread until the callback arrives or the timeout passes
        CountDownLatch latch = new CountDownLatch(1);
        // The AtomicReference carries the callback's list to this waiting thread. countDown
        // follows set, so the value is already in place when await returns true.
        AtomicReference<List<CmsTags>> result = new AtomicReference<>();
        
        VideoApiClient.getInstance().getVideoTags(categoryId, new ResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel models) {
                if (models != null && models.getData() != null) {
                    // Converts the generic data to JSON and back to get a typed list of CmsTags.
                    result.set(JsonUtils.getInstance().fromJson(
                            JsonUtils.getInstance().toJson(models.getData()),
                            new TypeToken<List<CmsTags>>() {
                            }.getType()));
                } else {
                    result.set(new ArrayList<>());
                }
                videoList = result.get();
                latch.countDown();
            }
            
            @Override
            public void onError(String msg) {
                result.set(new ArrayList<>());
                videoList = result.get();
                latch.countDown();
            }
        });
        
        // Wait for callback
        if (!latch.await(3000, TimeUnit.MILLISECONDS)) {
            // A callback that comes later still sets result and videoList, but this call has
            // already returned the empty list.
            return new ArrayList<>();
        }
        return result.get();
    }
    
    public void loadCachedList(int categoryId) {
        MutableLiveData<List<VideoInfoBean>> listData = new MutableLiveData<>();
        cachedListData = listData;
        executor.execute(() -> {
            loadCachedCategory(categoryId, listData);
        });
    }
    
    @SuppressWarnings("unchecked")
    public static void loadCachedCategory(int categoryId, MutableLiveData<List<VideoInfoBean>> cachedListData) {
        List<VideoInfoBean> collectionList = ApiDataCacheUtils.getInstance().getTopVideos(categoryId);
        if (collectionList != null && !collectionList.isEmpty()) {
            cachedListData.postValue(collectionList);
        }
        ApiDataCacheUtils.getInstance().preloadTopCategory(categoryId);
    }
    
    /**
     * Load CMS tags (fallback)
     */
    public final void loadCmsTags(int categoryId) {
        // Posts into the current tagsData, so a tag load must have set it first.
        loadCmsTags(categoryId, tagsData);
    }

    private void loadCmsTags(int categoryId, MutableLiveData<List<CmsTags>> target) {
        // With no payload, saveGenre only reads the stored genre file into memory.
        CmsConfigUtils.getInstance().saveGenre(null, categoryId);
        String body = CmsConfigUtils.getInstance().getGenre(categoryId);
        // Uses the same invalid-body checks as loadCategories. When the body is rejected or fails
        // to parse, an empty list is posted instead.
        if (body != null && !body.isEmpty() && !body.equals("null") && !body.equals("{}")) {
            try {
                List<CmsTags> tagList = JsonUtils.getInstance().fromJson(body, new TypeToken<List<CmsTags>>() {
                }.getType());
                target.postValue(tagList);
                return;
            } catch (Exception ignored) {
            }
        }
        target.postValue(new ArrayList<>());
    }
    
    /**
     * Load join list
     */
    public void loadJoinList(Context context, int sourceType, int tagId, String yearMin, String yearMax, String region, String audio, int networkId, String order, int page, int size) {
        // Replaces joinData and joinStateData with one new LiveData before the request, so
        // observers must read joinStateData after calling. tagId is sent as its decimal string.
        joinData = new MutableLiveData<>();
        joinStateData = joinData;
        VideoApiClient.getInstance().getVideoList(page, size, sourceType,
                networkId, audio, region, String.valueOf(tagId), order, yearMax, yearMin, null,
                null, new ResultCallback<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel models) {
                        if (models != null && models.getData() != null) {
                            String json = JsonUtils.getInstance().toJson(models.getData());
                            Map<String, Object> bean = JsonUtils.getInstance().fromJson(json,
                                    new TypeToken<Map<String, Object>>() {
                                    }.getType());
                            // The data is parsed again as a map, and only its "list" entry is
                            // converted to VideoJoin items. A missing or null entry posts an empty
                            // list.
                            if (bean != null && !bean.isEmpty() && bean.containsKey("list") && bean.get("list") != null) {
                                List<VideoJoin> joinList = JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(bean.get("list")),
                                        new TypeToken<List<VideoJoin>>() {
                                        }.getType());
                                if (joinList != null && !joinList.isEmpty()) {
                                    // Drops each video whose id CommonUtils.isDislikedId reports
                                    // and keeps the rest in order. If every item is disliked, the
                                    // posted list is empty.
                                    List<VideoJoin> result = Stream.of(joinList)
                                            .filter(it -> !CommonUtils.isDislikedId(it.getVideoId()))
                                            .toList();
                                    joinData.postValue(result);
                                } else {
                                    joinData.postValue(new ArrayList<>());
                                }
                            } else {
                                joinData.postValue(new ArrayList<>());
                            }
                        } else {
                            joinData.postValue(new ArrayList<>());
                        }
                    }
                    
                    @Override
                    public void onError(String errorMsg) {
                        joinData.postValue(new ArrayList<>());
                        // An error posts an empty list, the same as a response with no usable
                        // items, before showing the message.
                        showMessage(context, errorMsg);
                    }
                });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // shutdown refuses new tasks while letting queued ones finish.
        executor.shutdown();
    }
}
