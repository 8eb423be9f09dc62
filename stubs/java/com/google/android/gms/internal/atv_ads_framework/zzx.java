/*
 * Stand-in for the error-code enum (zzx) of Google's TV ads library, which is not served by Maven
 * Central. Holds the one code that app.ads2.SignalCollectionTask reports.
 */
package com.google.android.gms.internal.atv_ads_framework;

public enum zzx {
    SIGNAL_COLLECTION_ERROR_RUNTIME_EXCEPTION
}
