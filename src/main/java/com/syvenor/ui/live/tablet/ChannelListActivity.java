/*
 * Hosts the channel list and delegates all list setup and loading to LiveChannelController with
 * mode 0. It reacts to two sticky EventBus events on the main thread. A checked ToggleHolder
 * rewrites the stored check data and re-runs the plan check. Returning from request 100 with
 * RESULT_OK shows a loading indicator and re-runs the check, and a CheckResultHolder dismisses
 * that indicator.
 */
package com.syvenor.ui.live.tablet;

import app.events.ToggleHolder;
import app.events.CheckResultHolder;

import android.content.Intent;

import androidx.annotation.Nullable;

import app.binding.SelectChannelBinding;
import app.live.LiveChannelController;

import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.bean.CheckResultBean;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.view.UiHelper;
import com.syvenor.viewmodel.LiveViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChannelListActivity extends BaseActivity<LiveViewModel, SelectChannelBinding> {


    public LiveChannelController liveHelper = new LiveChannelController();

    @Override
    public Class<LiveViewModel> getViewModelClass() {
        return LiveViewModel.class;
    }

    @Override
    public void initViews() {
        liveHelper.init(this, viewModel, binding, 0);
    }

    @Override
    public SelectChannelBinding createBinding() {
        return SelectChannelBinding.inflate(getLayoutInflater());
    }

    /**
     * Because the subscription is sticky, the last posted ToggleHolder is also delivered when this
     * subscriber registers, not only events posted afterwards.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ToggleHolder toggleHolder) {
        if (!toggleHolder.checked) return;
        // Does nothing when no check data is stored. Otherwise it sets isVip to 1 and writes the
        // object back under the same key, then refreshes channels before checkPlan.
        CheckResultBean checkResultBean = (CheckResultBean) PreferenceStore.getInstance().getObject("flutter.object_checkData", CheckResultBean.class);
        if (checkResultBean == null) return;
        checkResultBean.setIsVip(1);
        PreferenceStore.getInstance().putObject("flutter.object_checkData", checkResultBean);
        liveHelper.refreshChannels();
        CommonUtils.checkPlan(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK starts the loading indicator and plan check; any
        // other result is ignored.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            UiHelper.showDefaultLoading(this);
            CommonUtils.checkPlan(this);

        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CheckResultHolder checkResultHolder) {
        // Also fires for a sticky CheckResultHolder on registration, dismissing whatever loading
        // UiHelper is showing.
        UiHelper.dismissLoading();
    }
}
