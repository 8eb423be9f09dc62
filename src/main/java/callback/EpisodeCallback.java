/*
 * Has one abstract method, so a lambda can implement it; the chosen episode arrives together with
 * the list it was chosen from.
 */
package callback;

import com.syvenor.utils.bean.SeriesBean;

import java.util.List;

/**
 * Callback of the episode dialog: the episode list shown when the choice was made and the chosen
 * episode, or onCancel when the dialog is closed without a choice (no-op unless overridden).
 */
public interface EpisodeCallback {

    void onEpisodeSelected(List<SeriesBean> episodes, SeriesBean episode);

    default void onCancel() {
    }
}
