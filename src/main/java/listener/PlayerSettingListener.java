/*
 * Four callbacks: the mode comes as an int, the subtitle as a SubtitleBean, and the two closing
 * events carry nothing.
 */
package listener;

import com.syvenor.utils.bean.SubtitleBean;

/**
 * Settings panel of the sports playback screen: decode mode, embedded subtitle, closing.
 */
public interface PlayerSettingListener {

    void onHardwareDecodeChange(int mode);

    void selectSubtitle(SubtitleBean subtitle);

    void onSettingsClosed();

    void onDismissRequest();
}
