/*
 * Abstract base class that declares no fields or methods of its own.
 */
package com.syvenor.mobile;

public abstract class BasePlayerHelper {
}
