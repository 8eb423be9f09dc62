/*
 * Exposes an ad player to Flutter. createIma makes a Flutter texture, wraps it in a Surface and
 * hands that Surface to the shared AdPlayerManager, then returns the texture id so Dart can show
 * the frames. closeIma and engine detach release the players and the texture. Ad callbacks reach
 * Dart as plain strings on the com.syvenor/ima event channel through eventSink, which is set only
 * while Dart listens. The texture entry, its SurfaceTexture and the Surface are freed together by
 * releaseTexture, and onAttachedToEngine must run first to supply textureRegistry.
 */
package com.syvenor.plugin;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.media3.ui.PlayerView;

import com.syvenor.utils.PreferenceStore;
import com.syvenor.utils.bean.CheckResultBean;

import app.ads.AdPlayerManager;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.TextureRegistry;

/**
 * ImaPlugin — 广告播放插件。
 *
 *   - 方法通道 Ima：createIma（创建广告播放器，含 VIP 校验）/ closeIma（释放广告播放器）
 *   - 事件通道 com.syvenor/ima：广告事件推送
 */
public class ImaPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    private final Activity activity;
    private MethodChannel channel;
    private TextureRegistry textureRegistry;
    /**
     * Set by onListen and cleared by onCancel; every send checks it for null, so events raised
     * with no Dart listener are dropped.
     */
    private EventChannel.EventSink eventSink;
    private SurfaceTexture surfaceTexture;
    private TextureRegistry.SurfaceTextureEntry surfaceTextureEntry;
    /**
     * The Surface built on surfaceTexture and given to AdPlayerManager; it is kept here only so
     * releaseTexture can release it before the entry it draws into.
     */
    private Surface adSurface;

    public ImaPlugin(Activity context) {
        activity = context;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "createIma": {
                // VIP 用户跳过广告
                CheckResultBean checkData = PreferenceStore.getInstance().getObject("flutter.object_checkData", CheckResultBean.class);
                // A stored check result with isVip equal to 1 short-circuits: -1 is returned in
                // place of a texture id, and no texture or player is made. A missing record (null)
                // counts as non-VIP.
                if (checkData != null && checkData.getIsVip() == 1) {
                    result.success(-1L);
                    return;
                }
                PlayerView playerView = new PlayerView(activity);
                // Frees any texture left by an earlier createIma that had no closeIma, so repeated
                // calls hold one texture at a time.
                releaseTexture();
                surfaceTextureEntry = textureRegistry.createSurfaceTexture();
                surfaceTexture = surfaceTextureEntry.surfaceTexture();
                surfaceTexture.setDefaultBufferSize(1080, 607);
                Surface surface = new Surface(surfaceTexture);
                adSurface = surface;
                // The id is sent back before the player is attached, so Dart gets it even while ad
                // setup is still running.
                result.success(surfaceTextureEntry.id());
                AdPlayerManager.getInstance().attach(playerView, null, new AdPlayerManager.AdPlaybackCallback() {
                    @Override
                    public void onFinished() {
                        // Completion reaches Dart as the string "complete"; onEvent passes every
                        // other event string through unchanged.
                        if (eventSink != null) eventSink.success("complete");
                    }

                    @Override
                    public void onEvent(String event) {
                        AdPlayerManager.AdPlaybackCallback.super.onEvent(event);
                        if (eventSink != null) eventSink.success(event);
                    }
                });
                // Called after attach, so the manager gets the surface for the player that was
                // just attached.
                AdPlayerManager.getInstance().setSurface(surface);
                break;
            }
            case "closeIma": {
                // Players are released before the Surface they render into is freed.
                AdPlayerManager.getInstance().releasePlayers();
                releaseTexture();
                result.success(null);
                break;
            }
            default:
                result.notImplemented();
                break;
        }
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        textureRegistry = binding.getTextureRegistry();

        // MethodChannel: createIma / closeIma
        channel = new MethodChannel(binding.getBinaryMessenger(), "Ima");
        channel.setMethodCallHandler(this);

        // EventChannel: 广告事件推送
        EventChannel model = new EventChannel(binding.getBinaryMessenger(), "com.syvenor/ima");
        model.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onCancel(Object arguments) {
                eventSink = null;
            }

            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                eventSink = events;
            }
        });
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Tears down the same way as closeIma once the method handler is unhooked; the event
        // stream handler is left in place.
        channel.setMethodCallHandler(null);
        AdPlayerManager.getInstance().releasePlayers();
        releaseTexture();
    }

    private void releaseTexture() {
        // Frees the Surface first, then the registry entry. Nulling each field makes a second call
        // a no-op, and createIma and closeIma rely on this.
        if (adSurface != null) {
            adSurface.release();
            adSurface = null;
        }
        if (surfaceTextureEntry != null) {
            surfaceTextureEntry.release();
            surfaceTextureEntry = null;
            surfaceTexture = null;
        }
    }
}
