/*
 * Lets a list order items by the text each one returns.
 */
package com.syvenor.utils;

/**
 * An item sorted by the text it provides (a track's title).
 */
public interface SortKeyProvider {

    String getProvideSort();
}
