/*
 * Empty abstract type; it declares no members and no behavior.
 */
package com.syvenor.utils;

public abstract class ReportBase {
}
