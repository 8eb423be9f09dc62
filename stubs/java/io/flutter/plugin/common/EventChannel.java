/*
 * Stand-in for EventChannel of the Flutter embedding (io.flutter.plugin.common), which is not
 * served by Maven Central. The listening side sends the method calls "listen" and "cancel" on the
 * channel; events go back over the messenger as the MethodChannel envelopes: {event} or
 * {code, message, details}.
 */
package io.flutter.plugin.common;

public final class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(final StreamHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (message, reply) -> {
            MethodCall call = (MethodCall) message;
            if ("listen".equals(call.method)) {
                // Another listen gets a new sink without cancelling the last, and old sinks still
                // send after cancel; Flutter cancels the earlier stream and drops later events.
                handler.onListen(call.arguments, new EventSink() {
                    @Override
                    public void success(Object event) {
                        messenger.send(name, new Object[]{event}, null);
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        messenger.send(name, new Object[]{errorCode, errorMessage, errorDetails}, null);
                    }
                });
                reply.reply(new Object[]{null});
            } else if ("cancel".equals(call.method)) {
                handler.onCancel(call.arguments);
                reply.reply(new Object[]{null});
            } else {
                reply.reply(null);
            }
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);
    }
}
