/*
 * Java proxy for a request object that lives on the native side. The setters pass the method, URI,
 * header, body and timeout to that object, and refnum identifies it in every call.
 */
package ets;

import go.Seq;

public final class Request implements Seq.Proxy {
    /**
     * Fixed for the proxy's lifetime; both constructors register it with Seq.
     */
    private final int refnum;

    private static native int __New();

    public final native void setBody(byte[] body);

    public final native void setHeader(String header);

    public final native void setMethod(String method);

    public final native void setTimeout(long timeout);

    public final native void setUri(String uri);

    static {
        // Triggers Ets initialization so its natives are ready before any native method here is
        // used.
        Ets.touch();
    }

    public Request() {
        // __New creates the native object; its refnum ties this proxy to it.
        this.refnum = __New();
        // Registers this proxy with Seq under the new refnum.
        Seq.trackGoRef(this.refnum, this);
    }

    /**
     * Wraps an object that already exists on the native side instead of creating one.
     */
    public Request(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    public final int incRefnum() {
        // Counts one more reference before the refnum is handed out.
        Seq.incGoRef(this.refnum, this);
        return this.refnum;
    }
}
