/*
 * Decides whether an app update applies and downloads the package. checkAppUpdate and
 * updateVersionApp both read the remote version info from VersionInfoManager and choose the beta
 * package when isInBetaRules accepts this device, so both resolve the same target.
 * updateVersionApp first reuses a package already recorded in PreferenceStore under
 * "sp_install_bean"; otherwise it picks a folder, starts an asynchronous OkHttpUtil download and
 * records the finished file under that key. Download progress is kept in a shared field and
 * delivered to the callback through a main-thread Handler, and one shared instance is obtained
 * from getInstance.
 */
package com.syvenor.utils;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.syvenor.MyApplication;
import com.syvenor.api.SdkManager;
import com.syvenor.utils.bean.CheckUpdateBean;
import com.syvenor.utils.bean.ExportVersionInfo;
import com.syvenor.utils.bean.InstallBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import callback.UpdateCallback;

import okhttp3.Request;

public class UpdateManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    public static volatile UpdateManager instance;

    /**
     * Last progress value reported. It is reset at the start of each download and shared by all
     * downloads, because the class holds a single instance.
     */
    public int downloadProgress = 0;
    public final VersionInfoManager configManager = VersionInfoManager.getInstance();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Probes write access by creating a one-byte file in the public Downloads directory and
     * deleting it again; true means the write succeeded.
     */
    public static boolean canWritePublicDownload() {
        File testFile = null;
        try {
            File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            if (downloads == null) {
                return false;
            }
            testFile = new File(downloads, "latest.write_test");
            FileOutputStream outputStream = new FileOutputStream(testFile);
            outputStream.write(0);
            outputStream.close();
            testFile.delete();
            return true;
        } catch (Exception e) {
            // A permission failure surfaces as FileNotFoundException whose message contains
            // "EPERM"; it is logged separately, and every failure still returns false.
            if (e instanceof FileNotFoundException && e.getMessage() != null && e.getMessage().contains("EPERM")) {
                LogUtils.i("Public Download EPERM");
            }
            try {
                // Removes the probe file if it was created before a later step failed.
                if (testFile != null && testFile.exists()) {
                    testFile.delete();
                }
            } catch (Exception cleanupError) {
                LogUtils.i("canWritePublicDownload cleanup failed: " + cleanupError.getMessage());
            }
            return false;
        }
    }

    /**
     * The null check runs twice: the outer one skips locking after initialization, and the inner
     * one stops two threads that both passed the outer check from creating two instances.
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when no remote info is available or an exception occurs; otherwise it always
     * returns a bean, with update false and empty strings when the versions match.
     */
    public CheckUpdateBean checkAppUpdate(String curVersion) {
        try {
            ExportVersionInfo remoteInfo = configManager.getVersionInfo();
            if (remoteInfo == null || remoteInfo.getApp() == null) {
                return null;
            }

            String newVersion = "";
            String message = "";
            ExportVersionInfo.AppDTO newApp = null;
            boolean isUpdate = false;
            boolean isForceUpdate = false;
            boolean isOnlyMobile = false;
            String minVersion = "";
            Map<String, String> updateContent = new HashMap<>();
            boolean isBeta = isInBetaRules(remoteInfo.getBetaRules());
            newApp = remoteInfo.getApp();
            if (isBeta && remoteInfo.getBetaApp() != null) {
                newApp = remoteInfo.getBetaApp();
            }
            // The version is compared by exact string equality, not with compareVersion, so any
            // difference from curVersion sets isUpdate.
            if (!newApp.getVersion().equals(curVersion)) {
                isUpdate = true;
                newVersion = newApp.getVersion();
                message = newApp.getRelease();
                // The update is forced either by the forceUpdate flag equal to 1 or by curVersion
                // being below minVersion; for example, current "1.2.0" against minimum "1.3"
                // compares as -1 and forces it.
                isForceUpdate = newApp.getForceUpdate() != null && newApp.getForceUpdate() == 1
                        || newApp.getMinVersion() != null && !newApp.getMinVersion().isEmpty() && compareVersion(curVersion, newApp.getMinVersion()) < 0;
                isOnlyMobile = remoteInfo.getOnlyMobile() != null && remoteInfo.getOnlyMobile() == 1;
                minVersion = newApp.getMinVersion();
                updateContent = newApp.getUpdateContent();
            }

            CheckUpdateBean ret = new CheckUpdateBean();
            ret.setUpdate(isUpdate);
            ret.setOnlyMobile(isOnlyMobile);
            ret.setNewVersion(newVersion);
            ret.setForceUpdate(isForceUpdate);
            ret.setMinVersion(minVersion);
            ret.setMessage(message);
            ret.setUpdateContent(updateContent);
            ret.setCurVersion(curVersion);
            return ret;
        } catch (Exception e) {
            LogUtils.e("checkVersionAppUpdate failed: " + e.getMessage());
        }
        return null;
    }

    /**
     * Compares dot-separated numeric parts from left to right and treats missing parts as 0, so
     * "1.2" equals "1.2.0" and "1.10" is greater than "1.9".
     */
    public final int compareVersion(String v1, String v2) {
        try {
            String[] parts1 = v1.split("\\.");
            String[] parts2 = v2.split("\\.");

            int length = Math.max(parts1.length, parts2.length);
            for (int i = 0; i < length; i++) {
                int p1 = i < parts1.length ? Integer.parseInt(parts1[i]) : 0;
                int p2 = i < parts2.length ? Integer.parseInt(parts2[i]) : 0;

                if (p1 < p2) {
                    return -1;
                } else if (p1 > p2) {
                    return 1;
                }
            }
            return 0;
        } catch (Exception e) {
            LogUtils.e("compareVersion failed: " + e.getMessage());
        }
        return 0;
    }

    public final boolean isInBetaRules(ExportVersionInfo.BetaRulesDTO rules) {
        // Without a device id, no beta rule can match.
        String androidId = AppConfig.getInstance().getDeviceId();
        if (androidId == null || androidId.isEmpty()) {
            return false;
        }
        if (rules == null) {
            return false;
        }
        try {
            if (rules.getAndroidIdLastCode() == null && rules.getAndroidIdIncludes() == null) {
                LogUtils.i("checkVersionAppUpdate no beta rules");
                return false;
            }

            // The last character of the id is read as a hex digit from 0 to 15 and checked against
            // the inclusive range [lastCode[0], lastCode[1]]; an id ending in "b" gives 11, which
            // matches a rule of [8, 15].
            if (rules.getAndroidIdLastCode() != null && rules.getAndroidIdLastCode().length == 2) {
                String lastCodeStr = androidId.substring(androidId.length() - 1);
                int lastCode = Integer.parseInt(lastCodeStr, 16);
                if (lastCode >= rules.getAndroidIdLastCode()[0] && lastCode <= rules.getAndroidIdLastCode()[1]) {
                    LogUtils.i("checkVersionAppUpdate no update androidId last code match: " + lastCode);
                    return true;
                }
            }

            // Only reached when the last-code rule is absent or does not match; a non-hex last
            // character throws, jumps to the catch and returns false without checking this list.
            if (rules.getAndroidIdIncludes() != null) {
                String[] ids = rules.getAndroidIdIncludes();
                for (String id : ids) {
                    if (androidId.equals(id)) {
                        LogUtils.i("checkVersionAppUpdate beta update androidId includes match");
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.i("checkVersionAppUpdate exception: " + e.getMessage());
        }
        return false;
    }

    public boolean updateVersionApp(boolean isInstall, UpdateCallback callback) {
        try {
            ExportVersionInfo remoteInfo = configManager.getVersionInfo();
            if (remoteInfo == null || remoteInfo.getApp() == null) {
                return false;
            }

            // Uses the same beta selection as checkAppUpdate, so the package checked and the
            // package downloaded agree.
            final ExportVersionInfo.AppDTO targetApp = isInBetaRules(remoteInfo.getBetaRules()) && remoteInfo.getBetaApp() != null
                    ? remoteInfo.getBetaApp() : remoteInfo.getApp();

            // 检查本地版本是否已下载更新
            InstallBean localInstallBean = PreferenceStore.getInstance().getObject("sp_install_bean", InstallBean.class);
            if (localInstallBean != null) {
                String localVersion = localInstallBean.getVersionName();
                String localFilePath = localInstallBean.getInstallPath();
                String localFileUrl = localInstallBean.getFileUrl();
                // The recorded download is reused only if version, source file URL and the file on
                // disk all still match; the callback then receives the path at once, and no
                // download starts.
                if (targetApp.getVersion().equals(localVersion) && new File(localFilePath).exists() && localFileUrl.equals(targetApp.getFile())) {
                    if (callback != null) {
                        callback.onUpdate(localFilePath);
                    }
                    return true;
                }
            }

            downloadProgress = 0;
            // The random request id is passed to buildDownloadUrl and is released through
            // deleteDownload on both success and failure.
            final String requestId = UUID.randomUUID().toString();
            final String downloadUrl = SdkManager.getInstance().buildDownloadUrl(requestId, targetApp.getFile());
            final String fileName = "latest.apk";
            final String folder;
            // Phones try the public Downloads directory, then the app's external Downloads
            // directory, then filesDir/local; other devices always use filesDir/local.
            if (DeviceTypeDetector.getInstance().isPhone) {
                // 优先尝试写入公有 Download；不可用时再退回到应用外部目录。
                String basePath;
                if (canWritePublicDownload()) {
                    File downloadFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    basePath = downloadFile.getAbsolutePath() + File.separator;
                } else {
                    File downloadFile = MyApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                    if (downloadFile == null) {
                        File localFile = new File(MyApplication.getAppContext().getFilesDir().getAbsolutePath() + "/local");
                        if (!localFile.exists()) {
                            if (!localFile.mkdirs()) {
                                callback.onError("updateVersionApp create local dir failed");
                                return false;
                            }
                        }
                        basePath = localFile.getAbsolutePath() + File.separator;
                    } else {
                        basePath = downloadFile.getAbsolutePath() + File.separator;
                    }
                }
                folder = basePath;
            } else {
                File localFile = new File(MyApplication.getAppContext().getFilesDir().getAbsolutePath() + "/local");
                if (!localFile.exists()) {
                    if (!localFile.mkdirs()) {
                        callback.onError("updateVersionApp create local dir failed");
                        return false;
                    }
                }
                folder = localFile.getAbsolutePath() + File.separator;
            }
            // The download runs asynchronously, so the true returned below means it was started,
            // not that it finished.
            OkHttpUtil.download(downloadUrl, fileName, folder, new OkHttpUtil.ResponseCallback() {
                @Override
                public void onSuccess(String response) {
                    SdkManager.getInstance().deleteDownload(requestId);
                    // The install record is saved before the callback runs, so a later call with
                    // the same target finds it and skips downloading again.
                    InstallBean bean = new InstallBean(folder + fileName, targetApp.getVersion(), targetApp.getFile(), isInstall);
                    PreferenceStore.getInstance().putObject("sp_install_bean", bean);
                    if (callback != null) {
                        callback.onUpdate(folder + fileName);
                    }
                }

                @Override
                public void onFailure(Request request, Exception e) {
                    LogUtils.e("updateAppVersion failed: " + e.toString() + ", url: " + downloadUrl + ", filePath: " + folder + fileName);
                    SdkManager.getInstance().deleteDownload(requestId);
                    if (callback != null) {
                        callback.onError("updateAppVersion failed: " + e.toString());
                    }
                }

                @Override
                public void onProgress(int progress) {
                    // Repeated identical progress values are dropped, so the callback is posted at
                    // most once per distinct value.
                    if (downloadProgress != progress) {
                        downloadProgress = progress;
                        mainHandler.post(() -> notifyProgress(callback));
                    }
                }

                // Reads the shared field when the posted task runs on the main thread, so it can
                // report a newer value than the one that triggered the post.
                public final void notifyProgress(UpdateCallback callback) {
                    if (callback != null) {
                        callback.onUpdate(downloadProgress);
                    }
                }
            });

            return true;
        } catch (Exception e) {
            LogUtils.i("updateVersionApp failed: " + e.getMessage());
            if (callback != null) {
                callback.onError("updateVersionApp failed: " + e.getMessage());
            }
        }
        return false;
    }
}
