/*
 * The reply's data is turned into a typed list. On the activity's UI thread it replaces the
 * controller's related list, and then the adapter is told. An empty reply or an error leaves the
 * list as it was.
 */
package com.syvenor.mobile;

import com.google.gson.reflect.TypeToken;
import com.syvenor.api.ResultCallback;
import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.utils.bean.VideoJoin;

import java.util.List;

import app.adapter.VideoJoinAdapter;

/**
 * Search reply for the related list of a title with a source id: the reply's data is the list of
 * videos, which replaces the related list.
 */
public final class RelatedByIdCallback implements ResultCallback {
    public final VideoController controller;
    public final VideoJoinAdapter adapter;

    public RelatedByIdCallback(VideoController controller, VideoJoinAdapter adapter) {
        this.controller = controller;
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(Object result) {
        BaseModel model = (BaseModel) result;
        if (model == null || model.getData() == null) {
            return;
        }
        // The data arrives as a generic object, so it is written to JSON and read back as
        // List<VideoJoin>. The anonymous TypeToken keeps the element type.
        List<VideoJoin> videos = JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(model.getData()),
                new TypeToken<List<VideoJoin>>() {
                }.getType());
        if (videos == null) {
            return;
        }
        controller.activity.runOnUiThread(() -> {
            controller.relatedItems.clear();
            controller.relatedItems.addAll(videos);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onError(String message) {
    }
}
