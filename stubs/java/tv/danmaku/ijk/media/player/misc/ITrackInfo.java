// Stands in for ijkplayer-java's misc.ITrackInfo, which no Maven repository serves: one track of a
// player, typed with media3's track types (1 audio, 2 video, 3 text) and placed by its group and
// its index in that group.
package tv.danmaku.ijk.media.player.misc;

/**
 * Only the timed text value matches ijkplayer, where video is type 1 and audio is type 2.
 */
public interface ITrackInfo {
    int MEDIA_TRACK_TYPE_TIMEDTEXT = 3;

    int getTrackType();

    int getIndex();

    int getGroupIndex();

    String getLanguage();

    String getTitle();

    String getHandlerName();

    int getDisposition();

    int getBitrate();

    int getWidth();

    int getHeight();

    float getFrameRate();

    String getCodecs();
}
