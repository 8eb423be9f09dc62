/*
 * Keeps one shared list of live TV categories with their channels. The list is filled from a JSON
 * file in app storage when that file is under 24 hours old, or else from three chained API calls:
 * categories, then all channels, then category-grouped channels. Callers pass a
 * ChannelListCallback, which loadCachedChannels and requestCategories queue in pendingCallbacks;
 * the loading flag makes a call that arrives mid-load only queue. Every path that ends a load
 * calls notifyCallbacks, which drains the queue and hands each caller the categories. Lookups,
 * search and per-category listing read the same shared list, and adult entries are dropped unless
 * AppConfig's playing flag is set.
 */
package com.syvenor.ui.live;

import com.syvenor.MyApplication;
import com.syvenor.api.VideoApiClient;
import com.syvenor.api.ResultCallback;
import com.syvenor.ui.live.epg.EpgManager;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.utils.bean.LiveCategoryBean;
import com.syvenor.utils.bean.LiveChannelBean;
import com.annimon.stream.Stream;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executors;

public class LiveManager {

    /**
     * Both methods default to doing nothing, so a caller overrides only what its request answers.
     * Per-category listing and search arrive through onChannelsReady via deliverChannels; full
     * loads arrive through onChannelsUpdated via notifyCallbacks.
     */
    public interface ChannelListCallback {
        default void onChannelsReady(List<LiveChannelBean> channels) {
        }

        default void onChannelsUpdated(List<LiveCategoryBean> categories) {
        }
    }

    /**
     * Volatile so the unlocked null check in getInstance sees a fully constructed object published
     * by another thread.
     */
    public static volatile LiveManager instance;
    /**
     * Replaced wholesale by a cache load and changed in place by the API paths. clearCategories
     * sets it to null, so every reader checks for both null and empty.
     */
    public List<LiveCategoryBean> categories = new ArrayList<>();
    public final File cacheFile;
    /**
     * Ids listed here are hidden; ids not listed are shown. The methods below treat null like an
     * empty list.
     */
    public List<Integer> hiddenCategoryIds;
    /**
     * Also serves as the lock for itself; the load entry points add to it under that lock and
     * notifyCallbacks drains it.
     */
    public final List<ChannelListCallback> pendingCallbacks = new ArrayList<>();
    /**
     * True from the moment loadCachedChannels claims a load until a cache hit, failure or
     * fetchChannels clears it.
     */
    public volatile boolean loading = false;

    //获取单例
    public static LiveManager getInstance() {
        // Double-checked locking: the inner check stops two threads that both saw null from each
        // building an instance.
        if (instance == null) {
            synchronized (LiveManager.class) {
                if (instance == null) {
                    instance = new LiveManager();
                }
            }
        }
        return instance;
    }

    /**
     * Needs MyApplication's context to be available, since the cache file lives in the app's
     * private files directory.
     */
    public LiveManager() {

        //从SP获取已选择的分类
        hiddenCategoryIds = PreferenceStore.getInstance().getList("sp_selected_live_category", Integer.class);
        //实例化文件
        cacheFile = new File(MyApplication.getAppContext().getFilesDir(), "cms_channel.json");
    }

    //region 结果返回
    public final void deliverChannels(ChannelListCallback callback, List<LiveChannelBean> channels) {
        if (callback == null) return;
        if (channels == null || channels.isEmpty()) {
            callback.onChannelsReady(new ArrayList<>());
            return;
        }
        // With playing set, the caller gets the very list passed in. Otherwise it gets a new list;
        // for example, channels with isAdult 1, 0 and 2 yield only the last two.
        if (AppConfig.getInstance().playing) {
            callback.onChannelsReady(channels);
        } else {
            // 不显示成人内容时过滤成人频道
            List<LiveChannelBean> filtered = new ArrayList<>();
            for (LiveChannelBean channel : channels) {
                if (channel.getIsAdult() != 1) {
                    filtered.add(channel);
                }
            }
            callback.onChannelsReady(filtered);
        }
    }

    /**
     * Each callback receives the category list after the same adult filtering deliverChannels
     * applies to channels.
     */
    public final void notifyCallbacks() {
        List<ChannelListCallback> toNotify;
        // The queue is copied under the lock and the callbacks run outside it. Other threads can
        // still queue meanwhile, and anything queued during this loop waits for the next notify.
        synchronized (pendingCallbacks) {
            toNotify = new ArrayList<>(pendingCallbacks);
            // Cleared before the callbacks run, so each queued caller is told once per load.
            pendingCallbacks.clear();
        }
        for (ChannelListCallback callback : toNotify) {
            if (callback == null) continue;
            List<LiveCategoryBean> data;
            if (categories == null || categories.isEmpty()) {
                data = new ArrayList<>();
            } else {
                if (AppConfig.getInstance().playing) {
                    // Hands over the manager's own list, so requestCategories and fetchCategories
                    // later change the very object a caller received.
                    data = categories;
                } else {
                    // A new filtered list is built for each callback, so callers in this branch
                    // never share a list.
                    data = new ArrayList<>();
                    for (LiveCategoryBean category : categories) {
                        if (category.getIsAdult() != 1) {
                            data.add(category);
                        }
                    }
                }
            }
            callback.onChannelsUpdated(data);
        }
    }
    //endregion

    //region 缓存文件操作
    public void saveChannelCache() {
        // Serialises the whole category list, channels included, and replaces the file contents. A
        // failure is only logged; the caller learns nothing of it.
        try {
            if (!cacheFile.exists()) {
                cacheFile.createNewFile();
            }
            String json = JsonUtils.getInstance().toJson(categories);
            FileWriter writer = new FileWriter(cacheFile);
            writer.write(json);
            writer.close();
        } catch (Exception e) {
            LogUtils.log(e.getMessage());
            LogUtils.log("Error writing to channel file: " + e.getMessage());
        }
    }

    public void deleteCache() {
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
    }
    /**
     * Returns 0 when no file exists, which is far in the past for any age check.
     */
    public long getCacheLastModified() {
        if (cacheFile.exists()) {
            return cacheFile.lastModified();
        }
        return 0;
    }
    //endregion

    //region 分类选择
    /**
     * 切换分类选择状态
     */
    public void toggleCategory(int categoryId) {
        // Does nothing, and saves nothing, until categories are loaded. Example: hidden [3], then
        // toggle 3 gives [], then toggle 5 gives [5].
        synchronized (this) {
            if (categories == null || categories.isEmpty()) return;
            if (hiddenCategoryIds == null) {
                hiddenCategoryIds = new ArrayList<>();
            }

            if (hiddenCategoryIds.contains(categoryId)) {
                // Boxing makes remove match by value; remove(int) would instead drop the element
                // at that index.
                hiddenCategoryIds.remove(Integer.valueOf(categoryId));
            } else {
                hiddenCategoryIds.add(categoryId);
            }

            // The hidden list is saved after every change.
            PreferenceStore.getInstance().putList("sp_selected_live_category", hiddenCategoryIds);
        }
    }

    /**
     * 根据分类id判断分类是否隐藏（未选中）
     */
    public boolean isCategoryShown(int categoryId) {
        if (hiddenCategoryIds == null || hiddenCategoryIds.isEmpty()) {
            // An empty list hides no category, so every category is shown.
            return true;
        }
        return !hiddenCategoryIds.contains(categoryId);
    }

    /**
     * 清空选中的分类
     */
    public void showAllCategories() {
        // Unlike toggleCategory this works before any categories are loaded, and it still writes
        // the preference when the list is null.
        synchronized (this) {
            if (hiddenCategoryIds != null) {
                hiddenCategoryIds.clear();
            }
            PreferenceStore.getInstance().putList("sp_selected_live_category", hiddenCategoryIds);
        }
    }

    /**
     * 选中所有分类
     */
    public void hideAllCategories() {
        synchronized (this) {

            // Replaces the hidden list with the id of every loaded category, in list order, so every
            // category is hidden.
            if (categories == null || categories.isEmpty()) return;
            if (hiddenCategoryIds == null) {
                hiddenCategoryIds = new ArrayList<>();
            } else {
                hiddenCategoryIds.clear();
            }

            // Ids are added in category order; a category id appearing twice in the list is stored
            // twice.
            for (LiveCategoryBean category : categories) {
                hiddenCategoryIds.add(category.getCategoryId());
            }

            PreferenceStore.getInstance().putList("sp_selected_live_category", hiddenCategoryIds);
        }
    }
    //endregion

    public void clearCategories() {
        // After this runs, categories is null and the lookup and listing methods return their
        // empty results until a load assigns a list again.
        if (instance == null) return;
        if(categories != null){
            categories.clear();
            categories = null;
        }
    }

    //region 获取频道
    public LiveChannelBean findChannel(LiveChannelBean channel) {
        // Matches on both channel id and category id, and returns the stored instance holding
        // current details. When nothing is loaded or nothing matches, it returns the argument
        // itself.
        if (categories == null || categories.isEmpty()) return channel;
        for (LiveCategoryBean category : categories) {
            if (category.getChannels() != null && !category.getChannels().isEmpty()) {
                for (LiveChannelBean chanel : category.getChannels()) {
                    if (Objects.equals(chanel.getId(), channel.getId())
                            && Objects.equals(chanel.getCategoryId(), channel.getCategoryId())) {
                        return chanel;
                    }
                }
            }
        }
        return channel;
    }

    /**
     * Returns null when nothing is loaded or no channel has the id.
     */
    public LiveChannelBean findChannelById(int id) {

        if (categories == null || categories.isEmpty()) return null;
        LiveChannelBean matchedChannel = null;
        for (LiveCategoryBean category : categories) {
            if (category != null && category.getChannels() != null && !category.getChannels().isEmpty()) {
                for (LiveChannelBean channel : category.getChannels()) {
                    if (channel != null && channel.getId() != null && Objects.equals(channel.getId(), id)) {
                        matchedChannel = channel;
                        // Only the inner loop stops, so later categories keep being searched and
                        // the last match wins. For example, id 7 present in categories A then B
                        // returns B's channel.
                        break;
                    }
                }
            }
        }
        return matchedChannel;
    }

    /**
     * 更新传入频道的详细信息
     */
    public void updateChannelInfo(List<LiveChannelBean> channels) {
        // Nothing is saved when either list is null or empty.
        if (categories == null || categories.isEmpty() || channels == null || channels.isEmpty()) return;

        for (LiveChannelBean channel : channels) {
            if (channel == null || channel.getId() == null) continue;
            for (LiveCategoryBean category : categories) {
                if (category == null || category.getChannels() == null || category.getChannels().isEmpty())
                    continue;
                for (int i = 0; i < category.getChannels().size(); i++) {
                    LiveChannelBean existingChannel = category.getChannels().get(i);
                    if (existingChannel == null || existingChannel.getId() == null) continue;
                    // Logo, EPG URL and name are copied as given, nulls included. The break ends
                    // only this category's scan, so a channel listed in several categories is
                    // updated in each.
                    if (Objects.equals(existingChannel.getId(), channel.getId())) {
                        existingChannel.setLogo(channel.getLogo());
                        existingChannel.setEpgUrl(channel.getEpgUrl());
                        existingChannel.setName(channel.getName());
                        break;
                    }
                }

            }
        }
        // The cache is rewritten even when no incoming id matched anything.
        saveChannelCache();
    }

    /**
     * Returns true when any loaded category holds a channel with the same id, and also when
     * nothing is loaded. It returns false only when categories exist and none contains that id.
     */
    public boolean isNewChannel(LiveChannelBean channel) {
        if (categories == null || categories.isEmpty()) {
            return true;
        }
        for (LiveCategoryBean category : categories) {
            if (category.getChannels() != null && !category.getChannels().isEmpty()) {
                for (LiveChannelBean existingChannel : category.getChannels()) {
                    if (Objects.equals(existingChannel.getId(), channel.getId())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public List<LiveChannelBean> resolveChannels(List<LiveChannelBean> channels) {
        // With nothing loaded, the input list itself is returned unchanged, with no lookup or
        // de-duplication.
        if (channels == null || channels.isEmpty()) {
            return new ArrayList<>();
        }
        if (categories == null || categories.isEmpty()) {
            return channels;
        }

        List<LiveChannelBean> detailedChannels = new ArrayList<>();
        Set<Integer> seenIds = new HashSet<>();

        for (LiveChannelBean channel : channels) {
            if (channel == null || channel.getId() == null) continue;

            // IPTV entries skip lookup and de-duplication, so they keep their own object and may
            // appear more than once.
            if (channel.getIsIptv() == 1) {
                detailedChannels.add(channel);
                continue;
            }

            // Example: input [IPTV 5, 3, 3, 9], where 9 is not stored, gives [IPTV 5, stored 3].
            // The repeat of 3 and the unmatched 9 are both dropped.
            Integer channelId = channel.getId();
            if (seenIds.contains(channelId)) {
                continue;
            }

            boolean found = false;
            for (LiveCategoryBean category : categories) {
                if (category == null || category.getChannels() == null || category.getChannels().isEmpty()) {
                    continue;
                }
                for (LiveChannelBean source : category.getChannels()) {
                    if (source == null || source.getId() == null) continue;
                    if (Objects.equals(source.getId(), channelId)) {
                        detailedChannels.add(source);
                        seenIds.add(channelId);
                        found = true;
                        break;
                    }
                }
                // Stops at the first category holding the id, so the earliest category's copy is
                // the one returned.
                if (found) break;
            }
        }

        return detailedChannels;
    }
    //endregion

    //region 异步加载频道
    /**
     * 加载频道列表（带回调）
     */
    public void loadChannelsAsync(ChannelListCallback callback) {
        // Each call builds a new single-thread executor, so results come from a background thread
        // or from whatever thread the API client calls back on, never from the caller's thread
        // directly.
        Executors.newSingleThreadExecutor().execute(() -> loadCachedChannels(callback));
    }
    /**
     * 按关键字搜索频道
     */
    public void searchChannelsAsync(String keyword, ChannelListCallback callback) {
        Executors.newSingleThreadExecutor().execute(() -> searchChannels(callback, keyword));
    }
    /**
     * 加载指定分类的频道列表
     */
    public void loadCategoryChannelsAsync(int categoryId, ChannelListCallback callback) {
        Executors.newSingleThreadExecutor().execute(() -> loadCategoryChannels(callback, categoryId));
    }

    /**
     * 加载缓存频道列表
     */
    public final void loadCachedChannels(ChannelListCallback callback) {
        // The callback is queued before the loading check, so a caller arriving mid-load is not
        // lost. It is answered when the running load calls notifyCallbacks.
        synchronized (pendingCallbacks) {
            if (callback != null && !pendingCallbacks.contains(callback)) {
                pendingCallbacks.add(callback);
            }
            if (this.loading) return;
            this.loading = true;
        }

        try {
            // 检查本地缓存是否存在
            if (cacheFile.exists()) {
                BufferedReader bufferedReader = new BufferedReader(new FileReader(cacheFile));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line).append("\n");
                }
                bufferedReader.close();
                String json = stringBuilder.toString();
                // A parse that returns null or an empty list falls through to the API, as a
                // missing file does.
                List<LiveCategoryBean> loadedData = JsonUtils.getInstance().fromJson(json, new com.google.gson.reflect.TypeToken<List<LiveCategoryBean>>() {
                }.getType());
                if (loadedData != null && !loadedData.isEmpty()) {
                    // The cached data is assigned even when it proves stale, so readers see it
                    // while the API request runs.
                    categories = loadedData; // 使用缓存

                    long lastModified = cacheFile.lastModified();
                    long currentTime = System.currentTimeMillis();
                    // 检查缓存新鲜度
                    long cacheDuration = 24l * 60 * 60 * 1000;  // 缓存有效时长24小时
                    // 24 × 60 × 60 × 1000 = 86,400,000 ms. A file written 23 hours ago is used;
                    // one from 25 hours ago triggers the API while its contents stay loaded.
                    if ((currentTime - lastModified) < cacheDuration) {
                        this.loading = false;
                        notifyCallbacks();
                        return;
                    }
                }
            }
            // 如果缓存不存在或已过期，通过 API 获取数据
            requestCategories(callback);
        } catch (Exception e) {
            // A read or parse failure also falls back to the API.
            requestCategories(callback);
        }
    }

    /**
     * 加载单个分类的频道列表
     */
    public final void loadCategoryChannels(ChannelListCallback callback, int categoryId) {
        // Reads only what is already loaded and never starts a load or queues the callback. An
        // unknown id or an empty category yields an empty list.
        try {
            if (categories == null || categories.isEmpty()) {
                deliverChannels(callback, null);
                return;
            }

            LiveCategoryBean category = Stream.of(categories)
                    .filter(channel -> channel.getCategoryId() == categoryId)
                    .findFirst().orElse(null);

            if (category != null && category.getChannels() != null && !category.getChannels().isEmpty()) {
                deliverChannels(callback, category.getChannels());
            } else {
                deliverChannels(callback, null);
            }
        } catch (Exception e) {
            deliverChannels(callback, null);
        }
    }

    /**
     * 按关键字搜索所有分类的频道
     */
    public final void searchChannels(ChannelListCallback callback, String keyword) {
        // Matches a case-insensitive substring of the channel name; "cctv" matches "CCTV-1". An
        // empty keyword matches every named channel, and a null keyword throws and is answered
        // with an empty list.
        try {
            if (categories == null || categories.isEmpty()) {
                deliverChannels(callback, null);
                return;
            }

            List<LiveChannelBean> channels = new ArrayList<>();
            for (LiveCategoryBean category : categories) {
                if (category.getChannels() != null) {
                    // Results follow category order then channel order, so a channel stored in two
                    // categories appears twice.
                    for (LiveChannelBean channel : category.getChannels()) {
                        if (channel.getName() != null && channel.getName().toLowerCase().contains(keyword.toLowerCase())) {
                            channels.add(channel);
                        }
                    }
                }
            }
            deliverChannels(callback, channels);
        } catch (Exception e) {
            deliverChannels(callback, null);
        }
    }
    //endregion

    //region API数据获取
    /**
     * 从API获取分类数据
     */
    public void requestCategories(ChannelListCallback callback) {
        // Does not check or set loading itself; loadCachedChannels does that before calling here.
        synchronized (pendingCallbacks) {
            if (callback != null && !pendingCallbacks.contains(callback)) {
                pendingCallbacks.add(callback);
            }
        }
        VideoApiClient.getInstance().getLiveCategories(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                BaseModel response = (BaseModel) result;
                if (response.getCode() == 200) {
                    List<LiveCategoryBean> data = JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(response.getData()), new com.google.gson.reflect.TypeToken<List<LiveCategoryBean>>() {
                    }.getType());
                    // The list is cleared and refilled in place rather than replaced, so anyone
                    // holding the earlier list sees the new categories. Callers are told only when
                    // the chain ends in fetchCategories.
                    if (data != null && !data.isEmpty()) {
                        if (categories == null) {
                            categories = new ArrayList<>();
                        } else {
                            categories.clear();
                        }
                        categories.addAll(data);
                        fetchChannels(); // 按分类获取频道
                        return;
                    }
                }
                // A non-200 code, empty data or an error notifies callers with whatever categories
                // already holds, such as stale cache data.
                loading = false;
                notifyCallbacks();
            }

            @Override
            public void onError(String message) {
                loading = false;
                notifyCallbacks();
            }
        });
    }

    public final void fetchChannels() {

        // The null argument requests every channel, and each is attached to its category below.
        VideoApiClient.getInstance().getLiveChannels(null, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                BaseModel response = (BaseModel) result;
                if (response.getCode() == 200) {
                    if (response.getData() != null) {
                        List<LiveChannelBean> data = JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(response.getData()), new com.google.gson.reflect.TypeToken<List<LiveChannelBean>>() {
                        }.getType());
                        if (data != null && !data.isEmpty()) {
                            for (LiveChannelBean channel : data) {
                                // A channel whose category id matches no loaded category is
                                // dropped.
                                LiveCategoryBean category = Stream.of(categories).filter(cate -> Objects.equals(cate.getCategoryId(), channel.getCategoryId())).findFirst().orElse(null); // 最终为空返回 null

                                if (category != null) {
                                    List<LiveChannelBean> channels = category.getChannels();
                                    if (channels == null) {
                                        channels = new ArrayList<>();
                                    }
                                    // Appends to any channels the category already carries.
                                    // Example: a category holding [1] and incoming channels 2 and
                                    // 3 for it ends with [1, 2, 3].
                                    channels.add(channel);
                                    category.setChannels(channels);
                                }
                            }
                            // loading is cleared before the third request finishes, so a
                            // loadCachedChannels call arriving now starts a new load instead of
                            // only queuing; notifying waits for fetchCategories.
                            loading = false;
                            fetchCategories(); //获取各分类下的频道
                            // The EPG update gets every parsed channel, including ones dropped
                            // above, and runs on its own executor.
                            if (AppUtils.isSpecialBuild()) {
                                Executors.newSingleThreadExecutor().execute(() -> EpgManager.getInstance().updateChannels(data));
                            }
                            return;
                        }
                    }
                }
                loading = false;
                notifyCallbacks();
            }

            @Override
            public void onError(String message) {
                loading = false;
                notifyCallbacks();
            }
        });
    }

    /**
     * 从API获取按分类分组的实际频道列表
     */
    public void fetchCategories() {
        // The cache file is saved and callers are notified on success and error alike. Saving
        // refreshes the file's modified time, so the 24-hour window restarts either way.
        VideoApiClient.getInstance().getAdultChannels(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                BaseModel response = (BaseModel) result;
                if (response.getCode() == 200) {
                    List<LiveCategoryBean> liveCateChannels = JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(response.getData()), new com.google.gson.reflect.TypeToken<List<LiveCategoryBean>>() {
                    }.getType());
                    if (liveCateChannels != null && !liveCateChannels.isEmpty()) {
                        //如果分类数据不空，则对分类进行处理
                        if (categories != null) {
                            for (LiveCategoryBean cms_category : liveCateChannels) {
                                // Returned categories without channels are ignored and leave the
                                // loaded entry as it was.
                                if (cms_category.getChannels() != null && !cms_category.getChannels().isEmpty()) {
                                    LiveCategoryBean cate = Stream.of(categories).filter(category -> Objects.equals(category.getCategoryId(), cms_category.getCategoryId())).findFirst().orElse(null); // 最终为空返回 null

                                    if (cate != null) {
                                        int index = categories.indexOf(cate);
                                        // Replacing by index keeps the category's place in the
                                        // list; categories not yet loaded are appended at the end.
                                        categories.set(index, cms_category);
                                    } else {
                                        categories.add(cms_category);
                                    }
                                }
                            }
                        }
                    }
                }
                saveChannelCache();
                notifyCallbacks();
            }

            @Override
            public void onError(String message) {
                saveChannelCache();
                notifyCallbacks();
            }
        });
    }
    //endregion
}
