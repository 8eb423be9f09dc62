/*
 * The reply's data is read as a map, and its "list" entry is read as a typed list. Disliked ids
 * are filtered out. The rest replaces the controller's related list on the UI thread, and then the
 * adapter is told. Missing data, a missing "list" or an error leaves the list as it was.
 */
package com.syvenor.mobile;

import com.annimon.stream.Stream;
import com.google.gson.reflect.TypeToken;
import com.syvenor.api.ResultCallback;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.utils.bean.VideoJoin;

import java.util.List;
import java.util.Map;

import app.adapter.VideoJoinAdapter;

/**
 * Filter reply for the related list of a title: the videos under the data's "list", less the
 * disliked ones, replace the related list.
 */
public final class RelatedByTagCallback implements ResultCallback {
    public final VideoController controller;
    public final VideoJoinAdapter adapter;

    public RelatedByTagCallback(VideoController controller, VideoJoinAdapter adapter) {
        this.controller = controller;
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(Object result) {
        BaseModel model = (BaseModel) result;
        if (model == null || model.getData() == null) {
            return;
        }
        Map<String, Object> map = JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(model.getData()),
                new TypeToken<Map<String, Object>>() {
                }.getType());
        if (map == null || map.get("list") == null) {
            return;
        }
        List<VideoJoin> videos = JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(map.get("list")),
                new TypeToken<List<VideoJoin>>() {
                }.getType());
        if (videos == null) {
            return;
        }
        // Filtering runs on the calling thread; for example, 10 videos with 2 disliked give 8. If
        // every video is disliked, the related list is cleared and shown empty.
        List<VideoJoin> liked = Stream.of(videos).filter(v -> !CommonUtils.isDislikedId(v.getVideoId())).toList();
        controller.activity.runOnUiThread(() -> {
            controller.relatedItems.clear();
            controller.relatedItems.addAll(liked);
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Errors are ignored and the shown list stays.
     */
    @Override
    public void onError(String message) {
    }
}
