/*
 * Empty abstract root of the path-utility class chain.
 */
package io.paths;

public abstract class FileOps {
}
