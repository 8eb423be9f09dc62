/*
 * Loads one page of cached collections on a background thread and posts it to a new LiveData held
 * in pagedData. It then asks the cache to preload that same page.
 */
package com.syvenor.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.syvenor.api.ApiDataCacheUtils;
import com.syvenor.utils.bean.VideoCollectionBean;
import ui.base.AppViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PagedCacheViewModel extends AppViewModel {

    public LiveData<List<VideoCollectionBean>> pagedData;

    @SuppressWarnings("unchecked")
    public void loadPaged(int page, int size) {
        MutableLiveData<List<VideoCollectionBean>> cacheData = new MutableLiveData<>();
        this.pagedData = cacheData;

        // Each call creates a new single-thread executor and submits its one task to it.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> loadPagedCache(page, size, cacheData));
    }

    @SuppressWarnings("unchecked")
    public static void loadPagedCache(int page, int size, MutableLiveData<List<VideoCollectionBean>> cacheData) {
        List<VideoCollectionBean> listData = ApiDataCacheUtils.getInstance()
                .getCollectionPage(9, page, size);
        // A null page becomes an empty list. It is posted before preloadCollectionPage is called,
        // so the preload never delays the value.
        cacheData.postValue(listData == null ? new ArrayList<>() : listData);

        ApiDataCacheUtils.getInstance().preloadCollectionPage(9, page, size);
    }
}
