/*
 * Stores the list as a JSON array under one preference key; each change reads a fresh copy, edits
 * it and writes the whole list back through save. The query and edit methods lock on the class,
 * and because that lock is reentrant, toggleMyList can call the others while holding it.
 */
package com.syvenor.utils;

import android.app.Activity;

import com.syvenor.utils.bean.MyListBean;
import com.syvenor.utils.bean.VideoInfoBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.events.EmptyHolder;

/**
 * "My List": videos the user saved, kept in the preferences. Every change posts a sticky
 * EmptyHolder so the home screen shows or hides its My List tab.
 */
public class MyListUtils {

    public static final String KEY = "sp_my_list";

    public static synchronized List<MyListBean> getMyList() {
        List<MyListBean> list = PreferenceStore.getInstance().getList(KEY, MyListBean.class);
        // A new list each time, so callers may change it without touching the stored one; absent
        // or unreadable data gives an empty list.
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public static synchronized boolean isInMyList(Integer videoId) {
        for (MyListBean bean : getMyList()) {
            // Ids are compared with equals, so a null videoId or an entry without an id never
            // matches.
            if (bean.getId() != null && bean.getId().equals(videoId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the video when it is in the list, else adds it stamped with the current time.
     * Returns whether the video is in the list afterwards.
     */
    public static synchronized boolean toggleMyList(Activity activity, VideoInfoBean video) {
        if (isInMyList(video.getId())) {
            removeFromMyList(video.getId());
            return false;
        }
        // Copies the video into a MyListBean through JSON, so only fields with matching names
        // carry over.
        MyListBean bean = JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(video), MyListBean.class);
        bean.setUpdateTime(System.currentTimeMillis());
        List<MyListBean> list = getMyList();
        list.add(bean);
        save(list);
        return true;
    }

    public static synchronized void removeFromMyList(Integer videoId) {
        List<MyListBean> list = getMyList();
        List<MyListBean> kept = new ArrayList<>();
        for (MyListBean bean : list) {
            // Every entry with the id is dropped, duplicates included; entries without an id are
            // always kept, and an absent id still rewrites the list and posts the event.
            if (bean.getId() == null || !bean.getId().equals(videoId)) {
                kept.add(bean);
            }
        }
        save(kept);
    }

    public static void save(List<MyListBean> list) {
        PreferenceStore.getInstance().putList(KEY, list);
        EventBus.getDefault().postSticky(new EmptyHolder());
    }
}
