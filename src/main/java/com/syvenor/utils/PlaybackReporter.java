/*
 * Static helpers that turn playback milestones into analytics events sent through
 * PageTracker.trackEvent: dashboard visits, VOD and live finish, first frame, in-progress playing,
 * and stuck reports. Each builds a fresh map, often joining duration, device id and title into one
 * comma-separated string. Durations come from DateUtils, measured from a start time string to the
 * current formatUptime value. Every method catches its own exceptions and only logs the message,
 * so a reporting failure does not propagate to the caller.
 */
package com.syvenor.utils;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public abstract class PlaybackReporter {

    /**
     * Only source types 2, 3, 5 and 6 map to an event name; any other type returns before anything
     * is sent.
     */
    public static void reportDashboard(int type) {
        try {
            Map map = new HashMap();
            map.put("source_type", type);
            map.put("id", AppConfig.getInstance().getDeviceId());
            map.put("version", Build.VERSION.RELEASE);
            map.put("flavorName", AppConfig.getInstance().getAppId());
            String eventName = "";
            switch (type) {
                case 2:
                    eventName = "dashboard_movie";
                    break;
                case 3:
                    eventName = "dashboard_series";
                    break;
                case 5:
                    eventName = "dashboard_kid";
                    break;
                case 6:
                    eventName = "dashboard_live";
                    break;
                default:
                    return;
            }
            PageTracker.trackEvent(eventName, map);
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
    }

    /**
     * The title string is "<imdbId>, <videoName>" and goes both inside duration and under imdb_id.
     * formatUptime is called separately for each field, so end_time and the durations are taken at
     * slightly different moments. state must be non-null.
     */
    public static void reportPlayFinish(String state, int videoId, String imdbId, String videoName, String mSource, String startTime) {
        try {
            String video_title = imdbId + ", " + videoName;

            Map map = new HashMap();
            map.put("start_time", startTime);
            map.put("end_time", DateUtils.formatUptime());
            map.put("duration", DateUtils.getDurationString(startTime, DateUtils.formatUptime()) + ", " + AppConfig.getInstance().getDeviceId() + ", " + video_title);
            map.put("video_id", videoId);
            map.put("video_state", state);
            map.put("total_time", DateUtils.getDurationMillis(startTime, DateUtils.formatUptime()));

            // In the preparing state duration is rebuilt with the source in place of the title,
            // giving "<duration>, <source>, , <device id>".
            if (state.equals("state_preparing")) {
                map.put("duration", DateUtils.getDurationString(startTime, DateUtils.formatUptime()) + ", " + mSource + ", " + ", " + AppConfig.getInstance().getDeviceId());
            }
            map.put("imdb_id", video_title);
            PageTracker.trackEvent("play_finish", map);
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
    }

    /**
     * first_screen_time is always sent. play_time_out is sent as well when getSecondsBetween
     * reports more than 5: 6 seconds sends both events, exactly 5 sends only the first. video_id
     * is sent as a string here but as an int elsewhere.
     */
    public static void reportFirstFrame(int videoId, String imdbId, String mStartPlayTime, String mFirstFrameTime, String mUrl, String videoTitle) {

        try {
            String video_title = imdbId + ", " + videoTitle;

            Map map = new HashMap();
            map.put("duration", DateUtils.getDurationString(mStartPlayTime, mFirstFrameTime) + ", " + mUrl + ", " + AppConfig.getInstance().getDeviceId() + ", " + video_title);
            map.put("video_id", String.valueOf(videoId));
            map.put("imdb_id", video_title);
            PageTracker.trackEvent("first_screen_time", map);
            long seconds = DateUtils.getSecondsBetween(mStartPlayTime, mFirstFrameTime);

            if (seconds > 5) {
                Map time_out_map = new HashMap();
                time_out_map.put("duration", DateUtils.getDurationString(mStartPlayTime, mFirstFrameTime));
                time_out_map.put("time", DateUtils.formatUptime());
                time_out_map.put("video_id", videoId + ", " + AppConfig.getInstance().getDeviceId());
                time_out_map.put("imdb_id", video_title);
                PageTracker.trackEvent("play_time_out", time_out_map);
            }
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
    }

    /**
     * The live counterpart of reportPlayFinish: duration ends with "<channelId>_<channelName>",
     * and the preparing state again swaps in the source.
     */
    public static void reportLivePlayFinish(String state, int channelId, String mChannelName, String mSource, String startTime) {
        try {


            Map map = new HashMap();
            map.put("start_time", startTime);
            map.put("end_time", DateUtils.formatUptime());
            map.put("duration", DateUtils.getDurationString(startTime, DateUtils.formatUptime()) + ", " + AppConfig.getInstance().getDeviceId() + ", " + channelId + "_" + mChannelName);
            map.put("video_state", state);
            map.put("total_time", DateUtils.getDurationMillis(startTime, DateUtils.formatUptime()));

            if (state.equals("state_preparing")) {
                map.put("duration", DateUtils.getDurationString(startTime, DateUtils.formatUptime()) + ", " + mSource + ", " + ", " + AppConfig.getInstance().getDeviceId());
            }
            map.put("channel_id", channelId);
            map.put("channel_name", mChannelName);
            PageTracker.trackEvent("live_play_finish", map);
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
    }

    /**
     * duration joins the start-to-first-frame interval, the device id and the channel id.
     */
    public static void reportLiveFirstFrame(int channelId, String mChannelName, String mStartPlayTime, String mFirstFrameTime) {
        try {

            Map map = new HashMap();
            map.put("duration", DateUtils.getDurationString(mStartPlayTime, mFirstFrameTime) + ", " + AppConfig.getInstance().getDeviceId() + ", " + channelId);
            map.put("channel_id", channelId);
            map.put("channel_name", mChannelName);
            PageTracker.trackEvent("live_play_first_frame", map);
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
    }


    /**
     * Same fields as live_play_finish but without the preparing-state variant.
     */
    public static void reportLivePlaying(String state, int channelId, String mChannelName, String startTime) {
        try {

            Map map = new HashMap();
            map.put("start_time", startTime);
            map.put("end_time", DateUtils.formatUptime());
            map.put("duration", DateUtils.getDurationString(startTime, DateUtils.formatUptime()) + ", " + AppConfig.getInstance().getDeviceId() + ", " + channelId + "_" + mChannelName);
            map.put("video_state", state);
            map.put("total_time", DateUtils.getDurationMillis(startTime, DateUtils.formatUptime()));
            map.put("channel_id", channelId);
            map.put("channel_name", mChannelName);
            PageTracker.trackEvent("live_playing", map);
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
    }

    /**
     * The interval since start, the stuck type, the device id and the channel id are joined into
     * the single time_form_start field.
     */
    public static void reportLiveStuck(int channelId, String mChannelName, String startTime, int stuckType) {
        try {

            Map map = new HashMap();
            map.put("time_form_start", DateUtils.getDurationString(startTime, DateUtils.formatUptime()) + ", " + stuckType + ", " + AppConfig.getInstance().getDeviceId() + ", " + channelId);
            map.put("channel_id", channelId);
            map.put("channel_name", mChannelName);
            PageTracker.trackEvent("live_play_stuck", map);
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
    }

    /**
     * The VOD counterpart of reportLivePlaying; the title string goes both inside duration and
     * under imdb_id.
     */
    public static void reportVodPlaying(String state, int videoId, String imdbId, String videoName, String startTime) {
        try {
            String video_title = imdbId + ", " + videoName;

            Map map = new HashMap();
            map.put("start_time", startTime);
            map.put("end_time", DateUtils.formatUptime());
            map.put("duration", DateUtils.getDurationString(startTime, DateUtils.formatUptime()) + ", " + AppConfig.getInstance().getDeviceId() + ", " + video_title);
            map.put("video_id", videoId);
            map.put("video_state", state);
            map.put("total_time", DateUtils.getDurationMillis(startTime, DateUtils.formatUptime()));
            map.put("imdb_id", video_title);

            PageTracker.trackEvent("vod_playing", map);
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
    }


    /**
     * imdb_id here carries only the imdb id, with no video name.
     */
    public static void reportVodStuck(int videoId, String imdbId, String startTime) {
        try {
            String video_title = imdbId;

            Map map = new HashMap();
            map.put("start_time", startTime);
            map.put("end_time", DateUtils.formatUptime());
            map.put("duration", DateUtils.getDurationString(startTime, DateUtils.formatUptime()) + ", " + AppConfig.getInstance().getDeviceId() + ", " + video_title);
            map.put("total_time", DateUtils.getDurationMillis(startTime, DateUtils.formatUptime()));
            map.put("imdb_id", video_title);
            map.put("video_id", videoId);

            PageTracker.trackEvent("vod_play_stuck", map);
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
    }

}
