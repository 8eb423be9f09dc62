/*
 * Gives every subclass a public, reassignable AppDatabase field to work through.
 */
package com.syvenor.database.helper;

import com.syvenor.database.AppDatabase;

/**
 * Base of the table helpers: each one works on the database its constructor is given.
 */
public abstract class BaseDbHelper {
    public AppDatabase database;
}
