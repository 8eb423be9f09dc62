/*
 * init must run first; until it does, epgDao is null and database reads and writes are skipped.
 * updateChannels marks the XMLTV channels, and every loadEpg variant queues load on the executor.
 * load reads the day from the XMLTV file or the database, and asks the backend only for non-XMLTV
 * channels with nothing stored. Today's results are kept in todayPrograms, which getPrograms reads
 * synchronously. requestEpg drops its answers once generation moves on.
 */
package com.syvenor.ui.live.epg;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvenor.api.ResultCallback;
import com.syvenor.api.VideoApiClient;
import com.syvenor.database.AppDatabase;
import com.syvenor.database.entity.EpgEntity;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.JsonUtils;
import com.syvenor.utils.LogUtils;
import com.syvenor.utils.bean.BaseModel;
import com.syvenor.utils.bean.LiveChannelBean;
import com.syvenor.utils.bean.LiveEpgBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dao.EpgDao;

/**
 * The programme guide of the live screens. A channel with an XMLTV address gets its guide from
 * XmltvEpgManager's files; any other from the backend ("live/channels/epgs"), one day at a time, kept
 * in the epg_entity table for the days around today. Today's programmes of each channel are also
 * kept in memory. Callbacks arrive on a background thread.
 */
public class EpgManager {
    private static volatile EpgManager instance;

    /**
     * Maps channel id to today's list. remember clears it whenever the day changes, so it never
     * holds two days.
     */
    private final Map<Integer, List<LiveEpgBean>> todayPrograms = new ConcurrentHashMap<>();
    /**
     * Maps channel id to XMLTV address. Nothing here removes entries, so a channel once marked
     * keeps using the XMLTV path.
     */
    private final Map<Integer, String> xmltvChannels = new ConcurrentHashMap<>();
    /**
     * Loads and database writes share these four threads, so calls may run in parallel and finish
     * out of order.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    /** Raised by reset and release; requestEpg answers of an older generation are dropped. */
    private volatile int generation;
    private volatile String todayDate = "";
    private EpgDao epgDao;

    public static EpgManager getInstance() {
        if (instance == null) {
            synchronized (EpgManager.class) {
                if (instance == null) {
                    instance = new EpgManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, AppDatabase database) {
        epgDao = database.getLiveHistoryDao();
        XmltvEpgManager.getInstance().init(context);
    }

    /**
     * Notes which channels have an XMLTV guide and has XmltvEpgManager download them. This blocks
     * until the downloads are done, so it runs off the main thread.
     */
    public void updateChannels(List channels) {
        List<LiveChannelBean> withXmltv = new ArrayList<>();
        for (Object item : channels) {
            LiveChannelBean channel = (LiveChannelBean) item;
            String url = channel.getEpgUrl();
            // Only absolute http or https addresses count. Any other address, or a null id, leaves
            // the channel to the backend.
            if (channel.getId() != null && url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                xmltvChannels.put(channel.getId(), url);
                withXmltv.add(channel);
            }
        }
        if (!withXmltv.isEmpty()) {
            XmltvEpgManager.getInstance().setChannels(withXmltv);
        }
    }

    /** Today's programmes. */
    public void loadEpg(int channelId, ResultCallback callback) {
        loadEpg(channelId, today(), callback);
    }

    public void loadEpgList(int channelId, ResultCallback callback) {
        loadEpg(channelId, today(), callback);
    }

    public void loadChannelEpg(int channelId, ResultCallback callback) {
        loadEpg(channelId, today(), callback);
    }

    /** The programmes of date ("yyyy-MM-dd"), as a List of LiveEpgBean. */
    public void loadEpg(int channelId, String date, ResultCallback callback) {
        // Always asynchronous: the callback runs on an executor thread or on whatever thread the
        // API client answers on.
        executor.execute(() -> load(channelId, date, callback));
    }

    /** The programme on air now, or null. */
    public void loadCurrentEpg(int channelId, ResultCallback callback) {
        loadEpg(channelId, today(), new ResultCallback<List<LiveEpgBean>>() {
            @Override
            public void onSuccess(List<LiveEpgBean> programs) {
                callback.onSuccess(onAir(programs));
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }
        });
    }

    /** Like loadCurrentEpg, but the answer is dropped when reset or release comes first. */
    public void requestEpg(int channelId, ResultCallback callback) {
        // Example: generation is 3 here. A reset before the answer arrives makes it 4, and the
        // answer is then dropped without calling callback at all.
        int requestGeneration = generation;
        loadCurrentEpg(channelId, new ResultCallback<LiveEpgBean>() {
            @Override
            public void onSuccess(LiveEpgBean epg) {
                if (requestGeneration == generation) {
                    callback.onSuccess(epg);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (requestGeneration == generation) {
                    callback.onError(errorMessage);
                }
            }
        });
    }

    /** Today's programmes as far as they are known without a download; empty when none are. */
    public List<LiveEpgBean> getPrograms(int channelId) {
        List<LiveEpgBean> programs = todayPrograms.get(channelId);
        // The memory copy counts only while its day is still today; after midnight the lookup
        // falls through to readCached.
        if (programs != null && todayDate.equals(today())) {
            return new ArrayList<>(programs);
        }
        try {
            // readCached runs on the calling thread and may read the database or the XMLTV files.
            // A failure is logged and an empty list is returned.
            programs = readCached(channelId, today());
        } catch (RuntimeException e) {
            LogUtils.error("getPrograms " + channelId + ": " + e.getMessage());
        }
        return programs != null ? programs : new ArrayList<>();
    }

    /** Drops the answers of requestEpg calls made so far. */
    public void reset() {
        generation++;
    }

    /** Leaving the live screen: pending requestEpg answers are dropped and memory is freed. */
    public void release() {
        generation++;
        todayPrograms.clear();
    }

    /** Forgets every guide, in memory and in the database. */
    public void clear() {
        generation++;
        todayPrograms.clear();
        if (epgDao != null) {
            executor.execute(() -> epgDao.deleteAll());
        }
    }

    private void load(int channelId, String date, ResultCallback callback) {
        List<LiveEpgBean> cached;
        try {
            cached = readCached(channelId, date);
        } catch (RuntimeException e) {
            callback.onError(e.getMessage());
            return;
        }
        // XMLTV channels never reach the backend, so an empty XMLTV day is a success with an empty
        // list. Other channels fetch whenever nothing is stored, so a day with no programmes is
        // requested again each time.
        if (!cached.isEmpty() || xmltvChannels.containsKey(channelId)) {
            remember(channelId, date, cached);
            callback.onSuccess(cached);
            return;
        }
        VideoApiClient.getInstance().getChannelEpg(channelId, date, new ResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                if (model == null || model.getCode() != 200) {
                    callback.onError(model == null ? "no reply" : model.getMsg());
                    return;
                }
                List<LiveEpgBean> programs = JsonUtils.getInstance().fromJson(JsonUtils.getInstance().toJson(model.getData()),
                        new TypeToken<List<LiveEpgBean>>() {
                        }.getType());
                // Data that parses to null gives an empty list, which is still remembered and
                // reported as a success.
                if (programs == null) {
                    programs = new ArrayList<>();
                }
                List<LiveEpgBean> result = programs;
                // Saving runs as a separate executor task, so the callback isn't held up by the
                // inserts.
                executor.execute(() -> store(channelId, date, result));
                // remember runs before the callback, so getPrograms already sees the day when the
                // callback runs.
                remember(channelId, date, programs);
                callback.onSuccess(programs);
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }
        });
    }

    /** The programmes of a day from the XMLTV file or the database. */
    private List<LiveEpgBean> readCached(int channelId, String date) {
        List<LiveEpgBean> programs = new ArrayList<>();
        if (xmltvChannels.containsKey(channelId)) {
            for (Object item : XmltvEpgManager.getInstance().fetchEpgList(channelId, date)) {
                LiveEpgBean epg = (LiveEpgBean) item;
                // Only programmes whose start time text begins with the date are kept. A programme
                // that starts the day before is dropped even if it runs into this day.
                if (epg.getStartTime() != null && epg.getStartTime().startsWith(date)) {
                    programs.add(epg);
                }
            }
        } else if (epgDao != null) {
            // Rows are looked up by language too, so after a language change the stored rows
            // aren't found and the backend is asked again.
            for (Object item : epgDao.findEpgs(channelId, date, language())) {
                EpgEntity entity = (EpgEntity) item;
                programs.add(new LiveEpgBean(entity.getEpgId(), entity.getTitle(), entity.getDescription(),
                        entity.getStartTime(), entity.getEndTime()));
            }
        }
        return programs;
    }

    /** Saves a downloaded day and drops the days before the guide's first day. */
    private void store(int channelId, String date, List<LiveEpgBean> programs) {
        if (epgDao == null) {
            return;
        }
        try {
            String language = language();
            for (LiveEpgBean epg : programs) {
                // The key joins channel, programme id and start time, so the same programme saved
                // twice gets the same key.
                epgDao.insert(new EpgEntity(channelId + "_" + epg.getId() + "_" + epg.getStartTime(), epg.getId(),
                        epg.getTitle(), epg.getDescription(), epg.getStartTime(), epg.getEndTime(), channelId, date, language));
            }
            Calendar firstDay = DateUtils.startOfToday();
            // The cut-off is three days before today: with today as day 10, the date of day 7 is
            // passed to deleteEpgs.
            firstDay.add(Calendar.DAY_OF_MONTH, -3);
            epgDao.deleteEpgs(channelId, DateUtils.formatMillisLocalized(firstDay.getTimeInMillis(), "yyyy-MM-dd"));
        } catch (RuntimeException e) {
            // A failed save is only logged; the load's callback does not depend on it.
            LogUtils.error("store epg " + channelId + ": " + e.getMessage());
        }
    }

    private void remember(int channelId, String date, List<LiveEpgBean> programs) {
        if (date.equals(today())) {
            // The first load of a new day empties every channel's entry before storing.
            if (!date.equals(todayDate)) {
                todayPrograms.clear();
                todayDate = date;
            }
            todayPrograms.put(channelId, new ArrayList<>(programs));
        }
    }

    private static LiveEpgBean onAir(List<LiveEpgBean> programs) {
        if (programs != null) {
            for (LiveEpgBean epg : programs) {
                // When programmes overlap, the first match in list order wins.
                if (EpgTimeFormatter.isNowPlaying(epg.getStartTime(), epg.getEndTime())) {
                    return epg;
                }
            }
        }
        return null;
    }

    private static String today() {
        // Worked out afresh on each call. A load that crosses midnight computes its date before
        // midnight and is compared in remember after it, so it is not kept.
        return DateUtils.formatNow("yyyy-MM-dd");
    }

    private static String language() {
        // The first two letters of the language setting. A setting shorter than two characters
        // throws StringIndexOutOfBoundsException, which load reports through onError.
        return AppConfig.getInstance().getLanguage().substring(0, 2);
    }
}
