/*
 * A pair of final fields holding headers and uri, set once and read through two getters. The map
 * is stored as given, so later changes by the caller still show through getHeaders.
 */
package tv.danmaku.ijk.media.player;

import android.net.Uri;

import java.util.Map;

/**
 * A stream to open in IjkVideoView: its address and the headers handed to the player. The players
 * read settings from the headers too ("protocol", "is_vip", "is_sports", "channel_id").
 */
public class MediaSource {
    private final Map<String, String> headers;
    private final Uri uri;

    public MediaSource(Map<String, String> headers, Uri uri) {
        this.headers = headers;
        this.uri = uri;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Uri getUri() {
        return uri;
    }
}
