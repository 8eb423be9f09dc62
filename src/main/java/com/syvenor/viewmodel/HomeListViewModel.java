/*
 * Loads the live history and the popular videos on the caller's thread, each into a new LiveData
 * assigned to a public field, so observers must read the field after the load call. A null or
 * empty result is replaced by a new empty list, so observers never receive null.
 */
package com.syvenor.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ui.base.AppViewModel;

import com.syvenor.utils.CommonUtils;
import com.syvenor.database.entity.LiveHistory;
import com.syvenor.database.entity.RecordEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewModel for home list management
 */
public class HomeListViewModel extends AppViewModel {
    
    public LiveData<List<LiveHistory>> latestData;
    public LiveData<List<RecordEntity>> popularData;
    
    /**
     * Synchronous: CommonUtils.loadLiveHistory finishes before this method returns, and only
     * delivery to observers is deferred.
     */
    public void loadLatest() {
        MutableLiveData<List<LiveHistory>> trigger = new MutableLiveData<>();
        this.latestData = trigger;
        List<LiveHistory> data = CommonUtils.loadLiveHistory();
        if (data != null && !data.isEmpty()) {
            trigger.postValue(data);
        } else {
            trigger.postValue(new ArrayList<>());
        }
    }
    
    /**
     * Load popular list
     */
    public void loadPopular() {
        MutableLiveData<List<RecordEntity>> trigger = new MutableLiveData<>();
        this.popularData = trigger;
        List<RecordEntity> data = CommonUtils.loadPopularVideos();
        if (data != null && !data.isEmpty()) {
            trigger.postValue(data);
        } else {
            trigger.postValue(new ArrayList<>());
        }
    }
}
