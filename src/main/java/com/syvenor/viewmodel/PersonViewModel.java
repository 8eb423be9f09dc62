/*
 * Loads one page of videos linked to a person id through getVideosByReleaseDate, removes those
 * whose video id CommonUtils reports as disliked, and posts the rest. A null result, missing data,
 * a missing or null "list", an empty list or an error are all posted as null rather than as an
 * empty list. Observers therefore need to handle null.
 */
package com.syvenor.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ui.base.AppViewModel;

import com.google.gson.reflect.TypeToken;
import com.syvenor.api.VideoApiClient;
import com.syvenor.api.ResultCallback;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.utils.bean.VideoJoin;
import com.annimon.stream.Stream;

import java.util.List;
import java.util.Map;

/**
 * 演员影片 ViewModel。
 */
public class PersonViewModel extends AppViewModel {

    public LiveData<List<VideoJoin>> videoJoinLive;
    public MutableLiveData<List<VideoJoin>> videoJoinData;

    /**
     * 加载演员影片列表。
     */
    public void loadVideoJoins(int personId, int page, int pageSize) {
        // Both fields are replaced on every call, so observers must attach to videoJoinLive after
        // calling this method.
        videoJoinLive = videoJoinData = new MutableLiveData<>();

        VideoApiClient.getInstance().getVideosByReleaseDate(page, pageSize, personId, new ResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel result) {
                if (result != null && result.getData() != null) {
                    // The payload is turned into JSON and parsed again as a map, so that the
                    // "list" entry can then be parsed as VideoJoin objects.
                    Map<String, Object> dataMap = JsonUtils.getGson().fromJson(JsonUtils.getGson().toJson(result.getData()), new TypeToken<Map<String, Object>>() {
                    }.getType());
                    if (dataMap == null || dataMap.isEmpty() || !dataMap.containsKey("list") || dataMap.get("list") == null) {
                        videoJoinData.postValue(null);
                        return;
                    }
                    List<VideoJoin> videoJoinList = JsonUtils.getGson().fromJson(JsonUtils.getGson().toJson(dataMap.get("list")), new TypeToken<List<VideoJoin>>() {
                    }.getType());
                    if (videoJoinList == null || videoJoinList.isEmpty()) {
                        videoJoinData.postValue(null);
                    } else {
                        // Filtering can empty a non-empty page. For example, three videos that are
                        // all disliked post an empty list here rather than null.
                        List<VideoJoin> filterList = Stream.of(videoJoinList).filter(videoJoin -> !CommonUtils.isDislikedId(videoJoin.getVideoId())).toList();
                        videoJoinData.postValue(filterList);
                    }
                } else {
                    videoJoinData.postValue(null);
                }
            }

            @Override
            public void onError(String error) {
                videoJoinData.postValue(null);
            }
        });
    }
}
