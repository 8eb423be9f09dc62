/*
 * Builds the list of audio tracks from the IjkVideoView, tracks which one is selected and switches
 * tracks on request. updateTracks rebuilds the list with buildAudioTracks, sets the track button's
 * visibility and finds the list position of the player's current track. selectTrack then works
 * from that position. Positions in audioTracks differ from IJK track indexes; each AudioBean
 * stores its IJK index, taken from the player's track info.
 */
package com.syvenor.ui.player.controller;

import android.view.View;
import android.widget.ImageView;

import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.LanguageUtils;
import com.syvenor.utils.bean.AudioBean;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;

import com.annimon.stream.Stream;

public class AudioTrackController {
  /**
   * Set to null by release; updateTracks assigns a new list.
   */
  public List<AudioBean> audioTracks = new ArrayList<>();
  public final IjkVideoView videoView;
  /**
   * A position in audioTracks, not an IJK track index.
   */
  public int selectedIndex = 0;
  public final ImageView trackButton;
  public AudioTrackController(IjkVideoView videoView, ImageView trackButton) {
    this.videoView = videoView;
    this.trackButton = trackButton;
  }
  public void release() {
    if (audioTracks != null) {
      audioTracks.clear();
      audioTracks = null;
    }
  }
  public List getAudioTitles() {
    List titles = new ArrayList<>();
    for (AudioBean track : audioTracks) {
      titles.add(track.getTitle());
    }
    return titles;
  }
  public List<AudioBean> buildAudioTracks() {
    List<AudioBean> tracks = new ArrayList<>();
    if (videoView.haveTrack(1)) {
      List<ITrackInfo> trackInfoList = videoView.getTrackInfo();
      for (int i = 0; i < trackInfoList.size(); i++) {
        // Only tracks of type 1 are taken, the same type that is passed to haveTrack,
        // deselectTrack and selectTrack.
        if (trackInfoList.get(i).getTrackType() == 1) {
          String rawLanguage = trackInfoList.get(i).getLanguage();
          String handlerName = trackInfoList.get(i).getHandlerName();
          String localizedLanguage = LanguageUtils.getInstance().getLanguageName(rawLanguage);
          int disposition = trackInfoList.get(i).getDisposition();
          AudioBean audioBean;
          // When the language code maps to a name, the title is that name plus "[Original]" if the
          // handler name contains "original" in any case, for example "English[Original]".
          // Otherwise the raw handler name becomes the title.
          if (localizedLanguage != null) {
            String isOriginal = trackInfoList.get(i).getHandlerName().toLowerCase().contains("original") ? "[Original]" : "";
            audioBean = new AudioBean(localizedLanguage + isOriginal, i, rawLanguage, disposition, handlerName);
          } else {
            audioBean = new AudioBean(handlerName, i, rawLanguage, disposition, handlerName);
          }
          tracks.add(audioBean);
        }
      }
    }
    // Sorting happens after each bean has stored its IJK index i, so list order and track index
    // can differ.
    CommonUtils.sortAudioTracks(tracks);
    return tracks;
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }
  public void selectTrack(int audioPosition, boolean persistSelection) {
    if (audioPosition < 0 || audioPosition >= audioTracks.size()) {
      return;
    }
    // The old track is deselected by its IJK index before the new one is selected.
    videoView.deselectTrack(1, audioTracks.get(selectedIndex).getIndex());
    int ijkTrackIndex = audioTracks.get(audioPosition).getIndex();
    selectedIndex = audioPosition;
    videoView.selectTrack(1, ijkTrackIndex, persistSelection);
    if (persistSelection) {
      // The bracket suffix is cut off to recover the language name, so "English[Original]" becomes
      // "English", before it is turned into a code and stored.
      String languageCode = audioTracks.get(audioPosition).getTitle().split("\\[")[0];
      languageCode = LanguageUtils.toLanguageCode(languageCode);
      PreferenceStore.getInstance().putString("flutter.spAudioLanguage", languageCode);
    }
  }
  public void updateTracks() {
    audioTracks = buildAudioTracks();
    // Hide the button when there is at most one track.
    if (audioTracks == null || audioTracks.isEmpty()) {
      trackButton.setVisibility(View.GONE);
    } else {
      trackButton.setVisibility(audioTracks.size() == 1 ? View.GONE : View.VISIBLE);
      int currentIjkTrack = videoView.getSelectedTrack(1);
      // If no track matches the player's selected track, the first track is used, so indexOf
      // yields position 0.
      int indexByTrackId = audioTracks.indexOf(
          Stream.of(audioTracks)
              .filter((AudioBean t) -> t.getIndex() == currentIjkTrack)
              .findFirst().orElse(audioTracks.get(0)));
      selectedIndex = indexByTrackId != -1 ? indexByTrackId : 0;
    }
  }
}
