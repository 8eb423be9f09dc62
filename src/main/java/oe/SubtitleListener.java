package oe;

import com.syvenor.utils.bean.SubtitleBean;

/**
 * Screen side of SubtitleController. Each is a no-op unless overridden.
 */
public interface SubtitleListener {

    /** Before another subtitle is selected, or when there is none. */
    default void stopSubtitles() {
    }

    /** Before an AI subtitle is generated. */
    default void onAiRequested() {
    }

    /** An embedded subtitle track replaces the text subtitle. */
    default void onSubtitleReset(SubtitleBean subtitle) {
    }

    /** The wait dialog of a restricted AI subtitle was closed. */
    default void onUnlockConfirmed() {
    }
}
