/*
 * Collects the calls made back to the player screen; implementers must also provide
 * DecodeModeListener's methods, which this interface inherits.
 */
package callback;

import android.view.View;

import listener.DecodeModeListener;

/**
 * The player screen as PlayerController sees it: play a URL, switch episode, open the subtitle or
 * audio track choice, and change the decode mode.
 */
public interface PlayerListener extends DecodeModeListener {

    void playUrl(String url);

    void switchEpisode(int videoId, String url, int position, int duration, int startPosition);

    void OnBtnSubtitleClickListener(View view);

    void OnBtnAudioClickListener(View view);
}
