/*
 * Empty abstract base class with no members.
 */
package io.paths;

public abstract class ResourceBase {
}
