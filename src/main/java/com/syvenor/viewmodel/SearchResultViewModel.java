/*
 * Backs a search screen with two independent flows. loadRecommend fetches a recommendation list
 * once and keeps the parsed items in cachedVideos. Later calls republish that cache, filtered of
 * disliked ids, without a network call. search runs three lookups (videos, people, channels) in
 * parallel, and each one blocks on a CountDownLatch until its asynchronous callback fills an
 * AtomicReference. The results are then merged into one list of TagVideo groups and posted. Both
 * entry points replace the exposed LiveData field on every call, so observers must read the field
 * after calling.
 */
package com.syvenor.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ui.base.AppViewModel;

import com.google.gson.reflect.TypeToken;
import com.syvenor.api.VideoApiClient;
import com.syvenor.api.ResultCallback;
import com.syvenor.ui.live.LiveManager;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.Logger;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.utils.bean.CmsCredits;
import com.syvenor.utils.bean.TagVideo;
import com.syvenor.utils.bean.VideoJoin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import com.annimon.stream.Stream;

public class SearchResultViewModel extends AppViewModel {

    /**
     * Reassigned by every search call, so an observer attached to an earlier instance never sees
     * later results.
     */
    public LiveData<List<TagVideo>> searchResult;

    private MutableLiveData recommend;

    public LiveData<List<VideoJoin>> recommendData;

    /**
     * Holds the unfiltered VideoJoin list from the last successful recommend response. The
     * disliked filter runs at post time, so ids disliked since the fetch drop out without
     * refetching.
     */
    private List cachedVideos;

    public void loadRecommend() {
        // A fresh LiveData per call; recommend and recommendData end up pointing at this same
        // object.
        MutableLiveData result = new MutableLiveData();
        recommend = result;
        recommendData = recommend;
        if (cachedVideos != null && !cachedVideos.isEmpty()) {
            result.postValue(Stream.of(cachedVideos).filter(item -> !CommonUtils.isDislikedId(((VideoJoin) item).getVideoId())).toList());
            return;
        }
        // Only reached when the cache is null or empty; an empty list is cleared to null before
        // refetching.
        cachedVideos = null;
        VideoApiClient.getInstance().getVideosSortedBySearch(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                handleSearchResult((BaseModel) data);
            }

            @Override
            public void onError(String message) {
                // On error an empty list is posted, so an observer always gets a value rather than
                // waiting forever.
                recommend.postValue(new ArrayList());
            }

            public void handleSearchResult(BaseModel data) {
                if (data != null && data.getData() != null) {
                    // Round-trips the payload through JSON into a Map so the "list" entry can be
                    // read whatever concrete type getData() returns.
                    Map<String, Object> resultData = ((Map<String, Object>) JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(data.getData()), Map.class));
                    if (resultData == null || resultData.isEmpty() || !resultData.containsKey("list") || resultData.get("list") == null) {
                        recommend.postValue(new ArrayList());
                        return;
                    }
                    // A second round-trip turns the "list" value into typed VideoJoin objects via
                    // a TypeToken. The unfiltered result is cached so later calls can reuse it.
                    cachedVideos = (List) JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(resultData.get("list")), new TypeToken<List<VideoJoin>>() {
                    }.getType());
                    if (cachedVideos != null && !cachedVideos.isEmpty()) {
                        List<VideoJoin> collected = Stream.of(cachedVideos).filter(item -> !CommonUtils.isDislikedId(((VideoJoin) item).getVideoId())).toList();
                        recommend.postValue(collected);
                    } else {
                        recommend.postValue(new ArrayList());
                    }
                } else {
                    recommend.postValue(new ArrayList());
                }
            }
        });
    }

    public void search(String keyword) {
        MutableLiveData result = new MutableLiveData();
        searchResult = result;

        // The outer single-thread executor keeps the blocking Future.get calls below off the
        // caller's thread.
        Executors.newSingleThreadExecutor().execute(() -> {
            ExecutorService executor = Executors.newFixedThreadPool(3);

            // 1. Search videos in background
            Future<List> videoFuture = executor.submit(() -> searchVideos(keyword));

            // 2. Search person in background
            Future<List> personFuture = executor.submit(() -> searchPeople(keyword));

            // 3. Search channel in background
            Future<List> channelFuture = executor.submit(() -> searchChannels(keyword));

            // shutdown lets the three submitted tasks finish but accepts no new ones, so the
            // pool's threads end once the searches return.
            executor.shutdown();

            try {
                List<TagVideo> combined = new ArrayList<>();
                // Each get waits up to 15 seconds, one after another. A timeout or exception from
                // any one of them lands in the catch, which discards all three results and posts
                // an empty list.
                int timeoutSeconds = 15;

                List videoData = videoFuture.get(timeoutSeconds, TimeUnit.SECONDS);
                List personData = personFuture.get(timeoutSeconds, TimeUnit.SECONDS);
                List channelData = channelFuture.get(timeoutSeconds, TimeUnit.SECONDS);

                // Order: video groups, channel, person group
                if (videoData != null && !videoData.isEmpty()) {
                    combined.addAll(videoData);
                }
                if (channelData != null && !channelData.isEmpty()) {
                    combined.addAll(channelData);
                }
                if (personData != null && !personData.isEmpty()) {
                    combined.addAll(personData);
                }

                result.postValue(combined);
            } catch (Exception e) {
                Logger.error("search futures error: " + e.getMessage());
                result.postValue(new ArrayList());
            }
        });
    }

    private List searchVideos(String keyword) {
        return searchVideoFromApi(keyword);
    }

    private List searchPeople(String keyword) {
        return searchPersonFromApi(keyword);
    }

    private List searchChannels(String keyword) {
        return searchChannel(keyword);
    }

    /**
     * Converts the callback-based LiveManager channel search into a blocking call that returns at
     * most one TagVideo group.
     */
    private List searchChannel(String keyword) {
        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference<List> result = new AtomicReference<>();
        LiveManager.getInstance().searchChannelsAsync(keyword, new LiveManager.ChannelListCallback() {
            @Override
            public void onChannelsReady(List channels) {
                LiveManager.ChannelListCallback.super.onChannelsReady(channels);
                List<TagVideo> tagVideoList = new ArrayList<>();
                if (channels != null && !channels.isEmpty()) {
                    TagVideo channelTag = new TagVideo();
                    // Tag id 4 marks the channel group; the group is only added when at least one
                    // channel came back.
                    channelTag.setTagId(4);
                    channelTag.setChannelList(channels);
                    tagVideoList.add(channelTag);
                }
                // The result is stored before countDown, so the awaiting thread reads it once
                // await returns.
                result.set(tagVideoList);
                latch.countDown();
            }

            @Override
            public void onChannelsUpdated(List channels) {
                LiveManager.ChannelListCallback.super.onChannelsUpdated(channels);
            }
        });
        try {
            // Only onChannelsReady counts down. If it never fires, await returns after 15 seconds
            // with the reference still null, and an empty list is returned below.
            latch.await(15, TimeUnit.SECONDS);
        } catch (Exception e) {
            Logger.error("searchChannel latch await error: " + e.getMessage());
        }
        List list = result.get();
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Same latch pattern as searchChannel, but for the people search. Both onError and the success
     * handler count down, so either outcome releases the waiting thread.
     */
    private List searchPersonFromApi(String keyword) {
        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference<List> result = new AtomicReference<>();
        VideoApiClient.getInstance().searchPeople(keyword, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                handlePersonResult((BaseModel) data);
            }

            @Override
            public void onError(String message) {
                result.set(new ArrayList());
                latch.countDown();
            }

            public void handlePersonResult(BaseModel data) {
                List<TagVideo> tagVideoList = new ArrayList<>();
                if (data != null && data.getData() != null) {
                    List<CmsCredits> searchPersons = (List<CmsCredits>) JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(data.getData()), new TypeToken<List<CmsCredits>>() {
                    }.getType());
                    if (searchPersons != null && !searchPersons.isEmpty()) {
                        TagVideo personTag = new TagVideo();
                        // Tag id 5 marks the person group; it is only added when the parsed list
                        // is non-empty.
                        personTag.setTagId(5);
                        personTag.setPeopleList(searchPersons);
                        tagVideoList.add(personTag);
                    }
                }
                result.set(tagVideoList);
                latch.countDown();
            }
        });
        try {
            latch.await(15, TimeUnit.SECONDS);
        } catch (Exception e) {
            Logger.error("searchPersonFromApi latch await error: " + e.getMessage());
        }
        List list = result.get();
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Same latch pattern, for videos; one response is split into up to two groups by source type.
     */
    private List searchVideoFromApi(String keyword) {
        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference<List> result = new AtomicReference<>();
        VideoApiClient.getInstance().searchVideo(keyword, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                handleVideoResult((BaseModel) data);
            }

            @Override
            public void onError(String message) {
                result.set(new ArrayList());
                latch.countDown();
            }

            public void handleVideoResult(BaseModel data) {
                List<TagVideo> tagVideoList = new ArrayList<>();
                if (data != null && data.getData() != null) {
                    List<VideoJoin> searchVideos = (List<VideoJoin>) JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(data.getData()), new TypeToken<List<VideoJoin>>() {
                    }.getType());
                    if (searchVideos != null && !searchVideos.isEmpty()) {
                        // Items with sourceType 2 form group tag 2 and items with sourceType 3
                        // form group tag 3; any other source type is dropped. For example, source
                        // types [2, 3, 2, 1] give tag 2 with two items and tag 3 with one, and the
                        // item of type 1 is omitted. Disliked ids are removed from both groups.
                        List<VideoJoin> videoList = Stream.of(searchVideos).filter(item -> item.getSourceType() == 2 && !CommonUtils.isDislikedId(item.getVideoId())).toList();
                        if (!videoList.isEmpty()) {
                            TagVideo videoTag = new TagVideo();
                            videoTag.setTagId(2);
                            videoTag.setVideoList(videoList);
                            tagVideoList.add(videoTag);
                        }
                        List<VideoJoin> feedList = Stream.of(searchVideos).filter(item -> item.getSourceType() == 3 && !CommonUtils.isDislikedId(item.getVideoId())).toList();
                        if (!feedList.isEmpty()) {
                            TagVideo feedTag = new TagVideo();
                            feedTag.setTagId(3);
                            feedTag.setVideoList(feedList);
                            tagVideoList.add(feedTag);
                        }
                    }
                }
                result.set(tagVideoList);
                latch.countDown();
            }
        });
        try {
            // On timeout the reference may still be null; the null check below turns that into an
            // empty list.
            latch.await(15, TimeUnit.SECONDS);
        } catch (Exception e) {
            Logger.error("searchVideoFromApi latch await error: " + e.getMessage());
        }
        List list = result.get();
        return list == null ? new ArrayList<>() : list;
    }
}
