/*
 * Abstract base with no members, so it adds no behaviour.
 */
package com.syvenor.plugin;

public abstract class PluginEventBase {
}
