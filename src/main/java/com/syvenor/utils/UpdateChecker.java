/*
 * Asks the server whether a newer app version exists and reacts on the given activity. It can show
 * a loading indicator, posts a sticky VisibilityHolder with the result, and then either opens the
 * update dialog or shows a toast saying the app is current. checkUpdateInternal records the time
 * of each attempt and handles the reply in an anonymous callback; the class's own onError and
 * onSuccess are not part of that path. The dialog is posted to the UI thread only while the
 * activity is still alive.
 */
package com.syvenor.utils;

import android.app.Activity;

import com.syvenor.MyApplication;
import com.syvenor.api.AppInitManager;
import com.syvenor.api.ResultCallback;
import com.syvenor.utils.bean.CheckUpdateBean;
import com.syvenor.view.UiHelper;
import com.syvenor.view.UpdateDialog;

import org.greenrobot.eventbus.EventBus;

import app.events.RangeHolder;
import app.events.VisibilityHolder;

import xyz.rogue.R;

public class UpdateChecker implements ResultCallback {

    public static volatile UpdateChecker instance;

    public static UpdateChecker getInstance() {
        if (instance == null) {
            synchronized (UpdateChecker.class) {
                if (instance == null) {
                    instance = new UpdateChecker();
                }
            }
        }
        return instance;
    }

    public String lastCheckTime=""; // 上次检查时间

    /**
     * 检测更新
     *
     * @param toast，toast=true时，在无更新时弹出当前已是最新版本提示
     */
    public void checkUpdate(final Activity activity, boolean toast, boolean showLoading) {
        checkUpdateInternal(activity, toast, showLoading, true);
    }

    public void checkUpdateInternal(final Activity activity, boolean toast, boolean showLoading, boolean showUpdateDialog) {
        if (showLoading) {
            UiHelper.showDefaultLoading(activity);
        }
        // Set before the request is sent, so it records every attempt, including failed ones.
        lastCheckTime = DateUtils.formatNowWith("MM-dd-yyyy HH:mm");
        AppInitManager.getInstance().checkAppUpdate(new ResultCallback() {
            @Override
            public void onError(String message) {
                // On failure only the loading indicator is dismissed; no event or toast follows.
                if (showLoading) {
                    UiHelper.dismissLoading();
                }
            }

            @Override
            public void onSuccess(Object result) {
                onUpdateChecked((CheckUpdateBean) result);
            }

            public void onUpdateChecked(CheckUpdateBean updateBean) {
                if (showLoading) {
                    UiHelper.dismissLoading();
                }
                // Posted for every reply, and true even for updates flagged mobile-only, which get
                // no dialog.
                EventBus.getDefault().postSticky(new VisibilityHolder(updateBean != null && updateBean.isUpdate()));
                if (updateBean != null && updateBean.isUpdate() && !updateBean.isOnlyMobile()) {
                    if (showUpdateDialog) {
                        final String newVersion = updateBean.getNewVersion();
                        final String updateContent;
                        if (updateBean.getUpdateContent() == null) {
                            updateContent = null;
                        } else {
                            // Picks the update text keyed by the current language code.
                            updateContent = updateBean.getUpdateContent().get(AppConfig.getInstance().getLanguage());
                        }
                        showUpdateDialogOnUi(activity, updateBean.isForceUpdate(), newVersion, updateContent);
                    }
                } else {
                    // Mobile-only updates also reach this branch, so with toast set they show the
                    // latest-version message.
                    if (toast) {
                        UiHelper.showToastOnMain(MyApplication.getAppContext(), activity.getString(R.string.latest_version));
                    }
                }
            }
        });
    }

    @Override
    public void onError(String error) {
        Logger.getInstance().log("Update error: " + error);
        EventBus.getDefault().post(new RangeHolder(0, true));
    }

    @Override
    public void onSuccess(Object data) {
    }

    public String getLastCheckTime() {
        return lastCheckTime;
    }

    /**
     * 显示更新对话框
     */
    public final void showUpdateDialog(Activity context, boolean forceUpdate, String newVersion, String updateContent) {
        new UpdateDialog().show2(context, forceUpdate, newVersion, updateContent, new UpdateDialogCallback(this));
    }

    public void showUpdateDialogOnUi(final Activity context, final boolean forceUpdate, final String newVersion, final String updateContent) {
        // Skips activities that are finishing or destroyed; runOnUiThread runs the action at once
        // when already on the UI thread.
        if (!context.isFinishing() && !context.isDestroyed()) {
            context.runOnUiThread(() -> showUpdateDialog(context, forceUpdate, newVersion, updateContent));
        }
    }

}
