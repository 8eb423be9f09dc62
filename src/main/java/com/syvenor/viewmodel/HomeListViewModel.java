package com.syvenor.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ui.base.AppViewModel;

import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.bean.VideoJoin;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewModel for home list management
 */
public class HomeListViewModel extends AppViewModel {
    
    public LiveData<List<VideoJoin>> latestData;
    public LiveData<List<VideoJoin>> popularData;
    
    /**
     * Runs synchronously on the caller's thread. Null or empty history becomes an empty list, so
     * latestData always gets a value.
     */
    public void loadLatest() {
        MutableLiveData<List<VideoJoin>> trigger = new MutableLiveData<>();
        this.latestData = trigger;
        List<VideoJoin> data = CommonUtils.loadLiveHistory();
        if (data != null && !data.isEmpty()) {
            trigger.setValue(data);
        } else {
            trigger.setValue(new ArrayList<>());
        }
    }
    
    /**
     * Load popular list
     */
    public void loadPopular() {
        // Same rules as loadLatest, applied to popular videos.
        MutableLiveData<List<VideoJoin>> trigger = new MutableLiveData<>();
        this.popularData = trigger;
        List<VideoJoin> data = CommonUtils.loadPopularVideos();
        if (data != null && !data.isEmpty()) {
            trigger.setValue(data);
        } else {
            trigger.setValue(new ArrayList<>());
        }
    }
}
