/*
 * Holds the CMS video sources for one video, picks the starting source, shows its label in
 * qualityLabel and shows or hides the container. loadSources, or loadSourcesAsync, which posts it
 * to the main looper, fills the list and sets selectedIndex. selectSource then changes the choice,
 * saves its quality under "sp_vod_bitrate" and notifies the listener. loadSources tries to match
 * that saved quality first the next time it runs.
 */
package com.syvenor.mobile;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.CmsVideoSource;

import java.util.ArrayList;
import java.util.List;

import oe.SourceChangeListener;

import com.annimon.stream.Stream;

public class VideoSourceSelector {
    public Activity activity;
    public final LinearLayout container;
    public final TextView qualityLabel;
    public final List<CmsVideoSource> sources = new ArrayList<>();
    /**
     * Position in sources; loadSources sets it only when there are two or more sources.
     */
    public int selectedIndex = 0;
    public SourceChangeListener listener;

    public VideoSourceSelector(Activity activity, LinearLayout container, TextView qualityLabel) {
        this.activity = activity;
        this.container = container;
        this.qualityLabel = qualityLabel;
    }

    public List<String> getSourceNames() {
        return Stream.of(sources).map(this::getSourceLabel).toList();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * A blank quality gets a 1-based position label from indexOf, so a second source with no
     * quality reads "Source - 2".
     */
    public final String getSourceLabel(CmsVideoSource source) {
        String sourceLabel = source.getSourceQuality();
        if (sourceLabel == null || sourceLabel.isEmpty()) {
            return "Source - " + (sources.indexOf(source) + 1);
        }
        return sourceLabel;
    }

    public final void hideContainer() {
        container.setVisibility(View.GONE);
    }

    public final void hideContainerNow() {
        container.setVisibility(View.GONE);
    }

    public final void showContainer() {
        container.setVisibility(View.VISIBLE);
    }

    public final void updateQualityLabel() {
        qualityLabel.setText(sources.get(selectedIndex).getSourceQuality() != null
                && !sources.get(selectedIndex).getSourceQuality().isEmpty()
                ? sources.get(selectedIndex).getSourceQuality()
                : "Source - " + (selectedIndex + 1));
    }

    /**
     * The list is cleared first, so null or empty input leaves no sources and hides the container.
     */
    public final void loadSources(List<CmsVideoSource> cmsVideoSources) {
        sources.clear();

        if (cmsVideoSources == null || cmsVideoSources.isEmpty()) {
            activity.runOnUiThread(this::hideContainer);
        } else {
            sources.addAll(cmsVideoSources);
            // A single source needs no picker, so the container is hidden and selectedIndex keeps
            // its earlier value.
            if (sources.size() == 1) {
                activity.runOnUiThread(this::hideContainerNow);
            } else {
                activity.runOnUiThread(this::showContainer);
                // Choice order is the source whose quality equals the saved one, then the first
                // with isDefault 1, then position 0. For example, with "480p" saved and sources
                // "720p" and "1080p" (default), position 1 is chosen.
                String lastQuality = PreferenceStore.getInstance().getString("sp_vod_bitrate", null);
                if (lastQuality != null && !lastQuality.isEmpty()) {
                    CmsVideoSource match = Stream.of(sources)
                            .filter(s -> lastQuality.equals(s.getSourceQuality()))
                            .findFirst()
                            .orElse(null);
                    selectedIndex = (match != null)
                            ? sources.indexOf(match)
                            : sources.indexOf(Stream.of(sources).filter(s -> s.getIsDefault() == 1).findFirst().orElse(sources.get(0)));
                } else {
                    selectedIndex = sources.indexOf(Stream.of(sources).filter(s -> s.getIsDefault() == 1).findFirst().orElse(sources.get(0)));
                }
                // View changes go through runOnUiThread, so they run on the UI thread whatever
                // thread called loadSources.
                activity.runOnUiThread(this::updateQualityLabel);
            }
        }
    }

    public void selectSource(int index) {
        selectedIndex = index;
        CmsVideoSource select = sources.get(index);
        TextView quality = qualityLabel;
        quality.setText(select.getSourceQuality() != null && !select.getSourceQuality().isEmpty()
                ? select.getSourceQuality() : "Source - " + (selectedIndex + 1));

        // A blank quality stores an empty string, which loadSources treats as no saved choice, so
        // the next load falls back to the default source.
        if (select.getSourceQuality() != null && !select.getSourceQuality().isEmpty()) {
            PreferenceStore.getInstance().putString("sp_vod_bitrate", select.getSourceQuality());
        } else {
            PreferenceStore.getInstance().putString("sp_vod_bitrate", "");
        }

        if (listener != null) {
            listener.onSourceChanged(select.getVideoSource());
        }
    }

    public void setListener(SourceChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Loads later on the UI thread, so the list only changes on the thread that reads it.
     */
    public void loadSourcesAsync(List<CmsVideoSource> list) {
        new Handler(Looper.getMainLooper()).post(() -> loadSources(list));
    }
}
