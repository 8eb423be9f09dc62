/*
 * Callback interface of four methods; one receives a LiveChannelBean and one an int progress
 * value.
 */
package app.ui.callback;

import com.syvenor.utils.bean.LiveChannelBean;

public interface LiveChannelListener {

    void onPause2();

    void onPlay();

    void onChannelChanged(LiveChannelBean channel);

    void onProgress(int progress);
}
