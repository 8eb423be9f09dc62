/*
 * Shows a summary of the cached catalogue. initData fills the item counts and the last cache
 * update date from AppConfig and ApiDataCacheUtils, and the refresh button simply runs initData
 * again. The clear-cache button asks for confirmation in a dialog handled by MyCloudHandler, and
 * clearAllCache clears stored caches and then restarts the app.
 */
package com.syvenor.ui.main.cloud;

import android.view.View;

import app.binding.MyCloudActivityBinding;

import lanvonex.MyCloudHandler;

import com.syvenor.api.ApiDataCacheUtils;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DateUtils;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.bean.AppInfoBean;
import com.syvenor.view.DialogUtils;
import com.syvenor.view.UiHelper;
import com.syvenor.view.base.BaseActivity;

import ui.base.AppViewModel;

import xyz.rogue.R;

public class MyCloudActivity extends BaseActivity<AppViewModel, MyCloudActivityBinding> {

    @Override
    public Class getViewModelClass() {
        return AppViewModel.class;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        this.binding.ivBack.setOnClickListener(view -> onBackClicked(view));
        this.binding.updateOnlineData.setOnClickListener(view -> onRefreshClicked(view));
        this.binding.clearCache.setOnClickListener(view -> onClearCacheClicked(view));
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onRefreshClicked(View view) {
        initData();
    }

    private void onClearCacheClicked(View view) {
        DialogUtils.showMessageDialog(this, getString(R.string.clear_cache_tip), getString(R.string.yes), getString(R.string.no), new MyCloudHandler());
    }

    @Override
    public MyCloudActivityBinding createBinding() {
        return MyCloudActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        super.initData();
        AppInfoBean appInfoBean = AppConfig.getInstance().getAppInfo();
        // If any count is missing, every field stays unchanged, including the last-update line.
        if (appInfoBean == null || appInfoBean.getVideoCount() == null || appInfoBean.getMovieCount() == null || appInfoBean.getSeriesCount() == null || appInfoBean.getLiveCount() == null) {
            return;
        }
        this.binding.tvTotal.setText(" " + appInfoBean.getVideoCount());
        this.binding.tvMovieCount.setText("" + appInfoBean.getMovieCount());
        this.binding.tvSeriesCount.setText("" + appInfoBean.getSeriesCount());
        long cacheLastModified = ApiDataCacheUtils.getInstance().getCacheLastModified();
        // A value of 0 or less means there is no cache timestamp, so the last-update text keeps
        // its layout default.
        if (cacheLastModified > 0) {
            // The date uses the pattern dd/MM/yyyy; for example, 0 ms past the epoch would read
            // 01/01/1970 in UTC.
            this.binding.tvLastUpdate.setText(getString(R.string.last_update) + " " + DateUtils.formatMillisUtc(cacheLastModified, "dd/MM/yyyy"));
        }
        this.binding.tvLiveCount.setText("" + appInfoBean.getLiveCount());
    }

    @Override
    public void initViews() {
        String dbVersion = AppConfig.getInstance().getDbVersion();
        // The name is a fixed prefix followed by the stored database version.
        this.binding.tvCloudName.setText("spiderman_" + dbVersion);
        if (DeviceTypeDetector.getInstance().isTablet) {
            UiHelper.disableFocus(this.binding.updateOnlineData);
            UiHelper.disableFocus(this.binding.clearCache);
            this.binding.ivBack.setVisibility(0);
            if (AppConfig.getInstance().getLanguage().contains("ar")) {
                this.binding.ivBack.setScaleX(-1.0f);
            }
        }
        // Posted so the focus request runs after initViews returns.
        this.binding.updateOnlineData.post(() -> focusRefreshButton());
    }

    private void focusRefreshButton() {
        this.binding.updateOnlineData.requestFocus();
    }

    /**
     * Caches are cleared before the restart so the restarted app begins without them.
     */
    public static void clearAllCache() {
        AppUtils.clearCaches();
        CommonUtils.restartApp();
    }

    public static void clearCacheFromOutside() {
        clearAllCache();
    }
}
