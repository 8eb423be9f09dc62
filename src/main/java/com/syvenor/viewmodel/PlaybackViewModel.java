/*
 * Handles playback setup: a verification flag from app initialization, an auto-play flag equal to
 * the login state, and resuming a video named in the launching Intent. When the Intent has a
 * positive sourceType, the video info screen opens. Otherwise the user's saved records are
 * searched on a new thread, and the first record with a matching id goes to the player with its
 * saved position and settings.
 */
package com.syvenor.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ui.base.AppViewModel;

import com.syvenor.api.AppInitManager;
import com.syvenor.api.ResultCallback;
import com.syvenor.database.entity.RecordEntity;
import com.syvenor.utils.CommonUtils;

import app.repository.UserLibraryRepository;

import java.util.List;

/**
 * ViewModel for playback management
 */
public class PlaybackViewModel extends AppViewModel {
    
    public MutableLiveData<Boolean> flagData;
    public LiveData<Boolean> flagLiveData;
    public LiveData<Boolean> autoPlayData;
    
    /**
     * Load playback permission flag
     */
    public void loadPlaybackFlag(Context context) {
        flagData = new MutableLiveData<>();
        flagLiveData = flagData;
        AppInitManager.getInstance().initApp(new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isVerify) {
                // Uses setValue rather than postValue, so this callback has to run on the main
                // thread.
                flagData.setValue(isVerify);
            }

            @Override
            public void onError(String msg) {
                showMessage(context, msg);
            }
        });
    }
    
    /**
     * Load auto play flag
     */
    public void loadAutoPlayFlag() {
        MutableLiveData<Boolean> trigger = new MutableLiveData<>();
        this.autoPlayData = trigger;
        boolean isLoggedIn = CommonUtils.isLoggedIn();
        trigger.postValue(isLoggedIn);
    }
    
    /**
     * Resume playback from intent
     */
    public void resumeFromIntent(Activity context) {
        Intent intent = context.getIntent();
        if (intent == null) return;
        // Missing extras default to 0. For example, videoId 42 with no sourceType goes to
        // findRecordAndPlay, while videoId 0 returns without doing anything.
        int id = intent.getIntExtra("videoId", 0);
        int type = intent.getIntExtra("sourceType", 0);
        if (id <= 0) return;
        if (type > 0) {
            CommonUtils.openVideoInfo(context, id, type);
        } else {
            findRecordAndPlay(context, id);
        }
    }
    
    /**
     * Find record and play
     */
    public final void findRecordAndPlay(Activity context, int id) {
        new Thread(() -> playRecordedVideo(id, context)).start();
    }
    
    /**
     * Scans the record list in order and stops at the first entry whose video id matches; if none
     * matches, nothing opens. The source URL comes from pickVideoSourceUrl(null), not from the
     * record.
     */
    public static void playRecordedVideo(int videoId, Activity context) {
        List<RecordEntity> recordList = UserLibraryRepository.getInstance().getRecordList();
        for (RecordEntity vod : recordList) {
            if (vod.getVideoId() == videoId) {
                String videoUrl = CommonUtils.pickVideoSourceUrl(null);
                CommonUtils.openPlayer(context, videoUrl, vod.getVideoId(), vod.getSeriesId(), vod.getPlayTime(), null, vod.getSubtitleDelay(), vod.getHardwareDecode(), null);
                break;
            }
        }
    }
}
