/*
 * Publishes titles to the Android TV home screen through the TvContract provider, and separately
 * to a JSON file. createChannel finds or creates one preview channel and keeps its id in
 * PreferenceStore so later calls reuse it, then replaces all of its programs. addWatchNext and
 * removeWatchNext keep Watch Next rows keyed by video id in the internal provider id column.
 * programValues and launchIntent build the shared row columns and each card's launch intent, and
 * imageUrl expands relative poster paths. The provider methods return early below Android O and
 * log failures instead of throwing.
 */
package com.syvenor.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.syvenor.utils.bean.ProgramBean;
import com.syvenor.utils.bean.VideoInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's rows on the Android TV home screen: one preview channel of programs and the Watch
 * Next row of titles being watched, written through TvContract (Android O and later). Each card
 * opens the given activity with the videoId and sourceType extras the splash forwards.
 */
public class TvChannelManager {

    /**
     * Lazily created singleton with double-checked locking. volatile makes the fully built
     * instance visible to other threads.
     */
    public static volatile TvChannelManager instance;
    /**
     * Preference key under which the created channel's id is kept as text.
     */
    public static final String CHANNEL_ID_KEY = "sp_tv_channel_id";

    public final Context context;

    public TvChannelManager(Context context) {
        // Holding the application context keeps the singleton from holding on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The context of the first call is the one used; later calls ignore theirs.
     */
    public static TvChannelManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TvChannelManager.class) {
                if (instance == null) {
                    instance = new TvChannelManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Creates the channel on first use (and asks for it to be shown), then replaces its programs.
     */
    public void createChannel(List<ProgramBean> programs, String name, Class<?> launchActivity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        try {
            // -1 means there is no usable stored id or the provider no longer has that channel, so
            // a new channel is inserted.
            long channelId = findChannel();
            if (channelId < 0) {
                ContentValues values = new ContentValues();
                values.put(TvContract.Channels.COLUMN_TYPE, TvContract.Channels.TYPE_PREVIEW);
                values.put(TvContract.Channels.COLUMN_DISPLAY_NAME, name);
                // Opening the channel itself starts launchActivity with no video extras.
                values.put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI,
                        new Intent(context, launchActivity).toUri(Intent.URI_INTENT_SCHEME));
                Uri uri = context.getContentResolver().insert(TvContract.Channels.CONTENT_URI, values);
                // A refused insert stores nothing, so the next call tries again.
                if (uri == null) {
                    return;
                }
                channelId = ContentUris.parseId(uri);
                // The id is saved so the next call finds the channel through findChannel instead
                // of making a duplicate. The browsable request is made only when the channel is
                // new.
                PreferenceStore.getInstance().putString(CHANNEL_ID_KEY, String.valueOf(channelId));
                TvContract.requestChannelBrowsable(context, channelId);
            }
            // All old programs are deleted first, so the channel ends up holding exactly the given
            // list. An empty list leaves the channel empty.
            context.getContentResolver().delete(TvContract.PreviewPrograms.CONTENT_URI,
                    TvContract.PreviewPrograms.COLUMN_CHANNEL_ID + " = ?", new String[]{String.valueOf(channelId)});
            for (ProgramBean program : programs) {
                // The backdrop is preferred as card art; the video picture is used when the
                // backdrop is null or empty.
                ContentValues values = programValues(program.getVideoId(), program.getSourceType(), program.getTitle(),
                        program.getDescription(), TextUtils.isEmpty(program.getBackdropPath()) ? program.getVideoPic() : program.getBackdropPath(),
                        launchActivity);
                // programValues sets no channel column, so each row is tied to this channel here.
                values.put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, channelId);
                context.getContentResolver().insert(TvContract.PreviewPrograms.CONTENT_URI, values);
            }
        } catch (Exception e) {
            // A provider failure ends the loop early and is only logged. Programs inserted before
            // it stay.
            LogUtils.error("createChannel: " + e.getMessage());
        }
    }

    /**
     * Writes the channel as JSON to the app's channel folder (AppConfig's channel path, else
     * files/local) for launchers that read it instead of the TV provider.
     */
    public void exportChannelJson(List<ProgramBean> programs, String name, Class<?> launchActivity) {
        // Unlike the provider rows, each item keeps both images, each expanded by imageUrl, and
        // stores the launch intent as an intent: URI string.
        List<Map<String, Object>> items = new ArrayList<>();
        for (ProgramBean program : programs) {
            Map<String, Object> item = new HashMap<>();
            item.put("videoId", program.getVideoId());
            item.put("sourceType", program.getSourceType());
            item.put("title", program.getTitle());
            item.put("description", program.getDescription());
            item.put("image", imageUrl(program.getVideoPic()));
            item.put("backdrop", imageUrl(program.getBackdropPath()));
            item.put("intent", launchIntent(launchActivity, program.getVideoId(), program.getSourceType()).toUri(Intent.URI_INTENT_SCHEME));
            items.add(item);
        }
        Map<String, Object> channel = new HashMap<>();
        channel.put("name", name);
        channel.put("programs", items);
        String dir = AppConfig.getInstance().channel;
        // A null or empty channel path falls back to files/local in app storage.
        File folder = TextUtils.isEmpty(dir) ? new File(context.getFilesDir(), "local") : new File(dir);
        // mkdirs also creates missing parent folders. A folder that cannot be made ends the export
        // with a log line.
        if (!folder.exists() && !folder.mkdirs()) {
            LogUtils.error("exportChannelJson: cannot create " + folder);
            return;
        }
        // Each export rewrites channel.json with the whole channel.
        FileUtils.writeFile(new File(folder, "channel.json"), JsonUtils.getInstance().toJson(channel));
    }

    /**
     * Adds the title to Watch Next, or updates its position when it is already there.
     */
    public void addWatchNext(VideoInfoBean info, int videoId, long position, long duration, Class<?> launchActivity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        try {
            // programValues names its columns through PreviewPrograms. WatchNextPrograms has the
            // same column names, so the values fit this table too.
            ContentValues values = programValues(videoId, info.getSourceType(), info.getTitle(), info.getDescription(),
                    TextUtils.isEmpty(info.getBackdropPath()) ? info.getVideoPic() : info.getBackdropPath(), launchActivity);
            // CONTINUE marks a started title. Position and duration are in milliseconds, so 600000
            // of 2400000 is a quarter watched.
            values.put(TvContract.WatchNextPrograms.COLUMN_WATCH_NEXT_TYPE, TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE);
            values.put(TvContract.WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS, position);
            values.put(TvContract.WatchNextPrograms.COLUMN_DURATION_MILLIS, duration);
            // Stamped with the current time on every call, updates included.
            values.put(TvContract.WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS, System.currentTimeMillis());
            // Updating first and inserting only when no row has this video id keeps a single row
            // per title across repeated calls.
            int updated = context.getContentResolver().update(TvContract.WatchNextPrograms.CONTENT_URI, values,
                    TvContract.WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID + " = ?", new String[]{String.valueOf(videoId)});
            if (updated == 0) {
                context.getContentResolver().insert(TvContract.WatchNextPrograms.CONTENT_URI, values);
            }
        } catch (Exception e) {
            LogUtils.error("addWatchNext: " + e.getMessage());
        }
    }

    /**
     * Deletes every Watch Next row whose internal provider id is this video id. No match changes
     * nothing.
     */
    public void removeWatchNext(int videoId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        try {
            context.getContentResolver().delete(TvContract.WatchNextPrograms.CONTENT_URI,
                    TvContract.WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID + " = ?", new String[]{String.valueOf(videoId)});
        } catch (Exception e) {
            LogUtils.error("removeWatchNext: " + e.getMessage());
        }
    }

    /**
     * The stored channel id while the TV provider still has that channel, else -1.
     */
    public final long findChannel() {
        long id;
        try {
            // A stored value that is not a number counts as no channel. The default "-1" ends at
            // the next check.
            id = Long.parseLong(PreferenceStore.getInstance().getString(CHANNEL_ID_KEY, "-1"));
        } catch (NumberFormatException e) {
            return -1;
        }
        if (id < 0) {
            return -1;
        }
        // The stored id is kept only while the provider still returns a row for it, and a null
        // cursor counts as missing. try-with-resources closes the cursor.
        try (Cursor cursor = context.getContentResolver().query(TvContract.buildChannelUri(id), null, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? id : -1;
        }
    }

    /**
     * Builds the columns shared by preview and Watch Next rows. The caller adds the channel or
     * Watch Next columns.
     */
    public final ContentValues programValues(Integer videoId, Integer sourceType, String title, String description,
                                             String image, Class<?> launchActivity) {
        ContentValues values = new ContentValues();
        // Source type 2 is a movie; the others are series.
        values.put(TvContract.PreviewPrograms.COLUMN_TYPE, sourceType != null && sourceType == 2
                ? TvContract.PreviewPrograms.TYPE_MOVIE : TvContract.PreviewPrograms.TYPE_TV_SERIES);
        values.put(TvContract.PreviewPrograms.COLUMN_TITLE, title);
        values.put(TvContract.PreviewPrograms.COLUMN_SHORT_DESCRIPTION, description);
        values.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI, imageUrl(image));
        // Every card is declared 16:9, whichever image was chosen.
        values.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, TvContract.PreviewPrograms.ASPECT_RATIO_16_9);
        values.put(TvContract.PreviewPrograms.COLUMN_INTENT_URI,
                launchIntent(launchActivity, videoId, sourceType).toUri(Intent.URI_INTENT_SCHEME));
        // The video id as text is the key that addWatchNext and removeWatchNext match on. A null
        // id becomes "null".
        values.put(TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID, String.valueOf(videoId));
        return values;
    }

    /**
     * A null id or source type becomes 0, so both extras are always ints.
     */
    public final Intent launchIntent(Class<?> launchActivity, Integer videoId, Integer sourceType) {
        Intent intent = new Intent(context, launchActivity);
        intent.putExtra("videoId", videoId == null ? 0 : videoId);
        intent.putExtra("sourceType", sourceType == null ? 0 : sourceType);
        return intent;
    }

    /**
     * TMDB paths ("/abc.jpg") become full image URLs; full URLs are kept.
     */
    public static String imageUrl(String path) {
        // Only a leading slash marks a relative path. Null, empty and full URLs are returned
        // unchanged, while "/abc.jpg" gets the TMDB w500 base prepended.
        if (path != null && path.startsWith("/")) {
            return "https://image.tmdb.org/t/p/w500" + path;
        }
        return path;
    }
}
