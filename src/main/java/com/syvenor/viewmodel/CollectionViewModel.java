/*
 * Exposes three separate loads to the UI: an ad flag built from brand, build and login state, a
 * shuffled video list read from the collection cache on a background thread, and a verification
 * result from app initialization. Each load method builds a new LiveData and stores it in a public
 * field, so observers must read that field after the call. Values go out through postValue and
 * reach observers later, on the main thread.
 */
package com.syvenor.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ui.base.AppViewModel;

import com.syvenor.api.AppInitManager;
import com.syvenor.api.ApiDataCacheUtils;
import com.syvenor.api.ResultCallback;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.bean.VideoCollectionBean;
import com.syvenor.utils.bean.VideoJoin;
import com.syvenor.utils.AppConfig;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import com.syvenor.utils.AppUtils;

/**
 * ViewModel for collection management
 */
public class CollectionViewModel extends AppViewModel {
    
    public MutableLiveData<List<VideoJoin>> shuffledData;
    public LiveData<List<VideoJoin>> shuffledLiveData;
    public MutableLiveData<Boolean> permissionData;
    public LiveData<Boolean> permissionLiveData;
    public LiveData<Boolean> adFlagData;
    /**
     * Mirrors the last verification result from loadPermission and stays false until a successful
     * callback arrives.
     */
    public boolean permitted = false;
    
    /**
     * Load ad display flag
     */
    public void loadAdFlag() {
        MutableLiveData<Boolean> flagData = new MutableLiveData<>();
        this.adFlagData = flagData;
        // True only when the user is logged in and either AppUtils.getBrand() equals the literal
        // checked here or isSpecialBuild() returns true.
        boolean shouldShowAds = (AppUtils.getBrand().equals("streamora") || AppUtils.isSpecialBuild()) && CommonUtils.isLoggedIn();
        flagData.postValue(shouldShowAds);
    }
    
    /**
     * Load shuffled video list
     */
    public void loadShuffledList() {
        shuffledData = new MutableLiveData<>();
        shuffledLiveData = shuffledData;
        // Each call starts a fresh cached pool and submits this single task to it.
        ExecutorService executor = Executors.newCachedThreadPool();
        executor.execute(() -> shuffleVideoList());
    }
    
    /**
     * Expects shuffledData to have been created by loadShuffledList first. It takes the first
     * collection of the cached page and posts its video list in random order, and posts nothing
     * when the page is null or empty.
     */
    @SuppressWarnings("unchecked")
    public final void shuffleVideoList() {
        List<VideoCollectionBean> result = ApiDataCacheUtils.getInstance().getCollectionPage(10, 1, 1);
        if (result != null && !result.isEmpty()) {
            VideoCollectionBean data = result.get(0);
            List<VideoJoin> videoList = data.getVideoList();
            Collections.shuffle(videoList); // shuffling list
            shuffledData.postValue(videoList);
        }
    }
    
    /**
     * Load permission state
     */
    public void loadPermission(Context context) {
        permissionData = new MutableLiveData<>();
        permissionLiveData = permissionData;
        AppInitManager.getInstance().initApp(new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isVerify) {
                permitted = isVerify;
                permissionData.postValue(isVerify);
            }

            @Override
            public void onError(String msg) {
                // An error only shows the message: permissionData then gets no value and permitted
                // keeps its previous value.
                showMessage(context, msg);
            }
        });
    }
}
