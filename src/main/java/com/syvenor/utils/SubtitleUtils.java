/*
 * Fetches a video's subtitle list from VideoApiClient and passes the caller a list of CmsSubtitle
 * objects. requestSubtitles records the id in videoIds and starts the first fetch on a new
 * single-thread executor. A failed call is retried each second on the main looper for as long as
 * the id stays in videoIds, so removeVideoId is what ends the retries. A successful reply reaches
 * the callback, with an empty list when nothing is usable.
 */
package com.syvenor.utils;

import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.syvenor.MyApplication;
import com.syvenor.api.VideoApiClient;
import com.syvenor.api.ResultCallback;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.utils.bean.CmsSubtitle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class SubtitleUtils {

    public static volatile SubtitleUtils instance;

    public SubtitleUtils() {
    }

    public static SubtitleUtils getInstance() {
        if (instance == null) {
            synchronized (SubtitleUtils.class) {
                if (instance == null) {
                    instance = new SubtitleUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Boxed Integer ids that are still wanted, with no duplicates added; membership decides
     * whether a failed fetch retries.
     */
    public final List videoIds = new ArrayList<>();

    public interface SubtitleCallback {
        void onSubtitlesLoaded(List subtitles);
    }

    public void requestSubtitles(int videoId, SubtitleCallback callback) {
        if (!videoIds.contains(videoId)) {
            videoIds.add(videoId);
        }
        Executors.newSingleThreadExecutor().execute(() -> retryFetch(videoId, callback));
    }

    public final void retryFetch(int videoId, SubtitleCallback callback) {
        fetchSubtitles(videoId, callback);
    }

    public void fetchSubtitles(int videoId, SubtitleCallback callback) {
        VideoApiClient.getInstance().getSubtitles(videoId, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResponse((BaseModel) data);
            }

            @Override
            public void onError(String msg) {
                // The retry is scheduled one second later on the main thread, and the next request
                // is issued from there.
                Handler mainHandler = new Handler(MyApplication.getAppContext().getMainLooper());
                mainHandler.postDelayed(() -> reload(videoId, callback), 1000);
            }

            // Retries only while the video id is still requested
            public final void reload(int videoId, SubtitleCallback callback) {
                boolean contains = videoIds.contains(videoId);
                if (contains) {
                    fetchSubtitles(videoId, callback);
                }
            }

            public void handleResponse(BaseModel result) {
                if (result == null) {
                    if (callback != null) {
                        callback.onSubtitlesLoaded(new ArrayList<>());
                    }
                } else if (result.getData() != null) {
                    try {
                        // The data is round-tripped through JSON so it can be read as a list of
                        // untyped maps.
                        List<Map<String, Object>> apiSubtitles = (List) JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(result.getData()),
                                new TypeToken<List<Map<String, Object>>>() {
                                }.getType());

                        List<CmsSubtitle> subtitles = new ArrayList<>();
                        for (Map map : apiSubtitles) {
                            String name = (String) map.get("name");
                            String url = (String) map.get("url");
                            String type = (String) map.get("type");

                            // An entry missing name, url or type is skipped. A non-string value
                            // makes the cast throw, and the catch below then reports an empty
                            // list. The other CmsSubtitle fields stay null.
                            if (name != null && url != null && type != null) {
                                CmsSubtitle subtitle = new CmsSubtitle(null, videoId, name, url, type, null, null, null);
                                subtitles.add(subtitle);
                            }
                        }

                        if (subtitles.isEmpty()) {
                            if (callback != null) {
                                callback.onSubtitlesLoaded(new ArrayList<>());
                            }
                            return;
                        }

                        if (callback != null) {
                            callback.onSubtitlesLoaded(subtitles);
                        }

                    } catch (Exception epe) {
                        LogUtils.error("parse subtitles error: " + epe + ", videoId: " + videoId);
                        LogUtils.error(epe.getMessage());
                        if (callback != null) {
                            callback.onSubtitlesLoaded(new ArrayList<>());
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onSubtitlesLoaded(new ArrayList<>());
                    }
                }
            }
        });
    }

    /**
     * Uses remove(Object) because id is an Integer, so the value is removed rather than an index.
     * The break right after keeps the loop from continuing over a changed list. Once the id is
     * gone, its pending retry stops at its next attempt.
     */
    public void removeVideoId(int videoId) {
        if (videoIds.isEmpty()) return;
        for (Integer id : (List<Integer>) videoIds) {
            if (id.intValue() == videoId) {
                videoIds.remove(id);
                break;
            }
        }
    }
}
