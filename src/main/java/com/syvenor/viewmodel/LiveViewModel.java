/*
 * Loads live-TV data for the screens: tag groups, recommended channels, channel lists by category
 * or by local IPTV server, paged collections, the channels of one collection, all categories, and
 * search results. Each load method creates a new MutableLiveData, exposes it through the matching
 * public LiveData field, and then fills it with postValue from an API callback, a LiveManager
 * callback or a background thread. API errors, non-200 codes and empty payloads are posted as
 * empty lists rather than null. Callers must read the public field after calling a load method,
 * because each call replaces it.
 */
package com.syvenor.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ui.base.AppViewModel;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.syvenor.api.VideoApiClient;
import com.syvenor.api.ResultCallback;
import com.syvenor.database.entity.IptvEntity;
import com.syvenor.ui.live.LiveManager;
import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.utils.bean.LiveCategoryBean;
import com.syvenor.utils.bean.LiveChannelBean;
import com.syvenor.utils.bean.TagLive;

import app.repository.IptvManager;
import app.repository.UserLibraryRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 直播 ViewModel。
 */
public class LiveViewModel extends AppViewModel {

    // 数据暴露
    public LiveData<List<TagLive>> tagListLive;
    private MutableLiveData<List<TagLive>> tagListData;

    public LiveData<List<LiveChannelBean>> recommendLive;
    private MutableLiveData<List<LiveChannelBean>> recommendData;

    public LiveData<List<LiveChannelBean>> channelListLive;
    private MutableLiveData<List<LiveChannelBean>> channelListData;

    public LiveData<List<TagLive>> pagedTagsLive;
    private MutableLiveData<List<TagLive>> pagedTagsData;

    public LiveData<List<TagLive>> tagChannelsLive;
    private MutableLiveData<List<TagLive>> tagChannelsData;

    public LiveData<List<LiveCategoryBean>> allChannelsLive;
    private MutableLiveData<List<LiveCategoryBean>> allChannelsData;

    public LiveData<List<LiveChannelBean>> searchLive;
    private MutableLiveData<List<LiveChannelBean>> searchData;

    /**
     * 加载标签配置。
     */
    public void loadTagList() {
        tagListLive = tagListData = new MutableLiveData<>();

        VideoApiClient.getInstance().getChannelProperties(new ResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel result) {
                if (result.getCode() == 200) {
                    if (result.getData() == null) {
                        tagListData.postValue(new ArrayList<>());
                        return;
                    }
                    // The payload is turned into JSON and parsed again as a generic list, and each
                    // element is then parsed into a map read by its "category" and "channels"
                    // keys.
                    List<Object> list = JsonUtils.getGson().fromJson(JsonUtils.getGson().toJson(result.getData()), new TypeToken<List<Object>>() {
                    }.getType());
                    List<TagLive> tagLiveList = new ArrayList<>();
                    for (Object o : list) {
                        Map<String, Object> map = JsonUtils.getGson().fromJson(JsonUtils.getGson().toJson(o), new TypeToken<Map<String, Object>>() {
                        }.getType());
                        String category = (String) map.get("category");
                        List<LiveChannelBean> videoList = JsonUtils.getGson().fromJson(JsonUtils.getGson().toJson(map.get("channels")), new TypeToken<List<LiveChannelBean>>() {
                        }.getType());
                        // Groups whose channels are missing or empty are skipped.
                        if (videoList != null && !videoList.isEmpty()) {
                            // The tag id is the 1-based position among the groups kept so far. For
                            // example, with three groups where the second has no channels, the
                            // kept groups get ids 1 and 2.
                            tagLiveList.add(new TagLive(Integer.valueOf(tagLiveList.size() + 1), category, videoList));
                        }
                    }
                    tagListData.postValue(tagLiveList);
                } else {
                    tagListData.postValue(new ArrayList<>());
                }
            }

            @Override
            public void onError(String error) {
                tagListData.postValue(new ArrayList<>());
            }
        });
    }

    /**
     * 加载推荐频道。
     */
    public void loadRecommendChannels() {
        recommendLive = recommendData = new MutableLiveData<>();

        VideoApiClient.getInstance().getLiveCollectionBanner(new ResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel result) {
                if (result.getCode() == 200) {
                    if (result.getData() == null) {
                        recommendData.postValue(new ArrayList<>());
                        return;
                    }
                    Map<String, Object> map = JsonUtils.getGson().fromJson(JsonUtils.getGson().toJson(result.getData()), new TypeToken<Map<String, Object>>() {
                    }.getType());
                    // The recommended channels are read from the "list" key of the payload map.
                    List<LiveChannelBean> list = JsonUtils.getGson().fromJson(JsonUtils.getGson().toJson(map.get("list")), new TypeToken<List<LiveChannelBean>>() {
                    }.getType());
                    if (list == null || list.isEmpty()) {
                        recommendData.postValue(new ArrayList<>());
                        return;
                    }
                    List<LiveChannelBean> liveChannelList = new ArrayList<>();
                    for (LiveChannelBean liveChannelBean : list) {
                        // Each banner channel is looked up by id in LiveManager. A known channel
                        // is used in its place with the banner's cover URL copied onto it, so the
                        // posted list mixes stored and banner objects.
                        LiveChannelBean newLiveChannel = LiveManager.getInstance().findChannelById(liveChannelBean.getId());
                        if (newLiveChannel != null) {
                            newLiveChannel.setCoverUrl(liveChannelBean.getCoverUrl());
                            liveChannelList.add(newLiveChannel);
                        } else {
                            // A channel not found locally is kept as sent, with its id reset to 0.
                            liveChannelBean.setId(0);
                            liveChannelList.add(liveChannelBean);
                        }
                    }
                    recommendData.postValue(liveChannelList);
                } else {
                    recommendData.postValue(new ArrayList<>());
                }
            }

            @Override
            public void onError(String error) {
                recommendData.postValue(new ArrayList<>());
            }
        });
    }

    /**
     * 加载频道列表。
     */
    public void loadChannelList(int categoryId, int sourceType) {
        MutableLiveData<List<LiveChannelBean>> data = new MutableLiveData<>();
        // The local variable data is captured by the async paths, so a late result still lands in
        // the LiveData made by this call, even after a later call replaces channelListData.
        channelListLive = channelListData = data;

        // Source type 1 reads local IPTV channels on a new thread, using categoryId as the server
        // id.
        if (sourceType == 1) {
            // 本地 IPTV 频道
            new Thread(() -> loadLocalChannels(categoryId, data)).start();
        } else {
            // Category -1 gives favourites and -2 gives history. Both are resolved through
            // LiveManager on the calling thread and posted before the method returns.
            if (categoryId == -1) {
                List<LiveChannelBean> favoriteList = UserLibraryRepository.getInstance().getFavoriteChannels();
                channelListData.postValue(LiveManager.getInstance().resolveChannels(favoriteList));
                return;
            } else if (categoryId == -2) {
                List<LiveChannelBean> historyList = UserLibraryRepository.getInstance().getHistoryChannels();
                channelListData.postValue(LiveManager.getInstance().resolveChannels(historyList));
                return;
            }

            // Every other category is loaded through LiveManager's async loader, and a null or
            // empty result is posted as an empty list.
            LiveManager.getInstance().loadCategoryChannelsAsync(categoryId, new LiveManager.ChannelListCallback() {
                @Override
                public void onChannelsReady(List<LiveChannelBean> channels) {
                    if (channels != null && !channels.isEmpty()) {
                        data.postValue(channels);
                    } else {
                        data.postValue(new ArrayList<>());
                    }
                }
            });
        }
    }

    /**
     * 加载分页标签。
     */
    public void loadPagedTags(int page, int pageSize) {
        pagedTagsLive = pagedTagsData = new MutableLiveData<>();

        VideoApiClient.getInstance().getLiveCollectionList(page, pageSize, new ResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel result) {
                if (result.getCode() == 200) {
                    if (result.getData() == null) {
                        pagedTagsData.postValue(new ArrayList<>());
                        return;
                    }
                    Map<String, Object> dataMap = JsonUtils.getGson().fromJson(JsonUtils.getGson().toJson(result.getData()), new TypeToken<Map<String, Object>>() {
                    }.getType());
                    // The payload must be a map with a non-null "list" key, or an empty list is
                    // posted.
                    if (dataMap == null || dataMap.get("list") == null) {
                        pagedTagsData.postValue(new ArrayList<>());
                        return;
                    }
                    List<Object> list = JsonUtils.getGson().fromJson(JsonUtils.getGson().toJson(dataMap.get("list")), new TypeToken<List<Object>>() {
                    }.getType());
                    if (list == null || list.isEmpty()) {
                        pagedTagsData.postValue(new ArrayList<>());
                        return;
                    }
                    List<TagLive> tagLiveList = new ArrayList<>();
                    for (Object o : list) {
                        Map<String, Object> map = JsonUtils.getGson().fromJson(JsonUtils.getGson().toJson(o), new TypeToken<Map<String, Object>>() {
                        }.getType());
                        String title = (String) map.get("title");
                        // The id is converted with String.valueOf, so a missing id becomes the
                        // text "null".
                        String id = String.valueOf(map.get("id"));
                        List<LiveChannelBean> videoList = JsonUtils.getGson().fromJson(JsonUtils.getGson().toJson(map.get("channels")), new TypeToken<List<LiveChannelBean>>() {
                        }.getType());
                        if (videoList != null && !videoList.isEmpty()) {
                            tagLiveList.add(new TagLive(id, title, videoList));
                        }
                    }
                    pagedTagsData.postValue(tagLiveList);
                } else {
                    pagedTagsData.postValue(new ArrayList<>());
                }
            }

            @Override
            public void onError(String error) {
                pagedTagsData.postValue(new ArrayList<>());
            }
        });
    }

    /**
     * 按标签加载频道列表。
     */
    public void loadTagChannels(TagLive tagLive) {
        tagChannelsLive = tagChannelsData = new MutableLiveData<>();

        // Only page 1 is requested, with a page size of 200, so any channels beyond that are not
        // loaded.
        VideoApiClient.getInstance().getLiveChannelsByCollection(tagLive.getId(), 1, 200, new ResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel result) {
                if (result != null && result.getData() != null) {
                    JsonElement element = JsonUtils.getGson().toJsonTree(result.getData());
                    // The payload is walked as a JSON tree instead, and "list" is read only when
                    // the data is a JSON object.
                    JsonElement listElement = element != null && element.isJsonObject() ? element.getAsJsonObject().get("list") : null;
                    if (listElement == null || listElement.isJsonNull()) {
                        tagChannelsData.postValue(new ArrayList<>());
                        return;
                    }
                    List<LiveChannelBean> channelList = JsonUtils.getInstance().fromJsonElement(listElement, new TypeToken<List<LiveChannelBean>>() {
                    }.getType());
                    if (channelList == null || channelList.isEmpty()) {
                        tagChannelsData.postValue(new ArrayList<>());
                        return;
                    }
                    // The TagLive passed in is modified in place: its video list is replaced, and
                    // that same instance is posted as the only entry.
                    tagLive.setVideoList(channelList);
                    List<TagLive> resultList = new ArrayList<>();
                    resultList.add(tagLive);
                    tagChannelsData.postValue(resultList);
                } else {
                    tagChannelsData.postValue(new ArrayList<>());
                }
            }

            @Override
            public void onError(String error) {
                tagChannelsData.postValue(new ArrayList<>());
            }
        });
    }

    /**
     * 加载全部频道。
     */
    public void loadAllChannels() {
        allChannelsLive = allChannelsData = new MutableLiveData<>();

        // This callback overrides onChannelsUpdated, which delivers categories, whereas the
        // category and search loads override onChannelsReady.
        LiveManager.getInstance().loadChannelsAsync(new LiveManager.ChannelListCallback() {
            @Override
            public void onChannelsUpdated(List<LiveCategoryBean> channels) {
                if (channels != null && !channels.isEmpty()) {
                    allChannelsData.postValue(channels);
                } else {
                    allChannelsData.postValue(new ArrayList<>());
                }
            }
        });
    }

    /**
     * 加载本地 IPTV 频道。
     */
    public final void loadLocalChannels(int serverId) {
        // Posts into whatever channelListData currently holds, so loadChannelList must have been
        // called first, or the field is still null. This overload runs on the calling thread.
        loadLocalChannels(serverId, channelListData);
    }

    /**
     * Maps each stored IptvEntity to a LiveChannelBean. The entity URL goes into turboUrl, the
     * server id into categoryId, and isIptv is set to 1. An empty store posts an empty list.
     */
    private void loadLocalChannels(int serverId, MutableLiveData<List<LiveChannelBean>> target) {
        List<IptvEntity> localChannels = IptvManager.getInstance().getChannelList(serverId);
        List<LiveChannelBean> channelList = new ArrayList<>();
        for (int i = 0; i < localChannels.size(); i++) {
            LiveChannelBean liveChannelBean = new LiveChannelBean();
            liveChannelBean.setId(localChannels.get(i).getId());
            liveChannelBean.setName(localChannels.get(i).getName());
            liveChannelBean.setLogo(localChannels.get(i).getLogo());
            liveChannelBean.setTurboUrl(localChannels.get(i).getUrl());
            liveChannelBean.setCategoryId(localChannels.get(i).getServerId());
            liveChannelBean.setIsIptv(1);
            channelList.add(liveChannelBean);
        }
        // postValue is used because this method runs on the thread started by loadChannelList.
        target.postValue(channelList);
    }

    /**
     * 搜索频道。
     */
    public void searchChannels(String keyword) {
        MutableLiveData<List<LiveChannelBean>> data = new MutableLiveData<>();
        searchLive = searchData = data;

        // data is captured so the search result goes to this call's LiveData, even if a newer
        // search has replaced searchData.
        LiveManager.getInstance().searchChannelsAsync(keyword, new LiveManager.ChannelListCallback() {
            @Override
            public void onChannelsReady(List<LiveChannelBean> channels) {
                if (channels != null && !channels.isEmpty()) {
                    data.postValue(channels);
                } else {
                    data.postValue(new ArrayList<>());
                }
            }
        });
    }
}
