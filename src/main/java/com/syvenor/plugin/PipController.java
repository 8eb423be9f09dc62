/*
 * Puts the host Activity into picture-in-picture, sized from the player's video dimensions, with a
 * single play/pause button. enterPip stores the player, registers a broadcast receiver, builds the
 * params and enters the mode. A tap on the button sends a broadcast; the receiver turns it into
 * start or pause on the stored player, then updatePipParams rebuilds the params so the icon
 * follows the new state. The player and receiver fields are shared by these paths, so a tap does
 * nothing until enterPip has run, and unregisterPipReceiver undoes the registration.
 */
package com.syvenor.plugin;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.os.Build;
import android.util.Rational;

import pip.PipParams;
import pip.RemoteActions;

import java.util.ArrayList;
import java.util.List;

import xyz.rogue.R;

public class PipController {
    public final Activity activity;
    /**
     * Set by enterPip and read by the receiver and updatePipParams, which both do nothing while it
     * is null.
     */
    public PipPlayerControl player;
    /**
     * Non-null from registration until unregisterPipReceiver, and doubles as the guard against
     * registering twice.
     */
    public BroadcastReceiver pipReceiver;

    public PipController(Activity activity) {
        this.activity = activity;
    }

    public interface PipPlayerControl {
        boolean isPlaying();

        void start();

        void pause();

        int getWidth();

        int getHeight();
    }

    /**
     * Returns false with no side effects below API O, without an activity, or when a dimension is
     * not positive; past that point the player and receiver are kept even if entering the mode
     * fails.
     */
    public boolean enterPip(PipPlayerControl player) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false;
        if (activity == null) return false;
        final int width = player.getWidth();
        final int height = player.getHeight();
        // buildPipParams would fall back to 16:9 here, but enterPip refuses to enter without a
        // real video size.
        if (width <= 0 || height <= 0) return false;
        this.player = player;
        registerPipReceiver();
        final PictureInPictureParams params = buildPipParams(width, height, player.isPlaying());
        try {
            return activity.enterPictureInPictureMode(params);
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Returns null below API O, and callers pass the result straight to the platform.
     */
    public final PictureInPictureParams buildPipParams(int width, int height, boolean isPlaying) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return null;
        final Rational rational;
        if (width > 0 && height > 0) {
            // The ratio is clamped to between 100/239 and 239/100: 1920x720 gives 8/3, about 2.67,
            // which is above the maximum, so 239/100 is used; 1280x720 stays 16/9.
            final Rational maxRatio = new Rational(239, 100);
            final Rational minRatio = new Rational(100, 239);
            final Rational videoRatio = new Rational(width, height);
            if (videoRatio.compareTo(maxRatio) > 0) {
                rational = maxRatio;
            } else if (videoRatio.compareTo(minRatio) < 0) {
                rational = minRatio;
            } else {
                rational = videoRatio;
            }
        } else {
            // Reached when either dimension is not positive, for example through updatePipParams,
            // which does not check the size.
            rational = new Rational(16, 9);
        }
        final PictureInPictureParams.Builder builder = PipParams.createBuilder();
        builder.setAspectRatio(rational);
        final List<android.app.RemoteAction> actions = new ArrayList<android.app.RemoteAction>();
        final android.app.RemoteAction action = createPipAction(isPlaying);
        // The action list is set even when it is empty.
        if (action != null) actions.add(action);
        builder.setActions(actions);
        return builder.build();
    }

    /**
     * The button shows the action a tap will perform: Pause with the pause icon while playing,
     * Play otherwise. The broadcast carries no extras, so the receiver decides by asking the
     * player for its current state.
     */
    public final android.app.RemoteAction createPipAction(boolean isPlaying) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return null;
        final String title = isPlaying ? "Pause" : "Play";
        final int iconRes = isPlaying ? R.mipmap.btn_pause_white : R.mipmap.btn_play_white;
        final android.graphics.drawable.Icon icon = android.graphics.drawable.Icon.createWithResource(activity, iconRes);
        final android.content.Intent intent = new android.content.Intent("com.syvenor.action.pip_center");
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions. Because the
        // action and request code are the same on every call, each call yields the same underlying
        // PendingIntent.
        final android.app.PendingIntent pendingIntent = android.app.PendingIntent.getBroadcast(
                activity,
                0,
                intent,
                android.app.PendingIntent.FLAG_IMMUTABLE
        );
        return RemoteActions.createRemoteAction(icon, title, title, pendingIntent);
    }

    public boolean isInPip() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false;
        if (activity == null) return false;
        try {
            return activity.isInPictureInPictureMode();
        } catch (Throwable t) {
            return false;
        }
    }

    public final void registerPipReceiver() {
        // Makes repeated enterPip calls register only one receiver.
        if (pipReceiver != null) return;
        pipReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, android.content.Intent intent) {
                if (intent == null) return;
                final String action = intent.getAction();
                if (action == null) return;
                if (!"com.syvenor.action.pip_center".equals(action)) return;
                if (player == null) return;
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
                // Refreshes the params so the button flips to match the toggled playback state.
                updatePipParams();
            }
        };
        final android.content.IntentFilter filter = new android.content.IntentFilter("com.syvenor.action.pip_center");
        try {
            // The three-argument overload with an export flag exists from API O. Registration
            // failures are swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.registerReceiver(pipReceiver, filter, android.content.Context.RECEIVER_EXPORTED);
            } else {
                activity.registerReceiver(pipReceiver, filter);
            }
        } catch (Throwable ignored) {
        }
    }

    public void unregisterPipReceiver() {
        if (pipReceiver == null) return;
        try {
            activity.unregisterReceiver(pipReceiver);
        } catch (Throwable ignored) {
        }
        // Cleared even when unregistering threw, so a later enterPip registers a fresh receiver.
        pipReceiver = null;
    }

    public void updatePipParams() {
        // Does nothing until enterPip has stored a player.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || activity == null || player == null) return;
        final PictureInPictureParams params = buildPipParams(
                player.getWidth(),
                player.getHeight(),
                player.isPlaying()
        );
        try {
            activity.setPictureInPictureParams(params);
        } catch (Throwable ignored) {
        }
    }
}
