/*
 * Represents a native response object with a status code, a header string and body bytes,
 * identified by an integer reference number, and every getter and setter calls into native code. A
 * constructor either creates a new native object or wraps an existing reference, and both register
 * the reference with Seq for tracking. equals, hashCode and toString read all three fields back
 * through the native getters.
 */
package ets;

import go.Seq;

import java.util.Arrays;

public final class Response implements Seq.Proxy {
    /**
     * Identifies the native object and is passed to Seq for tracking.
     */
    private final int refnum;

    private static native int __New();

    public final native byte[] getBody();

    public final native String getHeader();

    public final native long getStatusCode();

    public final native void setBody(byte[] body);

    public final native void setHeader(String header);

    public final native void setStatusCode(long statusCode);

    static {
        // Forces Ets static initialization, so Seq and Ets's native _init have run before any
        // native method here is called.
        Ets.touch();
    }

    public Response() {
        this.refnum = __New();
        Seq.trackGoRef(this.refnum, this);
    }

    public Response(int refnum) {
        this.refnum = refnum;
        Seq.trackGoRef(refnum, this);
    }

    /**
     * Increments the reference count Seq tracks before handing the number out.
     */
    public final int incRefnum() {
        Seq.incGoRef(this.refnum, this);
        return this.refnum;
    }

    public boolean equals(Object o) {
        if (o == null || !(o instanceof Response)) {
            return false;
        }
        Response that = (Response) o;
        // The status code is compared first, so the header and body are fetched only when it
        // matches.
        if (getStatusCode() != that.getStatusCode()) {
            return false;
        }
        String thisheader = getHeader();
        String thatheader = that.getHeader();
        if (thisheader == null) {
            if (thatheader != null) {
                return false;
            }
        } else if (!thisheader.equals(thatheader)) {
            return false;
        }
        byte[] thisbody = getBody();
        byte[] thatbody = that.getBody();
        if (thisbody == null) {
            if (thatbody != null) {
                return false;
            }
        } else if (!thisbody.equals(thatbody)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{Long.valueOf(getStatusCode()), getHeader(), getBody()});
    }

    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Response").append("{");
        b.append("StatusCode:").append(getStatusCode()).append(",");
        b.append("Header:").append(getHeader()).append(",");
        b.append("Body:").append(getBody()).append(",");
        return b.append("}").toString();
    }
}
