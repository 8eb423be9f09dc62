/*
 * Changes a window's alpha so the screen behind a dialog or popup can be dimmed and later
 * restored. Every entry point ends in setBackgroundAlpha. It takes the window straight from a
 * Dialog, or from the Activity found by unwrapping a Context, and does nothing when there is none.
 */
package com.syvenor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dims a window behind a dialog or popup (alpha below 1) and restores it (alpha 1): an activity's
 * (also when given a context that wraps it) or, for a dialog shown over a dialog, the lower
 * dialog's. The four names the screens use all do this.
 */
public class UiManager {

    /**
     * Double-checked lazy singleton. The class holds no other state, so the instance only gives
     * callers one shared object.
     */
    public static volatile UiManager instance;

    public static UiManager getInstance() {
        if (instance == null) {
            synchronized (UiManager.class) {
                if (instance == null) {
                    instance = new UiManager();
                }
            }
        }
        return instance;
    }

    /**
     * host is an Object so it can be either a Dialog or a Context. Anything else, or a dialog
     * without a window, changes nothing. Alpha is applied as given, so 0.5 dims the window and 1
     * restores it.
     */
    public void setBackgroundAlpha(Object host, float alpha) {
        Window window = null;
        if (host instanceof Dialog) {
            window = ((Dialog) host).getWindow();
        } else if (host instanceof Context) {
            Activity activity = findActivity((Context) host);
            window = activity == null ? null : activity.getWindow();
        }
        if (window == null) {
            return;
        }
        // The params are edited and then passed back through setAttributes, because changing the
        // returned object alone does not update the window.
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    public void setWindowAlpha(Context context, float alpha) {
        setBackgroundAlpha(context, alpha);
    }

    public void setBrightness(Context context, float alpha) {
        setBackgroundAlpha(context, alpha);
    }

    public void setWindowBrightness(Context context, float alpha) {
        setBackgroundAlpha(context, alpha);
    }

    /**
     * Walks the chain of base contexts, since a view's or dialog's context may wrap the activity.
     * An Application, or any chain without an activity, ends in null.
     */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
