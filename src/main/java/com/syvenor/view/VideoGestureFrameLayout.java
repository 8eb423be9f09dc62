/*
 * Turns touches on a video container into player gestures. Horizontal drags scrub the playback
 * position, vertical drags on the left half change music volume, and vertical drags on the right
 * half change the activity window's brightness. A GestureDetector fed by the touch listener takes
 * snapshots of position, volume and brightness in onDown, picks a mode on the first scroll, and
 * applies changes on later scroll events while showing one of three ShowChangeLayout overlays. On
 * finger up the listener removes the overlays and, if a scrub happened, performs a single seek.
 * attachPlayer must run before touches arrive.
 */
package com.syvenor.view;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.IntDef;

import com.syvenor.utils.AppUtils;
import com.syvenor.utils.BrightnessReader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import tv.danmaku.ijk.media.player.ui.IjkVideoView;

import xyz.rogue.R;

/**
 * description：手势手势操作界面
 */
public class VideoGestureFrameLayout extends FrameLayout {
    public GestureDetector mGestureDetector;
    public IjkVideoView videoView;

    /**
     * Gesture mode codes stored in mode; the values only need to be distinct.
     */
    private static final int ACTION_NONE = 0;
    private static final int ACTION_SCROLL_H = 3;
    private static final int ACTION_SCROLL_V_LEFT = 1;
    private static final int ACTION_SCROLL_V_RIGHT = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ACTION_NONE, ACTION_SCROLL_H, ACTION_SCROLL_V_LEFT, ACTION_SCROLL_V_RIGHT})
    public @interface ScrollMode {
    }

    /**
     * Reset to ACTION_NONE on each touch down and set by the first scroll event that classifies
     * the drag.
     */
    @ScrollMode
    public int mode = ACTION_NONE;

    /**
     * Set by a horizontal scrub and cleared once the touch listener seeks on finger up, so a plain
     * tap never seeks.
     */
    public boolean isSeekStart = false;
    public ShowChangeLayout leftShowChangeLayout;
    public ShowChangeLayout rightShowChangeLayout;
    public ShowChangeLayout centerShowChangeLayout;
    public int mMaxVolume = 0;
    /**
     * Values captured in onDown. The scroll handlers add the drag to these start values rather
     * than to live ones, so each change follows the total finger travel.
     */
    public int mStartVolumeVal = 0;
    /**
     * Playback position as a percent from 0 to 100 of the duration, not in milliseconds.
     */
    public int mProgressVal = 0;
    public int mStartProgressVal = 0;
    /**
     * Brightness on the 0..1 scale used by WindowManager.LayoutParams.screenBrightness.
     */
    public float mStartBrightnessVal = 1;
    public AudioManager audioManager;
    public VideoGestureListener mListener;
    public BrightnessReader brightnessHelper;
    public WindowManager.LayoutParams lp;
    public Window mWindow;
    /**
     * Blocks only the applying of changes in onScroll; mode classification still happens while it
     * is false.
     */
    public boolean isEnable = true;

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public VideoGestureFrameLayout(Context context) {
        super(context);
        initGesture(context);
    }

    public VideoGestureFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGesture(context);
    }


    /**
     * Creates the three overlays with their placement but does not add them; onScroll adds them
     * when needed. The left and right overlays are vertically centered with 30 dp margins, and the
     * center one sits 100 dp below the top. If no AudioManager is available, it returns before
     * setting up the window attributes and the brightness reader, which onDown reads.
     */
    public void attachPlayer(Activity activity, IjkVideoView videoView) {
        leftShowChangeLayout = new ShowChangeLayout(activity);
        FrameLayout.LayoutParams param_l = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param_l.setMargins(AppUtils.dpToPx(30.0F), 0, 0, 0);
        param_l.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        leftShowChangeLayout.setLayoutParams(param_l);

        rightShowChangeLayout = new ShowChangeLayout(activity);
        FrameLayout.LayoutParams param_r = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param_r.setMargins(0, 0, AppUtils.dpToPx(30.0F), 0);
        param_r.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        rightShowChangeLayout.setLayoutParams(param_r);

        centerShowChangeLayout = new ShowChangeLayout(activity);
        FrameLayout.LayoutParams param_c = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param_c.setMargins(0, AppUtils.dpToPx(100.0F), 0, 0);
        param_c.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        centerShowChangeLayout.setLayoutParams(param_c);

        this.videoView = videoView;
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        brightnessHelper = new BrightnessReader(activity);
        // lp is the window's attribute object that onScroll edits and writes back to change
        // brightness.
        mWindow = activity.getWindow();
        lp = mWindow.getAttributes();
        mStartBrightnessVal = lp.screenBrightness;
        setEnable(true);
    }

    /**
     * Long press is off so a slow drag still reaches onScroll. The touch listener returns the
     * detector's result, and because onDown returns true, this view keeps receiving the rest of
     * the gesture.
     */
    public final void initGesture(Context context) {
        GestureListener mGestureListener = new GestureListener();
        this.mGestureDetector = new GestureDetector(context, mGestureListener);
        this.mGestureDetector.setIsLongpressEnabled(false);
        this.setOnTouchListener((v, event) -> {
            // Finger up ends any gesture. Overlays added during scrolling are removed, and a
            // pending scrub is committed as one seek instead of a seek on every move.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (indexOfChild(leftShowChangeLayout) != -1) {
                    removeView(leftShowChangeLayout);
                }
                if (indexOfChild(rightShowChangeLayout) != -1) {
                    removeView(rightShowChangeLayout);
                }
                if (indexOfChild(centerShowChangeLayout) != -1) {
                    removeView(centerShowChangeLayout);
                }
                if (isSeekStart && videoView != null) {
                    // Converts the percent back to milliseconds, widened to long first so duration
                    // times percent cannot overflow int. A 200000 ms video at 50 seeks to 100000
                    // ms.
                    long progress = (long) videoView.getDuration() * mProgressVal / 100;
                    videoView.seekTo(progress);
                    isSeekStart = false;
                }
            }
            return this.mGestureDetector.onTouchEvent(event);
        });
    }

    public void setVideoGestureListener(VideoGestureListener listener) {
        this.mListener = listener;
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // With no known duration, the progress start values stay as last captured, while the
            // volume and brightness snapshots are still taken.
            isSeekStart = false;
            mode = ACTION_NONE;
            if (videoView != null) {
                if (videoView.getDuration() > 0) {
                    // Integer percent of the current position; for example, 50000 ms of 200000 ms
                    // gives 25.
                    mProgressVal = videoView.getCurrentPosition() * 100 / videoView.getDuration();
                    mStartProgressVal = mProgressVal;
                }
            }

            if (audioManager != null) {
                mStartVolumeVal = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
            // A value of -1 means the window follows the system brightness, so the start value is
            // read from the system setting and divided by 255; for example, 128 gives about 0.5.
            mStartBrightnessVal = lp.screenBrightness;
            if (mStartBrightnessVal == -1) {
                mStartBrightnessVal = (float) brightnessHelper.getScreenBrightness() / 255;
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // With scrolling disabled, returning false leaves the move unconsumed.
            if (!scrollEnabled) return false;
            switch (mode) {
                case ACTION_NONE:
                    // The first scroll event only classifies the drag; no change is applied until
                    // the next event. A move wider than it is tall by more than 1 px becomes a
                    // scrub. Otherwise, a start in the top or bottom seventh of the height is
                    // ignored and mode stays ACTION_NONE, so the next event classifies again.
                    if (Math.abs(distanceX) - Math.abs(distanceY) > 1) {
                        mode = ACTION_SCROLL_H;
                    } else if (e1.getY() < VideoGestureFrameLayout.this.getHeight() / 7f || e1.getY() > 6f * VideoGestureFrameLayout.this.getHeight() / 7) {
                        //起点在屏幕上下边缘区域时不判定手势
                        mode = ACTION_NONE;
                    } else if (e1.getX() < VideoGestureFrameLayout.this.getWidth() / 2f) {
                        //手指放在左侧区域为音量
                        mode = ACTION_SCROLL_V_LEFT;
                    } else {
                        //手指放在右侧区域为亮度
                        mode = ACTION_SCROLL_V_RIGHT;
                    }
                    break;


                case ACTION_SCROLL_H://水平滑动屏幕
                    if (!isEnable) return true;
                    // Returns true even when scrubbing is refused, so the move is still consumed.
                    if (centerShowChangeLayout == null || videoView == null || videoView.getDuration() <= 0) {
                        return true;
                    }
                    if (videoView.getPlaybackState() <= 2) {
                        return true;
                    }
                    if (indexOfChild(centerShowChangeLayout) == -1) {
                        addView(centerShowChangeLayout);
                    }
                    // Distance is measured from the gesture's start point, not the previous event,
                    // so a full-width drag moves 100 percent. For example, 270 px to the right on
                    // a 1080 px view, starting from 25, gives 50. Results are clamped to 0..100.
                    float xDistance = e2.getX() - e1.getX();
                    if (xDistance > 0) {
                        centerShowChangeLayout.setImageResource(R.drawable.ff);
                        mProgressVal = (int) (mStartProgressVal + xDistance / getWidth() * 100);
                        if (mProgressVal > 100) {
                            mProgressVal = 100;
                        }
                    } else {
                        centerShowChangeLayout.setImageResource(R.drawable.fr);
                        mProgressVal = (int) (mStartProgressVal + xDistance / VideoGestureFrameLayout.this.getWidth() * 100);
                        if (mProgressVal < 0) {
                            mProgressVal = 0;
                        }
                    }
                    centerShowChangeLayout.setProgress(mProgressVal);

                    // Shows the target time against the total, using the same long-widened percent
                    // conversion as the seek.
                    centerShowChangeLayout.setProgressText(AppUtils.formatTimeMillis((long) videoView.getDuration() * mProgressVal / 100) + " / " + AppUtils.formatTimeMillis(videoView.getDuration()));
                    centerShowChangeLayout.showProgress(0);
                    isSeekStart = true;
                    break;


                case ACTION_SCROLL_V_RIGHT://右侧区域垂直滑动调节亮度
                    if (!isEnable) return true;
                    if (rightShowChangeLayout == null) {
                        return true;
                    }
                    if (indexOfChild(rightShowChangeLayout) == -1) {
                        addView(rightShowChangeLayout);
                    }
                    // Dragging up the full height raises brightness by 1.0 above the start value.
                    // For example, a start of 0.5 and a 270 px upward drag on a 1080 px view gives
                    // 0.75. The result is clamped to 0..1.
                    float tempBrightness = (e1.getY() - e2.getY()) / VideoGestureFrameLayout.this.getHeight() + mStartBrightnessVal;

                    if (tempBrightness < 0) {
                        tempBrightness = 0;
                    } else if (tempBrightness > 1) {
                        tempBrightness = 1;
                    }
                    // Writing lp back changes only this window's brightness, not the system
                    // setting.
                    lp.screenBrightness = tempBrightness;
                    mWindow.setAttributes(lp);
                    rightShowChangeLayout.setProgress((int) (tempBrightness * 100));
                    rightShowChangeLayout.setProgressText("");
                    rightShowChangeLayout.setImageResource(R.drawable.brightness_w);
                    rightShowChangeLayout.showProgress(1);
                    break;


                case ACTION_SCROLL_V_LEFT://左侧区域垂直滑动调节音量
                    if (!isEnable) return true;
                    if (leftShowChangeLayout == null || audioManager == null) {
                        return true;
                    }
                    if (indexOfChild(leftShowChangeLayout) == -1) {
                        addView(leftShowChangeLayout);
                    }
                    int mTargetVolumeVal = 0;
                    // Pixels per volume step, using integer division. A 1050 px view with 15
                    // maximum steps gives 70, so a 140 px upward drag from volume 5 requests 7.
                    int mDeltaVarVal = VideoGestureFrameLayout.this.getHeight() / mMaxVolume;//触发调整音量的距离值
                    int mFinalVolumVal = (int) ((e1.getY() - e2.getY()) / mDeltaVarVal + mStartVolumeVal);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mFinalVolumVal, AudioManager.FLAG_PLAY_SOUND);
                    // Percent of the maximum, used for the icon and the bar. For example, 7 of 15
                    // gives 46, which selects the lower-volume icon; 0 selects the muted icon, and
                    // 50 or more selects the higher one.
                    mTargetVolumeVal = (int) ((float) mFinalVolumVal / mMaxVolume * 100);
                    if (mTargetVolumeVal >= 50) {
                        leftShowChangeLayout.setImageResource(R.drawable.volume_higher_w);
                    } else {
                        leftShowChangeLayout.setImageResource(
                                mTargetVolumeVal > 0 ? R.drawable.volume_lower_w : R.drawable.volume_off_w);
                    }
                    leftShowChangeLayout.setProgress(mTargetVolumeVal);
                    leftShowChangeLayout.setProgressText("");
                    leftShowChangeLayout.showProgress(1);
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            super.onShowPress(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }

        /**
         * Single taps are reported only after the detector rules out a double tap; double taps go
         * to onDoubleTap2 instead.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (mListener != null) {
                mListener.onSingleTap(e);
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mListener != null) {
                mListener.onDoubleTap2(e);
            }
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onContextClick(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    /**
     * Unlike setEnable, turning this off makes onScroll return before classifying, so no mode is
     * chosen and the move is not consumed.
     */
    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnabled = scrollEnable;
    }

    public boolean scrollEnabled = true;

    public interface VideoGestureListener {
        void onSingleTap(MotionEvent e);

        void onDoubleTap2(MotionEvent e);
    }

}
