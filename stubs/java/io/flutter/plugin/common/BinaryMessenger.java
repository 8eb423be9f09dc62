/*
 * Stand-in for BinaryMessenger of the Flutter embedding (io.flutter.plugin.common), which is not
 * served by Maven Central. Carries channel messages in-process as plain Java objects: no codec, no
 * Dart isolate. One messenger is one end of the link; what it sends reaches the handlers set on
 * the other end.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /** Sends a message to the handler set on the other end under channel; reply gets its answer. */
    void send(String channel, Object message, BinaryReply callback);

    /** Sets the handler for messages sent from the other end on channel; null removes it. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }
}
