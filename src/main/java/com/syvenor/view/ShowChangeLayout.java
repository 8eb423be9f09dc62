/*
 * Shows a transient overlay with a centre icon, a horizontal or vertical progress bar and optional
 * text, then hides itself after a delay. Each showProgress call makes the layout visible, picks
 * which bar is shown and restarts the hide timer, so repeated calls keep it on screen. The style
 * chosen there also decides which bar setProgress updates, so showProgress should come first.
 */
package com.syvenor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import xyz.rogue.R;

public class ShowChangeLayout extends RelativeLayout {

    public ImageView centerImageView;
    public ProgressBar horizontalProgress; // 横向进度条
    public ProgressBar verticalProgress;   // 纵向进度条
    public TextView progressText;
    public int hideDelay = 1000; // 默认显示时长1s
    /**
     * A single instance is reused so removeCallbacks can cancel the pending hide.
     */
    public HideTask hideTask;

    public ShowChangeLayout(Context context) {
        super(context);
        initView(context);
    }

    public ShowChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        // Inflates the child views directly into this layout, which must happen before the
        // findViewById lookups.
        LayoutInflater.from(context).inflate(R.layout.show_change_layout, this);
        centerImageView = findViewById(R.id.iv_center);
        horizontalProgress = findViewById(R.id.pb_horizontal);
        verticalProgress = findViewById(R.id.pb_vertical);
        progressText = findViewById(R.id.tv_progress);

        hideTask = new HideTask();
        // Stays hidden until the first showProgress.
        setVisibility(GONE); // 默认不可见
    }

    public void setDuration(int duration) {
        // Applies from the next showProgress; a hide already scheduled keeps its old delay.
        hideDelay = duration;
    }

    public void setImageResource(int resId) {
        centerImageView.setImageResource(resId);
    }

    public void setProgress(int progress) {
        // Type 0 drives the horizontal bar; any other value drives the vertical one.
        if (progressType == 0) {
            horizontalProgress.setProgress(progress);
        } else {
            verticalProgress.setProgress(progress);
        }
    }

    public void setProgressText(String text) {
        // Null or empty text hides the label instead of showing a blank line.
        if (text == null || text.isEmpty()) {
            progressText.setVisibility(GONE);
        } else {
            progressText.setVisibility(VISIBLE);
            progressText.setText(text);
        }
    }

    public int progressType = 0;

    public void showProgress(int styleType) {
        setVisibility(VISIBLE);
        // Removing before posting leaves at most one pending hide, so each call restarts the
        // countdown.
        removeCallbacks(hideTask);
        postDelayed(hideTask, hideDelay); // 设置自动隐藏

        this.progressType = styleType;

        if (styleType == 0) {
            horizontalProgress.setVisibility(VISIBLE);
            verticalProgress.setVisibility(GONE);
        } else {
            horizontalProgress.setVisibility(GONE);
            verticalProgress.setVisibility(VISIBLE);
        }
    }

    /**
     * Hides the whole layout; the bars and text keep their own visibility for the next show.
     */
    public class HideTask implements Runnable {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    }
}
