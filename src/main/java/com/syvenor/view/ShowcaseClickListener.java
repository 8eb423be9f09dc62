/*
 * Captures the values a showcase button needs and, on click, hands them all with the clicked view
 * to DialogUtils.previousSeasonClick. The arrays and lists are held by reference, so that method
 * sees their contents as they are at click time.
 */
package com.syvenor.view;

import android.app.Activity;
import android.view.View;

import com.syvenor.database.entity.ShowcaseItems;

import app.binding.SelectSeriesDialogBinding;

import java.util.List;

import callback.EpisodeCallback;

public final class ShowcaseClickListener implements View.OnClickListener {

  public final int[] xPositions;
  public final int[] yPositions;
  public final List titles;
  public final SelectSeriesDialogBinding adapter;
  public final Activity activity;
  public final List itemList;
  public final int position;
  public final List images;
  public final int selectedIndex;
  public final EpisodeCallback callback;
  public final ShowcaseItems item;

  /**
   * Arguments are stored in the order DialogUtils.previousSeasonClick takes them, with the clicked
   * view appended last.
   */
  public ShowcaseClickListener(int[] xPositions, int[] yPositions, List titles, SelectSeriesDialogBinding adapter, Activity activity, List itemList, int position, List images, int selectedIndex, EpisodeCallback callback, ShowcaseItems item) {
    this.xPositions = xPositions;
    this.yPositions = yPositions;
    this.titles = titles;
    this.adapter = adapter;
    this.activity = activity;
    this.itemList = itemList;
    this.position = position;
    this.images = images;
    this.selectedIndex = selectedIndex;
    this.callback = callback;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    DialogUtils.previousSeasonClick(this.xPositions, this.yPositions, this.titles, this.adapter, this.activity, this.itemList, this.position, this.images, this.selectedIndex, this.callback, this.item, view);
  }
}
