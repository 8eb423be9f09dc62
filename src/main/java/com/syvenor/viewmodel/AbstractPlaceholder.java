/*
 * Declares an abstract class with no members, so it adds no behavior of its own.
 */
package com.syvenor.viewmodel;

public abstract class AbstractPlaceholder {
}
