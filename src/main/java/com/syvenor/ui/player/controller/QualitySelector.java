/*
 * Holds the playable sources of a video, orders them by quality and shows the chosen quality on a
 * TextView. loadSources moves the work to a new thread. There, applySources fills the list, sorts
 * it, picks selectedIndex and posts visibility and label changes to the activity's UI thread; it
 * is synchronized with reset and updateLabel. The selection prefers the saved quality, then the
 * source flagged as default, then the first source.
 */
package com.syvenor.ui.player.controller;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.bean.CmsVideoSource;
import com.syvenor.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import listener.QualityListener;

import com.annimon.stream.Stream;

public class QualitySelector {
  public QualityListener listener;
  public final List<CmsVideoSource> sources = new ArrayList<>();
  /**
   * An index into the sorted sources list; updateLabel ignores it when it is out of range.
   */
  public int selectedIndex = 0;
  public final TextView qualityView;
  public Activity activity;
  public QualitySelector(Activity activity, TextView qualityView) {
    this.activity = activity;
    this.qualityView = qualityView;
  }
  /**
   * Synchronized so that a reset cannot interleave with applySources on the loading thread.
   */
  public synchronized void reset() {
    this.activity = null;
    this.listener = null;
    this.sources.clear();
    this.selectedIndex = 0;
  }
  public void setListener(QualityListener listener) {
    this.listener = listener;
  }
  public void loadSources(List sources) {
    new Thread(() -> applySources(sources)).start();
  }
  public final synchronized void applySources(List sources) {
    this.sources.clear();
    // A null or empty input leaves the list empty and the label untouched.
    if (sources == null || sources.isEmpty()) {
      return;
    }
    this.sources.addAll(sources);
    // A single source needs no choice: the label is hidden and selectedIndex is left as it was.
    if (this.sources.size() == 1) {
      if (this.activity == null || this.activity.isDestroyed() || this.activity.isFinishing()) {
        return;
      }
      this.activity.runOnUiThread(this::hideQuality);
      return;
    }
    final List order = CommonUtils.getQualityOrder();
    // Sources are ranked by where their upper-cased quality sits in CommonUtils.getQualityOrder.
    // If that list held "1080P" before "720P" and had no "ABC", then "720p", "abc", "1080P" would
    // become "1080P", "720p", "abc". Collections.sort is stable, so sources of equal rank keep
    // their input order.
    Collections.sort(this.sources, (a, b) -> {
      String qa = a.getSourceQuality() != null ? a.getSourceQuality().toUpperCase() : "";
      String qb = b.getSourceQuality() != null ? b.getSourceQuality().toUpperCase() : "";
      int ia = order.indexOf(qa);
      int ib = order.indexOf(qb);
      // Unknown qualities go to end, preserving natural order
      if (ia == -1) ia = Integer.MAX_VALUE;
      if (ib == -1) ib = Integer.MAX_VALUE;
      return Integer.compare(ia, ib);
    });
    if (this.activity == null || this.activity.isDestroyed() || this.activity.isFinishing()) {
      return;
    }
    this.activity.runOnUiThread(this::showQuality);
    // The saved quality is compared exactly, without upper-casing, against each source's quality
    // string.
    String saved = PreferenceStore.getInstance().getString("sp_vod_bitrate", null);
    if (saved != null && !saved.isEmpty()) {
      CmsVideoSource match = Stream.of(this.sources)
          .filter((CmsVideoSource s) -> saved.equals(s.getSourceQuality()))
          .findFirst().orElse(null);
      selectedIndex = match != null
          ? this.sources.indexOf(match)
          : this.sources.indexOf(
              Stream.of(this.sources)
                  .filter((CmsVideoSource s) -> s.getIsDefault() == 1)
                  .findFirst().orElse(this.sources.get(0)));
    } else {
      selectedIndex = this.sources.indexOf(
          Stream.of(this.sources)
              .filter((CmsVideoSource s) -> s.getIsDefault() == 1)
              .findFirst().orElse(this.sources.get(0)));
    }
    // Checked again because the activity may have finished while sorting.
    if (this.activity == null || this.activity.isDestroyed() || this.activity.isFinishing()) {
      return;
    }
    this.activity.runOnUiThread(this::updateLabel);
  }
  /**
   * Because this method is synchronized, on the UI thread it waits for a running applySources to
   * finish before reading the list.
   */
  public final synchronized void updateLabel() {
    if (selectedIndex >= sources.size()) {
      return;
    }
    // A blank quality falls back to a 1-based label, so index 2 shows "Source - 3".
    qualityView.setText(
        sources.get(selectedIndex).getSourceQuality() != null && !sources.get(selectedIndex).getSourceQuality().isEmpty()
            ? sources.get(selectedIndex).getSourceQuality()
            : "Source - " + (selectedIndex + 1));
  }
  public final void showQuality() {
    qualityView.setVisibility(View.VISIBLE);
  }
  public final void hideQuality() {
    qualityView.setVisibility(View.GONE);
  }
}
