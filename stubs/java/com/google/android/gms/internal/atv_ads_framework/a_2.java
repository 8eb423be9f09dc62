/*
 * Stand-in for the error report message (a) of Google's TV ads library, which is not served by
 * Maven Central. It carries the error code; q() starts its builder.
 */
package com.google.android.gms.internal.atv_ads_framework;

public final class a_2 {
    public final zzx error;

    a_2(zzx error) {
        this.error = error;
    }

    public static g4_2 q() {
        return new g4_2();
    }
}
