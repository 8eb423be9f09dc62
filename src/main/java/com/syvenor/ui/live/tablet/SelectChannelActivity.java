/*
 * Landscape channel picker using the same layout and LiveChannelController as ChannelListActivity,
 * but initialised with mode 1. Its window matches the screen and is anchored bottom-start when the
 * language contains "ar", or bottom-end otherwise. It handles the sticky ToggleHolder event the
 * same way, updating the stored check data and re-running the plan check. It has no
 * activity-result or loading-indicator handling.
 */
package com.syvenor.ui.live.tablet;

import app.events.ToggleHolder;

import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.WindowManager;

import app.binding.SelectChannelBinding;
import app.live.LiveChannelController;

import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.bean.CheckResultBean;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.viewmodel.LiveViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectChannelActivity extends BaseActivity<LiveViewModel, SelectChannelBinding> {


    public LiveChannelController liveHelper = new LiveChannelController();

    @Override
    public Class<LiveViewModel> getViewModelClass() {
        return LiveViewModel.class;
    }

    @Override
    public void initViews() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Mode 1 is the only difference in controller setup from ChannelListActivity, which passes
        // 0.
        liveHelper.init(this, viewModel, binding, 1);
    }

    @Override
    public SelectChannelBinding createBinding() {
        return SelectChannelBinding.inflate(getLayoutInflater());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ToggleHolder toggleHolder) {
        if (!toggleHolder.checked) return;
        // Returns quietly when nothing is stored. The isVip change is written back before
        // refreshChannels and checkPlan run.
        CheckResultBean checkResultBean = (CheckResultBean) PreferenceStore.getInstance().getObject("flutter.object_checkData", CheckResultBean.class);
        if (checkResultBean == null) return;
        checkResultBean.setIsVip(1);
        PreferenceStore.getInstance().putObject("flutter.object_checkData", checkResultBean);
        liveHelper.refreshChannels();
        CommonUtils.checkPlan(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        WindowManager.LayoutParams params = getWindow().getAttributes();

        // START/END rather than LEFT/RIGHT, chosen by language: bottom-start when it contains
        // "ar", bottom-end otherwise.
        params.gravity = AppConfig.getInstance().getLanguage().contains("ar") ?
                Gravity.START | Gravity.BOTTOM : Gravity.END | Gravity.BOTTOM;

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;


        getWindow().setAttributes(params);
    }


}
