/*
 * Empty abstract type that only gives subclasses a common supertype.
 */
package com.syvenor.plugin;

public abstract class PluginHelperBase {
}
