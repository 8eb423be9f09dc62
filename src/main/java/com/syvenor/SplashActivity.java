/*
 * Splash screen that sets orientation and design size from the device type and brand, applies the
 * saved language, checks the app signature, and shows a brand-specific logo, GIF or version label.
 * initViews then starts a single-thread executor running initAppServices. That method initializes
 * SDKs, repositories and caches in sequence and finally posts navigateNext back to the UI thread,
 * so the next screen opens only after every call returns. The videoId and sourceType extras, taken
 * from the launching or a later intent, are passed on to the home screens when videoId is
 * positive.
 */
package com.syvenor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.syvenor.api.ApiDataCacheUtils;
import com.syvenor.api.ReportApiUtils;
import com.syvenor.api.SdkManager;
import com.syvenor.ui.dashboard.DashboardActivity;
import com.syvenor.ui.live.LiveManager;
import com.syvenor.ui.main.HomeActivity;
import com.syvenor.utils.AppConfig;
import com.syvenor.utils.AppInitializer;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.ChannelInstaller;
import com.syvenor.utils.CommonUtils;
import com.syvenor.utils.DeviceLocaleAndId;
import com.syvenor.utils.DeviceTypeDetector;
import com.syvenor.utils.Logger;
import com.syvenor.utils.MacAndWifiUtils;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.SignatureVerifier;
import com.syvenor.utils.bean.InstallBean;
import com.syvenor.view.autosize.AutoSizeConfig;
import com.syvenor.view.base.BaseActivity;
import com.syvenor.view.DialogUtils;
import com.syvenor.view.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.syvenor.viewmodel.PlaceholderViewModel;

import pip.SplashHandler;

import app.repository.UserLibraryRepository;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.binding.SplashBinding;

import app.ads.AdPlayerManager;

import com.annimon.stream.Stream;

import pl.droidsonroids.gif.GifDrawable;

import xyz.rogue.R;

import java.io.File;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Executors;

public class SplashActivity extends BaseActivity<PlaceholderViewModel, SplashBinding> {
    /**
     * Deep-link extras. Both are 0 when the intent lacks them, and they are forwarded only when
     * videoId is above 0.
     */
    public int videoId;
    public int sourceType;

    /**
     * Installed as SmartRefreshLayout's default initializer in initViews, so each refresh layout
     * created after that gets load-more enabled, a classic footer and a material header in app
     * colours. On non-touch devices the footer does not follow the no-more-data state and its
     * no-more text is empty.
     */
    public static void setupRefreshLayout(Context context, RefreshLayout refreshLayout) {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(DeviceTypeDetector.getInstance().isTouchDevice);
        ClassicsFooter classicsFooter = new ClassicsFooter(context);
        classicsFooter.setNoMoreText(DeviceTypeDetector.getInstance().isTouchDevice ? context.getString(R.string.no_more) : "");
        refreshLayout.setRefreshFooter(classicsFooter, 0, AppUtils.dpToPx(120f));
        MaterialHeader materialHeader = new MaterialHeader(context);
        materialHeader.setSize(0);
        materialHeader.setColorSchemeColors(ContextCompat.getColor(context, R.color.main_color));
        materialHeader.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(context, R.color.bg_color));
        refreshLayout.setRefreshHeader(materialHeader);

    }

    /**
     * With a saved install record, deletes the recorded file only when the record's version name
     * equals the hard-coded running version. Without a record, it removes latest.apk from the
     * public Downloads directory instead. It is called from initAppServices, so this file I/O runs
     * on the executor thread.
     */
    public final void deleteOldInstallFile() {
        InstallBean installBean = PreferenceStore.getInstance().getObject("sp_install_bean", InstallBean.class);
        if (installBean != null) {
            String versionName = installBean.getVersionName();
            String installPath = installBean.getInstallPath();

            if ("1.1.3".equals(versionName)) {
                File file = new File(installPath);
                if (file.exists()) {
                    boolean deleted = file.delete();
                    Logger.getInstance().info("Deleted old install file: " + installPath + ", success: " + deleted);
                }
            }
        } else {
            // The try covers only the Downloads fallback, so an exception from the storage lookup
            // or the delete is logged and startup goes on.
            try {
                String externalDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator;
                File oldFile = new File(externalDir, "latest.apk");
                if (oldFile.exists()) {
                    boolean deleted = oldFile.delete();
                    Logger.getInstance().info("Deleted old install file: " + oldFile.getAbsolutePath() + ", success: " + deleted);
                }
            } catch (Exception e) {
                Logger.getInstance().info("No install bean found: " + e.getMessage());
            }
        }
    }

    @Override
    public SplashBinding createBinding() {
        return SplashBinding.inflate(getLayoutInflater());
    }

    @Override
    public Class<PlaceholderViewModel> getViewModelClass() {
        return PlaceholderViewModel.class;
    }

    @Override
    public void initViews() {
        // Extras are read first so the navigation methods see them even though they run later on
        // another path.
        readIntentExtras(getIntent());
        AppInitializer.getInstance().setState(1);
        // On a failed check, the non-cancelable dialog's only button finishes the activity. The
        // early return skips scheduling initAppServices, so no SDK is initialized and no
        // navigation happens.
        if (!SignatureVerifier.verify(this, "62C5CF96136F6A2776D8CBFEC7CB9AC4982880A30077C8A3E85C186D783D4399")) {
            new AlertDialog.Builder(this)
                    .setTitle("Error")
                    .setMessage("Signature verification failed.")
                    .setCancelable(false)
                    .setPositiveButton("Exit", (dialog, which) -> onExitDialogClicked(dialog, which))
                    .show();
            return;
        }

        if (AppUtils.getBrand().equals("netfly") && !DeviceTypeDetector.getInstance().isLowEnd) {
            binding.rootLayout.setBackgroundResource(DeviceTypeDetector.getInstance().isMobile ? R.drawable.mobile_splash_background : R.mipmap.bg_login);
            ViewGroup.LayoutParams params = binding.gifImage.getLayoutParams();
            // The GIF takes 70% of the shorter screen side at a 652:180 aspect. On a 1920x1080
            // screen, shortSide = 756 and height = 756*180/652 = 208 after integer division.
            int shortSide = (int) (Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels) * 0.7);
            params.width = shortSide;
            params.height = shortSide * 180 / 652;
            binding.gifImage.setLayoutParams(params);
            binding.gifImage.setVisibility(View.VISIBLE);
            // startGifAnimation casts the view's drawable to GifDrawable, so the drawable must be
            // a GIF by the time the 500 ms delay ends.
            new Handler(Looper.getMainLooper()).postDelayed(this::startGifAnimation, 500);
        } else if ((DeviceTypeDetector.getInstance().isMobile && (AppUtils.getBrand().equals("zoku") ||
                AppUtils.isStb()))) {
            // Within this branch, the logo gets a fixed 700x340 px size only when the branch was
            // entered through isStb rather than the brand string.
            if (!AppUtils.getBrand().equals("zoku")) {
                ViewGroup.LayoutParams params = binding.logoImage.getLayoutParams();
                params.width = 700;
                params.height = 340;
                binding.logoImage.setLayoutParams(params);
            }
            binding.rootLayout.setBackgroundResource(R.drawable.mobile_splash_background);
            binding.logoImage.setVisibility(View.VISIBLE);
            binding.logoImage.setImageResource(R.mipmap.pic_login);
            binding.loadingView.setVisibility(View.VISIBLE);
        } else {
            binding.versionText.setText(getString(R.string.version) + " 1.1.3");
        }
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> setupRefreshLayout(context, layout));

        // A fresh single-thread executor keeps the initialization calls off the UI thread;
        // initAppServices switches back with runOnUiThread before navigating.
        Executors.newSingleThreadExecutor().execute(this::initAppServices);
    }

    @Override
    public void onPreCreate() {
        super.onPreCreate();
        // The device type must be initialized here, because the orientation, design size and
        // isSpecialChannel checks below all read its flags.
        DeviceTypeDetector.getInstance().init(MyApplication.getAppContext());
        // When AppConfig reports more than one live activity, the splash finishes at once and
        // skips orientation and sizing setup.
        if (AppConfig.getInstance().getLiveActivities().size() > 1) {
            finish();
            return;
        }
        // Mobile special-channel devices get a portrait 1080x1920 dp design with a black
        // navigation bar; every other device uses a 1920x1080 dp landscape design.
        if (DeviceTypeDetector.getInstance().isMobile && isSpecialChannel()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.black));

            AutoSizeConfig.getInstance()
                    .setDesignWidthInDp(1080)
                    .setDesignHeightInDp(1920);
        } else {
            AutoSizeConfig.getInstance()
                    .setDesignWidthInDp(1920)
                    .setDesignHeightInDp(1080);
        }
        if (isSpecialChannel()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context in a configuration carrying the stored language, or the device
        // default, before attaching, so resources load localized from the start. Only the first
        // two characters form the locale, so "zh_CN" becomes "zh"; the stored value must be at
        // least two characters long.
        String languageCode = PreferenceStore.getInstance().getString("sp_language", DeviceLocaleAndId.getDefaultLanguage());
        Locale locale = new Locale(languageCode.substring(0, 2));
        Configuration configuration = newBase.getResources().getConfiguration();
        configuration.setLocale(locale);
        Context context = newBase.createConfigurationContext(configuration);
        super.attachBaseContext(context);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Refreshes the extras when an existing instance receives a new intent.
        readIntentExtras(intent);
    }

    public final void readIntentExtras(Intent intent) {
        // A null intent leaves the previous videoId and sourceType unchanged.
        if (null != intent) {
            videoId = intent.getIntExtra("videoId", 0);
            sourceType = intent.getIntExtra("sourceType", 0);
        }
    }

    public final boolean isSpecialChannel() {
        // True only on mobile devices whose brand equals one of three listed brand strings.
        return DeviceTypeDetector.getInstance().isMobile && (AppUtils.getBrand().equals("netfly") || AppUtils.getBrand().equals("zoku") || AppUtils.getBrand().equals("rogue"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, not just at launch, so the network-error dialog can appear
        // again while offline.
        if (!AppUtils.isNetworkAvailable()) {
            DialogUtils.showMessageDialog(this, getString(R.string.network_error), getString(R.string.exit), null, new SplashHandler());
        }
    }

    public final void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Each start method finishes the splash so Back does not return to it.
        finish();
    }

    public final void startLaunchScreen(boolean isNewStbSdk) {
        Intent intent;
        // Old STB SDKs use the launch intent from CommonUtils, without the extras. New ones go to
        // HomeActivity carrying the extras, as startHomeActivity does.
        if (!isNewStbSdk) {
            intent = CommonUtils.getLaunchIntent(this);
        } else {
            intent = new Intent(this, HomeActivity.class);
            if (videoId > 0) {
                intent.putExtra("videoId", videoId);
                intent.putExtra("sourceType", sourceType);
            }
        }
        startActivity(intent);
        finish();
    }

    public final void startHomeActivity() {
        Intent homeIntent = new Intent(this, HomeActivity.class);
        if (videoId > 0) {
            homeIntent.putExtra("videoId", videoId);
            homeIntent.putExtra("sourceType", sourceType);
        }
        startActivity(homeIntent);
        finish();
    }

    public static void exitApp() {
        exitProcess();
    }

    public static void exitProcess() {
        // Ends the whole process with status 0 directly, without going through the usual activity
        // finish calls.
        System.exit(0);
    }

    /**
     * Route priority is: special channel goes to MainActivity, then STB to the launch screen, then
     * dashboard mode to DashboardActivity, otherwise HomeActivity. Every route except dashboard
     * waits 1500 ms on the main looper; dashboard starts immediately.
     */
    public final void navigateNext() {
        if (isSpecialChannel()) {
            new Handler(Looper.getMainLooper()).postDelayed(this::startMainActivity, 1500);
        } else if (AppUtils.isStb()) {
            // The SDK check is evaluated now and captured for the delayed call.
            boolean isNewStbSdk = CommonUtils.isNewStbSdk();
            new Handler(Looper.getMainLooper()).postDelayed(() -> startLaunchScreen(isNewStbSdk), 1500);
        } else if (CommonUtils.isDashboardMode()) {
            Intent homeIntent = new Intent(this, DashboardActivity.class);
            if (videoId > 0) {
                homeIntent.putExtra("videoId", videoId);
                homeIntent.putExtra("sourceType", sourceType);
            }
            startActivity(homeIntent);
            finish();
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(this::startHomeActivity, 1500);
        }
    }

    /**
     * Click listener for the signature-failure dialog; it only closes the splash.
     */
    public final void onExitDialogClicked(DialogInterface dialog, int which) {
        finish();
    }

    public final void startGifAnimation() {
        ((GifDrawable) binding.gifImage.getDrawable()).setLoopCount(1);
    }


    public final void initAppServices() {
        //渠道安装
        if (DeviceTypeDetector.getInstance().isMobile) {
            // The channel install runs only on mobile devices and receives the brand string.
            ChannelInstaller.install(AppUtils.getBrand(), this);
        }
        logAppStartInfo();
        deleteOldInstallFile();
        // 网络se数据初始化
        SdkManager.getInstance().initSdk(MyApplication.getAppContext(), DeviceLocaleAndId.getDeviceId(MyApplication.getAppContext()), AppUtils.getPortForBrand(), false);
        // 媒体数据库数据初始化
        UserLibraryRepository.getInstance().initialize(MyApplication.getAppContext());
        // 埋点接口
        ReportApiUtils.getInstance().fetchHeartbeatIntervalAsync();
        // 直播接口
        LiveManager.getInstance().loadChannelsAsync(null);
        // 缓存接口数据
        ApiDataCacheUtils.getInstance().init();
        // 广告接口
        AdPlayerManager.getInstance().init();
        // 应用参数
        AppConfig.getInstance().init(MyApplication.getAppContext(), AppUtils.getBrand(), "1.1.3", "xyz.rogue");
        // Navigation is posted only after AppConfig.init returns. Loaders named async here may
        // still be working when the next screen opens.
        runOnUiThread(this::navigateNext);
    }

    public final void logAppStartInfo() {
        // Each entry becomes one centered line inside a box of asterisks in the log.
        String[] messages = {
                "APP START",
                "AndroidVersion: " + Build.VERSION.RELEASE,
                Build.MODEL + ", " + Build.BRAND,
                "macAddress: " + MacAndWifiUtils.getMacAddress(),
                "AppVersion: 1.1.3",
                "ChannelName: rogue",
                "AndroidId: " + AppConfig.getInstance().getDeviceId(),
                "LocalLanguage: " + getResources().getConfiguration().locale.getLanguage()
        };
        // The box's inner unit is the longest message plus 4; the array is never empty, so
        // orElse(0) only satisfies the optional.
        int maxLength = Stream.of(messages)
                .mapToInt(String::length)
                .max()
                .orElse(0) + 4;

        // Generate the border
        String border = String.join("", Collections.nCopies(maxLength * 2, "*"));

        StringBuilder borderedMessage = new StringBuilder("\n\n" + border + "\n");
        for (String message : messages) {
            // Worked example: if the longest message is 20 characters, maxLength is 24 and the
            // border is 48 stars. A 10-character message gets padding 48-10-2 = 36, which is 18
            // spaces on each side, giving a line of 1+18+10+18+1 = 48 characters that matches the
            // border. An odd padding puts the extra space on the right.
            int padding = maxLength * 2 - message.length() - 2;
            int leftPadding = padding / 2;
            int rightPadding = padding - leftPadding;

            String leftSpace = String.join("", Collections.nCopies(leftPadding, " "));
            String rightSpace = String.join("", Collections.nCopies(rightPadding, " "));
            borderedMessage.append("*").append(leftSpace).append(message).append(rightSpace).append("*\n");
        }
        borderedMessage.append(border).append("\n");
        // The tag is passed as null, so the whole box goes out as a single log message.
        Logger.getInstance().logWithTag(null, borderedMessage.toString());
    }
}
