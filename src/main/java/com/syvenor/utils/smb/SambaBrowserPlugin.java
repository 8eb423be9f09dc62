/*
 * Handles method calls from the Flutter side on the "samba_browser" channel. Each of the three
 * supported calls first checks that a non-empty "url" argument is present, then reads the
 * credentials and passes them to the SmbConnectionManager singleton. A non-null result from the
 * manager is returned as success, and null becomes an error reply. onAttachedToEngine must run
 * before any call can arrive, because it creates the channel and registers this object as its
 * handler.
 */
package com.syvenor.utils.smb;

import android.content.Context;

import com.syvenor.utils.AppUtils;

import io.flutter.plugin.common.MethodChannel;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

/**
 * Flutter 插件：处理 "samba_browser" 通道上的方法调用
 */
public class SambaBrowserPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    public Context context;
    public MethodChannel channel;

    /**
     * When the url is absent or empty, this has already answered the call with an error and
     * returns true, so the caller must return at once and not reply a second time. Otherwise it
     * leaves the result untouched and returns false.
     */
    public final boolean rejectMissingUrl(io.flutter.plugin.common.MethodCall call, MethodChannel.Result result) {
        String url = AppUtils.getArgumentString(call, "url");
        if (url == null || url.isEmpty()) {
            result.error("URL is null", null, null);
            return true;
        }
        return false;
    }

    @Override
    public void onMethodCall(io.flutter.plugin.common.MethodCall call, MethodChannel.Result result) {
        var method = call.method;
        // Set only when a branch's manager call gives back null. An unknown method is answered by
        // notImplemented and leaves this null, so it never gets a second reply.
        String errorMsg = null;

        if ("getShareList".equals(method)) {
            if (rejectMissingUrl(call, result)) return;

            String url = AppUtils.getArgumentString(call, "url");
            String username = AppUtils.getArgumentString(call, "username");
            String password = AppUtils.getArgumentString(call, "password");
            String domain = AppUtils.getArgumentString(call, "domain");

            // A null list means the connect or listing step failed, either inside the manager or
            // in the client it uses.
            var shareList = SmbConnectionManager.getInstance().listShares(url, domain, username, password);
            if (shareList != null) {
                result.success(shareList);
                return;
            }
            errorMsg = "Failed to get share list";
        }else if ("initServer".equals(method)) {
            if (rejectMissingUrl(call, result)) return;

            String url = AppUtils.getArgumentString(call, "url");
            String username = AppUtils.getArgumentString(call, "username");
            String password = AppUtils.getArgumentString(call, "password");
            String domain = AppUtils.getArgumentString(call, "domain");

            var serverAddr = SmbConnectionManager.getInstance().startHttpServer(url, domain, username, password);
            if (serverAddr != null) {
                result.success(serverAddr);
                return;
            }
            errorMsg = "Failed to init server";
        } else if ("saveFile".equals(method)) {
            if (rejectMissingUrl(call, result)) return;

            String url = AppUtils.getArgumentString(call, "url");
            // Only this branch wraps the credential arguments in AppUtils.nonNullString before
            // passing them on.
            String username = AppUtils.nonNullString(AppUtils.getArgumentString(call, "username"));
            String password = AppUtils.nonNullString(AppUtils.getArgumentString(call, "password"));
            String domain = AppUtils.nonNullString(AppUtils.getArgumentString(call, "domain"));
            String saveFolder = AppUtils.getArgumentString(call, "saveFolder");
            String fileName = AppUtils.getArgumentString(call, "fileName");

            // A non-null value is returned to the caller as the saved file's path.
            var filePath = SmbConnectionManager.getInstance().saveFile(url, domain, username, password, saveFolder, fileName);
            if (filePath != null) {
                result.success(filePath);
                return;
            }
            errorMsg = "Failed to save file";
        } else result.notImplemented();

        // Reached only when a supported branch fell through without returning success.
        if (errorMsg != null) {
            result.error(errorMsg, null, null);
        }
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        this.context = flutterPluginBinding.getApplicationContext();
        // The channel name must match the one the Dart side uses, or calls never reach this
        // handler.
        this.channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "samba_browser");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // Clearing the handler stops further calls from reaching this object after detach.
        if (channel != null) {
            channel.setMethodCallHandler(null);
            channel = null;
        }
        context = null;
    }
}
