/*
 * Supplies the kids section with a fixed list of eight topics, a cached page of collections and
 * cached top videos. Each load creates a new LiveData, stores it in a public field and hands the
 * same object to a task on a shared pool of three threads. The static workers post a result; for
 * cached data they then ask the cache to preload. The pool is shut down in onCleared, and after
 * that the executor rejects further loads.
 */
package com.syvenor.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ui.base.AppViewModel;


import com.syvenor.api.ApiDataCacheUtils;
import com.syvenor.utils.bean.KidTopic;
import com.syvenor.utils.bean.VideoCollectionBean;
import com.syvenor.utils.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import xyz.rogue.R;

/**
 * ViewModel for Kids section
 */
public class KidsViewModel extends AppViewModel {
    /**
     * Shared by all three loads, so at most three tasks run at once and any more wait in the
     * queue.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(3);
    
    public LiveData<List<KidTopic>> topicsData;
    public LiveData<List<VideoCollectionBean>> pageData;
    public LiveData<List<VideoInfoBean>> cachedTopicsData;
    
    /**
     * Load topics data
     */
    public void loadTopics() {
        MutableLiveData<List<KidTopic>> trigger = new MutableLiveData<>();
        // The field is set before the task runs, so the caller can observe it at once even though
        // the value arrives later.
        this.topicsData = trigger;

        executor.execute(() -> {
            loadKidTopics(trigger);
        });
    }
    
    /**
     * Builds the topics in a fixed display order. The sixth has no title and carries a list of
     * twelve ids whose first entry equals its own id; the other seven have a title and a null
     * list.
     */
    public static void loadKidTopics(MutableLiveData<List<KidTopic>> trigger) {
        List<KidTopic> topicList = new ArrayList<>();
        KidTopic one = new KidTopic(1173343, 2, "Toy Story", R.mipmap.topic_1, null);
        KidTopic two = new KidTopic(1173379, 2, "Cars", R.mipmap.topic_2, null);
        KidTopic three = new KidTopic(1206490, 2, "Doraemon", R.mipmap.topic_3, null);
        KidTopic four = new KidTopic(1182372, 2, "Despicable Me", R.mipmap.topic_4, null);
        KidTopic five = new KidTopic(588, 3, "PAW Patrol", R.mipmap.topic_5, null);
        // List.of returns an unmodifiable list, so ids cannot later be added or removed.
        List<Integer> six_list = List.of(new Integer[]{
                1173348, 1173383, 1173355, 1173357, 1174269, 1174303,
                1173611, 1173610, 1173613, 1173618, 1173616, 1173617});
        KidTopic six = new KidTopic(1173348, 2, null, R.mipmap.topic_6, six_list);
        KidTopic seven = new KidTopic(571, 3, "Peppa Pig", R.mipmap.topic_7, null);
        KidTopic eight = new KidTopic(680, 3, "SpongeBob", R.mipmap.topic_8, null);
        topicList.add(one);
        topicList.add(two);
        topicList.add(three);
        topicList.add(four);
        topicList.add(five);
        topicList.add(six);
        topicList.add(seven);
        topicList.add(eight);
        trigger.postValue(topicList);
    }
    
    /**
     * Load cached page
     */
    public void loadPage(int page, int size) {
        MutableLiveData<List<VideoCollectionBean>> cacheData = new MutableLiveData<>();
        this.pageData = cacheData;

        executor.execute(() -> {
            loadCachedPage(page, size, cacheData);
        });
    }
    
    /**
     * Posts the cached page first, with null replaced by an empty list, and only then calls
     * preloadCollectionPage, so observers do not wait on the preload.
     */
    @SuppressWarnings("unchecked")
    public static void loadCachedPage(int page, int size, MutableLiveData<List<VideoCollectionBean>> cacheData) {
        List<VideoCollectionBean> listData = ApiDataCacheUtils.getInstance().getCollectionPage(5, page, size);
        cacheData.postValue(listData != null ? listData : new ArrayList<>());
        ApiDataCacheUtils.getInstance().preloadCollectionPage(5, page, size);
    }
    
    /**
     * Load cached topics
     */
    public void loadCachedTopicsAsync() {
        MutableLiveData<List<VideoInfoBean>> cacheData = new MutableLiveData<>();
        this.cachedTopicsData = cacheData;

        executor.execute(() -> {
            loadCachedTopics(cacheData);
        });
    }
    
    /**
     * Follows the same order as loadCachedPage: the cached top videos, or an empty list, are
     * posted before preloadTopCategory runs.
     */
    @SuppressWarnings("unchecked")
    public static void loadCachedTopics(MutableLiveData<List<VideoInfoBean>> cacheData) {
        List<VideoInfoBean> tops = ApiDataCacheUtils.getInstance().getTopVideos(5);
        cacheData.postValue(tops != null ? tops : new ArrayList<>());
        ApiDataCacheUtils.getInstance().preloadTopCategory(5);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // shutdown lets queued tasks finish but accepts no new ones.
        executor.shutdown();
    }
}
