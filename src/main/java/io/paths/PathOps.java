/*
 * Empty abstract layer between FileOps and the glob helpers.
 */
package io.paths;

public abstract class PathOps extends FileOps {
}
