/*
 * Wraps Android Trace sections; each beginTrace call needs a matching endTrace on that thread.
 */
package app.tracing;

import android.os.Trace;

public abstract class TraceSections {
    public static void endTrace() {
        Trace.endSection();
    }

    public static void beginTrace(String str) {
        Trace.beginSection(str);
    }
}
