/*
 * Reads the player view's type-1 tracks into AudioBean entries with display titles, and tracks
 * which list position is selected. selectCurrentTrack rebuilds audioTracks and maps the view's
 * currently selected track to a list position. switchAudioTrack works from positions in a list the
 * caller passes in. List positions and player track indices can differ because the list goes
 * through CommonUtils.sortByProvider, so each bean keeps its original track index.
 */
package com.syvenor.mobile;

import android.app.Activity;

import com.syvenor.plugin.VideoCloudPlugin;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.LanguageUtils;
import com.syvenor.utils.bean.AudioBean;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;

import com.annimon.stream.Stream;

public class AudioTrackManager {
    public final Activity activity;
    public final IjkVideoView videoView;
    /**
     * Replaced as a whole by selectCurrentTrack; selectedIndex is a position in this list, not a
     * player track index.
     */
    public List<AudioBean> audioTracks = new ArrayList<>();
    public int selectedIndex = 0;

    public AudioTrackManager(Activity activity, IjkVideoView videoView) {
        this.activity = activity;
        this.videoView = videoView;
    }

    public List<AudioBean> getAudioTracks() { return audioTracks; }
    public int getSelectedIndex() { return selectedIndex; }

    /**
     * Returns an empty list when the view reports no type-1 track.
     */
    public List<AudioBean> buildAudioTracks() {
        List<AudioBean> tracks = new ArrayList<>();

        if (videoView.haveTrack(1)) {
            List<ITrackInfo> trackInfo = videoView.getTrackInfo();
            for (int index = 0; index < trackInfo.size(); index++) {
                if (trackInfo.get(index).getTrackType() == 1) {

                    // The title is the language name when LanguageUtils returns one; otherwise the
                    // raw handler name is used.
                    String lang = trackInfo.get(index).getLanguage();
                    String displayName = LanguageUtils.getInstance()
                            .getLanguageName(lang);

                    int disposition = trackInfo.get(index).getDisposition();

                    AudioBean bean;

                    if (displayName != null) {
                        // A handler name containing "original" in any letter case adds the tag
                        // with no space, so "English" with handler "SoundHandler Original" gives
                        // "English[Original]".
                        String originalSuffix =
                                trackInfo.get(index)
                                        .getHandlerName()
                                        .toLowerCase()
                                        .contains("original")
                                ? "[Original]"
                                : "";

                        String finalTitle = displayName + originalSuffix;

                        // The loop index is stored as the bean's index, and switchAudioTrack later
                        // passes it back to the view's deselectTrack and selectTrack.
                        bean = new AudioBean(
                                finalTitle,
                                index,
                                lang,
                                disposition,
                                trackInfo.get(index).getHandlerName()
                        );
                    } else {
                        bean = new AudioBean(
                                trackInfo.get(index).getHandlerName(),
                                index,
                                lang,
                                disposition,
                                trackInfo.get(index).getHandlerName()
                        );
                    }

                    tracks.add(bean);
                }
            }
        }

        CommonUtils.sortByProvider(tracks);
        return tracks;
    }

    public void selectCurrentTrack() {
        audioTracks = buildAudioTracks();
        if (audioTracks != null && !audioTracks.isEmpty()) {
            int currentTrackIndex = videoView.getSelectedTrack(1);
            // If no bean matches the view's selected track, the first bean is used, so the
            // position falls back to 0.
            selectedIndex = audioTracks.indexOf(
                    Stream.of(audioTracks).filter(tr -> tr.getIndex() == currentTrackIndex).findFirst()
                            .orElse(audioTracks.get(0))
            );
            if (selectedIndex == -1) selectedIndex = 0;
        }
    }

    /**
     * Only oldIndex is range-checked, so newIndex must be a valid position in the given list. The
     * old track is deselected before the new one is selected, and the title is saved as the
     * language only for changes made by the user.
     */
    public void switchAudioTrack(List<AudioBean> audioTracks, int oldIndex, int newIndex, boolean changeByUser) {
        if (oldIndex >= 0 && oldIndex < audioTracks.size()) {
            selectedIndex = newIndex;
            videoView.deselectTrack(1, audioTracks.get(oldIndex).getIndex());
            int newTrackId = audioTracks.get(newIndex).getIndex();
            if (changeByUser) VideoCloudPlugin.getInstance().saveLanguage(audioTracks.get(newIndex).getTitle(), null);
            videoView.selectTrack(1, newTrackId, changeByUser);
        }
    }
}
