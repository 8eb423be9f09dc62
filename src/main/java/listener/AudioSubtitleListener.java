/*
 * Two callbacks, each given the index of the picked track.
 */
package listener;

/**
 * Choice made in the audio and subtitle track screen.
 */
public interface AudioSubtitleListener {

    void onAudioSelected(int index);

    void onSubtitleSelected(int index);
}
