/*
 * Two fixed id arrays that callers loop over; ids 2, 3 and 5 appear in both, once for each
 * endpoint.
 */
package com.syvenor.utils;

/**
 * The home categories whose data ApiDataCacheUtils caches: shortPeriods are the "top" lists
 * (video/top: 2 movies, 3 series, 5 kids), longPeriods the collection pages (collection/list:
 * 1 for you, 2 movies, 3 series, 5 kids, 9 18+, 10 collections, 11 sports).
 */
public class PeriodTables {
    public static final int[] shortPeriods = {2, 3, 5};
    public static final int[] longPeriods = {1, 2, 3, 5, 9, 10, 11};
}
