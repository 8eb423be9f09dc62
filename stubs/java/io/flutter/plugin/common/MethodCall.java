/*
 * Stand-in for MethodCall of the Flutter embedding (io.flutter.plugin.common), which is not served
 * by Maven Central: a method name and its arguments (null or a Map of named arguments).
 */
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The named argument, or null when there are no arguments; other than a Map they throw. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments == null) {
            return null;
        }
        // A JSONObject here throws; Flutter's MethodCall reads it with opt.
        return (T) ((Map<?, ?>) arguments).get(key);
    }
}
