/*
 * Stand-in for ExclusiveAppComponent of the Flutter embedding (io.flutter.embedding.android), which
 * is not served by Maven Central: the type only, as the tree names it and calls none of its members.
 */
package io.flutter.embedding.android;

public interface ExclusiveAppComponent<T> {
}
