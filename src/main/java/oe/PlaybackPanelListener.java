/*
 * Six callbacks: the track buttons pass the clicked view, the subtitle one a SubtitleBean and the
 * decode one an int mode; the two state changes carry nothing.
 */
package oe;

import android.view.View;

import com.syvenor.utils.bean.SubtitleBean;

/**
 * Control panel of the phone playback screen: track buttons, embedded subtitle, decode mode,
 * and the panel going idle or hidden.
 */
public interface PlaybackPanelListener {

    void OnBtnAudioClickListener(View view);

    void OnBtnSubtitleClickListener(View view);

    void onSubtitleSelect(SubtitleBean subtitle);

    void onDecodeModeChanged(int mode);

    void onHidden();

    void onIdle();
}
