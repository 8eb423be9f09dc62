/*
 * Hosts the Flutter UI: it registers the app's plugins, puts a playing video into
 * picture-in-picture (PiP) when the user leaves, and passes PiP button presses and activity
 * results to the shared VideoCloudPlugin. The player field is set in configureFlutterEngine and is
 * read without a null check by the PiP code, so engine configuration must run first. The flags
 * inPipMode and pipRequested carry PiP state between enterPipIfPlaying, the mode-change callback,
 * the screen-off receiver and onStop. The screen-off and Wi-Fi receivers are registered in
 * onCreate, the PiP action receiver in onStart, and all are released in onDestroy.
 */
package com.syvenor;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Rational;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.syvenor.plugin.ImaPlugin;
import com.syvenor.plugin.PlayerPlugin;
import com.syvenor.plugin.VideoCloudPlugin;
import com.syvenor.plugin.VodPlayerPlugin;
import com.syvenor.utils.ApkInstaller;
import com.syvenor.utils.AppUtils;
import com.syvenor.utils.NetworkChangeReceiver;
import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.InstallBean;
import com.syvenor.utils.smb.SambaBrowserPlugin;
import com.syvenor.view.autosize.AutoSize;

import app.ads.AdPlayerManager;
import app.download.DownloadManager;
import pip.PipParams;
import pip.RemoteActions;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.ui.IjkVideoView;

import xyz.rogue.R;

public class MainActivity extends FlutterActivity {
  /**
   * Assigned in configureFlutterEngine; enterPipIfPlaying and onPictureInPictureModeChanged read
   * player.player directly and would throw if this were still null.
   */
  public PlayerPlugin player;

  public final NetworkChangeReceiver networkReceiver = new NetworkChangeReceiver();
  /**
   * Guards unregisterReceiver in onDestroy, which throws IllegalArgumentException for a receiver
   * that was never registered.
   */
  public boolean networkReceiverRegistered = false;
  /**
   * Mirrors the last value passed to onPictureInPictureModeChanged; the screen-off receiver reads
   * it through isInPipMode.
   */
  public boolean inPipMode = false;
  /**
   * Replaced on every onStart and unregistered in onDestroy; it is not unregistered in onStop.
   */
  public LivePipActionReceiver pipActionReceiver;
  public boolean screenOffReceiverRegistered = false;
  // Closes the activity when the screen turns off while in picture-in-picture mode.
  public final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
        // && binds tighter than ||, so below API 24 only the cached flag counts, while newer
        // versions also ask the platform.
        boolean inPip = isInPipMode(MainActivity.this) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode();
        if (!inPip) return;
        finish();
      }
    }
  };

  public static boolean isInPipMode(MainActivity activity) {
    return activity.inPipMode;
  }
  /**
   * Set only by enterPipIfPlaying, and cleared on PiP exit and in onStop;
   * onPictureInPictureModeChanged uses it to decide whether leaving PiP finishes the activity.
   */
  public boolean pipRequested = false;


  // Enters picture-in-picture when Flutter sends "enterPipMode".
  public final void onPipCommand(String command) {
    // Any other command, or an API level below 24, is ignored; enterPipIfPlaying itself also does
    // nothing below API 26.
    if (command.equals("enterPipMode") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      enterPipIfPlaying();
    }
  }

  // Requests picture-in-picture when the user leaves the app while a video is playing.
  @Override
  public void onUserLeaveHint(){
    super.onUserLeaveHint();
    // PictureInPictureParams needs API 26, so older devices never enter PiP on leave.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
      enterPipIfPlaying();
    }
  }

  /**
   * Enters PiP only when the device has the PiP feature, the API level is 26 or higher, a player
   * view exists, and it is playing with known non-zero dimensions. Zero width or height means the
   * video size is not yet known. pipRequested is set before the request so the mode-change
   * callback sees it.
   */
  private void enterPipIfPlaying() {
    if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) return;

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      IjkVideoView videoView = player.player;
      if(videoView == null) return;
      if (videoView.isPlaying() &&
              videoView.getVideoWidth() != 0 &&
            videoView.getVideoHeight() != 0){
        pipRequested = true;
        PictureInPictureParams.Builder builder = PipParams.createBuilder();
        // The ratio is fixed whatever the video shape, so a 4:3 video still gets a 16:9 window.
        builder.setAspectRatio(new Rational(16, 9));
        List<RemoteAction> actions = new ArrayList<>();
        // The list order is the button order in the PiP window: previous, then next.
        actions.add(createPreAction());
        actions.add(createNextAction());
        builder.setActions(actions);
        enterPictureInPictureMode(builder.build());
      }
    }
  }

  /**
   * Broadcasts the next action to LivePipActionReceiver. It shares request code 1 with
   * createPreAction, but the Intent actions differ, so getBroadcast returns two distinct
   * PendingIntents.
   */
  private RemoteAction createNextAction(){
    PendingIntent pending = PendingIntent.getBroadcast(this, 1,
            new Intent("com.syvenor.action.pip_next"),
            PendingIntent.FLAG_IMMUTABLE);
    return RemoteActions.createRemoteAction(
            Icon.createWithResource(this, R.mipmap.pip_next),
            "Next Episode", "Next Episode",pending);
  }

  private RemoteAction createPreAction(){
    // Same request code as createNextAction; only the differing action keeps the two
    // PendingIntents apart.
    PendingIntent pending = PendingIntent.getBroadcast(this, 1,
            new Intent("com.syvenor.action.pip_pre"),
            PendingIntent.FLAG_IMMUTABLE);
    return RemoteActions.createRemoteAction(
            Icon.createWithResource(this, R.mipmap.pip_pre),
            "Pre Episode", "Pre Episode",pending);
  }

  // Registers the app's plugins on the engine
  @Override
  public void configureFlutterEngine(FlutterEngine flutterEngine){
    super.configureFlutterEngine(flutterEngine);
    // The first point where player is non-null; earlier PiP paths would dereference null.
    player = new PlayerPlugin(this);
    flutterEngine.getPlugins()
            .add(player);
    flutterEngine.getPlugins()
            .add(new VodPlayerPlugin(this));
    flutterEngine.getPlugins()
            .add(new ImaPlugin(this));
    flutterEngine.getPlugins()
            .add(new SambaBrowserPlugin());

    // A process-wide singleton shared with onActivityResult, the PiP callbacks and
    // LivePipActionReceiver; the listener routes its PiP commands into onPipCommand.
    VideoCloudPlugin videoCloudPlugin = VideoCloudPlugin.getInstance();
    videoCloudPlugin.attachToEngine(this,flutterEngine);
    videoCloudPlugin.setPipListener(command -> onPipCommand(command));
  }

  // Handles the file picker and APK install results
  @Override
  public void onActivityResult(int requestCode,int resultCode,Intent data)
  {
    super.onActivityResult(requestCode,resultCode,data);
    // Request code 1002 is the file picker; a cancelled pick fails the RESULT_OK check and does
    // nothing.
    if(requestCode == 1002 && resultCode == RESULT_OK){
      // A successful result without a URI is dropped, so selectFile is never called with null.
      if(data == null || data.getData() == null) return;
      Uri uri = data.getData();

      // Keep read access to the chosen URI across restarts
      getContentResolver().takePersistableUriPermission(uri,
              Intent.FLAG_GRANT_READ_URI_PERMISSION);

      // Provide the result to the Flutter platform
      VideoCloudPlugin.getInstance()
              .selectFile(uri.toString());

    }else if (requestCode == ApkInstaller.REQUEST_CODE_INSTALL_PERMISSION) {
      // canRequestPackageInstalls exists only from API 26, so older devices return before checking
      // it.
      if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
        return;
      // The pending install details are read from preferences under "sp_install_bean"; if nothing
      // is stored, nothing happens.
      InstallBean installBean = PreferenceStore.getInstance().getObject("sp_install_bean", InstallBean.class);
      if (installBean == null) return;
      PackageManager packageManager =  getPackageManager();

      // If the permission was granted, install from the stored path. If it was refused, a forced
      // update closes the app, and an optional one leaves it running.
      if(packageManager.canRequestPackageInstalls()){
        ApkInstaller.installApk(this, installBean.getInstallPath());
      } else if (installBean.isForceUpdate()){
        AppUtils.exitApp(this);
      }
    } else if (requestCode == ApkInstaller.REQUEST_CODE_INSTALL) {
      // After the installer returns, a forced update closes the app whatever the result code,
      // because a successful install does not come back to this code path.
      InstallBean installBean = PreferenceStore.getInstance().getObject("sp_install_bean", InstallBean.class);
      if (installBean == null) return;
      if (installBean.isForceUpdate()) {
        AppUtils.exitApp(this);
      }
    }
  }

  @SuppressLint({"WrongConstant","InlinedApi"})
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Hides both the navigation bar and the status bar for a full-screen layout.
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN);

    // Finish when the launch only brought an existing task to the front
    if (( getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT ) != 0){
      // finish() does not end onCreate, so the receivers below are still registered and are
      // released in onDestroy.
      finish();
    }
    // Screen-off listener
    IntentFilter screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
      registerReceiver(screenOffReceiver, screenOffFilter, Context.RECEIVER_EXPORTED);
    }else{
      registerReceiver(screenOffReceiver, screenOffFilter);
    }
    // Set only after a successful registration, so onDestroy unregisters exactly what was added.
    screenOffReceiverRegistered = true;

    // Paired with unregisterReceiver in onDestroy.
    DownloadManager.getInstance(this).registerReceiver();
    DownloadManager.getInstance(this).queryTasks(true);

    // Wifi state change listener
    IntentFilter filter = new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
      registerReceiver(networkReceiver, filter, Context.RECEIVER_EXPORTED);
    }else{
      registerReceiver(networkReceiver, filter);
    }
    networkReceiverRegistered = true;
  }

  @Override
  public void onDestroy() {
    // Each receiver is released before super.onDestroy, and only if it was registered.
    if (networkReceiverRegistered) unregisterReceiver(networkReceiver);
    if (pipActionReceiver != null) {
      unregisterReceiver(pipActionReceiver);
    }
    if (screenOffReceiverRegistered) unregisterReceiver(screenOffReceiver);
    DownloadManager.getInstance(this).unregisterReceiver();
    super.onDestroy();
  }

  // Resizes the video view when picture-in-picture mode changes.
  @Override
  public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
    super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);

    // Stored before the player null check, so the screen-off receiver sees the current state even
    // when no video view exists.
    inPipMode = isInPictureInPictureMode;

    IjkVideoView videoView = player.player;
    if (videoView == null) return;

    // On entry the view wraps its content so it fits the small window, and the plugin is notified
    // before the resize.
    if (isInPictureInPictureMode) {
      VideoCloudPlugin.getInstance().notifyEnterPip();

      // When entering the PIP mode
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
              FrameLayout.LayoutParams.WRAP_CONTENT,
              FrameLayout.LayoutParams.WRAP_CONTENT
      );
      videoView.setLayoutParams(params);
    } else {
      // When exiting the PIP mode
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
              FrameLayout.LayoutParams.MATCH_PARENT,
              FrameLayout.LayoutParams.MATCH_PARENT
      );
      videoView.setLayoutParams(params);

      VideoCloudPlugin.getInstance().notifyExitPip();

      // Leaving PiP without pipRequested set finishes the activity. This happens, for example,
      // after onStop has cleared the flag. Otherwise the flag is cleared and the activity stays
      // open.
      if(!pipRequested){
        finish();
      }else{
        pipRequested = false;
      }
    }
  }

  @Override
  public void onRestart() {
    super.onRestart();
  }

  @Override
  public void onResume(){
    super.onResume();
    AutoSize.cancelAdapt(this);
  }

  @Override
  public void onStart(){
    super.onStart();
    // Unregistering the previous instance first keeps one registration across repeated start and
    // stop cycles.
    if (pipActionReceiver != null) {
      unregisterReceiver(pipActionReceiver);
    }
    pipActionReceiver = new LivePipActionReceiver();
    IntentFilter filter = new IntentFilter("com.syvenor.action.pip_pre");
    filter.addAction("com.syvenor.action.pip_next");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      registerReceiver(pipActionReceiver, filter, Context.RECEIVER_EXPORTED);
    } else {
      registerReceiver(pipActionReceiver, filter);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // Ad players are released on every stop. Clearing pipRequested makes a later PiP exit finish
    // the activity.
    AdPlayerManager.getInstance().releasePlayers();
    pipRequested = false;
  }

  /**
   * Static, so it holds no reference to the activity; it forwards the previous and next buttons to
   * the shared VideoCloudPlugin. An intent carries one action, so at most one branch runs.
   */
  public static class LivePipActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if ("com.syvenor.action.pip_pre".equals(intent.getAction())) {
        VideoCloudPlugin.getInstance().requestPreChannel();
      }
      if ("com.syvenor.action.pip_next".equals(intent.getAction())) {
        VideoCloudPlugin.getInstance().requestNextChannel();
      }
    }
  }
}
