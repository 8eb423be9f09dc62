/*
 * Stand-in for the builder (g4) of the TV ads library's error report a_2; the library is not
 * served by Maven Central. n() sets the error code, f() builds the report.
 */
package com.google.android.gms.internal.atv_ads_framework;

public final class g4_2 {
    private zzx error;

    public g4_2 n(zzx error) {
        this.error = error;
        return this;
    }

    public a_2 f() {
        return new a_2(error);
    }
}
