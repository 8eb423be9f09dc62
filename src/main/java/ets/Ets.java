/*
 * Gives static entry points into native code through go.Seq; the private constructor blocks
 * instances. Loading the class touches Seq and then runs the native _init. The empty touch() lets
 * other classes force that loading.
 */
package ets;

import go.Seq;

public abstract class Ets  {
    private Ets() {
    }

    private static native void _init();

    public static native void close();

    public static native Response httpProxy(Request req);

    public static native long open(String first, String second, String third, String fourth);

    public static native long open2(String first, String second, String third, String fourth, long value);

    public static native void sendPassword(String first, String second);

    public static native void setAppInfo(String info, long value);

    public static void touch() {
    }

    public static native String version();

    static {
        // Seq is initialized before the native _init runs.
        Seq.touch();
        _init();
    }
}
