/*
 * Stand-in for MethodChannel of the Flutter embedding (io.flutter.plugin.common), which is not
 * served by Maven Central. A call goes over the messenger as a MethodCall; its reply is an envelope:
 * {value} for success, {code, message, details} for an error, null for "not implemented".
 */
package io.flutter.plugin.common;

import android.util.Log;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, final Result callback) {
        // An exception from the callback goes back up to whoever replied, while Flutter's
        // MethodChannel catches and logs it.
        messenger.send(name, new MethodCall(method, arguments), callback == null ? null : reply -> {
            if (reply == null) {
                callback.notImplemented();
                return;
            }
            Object[] envelope = (Object[]) reply;
            if (envelope.length == 1) {
                callback.success(envelope[0]);
            } else {
                callback.error((String) envelope[0], (String) envelope[1], envelope[2]);
            }
        });
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (message, reply) -> {
            Result result = new Result() {
                @Override
                public void success(Object value) {
                    reply.reply(new Object[]{value});
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    reply.reply(new Object[]{errorCode, errorMessage, errorDetails});
                }

                @Override
                public void notImplemented() {
                    reply.reply(null);
                }
            };
            try {
                handler.onMethodCall((MethodCall) message, result);
            } catch (RuntimeException e) {
                Log.e("MethodChannel#" + name, "Failed to handle method call", e);
                result.error("error", e.getMessage(), Log.getStackTraceString(e));
            }
        });
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
