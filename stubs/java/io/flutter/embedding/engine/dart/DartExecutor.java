/*
 * Stand-in for DartExecutor of the Flutter embedding (io.flutter.embedding.engine.dart), which is
 * not served by Maven Central. There is no Dart isolate: the executor is the platform's end of an
 * in-process link, and getDartSide() is the other end, through which a test or example plays the
 * Dart code's part (sends method calls to the plug-ins, listens to their event channels).
 * A message to a channel with no handler on the other end gets a null reply.
 */
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private final DartExecutor otherEnd;

    public DartExecutor() {
        otherEnd = new DartExecutor(this);
    }

    private DartExecutor(DartExecutor otherEnd) {
        this.otherEnd = otherEnd;
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    /** The Dart code's end of the link. */
    public BinaryMessenger getDartSide() {
        return otherEnd;
    }

    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        BinaryMessageHandler handler = otherEnd.handlers.get(channel);
        BinaryReply reply = callback != null ? callback : r -> { };
        if (handler == null) {
            reply.reply(null);
        } else {
            // The handler runs at once on the sender's thread, before send returns; in Flutter the
            // message crosses to the other side asynchronously.
            handler.onMessage(message, reply);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }
}
